/*
 * A vertical picker that draws rows of text around a centre band. Its whole scroll state is one
 * pixel offset, totalScrollY, measured from the row of initPosition. Drags change the offset
 * directly through the GestureDetector. A fling schedules an InertiaTimerTask every 10 ms on one
 * daemon thread shared by all wheels. The main-thread handler turns MSG_INVALIDATE into a redraw
 * and MSG_SMOOTH_SCROLL into smoothScroll. smoothScroll animates the offset to the nearest whole
 * row and, unless that animation is cancelled, reports the index and text to the listener. A new
 * touch stops both the inertia task and the settle animation.
 */
package com.galmevex.customctrls.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择器：竖直滚动一列文字，中间一行为选中项。滑动/惯性滚动（InertiaTimerTask）停下后对齐到最近一项，
 * 并回调 OnItemSelectedListener。
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }

    /**
     * Sets the measured height (five rows) and, in onDraw, the number of rows drawn on each side
     * of the centre.
     */
    private static final int VISIBLE_COUNT = 5;
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SMOOTH_SCROLL = 2000;

    List<String> items = new ArrayList<>();
    int initPosition = 0;
    /**
     * Offset in pixels from initPosition's row; positive values move toward later items. The
     * selection is initPosition + round(totalScrollY / itemHeightOuter), e.g. 100 px with 44 px
     * rows and initPosition 2 gives 2 + 2 = 4.
     */
    int totalScrollY = 0;
    /**
     * When true, indexes wrap modulo the item count and scrolling has no bounds. When false, both
     * are clamped to the ends of the list.
     */
    boolean isLoop = false;
    /**
     * Row height in pixels, 44 dp converted at construction; every offset-to-index conversion
     * divides by it.
     */
    float itemHeightOuter;

    /**
     * Bound to the main looper, so messages sent from any thread end in invalidate or smoothScroll
     * on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SMOOTH_SCROLL) {
                smoothScroll();
            }
            return true;
        }
    });

    /** 惯性滚动的计时线程（守护线程，所有滚轮共用） */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "WheelView");
            // With a single thread, the inertia tasks of several wheels run one after another,
            // never in parallel.
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * onTouchEvent reads null here to mean no inertia task is scheduled, so it settles at once
     * only in that case.
     */
    private volatile ScheduledFuture<?> mFuture;
    private ValueAnimator mSettleAnimator;
    private final GestureDetector mGestureDetector;
    private OnItemSelectedListener mOnItemSelectedListener;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeightOuter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(0xffafafaf);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(0xff313131);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xffd5d5d5);
        // The divider stroke is one pixel per density unit but never under 1 px, e.g. 3 px at
        // density 3.
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector keep tracking the gesture, so scroll
                // and fling callbacks follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous finger position minus the current one. Dragging up
                // gives a positive value, which raises totalScrollY and brings later items to the
                // centre.
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Any earlier inertia task is cancelled first, so at most one runs for this wheel
                // at a time.
                cancelFuture();
                // Starts with no delay and repeats 10 ms after each run ends.
                mFuture = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    /**
     * @param items           显示的文字
     * @param initialPosition 初始选中项
     */
    public void setItems(List<String> items, int initialPosition) {
        cancelFuture();
        this.items = items == null ? new ArrayList<String>() : items;
        // The start index is clamped into range, e.g. 7 with 5 items gives 4. An empty list gives
        // min(x, -1) and then max(0, …) = 0.
        this.initPosition = Math.max(0, Math.min(initialPosition, this.items.size() - 1));
        // The offset resets so the new initPosition is the centred row.
        this.totalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mOnItemSelectedListener = listener;
    }

    public int getSelectedPosition() {
        if (items.isEmpty()) {
            // -1 signals no selection; getSelectedItem turns it into null.
            return -1;
        }
        return indexOf(initPosition + Math.round(totalScrollY / itemHeightOuter));
    }

    public String getSelectedItem() {
        int position = getSelectedPosition();
        return position < 0 ? null : items.get(position);
    }

    /**
     * 停止惯性滚动
     */
    void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) also interrupts the task if it is running at that moment.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    private int indexOf(int position) {
        int size = items.size();
        if (isLoop) {
            // Double modulo keeps the result non-negative, e.g. -1 with 5 items gives ((-1 % 5) +
            // 5) % 5 = 4. Every caller checks for an empty list first, because size 0 would throw
            // here.
            return ((position % size) + size) % size;
        }
        // Clamps into the list, e.g. 7 gives 4 for 5 items.
        return Math.max(0, Math.min(position, size - 1));
    }

    private void scrollBy(float dy) {
        // The compound assignment narrows to int, so the fraction of each drag step is dropped.
        totalScrollY += dy;
        if (!isLoop && !items.isEmpty()) {
            // The offset is held between the first and the last row. E.g. initPosition 2, 5 items
            // and 44 px rows give top -88 and bottom 88.
            int top = (int) (-initPosition * itemHeightOuter);
            int bottom = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
            totalScrollY = Math.max(top, Math.min(totalScrollY, bottom));
        }
        invalidate();
    }

    /**
     * 对齐到最近的一项并回调选中
     */
    private void smoothScroll() {
        if (items.isEmpty()) {
            return;
        }
        // Nearest whole row, e.g. totalScrollY 100 with 44 px rows gives 2 steps and a target of
        // 88 px.
        int steps = Math.round(totalScrollY / itemHeightOuter);
        if (!isLoop) {
            // Without looping, the step count is clamped so the target stays on a real row.
            steps = indexOf(initPosition + steps) - initPosition;
        }
        int target = Math.round(steps * itemHeightOuter);
        if (mSettleAnimator != null) {
            // Cancelling the previous settle keeps a single animator writing totalScrollY.
            mSettleAnimator.cancel();
        }
        mSettleAnimator = ValueAnimator.ofInt(totalScrollY, target);
        mSettleAnimator.setDuration(150);
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                totalScrollY = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            // An animator calls onAnimationEnd after onAnimationCancel too. This flag stops an
            // interrupted settle, by a touch or a newer settle, from reporting a selection.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && mOnItemSelectedListener != null && !items.isEmpty()) {
                    int position = getSelectedPosition();
                    // position is valid here, because the list was checked non-empty and
                    // getSelectedPosition clamps or wraps it.
                    mOnItemSelectedListener.onItemSelected(position, items.get(position));
                }
            }
        });
        mSettleAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On touch down, inertia and settling stop, so the finger takes over from the current
            // offset.
            cancelFuture();
            if (mSettleAnimator != null) {
                mSettleAnimator.cancel();
            }
            // Stops a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean fling = mGestureDetector.onTouchEvent(event);
        // The detector returns true on release when it handled a fling. Only a non-fling release
        // or a cancel settles here, and only while no inertia task is scheduled.
        if (!fling && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            if (mFuture == null) {
                smoothScroll();
            }
        }
        // Always consumes the event, so the rest of the gesture keeps coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows plus padding, e.g. 220 px plus padding at density 1. resolveSize lets an exact
        // or at-most spec from the parent override it.
        int height = (int) (itemHeightOuter * VISIBLE_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = itemHeightOuter / 2f;
        // The two lines sit half a row above and below the centre and mark the selection band.
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        if (items.isEmpty()) {
            return;
        }
        // floor, not truncation, so negative offsets work. E.g. totalScrollY -30 with 44 px rows
        // gives -1 row and offset 14.
        int offsetItems = (int) Math.floor(totalScrollY / itemHeightOuter);
        float offset = totalScrollY - offsetItems * itemHeightOuter;
        // 3 rows each side: the 2 fully visible plus one more, so a row entering at the edge is
        // drawn while partly scrolled in.
        int range = VISIBLE_COUNT / 2 + 1;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifts the text baseline so each string is centred vertically on its row's y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = -range; i <= range; i++) {
            int position = initPosition + offsetItems + i;
            // Without looping, rows before the first or after the last item are left blank.
            if (!isLoop && (position < 0 || position >= items.size())) {
                continue;
            }
            float y = centerY + i * itemHeightOuter - offset;
            // A row is drawn in the darker centre paint while its centre lies within half a row of
            // the view's centre.
            boolean center = Math.abs(y - centerY) < half;
            canvas.drawText(items.get(indexOf(position)), centerX, y + baseline, center ? mCenterPaint : mTextPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels inertia on detach, so the shared thread stops running this wheel's task.
        cancelFuture();
    }
}
