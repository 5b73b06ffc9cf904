/*
 * Wires WalletTopupActivity's views to its fields and click handler. bind looks up the title bar
 * and the amount input by id, casts each to its field's type and assigns it. It then puts a
 * debouncing listener on the next-step button that passes the clicked view to onViewClicked.
 * unbind nulls the two fields only, and the button keeps its listener.
 */
package com.galmevex.ui.activity.wallet;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class WalletTopupActivity$$ViewBinder<T extends com.galmevex.ui.activity.wallet.WalletTopupActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.input_money_text, "field 'mInputMoneyText'");
    target.mInputMoneyText = finder.castView(view, R.id.input_money_text, "field 'mInputMoneyText'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mInputMoneyText = null;
  }
}
