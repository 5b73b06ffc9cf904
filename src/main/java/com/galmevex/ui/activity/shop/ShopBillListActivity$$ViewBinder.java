/*
 * Binds the bill list screen's title bar, list and pull-to-refresh layout to their fields by view
 * id. unbind clears those same three fields.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class ShopBillListActivity$$ViewBinder<T extends com.galmevex.ui.activity.shop.ShopBillListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up and cast to its field's type. A missing id or a wrong type
   * fails here, and the field name appears in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  /**
   * Clears the three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
