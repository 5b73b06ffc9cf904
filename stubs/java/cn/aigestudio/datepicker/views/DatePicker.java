/* Stand-in for AigeStudio DatePicker (cn.aigestudio.datepicker): draws one month as a week grid;
 * cells of days listed in DPCManager get the DPDecor background. It shows no holidays, festivals or
 * deferred days, and is display-only (no day selection). */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.Calendar;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int year, month;
    private DPDecor decor;

    public DatePicker(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** month is 1-12. */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    /**
     * The mode is ignored in this stub, so no day can be picked, unlike the library's DatePicker,
     * where SINGLE mode lets a tap pick one day.
     */
    public void setMode(DPMode mode) {
    }

    /**
     * Ignored in this stub, which never marks holidays, unlike the library's picker, which marks
     * them when this is on.
     */
    public void setHolidayDisplay(boolean display) {
    }

    public void setFestivalDisplay(boolean display) {
    }

    public void setDeferredDisplay(boolean display) {
    }

    public void setDPDecor(DPDecor decor) {
        this.decor = decor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = getWidth() / 7;
        paint.setTextSize(cell / 3f);
        for (int i = 0; i < 7; i++) {
            draw(canvas, WEEK[i], new Rect(i * cell, 0, (i + 1) * cell, cell), Color.GRAY);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int offset = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            int slot = offset + d - 1;
            Rect rect = new Rect(slot % 7 * cell, (slot / 7 + 1) * cell, (slot % 7 + 1) * cell, (slot / 7 + 2) * cell);
            String date = year + "-" + month + "-" + d;
            if (decor != null && DPCManager.getInstance().isDecorBG(date)) {
                decor.drawDecorBG(canvas, rect, paint, date);
            }
            draw(canvas, String.valueOf(d), rect, Color.DKGRAY);
        }
    }

    private void draw(Canvas canvas, String text, Rect rect, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
