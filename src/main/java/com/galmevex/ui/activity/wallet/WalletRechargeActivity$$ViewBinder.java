/*
 * Binds WalletRechargeActivity for ButterKnife. Five views go into fields, and four views
 * (rl_zhifubao, rl_weixin, rl_yinlian and confirm_btn) get click listeners that all forward to
 * onViewClicked. Those four are looked up only to attach listeners and are not stored, so unbind
 * clears just the five fields. Each lookup is required and fails with the quoted description if
 * the layout lacks the id.
 */
package com.galmevex.ui.activity.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class WalletRechargeActivity$$ViewBinder<T extends WalletRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.money_text, "field 'money_text'");
    target.money_text = finder.castView(view, R.id.money_text, "field 'money_text'");
    view = finder.findRequiredView(source, R.id.cb_zhifu, "field 'mCbZhifu'");
    target.mCbZhifu = finder.castView(view, R.id.cb_zhifu, "field 'mCbZhifu'");
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'mCbWeixin'");
    target.mCbWeixin = finder.castView(view, R.id.cb_weixin, "field 'mCbWeixin'");
    view = finder.findRequiredView(source, R.id.cb_yinlian, "field 'mCbYinlian'");
    target.mCbYinlian = finder.castView(view, R.id.cb_yinlian, "field 'mCbYinlian'");
    view = finder.findRequiredView(source, R.id.rl_zhifubao, "method 'onViewClicked'");
    // Debounced listeners ignore a repeat tap that comes in quick succession, which also keeps a
    // double tap on confirm from starting two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_yinlian, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.money_text = null;
    target.mCbZhifu = null;
    target.mCbWeixin = null;
    target.mCbYinlian = null;
  }
}
