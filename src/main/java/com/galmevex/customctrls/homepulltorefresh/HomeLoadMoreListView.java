/*
 * Extends ListView with a footer and a load-more callback raised when scrolling stops at the end
 * of the list. The view registers itself as its own scroll listener and forwards both scroll
 * callbacks to any listener set from outside. isLoading and hasMore gate the callback: it is
 * raised once, then blocked until loadComplete() or hasNoMoreDatas() clears isLoading, and after
 * hasNoMoreDatas() it stays blocked until loadComplete().
 */
package com.galmevex.customctrls.homepulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 滑到底部自动加载更多的 ListView。加载中不再重复回调；数据返回后调用 loadComplete()，
 * 已无更多数据时调用 hasNoMoreDatas()（底部显示“没有更多了”，直到下次 loadComplete()）。
 */
public class HomeLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface HomeLoadMoreListener {
        void onLoadMore();
    }

    private HomeLoadMoreListener mLoadMoreListener;
    private OnScrollListener mOnScrollListener;
    /**
     * Only this inner row is shown or hidden; the outer footer stays attached, so the footer count
     * used in the trigger test does not change.
     */
    private View mFooterContent;
    private ProgressBar mFooterProgress;
    private TextView mFooterText;
    private boolean isLoading = false;
    private boolean hasMore = true;

    public HomeLoadMoreListView(Context context) {
        this(context, null);
    }

    public HomeLoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public HomeLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
        // Calls the superclass directly because the override below only stores the caller's
        // listener, which keeps this internal listener from being replaced.
        super.setOnScrollListener(this);
    }

    private void initFooter(Context context) {
        LinearLayout footer = new LinearLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        content.setPadding(0, padding, 0, padding);
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        content.addView(mFooterProgress);
        mFooterText = new TextView(context);
        mFooterText.setPadding(padding, 0, 0, 0);
        mFooterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooterText.setTextColor(0xff999999);
        content.addView(mFooterText);
        footer.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mFooterContent = content;
        mFooterContent.setVisibility(GONE);
        // Added as non-selectable with no data, so taps on the footer are not treated as item
        // clicks.
        addFooterView(footer, null, false);
    }

    public void setLoadMoreListener(HomeLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.mOnScrollListener = l;
    }

    /**
     * 本次加载结束，还可以继续加载
     */
    public void loadComplete() {
        isLoading = false;
        hasMore = true;
        mFooterContent.setVisibility(GONE);
    }

    /**
     * 本次加载结束，没有更多数据了
     */
    public void hasNoMoreDatas() {
        isLoading = false;
        hasMore = false;
        // The spinner is hidden so only the end text shows; loadMore() makes it visible again.
        mFooterProgress.setVisibility(GONE);
        mFooterText.setText("没有更多了");
        mFooterContent.setVisibility(VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
        // getAdapter() here is the wrapper that counts header and footer rows, so count - 1 is the
        // footer position. With 10 items and this footer, count is 11 and a last visible position
        // of 10 triggers. The last condition needs at least one data row, so an empty list never
        // triggers.
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() >= getAdapter().getCount() - 1
                && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void loadMore() {
        // Without a listener nothing is shown or marked as loading.
        if (isLoading || !hasMore || mLoadMoreListener == null) {
            return;
        }
        isLoading = true;
        mFooterProgress.setVisibility(VISIBLE);
        mFooterText.setText("正在加载...");
        mFooterContent.setVisibility(VISIBLE);
        mLoadMoreListener.onLoadMore();
    }
}
