/*
 * Lists the user's own evaluations with pull-to-refresh and load-more. Both gestures set the
 * paging mode on mPageIndicator and call getCommentList, whose callback fills the indicator,
 * builds or refreshes the adapter and sets the list footer's state. initData makes the first
 * request in the indicator's initial mode.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.evaluate.EvaluateItem;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.GoodsEvaluateAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 我的评价
 */

public class MineEvaluateActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    /**
     * Holds the loaded items and the mode flag set by the two listeners; the request's page number
     * comes from it.
     */
    private PageIndicator<EvaluateItem> mPageIndicator = new PageIndicator<EvaluateItem>();
    private GoodsEvaluateAdapter mMyOrderAdapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, MineEvaluateActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_8;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText("我的评价");
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getCommentList();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getCommentList();
            }
        });
    }

    @Override
    protected void initData() {
        getCommentList();
    }

    /**
     * Requests the page the indicator's mode asks for. A refresh's response replaces the list, a
     * load-more's response is appended.
     */
    private void getCommentList() {
        // The page number is read when the request is sent, so the mode must already be set, as
        // both listeners do before calling.
        ApiClient.getEvaluateApi().getCommentByUser(getToken(), mPageIndicator.getPageNum(), new ApiCallback<Page<EvaluateItem>>() {
            @Override
            public void onApiSuccess(Page<EvaluateItem> data) {
                // The refresh indicator is ended on every success, whether or not a pull started
                // this request.
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // A null page or a total of 0 shows the empty message and leaves the adapter and
                // footer untouched.
                if (data == null || data.getTotal() == 0) {
                    showErrorView("暂无评价");
                } else {
                    mPageIndicator.add(data.getData());
                    // The adapter is built once over getAll(); later pages only call
                    // notifyDataSetChanged, so they show only if that list is the one the
                    // indicator keeps filling.
                    if (mMyOrderAdapter == null) {
                        mMyOrderAdapter = new GoodsEvaluateAdapter(MineEvaluateActivity.this, mPageIndicator.getAll());
                        mPageIndicator.bindAdapter(mListView, mMyOrderAdapter);
                    } else {
                        mMyOrderAdapter.notifyDataSetChanged();
                    }
                    // Stops load-more once every item is held: with a total of 25, a held size of
                    // 25 calls hasNoMoreDatas, while 20 calls loadComplete so another page can
                    // load.
                    if (data.getTotal() == mPageIndicator.getAll().size()) {
                        mListView.hasNoMoreDatas();
                    } else {
                        mListView.loadComplete();
                    }
                }
            }
        });
    }


}
