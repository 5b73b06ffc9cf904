/*
 * One shared instance is created lazily. init must run before EaseUI asks for a profile, so the
 * provider is in place. Profiles enter the map only through saveContact, while login state, the
 * current user and logout pass straight to EMClient.
 */
package com.galmevex.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat set-up and state: login state of the IM client and the chat partners' profiles (nickname,
 * avatar) that the chat screens show.
 */
public class DemoHelper {

    private static DemoHelper instance;

    /**
     * Keyed by chat username. A ConcurrentHashMap rejects null keys, so saving a user with a null
     * username or looking up a null name throws NullPointerException.
     */
    private final Map<String, EaseUser> mContacts = new ConcurrentHashMap<>();
    private final DemoModel mModel = new DemoModel();
    private final UserProfileManager mUserProfileManager = new UserProfileManager();

    /**
     * Synchronized so two first calls cannot create two helpers.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // The provider returns the saved EaseUser, or null for a username never saved.
        EaseUI.getInstance().setUserProfileProvider(username -> mContacts.get(username));
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public String getCurrentUsernName() {
        return EMClient.getInstance().getCurrentUser();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    /**
     * A second save under the same username replaces the earlier profile.
     */
    public void saveContact(EaseUser user) {
        mContacts.put(user.getUsername(), user);
    }

    public DemoModel getModel() {
        return mModel;
    }

    public UserProfileManager getUserProfileManager() {
        return mUserProfileManager;
    }
}
