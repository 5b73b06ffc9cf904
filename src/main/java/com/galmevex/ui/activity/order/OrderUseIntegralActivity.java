/*
 * Lets the user choose how many points to spend on one order and returns that count and its money
 * value to the calling activity. start passes the shop name and price, and initUI reads them back.
 * initData loads the user's points and, only after that succeeds, the conversion rule. The cap
 * shown to the user is the smaller of the points held and the order price times the rate.
 * onViewClicked converts the entered count back to money and finishes.
 */
package com.galmevex.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.user.IntegralRule;
import com.galmevex.bean.user.SignInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.view.EnterEditText;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.CommonUtil;
import com.galmevex.util.StringUtil;

import java.math.BigDecimal;

public class OrderUseIntegralActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.integral_text)
    TextView mIntegralText;
    @Bind(R.id.rule_text)
    TextView mRuleText;
    @Bind(R.id.shop_text)
    TextView mShopText;
    @Bind(R.id.integral_num)
    EnterEditText mIntegralNum;
    private double orderPrice;
    private String shopName;
    private IntegralRule mData;
    private SignInfo mSignInfo;

    /**
     * The caller receives the result in onActivityResult under request code 4116, with extras
     * "num" (points) and "price" (money value).
     */
    public static void start(Activity context, String shopName, double price) {
        Intent starter = new Intent(context, OrderUseIntegralActivity.class);
        starter.putExtra("shop_name", shopName);
        starter.putExtra("price", price);
        context.startActivityForResult(starter, 4116);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_use_integral_activity;
    }

    @Override
    protected void initUI() {
        shopName = getIntent().getStringExtra("shop_name");
        // A missing price extra gives 0.0, which makes the cap zero.
        orderPrice = getIntent().getDoubleExtra("price", 0.0);
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setSearchLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        ApiClient.getIntegralApi().getMyIntegral(getToken(), new ApiCallback<SignInfo>() {
            @Override
            public void onApiSuccess(SignInfo data) {
                mSignInfo = data;
                showUserIntegral(data);
                // The rule is requested inside the first callback so that mSignInfo is already set
                // when showRule reads it.
                ApiClient.getIntegralApi().getRule(getToken(), new ApiCallback<IntegralRule>() {
                    @Override
                    public void onApiSuccess(IntegralRule data) {
                        mData = data;
                        showRule(mData);
                    }
                });
            }
        });
    }

    private void showUserIntegral(SignInfo data) {
        mIntegralText.setText(data.getIntegral() + "");
    }

    private void showRule(IntegralRule data) {
        mRuleText.setText(String.format("%s积分 = 1.0元", data.getIntegral_rate()));
        mShopText.setText(String.format("在店铺:%s使用积分", shopName));
        // The points the price allows equal price times integral_rate; for example, a price of
        // 12.50 at rate "100" gives 1250.
        BigDecimal maxScore = StringUtil.formatProgress(orderPrice, 2).multiply(new BigDecimal(data.getIntegral_rate()));
        int userScore = mSignInfo.getIntegral();
        // The cap is the smaller of the points held and the price limit, with the fraction dropped
        // by intValue; holding 800 against 1250 gives 800.
        int max = userScore > maxScore.intValue() ? maxScore.intValue() : userScore;
        mIntegralNum.setHint(String.format("最多使用%s积分", max));
        // The watcher receives the cap and 0 as its limits for the typed number.
        mIntegralNum.addTextChangedListener(new CommonUtil.LimitNumTextWatcher(mIntegralNum, max, 0));
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        String num = mIntegralNum.getText().toString().trim();
        // Empty input, or a rule that has not arrived yet, returns RESULT_CANCELED with no data.
        if (TextUtils.isEmpty(num) || mData == null) {
            setResult(RESULT_CANCELED);
        } else {
            int intNum = Integer.valueOf(num);
            Intent intent = new Intent();
            intent.putExtra("num", intNum);
            double rate = Double.valueOf(mData.getIntegral_rate());
            // Money equals points divided by rate; 800 points at rate 100 gives 8.0, passed
            // through formatProgress with 2.
            intent.putExtra("price", StringUtil.formatProgress(intNum / rate, 2).doubleValue());
            setResult(RESULT_OK, intent);
        }
        // finish runs on both branches, so the chosen result always reaches the caller.
        finish();
    }

}
