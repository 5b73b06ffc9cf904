/*
 * Binds GetShopCouponActivity's title bar, list and pull-to-refresh frame by view id, and clears
 * them on unbind.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class GetShopCouponActivity$$ViewBinder<T extends com.galmevex.ui.activity.shop.GetShopCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar is taken from R.id.title. findRequiredView fails with the quoted field text if
    // any id is missing, and castView casts to the field type.
    view = finder.findRequiredView(source, R.id.title, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.title, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the activity drop its references to the bound views.
    target.mToolbar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
