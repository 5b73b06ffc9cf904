/*
 * Pages through the user's bills grouped by month, with pull-to-refresh and load-more. Each
 * gesture sets the pull-refresh flag on mPageIndicator and calls initData. initData requests a
 * page from the finance API and feeds the result into mPageIndicator, whose list backs
 * mWallBillAdapter. mPage keeps the last page received, so the next load-more can ask for the page
 * after it.
 */
package com.galmevex.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.finance.FinanceResult;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.Type;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.wallet.WallBillAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class WalletBillListActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Read from the is_shop extra; its value is sent as user_type on every request.
     */
    private Type mIsShop;
    private Page mPage;
    private PageIndicator<FinanceResult> mPageIndicator = new PageIndicator<>();
    private WallBillAdapter mWallBillAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_bill_list_activity;
    }

    public static void start(Context context,Type is_shop) {
        Intent starter = new Intent(context, WalletBillListActivity.class);
        starter.putExtra("is_shop",is_shop);
        context.startActivity(starter);
    }

    @Override
    protected void initUI() {
        mIsShop = (Type) getIntent().getSerializableExtra("is_shop");
        mTitle.setLeftTextClickListener(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Setting the flag before initData makes the request ask for page 1.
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
        mWallBillAdapter = new WallBillAdapter(this,mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView,mWallBillAdapter);
    }

    @Override
    protected void initData() {
        // The page is current_page + 1 only on a load-more after a first reply. For example,
        // current_page 2 gives "3", while a refresh or a first load gives "1".
        ApiClient.getFinanceApi().getList(
                ApiClient.toMap(
                        new String[][]{
                                {"token",getToken()},
                                {"page",!mPageIndicator.isPullRefresh() && mPage != null ? mPage.getCurrent_page() + 1 + "" : 1 + ""},
                                {"user_type",mIsShop.getValue() +""}
                        }),
                new ApiCallback<Page<FinanceResult>>() {
                    @Override
                    public void onApiSuccess(Page<FinanceResult> data) {
                        mPage = data;
                        mPtrFrameLayout.refreshComplete();
                        mPageIndicator.clear();
                        //没有数据时，直接显示暂无账单
                        if (data == null || data.getTotal() == 0) {
                            showErrorView("暂无账单");
                        } else {
                            List<FinanceResult> all = mPageIndicator.getAll();
                            //当一个月的数据因为分页出现截断的时候,判断下一页和上一页是否为同一个月，并把数据合并
                            if (all.size() >= 1) {
                                // The merge changes the last shown group in place and removes the
                                // first incoming group before add, so that month's header appears
                                // once. For example, a list ending in one month plus a page
                                // starting with the same month yields a single group holding both
                                // parts.
                                FinanceResult financeResult = all.get(all.size() - 1);
                                FinanceResult financeResult1 = data.getData().get(0);
                                if (financeResult.getMonth().equals(financeResult1.getMonth())) {
                                    financeResult.getFinanceLists().addAll(financeResult1.getFinanceLists());
                                    data.getData().remove(0);
                                }
                            }
                            mPageIndicator.add(data.getData());

                            // When current_page equals last_page, the list is told there is
                            // nothing more to load; otherwise loadComplete only ends the current
                            // load-more state.
                            if (data.getCurrent_page() == data.getLast_page()) {
                                mListView.hasNoMoreDatas();
                            }else {
                                mListView.loadComplete();
                            }

                            mWallBillAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
