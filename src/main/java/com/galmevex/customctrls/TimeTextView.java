/*
 * Displays a remaining time as hours:minutes:seconds and counts it down itself. It reposts run()
 * every second on the view's queue until the time reaches zero or the view is detached.
 */
package com.galmevex.customctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时文本：setTimes 给出剩余秒数，run() 开始每秒减一并显示为 时:分:秒，到 0 停止。
 */
public class TimeTextView extends TextView implements Runnable {

    private long mSeconds;
    private boolean run = false;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置剩余秒数，负数按 0 处理
     */
    public void setTimes(int seconds) {
        // Changing the value while counting keeps the same chain ticking from the new value.
        mSeconds = Math.max(0, seconds);
        showTime();
    }

    /**
     * 文字颜色和背景颜色
     */
    public void setTextColor(int textColor, int bgColor) {
        setTextColor(textColor);
        setBackgroundColor(bgColor);
    }

    public boolean isRun() {
        return run;
    }

    public void stopRun() {
        run = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        // Removing any pending post first lets run() be called again while counting without
        // starting a second chain.
        removeCallbacks(this);
        // The current value is shown before it is decremented, so starting at 2 shows 00:00:02,
        // 00:00:01, then 00:00:00 and stops.
        showTime();
        if (mSeconds <= 0) {
            run = false;
            return;
        }
        run = true;
        mSeconds--;
        postDelayed(this, 1000);
    }

    private void showTime() {
        // For 3725 seconds: 3725/3600 gives 1 hour, 125/60 gives 2 minutes and 3725%60 gives 5
        // seconds, shown as 01:02:05.
        long hour = mSeconds / 3600;
        long minute = mSeconds % 3600 / 60;
        long second = mSeconds % 60;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRun();
    }
}
