// Stand-in for the Hyphenate (Easemob) IM SDK's EMClient. There is no chat server: accounts need no
// registration, login just makes the user current, and conversations live in memory until logout.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "username or password is empty");
        }
    }

    /**
     * Any non-empty password is accepted, and the callback runs at once on the calling thread
     * before login returns, while the SDK answers later from its own thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError(EMError.USER_ILLEGAL_ARGUMENT, "username or password is empty");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    /**
     * unbindToken is ignored, and the callback runs at once on the calling thread.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        chatManager.clear();
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
