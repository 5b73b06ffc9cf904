/*
 * Shows the signed-in user's favourited goods as a paged list with pull-to-refresh and load-more.
 * A PageIndicator holds the items; the GoodsSearchAdapter reads that same list, and the indicator
 * is bound to the list view. Both the pull gesture and load-more call getCollectGoods, differing
 * only in the pull-refresh flag set first. Each success reply stops the refresh header, then
 * either shows an empty message or appends the items and decides whether more pages remain.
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
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.GoodsSearchAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 个人中心，收藏，收藏商品
 */
public class CollectionGoodsFragment  extends BaseFragment implements HomeLoadMoreListView.HomeLoadMoreListener {


    PtrClassicFrameLayout mPtrLayout;
    HomeLoadMoreListView mListView;
    private GoodsSearchAdapter mGoodsSearchAdapter;
    private View mView;

    public CollectionGoodsFragment(){

    }

    /**
     * Item store shared by the adapter and every request; it also provides the page number sent to
     * the server.
     */
    private PageIndicator<SimpleGoodsInfo> mGoodsPagerIndicator = new PageIndicator<SimpleGoodsInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData binds to mListView and the first
        // reply calls mPtrLayout.refreshComplete.
        mView = inflater.inflate(R.layout.personal_collection_fragment, container, false);

        initView(mView);
        initData();

        return mView;
    }
    private void initData() {
        // The first load counts as a pull refresh, the same as a later pull-down gesture.
        mGoodsPagerIndicator.setPullRefresh(true);
        // The adapter is given the indicator's own list, so items added to the indicator show
        // after notifyDataSetChanged.
        mGoodsSearchAdapter = new GoodsSearchAdapter(mContext, mGoodsPagerIndicator.getAll());
        mGoodsPagerIndicator.bindAdapter(mListView, mGoodsSearchAdapter);
        getCollectGoods();
    }

    /**
     * 获取商品列表分页数据
     */
    private void getCollectGoods() {
        // Both refresh and load-more go through here; the only difference between them is the
        // pull-refresh flag set beforehand. Only the success path is handled in this callback.
        ApiClient.getGoodsApi().getCollcetList(getToken(), mGoodsPagerIndicator.getPageNum(), new ApiCallback<Page<SimpleGoodsInfo>>() {
            @Override
            public void onApiSuccess(Page<SimpleGoodsInfo> data) {
                // Stops the pull header first, so it closes even when the reply is empty.
                mPtrLayout.refreshComplete();

                // Called on every reply before anything is added; what it keeps depends on
                // PageIndicator.
                mGoodsPagerIndicator.clear();

                // A null page and a total of zero both show the empty message, and the adapter is
                // not notified.
                if (data == null || data.getTotal() == 0) {
                    showErrorView("您还没有收藏商品");
                } else {
                    showContent();
                    mGoodsPagerIndicator.add(data.getData());

                    // Exact-count test for the last page: with a total of 25, a list of 25 stops
                    // load-more, while 20 calls loadComplete and allows another request.
                    if (data.getTotal() == mGoodsPagerIndicator.getAll().size()) {
                        //说明是最后一页
                        mListView.hasNoMoreDatas();
                    } else {
                        mListView.loadComplete();
                    }

                    mGoodsSearchAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showErrorView(String error) {
        // Reveals the error layer and writes the message; the progress views are left untouched.
        mView.findViewById(R.id.loading_error_view).setVisibility(View.VISIBLE);
        TextView tvTip = (TextView) mView.findViewById(R.id.loading_error_msg_text);
        tvTip.setText(error);
    }

    protected void showContent() {

        // Each view is looked up and null-checked, so a layout without some of these ids is still
        // tolerated.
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


        // Pull-down resets to refresh mode before requesting again.
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mGoodsPagerIndicator.setPullRefresh(true);
                getCollectGoods();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Load-more clears the refresh flag so the indicator treats the request as a next-page
        // fetch.
        mGoodsPagerIndicator.setPullRefresh(false);
        getCollectGoods();
    }
}
