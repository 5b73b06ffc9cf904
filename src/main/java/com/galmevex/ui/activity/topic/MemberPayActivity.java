/*
 * Pays for the plan chosen on MemberChooseActivity. onCreate reads the payItem and price extras,
 * sets the title and amounts through setData, and keeps the four method boxes in cbList. Picking a
 * box stores a payType string and leaves only that box checked. Tapping pay once a payType is set
 * calls createPayLog, which asks the server for a pay record and then, by payType, pays by
 * balance, AliPay or WxPay with the returned pay_sn. Each success path shows a toast, sets
 * RESULT_OK and finishes, and MemberChooseActivity passes that result on.
 */
package com.galmevex.ui.activity.topic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.CommonBean;
import com.galmevex.bean.MemberPayBean;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.dialog.InputPassDialog;
import com.galmevex.global.BaseApp;
import com.galmevex.pay.alipay.AliPay;
import com.galmevex.pay.wxpay.WxPay;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.PrefereUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberPayActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    CommonTitleBar toolbar;
    @Bind(R.id.tv_pay_money1)
    TextView tvPayMoney1;
    @Bind(R.id.cb_pay_blance)
    CheckBox cbPayBlance;
    @Bind(R.id.cb_pay_alipay)
    CheckBox cbPayAlipay;
    @Bind(R.id.cb_pay_wxpay)
    CheckBox cbPayWxpay;
    @Bind(R.id.cb_pay_unionpay)
    CheckBox cbPayUnionpay;
    @Bind(R.id.tv_pay_money2)
    TextView tvPayMoney2;
    @Bind(R.id.tv_pay)
    TextView tvPay;

    /**
     * The order is balance, alipay, wxpay, unionpay, and the indexes passed to changeUI from
     * onViewClicked depend on it.
     */
    private List<CheckBox> cbList;
    /**
     * payType stays null until a box is tapped, and price is kept as the String read from the
     * extras.
     */
    private String payItem,price, payType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechare);
        ButterKnife.bind(this);
        cbList = new ArrayList<>();
        cbList.add(cbPayBlance);
        cbList.add(cbPayAlipay);
        cbList.add(cbPayWxpay);
        // The list must be filled after ButterKnife.bind, because before it the check box fields
        // are still null.
        cbList.add(cbPayUnionpay);

        payItem = getIntent().getStringExtra("payItem");
        price = getIntent().getStringExtra("price");
        Log.e("gy","payItem："+payItem);
        Log.e("gy","price："+price);

        setData();
        toolbar.setLeftTextClickListener(this);
    }

    @OnClick({R.id.cb_pay_blance, R.id.cb_pay_alipay, R.id.cb_pay_wxpay, R.id.cb_pay_unionpay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_pay_blance:
                payType = "balance";
                // Index 0 is where cbPayBlance sits in cbList.
                changeUI(0);
                break;
            case R.id.cb_pay_alipay:
                payType = "alipay";
                changeUI(1);
                break;
            case R.id.cb_pay_wxpay:
                payType ="wxpay";
                changeUI(2);
                break;
            case R.id.cb_pay_unionpay:
                // The union pay box stores the key "bankpay", which createPayLog matches by that
                // name.
                payType ="bankpay";
                changeUI(3);
                break;
            case R.id.tv_pay:
                // With no method chosen, the pay button does nothing and no request is sent.
                if(!TextUtils.isEmpty(payType)){
                    createPayLog();
                }
                break;
        }
    }
    private void setData(){
        // Only the three known keys change the title. The amounts are set for any non-empty key,
        // so a price of "30" shows "¥ 30" and a total of "合计：¥ 30".
        if(!TextUtils.isEmpty(payItem)){
            if(payItem.equals("once")){
                toolbar.setTitleText("话题单次支付");
            }else if(payItem.equals("month")){
                toolbar.setTitleText("话题月会员支付");
            }else if(payItem.equals("season")){
                toolbar.setTitleText("话题季会员支付");
            }
            tvPayMoney1.setText("¥ " + price);
            tvPayMoney2.setText("合计：¥ " + price);
        }
    }
    private void  createPayLog(){
        // Sends the token, the chosen payType and the payItem key, and gets back the pay record
        // with its pay_sn.
        RetrofitClient.getInstance().createApi().createPayLog(BaseApp.getToken(),payType,payItem)
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<MemberPayBean>(this,"请稍后") {
                    @Override
                    protected void onHandleSuccess(MemberPayBean memberPayBean) {
                        // payType is read when the response arrives, so the branch follows the box
                        // checked at that time.
                        if(payType.equals("balance")){//余额
                            // The balance payment sends item type "topic" with the server's
                            // pay_sn.
                            payByBalance("topic",memberPayBean.getPay_sn());
                        }else if(payType.equals("alipay")){//支付宝
                            // The same pay_sn value fills two arguments of payV2, and the price is
                            // the String from the extras.
                            new AliPay(MemberPayActivity.this).payV2(price,
                            memberPayBean.getPay_sn(), memberPayBean.getPay_sn(),
                            new AliPay.AlipayCallBack() {
                                @Override
                                public void onSuccess() {
                                    showToastSuccess("购买成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onDeeling() {

                                }

                                @Override
                                public void onFailure(String msg) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }else if(payType.equals("wxpay")){//微信
                            WxPay.getWxPay().pay(MemberPayActivity.this,memberPayBean.getPay_sn(),
                            memberPayBean.getPay_sn(), price, new WxPay.WxCallBack() {
                                @Override
                                public void payResponse(int errCode) {
                                    // Only an errCode of 1 counts as success here; other codes
                                    // leave this screen open.
                                    if (errCode == 1) {
                                        showToastInfo("购买成功");
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            });
                        }else if(payType.equals("bankpay")){//银联
                        }
                    }
                });
    }
    private void payByBalance(final String item_type, final String pay_sn) {
        BaseUtils.showInputPassDialog(this, price, new InputPassDialog.onPositionClicked() {
            @Override
            public void onClick(DialogInterface dialog, String password) {
                // An empty entry gets an error toast and no request.
                if (TextUtils.isEmpty(password)) {
                    showToastError("请验证您的登录密码");
                } else {
                    String pass = PrefereUtils.getInstance().getPassword();
                    // The entry is checked against the password kept by PrefereUtils, and the
                    // balance request is sent only when BaseUtils.comparePassword reports a match.
                    boolean compare = BaseUtils.comparePassword(pass, password);
                    if (compare) {
                        // The payment type sent here is the fixed string "balance", together with
                        // the item type and pay_sn from createPayLog.
                        RetrofitClient.getInstance().createApi().payByBalance(BaseApp.getToken(), "balance", item_type, pay_sn)
                                .compose(RxUtils.io_main())
                                .subscribe(new BaseObjObserver<CommonBean>(MemberPayActivity.this, "支付中") {
                                    @Override
                                    protected void onHandleSuccess(CommonBean commonBean) {
                                        showToastInfo("购买成功");
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                    } else {
                        showToastError("您输入的密码不正确");
                    }
                }
            }
        });
    }

    private void changeUI(int position) {
        // Any selection gives the pay button the price_red background.
        tvPay.setBackgroundColor(getResources().getColor(R.color.price_red));
        // Needed because the boxes are not grouped. For example, changeUI(2) checks cbPayWxpay and
        // unchecks the other three. If the box that is already checked is tapped again, the
        // CheckBox turns itself off first and this loop checks it again.
        for (int i = 0; i < cbList.size(); i++) {
            if (position == i) {
                cbList.get(i).setChecked(true);
            } else {
                cbList.get(i).setChecked(false);
            }
        }
    }

}
