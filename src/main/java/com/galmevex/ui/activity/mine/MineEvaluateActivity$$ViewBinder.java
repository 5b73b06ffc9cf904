/*
 * Wires MineEvaluateActivity's toolbar, list and pull-to-refresh fields to layout views, and
 * clears them on unbind.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class MineEvaluateActivity$$ViewBinder<T extends MineEvaluateActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each view is required by id and cast to its field's type; the quoted name labels
        // ButterKnife's error when the id is absent or the view's type does not match.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling drops the activity's view references after unbinding.
        target.mToolbar = null;
        target.mListView = null;
        target.mPtrFrameLayout = null;
    }
}
