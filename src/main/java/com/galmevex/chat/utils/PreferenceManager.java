/*
 * One lazily created instance wraps the private "saveInfo" preferences of the app context. Setters
 * write the nickname or avatar under fixed keys, and getters read them back.
 */
package com.galmevex.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmevex.global.BaseApp;

/**
 * The current user's chat nickname and avatar, kept in shared preferences.
 */
public class PreferenceManager {

    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String SHARED_KEY_CURRENTUSER_NICK = "SHARED_KEY_CURRENTUSER_NICK";
    private static final String SHARED_KEY_CURRENTUSER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";

    private static PreferenceManager instance;

    private final SharedPreferences mPreferences;

    private PreferenceManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized lazy creation. BaseApp.getContext must already return a context on the first
     * call, since the constructor opens the preferences from it.
     */
    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager(BaseApp.getContext());
        }
        return instance;
    }

    public void setCurrentUserNick(String nick) {
        // apply writes to disk in the background but updates the in-memory copy at once, so a
        // following getCurrentUserNick already sees the new value.
        mPreferences.edit().putString(SHARED_KEY_CURRENTUSER_NICK, nick).apply();
    }

    public void setCurrentUserAvatar(String avatar) {
        mPreferences.edit().putString(SHARED_KEY_CURRENTUSER_AVATAR, avatar).apply();
    }

    public String getCurrentUserNick() {
        // Null when no nickname has been saved, so callers must handle that case.
        return mPreferences.getString(SHARED_KEY_CURRENTUSER_NICK, null);
    }

    public String getCurrentUserAvatar() {
        // Null when no avatar has been saved.
        return mPreferences.getString(SHARED_KEY_CURRENTUSER_AVATAR, null);
    }
}
