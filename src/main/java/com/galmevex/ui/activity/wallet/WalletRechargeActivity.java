/*
 * Pays a wallet top-up. The caller starts it for a result with a payment serial and an amount, the
 * user picks one of three check boxes, and confirm hands the serial and amount to the chosen
 * payment wrapper. The check boxes behave like a radio group because each row click first clears
 * all three. On a reported success the screen sets RESULT_OK and finishes, which is how the caller
 * learns the top-up went through.
 */
package com.galmevex.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.PayType;
import com.galmevex.pay.alipay.AliPay;
import com.galmevex.pay.wxpay.WxPay;

public class WalletRechargeActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.money_text)
    TextView money_text;
    @Bind(R.id.cb_zhifu)
    CheckBox mCbZhifu;
    @Bind(R.id.cb_weixin)
    CheckBox mCbWeixin;
    @Bind(R.id.cb_yinlian)
    CheckBox mCbYinlian;

    private String pay_sn;
    private String amount;

    /**
     * Takes an Activity rather than a Context because it uses startActivityForResult; the caller
     * receives request code 15 with RESULT_OK after a successful payment.
     */
    public static void start(Activity context, String pay_sn,String amount) {
        Intent starter = new Intent(context, WalletRechargeActivity.class);
        starter.putExtra("pay_sn", pay_sn);
        starter.putExtra("amount", amount);
        context.startActivityForResult(starter,15);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_recharge_activity_layout;
    }

    @Override
    protected void initUI() {
        pay_sn = getIntent().getStringExtra("pay_sn");
        amount = getIntent().getStringExtra("amount");

        mTitle.setLeftTextClickListener(this);
        // For example, an amount extra of "100" shows as ￥100; the string is displayed as passed,
        // without reformatting.
        money_text.setText(String.format("￥%s", amount));
    }

    @Override
    protected void initData() {
        showContent();
    }

    @OnClick({R.id.rl_zhifubao, R.id.rl_weixin, R.id.rl_yinlian, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_zhifubao:
                initCheckedState();
                mCbZhifu.setChecked(true);
                break;
            case R.id.rl_weixin:
                initCheckedState();
                mCbWeixin.setChecked(true);
                break;
            case R.id.rl_yinlian:
                initCheckedState();
                mCbYinlian.setChecked(true);
                break;
            case R.id.confirm_btn:
                // Confirm shows only a toast until one of the boxes is checked.
                if(!hasChecked()) {
                    showToastError("请选择支持方式");
                    return;
                }
                commitRequest();
                break;
        }
    }

    private void commitRequest() {
        // initCheckedState keeps at most one box checked, so this chain picks whichever one is:
        // mCbZhifu leads to aliPay and mCbWeixin to wxPay.
        if(mCbZhifu.isChecked()) {
            aliPay();
        }else if(mCbWeixin.isChecked()) {
            wxPay();
        }else if(mCbYinlian.isChecked()) {

        }
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        WxPay.getWxPay().pay(this, pay_sn, "钱包充值", amount, new WxPay.WxCallBack() {
            @Override
            public void payResponse(int code) {
                // Code 0 counts as success; any other code shows a failure toast and keeps the
                // screen open so another method can be tried.
                if (code == 0) {
                    showToastSuccess("支付成功");
                    setResult(RESULT_OK);
                    finish();
                }else {
                    showToastError("支付失败");
                }
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void aliPay() {
        new AliPay(this).payV2(amount, "钱包充值", pay_sn, new AliPay.AlipayCallBack() {
            @Override
            public void onSuccess() {
                showToastSuccess("支付成功");
                setResult(RESULT_OK);
                finish();
            }

            // onDeeling and onCancel leave the screen as it is, with no toast and no result set.
            @Override
            public void onDeeling() {

            }

            @Override
            public void onFailure(String msg) {
                showToastError("支付失败");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Returns the PayType value for the checked box, testing mCbWeixin before mCbZhifu, and null
     * when neither is checked.
     */
    private String getWithDrawType() {
        if (mCbWeixin.isChecked()) {
            return PayType.WXPAY.getValue();
        } else if (mCbZhifu.isChecked()) {
            return PayType.ALIPAY.getValue();
        }
        return null;
    }

    private boolean hasChecked() {
        return mCbYinlian.isChecked() || mCbWeixin.isChecked() || mCbZhifu.isChecked();
    }

    /**
     * Clears all three boxes so the caller can then check exactly one.
     */
    private void initCheckedState() {
        mCbWeixin.setChecked(false);
        mCbZhifu.setChecked(false);
        mCbYinlian.setChecked(false);
    }
}
