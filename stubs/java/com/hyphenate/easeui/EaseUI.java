// Stand-in for EaseUI's EaseUI: where the chat screens get the users' profiles (nicknames, avatars) from.
package com.hyphenate.easeui;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI INSTANCE = new EaseUI();

    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    /** The user's nickname if the provider knows one, else the username. */
    public String getNickname(String username) {
        EaseUser user = userProvider != null ? userProvider.getUser(username) : null;
        return user != null && user.getNickname() != null ? user.getNickname() : username;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
