// Stand-in for the Hyphenate (Easemob) IM SDK's EMMessageListener (incoming messages).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
