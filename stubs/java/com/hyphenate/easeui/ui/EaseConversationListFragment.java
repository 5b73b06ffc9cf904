// Stand-in for EaseUI's EaseConversationListFragment, built in code: one row per conversation that
// has messages (partner's avatar and nickname, last message, time), newest first, reloaded on every resume.
// Rows sit in a plain vertical layout, so the list also works inside a scrolling page.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private LinearLayout listLayout;
    private EaseConversationListItemClickListener itemClickListener;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the rows are built here, while EaseUI's fragment also puts a title bar and a search
        // box above its conversation list.
        listLayout = new LinearLayout(inflater.getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        return listLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, (a, b) ->
                Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        listLayout.removeAllViews();
        for (EMConversation conversation : conversations) {
            listLayout.addView(row(conversation));
        }
    }

    /**
     * Rows show no unread-message count, unlike EaseUI's conversation list, which marks each
     * conversation with its number of unread messages.
     */
    private View row(final EMConversation conversation) {
        Context context = getActivity();
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        EMMessage last = conversation.getLastMessage();
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        ImageView avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        EaseUI.EaseUserProfileProvider profiles = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = profiles != null ? profiles.getUser(conversation.conversationId()) : null;
        showAvatar(avatar, user != null ? user.getAvatar() : null);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(4 * pad, 4 * pad);
        avatarParams.rightMargin = pad;
        row.addView(avatar, avatarParams);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setTextColor(Color.BLACK);
        name.setTextSize(16);
        // Group and chat-room conversations get a user's nickname and avatar lookup here, whereas
        // EaseUI's list shows the group's name and a group avatar for them.
        name.setText(EaseUI.getInstance().getNickname(conversation.conversationId()));
        texts.addView(name);
        TextView message = new TextView(context);
        message.setSingleLine();
        message.setText(last.getBody().getMessage());
        texts.addView(message);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView time = new TextView(context);
        time.setTextColor(Color.GRAY);
        time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last.getMsgTime())));
        row.addView(time);
        row.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onListItemClicked(conversation);
            }
        });
        return row;
    }

    /** An avatar is a drawable's resource id (as text) or the address of an image. */
    private void showAvatar(ImageView view, String avatar) {
        if (avatar == null || avatar.isEmpty()) {
            view.setBackgroundColor(Color.LTGRAY);
        } else if (avatar.matches("\\d+")) {
            view.setImageResource(Integer.parseInt(avatar));
        } else {
            view.setBackgroundColor(Color.LTGRAY);
            Glide.with(this).load(avatar).into(view);
        }
    }
}
