/*
 * Measuring sets mMenuWidth, the sum of the visible menu widths, which bounds every scroll.
 * Touches pass through onInterceptTouchEvent, which claims horizontal drags and taps on the
 * content of an open row. onTouchEvent then moves scrollX within 0 to mMenuWidth and, on release,
 * starts a 200 ms Scroller snap that computeScroll plays frame by frame.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that slides left to show its menu. The first child is the content and takes the
 * full width; the other children are the menu buttons, laid out to its right at the content's
 * height. A drag past half of the menu width leaves it open; a tap on the content of an open row
 * closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * The platform's minimum move in pixels before a touch counts as a drag.
     */
    private final int mTouchSlop;
    private final Scroller mScroller;
    /**
     * mDownX and mDownY mark where the gesture began; mLastX is the previous x, so each move
     * scrolls by its delta.
     */
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * True once a horizontal drag has been claimed for this gesture; reset on down and on release.
     */
    private boolean mDragging;
    /**
     * Zero when there is no visible menu child, which turns drag detection off.
     */
    private int mMenuWidth;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // A first pass with the parent's specs gives the content's natural size.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // Under UNSPECIFIED the row takes the content's own width; otherwise it takes the full
        // width offered.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        // The content is measured again to exactly the row width and to its own height.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
        int height = content.getMeasuredHeight();
        // Reset so that menus hidden since the last pass no longer count.
        mMenuWidth = 0;
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // A fixed positive width is used exactly; WRAP_CONTENT and MATCH_PARENT are negative
            // constants, so these fall to UNSPECIFIED and use the natural width.
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Every menu button takes the content's height.
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            mMenuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed side by side from x 0, so the menus sit past the right edge and show
        // only when scrollX grows.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // On a row 400 wide open by 160, a down at x under 240 lands on the content and is
            // claimed, while the menu buttons keep their own taps.
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // A down stops a snap that is still running, so the finger takes over from the
                // current position.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // On an open row a touch on the content belongs to this layout (it closes the row).
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A drag is claimed only if a menu exists, the finger moved past the slop and the
                // move is more horizontal than vertical.
                if (mMenuWidth > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // This stops the enclosing list from taking the gesture as a vertical scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // This covers gestures claimed at ACTION_DOWN, such as a touch on an open row's
                // content, which start here without a drag.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Moving the finger left opens the menu: with mLastX 300, x 280 and scrollX
                    // 50, the new value is 70, then clamped to 0 to mMenuWidth.
                    int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mMenuWidth, scrollX)), 0);
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a menu 160 wide, release at 90 opens fully and at 70 closes; a tap with no
                // drag always closes.
                if (mDragging && getScrollX() > mMenuWidth / 2) {
                    smoothScrollTo(mMenuWidth);
                } else {
                    smoothScrollTo(0);
                }
                mDragging = false;
                return true;
            default:
                // Multi-touch and other actions go to the default handling.
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        // The snap runs from the current scroll over 200 ms.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        // Redrawing is what makes the framework call computeScroll.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // This advances one animation step per frame and requests the next until the Scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /**
     * Closes the menu at once, without animation.
     */
    public void quickClose() {
        // The running snap is aborted first, or it would keep scrolling after the jump to 0.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        scrollTo(0, 0);
    }
}
