/*
 * Binds OrderFillExpressActivity's five view fields and attaches click listeners to four views.
 * Two of those views have no field. All four listeners call the single onViewClicked handler,
 * which branches on the clicked view's id. unbind clears only the field references.
 */
package com.galmevex.ui.activity.order;

import android.view.View;

import com.galmevex.R;

public class OrderFillExpressActivity$$ViewBinder<T extends com.galmevex.ui.activity.order.OrderFillExpressActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.express_name_tv, "field 'mExpressNameTv'");
    target.mExpressNameTv = finder.castView(view, R.id.express_name_tv, "field 'mExpressNameTv'");
    view = finder.findRequiredView(source, R.id.express_num_et, "field 'mExpressNumEt'");
    target.mExpressNumEt = finder.castView(view, R.id.express_num_et, "field 'mExpressNumEt'");
    // The confirm button is both stored and given a listener. ButterKnife's
    // DebouncingOnClickListener drops further clicks until the main thread re-enables clicking, so
    // a quick double tap triggers one handler call.
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onViewClicked'");
    target.mConfirmBtn = finder.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The second confirm button follows the same pattern and reaches the same handler;
    // onViewClicked tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.confirm_btn_02, "field 'confirm_btn_02' and method 'onViewClicked'");
    target.confirm_btn_02 = finder.castView(view, R.id.confirm_btn_02, "field 'confirm_btn_02'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // express_name_rl and scan_layout have no field and are looked up only to attach the listener,
    // but they are still required, so a layout without them fails at bind.
    view = finder.findRequiredView(source, R.id.express_name_rl, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scan_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Listeners attached in bind stay on the views; only the stored field references are reset.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mExpressNameTv = null;
    target.mExpressNumEt = null;
    target.mConfirmBtn = null;
    target.confirm_btn_02 = null;
  }
}
