package com.galmevex.chat.ui;

import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseConversationListFragment;

/**
 * The user's chats; a tap opens the chat with that partner.
 */
public class ConversationListFragment extends EaseConversationListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setConversationListItemClickListener(conversation ->
                ChatActivity.start(getActivity(), conversation.conversationId(), null));
    }
}
