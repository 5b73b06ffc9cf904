/*
 * Connects WalletWithDrawActivity's fourteen annotated fields and its click handler to the
 * inflated views. bind resolves each id in turn, casts the view to its field's type and stores it.
 * Six views get their own debouncing listener that passes the clicked view to onViewClicked, which
 * tells them apart by id: the bank row, the no-bank row, the confirm button and the three
 * payment-type rows. unbind nulls every field but removes no listeners.
 */
package com.galmevex.ui.activity.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class WalletWithDrawActivity$$ViewBinder<T extends com.galmevex.ui.activity.wallet.WalletWithDrawActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.bank_img, "field 'mBankImg'");
    target.mBankImg = finder.castView(view, R.id.bank_img, "field 'mBankImg'");
    view = finder.findRequiredView(source, R.id.bank_name_text, "field 'mBankNameText'");
    target.mBankNameText = finder.castView(view, R.id.bank_name_text, "field 'mBankNameText'");
    // One lookup serves both the field and the listener, so the bank row is stored in mLlBank and
    // also sends its clicks on. The description string names both uses in the error raised when
    // the id is missing.
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'mLlBank' and method 'onViewClicked'");
    target.mLlBank = finder.castView(view, R.id.ll_bank, "field 'mLlBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_num_text, "field 'mBankNumText'");
    target.mBankNumText = finder.castView(view, R.id.bank_num_text, "field 'mBankNumText'");
    // The no-bank row is bound the same way and goes to the same handler, where it shares one case
    // with the bank row.
    view = finder.findRequiredView(source, R.id.no_bank, "field 'mNoBank' and method 'onViewClicked'");
    target.mNoBank = finder.castView(view, R.id.no_bank, "field 'mNoBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_withdraw_fee_text, "field 'mEtWithdrawFeeText'");
    target.mEtWithdrawFeeText = finder.castView(view, R.id.et_withdraw_fee_text, "field 'mEtWithdrawFeeText'");
    view = finder.findRequiredView(source, R.id.layout_bank_name, "field 'mLayoutBankName'");
    target.mLayoutBankName = finder.castView(view, R.id.layout_bank_name, "field 'mLayoutBankName'");
    view = finder.findRequiredView(source, R.id.et_withdraw_bank_name, "field 'mEtWithdrawBankName'");
    target.mEtWithdrawBankName = finder.castView(view, R.id.et_withdraw_bank_name, "field 'mEtWithdrawBankName'");
    // The three checkboxes are bound as fields only and get no listener here. Taps on the rows
    // rl_zhifubao, rl_weixin and rl_yinlian, handled in onViewClicked, are what check them.
    view = finder.findRequiredView(source, R.id.cb_zhifu, "field 'mCbZhifu'");
    target.mCbZhifu = finder.castView(view, R.id.cb_zhifu, "field 'mCbZhifu'");
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'mCbWeixin'");
    target.mCbWeixin = finder.castView(view, R.id.cb_weixin, "field 'mCbWeixin'");
    view = finder.findRequiredView(source, R.id.cb_yinlian, "field 'mCbYinlian'");
    target.mCbYinlian = finder.castView(view, R.id.cb_yinlian, "field 'mCbYinlian'");
    view = finder.findRequiredView(source, R.id.et_withdraw_real_name, "field 'mEtWithdrawRealName'");
    target.mEtWithdrawRealName = finder.castView(view, R.id.et_withdraw_real_name, "field 'mEtWithdrawRealName'");
    view = finder.findRequiredView(source, R.id.et_withdraw_account, "field 'mEtWithdrawAccount'");
    target.mEtWithdrawAccount = finder.castView(view, R.id.et_withdraw_account, "field 'mEtWithdrawAccount'");
    // The confirm button is looked up only for its listener. It has no field, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each payment-type row gets its own listener instance. DebouncingOnClickListener drops a
    // click that follows another too quickly, so a fast double tap runs the handler once.
    view = finder.findRequiredView(source, R.id.rl_zhifubao, "method 'onViewClicked'");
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
  }

  /**
   * Clearing the fields drops the activity's references to its views. The listeners set in bind
   * stay on the views and still capture the target.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mBankImg = null;
    target.mBankNameText = null;
    target.mLlBank = null;
    target.mBankNumText = null;
    target.mNoBank = null;
    target.mEtWithdrawFeeText = null;
    target.mLayoutBankName = null;
    target.mEtWithdrawBankName = null;
    target.mCbZhifu = null;
    target.mCbWeixin = null;
    target.mCbYinlian = null;
    target.mEtWithdrawRealName = null;
    target.mEtWithdrawAccount = null;
  }
}
