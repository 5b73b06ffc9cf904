/*
 * Keeps the app's settings in one private SharedPreferences file, reached only through a lazily
 * created singleton: the login flag, session and account strings, location, profile images, shop
 * id, printer address and first-open flag. Each getter reads from the file's in-memory map. Each
 * setter writes one key with apply(), so a saved value reads back at once in this process. Strings
 * default to "", and the two flags and the shop id have their own defaults.
 */
package com.galmevex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmevex.global.BaseApp;

/**
 * The app's own settings in one SharedPreferences file.
 */
public class PrefereUtils {

    private static final String NAME = "galmevex_prefs";

    private static final String KEY_LOGIN = "login";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LAST_PHONE = "last_phone";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_CITY = "city";
    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_USER_BANNER = "user_banner";
    private static final String KEY_MY_SHOP_ID = "my_shop_id";
    private static final String KEY_DEFAULT_PRINTER = "default_printer";
    private static final String KEY_FIRST_OPEN = "first_open";

    private static PrefereUtils sInstance;

    private final SharedPreferences mPrefs;

    private PrefereUtils(Context context) {
        mPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized stops two threads from creating two instances; the first call needs
     * BaseApp.getContext() to return a context already.
     */
    public static synchronized PrefereUtils getInstance() {
        if (sInstance == null) {
            sInstance = new PrefereUtils(BaseApp.getContext());
        }
        return sInstance;
    }

    private void put(String key, String value) {
        // apply() updates memory at once and writes the file in the background, without reporting
        // a failed write.
        mPrefs.edit().putString(key, value).apply();
    }

    private String get(String key) {
        // A missing key reads as "", and saving null removes the key, so these getters never
        // return null.
        return mPrefs.getString(key, "");
    }

    public boolean isLogin() {
        // False until fixLoginStatus(true) has been saved, so a fresh install starts logged out.
        return mPrefs.getBoolean(KEY_LOGIN, false);
    }

    public void fixLoginStatus(boolean login) {
        mPrefs.edit().putBoolean(KEY_LOGIN, login).apply();
    }

    public String getToken() {
        return get(KEY_TOKEN);
    }

    public void saveToken(String token) {
        put(KEY_TOKEN, token);
    }

    public String getLastPhone() {
        return get(KEY_LAST_PHONE);
    }

    public void saveLastPhone(String phone) {
        put(KEY_LAST_PHONE, phone);
    }

    public String getPassword() {
        return get(KEY_PASSWORD);
    }

    public void savePassword(String password) {
        put(KEY_PASSWORD, password);
    }

    public String getCity() {
        return get(KEY_CITY);
    }

    public void saveCity(String city) {
        put(KEY_CITY, city);
    }

    public String getCityId() {
        return get(KEY_CITY_ID);
    }

    public void saveCityId(String cityId) {
        put(KEY_CITY_ID, cityId);
    }

    public String getAvatar() {
        return get(KEY_AVATAR);
    }

    public void saveAvatar(String avatar) {
        put(KEY_AVATAR, avatar);
    }

    public String getUserBanner() {
        return get(KEY_USER_BANNER);
    }

    public void saveUserBanner(String banner) {
        put(KEY_USER_BANNER, banner);
    }

    /**
     * 0 when the user has no approved shop.
     */
    public int getMyShopId() {
        return mPrefs.getInt(KEY_MY_SHOP_ID, 0);
    }

    public void saveMyShopId(int shopId) {
        // Stored as an int, unlike the string keys, so it must be read back with getInt, as
        // getMyShopId does.
        mPrefs.edit().putInt(KEY_MY_SHOP_ID, shopId).apply();
    }

    /**
     * Address of the bluetooth receipt printer, "" when none was chosen.
     */
    public String getDefaultPrinter() {
        return get(KEY_DEFAULT_PRINTER);
    }

    public void saveDefaultPrinter(String address) {
        put(KEY_DEFAULT_PRINTER, address);
    }

    /**
     * True until the guide has been passed once (saveFirstOpen(false)).
     */
    public boolean isFirstOpen() {
        return mPrefs.getBoolean(KEY_FIRST_OPEN, true);
    }

    public void saveFirstOpen(boolean firstOpen) {
        mPrefs.edit().putBoolean(KEY_FIRST_OPEN, firstOpen).apply();
    }
}
