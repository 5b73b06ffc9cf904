// Stand-in for the Hyphenate (Easemob) IM SDK's EMPushManager: keeps the nickname shown in pushes.
package com.hyphenate.chat;

public class EMPushManager {

    private volatile String pushNickname;

    public boolean updatePushNickname(String nickname) {
        pushNickname = nickname;
        return true;
    }
}
