/*
 * Lists coupons in one of two modes chosen by the is_user extra: a shop's own coupons, or a user's
 * coupons for that shop. Pull-to-refresh, load-more, onRestart and initData all go through
 * getCouponList. That method fills a PageIndicator whose list backs the adapter. In user mode with
 * a positive order price, tapping a usable coupon returns it to the caller as the activity result.
 */
package com.galmevex.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.shop.ShopAddCouponActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.adapter.shop.MineCouponListAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MineCouponActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.title)
    CommonTitleBar mToolbar;

    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;

    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    private MineCouponListAdapter mMyCouponListAdapter;
    /**
     * Holds the loaded coupons; the adapter is given its getAll() list when the UI is built.
     */
    private PageIndicator<CouponInfo> mPageIndicator = new PageIndicator<>();
    private int myShopId;
    private boolean is_user;

    private double order_price;

    /**
     * Opens the list for a result with request code 4115. With no order price, initUI reads 0, so
     * onItemClick cannot select a coupon.
     */
    public static void start(Activity context, int shop_id, boolean is_user) {
        Intent starter = new Intent(context, MineCouponActivity.class);
        starter.putExtra("shop_id", shop_id);
        starter.putExtra("is_user", is_user);
        context.startActivityForResult(starter, 4115);
    }

    public static void start(Activity context, int shop_id, boolean is_user, double order_price) {
        Intent starter = new Intent(context, MineCouponActivity.class);
        starter.putExtra("shop_id", shop_id);
        starter.putExtra("is_user", is_user);
        starter.putExtra("order_price", order_price);
        context.startActivityForResult(starter, 4115);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.coupon_list_activity;
    }

    @Override
    protected void initUI() {
        // Missing extras fall back to shop id -1, shop mode and price 0.
        myShopId = getIntent().getIntExtra("shop_id", -1);
        is_user = getIntent().getBooleanExtra("is_user", false);
        order_price = getIntent().getDoubleExtra("order_price", 0D);
        mToolbar.setLeftTextClickListener(this);
        // User mode gets an empty right-hand button; shop mode uses it to open the add-coupon
        // screen.
        if (is_user) {
            mToolbar.setRefreshText("");
        } else {
            mToolbar.setRefreshClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopAddCouponActivity.start(MineCouponActivity.this);
                }
            });
        }
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Marks the load as a pull refresh before fetching; load-more below sets the flag
                // to false before the same request.
                mPageIndicator.setPullRefresh(true);
                getCouponList();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getCouponList();
            }
        });
        mMyCouponListAdapter = new MineCouponListAdapter(this, mPageIndicator.getAll(), is_user);
        mPageIndicator.bindAdapter(mListView, mMyCouponListAdapter);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        getCouponList();
    }

    /**
     * Reloads as a pull refresh whenever the screen comes back to the foreground, for example
     * after the add-coupon screen closes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPageIndicator.setPullRefresh(true);
        getCouponList();
    }

    private void getCouponList() {
        // Shop mode queries with page and shop_id; user mode sends the same two plus the token.
        if (!is_user) {
            ApiClient.getCouponApi().getShopCoupon(ApiClient.toMap(new String[][]{{"page", "" + mPageIndicator.getPageNum()}, {"shop_id", "" + myShopId}}), new ApiCallback<Page<CouponInfo>>() {
                @Override
                public void onApiSuccess(Page<CouponInfo> data) {
                    mPtrFrameLayout.refreshComplete();
                    mPageIndicator.clear();
                    // A null page or a total of 0 shows the empty view. When the held count equals
                    // the total, for example 12 of 12, load-more is turned off.
                    if (data != null && data.getTotal() != 0) {
                        mPageIndicator.add(data.getData());
                        if (data.getTotal() == mPageIndicator.getAll().size()) {
                            mListView.hasNoMoreDatas();
                        } else {
                            mListView.loadComplete();
                        }
                        mMyCouponListAdapter.notifyDataSetChanged();
                    } else {
                        showErrorView("暂无优惠券");
                    }
                }
            });

        } else {
            ApiClient.getCouponApi().getUserCoupon(ApiClient.toMap(new String[][]{{"token", getToken()}, {"page", "" + mPageIndicator.getPageNum()}, {"shop_id", "" + myShopId}}), new ApiCallback<Page<CouponInfo>>() {
                @Override
                public void onApiSuccess(Page<CouponInfo> data) {
                    mPtrFrameLayout.refreshComplete();
                    mPageIndicator.clear();
                    if (data != null && data.getTotal() != 0) {
                        mPageIndicator.add(data.getData());
                        mMyCouponListAdapter.notifyDataSetChanged();
                        if (data.getTotal() == mPageIndicator.getAll().size()) {
                            mListView.hasNoMoreDatas();
                        } else {
                            mListView.loadComplete();
                        }
                    } else {
                        showErrorView("暂无优惠券");
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions beyond the loaded coupon list.
        if (position < mPageIndicator.getAll().size()) {
            // Selecting a coupon needs user mode, a positive shop id and a positive order price.
            if (is_user && myShopId > 0 && order_price > 0) {
                CouponInfo couponInfo = mPageIndicator.getAll().get(position);
                // Expiry is compared in seconds, since currentTimeMillis is divided by 1000. A
                // coupon with min_money "50" is refused for an order of 40. For an order of 60 it
                // is returned under "data" with RESULT_OK.
                if (couponInfo.getExpire_time() < System.currentTimeMillis() / 1000) {
                    showToastError("优惠券已过期");
                } else if (order_price < Double.valueOf(couponInfo.getMin_money())) {
                    showToastError("不满足最低使用金额");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", couponInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else if (is_user) {
                // User mode without a selection context opens the coupon's shop instead; in shop
                // mode a tap does nothing.
                ShopDetailActivity.start(this, mPageIndicator.getAll().get(position).getShop_id());
            }
        }
    }
}
