/*
 * Binds the views of SignGetPointActivity's layout to its fields and connects five of them to the
 * activity's single click handler. bind looks up each view by resource id in source, casts it to
 * the field's type and stores it on the target. unbind clears the same 23 fields to null. bind
 * must run after the layout is in place, and unbind reverses exactly the field assignments that
 * bind made.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.lotteryview.LuckyMonkeyPanelView;

/**
 * The class is generic over T so one binder serves the activity and any subclass of it. Because it
 * writes the fields directly, those fields must not be private in the activity.
 */
public class SignGetPointActivity$$ViewBinder<T extends com.galmevex.ui.activity.mine.SignGetPointActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws when an id is absent from source, so every id below must exist in the
   * inflated layout. The string argument names the field for that error message. castView then
   * checks that the found view fits the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.toolbar, "field 'mTitleBar'");
    // Each lookup described with "and method" also gets a listener that forwards to onViewClick.
    // That one method separates the five click sources by v.getId().
    view = finder.findRequiredView(source, R.id.ll_calendar, "field 'll_calendar' and method 'onViewClick'");
    target.ll_calendar = finder.castView(view, R.id.ll_calendar, "field 'll_calendar'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // post has run. A fast double tap on, for example, the sign button therefore reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'onViewClick'");
    target.mBtnSign = finder.castView(view, R.id.btn_sign, "field 'mBtnSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jifen_rule, "field 'jifen_rule' and method 'onViewClick'");
    target.jifen_rule = finder.castView(view, R.id.jifen_rule, "field 'jifen_rule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jifen_detail, "field 'jifen_detail' and method 'onViewClick'");
    target.jifen_detail = finder.castView(view, R.id.jifen_detail, "field 'jifen_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on, views are bound without listeners except ll_winhistory. mMyScore must stay a
    // TextView because the activity reads its text back as the score in canStart.
    view = finder.findRequiredView(source, R.id.my_jifen, "field 'mMyScore'");
    target.mMyScore = finder.castView(view, R.id.my_jifen, "field 'mMyScore'");
    view = finder.findRequiredView(source, R.id.arrow_updown, "field 'mArrowUpdown'");
    target.mArrowUpdown = finder.castView(view, R.id.arrow_updown, "field 'mArrowUpdown'");
    view = finder.findRequiredView(source, R.id.sign_calendar, "field 'mSignCalendar'");
    target.mSignCalendar = finder.castView(view, R.id.sign_calendar, "field 'mSignCalendar'");
    view = finder.findRequiredView(source, R.id.ll_winhistory, "field 'll_winhistory' and method 'onViewClick'");
    target.ll_winhistory = finder.castView(view, R.id.ll_winhistory, "field 'll_winhistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_point_tip, "field 'left_point_tip'");
    target.left_point_tip = finder.castView(view, R.id.left_point_tip, "field 'left_point_tip'");
    view = finder.findRequiredView(source, R.id.center_point_tip, "field 'center_point_tip'");
    target.center_point_tip = finder.castView(view, R.id.center_point_tip, "field 'center_point_tip'");
    view = finder.findRequiredView(source, R.id.right_point_tip, "field 'right_point_tip'");
    target.right_point_tip = finder.castView(view, R.id.right_point_tip, "field 'right_point_tip'");
    view = finder.findRequiredView(source, R.id.left_text, "field 'left_text'");
    target.left_text = finder.castView(view, R.id.left_text, "field 'left_text'");
    view = finder.findRequiredView(source, R.id.center_text, "field 'center_text'");
    target.center_text = finder.castView(view, R.id.center_text, "field 'center_text'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.lucky_panel, "field 'mLuckyPanel'");
    target.mLuckyPanel = finder.castView(view, R.id.lucky_panel, "field 'mLuckyPanel'");
    // The lucky_des id is bound to the field mWebView. castView fails if the layout element with
    // that id is not a WebView.
    view = finder.findRequiredView(source, R.id.lucky_des, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.lucky_des, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.indicator_1, "field 'mIndicator1'");
    target.mIndicator1 = finder.castView(view, R.id.indicator_1, "field 'mIndicator1'");
    view = finder.findRequiredView(source, R.id.indicator_2, "field 'mIndicator2'");
    target.mIndicator2 = finder.castView(view, R.id.indicator_2, "field 'mIndicator2'");
    view = finder.findRequiredView(source, R.id.indicator_3, "field 'mIndicator3'");
    target.mIndicator3 = finder.castView(view, R.id.indicator_3, "field 'mIndicator3'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'mProgressBar1'");
    target.mProgressBar1 = finder.castView(view, R.id.progressBar1, "field 'mProgressBar1'");
    view = finder.findRequiredView(source, R.id.progressBar2, "field 'mProgressBar2'");
    target.mProgressBar2 = finder.castView(view, R.id.progressBar2, "field 'mProgressBar2'");
    view = finder.findRequiredView(source, R.id.progress_bar_container, "field 'progress_bar_container'");
    target.progress_bar_container = finder.castView(view, R.id.progress_bar_container, "field 'progress_bar_container'");
  }

  /**
   * Every field that bind assigned is set back to null, in the same order, so the activity holds
   * no view references after unbinding. The click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.ll_calendar = null;
    target.mBtnSign = null;
    target.jifen_rule = null;
    target.jifen_detail = null;
    target.mMyScore = null;
    target.mArrowUpdown = null;
    target.mSignCalendar = null;
    target.ll_winhistory = null;
    target.left_point_tip = null;
    target.center_point_tip = null;
    target.right_point_tip = null;
    target.left_text = null;
    target.center_text = null;
    target.right_text = null;
    target.mLuckyPanel = null;
    target.mWebView = null;
    target.mIndicator1 = null;
    target.mIndicator2 = null;
    target.mIndicator3 = null;
    target.mProgressBar1 = null;
    target.mProgressBar2 = null;
    target.progress_bar_container = null;
  }
}
