/*
 * Wires OrderExpressDetailActivity's six view fields to their layout views by resource id in bind.
 * It sets the same fields back to null in unbind.
 */
package com.galmevex.ui.activity.order;

import android.view.View;

import com.galmevex.R;

public class OrderExpressDetailActivity$$ViewBinder<T extends com.galmevex.ui.activity.order.OrderExpressDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and cast to the field's declared type. The quoted text names
   * the field for the finder's error message when an id is absent or the cast fails, so a layout
   * missing any of these ids fails here.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.express_img, "field 'mExpressImg'");
    target.mExpressImg = finder.castView(view, R.id.express_img, "field 'mExpressImg'");
    view = finder.findRequiredView(source, R.id.express_status, "field 'mExpressStatus'");
    target.mExpressStatus = finder.castView(view, R.id.express_status, "field 'mExpressStatus'");
    view = finder.findRequiredView(source, R.id.tv_express, "field 'mTvExpress'");
    target.mTvExpress = finder.castView(view, R.id.tv_express, "field 'mTvExpress'");
    view = finder.findRequiredView(source, R.id.express_id, "field 'mExpressId'");
    target.mExpressId = finder.castView(view, R.id.express_id, "field 'mExpressId'");
    view = finder.findRequiredView(source, R.id.express_status_list, "field 'mExpressList'");
    target.mExpressList = finder.castView(view, R.id.express_status_list, "field 'mExpressList'");
  }

  /**
   * Only the field references are reset, so after this call the activity's view fields read as
   * null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mExpressImg = null;
    target.mExpressStatus = null;
    target.mTvExpress = null;
    target.mExpressId = null;
    target.mExpressList = null;
  }
}
