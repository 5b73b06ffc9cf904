/*
 * Binds OrderUseIntegralActivity's annotated fields to views found by id in the given source. It
 * also sends clicks on the next button to onViewClicked through a debouncing listener. bind must
 * run before the activity reads any of these fields. unbind clears the five view fields but leaves
 * the listener on the button.
 */
package com.galmevex.ui.activity.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.view.EnterEditText;

public class OrderUseIntegralActivity$$ViewBinder<T extends OrderUseIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.integral_text, "field 'mIntegralText'");
    target.mIntegralText = finder.castView(view, R.id.integral_text, "field 'mIntegralText'");
    view = finder.findRequiredView(source, R.id.rule_text, "field 'mRuleText'");
    target.mRuleText = finder.castView(view, R.id.rule_text, "field 'mRuleText'");
    view = finder.findRequiredView(source, R.id.shop_text, "field 'mShopText'");
    target.mShopText = finder.castView(view, R.id.shop_text, "field 'mShopText'");
    view = finder.findRequiredView(source, R.id.integral_num, "field 'mIntegralNum'");
    target.mIntegralNum = finder.castView(view, R.id.integral_num, "field 'mIntegralNum'");
    // The next button is looked up only to attach the listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    // The debouncing listener filters rapid repeat taps before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mIntegralText = null;
    target.mRuleText = null;
    target.mShopText = null;
    target.mIntegralNum = null;
  }
}
