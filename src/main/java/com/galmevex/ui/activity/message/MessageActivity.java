/*
 * Shows a message hub with four category rows (system, logistics, order, refund), each with a
 * latest title, time and unread badge, and hosts a conversation list fragment in a container.
 * initUI sets up title-bar handling, pull-to-refresh and the fragment. initData fetches the
 * summary for the user's token, and pull-to-refresh and onRestart call it again. On success the
 * result is stored in mMessageResult, the rows are repainted from it, and the refresh spinner
 * stops. Tapping a row opens MessageListActivity for the matching MessageType.
 */
package com.galmevex.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.msg.MessageDetail;
import com.galmevex.bean.msg.NewMessageResult;
import com.galmevex.chat.ui.ConversationListFragment;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.MessageType;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.TimeUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.chat_message_container)
    FrameLayout mChatMessageContainer;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    @Bind(R.id.sys_unread_count)
    TextView mSysUnreadCount;
    @Bind(R.id.sys_msg_time)
    TextView mSysMsgTime;
    @Bind(R.id.sys_msg_tip)
    TextView mSysMsgTip;
    @Bind(R.id.logistics_unread_count)
    TextView mLogisticsUnreadCount;
    @Bind(R.id.logistics_msg_time)
    TextView mLogisticsMsgTime;
    @Bind(R.id.logistics_msg_tip)
    TextView mLogisticsMsgTip;
    @Bind(R.id.order_unread_count)
    TextView mOrderUnreadCount;
    @Bind(R.id.order_msg_time)
    TextView mOrderMsgTime;
    @Bind(R.id.order_msg_tip)
    TextView mOrderMsgTip;
    @Bind(R.id.refund_unread_count)
    TextView mRefundUnreadCount;
    @Bind(R.id.refund_msg_time)
    TextView mRefundMsgTime;
    @Bind(R.id.refund_msg_tip)
    TextView mRefundMsgTip;

    /**
     * Latest summary from the server, null until the first successful fetch; showNewMessage reads
     * it, and it is only called right after it is assigned.
     */
    private NewMessageResult mMessageResult;

    /**
     * Takes no extras; the screen loads everything from the network with the current token.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MessageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity;
    }

    @Override
    protected void initUI() {
        mTitle.setLeftTextClickListener(this);
        mTitle.setFocusable(true);
        // Without focusable-in-touch-mode, requestFocus on the title bar would have no effect
        // while the user is touching the screen.
        mTitle.setFocusableInTouchMode(true);
        mTitle.requestFocus();
        //设置刷新消息
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh goes through initData, whose success callback calls refreshComplete to
                // hide the pull indicator.
                initData();
            }
        });
        // Fills the chat container; doing it from initUI puts a new fragment in place each time
        // the UI is built.
        replaceFragment();
    }

    @OnClick({R.id.system_msg_layout, R.id.logistics_msg_layout, R.id.order_msg_layout, R.id.refund_msg_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.system_msg_layout:
                MessageListActivity.start(this, MessageType.SYS);
                break;
            case R.id.logistics_msg_layout:
                MessageListActivity.start(this, MessageType.LOGISTICS);
                break;
            case R.id.order_msg_layout:
                MessageListActivity.start(this, MessageType.ORDER);
                break;
            case R.id.refund_msg_layout:
                MessageListActivity.start(this, MessageType.REFUND);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the summary again when the activity comes back into view, so badges and latest
        // titles catch up with what happened on other screens.
        initData();
    }

    @Override
    protected void initData() {
        ApiClient.getMessageApi().getNewMessage(ApiClient.toMap(
                new String[]{"token", getToken()}
        ), new ApiCallback<NewMessageResult>() {
            @Override
            public void onApiSuccess(NewMessageResult data) {
                // The result is stored before showNewMessage runs because that method reads the
                // field, not a parameter.
                mMessageResult = data;
                showNewMessage();
                //数据获得后，停止刷新操作
                mPtrClassicFrameLayout.refreshComplete();
            }
        });
    }

    private void replaceFragment() {
        // commitAllowingStateLoss does not throw if the activity state is already saved, at the
        // cost that the replacement can be lost if that state is later restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.chat_message_container, new ConversationListFragment())
                .commitAllowingStateLoss();
    }

    /**
     * Each category getter is dereferenced directly, so the summary must include all four
     * categories; only a missing info object or missing fields inside it are tolerated by the
     * helpers.
     */
    private void showNewMessage() {
        //消息内容
        showMessageTip(mSysMsgTip, mMessageResult.getSys().getInfo());
        showMessageTip(mLogisticsMsgTip, mMessageResult.getLogistics().getInfo());
        showMessageTip(mOrderMsgTip, mMessageResult.getOrder().getInfo());
        showMessageTip(mRefundMsgTip, mMessageResult.getRefund().getInfo());
        //消息时间
        showMessageTime(mSysMsgTime, mMessageResult.getSys().getInfo());
        showMessageTime(mLogisticsMsgTime, mMessageResult.getLogistics().getInfo());
        showMessageTime(mOrderMsgTime, mMessageResult.getOrder().getInfo());
        showMessageTime(mRefundMsgTime, mMessageResult.getRefund().getInfo());
        //消息数量
        showUnReadCount(mSysUnreadCount, mMessageResult.getSys().getNum());
        showUnReadCount(mLogisticsUnreadCount, mMessageResult.getLogistics().getNum());
        showUnReadCount(mOrderUnreadCount, mMessageResult.getOrder().getNum());
        showUnReadCount(mRefundUnreadCount, mMessageResult.getRefund().getNum());
    }

    private void showMessageTip(TextView tv, MessageDetail messageDetail) {
        // A null detail or title leaves the previous text in place rather than clearing it.
        if (messageDetail != null && messageDetail.getTitle() != null)
            tv.setText(messageDetail.getTitle());
    }

    private void showMessageTime(TextView tv, MessageDetail messageDetail) {
        // add_time is in seconds, and multiplying by 1000L makes the product a long in
        // milliseconds, for example 1,500,000,000 giving 1,500,000,000,000, which an int would
        // overflow; zero leaves the old text.
        if (messageDetail != null && messageDetail.getAdd_time() != 0)
            tv.setText(TimeUtil.getStandardDate(messageDetail.getAdd_time() * 1000L));
    }

    private void showUnReadCount(TextView tv, int num) {
        // INVISIBLE rather than GONE keeps the row layout steady; num 3 shows a badge reading 3,
        // while 0 or a negative value hides it even though the text is still set.
        tv.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
        tv.setText(String.valueOf(num));
    }
}
