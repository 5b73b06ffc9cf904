/*
 * Connects the three views MyFeedbackActivity reads from its layout. bind looks up each id in
 * source through the ButterKnife Finder, casts the view and stores it in the matching field.
 * unbind clears those same fields so the activity no longer holds the views.
 */
package com.galmevex.ui.activity.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyFeedbackActivity$$ViewBinder<T extends MyFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is absent, so the layout must
    // contain toolbar, list_view and ptr_frame_layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
