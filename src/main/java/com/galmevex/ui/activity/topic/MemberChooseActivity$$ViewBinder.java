/*
 * Connects MemberChooseActivity's annotated fields to views in source and routes the three buy
 * images to onViewClicked. bind finds each id with findRequiredView, whose description string
 * names the field in the error raised when the view is absent. It then casts the view into the
 * matching field, and for the buy images it attaches a DebouncingOnClickListener that forwards the
 * click. unbind clears the same eight fields the bind step sets.
 */
package com.galmevex.ui.activity.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class MemberChooseActivity$$ViewBinder<T extends MemberChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, so each listener must be attached before the next
    // findRequiredView replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_member_one_price, "field 'tvMemberOnePrice'");
    target.tvMemberOnePrice = finder.castView(view, R.id.tv_member_one_price, "field 'tvMemberOnePrice'");
    view = finder.findRequiredView(source, R.id.img_member_one_buy, "field 'imgMemberOneBuy' and method 'onViewClicked'");
    target.imgMemberOneBuy = finder.castView(view, R.id.img_member_one_buy, "field 'imgMemberOneBuy'");
    // DebouncingOnClickListener drops clicks posted in the same frame as one already handled, so
    // all three buy images share that rule.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can pick the plan by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_member_month_price, "field 'tvMemberMonthPrice'");
    target.tvMemberMonthPrice = finder.castView(view, R.id.tv_member_month_price, "field 'tvMemberMonthPrice'");
    view = finder.findRequiredView(source, R.id.img_member_month_buy, "field 'imgMemberMonthBuy' and method 'onViewClicked'");
    target.imgMemberMonthBuy = finder.castView(view, R.id.img_member_month_buy, "field 'imgMemberMonthBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_member_ji_price, "field 'tvMemberJiPrice'");
    target.tvMemberJiPrice = finder.castView(view, R.id.tv_member_ji_price, "field 'tvMemberJiPrice'");
    // Although the field is named ji, this image is bound to the click that MemberChooseActivity
    // turns into the "season" plan.
    view = finder.findRequiredView(source, R.id.img_member_ji_buy, "field 'imgMemberJiBuy' and method 'onViewClicked'");
    target.imgMemberJiBuy = finder.castView(view, R.id.img_member_ji_buy, "field 'imgMemberJiBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_meember_content, "field 'tvMeemberContent'");
    target.tvMeemberContent = finder.castView(view, R.id.tv_meember_content, "field 'tvMeemberContent'");
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the click listeners set in bind stay on the views.
    target.toolbar = null;
    target.tvMemberOnePrice = null;
    target.imgMemberOneBuy = null;
    target.tvMemberMonthPrice = null;
    target.imgMemberMonthBuy = null;
    target.tvMemberJiPrice = null;
    target.imgMemberJiBuy = null;
    target.tvMeemberContent = null;
  }
}
