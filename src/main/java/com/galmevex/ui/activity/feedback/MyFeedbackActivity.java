/*
 * Shows the signed-in user's feedback as a paged list with pull-to-refresh and load-more. Pulling
 * down, scrolling to the end, the first load and every return to the screen all go through
 * getFeedbackList. Each of these sets the pull-refresh flag on mPageIndicator first, and that flag
 * is shared state. The indicator supplies the page number for the request and holds the rows the
 * adapter shows. On success the callback closes the refresh header, moves the rows into the
 * indicator and tells the list whether more pages exist.
 */
package com.galmevex.ui.activity.feedback;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.Feedback;
import com.galmevex.bean.base.Page;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.MyFeedbackAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 我的反馈
 */

public class MyFeedbackActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    private MyFeedbackAdapter mFeedbackAdapter;

    /**
     * Shared by the refresh handler, the load-more listener and the adapter, so all three see the
     * same page number and rows.
     */
    private PageIndicator<Feedback> mPageIndicator = new PageIndicator<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, MyFeedbackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_8;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText("我的反馈");

        // A pull-down marks the next request as a refresh before fetching, so the indicator can
        // tell it apart from a load-more.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getFeedbackList();
            }
        });

        // Scrolling to the end clears the refresh flag, so the same request is treated as fetching
        // a further page.
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getFeedbackList();
            }
        });

        // The adapter is built on the list from getAll. bindAdapter ties that adapter to the list
        // view, so rows come from whatever the indicator holds.
        mFeedbackAdapter = new MyFeedbackAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mFeedbackAdapter);
    }

    @Override
    protected void initData() {
        getFeedbackList();
    }

    /**
     * Coming back to this screen reloads as a pull refresh, so the list reflects any change made
     * while it was hidden.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPageIndicator.setPullRefresh(true);
        initData();
    }

    /**
     * The page sent is whatever mPageIndicator reports, so the flag set by the caller must be in
     * place before this runs.
     */
    private void getFeedbackList() {
        ApiClient.getPublicApi().getFeedbackList(ApiClient.toMap(new String[][]{
                {"page", "" + mPageIndicator.getPageNum()},
                {"token", getToken()}
        }), new ApiCallback<Page<Feedback>>() {
            @Override
            public void onApiSuccess(Page<Feedback> data) {
                // Called first in the success path, so the pull header closes whether or not any
                // rows came back.
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // A null body or a total of 0 shows the empty message instead of touching the
                // list.
                if (data == null || data.getTotal() == 0) {
                    showErrorView("暂无反馈");
                } else {
                    mPageIndicator.add(data.getData());
                    // The server total is compared with the rows now held. With a total of 25 and
                    // 25 rows held, the list is marked as having no more data. With 20 of 25 held,
                    // loadComplete leaves load-more active for the next scroll.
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
