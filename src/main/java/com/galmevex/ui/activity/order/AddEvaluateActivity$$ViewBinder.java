/*
 * Binds the evaluation screen's views to the activity's fields and routes the submit button's
 * click to its handler. bind looks up each view by id in the source, casts it to the field's type
 * and assigns it; unbind clears those same seven fields.
 */
package com.galmevex.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class AddEvaluateActivity$$ViewBinder<T extends AddEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description
    // names the field in that error, so a layout missing any of these ids fails here rather than
    // later.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.goods_container, "field 'mGoodsContainer'");
    target.mGoodsContainer = finder.castView(view, R.id.goods_container, "field 'mGoodsContainer'");
    view = finder.findRequiredView(source, R.id.shop_review_container, "field 'mShopReviewContainer'");
    target.mShopReviewContainer = finder.castView(view, R.id.shop_review_container, "field 'mShopReviewContainer'");
    view = finder.findRequiredView(source, R.id.describe_mark, "field 'mDescribeMark'");
    target.mDescribeMark = finder.castView(view, R.id.describe_mark, "field 'mDescribeMark'");
    view = finder.findRequiredView(source, R.id.send_speed, "field 'mSendSpeed'");
    target.mSendSpeed = finder.castView(view, R.id.send_speed, "field 'mSendSpeed'");
    view = finder.findRequiredView(source, R.id.service_attitude, "field 'mServiceAttitude'");
    target.mServiceAttitude = finder.castView(view, R.id.service_attitude, "field 'mServiceAttitude'");
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'mNextStepBtn' and method 'onViewClicked'");
    target.mNextStepBtn = finder.castView(view, R.id.next_step_btn, "field 'mNextStepBtn'");
    // The debouncing listener drops a second click arriving before the first has been handled, so
    // a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here.
    target.mTitle = null;
    target.mGoodsContainer = null;
    target.mShopReviewContainer = null;
    target.mDescribeMark = null;
    target.mSendSpeed = null;
    target.mServiceAttitude = null;
    target.mNextStepBtn = null;
  }
}
