/*
 * Collects a top-up amount and turns it into a payment order. initUI hooks the title bar's left
 * text to this activity and puts a decimal watcher on the amount field. The next-step click sends
 * the token and amount to the recharge API. On success it opens WalletRechargeActivity with the
 * returned pay_sn and the same amount. Any activity result of RESULT_OK closes this screen,
 * whatever its request code.
 */
package com.galmevex.ui.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.user.Recharge;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.StringUtil;

/**
 * 充值
 */

public class WalletTopupActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    CommonTitleBar mTitleBar;
    @Bind(R.id.input_money_text)
    EditText mInputMoneyText;

    public static void start(Context context) {
        Intent starter = new Intent(context, WalletTopupActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_top_up_activity;
    }

    @Override
    protected void initUI() {
        mTitleBar.setLeftTextClickListener(this);
        mInputMoneyText.addTextChangedListener(new StringUtil.DecimalTextWatcher(mInputMoneyText,2));
    }

    @OnClick({R.id.next_step_btn})
    public void onViewClicked(View view) {
        final String amount = mInputMoneyText.getText().toString().trim();
        // Only empty or all-whitespace input is caught here; there is no numeric or range check,
        // so a value such as "0" goes to the server as typed.
        if (TextUtils.isEmpty(amount)) {
            showToastError("请输入充值金额");
        } else {
            ApiClient.getUserApi().recharge(ApiClient.toMap(new String[][]{{"token", getToken()}, {"money",
                    amount}}), new ApiCallback<Recharge>() {
                @Override
                public void onApiSuccess(Recharge data) {
                    String pay_sn = data.getPay_sn();
                    // amount is the string captured before the request, so edits made while the
                    // request runs do not change what is passed on.
                    WalletRechargeActivity.start(WalletTopupActivity.this, pay_sn, amount);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
