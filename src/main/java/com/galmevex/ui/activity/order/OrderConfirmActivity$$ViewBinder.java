/*
 * Connects OrderConfirmActivity's view fields to the views in its layout and wires the order
 * button's click to onViewClicked. bind looks up each required view by id and casts it to the
 * field's type, and unbind clears the same fields. The fields are package-private on the activity
 * so this binder, in the same package, can assign them.
 */
package com.galmevex.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, and the quoted text names the
   * field in that error. castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.total_amount_text, "field 'mTotalAmountText'");
    target.mTotalAmountText = finder.castView(view, R.id.total_amount_text, "field 'mTotalAmountText'");
    view = finder.findRequiredView(source, R.id.create_order_btn, "field 'mCreateOrderBtn' and method 'onViewClicked'");
    target.mCreateOrderBtn = finder.castView(view, R.id.create_order_btn, "field 'mCreateOrderBtn'");
    // The button gets a DebouncingOnClickListener, which drops further clicks until a reset posted
    // to the main thread runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.content_view, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.union_container, "field 'mUnionContainer'");
    target.mUnionContainer = finder.castView(view, R.id.union_container, "field 'mUnionContainer'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'mOrderType'");
    target.mOrderType = finder.castView(view, R.id.order_type, "field 'mOrderType'");
    view = finder.findRequiredView(source, R.id.shipping_fee_tip, "field 'mShippingFeeTip'");
    target.mShippingFeeTip = finder.castView(view, R.id.shipping_fee_tip, "field 'mShippingFeeTip'");
  }

  /**
   * Nulls each field set in bind so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mListView = null;
    target.mTotalAmountText = null;
    target.mCreateOrderBtn = null;
    target.mContentView = null;
    target.mUnionContainer = null;
    target.mOrderType = null;
    target.mShippingFeeTip = null;
  }
}
