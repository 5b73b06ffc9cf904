/*
 * Lists one category's topics in a RecyclerView with pull-to-refresh, paged load-more, praise
 * toggling and opening a topic's detail screen. onCreateView builds the views, wires the adapter
 * and listeners, then loads page 1. Refresh and load-more both set currentPage and call
 * getTopicList. Its success handler drops stale responses, records loadedPage and either replaces
 * or appends the rows. Scrolling the list shows or hides the floating button passed in by the
 * parent.
 */
package com.galmevex.ui.fragment.qipei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.TopicInfoResponse;
import com.galmevex.bean.TopicListBean;
import com.galmevex.customctrls.MyDecoration;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiClient;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.topic.TopicDetailActivity;
import com.galmevex.ui.adapter.TopicListAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View view;
    private RecyclerView recycler_view;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * currentPage is the page most recently requested and loadedPage the page most recently
     * applied; they differ while a request is pending or after one fails.
     */
    private int currentPage = 1;
    private int loadedPage = 1;
    private String id;
    private TopicListAdapter mAdapter;
    private View emptyView;
    private FloatingActionButton fab;

    /**
     * The system uses this constructor when it recreates the fragment; id and fab then stay null,
     * which is why the fab handlers check fab for null.
     */
    public TopicFragment() {
    }

    @SuppressLint("ValidFragment")
    public TopicFragment(String id, FloatingActionButton fab) {
        this.id = id;
        this.fab = fab;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_qipei_topic, null);
        initView(view);
        // The adapter must exist before getTopicList runs, because the request's observer is given
        // mAdapter.
        setData();
        getTopicList();
        return view;
    }

    private void setData() {
        mAdapter = new TopicListAdapter(R.layout.topic_list_item_layout);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recycler_view);
        // Stops load-more from firing when the first page of rows does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        // The adapter shows emptyView when it has no rows, and emptyView itself also starts out
        // hidden.
        mAdapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(this);
    }


    private void getTopicList() {
        // Captures the page for this request so the callback can tell whether a newer refresh or
        // load-more has changed currentPage since.
        final int requestedPage = currentPage;
        RetrofitClient.getInstance().createApi().getTopicList(BaseApp.getToken(), id, "" + currentPage)
                .compose(RxUtils.<TopicListBean>io_main())
                .subscribe(new BaseObjObserver<TopicListBean>(getActivity(), refreshLayout, mAdapter) {
                    @Override
                    protected void onHandleSuccess(TopicListBean topicListBean) {
                        // Discards responses that are out of date: if page 3 was requested and a
                        // refresh then set currentPage to 1, the page-3 result is ignored.
                        if (requestedPage != currentPage) {
                            return;
                        }
                        loadedPage = currentPage;
                        // An empty page 1 clears the list, while an empty later page keeps the
                        // existing rows; either way load-more ends and the empty view is made
                        // visible.
                        if (topicListBean.getData() == null || topicListBean.getData().size() == 0) {
                            if (currentPage == 1) {
                                mAdapter.setNewData(null);
                            }
                            mAdapter.loadMoreEnd();
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            if (currentPage == 1) {
                                mAdapter.setNewData(topicListBean.getData());
                            } else {
                                mAdapter.addData(topicListBean.getData());
                            }
                            // Ends paging when the server's current page equals its last page, and
                            // otherwise re-arms load-more; a current page of "3" with a last page
                            // of 3 stops further requests.
                            if (Integer.valueOf(topicListBean.getCurrent_page()) == topicListBean.getLast_page()) {
                                mAdapter.loadMoreEnd();
                                mAdapter.setEnableLoadMore(false);
                            } else {
                                mAdapter.loadMoreComplete();
                                mAdapter.setEnableLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void initView(View view) {
        // Created hidden and made visible only after an empty response.
        emptyView = View.inflate(getContext(), R.layout.empty_topic, null);
        emptyView.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.addItemDecoration(new MyDecoration(getActivity(), 1));
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManager);
        // Hide the floating button while scrolling down the list, show it while scrolling up
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mScrollThreshold;
            boolean isSignificantDelta;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With mScrollThreshold at its default of 0, any nonzero vertical movement counts;
                // positive dy hides the button and negative dy shows it.
                isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    if (dy > 0) {
                        onScrollUp();
                    } else {
                        onScrollDown();
                    }
                }
            }

            public void setScrollThreshold(int scrollThreshold) {
                mScrollThreshold = scrollThreshold;
            }
        });

    }

    private void onScrollDown() {
        if (fab != null) {
            fab.show();
        }
    }

    private void onScrollUp() {
        if (fab != null) {
            fab.hide();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.applaud_layout:
                // Only praising needs a login; opening the detail screen works while logged out.
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    clickZan(position);
                }
                break;
            case R.id.item_root_view:
                toTopicDetailActivity(position);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 also makes any load-more response still in flight fail the page
        // check and be ignored.
        currentPage = 1;
        getTopicList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Builds on loadedPage rather than currentPage, so after a failed or discarded request the
        // same next page is asked for again; with loadedPage 2, every attempt requests page 3
        // until it succeeds.
        currentPage = loadedPage + 1;
        getTopicList();
    }

    private void clickZan(int position) {
        // The item is captured before the request, so the callback edits this object rather than
        // whatever sits at the position later.
        final TopicListBean.DataBean item = mAdapter.getItem(position);
        ApiClient.getTopicApi().praise(getToken(), "" + item.getId(), new Callback<TopicInfoResponse>() {
            @Override
            public void success(TopicInfoResponse topicInfoResponse, Response response) {
                if (topicInfoResponse.isOk()) {
                    // Toggles the praise state locally after the server confirms, instead of
                    // refetching the list.
                    if (item.getIs_praise() == 1) {
                        showToastSuccess("取消赞成功");
                        item.setIs_praise(0);
                        String praise_num = item.getPraise_num() + "";
                        // The count goes through its string form and is parsed back, then adjusted
                        // by one; an item with 5 praises becomes 4 when unpraised.
                        int new_praise_num = Integer.parseInt(praise_num) - 1;
                        item.setPraise_num(new_praise_num);
                    } else {
                        showToastSuccess("点赞成功");
                        item.setIs_praise(1);
                        String praise_num = item.getPraise_num() + "";
                        int new_praise_num = Integer.parseInt(praise_num) + 1;
                        item.setPraise_num(new_praise_num);
                    }
                    // A full rebind is used, so every visible row refreshes, not just the changed
                    // one.
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToastError(topicInfoResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                showToastError("网络错误，请重试");
            }
        });

    }


    private void toTopicDetailActivity(int position) {
        TopicListBean.DataBean item = mAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
        // The topic id is sent as a string extra, with the category name under "type".
        intent.putExtra("topic_id", item.getId() + "");
        intent.putExtra("type", item.getCategory_name());
        mContext.startActivity(intent);

    }
}
