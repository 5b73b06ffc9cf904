/*
 * Wires ShopGoodsDetailActivity's views into its fields and its clicks into its handler for
 * ButterKnife. bind looks up each id in the source, casts the view to the field's type and stores
 * it, and unbind clears those same fields. Two ids, goods_status and select_sku_layout, also get a
 * debouncing click listener that forwards to the activity's onViewClicked, which tells them apart
 * by view id.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class ShopGoodsDetailActivity$$ViewBinder<T extends com.galmevex.ui.activity.shop.ShopGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field or method in that error. castView checks the found view against the field's
    // type in the same way.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.convenient_banner, "field 'mConvenientBanner'");
    target.mConvenientBanner = finder.castView(view, R.id.convenient_banner, "field 'mConvenientBanner'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, R.id.goods_name, "field 'mGoodsName'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'mGoodsPrice'");
    target.mGoodsPrice = finder.castView(view, R.id.goods_price, "field 'mGoodsPrice'");
    view = finder.findRequiredView(source, R.id.goods_area, "field 'mGoodsArea'");
    target.mGoodsArea = finder.castView(view, R.id.goods_area, "field 'mGoodsArea'");
    view = finder.findRequiredView(source, R.id.goods_format, "field 'mGoodsFormat'");
    target.mGoodsFormat = finder.castView(view, R.id.goods_format, "field 'mGoodsFormat'");
    view = finder.findRequiredView(source, R.id.goods_car_style, "field 'mGoodsCarStyle'");
    target.mGoodsCarStyle = finder.castView(view, R.id.goods_car_style, "field 'mGoodsCarStyle'");
    // goods_status is both a field and a click target, so this one lookup feeds the field cast and
    // the listener below.
    view = finder.findRequiredView(source, R.id.goods_status, "field 'mGoodsStatus' and method 'onViewClicked'");
    target.mGoodsStatus = finder.castView(view, R.id.goods_status, "field 'mGoodsStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    // select_sku_layout has no field; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.select_sku_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listeners set in bind stay on their views.
    target.mToolbar = null;
    target.mConvenientBanner = null;
    target.mGoodsName = null;
    target.mGoodsPrice = null;
    target.mGoodsArea = null;
    target.mGoodsFormat = null;
    target.mGoodsCarStyle = null;
    target.mGoodsStatus = null;
    target.webview = null;
  }
}
