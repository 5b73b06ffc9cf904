/*
 * Shows the amount of one order, lets the user pick exactly one of four payment options and starts
 * the chosen payment. start packs price, order number, goods name and item type into the Intent,
 * and initUI reads them back, so the screen only has its data when opened through start. Row
 * clicks go through onViewClicked, which clears every check box and then checks the tapped one.
 * The pay button calls payOrder, which dispatches on whichever box is checked. Successful payments
 * open OrderPayResultActivity with the same item type, and the wallet option hands off to
 * OrderWalletPayActivity.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.PayItemType;
import com.galmevex.pay.alipay.AliPay;
import com.galmevex.pay.wxpay.WxPay;

public class OrderPayActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.order_amount_total_decimal)
    TextView mOrderAmountTotalDecimal;
    @Bind(R.id.cb_wallet)
    CheckBox mCbWallet;
    @Bind(R.id.cb_zhifu)
    CheckBox mCbZhifu;
    @Bind(R.id.cb_weixin)
    CheckBox mCbWeixin;
    @Bind(R.id.cb_yinlian)
    CheckBox mCbYinlian;
    @Bind(R.id.total_amount_text)
    TextView mTotalAmountText;
    /**
     * Order number, amount text and goods name are copied from the Intent in initUI and passed
     * unchanged to every payment path.
     */
    private String mOrderSn;
    private String mPrice;
    private String mGoodsName;
    /**
     * Forwarded to the result or wallet screen, where OrderPayResultActivity uses it to choose its
     * buttons. It is null when start received null.
     */
    private PayItemType mPayItemType;


    /**
     * The extra keys must match the reads in initUI. Note that price comes before order_sn in this
     * parameter list.
     */
    public static void start(Context context, String price, String order_sn, String goodsName, PayItemType itemType) {
        Intent starter = new Intent(context, OrderPayActivity.class);
        starter.putExtra("order_sn", order_sn);
        starter.putExtra("price", price);
        starter.putExtra("name", goodsName);
        starter.putExtra("item_type", itemType);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prepare_pay_activity;
    }

    @Override
    protected void initUI() {
        mOrderSn = getIntent().getStringExtra("order_sn");
        mPrice = getIntent().getStringExtra("price");
        mGoodsName = getIntent().getStringExtra("name");
        // getSerializableExtra returns null for a missing extra, and the cast accepts null, so a
        // missing type reaches the result screen as null.
        mPayItemType = (PayItemType) getIntent().getSerializableExtra("item_type");
        // The same unformatted price string fills both amount views.
        mOrderAmountTotalDecimal.setText(mPrice);
        mTotalAmountText.setText(mPrice);

        mTitle.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button shows the same confirmation dialog as the hardware
                // back key.
                isExit();
            }
        });




    }

    @Override
    protected void initData() {
        showContent();
    }

    @OnClick({R.id.rl_wallet, R.id.rl_zhifubao, R.id.rl_weixin, R.id.rl_yinlian, R.id.pay_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.pay_layout:
                //去支付
                payOrder();
                break;
            case R.id.rl_wallet:
                // Clearing all four boxes before checking one keeps the selection single, so
                // payOrder's if-chain never has to choose between two checked boxes.
                initCheckedState();
                mCbWallet.setChecked(true);

                break;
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
            default:
                break;
        }
    }

    private void payOrder() {
        // Guards the pay button when no row has been tapped yet; without it the if-chain below
        // would do nothing and show no message.
        if (!hasChecked()) {
            showToastError("请选择支付方式！");
            return;
        }
        if (mCbZhifu.isChecked()) {
            //支付宝支付
            aliPay();
        } else if (mCbWeixin.isChecked()) {
            wxPay();
        } else if (mCbYinlian.isChecked()) {
            // 银联支付：暂不处理
        } else if (mCbWallet.isChecked()) {
            //钱包支付
            balancePay();


        }
    }


    private void wxPay() {
        // WxPay.pay takes the order number first and the price last, which is a different order
        // from AliPay.payV2. A callback code of 0 counts as success; any other code shows a
        // failure toast and leaves the user here to retry or pick another method.
        WxPay.getWxPay().pay(this, mOrderSn, mGoodsName, mPrice, new WxPay.WxCallBack() {
            @Override
            public void payResponse(int code) {
                if (code == 0) {
                    OrderPayActivity.this.showToastSuccess("支付成功");
                    // This activity is not finished here, so it stays beneath the result screen.
                    // OrderPayResultActivity closes it explicitly in its SHOP branch.
                    OrderPayResultActivity.start(OrderPayActivity.this, mPayItemType);

                } else {
                    OrderPayActivity.this.showToastError("支付失败");

                }
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void aliPay() {
        AliPay aliPay = new AliPay(this);
        // 参数1：支付总金额
        // 参数2：支付产品
        // 参数3：订单号
        aliPay.payV2(mPrice, mGoodsName, mOrderSn, new AliPay.AlipayCallBack() {
            @Override
            public void onSuccess() {
                OrderPayActivity.this.showToastSuccess("支付成功");
                OrderPayResultActivity.start(OrderPayActivity.this, mPayItemType);
            }

            @Override
            public void onDeeling() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(String msg) {
                // The failure message in msg is not shown; the toast text is fixed.
                OrderPayActivity.this.showToastError("支付失败");
            }
        });

    }

    private void balancePay() {
        // The wallet flow completes in OrderWalletPayActivity, which gets the price before the
        // order number and the item type, so it can continue to the same result flow.
        OrderWalletPayActivity.start(OrderPayActivity.this, mPrice, mOrderSn, mPayItemType);
    }


    private boolean hasChecked() {
        return mCbYinlian.isChecked() || mCbWallet.isChecked() || mCbWeixin.isChecked() || mCbZhifu.isChecked();
    }

    private void initCheckedState() {
        mCbWallet.setChecked(false);
        mCbWeixin.setChecked(false);
        mCbZhifu.setChecked(false);
        mCbYinlian.setChecked(false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the dialog.
        // All other keys fall through to the base handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isExit();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void isExit() {
        new AlertView.Builder().setContext(OrderPayActivity.this)
                .setTitle("温馨提示")
                .setMessage("您确定要放弃支付吗？")
                .setStyle(AlertView.Style.Alert)
                .setCancelText("点错了")
                .setDestructive("暂时放弃")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The destructive button finishes the activity. The cancel button,
                        // reported as CANCELPOSITION, leaves the activity open.
                        if (position != AlertView.CANCELPOSITION) {
                            finish();
                        }
                    }
                })
                .build()
                .show();

    }


}
