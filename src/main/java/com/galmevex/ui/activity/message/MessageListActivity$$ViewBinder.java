/*
 * Binds MessageListActivity's title bar, pull-to-refresh frame and load-more list view from the
 * layout. Every lookup is required and type-checked, and unbind nulls all three fields.
 */
package com.galmevex.ui.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The title id goes to a field named mToolbar here, so the description string in any
		// lookup error quotes mToolbar.
		view = finder.findRequiredView(source, R.id.title, "field 'mToolbar'");
		target.mToolbar = finder.castView(view, R.id.title, "field 'mToolbar'");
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
