/*
 * Shows one clear-history row. Tapping it opens a confirm dialog, and only a non-cancel choice
 * runs clearChatHistory. The title bar's left text uses this activity as its click listener.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * 聊天设置: clears the chat history kept on this device.
 */
public class ConversationSettingActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitleBar mTitle;

    public static void start(Context context) {
        Intent starter = new Intent(context, ConversationSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.conversation_setting_activity;
    }

    @Override
    protected void initUI() {
        mTitle = (CommonTitleBar) findViewById(R.id.title);
        mTitle.setLeftTextClickListener(this);
        findViewById(R.id.rl_clear_chat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs for every click, including the title text, before the clear row
        // is checked.
        super.onClick(v);
        if (v.getId() == R.id.rl_clear_chat) {
            new AlertView.Builder()
                    .setContext(this)
                    .setTitle("温馨提示")
                    .setMessage("您确认要清空全部聊天记录吗？")
                    .setStyle(AlertView.Style.Alert)
                    .setCancelText("取消")
                    .setDestructive("清空")
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int pos) {
                            // Any position other than the cancel position counts as confirmation;
                            // the dialog's only other choice is the destructive one.
                            if (pos != AlertView.CANCELPOSITION) {
                                clearChatHistory();
                            }
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Empties the messages of every local conversation.
     */
    private void clearChatHistory() {
        // Only the messages are cleared; the conversation entries themselves stay in the chat
        // client's map.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            conversation.clearAllMessages();
        }
        // The success toast follows the loop unconditionally; no result is checked.
        showToastSuccess("清除成功");
    }
}
