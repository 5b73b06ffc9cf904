/*
 * Lists a shop's coupons page by page and lets a logged-in user claim one by tapping it. start
 * passes the shop id and a selection flag as extras and opens the screen for a result. initUI
 * reads those extras and wires refresh, load-more and item taps, and initData loads the first
 * page. getShopCouponList fills the shared PageIndicator that the adapter is built on. A tap sends
 * the coupon id with the user's token, and on success showResult shows a confirmation dialog that
 * closes itself. A user who is not logged in is sent to LoginActivity instead.
 */
package com.galmevex.ui.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.adapter.shop.GetShopCouponListAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 领取店铺优惠券
 */
public class GetShopCouponActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.title)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Coupon row adapter, built in initUI over the indicator's list and notified after each page
     * arrives.
     */
    private GetShopCouponListAdapter mGetShopCouponActivity;
    private PageIndicator<CouponInfo> mPageIndicator = new PageIndicator<>();
    private int mShopId;
    private boolean mIsSelect;

    public static void start(Activity context, int shop_id, boolean is_select) {
        Intent starter = new Intent(context, GetShopCouponActivity.class);
        starter.putExtra("shop_id", shop_id);
        starter.putExtra("is_select", is_select);
        // Opened for a result, so the caller receives it in onActivityResult under request code
        // 4115.
        context.startActivityForResult(starter, 4115);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.coupon_list_activity;
    }

    @Override
    protected void initUI() {
        // Every coupon request sends mShopId. If the extra is missing, the id is 0.
        mShopId = getIntent().getIntExtra("shop_id", 0);
        mIsSelect = getIntent().getBooleanExtra("is_select", false);
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setRefreshText("");
        mToolbar.setTitleText("领取优惠券");
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getShopCouponList();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getShopCouponList();
            }
        });
        mGetShopCouponActivity = new GetShopCouponListAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mGetShopCouponActivity);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        getShopCouponList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at or beyond the number of loaded coupons do nothing. Any other tap requires a
        // login first.
        if (position < mPageIndicator.getAll().size()) {
            if (!BaseApp.isLogin()) {
                LoginActivity.start(this);
            } else {
                CouponInfo couponInfo = mPageIndicator.getAll().get(position);
                // The claim request sends the session token and the tapped coupon's id. The dialog
                // appears only when this call succeeds.
                ApiClient.getCouponApi().addUserCoupon(
                        ApiClient.toMap(new String[][]{
                                {"token", getToken()},
                                {"coupon_id", couponInfo.getId() + ""}
                        }), new ApiCallback<Void>() {
                            @Override
                            public void onApiSuccess(Void data) {
                                showResult(couponInfo);
                            }
                        });
            }
        }
    }

    private void showResult(CouponInfo couponInfo) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.user_get_coupon_dialog);
        TextView subTitle = (TextView) dialog.findViewById(R.id.tv_sub_title);
        subTitle.setText("获取" + couponInfo.getName() + "优惠券，");
        TextView tvMoney = (TextView) dialog.findViewById(R.id.tv_money);
        tvMoney.setText("￥" + couponInfo.getMoney());
        // The dialog cannot be cancelled, so back presses and outside taps leave it open. The
        // posted runnable dismisses it after 3000 ms.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.in_out);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isShowing is checked so a dialog that is already gone is not dismissed a second
                // time.
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 3000);
    }

    /**
     * 获取店铺优惠券列表
     */
    private void getShopCouponList() {
        ApiClient.getCouponApi().getShopCoupon(ApiClient.toMap(new String[][]{
                        {"page", "" + mPageIndicator.getPageNum()},
                        {"shop_id", "" + mShopId}
                }),
                new ApiCallback<Page<CouponInfo>>() {
                    @Override
                    public void onApiSuccess(Page<CouponInfo> data) {
                        // The spinner is stopped before the empty check, so it ends on either
                        // branch.
                        mPtrFrameLayout.refreshComplete();
                        mPageIndicator.clear();
                        // A null response or a total of zero shows the no-coupons message.
                        if (null == data || 0 == data.getTotal()) {
                            showErrorView("暂无优惠券");
                        } else {
                            mPageIndicator.add(data.getData());
                            // Loading ends once the held count equals the reported total. For
                            // example, a total of 25 with 25 held calls hasNoMoreDatas, while 20
                            // held calls loadComplete.
                            if (data.getTotal() == mPageIndicator.getAll().size()) {
                                mListView.hasNoMoreDatas();
                            } else {
                                mListView.loadComplete();
                            }
                            mGetShopCouponActivity.notifyDataSetChanged();
                        }
                    }
                });
    }
}
