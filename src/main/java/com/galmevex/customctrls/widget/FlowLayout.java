/*
 * Forwards all three constructors to flowlayout.FlowLayout and overrides nothing, so it lays out
 * children exactly as that class does under this package's name.
 */
package com.galmevex.customctrls.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 customctrls.flowlayout.FlowLayout 相同的流式布局（评价适配器中的布局用这个类名）。
 */
public class FlowLayout extends com.galmevex.customctrls.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
