// Stand-in for EaseUI's EaseChatRow: one message's row; subclasses inflate their layout into it,
// find their views and fill them from the message.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {

    protected final LayoutInflater inflater;
    protected final EMMessage message;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        setOrientation(VERTICAL);
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        onInflateView();
        onFindViewById();
        onSetUpView();
        // Sending completes at once here, so the row shows the message's final state straight away.
        onViewUpdate(message);
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    /** Shows the message's send state. */
    protected abstract void onViewUpdate(EMMessage msg);

    protected abstract void onSetUpView();
}
