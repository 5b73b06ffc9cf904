/*
 * Shows a paged list of messages for one MessageType passed in through the intent.
 * Pull-to-refresh, the first load and onRestart set the PageIndicator to refresh mode. Scrolling
 * to the end sets it to load-more mode. Each of these then calls getMessageList, which requests
 * the indicator's current page for the token and type. On success the reply is fed into the
 * indicator, the list's load-more state is set from the total, and the adapter is notified, or an
 * empty-state view is shown.
 */
package com.galmevex.ui.activity.message;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.msg.MessageDetail;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.MessageType;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.message.MessageListAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MessageListActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mToolbar;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;

    //消息类型
    private MessageType mMessageType;
    //页码器
    private PageIndicator<MessageDetail> mPageIndicator = new PageIndicator<>();
    private MessageListAdapter mMessageListAdapter;

    /**
     * MessageType travels as a Serializable extra under "msg_type", the key initUI reads back.
     */
    public static void start(Context context, MessageType orderStatus) {
        Intent starter = new Intent(context, MessageListActivity.class);
        starter.putExtra("msg_type", orderStatus);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_list_activity;
    }

    @Override
    protected void initUI() {
        // The cast relies on the intent coming from start; without the extra this is null and the
        // next call on mMessageType fails.
        mMessageType = (MessageType) getIntent().getSerializableExtra("msg_type");

        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText(mMessageType.getName());
        //下拉刷新
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh flag tells the indicator which page to report next; it has to be set
                // before getMessageList reads getPageNum.
                mPageIndicator.setPullRefresh(true);
                getMessageList();
            }
        });
        //上拉加载
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getMessageList();
            }
        });
        //列表适配器
        mMessageListAdapter = new MessageListAdapter(this, mPageIndicator.getAll(), mMessageType);
        mPageIndicator.bindAdapter(mListView, mMessageListAdapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPageIndicator.setPullRefresh(true);
        getMessageList();
    }

    @Override
    protected void initData() {
        mPageIndicator.setPullRefresh(true);
        getMessageList();
    }

    /**
     * The same request serves refresh and load-more; only the page number taken from the indicator
     * differs.
     */
    private void getMessageList() {
        ApiClient.getMessageApi().getMessageByType(ApiClient.toMap(
                new String[]{"page", mPageIndicator.getPageNum() + ""},
                new String[]{"token", getToken()},
                new String[]{"type", mMessageType.getValue()}
        ), new ApiCallback<Page<MessageDetail>>() {
            @Override
            public void onApiSuccess(Page<MessageDetail> data) {
                //停止刷新操作
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // A null page or a total of 0 shows the "no messages" error view instead of the
                // list.
                if (data != null && data.getTotal() != 0) {
                    // After adding, a total of 25 with 25 items held marks the list as having no
                    // more data; with 20 held it only ends this load, so another load-more can
                    // follow.
                    mPageIndicator.add(data.getData());
                    //数据已全部加载时不再加载更多
                    if (data.getTotal() == mPageIndicator.getAll().size())
                        mListView.hasNoMoreDatas();
                    else
                        mListView.loadComplete();
                    //notify
                    mMessageListAdapter.notifyDataSetChanged();
                } else {
                    showErrorView("暂无消息");
                }
            }
        });
    }
}
