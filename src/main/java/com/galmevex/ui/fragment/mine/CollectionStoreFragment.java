/*
 * Lists the shops the signed-in user has favourited, with pull-to-refresh and paged load-more.
 * Items live in a PageIndicator whose list is also handed to the PersonCollectionStoreAdapter and
 * bound to the list view. Pull-down and load-more both end in getCollectShop, distinguished only
 * by the pull-refresh flag set beforehand. Every success reply closes the refresh header, then
 * shows either an empty message or the new items, and marks whether more pages remain.
 */
package com.galmevex.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.shop.ShopCollect;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.PersonCollectionStoreAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 个人中心，收藏，收藏店铺
 */
public class CollectionStoreFragment  extends BaseFragment implements HomeLoadMoreListView.HomeLoadMoreListener {


    PtrClassicFrameLayout mPtrLayout;
    HomeLoadMoreListView mListView;
    private PersonCollectionStoreAdapter mPersonCollectionStoreAdapter;
    private View mView;

    public CollectionStoreFragment(){

    }

    /**
     * Holds the shop items shown by the adapter and supplies the page number for each request.
     */
    private PageIndicator<ShopCollect> mPageIndicator = new PageIndicator<ShopCollect>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found before initData runs, since binding and the reply callback need
        // mListView and mPtrLayout.
        mView = inflater.inflate(R.layout.personal_collection_fragment, container, false);

        initView(mView);
        initData();

        return mView;
    }
    private void initData() {
        // The initial fetch is flagged like a pull refresh.
        mPageIndicator.setPullRefresh(true);
        // The adapter shares the indicator's list, so additions appear once notifyDataSetChanged
        // is called.
        mPersonCollectionStoreAdapter = new PersonCollectionStoreAdapter(mContext, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mPersonCollectionStoreAdapter);
        getCollectShop();
    }

    /**
     * 获取收藏店铺分页数据
     */
    private void getCollectShop() {
        // Single fetch path for refresh and load-more; only the success callback is overridden
        // here.
        ApiClient.getShopApi().getCollcetList(getToken(),mPageIndicator.getPageNum(), new ApiCallback<Page<ShopCollect>>() {
            @Override
            public void onApiSuccess(Page<ShopCollect> data) {
                // Closing the pull header comes first, so it stops on empty replies too.
                mPtrLayout.refreshComplete();

                // Runs on every reply before adding; what it removes is decided inside
                // PageIndicator.
                mPageIndicator.clear();

                // Null data or a zero total shows the empty-shop message and skips the adapter
                // update.
                if (data == null || data.getTotal() == 0) {
                    showErrorView("您还没有收藏店铺");
                } else {
                    showContent();
                    mPageIndicator.add(data.getData());

                    // Last page when the stored count equals the server total, e.g. a total of 12
                    // with 12 held calls hasNoMoreDatas; with 10 held, loadComplete keeps
                    // load-more active.
                    if (data.getTotal() == mPageIndicator.getAll().size()) {
                        //说明是最后一页
                        mListView.hasNoMoreDatas();
                    } else {
                        mListView.loadComplete();
                    }

                    mPersonCollectionStoreAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showErrorView(String error) {
        // Makes the error layer visible with the given text; progress views are not hidden here.
        mView.findViewById(R.id.loading_error_view).setVisibility(View.VISIBLE);
        TextView tvTip = (TextView) mView.findViewById(R.id.loading_error_msg_text);
        tvTip.setText(error);
    }

    protected void showContent() {

        // Null checks allow layouts that lack any of these three ids.
        View errorView = mView.findViewById(R.id.loading_error_view);
        View progress = mView.findViewById(R.id.progress);
        View progressView = mView.findViewById(R.id.progressView);

        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        if (progress != null) {
            progress.setVisibility(View.GONE);
        }

        if (progressView != null){
            progressView.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        mPtrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);

        mListView = (HomeLoadMoreListView) view.findViewById(R.id.load_more_list_view_container);
        mListView.setLoadMoreListener(this);


        // A pull-down switches back to refresh mode and fetches again.
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getCollectShop();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Marks the fetch as a next-page request before calling the shared loader.
        mPageIndicator.setPullRefresh(false);
        getCollectShop();
    }
}
