/*
 * Connects UnionUserListActivity's three view fields to the views with ids toolbar, list_view and
 * ptr_frame_layout inside the given source, and clears them again in unbind.
 */
package com.galmevex.ui.activity.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UnionUserListActivity$$ViewBinder<T extends UnionUserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when an id is absent from the source, so the layout must hold all
    // three ids; castView then converts each view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.toolbar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views, so any later use of them
    // meets null.
    target.mTitleBar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
