/*
 * Switches one container between a loading panel, an error panel and a content view, showing at
 * most one of them at a time. The loading and error panels are built in the constructor. The
 * content view is requested from the OnPageEventListener the first time STATE_LOADING is shown,
 * and its data loading starts then. Tapping the error panel returns to the loading state and asks
 * the listener to load again.
 */
package com.galmevex.customctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmevex.listenter.OnPageEventListener;

/**
 * 页面状态容器：加载中 / 内容 / 加载失败。内容 View 由 OnPageEventListener.initView() 提供，
 * 第一次进入加载状态时创建并调用 loadData()；失败页点击后重新加载。
 */
public class HomeView extends FrameLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 2;
    public static final int STATE_SUCCESS = 4;

    private OnPageEventListener mOnPageEventListener;
    private View mLoadingView;
    private View mErrorView;
    private View mContentView;

    public HomeView(Context context) {
        this(context, null);
    }

    public HomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        loading.addView(createText(context, "正在加载..."));
        mLoadingView = loading;
        // Loading and error panels both fill the container and are stacked; showOnly decides which
        // of them is visible.
        addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView error = createText(context, "加载失败，点击重试");
        error.setGravity(Gravity.CENTER);
        // The retry tap switches the state first, so the loading panel or the existing content is
        // visible before loadData() runs.
        error.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showViewByState(STATE_LOADING);
                if (mOnPageEventListener != null) {
                    mOnPageEventListener.loadData();
                }
            }
        });
        mErrorView = error;
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showOnly(mLoadingView);
    }

    private TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xff999999);
        return textView;
    }

    public void setOnPageEventListener(OnPageEventListener listener) {
        this.mOnPageEventListener = listener;
    }

    /**
     * STATE_LOADING 首次时显示加载中、创建内容并加载数据，内容已有时显示内容；STATE_SUCCESS 显示内容，其余值显示加载失败
     */
    public void showViewByState(int state) {
        if (state == STATE_LOADING) {
            boolean first = mContentView == null;
            if (first && mOnPageEventListener != null) {
                // initView() runs only while no content exists; if it returns null, it is asked
                // again on the next STATE_LOADING.
                mContentView = mOnPageEventListener.initView();
                if (mContentView != null) {
                    // Index 0 puts the content beneath the loading and error panels in drawing
                    // order.
                    addView(mContentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }
            // On the first load the loading panel stays up until the caller reports success or
            // error; later loading requests leave the existing content showing.
            showOnly(first ? mLoadingView : mContentView);
            if (first && mContentView != null) {
                mOnPageEventListener.loadData();
            }
        } else if (state == STATE_SUCCESS) {
            // If no content view was ever created, this hides both panels and shows nothing.
            showOnly(mContentView);
        } else {
            showOnly(mErrorView);
        }
    }

    private void showOnly(View view) {
        mLoadingView.setVisibility(view == mLoadingView ? VISIBLE : GONE);
        mErrorView.setVisibility(view == mErrorView ? VISIBLE : GONE);
        // The content view may not exist yet, so it is only touched when present.
        if (mContentView != null) {
            mContentView.setVisibility(view == mContentView ? VISIBLE : GONE);
        }
    }
}
