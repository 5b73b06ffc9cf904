/*
 * Wallet settings screen with two entries: the bank card row opens BankListActivity and the
 * withdrawal record row opens WalletWithDrawListActivity. The layout comes from getLayoutId, and
 * initUI points the title bar's left text and both rows at this activity's onClick.
 */
package com.galmevex.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;

/**
 * 钱包设置: the user's bank cards and withdrawal records.
 */
public class WalletSettingActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitleBar mTitle;

    /**
     * Starts the screen with no extras; it needs no input.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WalletSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_setting_activity;
    }

    @Override
    protected void initUI() {
        mTitle = (CommonTitleBar) findViewById(R.id.title);
        mTitle.setLeftTextClickListener(this);
        findViewById(R.id.rl_bank_card).setOnClickListener(this);
        findViewById(R.id.rl_withdraw_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The title bar's left text has no case in the switch below, so its tap is handled only by
        // super.onClick.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_bank_card:
                BankListActivity.start(this, false);
                break;
            case R.id.rl_withdraw_record:
                WalletWithDrawListActivity.start(this);
                break;
            default:
                break;
        }
    }
}
