/*
 * Wires OrderPayActivity's layout views into its fields and sends clicks on the four payment rows
 * and the pay button to its single onViewClicked handler. bind looks up each view by resource id
 * in the source, casts it to the field's declared type and assigns it. unbind later resets the
 * seven view fields to null. bind has to run before the activity touches any of those fields,
 * since they stay null until then.
 */
package com.galmevex.ui.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, bind fails here, and the description string names the field in
    // the error. A renamed id or field therefore has to match on both sides.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    // castView converts the view to the field's type, CommonTitleBar here. A view of another class
    // under this id fails at bind time rather than on first use.
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.order_amount_total_decimal, "field 'mOrderAmountTotalDecimal'");
    target.mOrderAmountTotalDecimal = finder.castView(view, R.id.order_amount_total_decimal, "field 'mOrderAmountTotalDecimal'");
    view = finder.findRequiredView(source, R.id.cb_wallet, "field 'mCbWallet'");
    target.mCbWallet = finder.castView(view, R.id.cb_wallet, "field 'mCbWallet'");
    view = finder.findRequiredView(source, R.id.cb_zhifu, "field 'mCbZhifu'");
    target.mCbZhifu = finder.castView(view, R.id.cb_zhifu, "field 'mCbZhifu'");
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'mCbWeixin'");
    target.mCbWeixin = finder.castView(view, R.id.cb_weixin, "field 'mCbWeixin'");
    view = finder.findRequiredView(source, R.id.cb_yinlian, "field 'mCbYinlian'");
    target.mCbYinlian = finder.castView(view, R.id.cb_yinlian, "field 'mCbYinlian'");
    view = finder.findRequiredView(source, R.id.total_amount_text, "field 'mTotalAmountText'");
    target.mTotalAmountText = finder.castView(view, R.id.total_amount_text, "field 'mTotalAmountText'");
    // The row views get only a listener and no field. All five clicks share onViewClicked, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_wallet, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that follow each other in quick succession, so a
    // rapid double tap on the pay button reaches payOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zhifubao, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_yinlian, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on their views and
    // still refer to target.
    target.mTitle = null;
    target.mOrderAmountTotalDecimal = null;
    target.mCbWallet = null;
    target.mCbZhifu = null;
    target.mCbWeixin = null;
    target.mCbYinlian = null;
    target.mTotalAmountText = null;
  }
}
