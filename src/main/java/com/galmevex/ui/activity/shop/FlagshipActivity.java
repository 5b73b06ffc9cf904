/*
 * Shows a paged list of recommended shop goods for the current city, with pull-to-refresh and
 * load-more. initUI wires the toolbar, both gestures and the adapter, and initData issues the
 * first request. Every request goes through getShopList, which sends the page number from the
 * shared PageIndicator and adds each result to it. The success callback stops the refresh spinner,
 * stores the page and tells the list whether more pages remain.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.RecomShopGoods;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.HomeRecomShopGoodsAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 旗舰店
 */
public class FlagshipActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Supplies the page number sent with each request and the list the adapter is created with.
     */
    private PageIndicator<RecomShopGoods> mPageIndicator = new PageIndicator<>();
    private HomeRecomShopGoodsAdapter mRecomShopGoodsAdapter;
    private View mHeaderView;

    /**
     * Needs no extras, since the city comes from BaseApp when the request is built.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FlagshipActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_8;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText("旗舰店");
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh flag is set before the request. The load-more path sets it back to
                // false.
                mPageIndicator.setPullRefresh(true);
                getShopList();
            }
        });

        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getShopList();
            }
        });
        // The adapter is built on the indicator's list before bindAdapter pairs the two with the
        // list view.
        mRecomShopGoodsAdapter = new HomeRecomShopGoodsAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mRecomShopGoodsAdapter);
        //头部
        initHeaderView();
    }

    private void initHeaderView() {
        // The header is inflated without a parent. The slider and the four flag views send their
        // clicks to onClick below.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.flagship_head_view, null, false);
        mHeaderView.findViewById(R.id.flayout_slider_image).setOnClickListener(this);
        mHeaderView.findViewById(R.id.flag_1).setOnClickListener(this);
        mHeaderView.findViewById(R.id.flag_2).setOnClickListener(this);
        mHeaderView.findViewById(R.id.flag_3).setOnClickListener(this);
        mHeaderView.findViewById(R.id.flag_4).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Loads the first page. Later loads come only from the refresh and load-more gestures
        // wired in initUI.
        getShopList();
    }

    private void getShopList() {
        // The request carries the current city id from BaseApp and the page to load.
        ApiClient.getShopApi().getRecommendShop(
                ApiClient.toMap(new String[][]{
                        {"city_id", BaseApp.getCityId()},
                        {"page", "" + mPageIndicator.getPageNum()}
                }),
                new ApiCallback<Page<RecomShopGoods>>() {
                    @Override
                    public void onApiSuccess(Page<RecomShopGoods> data) {
                        // The spinner is stopped first, so it ends on both the empty branch and
                        // the filled branch.
                        mPtrFrameLayout.refreshComplete();
                        mPageIndicator.clear();
                        // A null page or a total of zero shows the empty message, and the list is
                        // not updated.
                        if (null == data || 0 == data.getTotal()) {
                            showErrorView("暂无数据");
                        } else {
                            mPageIndicator.add(data.getData());
                            // More pages remain until current_page equals last_page. For example,
                            // page 3 of 3 calls hasNoMoreDatas, while page 2 of 3 calls
                            // loadComplete so another load can start.
                            if (data.getCurrent_page() == data.getLast_page()) {
                                mListView.hasNoMoreDatas();
                            } else {
                                mListView.loadComplete();
                            }
                            mRecomShopGoodsAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Every click reaches super.onClick first. The switch then matches the header's view ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.flayout_slider_image:
                //轮播图广告
                break;
            case R.id.flag_1:
                break;
            case R.id.flag_2:
                break;
            case R.id.flag_3:
                break;
            case R.id.flag_4:
                break;
        }
    }

}
