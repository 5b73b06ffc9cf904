/*
 * Binds ShopIntroActivity's title bar, tab indicator and pager into its fields. It also attaches
 * debouncing click listeners to the customer-service and dial-phone views, and these forward to
 * onViewClicked. unbind nulls the three fields.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

public class ShopIntroActivity$$ViewBinder<T extends com.galmevex.ui.activity.shop.ShopIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    // These two ids have no field. Each is looked up only so the shared handler can be attached,
    // and the handler tells them apart by view id.
    view = finder.findRequiredView(source, R.id.customer_service_text, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dial_phone_text, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners set in bind stay on their views.
    target.mTitle = null;
    target.mIndicator = null;
    target.mViewPager = null;
  }
}
