/*
 * Displays either a remote page or supplied content in a BridgeWebView. start puts the content and
 * an optional title into the intent. initUI reads the content and configures the web view.
 * initData then loads it as a URL, renders it through showWebViewData, or shows the error view
 * when no content was passed. It relies on data from initUI, so initUI must run first.
 * ChromeClient drives the progress bar, and MyWebViewClient keeps link navigation inside this
 * view.
 */
package com.galmevex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.widget.BridgeWebView;

/**
 * 富文本
 */

public class WebPageActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.h_progress)
    ProgressBar h_progress;

    @Bind(R.id.web_content)
    BridgeWebView web_content;
    private String data;

    /**
     * Shortcut that passes an empty title.
     */
    public static void start(Context context, String data) {
        start(context, data, "");
    }

    public static void start(Context context, String data, String title) {
        Intent starter = new Intent(context, WebPageActivity.class);
        starter.putExtra("data", data);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_page_activity;
    }

    @Override
    protected void initUI() {
        // Stored for initData; it is null when the intent carries no "data" extra.
        data = getIntent().getStringExtra("data");
        mTitle.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTaskActivityFinish();
            }
        });

        web_content.getSettings().setJavaScriptEnabled(true);
        web_content.getSettings().setDefaultTextEncodingName("utf-8");
        web_content.getSettings().setUseWideViewPort(true);
        web_content.getSettings().setLoadWithOverviewMode(true);

        web_content.getSettings().setSupportZoom(true);
        web_content.getSettings().setBuiltInZoomControls(true);
        web_content.getSettings().setDisplayZoomControls(false);
        web_content.getSettings().setAllowFileAccess(true);
        web_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        web_content.getSettings().setLoadsImagesAutomatically(true);
        web_content.getSettings().setAppCacheEnabled(true);
        web_content.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web_content.setWebChromeClient(new ChromeClient());
        web_content.setWebViewClient(new MyWebViewClient());
        // On API 19 and above the web view uses a software layer; older versions keep the default
        // layer type.
        if (Build.VERSION.SDK_INT >= 19) {
            web_content.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void initData() {
        // With no content, the error view is shown and the title is never set.
        if (data == null) {
            showErrorView();
            return;
        }
        mTitle.setTitleText(getIntent().getStringExtra("title"));
        if (data.startsWith("http")) {
            web_content.loadUrl(data);
        } else {
            showWebViewData(web_content, data);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null)
                view.loadUrl(url);
            return true;
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Skips view updates once the activity is finishing. When progress reaches 100, the
            // bar is reset to 0 and hidden.
            if (!isFinishing()) {
                h_progress.setProgress(newProgress);
                if (newProgress == 100) {
                    h_progress.setProgress(0);
                    h_progress.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Passes the page title to Activity.setTitle. The CommonTitleBar text set in initData
            // is not changed here.
            setTitle(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key always closes through onTaskActivityFinish, even when the web view has
        // history. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onTaskActivityFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
