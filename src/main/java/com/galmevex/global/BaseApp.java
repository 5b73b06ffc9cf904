/*
 * Application class that starts third-party SDKs in every process except the map and push ones,
 * and keeps the session state (login flag, token, city, city id) in static fields mirrored in
 * PrefereUtils. Getters fill an empty cached field from preferences on first use, and save methods
 * write preferences and cache together. onCreate must run before the static helpers that use
 * getContext. loginOut tears the session down in memory, preferences, chat and push before routing
 * to the login screen.
 */
package com.galmevex.global;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.galmevex.R;
import com.galmevex.chat.DemoHelper;
import com.galmevex.chat.EmMessageNotify;
import com.galmevex.chat.EmUtils;
import com.galmevex.core.ActivitysManager;
import com.galmevex.core.CrashHandler;
import com.galmevex.jpush.JPushUtil;
import com.galmevex.share.ShareInterface;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.mine.SettingActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.LogKw;
import com.galmevex.util.PrefereUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import okhttp3.OkHttpClient;

public class BaseApp extends MultiDexApplication {

    private static boolean sLogin;
    private static String sToken;
    private static String city;
    private static String city_id;
    public static String sPackageName = "";
    private static BaseApp sBaseApp = null;



    @Override
    public void onCreate() {
        super.onCreate();


        // Keeps the first instance only; getContext returns null until this has run.
        if (sBaseApp == null) {
            sBaseApp = this;
        }
        sPackageName = getAppPackageName();
        // Login flag and token are loaded before the SDK block because initJPush checks isLogin to
        // decide whether to resume push.
        sLogin = PrefereUtils.getInstance().isLogin();
        sToken = PrefereUtils.getInstance().getToken();

        String currentProcessName = BaseUtils.getProcessName(this, android.os.Process.myPid());

        // Each process of the app runs onCreate; processes whose name ends in "baidu" or
        // "pushcore" skip all initialization, while a null name takes the full path.
        if (currentProcessName != null && (currentProcessName.endsWith("baidu") || currentProcessName.endsWith("pushcore"))) {
            //跳过百度地图，极光推送等进程初始化
        } else {
            LogKw.e(currentProcessName);
            CrashHandler.getInstance().initCrashHandler(this);
            initOkHttp();

            initZXing();
            initEMchat();
            initUmShare();
            initBugly();
            initBaiduMap();
            initJpush();
        }


    }

    private void initJpush() {
        JPushUtil.initJPush(getApplicationContext());
    }

    private void initBaiduMap() {
        SDKInitializer.initialize(getApplicationContext());
    }


    /**
     * 统一配置升级管理
     */
    private void initBugly() {

        // Upgrade dialogs appear only on these two activities.
        Beta.canShowUpgradeActs.add(SettingActivity.class);
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        Beta.upgradeDialogLayoutId = R.layout.auto_update_dialog;
        Bugly.init(getApplicationContext(), getString(R.string.buglay_appid), false);

    }

    private void initUmShare() {
        ShareInterface.init(this);
    }

    /**
     * 初始化环信
     */
    private void initEMchat() {
        DemoHelper.getInstance().init(this);
        EmMessageNotify.getInstance().addMessageListener();
    }

    /**
     * 初始化zxing
     */
    private void initZXing() {
        ZXingLibrary.initDisplayOpinion(this);
    }

    /**
     * 初始化ok http
     */
    private void initOkHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("okhttp", true))
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 获取包名
     *
     * @return
     */
    public String getAppPackageName() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Returns "" when the package info is missing or the lookup fails.
            return pi == null ? "" : pi.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }


    public static Context getContext() {
        return sBaseApp;
    }

    public static boolean isLogin() {
        // Both the flag and a non-empty token are needed; only the static fields are read, not
        // preferences.
        return sLogin && !TextUtils.isEmpty(sToken);
    }


    private static void startLoginActivity() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // Needed because the intent is started from the application context, which has no task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }


    public static void loginOut() {
        // Session is cleared in memory and preferences first, then chat and push are logged out,
        // and all activities are closed before the login screen starts.
        sLogin = false;
        PrefereUtils.getInstance().fixLoginStatus(false);
        sToken = "";
        PrefereUtils.getInstance().saveToken("");
        PrefereUtils.getInstance().saveLastPhone("");
        PrefereUtils.getInstance().savePassword("");
        EmUtils.loginOutEm();
        JPushUtil.stopPush(getContext().getApplicationContext());
        ActivitysManager.getInstance().killAllActivity();
        startLoginActivity();
    }




    public static String getCity() {
        // If preferences are empty too, every call reads them again.
        if (!TextUtils.isEmpty(city)) {
            return city;
        } else {
            city = PrefereUtils.getInstance().getCity();
            return city;
        }
    }

    public static void saveCity(String city) {
        PrefereUtils.getInstance().saveCity(city);
        BaseApp.city = city;
        // Changing the city clears the city id in memory and preferences, so saveCityId must come
        // after saveCity: saveCityId("5") then saveCity("X") leaves the id empty.
        city_id = "";
        PrefereUtils.getInstance().saveCityId(city_id);
    }

    public static String getCityId() {
        if (!TextUtils.isEmpty(city_id)) {
            return city_id;
        } else {
            city_id = PrefereUtils.getInstance().getCityId();
            return city_id;
        }
    }

    public static void saveCityId(String city_id) {
        PrefereUtils.getInstance().saveCityId(city_id);
        BaseApp.city_id = city_id;
    }

    public static String getToken() {
        if (!TextUtils.isEmpty(sToken)) {
            return sToken;
        } else {
            sToken = PrefereUtils.getInstance().getToken();
            return sToken;
        }
    }

    public static void saveToken(String user_token) {
        PrefereUtils.getInstance().saveToken(user_token);
        sToken = user_token;
    }

    public static void backHome() {
        ActivitysManager.getInstance().backHome();
    }


    public static void saveUserInfo(String phone, String pwd, String token) {
        PrefereUtils.getInstance().saveLastPhone(phone);
        PrefereUtils.getInstance().savePassword(pwd);
        saveToken(token);
        // Token is stored through saveToken so cache and preferences agree, and the flag is set
        // after it, so isLogin is true once this returns unless the token is empty.
        sLogin = true;
        PrefereUtils.getInstance().fixLoginStatus(true);

    }


}
