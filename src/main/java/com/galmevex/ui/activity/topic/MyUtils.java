/*
 * Static helpers for topic screens: open the full-screen image pager at a chosen picture, dim or
 * restore the current window, and turn a list into JSON strings for an array request parameter.
 */
package com.galmevex.ui.activity.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.galmevex.network.ApiClient;

import java.util.List;

/**
 * 图片浏览、窗口透明度等工具
 */
public class MyUtils {

    /**
     * 打开图片全屏浏览，从position张开始
     */
    public static void imageBrower(Context context, int position, String[] urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, position);
        // A context that is not an Activity has no task to start into, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK there; from an Activity the pager joins its task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void imageBrower(Context context, int position, List<String> urls) {
        // Copies the list into an array and delegates; a null list throws here.
        imageBrower(context, position, urls.toArray(new String[urls.size()]));
    }

    /**
     * 设置窗口背景透明度（弹窗时变暗，1.0f还原）
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1.0f clears the dim flag and any other value, such as 0.5f while a popup is
        // open, adds it; callers must pass 1.0f itself to restore.
        if (bgAlpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes take effect only once written back here.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 每一项转成一个json字符串，作为数组参数提交
     */
    public static <T> String[] toArrayForEditOrder(List<T> list) {
        return ApiClient.toJsonArray(list);
    }
}
