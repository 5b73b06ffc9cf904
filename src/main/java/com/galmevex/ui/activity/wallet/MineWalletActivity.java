/*
 * Shows the wallet balance, yesterday's profit and total profit, and opens the bill list, top-up,
 * withdraw and settings screens. initData sends two independent requests, one for earnings and one
 * for user info. It runs again on pull-to-refresh and whenever the activity restarts, so the
 * values refresh after returning from a child screen.
 */
package com.galmevex.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.user.Earning;
import com.galmevex.bean.user.UserInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.Type;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.StringUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * @Description: 钱包
 */
public class MineWalletActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    CommonTitleBar mTitleBar;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.balance_text)
    TextView mBalanceText;
    @Bind(R.id.yesterday_profit_text)
    TextView mYesterdayProfit;
    @Bind(R.id.all_profit_text)
    TextView mAllProfitText;

    /**
     * Value passed in by start under the "is_shop" extra and forwarded unchanged to
     * WalletBillListActivity.
     */
    private Type mIsShop;

    public static void start(Context context, Type isShop) {
        Intent starter = new Intent(context, MineWalletActivity.class);
        starter.putExtra("is_shop", isShop);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_information_activity;
    }

    @Override
    protected void initUI() {
        mIsShop = (Type) getIntent().getSerializableExtra("is_shop");
        mTitleBar.setLeftTextClickListener(this);
        // The title bar's refresh action and the msg_layout row both open the same bill list.
        mTitleBar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletBillListActivity.start(MineWalletActivity.this, mIsShop);
            }
        });
        findViewById(R.id.msg_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletBillListActivity.start(MineWalletActivity.this, mIsShop);
            }
        });
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected void initData() {
        ApiClient.getUserApi().getEarningList(ApiClient.toMap(new String[][]{{"token", getToken()}}), new ApiCallback<Earning>() {
            @Override
            public void onApiSuccess(Earning data) {
                // Only the earnings callback releases the pull header, so the spinner can stop
                // before the balance from the second request arrives.
                mPtrClassicFrameLayout.refreshComplete();
                // Amounts get a ￥ prefix, e.g. 12.5 is shown as ￥12.5.
                mYesterdayProfit.setText(String.format("￥%s", data.getYesterday_money()));
                mAllProfitText.setText(String.format("￥%s", data.getSum_money()));
            }
        });
        ApiClient.getUserApi().getUserInfo(getToken(), new ApiCallback<UserInfo>() {
            @Override
            public void onApiSuccess(UserInfo data) {
                mBalanceText.setText(String.valueOf(StringUtil.formatProgress(data.getBalance())));
            }
        });
    }

    @Override
    @OnClick({R.id.top_up_btn, R.id.withdraw_btn, R.id.ll_qianbaoshezhi})
    public void onClick(View v) {
        // The superclass handler sees every click first. That includes the title bar's left text,
        // which reaches this method because initUI registers this activity; ids not listed below
        // fall through to default.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_up_btn:
                WalletTopupActivity.start(this);
                break;
            case R.id.withdraw_btn:
                // Withdraw receives the balance as the text currently displayed, not a value taken
                // from a response.
                WalletWithDrawActivity.start(this, mBalanceText.getText().toString());
                break;
            case R.id.ll_qianbaoshezhi:
                startActivity(new Intent(this, WalletSettingActivity.class));
                break;
            default:
                break;
        }
    }
}
