/*
 * Binds the union goods list screen: bind casts the title bar, list and pull-to-refresh layout
 * into the target's fields and routes taps on the next button to onViewClick. unbind resets only
 * the three fields, since the click listener is attached to the button rather than stored on the
 * target.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class ShopUnionGoodsListActivity$$ViewBinder<T extends ShopUnionGoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.title, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClick'");
    // The debouncing listener drops clicks that arrive right after one it has already handled, so
    // a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
