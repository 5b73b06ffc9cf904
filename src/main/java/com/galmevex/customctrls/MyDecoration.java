/*
 * Supplies RecyclerViewDivider with a fixed light-grey colour and a thickness of 0.5 dp rounded
 * down, never below 1 px.
 */
package com.galmevex.customctrls;

import android.content.Context;
import android.util.TypedValue;

import com.galmevex.ui.activity.jinxiaocun.RecyclerViewDivider;

/**
 * 列表分割线，orientation 同 LinearLayoutManager（VERTICAL = 1 时画在每项下方，HORIZONTAL 时画在右侧）：
 * 0.5dp（至少 1px）的浅灰线。
 */
public class MyDecoration extends RecyclerViewDivider {

    public MyDecoration(Context context, int orientation) {
        // At density 1.5, 0.5 dp is 0.75 px, which truncates to 0 and is raised to 1 px.
        super(context, orientation, Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                context.getResources().getDisplayMetrics())), 0xffe5e5e5);
    }
}
