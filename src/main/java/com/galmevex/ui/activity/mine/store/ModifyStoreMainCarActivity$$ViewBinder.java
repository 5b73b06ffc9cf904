/*
 * Connects ModifyStoreMainCarActivity's title bar and list to their views through ButterKnife.
 * Taps on the add row call target.onViewClicked with no arguments. unbind clears only the two
 * fields and leaves the listener on its view.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollListView;

public class ModifyStoreMainCarActivity$$ViewBinder<T extends ModifyStoreMainCarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.list_container, "field 'mListContainer'");
        target.mListContainer = finder.castView(view, R.id.list_container, "field 'mListContainer'");
        // The add row is looked up only to attach its click listener. No field holds it, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.upload_img_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mListContainer = null;
    }
}
