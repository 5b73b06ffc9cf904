// Stand-in for the Hyphenate (Easemob) IM SDK's EMPushManager: no push service here, so the nickname
// shown in pushes is taken and dropped.
package com.hyphenate.chat;

public class EMPushManager {

    public boolean updatePushNickname(String nickname) {
        return true;
    }
}
