/*
 * Connects MemberPayActivity's annotated fields to views in source and routes clicks on the four
 * payment check boxes and the pay button to onViewClicked. bind finds each id with
 * findRequiredView, whose description names the field in the error if the view is absent. It casts
 * the view into the field and, for the clickable ones, attaches a DebouncingOnClickListener that
 * forwards the click. unbind nulls the same eight fields in the same order.
 */
package com.galmevex.ui.activity.topic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class MemberPayActivity$$ViewBinder<T extends MemberPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each view in turn, so every click listener is attached to the view just
    // found, before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_pay_money1, "field 'tvPayMoney1'");
    target.tvPayMoney1 = finder.castView(view, R.id.tv_pay_money1, "field 'tvPayMoney1'");
    // The field keeps its name cbPayBlance; its description mentions onViewClicked because a click
    // on it also sets the balance payment type.
    view = finder.findRequiredView(source, R.id.cb_pay_blance, "field 'cbPayBlance' and method 'onViewClicked'");
    target.cbPayBlance = finder.castView(view, R.id.cb_pay_blance, "field 'cbPayBlance'");
    // Clicks posted in the same frame as one already handled are dropped before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_pay_alipay, "field 'cbPayAlipay' and method 'onViewClicked'");
    target.cbPayAlipay = finder.castView(view, R.id.cb_pay_alipay, "field 'cbPayAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_pay_wxpay, "field 'cbPayWxpay' and method 'onViewClicked'");
    target.cbPayWxpay = finder.castView(view, R.id.cb_pay_wxpay, "field 'cbPayWxpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_pay_unionpay, "field 'cbPayUnionpay' and method 'onViewClicked'");
    target.cbPayUnionpay = finder.castView(view, R.id.cb_pay_unionpay, "field 'cbPayUnionpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_money2, "field 'tvPayMoney2'");
    target.tvPayMoney2 = finder.castView(view, R.id.tv_pay_money2, "field 'tvPayMoney2'");
    // The pay button shares onViewClicked with the check boxes, and that method tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; listeners attached in bind stay on the views.
    target.toolbar = null;
    target.tvPayMoney1 = null;
    target.cbPayBlance = null;
    target.cbPayAlipay = null;
    target.cbPayWxpay = null;
    target.cbPayUnionpay = null;
    target.tvPayMoney2 = null;
    target.tvPay = null;
  }
}
