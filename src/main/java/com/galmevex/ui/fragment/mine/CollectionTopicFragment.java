package com.galmevex.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.CoolctionTopicBean;
import com.galmevex.ui.activity.topic.TopicDetailActivity;
import com.galmevex.ui.adapter.CollectionTopicAdapter;

/**
 * Shows the user's collected topics in a RecyclerView, with swipe-to-refresh and paged load-more
 * through BaseQuickAdapter. Two page counters work together: currentPage is the page being
 * requested, and loadedPage is the last page whose reply was applied. Each request remembers its
 * page, and a reply is ignored if currentPage has moved on since, so a late reply cannot overwrite
 * newer data. Item child clicks are routed by view id, and a tap on the item root opens the topic
 * detail screen.
 */
public class CollectionTopicFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recycler_view;
    private View emptyView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    private CollectionTopicAdapter mAdapter;
    /**
     * Page for the request in flight; refresh sets it to 1 and load-more sets it to loadedPage +
     * 1.
     */
    private int currentPage = 1;
    /**
     * The last page whose reply was applied to the adapter.
     */
    private int loadedPage = 0;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the XML root are not applied.
        view = inflater.inflate(R.layout.fragment_qipei_topic, null);
        // initView must come first: setData attaches to recycler_view, refreshLayout and
        // emptyView.
        initView(view);
        setData();
        getTopicList();
        return view;
    }

    private void setData() {
        mAdapter = new CollectionTopicAdapter(R.layout.topic_list_item_layout2);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recycler_view);
        // Called while the adapter is still empty, before the first reply arrives.
        mAdapter.disableLoadMoreIfNotFullPage();
        // Because the empty view starts GONE, it does not show before the first reply.
        mAdapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(this);
    }

    private void getTopicList() {
        // Captured so the callback can compare it with currentPage when the reply arrives.
        final int requestedPage = currentPage;
        RetrofitClient.getInstance().createApi()
                .getCollcetList(BaseApp.getToken(), requestedPage)
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<CoolctionTopicBean>(getActivity(), refreshLayout, mAdapter) {
                    @Override
                    protected void onHandleSuccess(CoolctionTopicBean topicListBean) {
                        // Drops stale replies: if a page-3 load is in flight when the user
                        // refreshes, currentPage becomes 1 and the page-3 reply returns here
                        // without touching the list.
                        if (requestedPage != currentPage) {
                            return;
                        }
                        loadedPage = requestedPage;
                        if (topicListBean.getData() != null && topicListBean.getData().size() != 0) {
                            // Page 1 replaces the list, so a refresh discards earlier pages; later
                            // pages are appended.
                            if (currentPage == 1) {
                                mAdapter.setNewData(topicListBean.getData());
                            } else {
                                mAdapter.addData(topicListBean.getData());
                            }
                            // Load-more stops once the server's current page equals its last page;
                            // otherwise it stays enabled for the next request.
                            if (Integer.valueOf(topicListBean.getCurrent_page()) == (topicListBean.getLast_page())) {
                                mAdapter.loadMoreEnd();
                                mAdapter.setEnableLoadMore(false);
                            } else {
                                mAdapter.loadMoreComplete();
                                mAdapter.setEnableLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page 1 clears old items; an empty later page keeps what is
                            // already loaded and only ends load-more.
                            if (currentPage == 1) {
                                mAdapter.setNewData(null);
                            }
                            mAdapter.loadMoreEnd();
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initView(View view) {
        // Inflated with no parent because the adapter, not the fragment layout, hosts this view.
        emptyView = View.inflate(getContext(), R.layout.empty_topic, null);
        emptyView.setVisibility(View.GONE);
        refreshLayout = view.findViewById(R.id.refresh);
        recycler_view = view.findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks are routed by the clicked view's id; any other id is ignored.
        switch (view.getId()) {
            case R.id.applaud_layout:
                clickZan(position);
                break;
            case R.id.item_root_view:
                toTopicDetailActivity(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getTopicList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Built from loadedPage, not currentPage, so a page whose reply was dropped is requested
        // again: with loadedPage 2, this asks for page 3.
        currentPage = loadedPage + 1;
        getTopicList();
    }

    private void clickZan(int position) {

    }

    /**
     * 帖子详情
     *
     * @param position
     */
    private void toTopicDetailActivity(int position) {
        Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
        // The id is passed as a String by concatenating it with an empty string.
        intent.putExtra("topic_id", "" + mAdapter.getItem(position).getId());
        mContext.startActivity(intent);
    }
}
