// Stand-in for EaseUI's EaseChatMessageList: the list of a conversation's messages. Messages the
// custom row provider takes get its rows; the others a plain text row built in code. A tap on a
// row goes to the chat helper as a bubble click. Rows are built afresh for each message (none is
// recycled), so the provider's row-type numbers are not needed.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * There is no pull-down to load older messages, unlike EaseUI's message list, which wraps its
 * ListView in a SwipeRefreshLayout for that.
 */
public class EaseChatMessageList extends ListView {

    private EMConversation conversation;
    private EaseCustomChatRowProvider provider;
    private EaseChatFragment.EaseChatFragmentHelper helper;
    private final MessageAdapter adapter = new MessageAdapter();

    public EaseChatMessageList(Context context) {
        super(context);
        setDivider(null);
    }

    public void init(EMConversation conversation, EaseCustomChatRowProvider provider,
                     EaseChatFragment.EaseChatFragmentHelper helper) {
        this.conversation = conversation;
        this.provider = provider;
        this.helper = helper;
        setAdapter(adapter);
        refreshSelectLast();
    }

    /** Reloads the conversation's messages and scrolls to the newest. */
    public void refreshSelectLast() {
        adapter.messages = new ArrayList<>(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        if (getCount() > 0) {
            setSelection(getCount() - 1);
        }
    }

    private final class MessageAdapter extends BaseAdapter {

        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            EaseChatRowPresenter presenter = provider != null ? provider.getCustomChatRow(message, position, this) : null;
            View row = presenter != null ? presenter.createChatRow(getContext(), message, position, this) : textRow(message);
            row.setOnClickListener(v -> {
                if (helper != null) {
                    helper.onMessageBubbleClick(message);
                }
            });
            row.setOnLongClickListener(v -> {
                if (helper != null) {
                    helper.onMessageBubbleLongClick(message);
                }
                return true;
            });
            return row;
        }

        private View textRow(EMMessage message) {
            Context context = getContext();
            int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
            // The plain row has no avatar or nickname, unlike EaseUI's built-in rows, and it shows
            // a time on every message, where EaseUI shows one only when a message is not close in
            // time to the one before it.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            TextView time = new TextView(context);
            time.setTextSize(12);
            time.setTextColor(Color.GRAY);
            time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getMsgTime())));
            row.addView(time);
            TextView text = new TextView(context);
            text.setPadding(pad, pad, pad, pad);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(message.direct() == EMMessage.Direct.SEND ? Color.rgb(0xA8, 0xE0, 0x8C) : Color.WHITE);
            text.setText(message.getBody().getMessage());
            row.addView(text);
            return row;
        }
    }
}
