/*
 * Connects the goods detail screen's layout to its activity. bind first lets the parent binder
 * attach the shared views. It then looks up each view by resource id and stores the cast result in
 * the matching field of the target. Clicks on eleven of the views are routed to the single
 * onViewClicked handler, which tells them apart by id. unbind reverses the field part: it calls
 * the parent, then clears every field this binder set. bind must therefore run before any of these
 * fields are read.
 */
package com.galmevex.ui.activity.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

/**
 * T is limited to GoodsDetailActivity so the field assignments type-check. Extending the parent
 * binder means the base activity's views are bound through the super calls.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> extends BaseGoodsDetailActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent runs first so the base activity's views are in place before this screen's own
        // views are bound.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with an exception naming the quoted description when the id is
        // absent from the layout. A missing view therefore stops binding here rather than leaving
        // a null field.
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        // castView converts the found view to the field's declared type; a type mismatch also
        // fails with the quoted description.
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.header_container, "field 'mHeaderContainer'");
        target.mHeaderContainer = finder.castView(view, R.id.header_container, "field 'mHeaderContainer'");
        view = finder.findRequiredView(source, R.id.header1, "field 'mHeaderApphaRl'");
        target.mHeaderApphaRl = finder.castView(view, R.id.header1, "field 'mHeaderApphaRl'");
        // The description names both the field and the click method because this one view serves
        // both purposes.
        view = finder.findRequiredView(source, R.id.head_left_text, "field 'mHeadLeftText' and method 'onViewClicked'");
        target.mHeadLeftText = finder.castView(view, R.id.head_left_text, "field 'mHeadLeftText'");
        // DebouncingOnClickListener ignores clicks that follow before the first one has been
        // handled, so a quick double tap reaches onViewClicked once. The clicked view is passed on
        // so the handler can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.head_right_text, "field 'mHeadRightText' and method 'onViewClicked'");
        target.mHeadRightText = finder.castView(view, R.id.head_right_text, "field 'mHeadRightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.show_message_layout, "field 'mShowMsgLayout' and method 'onViewClicked'");
        target.mShowMsgLayout = finder.castView(view, R.id.show_message_layout, "field 'mShowMsgLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.red_point, "field 'mHeadRedpoint'");
        target.mHeadRedpoint = finder.castView(view, R.id.red_point, "field 'mHeadRedpoint'");
        // header and header1 are two separate header bars with matching buttons; the buttons of
        // both bars go to the same handler.
        view = finder.findRequiredView(source, R.id.header, "field 'mHeaderUnAlphaRl'");
        target.mHeaderUnAlphaRl = finder.castView(view, R.id.header, "field 'mHeaderUnAlphaRl'");
        view = finder.findRequiredView(source, R.id.head_left_text1, "field 'mHeadLeftText1' and method 'onViewClicked'");
        target.mHeadLeftText1 = finder.castView(view, R.id.head_left_text1, "field 'mHeadLeftText1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.head_right_text1, "field 'mHeadRightText1' and method 'onViewClicked'");
        target.mHeadRightText1 = finder.castView(view, R.id.head_right_text1, "field 'mHeadRightText1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.show_message_layout1, "field 'mShowMsgLayout1' and method 'onViewClicked'");
        target.mShowMsgLayout1 = finder.castView(view, R.id.show_message_layout1, "field 'mShowMsgLayout1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.red_point1, "field 'mHeadRedpoint1'");
        target.mHeadRedpoint1 = finder.castView(view, R.id.red_point1, "field 'mHeadRedpoint1'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'mPullToZoomScrollViewEx'");
        target.mPullToZoomScrollViewEx = finder.castView(view, R.id.scroll_view, "field 'mPullToZoomScrollViewEx'");
        // These five views only get click listeners and no field, so the activity reaches them
        // only through onViewClicked.
        view = finder.findRequiredView(source, R.id.customer_service, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.enter_store_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.collection_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add_cart_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.buy_now_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Parent state is released first, then each field assigned in bind is cleared. Views that
        // only received listeners have no field to clear.
        super.unbind(target);
        target.container = null;
        target.mHeaderContainer = null;
        target.mHeaderApphaRl = null;
        target.mHeadLeftText = null;
        target.mHeadRightText = null;
        target.mShowMsgLayout = null;
        target.mHeadRedpoint = null;
        target.mHeaderUnAlphaRl = null;
        target.mHeadLeftText1 = null;
        target.mHeadRightText1 = null;
        target.mShowMsgLayout1 = null;
        target.mHeadRedpoint1 = null;
        target.mPullToZoomScrollViewEx = null;
    }
}
