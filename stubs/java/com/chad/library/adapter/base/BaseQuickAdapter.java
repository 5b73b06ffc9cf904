/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a RecyclerView
 * adapter that inflates one row layout and binds it with convert(), with header views, an empty view,
 * child-click reporting and a load-more footer that asks for the next page when it comes into view (after a
 * failed page, when it is tapped). */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x10000111, EMPTY_VIEW = 0x10000555, LOADING_VIEW = 0x10000222;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private LinearLayout mHeaderLayout;
    private View mEmptyView;
    private RecyclerView mRecyclerView;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private boolean mLoadMoreEnable, mLoading, mLoadMoreEnd, mLoadMoreFail;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    private int headerCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    private boolean showEmpty() {
        return mEmptyView != null && mData.isEmpty();
    }

    private int footerCount() {
        return mRequestLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // With an empty view set and no data, the header row stays above it, while BRVAH 2.x by
        // default shows the empty view alone unless setHeaderAndEmpty(true) is called.
        return headerCount() + (showEmpty() ? 1 : mData.size() + footerCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) return HEADER_VIEW;
        if (showEmpty()) return EMPTY_VIEW;
        return position - headerCount() < mData.size() ? 0 : LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        } else if (viewType == LOADING_VIEW) {
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            view = footer;
        } else {
            view = new FrameLayout(mContext);
        }
        if (viewType != 0) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    viewType == EMPTY_VIEW ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Every adapter of the app uses BaseViewHolder itself as K.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                put((FrameLayout) holder.itemView, mHeaderLayout);
                break;
            case EMPTY_VIEW:
                put((FrameLayout) holder.itemView, mEmptyView);
                break;
            // A plain TextView with three fixed texts stands in for BRVAH's load-more view, which
            // shows a progress bar while a page loads.
            case LOADING_VIEW:
                ((TextView) holder.itemView).setText(mLoadMoreEnd ? "没有更多数据了"
                        : mLoadMoreFail ? "加载失败，请点我重试" : "正在加载...");
                holder.itemView.setOnClickListener(!mLoadMoreFail ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadMoreFail = false;
                        notifyFooter();
                    }
                });
                if (!mLoading && !mLoadMoreEnd && !mLoadMoreFail) {
                    mLoading = true;
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRequestLoadMoreListener.onLoadMoreRequested();
                        }
                    });
                }
                break;
            default:
                convert(holder, mData.get(position - headerCount()));
        }
    }

    private static void put(FrameLayout container, View view) {
        if (view.getParent() == container) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void onChildClick(View view, int adapterPosition) {
        if (mOnItemChildClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
            mOnItemChildClickListener.onItemChildClick(this, view, adapterPosition - headerCount());
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        int before = footerCount();
        mLoadMoreEnable = enable;
        // Adding or dropping the footer redraws the whole list here, while BRVAH notifies only the
        // inserted or removed footer item.
        if (before != footerCount()) notifyDataSetChanged();
    }

    /** After the list is laid out: if it does not fill the RecyclerView, load-more is switched off. */
    public void disableLoadMoreIfNotFullPage() {
        if (mRecyclerView == null) return;
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (!mRecyclerView.canScrollVertically(1) && !mRecyclerView.canScrollVertically(-1)) {
                    setEnableLoadMore(false);
                }
            }
        });
    }

    public void loadMoreComplete() {
        mLoading = false;
        mLoadMoreEnd = mLoadMoreFail = false;
        notifyFooter();
    }

    /** The next page failed: the footer says so and asks again when it is tapped. */
    public void loadMoreFail() {
        mLoading = false;
        mLoadMoreFail = true;
        notifyFooter();
    }

    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
        notifyFooter();
    }

    private void notifyFooter() {
        if (footerCount() == 1) notifyItemChanged(getItemCount() - 1);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
        }
        mHeaderLayout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = mLoadMoreFail = false;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row instead of notifying the inserted range as BRVAH does, so no insert
     * animation plays.
     */
    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }
}
