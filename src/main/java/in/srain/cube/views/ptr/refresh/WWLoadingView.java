/*
 * Draws one stroked red arc. While pulling, its length follows onPull's progress; doRefresh spins
 * it by reposting a runnable every 16 ms, and stop ends the spin and blanks it. onPull is ignored
 * from doRefresh until stop, and onDraw draws nothing while the sweep is zero.
 */
package in.srain.cube.views.ptr.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 下拉刷新头部的加载圈：下拉时圆弧随拉动距离画满，刷新时转动，stop() 后停止并清空。
 */
public class WWLoadingView extends View {

    private static final int DEFAULT_SIZE_DP = 30;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mSweep = 0;
    private float mStartAngle = -90;
    private boolean isRefreshing = false;

    /**
     * Each frame moves the start 12 degrees, so one turn is 30 frames, about 480 ms; only
     * removeCallbacks ends the loop.
     */
    private final Runnable mRotate = new Runnable() {
        @Override
        public void run() {
            mStartAngle = (mStartAngle + 12) % 360;
            invalidate();
            postDelayed(this, 16);
        }
    };

    public WWLoadingView(Context context) {
        this(context, null);
    }

    public WWLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WWLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics()));
        mPaint.setColor(0xffe84b3c);
    }

    /**
     * 下拉中：offset / total 为拉动进度，overPull 大于 0 表示已超过刷新位置
     */
    public void onPull(int offset, int total, int overPull) {
        if (isRefreshing) {
            return;
        }
        // Progress is clamped to 0-1, and a total of 0 or less gives 0. For example, offset 45 of
        // total 90 gives a 150-degree arc, and a full pull reaches 300, never a closed ring.
        float progress = total <= 0 ? 0 : Math.min(1f, Math.max(0f, offset / (float) total));
        mSweep = 300 * progress;
        // Past the refresh point the start turns one degree per overPull unit, wrapping at 360.
        mStartAngle = -90 + (overPull > 0 ? overPull % 360 : 0);
        invalidate();
    }

    /**
     * 开始刷新：圆弧转动
     */
    public void doRefresh() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        mSweep = 270;
        removeCallbacks(mRotate);
        post(mRotate);
    }

    /**
     * 刷新结束
     */
    public void stop() {
        isRefreshing = false;
        removeCallbacks(mRotate);
        mSweep = 0;
        mStartAngle = -90;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 30 dp is only the preferred size; resolveSize lets an exact or smaller at-most spec from
        // the parent win.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSweep <= 0) {
            return;
        }
        // Insetting the centred square by the stroke width keeps the round-capped stroke inside
        // the view.
        float inset = mPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        mRect.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(mRect, mStartAngle, mSweep, false, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame loop; isRefreshing stays true, so doRefresh does nothing until stop is
        // called.
        removeCallbacks(mRotate);
    }
}
