/*
 * Connects a ShopDetailActivity to its layout through ButterKnife's Finder. bind stores five views
 * in the activity's fields and routes clicks on four views to target.onViewClick. unbind nulls the
 * same five fields. findRequiredView fails at bind time if the layout lacks one of these ids, and
 * the description string names the field or method that needed it.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class ShopDetailActivity$$ViewBinder<T extends com.galmevex.ui.activity.shop.ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collection_store_img, "field 'mCollectedIv'");
    target.mCollectedIv = finder.castView(view, R.id.collection_store_img, "field 'mCollectedIv'");
    view = finder.findRequiredView(source, R.id.collection_store_text, "field 'mCollectedTv'");
    target.mCollectedTv = finder.castView(view, R.id.collection_store_text, "field 'mCollectedTv'");
    view = finder.findRequiredView(source, R.id.img_shop_vip, "field 'mShopVipIcon'");
    target.mShopVipIcon = finder.castView(view, R.id.img_shop_vip, "field 'mShopVipIcon'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    // tv_shop_call is both kept in a field and given a click listener, so one lookup serves both
    // uses and its description names both.
    view = finder.findRequiredView(source, R.id.tv_shop_call, "field 'mTvShopCall' and method 'onViewClick'");
    target.mTvShopCall = finder.castView(view, R.id.tv_shop_call, "field 'mTvShopCall'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a double tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    // These three views only get click handlers and have no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.goods_classify, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.store_description, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collection_store_layout, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields are cleared; the click listeners set in bind stay attached to their
    // views.
    target.mCollectedIv = null;
    target.mCollectedTv = null;
    target.mShopVipIcon = null;
    target.mTvShopName = null;
    target.mTvShopCall = null;
  }
}
