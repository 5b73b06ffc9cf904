package com.galmevex.chat;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The message red dots of the screens that registered one: they show while chat messages are
 * unread. Hiding a dot is left to its screen (the server's unread count is set before onResume).
 */
public class EmMessageNotify {

    private static final EmMessageNotify INSTANCE = new EmMessageNotify();

    private final List<View> mViews = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static EmMessageNotify getInstance() {
        return INSTANCE;
    }

    public void addMessageListener() {
        EMClient.getInstance().chatManager().addMessageListener(messages -> mHandler.post(this::onResume));
    }

    public void addView(View view) {
        mViews.add(view);
    }

    public void removeView(View view) {
        mViews.remove(view);
    }

    public void onResume() {
        if (EMClient.getInstance().chatManager().getUnreadMessageCount() > 0) {
            for (View view : mViews) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
