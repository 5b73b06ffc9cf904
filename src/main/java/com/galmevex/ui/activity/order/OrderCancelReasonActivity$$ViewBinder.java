/*
 * Connects an OrderCancelReasonActivity to its layout. bind finds the title bar, the reason input
 * and the order number view by id and stores them in the target's fields. It also makes the
 * next-step button call target.onViewClicked(). unbind nulls the three fields but leaves the
 * button's listener set.
 */
package com.galmevex.ui.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class OrderCancelReasonActivity$$ViewBinder<T extends OrderCancelReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.input_text, "field 'mInputText'");
    target.mInputText = finder.castView(view, R.id.input_text, "field 'mInputText'");
    view = finder.findRequiredView(source, R.id.order_sn, "field 'mOrderSn'");
    target.mOrderSn = finder.castView(view, R.id.order_sn, "field 'mOrderSn'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "method 'onViewClicked'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mInputText = null;
    target.mOrderSn = null;
  }
}
