/*
 * Connects OrderPayResultActivity's layout views to its seven fields and sends clicks on its two
 * row layouts to onViewClicked. Each LinearLayout is looked up once and both stored in a field and
 * given a listener; the Buttons get fields only. unbind resets all seven fields to null.
 */
package com.galmevex.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class OrderPayResultActivity$$ViewBinder<T extends OrderPayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.order_complete_image, "field 'mOrderCompleteImage'");
    target.mOrderCompleteImage = finder.castView(view, R.id.order_complete_image, "field 'mOrderCompleteImage'");
    view = finder.findRequiredView(source, R.id.order_complete_msg, "field 'mOrderCompleteMsg'");
    target.mOrderCompleteMsg = finder.castView(view, R.id.order_complete_msg, "field 'mOrderCompleteMsg'");
    // The ids do not share the field names: back_main_page_btn becomes mLeftBtn and
    // see_return_single becomes mRightBtn. initUI relabels mLeftBtn for SHOP purchases.
    view = finder.findRequiredView(source, R.id.back_main_page_btn, "field 'mLeftBtn'");
    target.mLeftBtn = finder.castView(view, R.id.back_main_page_btn, "field 'mLeftBtn'");
    view = finder.findRequiredView(source, R.id.see_return_single, "field 'mRightBtn'");
    target.mRightBtn = finder.castView(view, R.id.see_return_single, "field 'mRightBtn'");
    // The description names both the field and the method, so a missing check_order_layout reports
    // both uses.
    view = finder.findRequiredView(source, R.id.check_order_layout, "field 'mRightLayout' and method 'onViewClicked'");
    target.mRightLayout = finder.castView(view, R.id.check_order_layout, "field 'mRightLayout'");
    // Listeners go on the layouts, not on the Buttons, and onViewClicked switches on these layout
    // ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_mainPage_layout, "field 'mLeftLayout' and method 'onViewClicked'");
    target.mLeftLayout = finder.castView(view, R.id.back_mainPage_layout, "field 'mLeftLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any late callback that reads them would throw a
    // NullPointerException.
    target.mToolbar = null;
    target.mOrderCompleteImage = null;
    target.mOrderCompleteMsg = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mRightLayout = null;
    target.mLeftLayout = null;
  }
}
