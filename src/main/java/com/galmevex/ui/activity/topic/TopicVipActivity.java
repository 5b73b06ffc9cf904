/*
 * Shows the topic membership page with a month plan and a season plan. One request loads which
 * plans the user already holds and their date ranges; another loads the two prices. The status
 * fills mResult and drives visibility and button enablement. The prices fill mMemberBuyBean, which
 * onViewClicked needs before it will open MemberPayActivity. A successful payment comes back
 * through onActivityResult, which repeats both requests.
 */
package com.galmevex.ui.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.MemberBuyBean;
import com.galmevex.bean.topic.TopicVipResult;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.util.TimeUtil;

/**
 * @Description: 会员购买页
 */
public class TopicVipActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.vip_mouth_status)
    TextView mVipMouthStatus;
    @Bind(R.id.vip_price_mouth)
    TextView mVipPriceMouth;
    @Bind(R.id.vip_expire_time_mouth)
    TextView mVipExpireTimeMouth;
    @Bind(R.id.bug_vip_mouth)
    TextView mBuyVipMouth;
    @Bind(R.id.vip_season_status)
    TextView mVipSeasonStatus;
    @Bind(R.id.vip_price_season)
    TextView mVipPriceSeason;
    @Bind(R.id.vip_expire_time_season)
    TextView mVipExpireTimeSeason;
    @Bind(R.id.vip_buy_season)
    TextView mVipBuySeason;

    /**
     * Last status response; it stays null until the pay list request succeeds, and while null
     * onViewClicked skips the cross-plan check.
     */
    private TopicVipResult mResult;
    /**
     * Last price response; while it is null a buy click re-requests the prices instead of opening
     * the payment screen.
     */
    private MemberBuyBean mMemberBuyBean;

    public static void start(Context context) {
        Intent starter = new Intent(context, TopicVipActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_vip_activity;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        // Both loads start together and may finish in either order; each writes only its own
        // views.
        ApiClient.getTopicApi().getPayList(ApiClient.toMap(new String[][]{{"token", getToken()}}), new ApiCallback<TopicVipResult>() {
            @Override
            public void onApiSuccess(TopicVipResult data) {
                showVipData(data);
            }
        });
        getVipInfo();
    }

    private void getVipInfo() {
        RetrofitClient.getInstance().createApi().getMemberInfo(BaseApp.getToken())
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<MemberBuyBean>(this, "请稍后") {
                    @Override
                    protected void onHandleSuccess(MemberBuyBean memberBuyBean) {
                        showVipPrice(memberBuyBean);
                    }
                });
    }

    private void showVipPrice(MemberBuyBean memberBuyBean) {
        this.mMemberBuyBean = memberBuyBean;
        mVipPriceMouth.setText(String.format("￥%s", memberBuyBean.getTopic_month()));
        mVipPriceSeason.setText(String.format("￥%s", memberBuyBean.getTopic_season()));
    }

    private void showVipData(TopicVipResult result) {
        this.mResult = result;
        if (mResult.getMonth().getIs_have() == 1) {
            // Times are multiplied by 1000L, e.g. 1500000000 becomes 1500000000000L, and the long
            // literal makes the product a long. Because of the else-if, the season range is
            // written only when the month plan is not held.
            mVipExpireTimeMouth.setText(TimeUtil.transformLongTimeFormat(mResult.getMonth().getAdd_time() * 1000L, "yyyy-MM-dd") + "-" + TimeUtil.transformLongTimeFormat(mResult.getMonth().getExpire_time() * 1000L, "yyyy-MM-dd"));
        } else if (mResult.getSeason().getIs_have() == 1) {
            mVipExpireTimeSeason.setText(TimeUtil.transformLongTimeFormat(mResult.getSeason().getAdd_time() * 1000L, "yyyy-MM-dd") + "-" + TimeUtil.transformLongTimeFormat(mResult.getSeason().getExpire_time() * 1000L, "yyyy-MM-dd"));
        }
        // A held plan shows its status and date range and disables its own buy button. A plan that
        // is not held hides both and keeps its button enabled.
        showIsHaveStatus(mResult.getMonth().getIs_have() == 1, mVipMouthStatus, mBuyVipMouth, mVipExpireTimeMouth);
        showIsHaveStatus(mResult.getSeason().getIs_have() == 1, mVipSeasonStatus, mVipBuySeason, mVipExpireTimeSeason);
    }

    private void showIsHaveStatus(boolean is_have, TextView textView, TextView btn, TextView expire_time) {
        textView.setVisibility(is_have ? View.VISIBLE : View.GONE);
        expire_time.setVisibility(is_have ? View.VISIBLE : View.GONE);
        btn.setEnabled(!is_have);
    }

    @OnClick({R.id.bug_vip_mouth, R.id.vip_buy_season})
    public void onViewClicked(View view) {
        if (mMemberBuyBean == null) {
            getVipInfo();
        } else {
            Intent intent = new Intent(this, MemberPayActivity.class);
            switch (view.getId()) {
                case R.id.bug_vip_mouth:
                    // A held season plan blocks buying the month plan, and a held month plan
                    // blocks the season plan below. The disabled button already stops rebuying the
                    // same plan.
                    if (mResult != null && mResult.getSeason().getIs_have() == 1) {
                        showToastError("您的季会员还没有到期，请到期再购买月会员");
                        return;
                    }
                    // The plan key and its price from the loaded price response go to
                    // MemberPayActivity as the "payItem" and "price" extras.
                    intent.putExtra("payItem", "month");
                    intent.putExtra("price", mMemberBuyBean.getTopic_month());

                    break;
                case R.id.vip_buy_season:
                    if (mResult != null && mResult.getMonth().getIs_have() == 1) {
                        showToastError("您的月会员还没有到期，请到期再购买季会员");
                        return;
                    }
                    intent.putExtra("payItem", "season");
                    intent.putExtra("price", mMemberBuyBean.getTopic_season());

                    break;
                default:
                    break;
            }
            // This request code must match the case in onActivityResult, or the page will not
            // reload after payment.
            startActivityForResult(intent, 0xffff);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for this page's request code reloads. showProgress is called
        // before initData repeats both requests, so the held status and prices are refreshed after
        // a purchase.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0xffff:
                    showProgress();
                    initData();
                    break;
                default:
                    break;
            }
        }
    }
}
