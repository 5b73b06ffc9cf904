/*
 * Binds OrderWalletPayActivity's annotated fields to views found by id in the given source. It
 * routes clicks on the confirm button to onViewClicked through a debouncing listener. Each field
 * lookup is required, so the layout must hold all four ids. unbind clears only those four fields.
 */
package com.galmevex.ui.activity.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class OrderWalletPayActivity$$ViewBinder<T extends OrderWalletPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.wallet_total_money, "field 'mWalletTotalMoney'");
    target.mWalletTotalMoney = finder.castView(view, R.id.wallet_total_money, "field 'mWalletTotalMoney'");
    view = finder.findRequiredView(source, R.id.bill_money, "field 'mBillMoney'");
    target.mBillMoney = finder.castView(view, R.id.bill_money, "field 'mBillMoney'");
    view = finder.findRequiredView(source, R.id.wallet_left_money, "field 'mWalletLeftMoney'");
    target.mWalletLeftMoney = finder.castView(view, R.id.wallet_left_money, "field 'mWalletLeftMoney'");
    // The confirm button gets no field; it is looked up only so the listener can be attached.
    view = finder.findRequiredView(source, R.id.confirm_pay_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only bound fields are nulled; the listener stays on the button.
    target.mTitle = null;
    target.mWalletTotalMoney = null;
    target.mBillMoney = null;
    target.mWalletLeftMoney = null;
  }
}
