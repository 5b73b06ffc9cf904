/* Stand-in for AigeStudio DatePicker (cn.aigestudio.datepicker): draws the background of a decorated day cell. */
package cn.aigestudio.datepicker.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class DPDecor {
    public abstract void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String data);
}
