// Stand-in for the Hyphenate (Easemob) IM SDK's EMGroupManager: no groups without a chat server.
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
