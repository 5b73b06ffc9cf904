/*
 * A plain view painted light grey that always measures 8 dp tall. Its width still follows the
 * parent's measure spec.
 */
package com.galmevex.customctrls.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 列表顶部的一条灰色分隔条，作为 RecyclerView 的 header 使用。
 */
public class SampleDevideHeader extends View {

    public SampleDevideHeader(Context context) {
        this(context, null);
    }

    public SampleDevideHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffeeeeee);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // heightMeasureSpec is ignored, so any layout height is overridden, e.g. 8 dp gives 24 px
        // at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
