/*
 * Shows a seconds countdown as text, ticking once per second on the view's own message queue. It
 * notifies a listener once, when the count reaches zero or when cancel() is called during a run.
 */
package com.galmevex.customctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 广告页“跳过”倒计时：start() 开始倒数，数完或调用 cancel()（如点击跳过）时回调 OnCancelListener.cancel()，
 * 每次 start() 后只回调一次。
 */
public class CountDownView extends TextView {

    private static final int COUNT_SECONDS = 3;

    public interface OnCancelListener {
        void cancel();
    }

    private OnCancelListener mOnCancelListener;
    private int mLeft;
    private boolean mRunning;

    /**
     * After start() the text reads 3, 2, 1 at one-second steps, and the tick that brings mLeft to
     * 0 calls cancel(), so the listener fires three seconds after start().
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mLeft--;
            if (mLeft <= 0) {
                cancel();
            } else {
                showText();
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.mOnCancelListener = listener;
    }

    /**
     * 从头开始倒数
     */
    public void start() {
        // Removing a pending tick first keeps a restart from running two tick chains at once.
        removeCallbacks(mTick);
        mLeft = COUNT_SECONDS;
        mRunning = true;
        showText();
        postDelayed(mTick, 1000);
    }

    /**
     * 停止倒数并通知监听者；未在倒数时什么也不做
     */
    public void cancel() {
        // The pending tick is removed even when not running, while mRunning guards the listener so
        // it is called at most once per run.
        removeCallbacks(mTick);
        if (!mRunning) {
            return;
        }
        mRunning = false;
        if (mOnCancelListener != null) {
            mOnCancelListener.cancel();
        }
    }

    private void showText() {
        setText("跳过 " + mLeft + "s");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing mRunning here means a later cancel() will not notify the listener after the
        // view has left the window.
        mRunning = false;
        removeCallbacks(mTick);
    }
}
