/*
 * Attaches the points history screen's title bar, load-more list and pull-to-refresh frame to
 * their layout views by id, casting each to its field type, and clears all three fields in unbind.
 * Each lookup is required, so a layout lacking the title, list_view or ptr_frame_layout id makes
 * bind fail instead of leaving a null field.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PersonalPointsHistoryActivity$$ViewBinder<T extends PersonalPointsHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mListView = null;
        target.mPtrFrameLayout = null;
    }
}
