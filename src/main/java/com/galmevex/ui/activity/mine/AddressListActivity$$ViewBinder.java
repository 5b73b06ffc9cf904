/*
 * Connects AddressListActivity's title bar, list and pull-to-refresh fields to views found in the
 * source by ID, casting each to its field's type, and sends debounced clicks on the create-address
 * button to onViewClicked. unbind clears the three view fields.
 */
package com.galmevex.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    // The button gets no field of its own: it is looked up only to attach the listener, so unbind
    // has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.create_address_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
