/*
 * Finds the title bar, the list and the pull-to-refresh layout by id in the given source and
 * assigns them to the activity's fields. Each lookup is paired with a cast to the field's type,
 * and unbind nulls all three fields again.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MineCouponActivity$$ViewBinder<T extends MineCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.title, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  /**
   * Releases all three view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
