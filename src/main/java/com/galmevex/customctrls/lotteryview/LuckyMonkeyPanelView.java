/*
 * Builds a 3x3 grid of equal cells: the eight outer cells hold prize images, the centre holds a
 * start button, and a highlight is animated around the outer ring. A Runnable reposted on the
 * view's queue advances the highlighted slot. startGame() runs it at a fast fixed interval, and
 * tryToStop() records a target that makes the same Runnable slow down and then halt on that slot.
 * The centre click only calls the listener's onStart() and does not start the animation itself.
 */
package com.galmevex.customctrls.lotteryview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmevex.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格抽奖盘：外圈 8 格（从左上角顺时针编号 0-7）放奖品图片，中间一格是开始按钮。
 * 点开始且 OnStartListener.canStart() 为真时回调 onStart()；startGame() 开始转动，
 * tryToStop(position) 减速后停在第 position 格。
 */
public class LuckyMonkeyPanelView extends LinearLayout {

    public interface OnStartListener {
        void onStart();

        boolean canStart();
    }

    /** 外圈格子在 3x3 网格中的 (行, 列)，顺时针 */
    private static final int[][] SLOTS = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};
    private static final int COLOR_NORMAL = 0xfffff3e0;
    private static final int COLOR_SELECTED = 0xffffb74d;
    /**
     * Step interval in ms at full speed; while slowing, SLOW_STEP is added per step until
     * SLOW_DELAY is reached.
     */
    private static final int FAST_DELAY = 60;
    private static final int SLOW_STEP = 40;
    private static final int SLOW_DELAY = 180;

    /**
     * Cells in slot order, so index i is the cell highlighted when mCurrent is i.
     */
    private final List<FrameLayout> mItems = new ArrayList<>();
    private final ImageView[] mItemImages = new ImageView[SLOTS.length];
    private ImageView mStartView;
    private OnStartListener mOnStartListener;

    private int mCurrent = 0;
    private boolean isRunning = false;
    /**
     * A value of -1 means no stop has been requested.
     */
    private int mStopPosition = -1;
    private int mDelay = FAST_DELAY;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // The slot advances before the target is checked, so the ring always moves at least
            // one slot after tryToStop().
            mCurrent = (mCurrent + 1) % SLOTS.length;
            showSelected();
            if (mStopPosition >= 0) {
                // 先减速，慢下来后走到目标格停下（全程不超过约 2 秒）
                if (mDelay < SLOW_DELAY) {
                    // Starting at slot 0 with target 2, steps to 1, 2 and 3 raise the delay to
                    // 100, 140 and 180 ms. Only then is the target checked, so the ring goes on
                    // through 4 to 7, 0 and 1 at 180 ms and stops on 2; at slow speed the target
                    // is reached within eight steps.
                    mDelay = Math.min(SLOW_DELAY, mDelay + SLOW_STEP);
                } else if (mCurrent == mStopPosition) {
                    isRunning = false;
                    mStopPosition = -1;
                    return;
                }
            }
            postDelayed(this, mDelay);
        }
    };

    public LuckyMonkeyPanelView(Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(gap, gap, gap, gap);
        FrameLayout[][] grid = new FrameLayout[3][3];
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                FrameLayout cell = new FrameLayout(context);
                cell.setPadding(gap, gap, gap, gap);
                // Width 0 with weight 1 splits each row evenly, and the rows get height 0 with
                // weight 1, so all nine cells are the same size.
                LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                lp.setMargins(gap, gap, gap, gap);
                line.addView(cell, lp);
                grid[row][col] = cell;
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        for (int i = 0; i < SLOTS.length; i++) {
            FrameLayout cell = grid[SLOTS[i][0]][SLOTS[i][1]];
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mItemImages[i] = image;
            mItems.add(cell);
        }
        mStartView = new ImageView(context);
        mStartView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mStartView.setContentDescription("抽奖");
        grid[1][1].addView(mStartView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        grid[1][1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while spinning, so a second tap cannot restart a running game.
                if (!isRunning && mOnStartListener != null && mOnStartListener.canStart()) {
                    mOnStartListener.onStart();
                }
            }
        });
        // Highlights slot 0 before any game has run.
        showSelected();
    }

    public void setOnStartListener(OnStartListener listener) {
        this.mOnStartListener = listener;
    }

    /**
     * 奖品图片地址，按格子编号顺序，超过 8 个的忽略
     */
    public void setImageData(List<String> urls) {
        for (int i = 0; i < mItemImages.length; i++) {
            if (urls != null && i < urls.size()) {
                BaseUtils.glide(urls.get(i), mItemImages[i]);
            } else {
                // Slots without a URL, including all slots when urls is null, are cleared so old
                // images do not remain.
                mItemImages[i].setImageDrawable(null);
            }
        }
    }

    /**
     * 中间开始按钮的图片
     */
    public void setImageResouse(int resId) {
        mStartView.setImageResource(resId);
    }

    public boolean isGameRunning() {
        return isRunning;
    }

    public void startGame() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        // Clears any earlier target and speed so each game starts fast.
        mStopPosition = -1;
        mDelay = FAST_DELAY;
        postDelayed(mStep, mDelay);
    }

    /**
     * 减速并停在 position 格（0-7）
     */
    public void tryToStop(int position) {
        if (!isRunning) {
            return;
        }
        // Negative positions become 0 and larger ones wrap, so 9 stops on slot 1; a later call
        // before the stop replaces the target.
        mStopPosition = Math.max(0, position) % SLOTS.length;
    }

    private void showSelected() {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setBackgroundColor(i == mCurrent ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending step and clears isRunning so startGame() works again after
        // reattachment.
        removeCallbacks(mStep);
        isRunning = false;
    }
}
