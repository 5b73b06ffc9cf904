/*
 * Shows the goods of one category id, newest first, in a pull-to-refresh list with load-more
 * paging. The first load and a pull both set the PageIndicator's refresh flag and call getGoods;
 * reaching the list's end clears the flag and calls it too. getGoods asks requestGoods for the
 * indicator's page number, then calls clear and add on the indicator, tells the list whether more
 * pages remain and redraws the adapter built on its getAll() list. requestGoods is protected, so a
 * subclass can change the query and keep the paging.
 */
package com.galmevex.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.GoodsSearchAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 分类商品列表（车生活的一个子分类标签页）
 */
public class GoodsListFragment extends BaseFragment implements HomeLoadMoreListView.HomeLoadMoreListener {

    private PtrClassicFrameLayout mPtrLayout;
    private HomeLoadMoreListView mListView;
    private View mView;
    private GoodsSearchAdapter mGoodsAdapter;
    /**
     * Holds the loaded goods and the paging state; it is created with the fragment because
     * onCreateView builds the adapter on its getAll() list.
     */
    private PageIndicator<SimpleGoodsInfo> mPageIndicator = new PageIndicator<SimpleGoodsInfo>();

    /**
     * cid goes into the arguments, which Android keeps when it recreates the fragment, and is read
     * back on every request.
     */
    public static Fragment newInstance(int cid) {
        Bundle args = new Bundle();
        args.putInt("cid", cid);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.personal_collection_fragment, container, false);
        mPtrLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.ptr_frame_layout);
        mListView = (HomeLoadMoreListView) mView.findViewById(R.id.load_more_list_view_container);
        mListView.setLoadMoreListener(this);
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Marks the next getGoods call as a refresh; getGoods takes its page number from
                // the indicator.
                mPageIndicator.setPullRefresh(true);
                getGoods();
            }
        });
        mGoodsAdapter = new GoodsSearchAdapter(mContext, mPageIndicator.getAll());
        // Bound before the first request below runs.
        mPageIndicator.bindAdapter(mListView, mGoodsAdapter);
        // The first load counts as a refresh, the same as a pull.
        mPageIndicator.setPullRefresh(true);
        getGoods();
        return mView;
    }

    /**
     * 请求一页商品
     */
    protected void requestGoods(int page, ApiCallback<Page<SimpleGoodsInfo>> callback) {
        // Sends the category, the app's current city, the page number and a newest-first order on
        // create_time; getArguments() is null unless the fragment came from newInstance.
        ApiClient.getGoodsApi().getGoodsList(ApiClient.toMap(new String[][]{
                {"cid", getArguments().getInt("cid") + ""},
                {"city_id", BaseApp.getCityId()},
                {"page", page + ""},
                {"order_field", "create_time"},
                {"order_sort", "desc"}
        }), callback);
    }

    private void getGoods() {
        requestGoods(mPageIndicator.getPageNum(), new ApiCallback<Page<SimpleGoodsInfo>>() {
            @Override
            public void onApiSuccess(Page<SimpleGoodsInfo> data) {
                // Stops the pull animation on every success, whether this was a refresh or a
                // load-more.
                mPtrLayout.refreshComplete();
                // Runs on every success, refresh or load-more, before the result is checked.
                mPageIndicator.clear();
                // A null page or a total of zero shows the empty message instead of goods.
                if (data == null || data.getTotal() == 0) {
                    showErrorView("暂无商品");
                } else {
                    showContent();
                    mPageIndicator.add(data.getData());
                    // e.g. current_page 3 of last_page 3 stops further load-more; 2 of 3 lets the
                    // list ask again.
                    if (data.getCurrent_page() >= data.getLast_page()) {
                        mListView.hasNoMoreDatas();
                    } else {
                        mListView.loadComplete();
                    }
                    // Needed after add so the list shows the new rows.
                    mGoodsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shows the error area with the given text and hides the progress view; the list itself is not
     * hidden here.
     */
    private void showErrorView(String error) {
        mView.findViewById(R.id.loading_error_view).setVisibility(View.VISIBLE);
        ((TextView) mView.findViewById(R.id.loading_error_msg_text)).setText(error);
        mView.findViewById(R.id.progressView).setVisibility(View.GONE);
    }

    private void showContent() {
        mView.findViewById(R.id.loading_error_view).setVisibility(View.GONE);
        mView.findViewById(R.id.progressView).setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Load-more clears the refresh flag before the same getGoods call a pull uses.
        mPageIndicator.setPullRefresh(false);
        getGoods();
    }
}
