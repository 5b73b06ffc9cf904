/*
 * Reads the screen width in pixels and converts whole dp to pixels through DensityUtil.dip2px.
 */
package com.galmevex.util;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
