/*
 * Binds each view field of the bill detail screen to its layout view, then clears those fields
 * again. bind runs once per inflated layout and looks up nine required views by id, casting each
 * to its field's declared type. unbind sets the same nine fields to null.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class ShopBillDetailActivity$$ViewBinder<T extends com.galmevex.ui.activity.shop.ShopBillDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view under source and casts it to the field's type. The
   * quoted field name appears in the error if the id is absent or the cast fails, so a layout
   * missing any of these ids fails here rather than later at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.bill_num, "field 'mBillNum'");
    target.mBillNum = finder.castView(view, R.id.bill_num, "field 'mBillNum'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'mTimeText'");
    target.mTimeText = finder.castView(view, R.id.time_text, "field 'mTimeText'");
    view = finder.findRequiredView(source, R.id.order_num_text, "field 'mOrderNumText'");
    target.mOrderNumText = finder.castView(view, R.id.order_num_text, "field 'mOrderNumText'");
    view = finder.findRequiredView(source, R.id.bill_total_amount, "field 'mBillTotalAmount'");
    target.mBillTotalAmount = finder.castView(view, R.id.bill_total_amount, "field 'mBillTotalAmount'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'mOrderNum'");
    target.mOrderNum = finder.castView(view, R.id.order_num, "field 'mOrderNum'");
    view = finder.findRequiredView(source, R.id.order_time_text, "field 'mOrderTimeText'");
    target.mOrderTimeText = finder.castView(view, R.id.order_time_text, "field 'mOrderTimeText'");
    view = finder.findRequiredView(source, R.id.order_amount_text, "field 'mOrderAmountText'");
    target.mOrderAmountText = finder.castView(view, R.id.order_amount_text, "field 'mOrderAmountText'");
    view = finder.findRequiredView(source, R.id.order_info_container, "field 'mOrderInfoContainer'");
    target.mOrderInfoContainer = finder.castView(view, R.id.order_info_container, "field 'mOrderInfoContainer'");
  }

  /**
   * Nulls every field that bind set, in the same order, so after this call the target no longer
   * holds views from the old layout.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mBillNum = null;
    target.mTimeText = null;
    target.mOrderNumText = null;
    target.mBillTotalAmount = null;
    target.mOrderNum = null;
    target.mOrderTimeText = null;
    target.mOrderAmountText = null;
    target.mOrderInfoContainer = null;
  }
}
