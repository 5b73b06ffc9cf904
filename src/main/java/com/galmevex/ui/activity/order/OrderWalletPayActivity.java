/*
 * Shows the wallet balance, the bill and the balance left after paying, then pays the order from
 * the balance. start carries the price as text, the order number and the item type, and initUI
 * reads them back. initData fetches the user's info, and calculateOrder fills in the three
 * amounts. On confirm, a dialog collects a password that is compared locally with the stored one.
 * Only on a match is payByBalance called; success shows a toast and opens OrderPayResultActivity.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.user.UserInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.dialog.InputPassDialog;
import com.galmevex.enumerate.PayItemType;
import com.galmevex.enumerate.PayType;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.CommonUtil;
import com.galmevex.util.PrefereUtils;
import com.galmevex.util.StringUtil;

/**
 * 钱包支付
 */

public class OrderWalletPayActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.wallet_total_money)
    TextView mWalletTotalMoney;
    @Bind(R.id.bill_money)
    TextView mBillMoney;
    @Bind(R.id.wallet_left_money)
    TextView mWalletLeftMoney;
    private String mOrderSn;
    private String mPrice;
    private PayItemType mPayItemType;

    /**
     * price travels as a String and is later parsed with Double.valueOf, so it must be numeric
     * text. This activity is started with startActivity, so the caller gets no result back.
     */
    public static void start(Context context, String price, String order_sn, PayItemType payItemType) {
        Intent starter = new Intent(context, OrderWalletPayActivity.class);
        starter.putExtra("order_sn", order_sn);
        starter.putExtra("price", price);
        starter.putExtra("item_type", payItemType);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_pay_activity;
    }

    @Override
    protected void initUI() {
        mOrderSn = getIntent().getStringExtra("order_sn");
        mPrice = getIntent().getStringExtra("price");
        // The item type is null if the caller omitted it, and the payment request reads its value.
        mPayItemType = (PayItemType) getIntent().getSerializableExtra("item_type");
        mTitle.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        ApiClient.getUserApi().getUserInfo(getToken(), new ApiCallback<UserInfo>() {
            @Override
            public void onApiSuccess(UserInfo data) {
                calculateOrder(data);
            }
        });
    }

    private void calculateOrder(UserInfo data) {
        mWalletTotalMoney.setText(String.valueOf(StringUtil.formatProgress(data.getBalance())));
        mBillMoney.setText(mPrice);
        // The remaining balance equals the balance minus the price; 50.0 minus 12.5 gives 37.5. A
        // price above the balance gives a negative figure.
        String leftPrice = String.valueOf(StringUtil.formatProgress(data.getBalance() - Double.valueOf(mPrice)));
        mWalletLeftMoney.setText(leftPrice);
    }

    @OnClick(R.id.confirm_pay_btn)
    public void onViewClicked() {
        // The dialog opens only when CommonUtil.isLeastSingleClick returns true.
        if (CommonUtil.isLeastSingleClick()) {
            BaseUtils.showInputPassDialog(OrderWalletPayActivity.this, mPrice, new InputPassDialog.onPositionClicked() {
                @Override
                public void onClick(DialogInterface dialog, String pass) {
                    // An empty password shows an error toast and sends no request.
                    if (TextUtils.isEmpty(pass)) {
                        showToastError("请验证您的登录密码");
                    } else {
                        // The password is checked on the device before any network call, so a
                        // wrong one never reaches payByBalance.
                        if (BaseUtils.comparePassword(PrefereUtils.getInstance().getPassword(), pass)) {
                            // The balance pay type, the item type value and the order number are
                            // sent with the token.
                            ApiClient.getOrderApi().payByBalance(getToken(), PayType.BALANCE.getValue(),
                                    mPayItemType.getValue(), mOrderSn, new ApiCallback<Void>() {
                                        @Override
                                        public void onApiSuccess(Void data) {
                                            showToastSuccess("支付成功");
                                            // The result screen opens on success; this activity is
                                            // not finished here.
                                            OrderPayResultActivity.start(OrderWalletPayActivity.this, mPayItemType);
                                        }
                                    });
                        } else {
                            showToastError("您输入的密码不正确");
                        }
                    }
                }
            });
        }
    }

}
