/*
 * Lists paged orders for either a buyer OrderStatus or a shop ShopOrderStatus, with
 * pull-to-refresh and load-more. The runtime type of the intent's status extra decides which
 * status field is set. getOrderList then picks the endpoint and the is_shop flag from that status.
 * Every request reports to the shared mCallback, which fills mPageIndicator and updates the list
 * footer. Pull refresh and onRestart mark the request as a refresh, while load-more marks it as a
 * next page.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.order.Order;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.ShopOrderStatus;
import com.galmevex.enumerate.Type;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.order.ReturnOrderAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;

public class RefundOrdersActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * initUI sets at most one of mOrderStatus and mShopOrderStatus; a null mOrderStatus means shop
     * mode throughout.
     */
    private OrderStatus mOrderStatus;
    private PageIndicator<Order> mPageIndicator = new PageIndicator<>();
    private ReturnOrderAdapter mMyOrderAdapter;
    private ShopOrderStatus mShopOrderStatus;

    /**
     * This one callback serves every request: initial load, refresh, load-more and restart.
     */
    private ApiCallback<Page<Order>> mCallback = new ApiCallback<Page<Order>>() {
        @Override
        public void onApiSuccess(Page<Order> data) {
            mPtrFrameLayout.refreshComplete();
            mPageIndicator.clear();
            // A null page or a total of zero shows the "暂无订单" error view and leaves the adapter
            // untouched.
            if (data == null || data.getTotal() == 0) {
                showErrorView("暂无订单");
            } else {
                mPageIndicator.add(data.getData());
                // The server total is compared with all rows held. With a total of 25, holding 25
                // gives hasNoMoreDatas, while holding 20 gives loadComplete so another page can be
                // requested.
                if (data.getTotal() == mPageIndicator.getAll().size()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
                notifyAdapterDataChanged();
            }
        }
    };

    /**
     * Both start overloads store their enum under the same "order_status" key, and initUI tells
     * them apart with instanceof.
     */
    public static void start(Context context, OrderStatus orderStatus) {
        Intent starter = new Intent(context, RefundOrdersActivity.class);
        starter.putExtra("order_status", orderStatus);
        context.startActivity(starter);
    }

    public static void start(Context context, ShopOrderStatus orderStatus) {
        Intent starter = new Intent(context, RefundOrdersActivity.class);
        starter.putExtra("order_status", orderStatus);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_8;
    }

    @Override
    protected void initUI() {
        Serializable order_status = getIntent().getSerializableExtra("order_status");
        if (order_status instanceof ShopOrderStatus) {
            mShopOrderStatus = (ShopOrderStatus) order_status;
        } else if (order_status instanceof OrderStatus) {
            mOrderStatus = (OrderStatus) order_status;
        }
        mToolbar.setLeftTextClickListener(this);
        // One start overload must have supplied the status; otherwise both fields are null and
        // this line dereferences mShopOrderStatus.
        mToolbar.setTitleText(mOrderStatus == null ? mShopOrderStatus.getName() : mOrderStatus.getName());
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh flag is set before getOrderList builds the page parameter from
                // mPageIndicator.
                mPageIndicator.setPullRefresh(true);
                getOrderList();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getOrderList();
            }
        });
        // The third argument is true in shop mode.
        mMyOrderAdapter = new ReturnOrderAdapter(RefundOrdersActivity.this, mPageIndicator.getAll(), mOrderStatus == null);
        mPageIndicator.bindAdapter(mListView, mMyOrderAdapter);
    }

    @Override
    protected void initData() {
        getOrderList();
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the activity returns from being stopped, so the list reloads after
        // other screens change orders.
        super.onRestart();
        mPageIndicator.setPullRefresh(true);
        getOrderList();
    }

    /**
     * There are four cases. Shop ALLREFUND calls getOrderList with status "6" and is_shop YES. Any
     * other shop status calls getReundingOrder with is_shop YES. Buyer REFUNDING calls
     * getReundingOrder with is_shop NO. Any other buyer status calls getOrderList with that
     * status's value and is_shop NO.
     */
    private void getOrderList() {
        if (mOrderStatus == null) {
            if (mShopOrderStatus == ShopOrderStatus.ALLREFUND) {
                ApiClient.getOrderApi().getOrderList(ApiClient.toMap(
                        new String[][]{{"page", "" + mPageIndicator.getPageNum()}, {"token", getToken()}, {"status", "6"}, {"is_shop", "" + Type.YES.getValue()}}), mCallback);
            } else {
                ApiClient.getOrderApi().getReundingOrder(ApiClient.toMap(
                        new String[][]{{"page", "" + mPageIndicator.getPageNum()}, {"token", getToken()}, {"is_shop", "" + Type.YES.getValue()}}), mCallback);
            }
        } else {
            if (mOrderStatus == OrderStatus.REFUNDING) {
                ApiClient.getOrderApi().getReundingOrder(ApiClient.toMap(
                        new String[][]{{"page", "" + mPageIndicator.getPageNum()}, {"token", getToken()}, {"is_shop", "" + Type.NO.getValue()}}), mCallback);
            } else {
                ApiClient.getOrderApi().getOrderList(ApiClient.toMap(
                        new String[][]{{"page", "" + mPageIndicator.getPageNum()}, {"token", getToken()}, {"status", mOrderStatus.getValue()}, {"is_shop", "" + Type.NO.getValue()}}), mCallback);
            }
        }
    }

    /**
     * The list is redrawn from the adapter's data after each non-empty page.
     */
    private void notifyAdapterDataChanged() {
        mMyOrderAdapter.notifyDataSetChanged();
    }

}
