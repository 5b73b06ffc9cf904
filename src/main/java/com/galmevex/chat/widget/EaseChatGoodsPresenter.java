/*
 * EaseUI's row presenter asks onCreateChatRow for the view of a message. This one builds an
 * EaseChatRowGoods from the message, its list position and the adapter.
 */
package com.galmevex.chat.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * Rows of sent and received goods messages.
 */
public class EaseChatGoodsPresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowGoods(context, message, position, adapter);
    }
}
