/*
 * Shows a paged list of stock items that have not left the warehouse for a chosen number of
 * months, with pull-to-refresh, load-more on scroll and a month picker. Each trigger sets
 * currentPage and calls stockList, which requests that page. On reply, page 1 replaces the list
 * and any later page is appended, and the page is recorded in loadedPage. A reply is applied only
 * if currentPage still equals the page it was requested for, so a refresh or month change made
 * while an older request runs wins. Tapping an item's child view opens the edit screen with that
 * item.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.ui.adapter.StockListAdapter;
import com.galmevex.util.PopUtil;

public class UnSalableActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, PopUtil.Month {

    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vip_common_title_bar;
    @Bind(R.id.id_recyclerview)
    RecyclerView recycler_view;
    @Bind(R.id.tv_unsale)
    TextView tv_unsale;
    @Bind(R.id.tv_mounth_select)
    TextView tv_mounth_select;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;//  下拉刷新的控件


    private StockListAdapter mAdapter;
    /**
     * Sort field and direction are set only here in this class, so every request sorts by add_time
     * ascending.
     */
    private String order_field = "add_time";// 排序字段
    private String order_sort = "asc";//asc升序，desc降序
    /**
     * Number of months without outbound movement to filter by; starts at 1 and changes only
     * through month().
     */
    private int month = 1;//月份
    /**
     * Page the next request asks for; it is written before each call to stockList.
     */
    private int currentPage = 1;
    /**
     * Last page whose reply was applied; it stays 0 until the first success, so a load-more before
     * then asks for page 1.
     */
    private int loadedPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsalable);
        ButterKnife.bind(this);
        initView();
        initEvent();
        // The first page is requested right away on creation, using the default month of 1.
        stockList(order_field, order_sort);
    }

    private void initEvent() {
        vip_common_title_bar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_mounth_select.setOnClickListener(this);
    }

    private void initView() {
        mAdapter = new StockListAdapter(R.layout.jinxiao_item_layout);
        refreshLayout.setOnRefreshListener(this);
        recycler_view.setAdapter(mAdapter);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLinearLayoutManager);
        recycler_view.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 4,
                ContextCompat.getColor(this, R.color.line1)));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemChildClickListener(this);

        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recycler_view);
        mAdapter.disableLoadMoreIfNotFullPage();
        recycler_view.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_mounth_select://月份选择
                PopUtil.showPopupMounth(this, v, this);
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Only currentPage resets here; loadedPage keeps its old value until the page 1 reply
        // arrives, and that reply replaces the list rather than appending.
        currentPage = 1;
        stockList(order_field, order_sort);
    }


    /**
     * 上拉加载更多时使用
     */
    @Override
    public void onLoadMoreRequested() {
        // The page after the last one loaded (a failed page is asked again), so the response is
        // appended as the next page.
        currentPage = loadedPage + 1;
        //加载更多的请求方法
        stockList(order_field, order_sort);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, EditGoodsActivity.class);
        // The tapped row's item is handed to the edit screen under the key data.
        intent.putExtra("data", mAdapter.getItem(position));
        startActivity(intent);
    }

    private void stockList(String order_field, String order_sort) {
        // The page number is captured at request time so the reply can be matched against
        // currentPage when it arrives.
        final int requestPage = currentPage;
        RetrofitClient.getInstance().createApi().noSalelist(BaseApp.getToken(), month, order_field, order_sort, currentPage)
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<StockListBean>(this, refreshLayout,mAdapter) {
                    @Override
                    protected void onHandleSuccess(StockListBean stockListBeen) {
                        // Responses that arrive after the screen is closing, or after a newer page 1
                        // was asked, are dropped.
                        if (!isFinishing() && requestPage == currentPage) {
                            loadedPage = requestPage;
                            if (stockListBeen.getData() == null || stockListBeen.getData().size() == 0) {
                                // A missing or empty first page clears the earlier month's rows; any
                                // empty page ends paging.
                                if (currentPage == 1) {
                                    mAdapter.getData().clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                mAdapter.loadMoreEnd();
                            } else {
                                if (currentPage == 1) {
                                    mAdapter.setNewData(stockListBeen.getData());
                                } else {
                                    mAdapter.addData(stockListBeen.getData());
                                }
                                // Example: with pages 1 and 2 loaded, a reply for page 3 whose
                                // current_page equals last_page ends paging and turns load-more
                                // off; a reply for page 2 of 3 keeps it on for the next scroll.
                                if (stockListBeen.getCurrent_page() == stockListBeen.getLast_page()) {
                                    mAdapter.loadMoreEnd();
                                    mAdapter.setEnableLoadMore(false);
                                } else {
                                    mAdapter.loadMoreComplete();
                                    mAdapter.setEnableLoadMore(true);
                                }
                                mAdapter.notifyDataSetChanged();//刷新数据
                            }
                        }

                    }

                });
    }

    @Override
    public void month(int month) {//月份筛选
        // Resetting to page 1 makes the reply replace the earlier month's rows; choosing 3, for
        // example, labels the screen 3个月未出库 and 3个月 before the request goes out.
        currentPage = 1;
        this.month = month;//月份
        tv_unsale.setText(month + "个月未出库");
        tv_mounth_select.setText(month + "个月");
        PopUtil.dismissPop();
        stockList(order_field, order_sort);
    }


}
