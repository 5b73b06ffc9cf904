/*
 * EaseUI calls onCreateChatRow for each message this presenter handles. It answers with an
 * EaseChatRowOnGoods built from the message, position and adapter.
 */
package com.galmevex.chat.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * Rows of goods cards still waiting to be sent.
 */
public class EaseChatOnGoodsPresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowOnGoods(context, message, position, adapter);
    }
}
