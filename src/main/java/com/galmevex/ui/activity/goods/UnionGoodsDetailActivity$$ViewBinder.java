/*
 * Binds the group-buy detail screen's views for ButterKnife. bind first lets the superclass binder
 * run, then looks up each required view by id, stores four of them into the activity's fields, and
 * gives six of them a debounced click listener that forwards to onViewClick. unbind clears only
 * those four fields, after the superclass has cleared its own.
 */
package com.galmevex.ui.activity.goods;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class UnionGoodsDetailActivity$$ViewBinder<T extends UnionGoodsDetailActivity> extends BaseGoodsDetailActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds first, so views that the base detail screen declares are set before
    // this screen's own ones.
    super.bind(finder, target, source);

    View view;
    // findRequiredView makes binding fail when the id is absent from the layout, so all ten ids
    // used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.head_left_text, "field 'mHeaderLeftTitle' and method 'onViewClick'");
    target.mHeaderLeftTitle = finder.castView(view, R.id.head_left_text, "field 'mHeaderLeftTitle'");
    // DebouncingOnClickListener drops a second click that arrives before the pending one has been
    // handled, so a double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_container, "field 'mBuyContainer' and method 'onViewClick'");
    target.mBuyContainer = finder.castView(view, R.id.buy_container, "field 'mBuyContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pre_buy, "field 'mButtonTip1'");
    target.mButtonTip1 = finder.castView(view, R.id.pre_buy, "field 'mButtonTip1'");
    view = finder.findRequiredView(source, R.id.pre_buy_num_tip, "field 'mButtonTip2'");
    target.mButtonTip2 = finder.castView(view, R.id.pre_buy_num_tip, "field 'mButtonTip2'");
    // These ids only get a click listener; the activity keeps no field for them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.head_right_text1, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_service, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enter_store_btn, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collection_btn, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are nulled; the listeners stay on the views and still refer to the target.
    target.mHeaderLeftTitle = null;
    target.mBuyContainer = null;
    target.mButtonTip1 = null;
    target.mButtonTip2 = null;
  }
}
