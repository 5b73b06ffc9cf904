/*
 * Wires the return-reason screen's views into its fields and click handlers. bind looks up each
 * view by id in source, casts it into the matching field on target, and attaches debounced
 * listeners so that taps on the confirm button and on the reason row both reach onViewClicked,
 * which tells them apart by view id. unbind clears only the five view fields; the click listeners
 * stay on the views.
 */
package com.galmevex.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class ReturnOrderReasonActivity$$ViewBinder<T extends ReturnOrderReasonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each required lookup fails with the quoted field
        // or method name if the id is absent from the layout.
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.return_amount_text, "field 'mReturnAmont'");
        target.mReturnAmont = finder.castView(view, R.id.return_amount_text, "field 'mReturnAmont'");
        view = finder.findRequiredView(source, R.id.reason_text, "field 'mReasonText'");
        target.mReasonText = finder.castView(view, R.id.reason_text, "field 'mReasonText'");
        view = finder.findRequiredView(source, R.id.brief_text, "field 'mBriefText'");
        target.mBriefText = finder.castView(view, R.id.brief_text, "field 'mBriefText'");
        view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Uses the same handler as the confirm button; reason_layout has no field, so it is looked
        // up only to attach its listener.
        view = finder.findRequiredView(source, R.id.reason_layout, "method 'onViewClicked'");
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
        target.mReturnAmont = null;
        target.mReasonText = null;
        target.mBriefText = null;
        target.mGridView = null;
    }
}
