/*
 * Shows the withdrawal history as a paged list. A PageIndicator holds the loaded items and the
 * page to request. Pull-to-refresh and load-more each set its pull-refresh flag and call
 * getApplyList. getApplyList sends that page number with the token, adds the response to the
 * indicator and refreshes the adapter. The list view learns whether more pages remain by comparing
 * the server total with the number of items held.
 */
package com.galmevex.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.user.WithdrawList;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.wallet.WithdrawListAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 提现记录
 */
public class WalletWithDrawListActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, WalletWithDrawListActivity.class);
        context.startActivity(starter);
    }

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Owns the item list the adapter is built on, so adding to it and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    private PageIndicator<WithdrawList> mPageIndicator = new PageIndicator<>();
    private WithdrawListAdapter mWithdrawListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_8;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText("提现记录");
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getApplyList();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getApplyList();
            }
        });
        mWithdrawListAdapter = new WithdrawListAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mWithdrawListAdapter);
    }

    @Override
    protected void initData() {
        getApplyList();
    }

    private void getApplyList() {
        ApiClient.getFinanceApi().getApplyList(ApiClient.toMap(new String[][]{{"page", mPageIndicator.getPageNum() + ""}, {"token", getToken()}}),
                new ApiCallback<Page<WithdrawList>>() {
                    @Override
                    public void onApiSuccess(Page<WithdrawList> data) {
                        // refreshComplete runs before the empty check, so the pull-to-refresh
                        // header is released even when nothing comes back.
                        mPtrFrameLayout.refreshComplete();
                        mPageIndicator.clear();
                        // A null page or a total of zero shows the error view and returns, without
                        // touching the list view's load state or the adapter.
                        if (null == data || data.getTotal() == 0) {
                            showErrorView("暂无提现记录");
                            return;
                        }
                        mPageIndicator.add(data.getData());
                        // Paging ends when the number of items held equals the server total. For
                        // example, a total of 25 with 25 held calls hasNoMoreDatas, while 20 held
                        // calls loadComplete so another load can run.
                        if (data.getTotal() == mPageIndicator.getAll().size()) {
                            mListView.hasNoMoreDatas();
                        } else {
                            mListView.loadComplete();
                        }
                        mWithdrawListAdapter.notifyDataSetChanged();
                    }
                });
    }

}
