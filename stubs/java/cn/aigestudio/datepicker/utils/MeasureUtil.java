/* Stand-in for AigeStudio DatePicker (cn.aigestudio.datepicker): dp to pixels. */
package cn.aigestudio.datepicker.utils;

import android.content.Context;

public class MeasureUtil {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
