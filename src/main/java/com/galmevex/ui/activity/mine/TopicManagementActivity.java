/*
 * Shows the signed-in user's topics in a paged list that supports pull-to-refresh and load-more.
 * initUI builds the views, wires the toolbar, creates the adapter and then fetches page 1. Refresh
 * and load-more both set currentPage and call getTopicList, whose success handler fills the
 * adapter and switches its load-more state. Item child clicks either toggle a praise through a
 * separate callback-style API, updating the item in place, or open the topic detail screen.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.TopicInfoResponse;
import com.galmevex.bean.TopicListBean;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiClient;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.RecyclerViewDivider;
import com.galmevex.ui.activity.topic.TopicDetailActivity;
import com.galmevex.ui.activity.topic.TopicVipActivity;
import com.galmevex.ui.adapter.MyTopicAdapter;
import com.galmevex.util.PrefereUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicManagementActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycler_view;
    private LinearLayoutManager mLinearLayoutManager;
    private View emptyView;
    private MyTopicAdapter mAdapter;
    @Bind(R.id.toolbar)
    CommonTitleBar toolbar;
    /**
     * Page most recently requested; responses for any other page are ignored.
     */
    private int currentPage = 1;
    /**
     * Last page that returned non-empty data; load-more asks for the page after it.
     */
    private int loadedPage = 1;
    private View view;


    public static void start(Context context) {
        Intent starter = new Intent(context, TopicManagementActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_management_activity;
    }

    @Override
    protected void initUI() {
        // initView must run before setData, because the adapter setup uses recycler_view,
        // emptyView and refreshLayout created there.
        initView();
        initEvent();
        setData();
        getTopicList();
    }

    private void setData() {
        mAdapter = new MyTopicAdapter(R.layout.item_topic_my);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recycler_view);
        // Called before any data is added, so load-more starts from the library's not-full-page
        // check.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(this);
    }

    private void getTopicList() {
        // Captures the page so a stale reply can be dropped, e.g. refresh sets currentPage to 1
        // while page 3 is loading, and the page-3 reply (requestedPage 3) is then ignored.
        final int requestedPage = currentPage;
        RetrofitClient.getInstance().createApi()
                .getUserTopic(BaseApp.getToken(), currentPage)
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<TopicListBean>(this, refreshLayout, mAdapter) {
                    @Override
                    protected void onHandleSuccess(TopicListBean topicListBean) {
                        if (requestedPage != currentPage) {
                            return;
                        }

                        // Null or empty data: page 1 clears the list; on every page load-more ends
                        // and the empty view is shown.
                        if (topicListBean.getData() == null || topicListBean.getData().size() == 0) {
                            if (currentPage == 1) {
                                mAdapter.setNewData(null);
                            }
                            mAdapter.loadMoreEnd();
                            emptyView.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Advances only on non-empty data, so an empty reply leaves the next
                        // load-more asking for the same page again.
                        loadedPage = currentPage;
                        if (currentPage == 1) {
                            mAdapter.setNewData(topicListBean.getData());
                        } else {
                            mAdapter.addData(topicListBean.getData());
                        }
                        // Stops load-more when the server's current page equals its last page,
                        // e.g. current 3 and last 3 ends paging, while current 2 and last 3 keeps
                        // it enabled.
                        if (Integer.valueOf(topicListBean.getCurrent_page()) ==
                                topicListBean.getLast_page()) {
                            mAdapter.loadMoreEnd();
                            mAdapter.setEnableLoadMore(false);

                        } else {
                            mAdapter.loadMoreComplete();
                            mAdapter.setEnableLoadMore(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
    private void initView() {
        // Inflated without a parent and hidden; the adapter shows it as its empty view and the
        // fetch makes it visible on empty data.
        emptyView = View.inflate(this, R.layout.empty_topic, null);
        emptyView.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.addItemDecoration(new RecyclerViewDivider(this,
                LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(this, R.color.line1)));
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManager);
        view = findViewById(R.id.layout);
    }
    private void initEvent() {
        toolbar.setLeftTextClickListener(this);
        // The toolbar's refresh action opens TopicVipActivity instead of reloading the list.
        toolbar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicVipActivity.start(TopicManagementActivity.this);
            }
        });
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the clicked child id: the applaud area toggles praise, the row root opens
        // details, and other ids are ignored.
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
        // Refresh restarts at page 1; loadedPage is only updated once that page returns data.
        currentPage = 1;
        getTopicList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is set from the last loaded page before the request, so after page 1 the
        // request asks for page 2.
        currentPage = loadedPage + 1;
        getTopicList();
    }

    private void clickZan(final int position) {
        // The bean is captured before the async call, so the callback edits this same object
        // rather than looking it up again by position.
        final TopicListBean.DataBean item = mAdapter.getItem(position);
        ApiClient.getTopicApi().praise(PrefereUtils.getInstance().getToken(),
                item.getId() +
                        "", new Callback<TopicInfoResponse>() {
            @Override
            public void success(TopicInfoResponse topicInfoResponse, Response response) {
                if (topicInfoResponse.isOk()) {
                    // is_praise 1 means already praised: it is cleared and the count drops, e.g. 5
                    // becomes 4; otherwise it is set and the count rises, e.g. 5 becomes 6.
                    if (item.getIs_praise() == 1) {
                        showToastSuccess("\u53d6\u6d88\u8d5e\u6210\u529f");
                        item.setIs_praise(0);
                        // The count is turned into text and parsed back before the arithmetic.
                        String praise_num = item.getPraise_num() + "";
                        int new_praise_num = Integer.parseInt(praise_num) - 1;
                        item.setPraise_num(new_praise_num);
                    } else {
                        showToastSuccess("\u70b9\u8d5e\u6210\u529f");
                        item.setIs_praise(1);
                        String praise_num = item.getPraise_num() + "";
                        int new_praise_num = Integer.parseInt(praise_num) + 1;
                        item.setPraise_num(new_praise_num);
                    }
                    // A full notify redraws the changed praise state, since only the bean was
                    // edited.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A rejected request leaves the item unchanged and shows the server's message.
                    showToastError(topicInfoResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Network failure also leaves the praise state untouched.
                showToastError("网络错误，请重试");
            }
        });
    }
    private void toTopicDetailActivity(int position) {
        Intent intent = new Intent(this, TopicDetailActivity.class);
        // The detail screen receives the topic id as a string under "topic_id" and the category
        // name under "type".
        intent.putExtra("topic_id", mAdapter.getItem(position).getId() + "");
        intent.putExtra("type", mAdapter.getItem(position).getCategory_name());
        startActivity(intent);
    }
}
