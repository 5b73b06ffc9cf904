/*
 * Lists the shop's statements one page at a time, with pull-to-refresh and load-more. Both
 * gestures set the pull-refresh flag on the shared PageIndicator and call initData. initData asks
 * the API for the indicator's current page number. Each successful response ends the refresh
 * animation, hands the page to the indicator, sets the list's load-more state and tells the
 * adapter to redraw.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.shop.ShopStatement;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.ShopBillListAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * description:店铺对账单列表
 */
public class ShopBillListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    CommonTitleBar mTitle;

    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;

    private ShopBillListAdapter mShopBillListAdapter;
    /**
     * Tracks the page number and the loaded statements. initUI, initData and both gesture
     * callbacks all use it.
     */
    private PageIndicator<ShopStatement> mPageIndicator = new PageIndicator<>();

    public ShopBillListActivity() {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ShopBillListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_bill_list_activity;
    }

    @Override
    protected void initUI() {
        mTitle.setLeftTextClickListener(this);
        mTitle.setTitleText("对账单列表");
        // Pull-down sets the pull-refresh flag to true and load-more sets it to false. Either way
        // the same request runs, and the indicator decides which page number is sent.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                initData();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                initData();
            }
        });
        // The adapter is given the indicator's list, and bindAdapter then ties the indicator to
        // this list view and adapter.
        mShopBillListAdapter = new ShopBillListAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mShopBillListAdapter);
    }

    @Override
    protected void initData() {
        ApiClient.getShopApi().getShopStatementList(ApiClient.toMap(new String[][]{{"token", getToken()}, {"page", "" + mPageIndicator.getPageNum()}}), new ApiCallback<Page<ShopStatement>>() {
            @Override
            public void onApiSuccess(Page<ShopStatement> data) {
                // Runs first on every successful response, so the pull-down animation ends even
                // when no data came back.
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // A null page or a total of 0 shows the empty message and returns early. That
                // skips both the load-more state change and the adapter refresh.
                if (data == null || data.getTotal() == 0) {
                    showErrorView("暂无对账单");
                    return;
                }
                mPageIndicator.add(data.getData());
                // When the current page equals the last page, load-more is switched off. For
                // example, page 3 of 3 calls hasNoMoreDatas, while page 2 of 3 calls loadComplete.
                if (data.getCurrent_page() == data.getLast_page()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
                mShopBillListAdapter.notifyDataSetChanged();
            }
        });
    }
}
