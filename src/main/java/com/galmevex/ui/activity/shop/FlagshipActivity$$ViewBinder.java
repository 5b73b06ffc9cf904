/*
 * Binds FlagshipActivity's toolbar, list and pull-to-refresh frame from its layout by view id, and
 * clears those fields again on unbind.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class FlagshipActivity$$ViewBinder<T extends com.galmevex.ui.activity.shop.FlagshipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the id is absent, so all three views
    // must exist in the layout; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the activity drop its references to the views after unbinding.
    target.mToolbar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
