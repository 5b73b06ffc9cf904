// Stand-in for EaseUI's EaseTitleBar, built in code: left button, title, right button (hidden at first).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseTitleBar extends LinearLayout {

    private final FrameLayout leftLayout;
    private final FrameLayout rightLayout;
    private final ImageView leftImage;
    private final ImageView rightImage;
    private final TextView titleView;

    /**
     * With only this constructor the bar can be made only in code, while EaseUI's title bar also
     * has the constructor taking an AttributeSet, so it can be declared in XML layouts.
     */
    public EaseTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(size);

        leftLayout = new FrameLayout(context);
        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        leftLayout.addView(leftImage);
        addView(leftLayout, new LayoutParams(size, size));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine();
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightLayout = new FrameLayout(context);
        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER);
        rightLayout.addView(rightImage);
        rightLayout.setVisibility(INVISIBLE);
        addView(rightLayout, new LayoutParams(size, size));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }
}
