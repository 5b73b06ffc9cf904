/*
 * Lets the user withdraw part of a balance passed in at start. On load it fetches the user's bank
 * list and shows the first card, or shows the no-bank row when there is none. Tapping either row
 * opens BankListActivity, and its result replaces the card on screen. Three rows act as a single
 * choice of payout type. Confirm checks the form against the balance, posts it to the finance API
 * and closes the screen only when the server reports success.
 */
package com.galmevex.ui.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.user.BankInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.PayType;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.StringUtil;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 提现
 */
public class WalletWithDrawActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.bank_img)
    ImageView mBankImg;
    @Bind(R.id.bank_name_text)
    TextView mBankNameText;
    @Bind(R.id.bank_num_text)
    TextView mBankNumText;
    @Bind(R.id.ll_bank)
    LinearLayout mLlBank;
    @Bind(R.id.no_bank)
    LinearLayout mNoBank;
    @Bind(R.id.et_withdraw_fee_text)
    EditText mEtWithdrawFeeText;
    @Bind(R.id.layout_bank_name)
    LinearLayout mLayoutBankName;
    @Bind(R.id.et_withdraw_bank_name)
    EditText mEtWithdrawBankName;
    /**
     * mCbZhifu, mCbWeixin and mCbYinlian form one choice. Each row click clears all three before
     * checking its own, and hasChecked and getWithDrawType read them back.
     */
    @Bind(R.id.cb_zhifu)
    CheckBox mCbZhifu;
    @Bind(R.id.cb_weixin)
    CheckBox mCbWeixin;
    @Bind(R.id.cb_yinlian)
    CheckBox mCbYinlian;
    @Bind(R.id.et_withdraw_real_name)
    EditText mEtWithdrawRealName;
    @Bind(R.id.et_withdraw_account)
    EditText mEtWithdrawAccount;

    /**
     * The balance travels as a string extra. commitRequest parses it with Double.valueOf, so
     * callers must pass a numeric string.
     */
    public static void start(Context context, String balance) {
        Intent starter = new Intent(context, WalletWithDrawActivity.class);
        starter.putExtra("balance", balance);
        context.startActivity(starter);
    }

    private String mBalance;
    /**
     * Set from the first bank-list entry or from BankListActivity's result, and read only by
     * showBankInfo. The withdrawal request takes its account from the text fields, not from this.
     */
    private BankInfo mSelBankInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_withdraw_activity_layout;
    }

    @Override
    protected void initUI() {
        mBalance = getIntent().getStringExtra("balance");
        mTitle.setLeftTextClickListener(this);
        // The title bar's refresh control opens the withdrawal history list.
        mTitle.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletWithDrawListActivity.start(WalletWithDrawActivity.this);
            }
        });
        mEtWithdrawFeeText.addTextChangedListener(new StringUtil.DecimalTextWatcher(mEtWithdrawFeeText,2));
    }

    @Override
    protected void initData() {
        ApiClient.getUserApi().getBankList(ApiClient.toMap(new String[][]{{"token", getToken()}}), new ApiCallback<Page<BankInfo>>() {
            @Override
            public void onApiSuccess(Page<BankInfo> data) {
                // A null page, or a total of zero or less, shows the no-bank row. Otherwise the
                // first entry of data.getData() becomes the selected card.
                if (null == data || data.getTotal() <= 0) {
                    showNoBank();
                } else {
                    mSelBankInfo = data.getData().get(0);
                    showBankInfo();
                }
            }
        });
    }

    private void showNoBank() {
        // Only mNoBank changes here; the bank row's visibility stays as the layout set it.
        mNoBank.setVisibility(View.VISIBLE);
    }

    private void showBankInfo() {
        mNoBank.setVisibility(View.GONE);
        mBankNameText.setText(mSelBankInfo.getBank_name());
        String bank_no = mSelBankInfo.getBank_no();
        // Masks the 4 characters before the last 4, so the number needs at least 8 characters.
        // Example: "6222021234567890" gives substring(8,12) = "3456" and shows "62220212****7890".
        // Only those four positions are swapped, whatever characters they hold.
        mBankNumText.setText(bank_no.substring(0, bank_no.length() - 8) + "****"
                + bank_no.substring(bank_no.length() - 4));
        BaseUtils.glide(mSelBankInfo.getBankimage(), mBankImg);
    }

    @OnClick({R.id.confirm_btn, R.id.rl_zhifubao, R.id.rl_weixin, R.id.rl_yinlian, R.id
            .ll_bank, R.id.no_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                commitRequest();
                break;
            case R.id.rl_zhifubao:
                initCheckedState();
                showBankNameStatus(false);
                mCbZhifu.setChecked(true);
                break;
            case R.id.rl_weixin:
                initCheckedState();
                showBankNameStatus(false);
                mCbWeixin.setChecked(true);
                break;
            case R.id.rl_yinlian:
                initCheckedState();
                showBankNameStatus(true);
                mCbYinlian.setChecked(true);
                break;
            // Both rows open BankListActivity with true, and the chosen card comes back through
            // onActivityResult.
            case R.id.ll_bank:
            case R.id.no_bank:
                BankListActivity.start(this, true);
                break;
        }
    }

    private void showBankNameStatus(boolean isYinLian) {
        mLayoutBankName.setVisibility(isYinLian ? View.VISIBLE : View.GONE);
    }

    /**
     * The checks run in a fixed order, and the first failure shows a toast and returns, so each
     * tap reports at most one error. Amount and balance are compared as doubles. With balance "30"
     * and amount "50", 30 < 50 and the balance error shows. With amount "30" the check passes,
     * because an equal amount is allowed.
     */
    private void commitRequest() {
        final String amount = mEtWithdrawFeeText.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            showToastError("请输入提现金额");
            return;
        }
        if (Double.valueOf(amount) <= 0) {
            showToastError("提现金额大于零");
            return;
        }
        if (Double.valueOf(mBalance) < Double.valueOf(amount)) {
            showToastError("提现金额大于您的余额");
            return;
        }
        if (!hasChecked()) {
            showToastError("请选择你要提现的账户类型！");
            return;
        }
        final String realName = mEtWithdrawRealName.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            showToastError("请输入真实姓名");
            return;
        }
        final String bane_name = mEtWithdrawBankName.getText().toString().trim();
        // The bank name is required only when mCbYinlian is checked, which matches
        // showBankNameStatus(true). For the other types it may be empty and is still sent under
        // "bane_name".
        if (TextUtils.isEmpty(bane_name) && mCbYinlian.isChecked()) {
            showToastError("请输入与开户行");
            return;
        }
        final String account = mEtWithdrawAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToastError("请输入提现账号");
            return;
        }
        // Both failure paths undo the progress view with showContent; on success the activity
        // finishes instead.
        showProgress();
        ApiClient.getFinanceApi().addApply(ApiClient.toMap(new String[][]{{"token", this.getToken()}, {"bane_name",
                bane_name}, {"money", amount}, {"type", getWithDrawType()}, {"realname", realName},
                {"account", account}}), new retrofit.Callback<Result<Void>>() {
            @Override
            public void success(Result<Void> voidResult, Response response) {
                if (voidResult.isOk()) {
                    showToastSuccess(voidResult.getMessage());
                    WalletWithDrawActivity.this.finish();
                } else {
                    showToastError(voidResult.getMessage());
                    showContent();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToastError("提现失败，请稍后重试");
                showContent();
            }
        });
    }

    private String getWithDrawType() {
        // The boxes are read in the order mCbWeixin, mCbZhifu, mCbYinlian. commitRequest never
        // reaches the null fallback, because hasChecked has already required one box to be
        // checked.
        return mCbWeixin.isChecked() ? PayType.WXPAY.getValue() : mCbZhifu.isChecked() ? PayType.ALIPAY.getValue() :
                mCbYinlian.isChecked() ? PayType.BANK.getValue() : null;
    }

    /**
     * 是否选择了支付方式
     */
    private boolean hasChecked() {
        return mCbYinlian.isChecked() || mCbWeixin.isChecked() || mCbZhifu.isChecked();
    }

    /**
     * Unchecks all three boxes so that the setChecked(true) that follows leaves exactly one
     * selected.
     */
    private void initCheckedState() {
        mCbWeixin.setChecked(false);
        mCbZhifu.setChecked(false);
        mCbYinlian.setChecked(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with BankListActivity's request code 0x1001 is read as a BankInfo parcel under
        // "data" and replaces the card on screen.
        if (Activity.RESULT_OK == resultCode && requestCode == 0x1001) {
            mSelBankInfo = data.getParcelableExtra("data");
            showBankInfo();
        }
    }
}
