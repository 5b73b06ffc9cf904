/*
 * Passes an image URL from JavaScript in a WebView page to the app's image viewer. The URL is
 * wrapped in a one-element array that opens at index 0.
 */
package com.galmevex.listenter;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.galmevex.ui.activity.topic.MyUtils;

/**
 * description： JSInterface 是与js交互的接口，里面的方法都通过@JavascriptInterface进行注解，
 * 否则在android4.2以上，JS将不能调用JSInterface的任何方法。
 */
public class JsImgInterface {
    private Context context;

    public JsImgInterface(Context context) {
        this.context = context;
    }

    /**
     * description： 浏览图片详情
     */
    @JavascriptInterface
    public void openImage(String imgurl) {
        String[] urls = new String[1];
        urls[0] = imgurl;
        MyUtils.imageBrower(context, 0, urls);
    }
}
