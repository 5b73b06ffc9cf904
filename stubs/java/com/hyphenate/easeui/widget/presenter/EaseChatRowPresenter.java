// Stand-in for EaseUI's EaseChatRowPresenter: makes the row of one kind of message.
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public abstract class EaseChatRowPresenter {

    public EaseChatRow createChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return onCreateChatRow(context, message, position, adapter);
    }

    protected abstract EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter);
}
