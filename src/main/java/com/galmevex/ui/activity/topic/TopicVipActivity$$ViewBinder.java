/*
 * Binds TopicVipActivity's nine annotated view fields to views looked up in the given source, and
 * sends clicks on the two buy views to the activity's onViewClicked. Every lookup is required, so
 * bind can only succeed once the activity's layout is set. unbind later clears the same nine
 * fields.
 */
package com.galmevex.ui.activity.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class TopicVipActivity$$ViewBinder<T extends TopicVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source.
    // castView then checks the view against the field's declared type. A layout edit that drops or
    // retypes any of these ids therefore breaks binding.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.vip_mouth_status, "field 'mVipMouthStatus'");
    target.mVipMouthStatus = finder.castView(view, R.id.vip_mouth_status, "field 'mVipMouthStatus'");
    view = finder.findRequiredView(source, R.id.vip_price_mouth, "field 'mVipPriceMouth'");
    target.mVipPriceMouth = finder.castView(view, R.id.vip_price_mouth, "field 'mVipPriceMouth'");
    view = finder.findRequiredView(source, R.id.vip_expire_time_mouth, "field 'mVipExpireTimeMouth'");
    target.mVipExpireTimeMouth = finder.castView(view, R.id.vip_expire_time_mouth, "field 'mVipExpireTimeMouth'");
    view = finder.findRequiredView(source, R.id.bug_vip_mouth, "field 'mBuyVipMouth' and method 'onViewClicked'");
    target.mBuyVipMouth = finder.castView(view, R.id.bug_vip_mouth, "field 'mBuyVipMouth'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a quick double tap on a buy view reaches onViewClicked once. Both buy views
    // share that one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vip_season_status, "field 'mVipSeasonStatus'");
    target.mVipSeasonStatus = finder.castView(view, R.id.vip_season_status, "field 'mVipSeasonStatus'");
    view = finder.findRequiredView(source, R.id.vip_price_season, "field 'mVipPriceSeason'");
    target.mVipPriceSeason = finder.castView(view, R.id.vip_price_season, "field 'mVipPriceSeason'");
    view = finder.findRequiredView(source, R.id.vip_expire_time_season, "field 'mVipExpireTimeSeason'");
    target.mVipExpireTimeSeason = finder.castView(view, R.id.vip_expire_time_season, "field 'mVipExpireTimeSeason'");
    view = finder.findRequiredView(source, R.id.vip_buy_season, "field 'mVipBuySeason' and method 'onViewClicked'");
    target.mVipBuySeason = finder.castView(view, R.id.vip_buy_season, "field 'mVipBuySeason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to their views.
    target.mToolbar = null;
    target.mVipMouthStatus = null;
    target.mVipPriceMouth = null;
    target.mVipExpireTimeMouth = null;
    target.mBuyVipMouth = null;
    target.mVipSeasonStatus = null;
    target.mVipPriceSeason = null;
    target.mVipExpireTimeSeason = null;
    target.mVipBuySeason = null;
  }
}
