/*
 * A WebView subclass whose three constructors pass straight to WebView. It adds no settings or
 * behaviour, so it acts exactly like a plain WebView.
 */
package com.galmevex.customctrls.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 页面内容用的 WebView。
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
