/*
 * Binds the four views that OrderRefundResultActivity uses by field and attaches debounced click
 * listeners to its two row layouts. The layouts are looked up only for their listeners. unbind
 * clears the four fields.
 */
package com.galmevex.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class OrderRefundResultActivity$$ViewBinder<T extends OrderRefundResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.order_complete_image, "field 'mOrderCompleteImage'");
    target.mOrderCompleteImage = finder.castView(view, R.id.order_complete_image, "field 'mOrderCompleteImage'");
    view = finder.findRequiredView(source, R.id.order_complete_msg, "field 'mOrderCompleteMsg'");
    target.mOrderCompleteMsg = finder.castView(view, R.id.order_complete_msg, "field 'mOrderCompleteMsg'");
    // This is the same id that the payment result screen binds as mRightBtn, since both activities
    // inflate order_result_activity. Here it becomes mSeeReturn so it can be relabelled.
    view = finder.findRequiredView(source, R.id.see_return_single, "field 'mSeeReturn'");
    target.mSeeReturn = finder.castView(view, R.id.see_return_single, "field 'mSeeReturn'");
    // These layouts get no field because the activity only needs their clicks, so the description
    // names the method alone.
    view = finder.findRequiredView(source, R.id.back_mainPage_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_order_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners attached in bind stay on the layouts.
    target.mToolbar = null;
    target.mOrderCompleteImage = null;
    target.mOrderCompleteMsg = null;
    target.mSeeReturn = null;
  }
}
