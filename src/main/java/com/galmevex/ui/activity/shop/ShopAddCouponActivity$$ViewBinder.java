/*
 * ButterKnife binder for the coupon form: bind looks up each annotated view by resource id, stores
 * it in its field, and sends taps on the start-time and expiry-time views to the activity's
 * onViewClicked(View); unbind clears the fields. Every lookup is required, so a layout without one
 * of these ids fails at bind time.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class ShopAddCouponActivity$$ViewBinder<T extends ShopAddCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is found with findRequiredView, whose quoted description appears in its error,
    // and castView then converts it to the field's declared type, such as EditText for the name
    // and count fields.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.shop_tip, "field 'mShopTip'");
    target.mShopTip = finder.castView(view, R.id.shop_tip, "field 'mShopTip'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.name_text, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.amount_text, "field 'mAmountText'");
    target.mAmountText = finder.castView(view, R.id.amount_text, "field 'mAmountText'");
    view = finder.findRequiredView(source, R.id.use_range, "field 'mUseRange'");
    target.mUseRange = finder.castView(view, R.id.use_range, "field 'mUseRange'");
    view = finder.findRequiredView(source, R.id.total_num, "field 'mTotalNum'");
    target.mTotalNum = finder.castView(view, R.id.total_num, "field 'mTotalNum'");
    view = finder.findRequiredView(source, R.id.each_tatal, "field 'mEachTatal'");
    target.mEachTatal = finder.castView(view, R.id.each_tatal, "field 'mEachTatal'");
    // Both time views are stored and clickable. Each gets its own debouncing listener, and both
    // pass the tapped view so that onViewClicked can tell them apart by id.
    view = finder.findRequiredView(source, R.id.start_time, "field 'mStartTime' and method 'onViewClicked'");
    target.mStartTime = finder.castView(view, R.id.start_time, "field 'mStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.express_time, "field 'mExpressTime' and method 'onViewClicked'");
    target.mExpressTime = finder.castView(view, R.id.express_time, "field 'mExpressTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are set to null; the click listeners on the two time views stay in place.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mShopTip = null;
    target.mNameText = null;
    target.mAmountText = null;
    target.mUseRange = null;
    target.mTotalNum = null;
    target.mEachTatal = null;
    target.mStartTime = null;
    target.mExpressTime = null;
  }
}
