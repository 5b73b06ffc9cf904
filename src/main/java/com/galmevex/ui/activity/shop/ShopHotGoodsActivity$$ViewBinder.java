/*
 * Binds ShopHotGoodsActivity's title bar and fragment container for ButterKnife. bind looks up
 * each required id in the source, casts the view and stores it, and unbind nulls both fields
 * again.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class ShopHotGoodsActivity$$ViewBinder<T extends com.galmevex.ui.activity.shop.ShopHotGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
    target.mFragmentContainer = finder.castView(view, R.id.fragment_container, "field 'mFragmentContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mFragmentContainer = null;
  }
}
