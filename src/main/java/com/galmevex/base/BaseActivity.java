package com.galmevex.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.core.ActivitysManager;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.event.UIEvent;
import com.galmevex.global.AppConfig;
import com.galmevex.global.BaseApp;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.PrefereUtils;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import es.dmoral.toasty.Toasty;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of every screen.
 * <p>
 * A screen that returns a layout from getLayoutId() gets it set and bound here, then initUI(),
 * setStatusBar() and initData() run in that order. A screen without one (0) sets its own content
 * in onCreate and none of the three is called for it.
 * <p>
 * The screen is registered on EventBus from the end of onCreate to onDestroy, and kept in
 * ActivitysManager for that time. onClick finishes the screen for the title bar's back texts.
 * <p>
 * Page states: showProgress/showErrorView put a layer over the content below the first
 * CommonTitleBar (the title bar stays usable); showContent removes it. The loading layer lets
 * touches through and goes away by itself when a request answers (UIEvent.LOADING_SUCCESS); the error layer
 * goes away when tapped.
 */
public class BaseActivity extends SupportActivity implements View.OnClickListener {

    private Dialog mProgressDialog;
    private View mStateView;
    private View mStateProgress;
    private TextView mStateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitysManager.getInstance().addActivity(this);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
            initUI();
            setStatusBar();
            initData();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissProgressDialog();
        ActivitysManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initUI() {
    }

    protected void initData() {
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.base_status_bar));
    }

    /**
     * The title bar's back texts (plain and search header) finish the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_text:
            case R.id.head_left_text_search:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Every answered request (LOADING_SUCCESS) ends the loading state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UIEvent event) {
        if (event.flag == UIEvent.LOADING_SUCCESS) {
            hideProgress();
        }
    }

    /**
     * Back from a screen that may have been opened on its own (from a push or a link): without a
     * screen below it, home opens first.
     */
    public void onTaskActivityFinish() {
        if (isTaskRoot()) {
            HomeActivity.start(this);
        }
        finish();
    }

    public String getToken() {
        return BaseApp.getToken();
    }

    public String getUserPhone() {
        return PrefereUtils.getInstance().getLastPhone();
    }

    public String getCityId() {
        return BaseApp.getCityId();
    }

    public Dialog getProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.base_loading));
            dialog.setCanceledOnTouchOutside(false);
            mProgressDialog = dialog;
        }
        return mProgressDialog;
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showProgress() {
        showState(true, null);
    }

    public void showContent() {
        if (mStateView != null) {
            mStateView.setVisibility(View.GONE);
        }
    }

    public void showErrorView() {
        showErrorView(getString(R.string.base_load_error));
    }

    public void showErrorView(String message) {
        showState(false, TextUtils.isEmpty(message) ? getString(R.string.base_load_error) : message);
    }

    private void hideProgress() {
        if (mStateView != null && mStateProgress.getVisibility() == View.VISIBLE) {
            mStateView.setVisibility(View.GONE);
        }
    }

    private void showState(boolean loading, String message) {
        if (mStateView == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            mStateView = LayoutInflater.from(this).inflate(R.layout.base_page_state, content, false);
            mStateProgress = mStateView.findViewById(R.id.base_state_progress);
            mStateText = (TextView) mStateView.findViewById(R.id.base_state_text);
            mStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContent();
                }
            });
            content.addView(mStateView);
        }
        mStateProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mStateText.setVisibility(loading ? View.GONE : View.VISIBLE);
        mStateText.setText(message);
        // The loading layer is see-through and lets touches pass; the error layer covers the page.
        mStateView.setClickable(!loading);
        mStateView.setBackgroundColor(loading ? 0 : ContextCompat.getColor(this, R.color.base_page_bg));
        mStateView.setVisibility(View.VISIBLE);
        mStateView.bringToFront();
        mStateView.post(new Runnable() {
            @Override
            public void run() {
                placeBelowTitleBar();
            }
        });
    }

    private void placeBelowTitleBar() {
        ViewGroup content = (ViewGroup) mStateView.getParent();
        View titleBar = findTitleBar(content);
        int top = 0;
        if (titleBar != null && titleBar.isShown()) {
            int[] barLocation = new int[2];
            int[] contentLocation = new int[2];
            titleBar.getLocationInWindow(barLocation);
            content.getLocationInWindow(contentLocation);
            top = barLocation[1] - contentLocation[1] + titleBar.getHeight();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mStateView.getLayoutParams();
        if (params.topMargin != top) {
            params.topMargin = top;
            mStateView.setLayoutParams(params);
        }
    }

    private View findTitleBar(View view) {
        if (view instanceof CommonTitleBar) {
            return view;
        }
        if (view instanceof ViewGroup && view != mStateView) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTitleBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void showToastSuccess(String msg) {
        Toasty.success(this, msg).show();
    }

    public void showToastError(String msg) {
        Toasty.error(this, msg).show();
    }

    public void showToastInfo(String msg) {
        Toasty.info(this, msg).show();
    }

    public void showToastWarring(String msg) {
        Toasty.warning(this, msg).show();
    }

    public void hideSoft(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Dims the screen behind a popup; lighton() undoes it.
     */
    public void lightoff() {
        setWindowAlpha(0.7f);
    }

    public void lighton() {
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Shows an HTML fragment from the server (images resolved against the server, scaled to the
     * width).
     */
    public void showWebViewData(WebView webView, String html) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(AppConfig.ENDPOINT, BaseUtils.getHtmlData(html), "text/html", "utf-8", null);
    }
}
