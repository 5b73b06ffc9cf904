/*
 * Connects the refund-type screen's title and its two option rows to their fields. Taps on either
 * row are debounced and sent to onViewClicked, which branches on view id. unbind nulls the three
 * fields but leaves the listeners in place.
 */
package com.galmevex.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class ReturnStepOneActivity$$ViewBinder<T extends ReturnStepOneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        // Each container is both stored and given a listener, so one lookup serves both; a missing
        // id fails with the combined field-and-method description.
        view = finder.findRequiredView(source, R.id.type_2_container, "field 'type_2_container' and method 'onViewClicked'");
        target.type_2_container = finder.castView(view, R.id.type_2_container, "field 'type_2_container'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.type_1_container, "field 'type_1_container' and method 'onViewClicked'");
        target.type_1_container = finder.castView(view, R.id.type_1_container, "field 'type_1_container'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.type_2_container = null;
        target.type_1_container = null;
    }
}
