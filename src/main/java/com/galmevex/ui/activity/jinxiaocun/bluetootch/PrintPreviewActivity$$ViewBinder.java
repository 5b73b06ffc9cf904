/*
 * Connects PrintPreviewActivity's annotated fields and its click handler to views in the inflated
 * layout. bind looks up each required view by id in source, casts it to the field's type and
 * stores it on target, then attaches a click listener to the tv_library_sell view that calls
 * target.onViewClicked. unbind clears the view fields so the activity no longer holds them after
 * teardown.
 */
package com.galmevex.ui.activity.jinxiaocun.bluetootch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class PrintPreviewActivity$$ViewBinder<T extends PrintPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error so a missing view points to the member that needed it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_customer, "field 'mTvCustomer'");
    target.mTvCustomer = finder.castView(view, R.id.tv_customer, "field 'mTvCustomer'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'mTvOrderNum'");
    target.mTvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'mTvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    view = finder.findRequiredView(source, R.id.lv_goods_container, "field 'mLvGoodsContainer'");
    target.mLvGoodsContainer = finder.castView(view, R.id.lv_goods_container, "field 'mLvGoodsContainer'");
    view = finder.findRequiredView(source, R.id.tv_order_total, "field 'mTvOrderTotal'");
    target.mTvOrderTotal = finder.castView(view, R.id.tv_order_total, "field 'mTvOrderTotal'");
    view = finder.findRequiredView(source, R.id.tv_order_discount, "field 'mTvOrderDiscount'");
    target.mTvOrderDiscount = finder.castView(view, R.id.tv_order_discount, "field 'mTvOrderDiscount'");
    view = finder.findRequiredView(source, R.id.tv_order_real_pay, "field 'mTvOrderRealPay'");
    target.mTvOrderRealPay = finder.castView(view, R.id.tv_order_real_pay, "field 'mTvOrderRealPay'");
    view = finder.findRequiredView(source, R.id.tv_order_pay_type, "field 'mTvOrderPayType'");
    target.mTvOrderPayType = finder.castView(view, R.id.tv_order_pay_type, "field 'mTvOrderPayType'");
    // The sell button is not stored on the target, only its listener is kept, and
    // DebouncingOnClickListener ignores rapid repeat taps so the print settings screen is not
    // opened twice by one quick double tap.
    view = finder.findRequiredView(source, R.id.tv_library_sell, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls the nine fields set in bind, while the listener attached to tv_library_sell stays on
   * that view.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvCustomer = null;
    target.mTvOrderNum = null;
    target.mTvOrderTime = null;
    target.mLvGoodsContainer = null;
    target.mTvOrderTotal = null;
    target.mTvOrderDiscount = null;
    target.mTvOrderRealPay = null;
    target.mTvOrderPayType = null;
  }
}
