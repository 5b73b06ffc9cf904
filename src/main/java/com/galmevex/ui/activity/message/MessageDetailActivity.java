/*
 * Shows the full content of one message in a web view. start passes the message id as an "id"
 * extra. initUI reads that id, and initData sends it with the token to getMessageInfo. The
 * returned content is handed to showWebViewData.
 */
package com.galmevex.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.msg.MessageDetail;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;

public class MessageDetailActivity extends BaseActivity {
    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.webView)
    WebView mWebView;

    /**
     * Message id from the launching intent; it is 0 when the activity was started without an "id"
     * extra.
     */
    private int mMsgId;

    /**
     * The extra key must match the one read in initUI.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, MessageDetailActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_detail_activity;
    }

    @Override
    protected void initUI() {
        // The id is read in initUI, so initData relies on initUI having run first to send the
        // right id.
        mMsgId = getIntent().getIntExtra("id", 0);
        mTitle.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        ApiClient.getMessageApi().getMessageInfo(ApiClient.toMap(
                new String[]{"token", getToken()},
                new String[]{"id", mMsgId + ""}
                ),
                new ApiCallback<MessageDetail>() {
                    @Override
                    public void onApiSuccess(MessageDetail data) {
                        // Only the content body is rendered; other fields of the detail are not
                        // shown on this screen.
                        showWebViewData(mWebView, data.getContent());
                    }
                }
        );
    }
}
