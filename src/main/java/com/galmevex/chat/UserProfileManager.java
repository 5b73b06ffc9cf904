package com.galmevex.chat;

import com.galmevex.chat.utils.PreferenceManager;

/**
 * The current user's chat profile. Nickname and avatar come from the app's own user info
 * (EmUtils.saveCurrentUserInfo) and are kept by PreferenceManager; the chat service holds no
 * profile of its own.
 */
public class UserProfileManager {

    /**
     * Nothing to fetch: the profile is already kept locally.
     */
    public void asyncGetCurrentUserInfo() {
    }

    public boolean updateCurrentUserNickName(String nickName) {
        PreferenceManager.getInstance().setCurrentUserNick(nickName);
        return true;
    }

    /**
     * There is no avatar store on the chat service, so nothing is uploaded and no url comes back.
     */
    public String uploadUserAvatar(byte[] data) {
        return null;
    }
}
