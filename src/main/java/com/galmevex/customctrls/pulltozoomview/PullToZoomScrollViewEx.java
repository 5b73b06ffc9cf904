package com.galmevex.customctrls.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 顶部可下拉放大的 ScrollView：头部是 zoomView（背景，下拉时变高）叠加 headerView，下面是 scrollContentView。
 * OnScrollListener.onScroll 收到当前滚动距离；在顶部继续下拉时收到负值（下拉的距离），松手后回弹到 0。
 */
public class PullToZoomScrollViewEx extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private final LinearLayout mRootContainer;
    private final FrameLayout mHeaderContainer;
    private View mZoomView;
    private View mHeaderView;
    private View mContentView;
    private OnScrollListener mOnScrollListener;

    private int mHeaderHeight;
    private float mStartY = -1;
    private boolean isZooming = false;
    private int mPullDistance = 0;
    private ValueAnimator mBackAnimator;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRootContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        if (zoomView != null) {
            mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        if (headerView != null) {
            mHeaderContainer.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        if (contentView != null) {
            mRootContainer.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public View getZoomView() {
        return mZoomView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getPullRootView() {
        return mContentView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null && !isZooming) {
            mOnScrollListener.onScroll(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mZoomView == null) {
                    break;
                }
                if (mStartY < 0 && getScrollY() == 0) {
                    mStartY = ev.getY();
                }
                if (mStartY >= 0 && getScrollY() == 0) {
                    int distance = (int) ((ev.getY() - mStartY) / 2);
                    if (distance > 0) {
                        if (!isZooming) {
                            isZooming = true;
                            if (mBackAnimator != null && mBackAnimator.isRunning()) {
                                mBackAnimator.cancel();
                            } else {
                                mHeaderHeight = mZoomView.getHeight();
                            }
                        }
                        pullHeader(distance);
                        return true;
                    } else if (isZooming) {
                        pullHeader(0);
                        isZooming = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                if (isZooming) {
                    isZooming = false;
                    smoothBack();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void pullHeader(int distance) {
        mPullDistance = distance;
        ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
        lp.height = mHeaderHeight + distance;
        mZoomView.setLayoutParams(lp);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(-distance);
        }
    }

    private void smoothBack() {
        ValueAnimator animator = ValueAnimator.ofInt(mPullDistance, 0);
        mBackAnimator = animator;
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                pullHeader(value);
                if (value == 0) {
                    ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mZoomView.setLayoutParams(lp);
                }
            }
        });
        animator.start();
    }
}
