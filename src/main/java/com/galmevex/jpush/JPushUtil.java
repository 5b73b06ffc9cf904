/*
 * Wraps the JPush SDK around the login session: init resumes push only for a logged-in user,
 * startPush resumes and sets an alias built from a string, and stopPush removes the alias before
 * stopping. The sequence constants tag each alias request so its asynchronous result, handled by
 * MyJPushMessageReceiver, can be matched to it.
 */
package com.galmevex.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.galmevex.global.BaseApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JPushUtil {

    public static final String TAG = JPushUtil.class.getSimpleName();

    public static final int SET_ALIAS_SEQUENCE = 1;
    public static final int CLEAN_ALIAS_SEQUENCE = 2;
    public static final int GET_ALIAS_SEQUENCE = 3;



    /**
     * 初始化极光推送
     * @param context
     */
    public static void initJPush(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        if (BaseApp.isLogin()) {
            JPushInterface.resumePush(context);
        }
    }


    /**
     * 开启推送
     * @param context
     * @param alise 别名
     */
    public static void startPush(Context context, String alise) {
        JPushInterface.resumePush(context);
        try {
            // A null alias throws inside getJPushAliasAndTag and is caught here, so push is
            // resumed but no alias is set.
            JPushInterface.setAlias(context, SET_ALIAS_SEQUENCE, getJPushAliasAndTag(alise));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取别名
     * @param context
     */
    public static void getAlias(Context context) {
        JPushInterface.getAlias(context.getApplicationContext(),GET_ALIAS_SEQUENCE);
    }

    /**
     * 停止推送
     * @param context
     */
    public static void stopPush(Context context) {
        // Does nothing when push is already stopped, so a repeated logout sends no second delete
        // request.
        if (!JPushInterface.isPushStopped(context)) {
            JPushInterface.deleteAlias(context, CLEAN_ALIAS_SEQUENCE);
            JPushInterface.stopPush(context);
        }
    }


    private static String getJPushAliasAndTag(String alise) {
        boolean isValid = isValidTagAndAlias(alise);
        // Strings that fail the pattern lose these symbols, then only the last 40 characters are
        // kept: a 45-character alias keeps characters 5 to 44.
        if (!isValid) {
            alise = alise.replace("@", "").
                        replace("#", "")
                        .replace("$", "")
                    .replace("&", "").
                            replace("*", "")
                    .replace("+", "").
                            replace("=", "")
                    .replace(".", "").
                            replace("￥", "")
                    .replace("¥", "");
        }

        return alise.length()> 40 ? alise.substring(alise.length() - 40, alise.length()) : alise;
    }


    private static boolean isValidTagAndAlias(String s) {
        // Allows one or more CJK, digit, letter, underscore or listed symbol characters; an empty
        // string fails.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.￥¥]+$");
        Matcher m = p.matcher(s);
        return m.matches();
    }



}
