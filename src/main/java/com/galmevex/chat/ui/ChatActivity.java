/*
 * start packs the partner's user name, the single-chat type and the goods into the Intent. initUI
 * hands those extras unchanged to a ChatFragment as its arguments, which is how the fragment
 * learns whom to chat with.
 */
package com.galmevex.chat.ui;

import android.app.Activity;
import android.content.Intent;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.hyphenate.easeui.EaseConstant;

/**
 * Single chat with toUserName in a ChatFragment; the optional goods are offered as a card to send.
 */
public class ChatActivity extends BaseActivity {

    public static void start(Activity context, String toUserName, SimpleGoodsInfo goods) {
        Intent starter = new Intent(context, ChatActivity.class);
        starter.putExtra(EaseConstant.EXTRA_USER_ID, toUserName);
        starter.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        // Null is allowed here: the conversation list starts a chat with no goods.
        starter.putExtra("goods", goods);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    protected void initUI() {
        // After recreation the fragment manager restores the existing fragment in this container,
        // so a new one is added only when none is found. Without this check two chat fragments
        // would stack.
        if (getSupportFragmentManager().findFragmentById(R.id.chat_fragment_container) == null) {
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chat_fragment_container, chatFragment)
                    .commit();
        }
    }
}
