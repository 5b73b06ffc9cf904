/*
 * A vertical LinearLayout that sits over a RecyclerView and scrolls with it. attachTo adds an item
 * decoration that pushes adapter position 0 down by the header height. It also adds scroll and
 * layout listeners that call syncPosition, which moves the header through translationY. onLayout
 * records the height and asks the list to recompute decorations whenever it changes, so the gap
 * follows the header's size. The height is recorded only after attachTo has run.
 */
package com.galmevex.customctrls.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 放在 RecyclerView 之上（同一个 FrameLayout/RelativeLayout 里、顶部对齐、写在 RecyclerView 之后）的头部，
 * attachTo 后列表第一项让出头部的高度，头部随列表一起滚动。子 View 竖直排列。
 */
public class RecyclerViewHeader extends LinearLayout {

    private RecyclerView mRecyclerView;
    /**
     * -1 means no height recorded yet. Each use wraps it in Math.max(0, …), so it counts as 0
     * until the first layout.
     */
    private int mHeaderHeight = -1;

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void attachTo(RecyclerView recycler) {
        mRecyclerView = recycler;
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    // Only the first adapter item gets a top gap, exactly the header height; every
                    // other item gets a zero inset.
                    outRect.set(0, Math.max(0, mHeaderHeight), 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                syncPosition();
            }
        });
        recycler.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                syncPosition();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int height = b - t;
        // Height changes trigger invalidateItemDecorations, so getItemOffsets runs again. E.g. a
        // header grown to 120 px makes the first item start 120 px lower.
        if (mRecyclerView != null && height != mHeaderHeight) {
            mHeaderHeight = height;
            mRecyclerView.invalidateItemDecorations();
        }
    }

    /**
     * 头部跟随第一项移动；第一项滚出屏幕后头部也移出
     */
    private void syncPosition() {
        if (mRecyclerView == null) {
            return;
        }
        // With no children, the header returns to translation 0.
        View first = mRecyclerView.getChildCount() > 0 ? mRecyclerView.getChildAt(0) : null;
        if (first == null) {
            setTranslationY(0);
        } else if (mRecyclerView.getChildAdapterPosition(first) == 0) {
            // Follows item 0. E.g. header 120 px and item 0's top at 120 gives 0; after scrolling
            // 50 px its top is 70 and the header moves to -50.
            setTranslationY(first.getTop() - Math.max(0, mHeaderHeight));
        } else {
            // Once item 0 is no longer the first child, the header moves up by its full height and
            // is out of view.
            setTranslationY(-getHeight());
        }
    }
}
