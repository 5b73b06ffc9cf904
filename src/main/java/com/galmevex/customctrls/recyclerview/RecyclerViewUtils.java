package com.galmevex.customctrls.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 操作挂在 RecyclerView 上的 HeaderAndFooterRecyclerViewAdapter 的 header / footer。
 * RecyclerView 的 adapter 不是 HeaderAndFooterRecyclerViewAdapter 时什么也不做。
 */
public class RecyclerViewUtils {

    /**
     * 设置 header（只保留这一个）
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        if (adapter == null) {
            return;
        }
        View old = adapter.getHeaderView();
        if (old != null) {
            adapter.removeHeaderView(old);
        }
        adapter.addHeaderView(view);
    }

    /**
     * 设置 footer（只保留这一个）
     */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        if (adapter == null) {
            return;
        }
        View old = adapter.getFooterView();
        if (old != null) {
            adapter.removeFooterView(old);
        }
        adapter.addFooterView(view);
    }

    public static void removeHeaderView(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        if (adapter != null && adapter.getHeaderView() != null) {
            adapter.removeHeaderView(adapter.getHeaderView());
        }
    }

    public static void removeFooterView(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        if (adapter != null && adapter.getFooterView() != null) {
            adapter.removeFooterView(adapter.getFooterView());
        }
    }

    /**
     * holder 在内层 adapter 中的位置（去掉 header 的个数）
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = holder.getLayoutPosition();
        }
        return position - getHeaderCount(recyclerView);
    }

    /**
     * holder 在内层 adapter 中的布局位置（去掉 header 的个数）
     */
    public static int getLayoutPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition() - getHeaderCount(recyclerView);
    }

    private static int getHeaderCount(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        return adapter == null ? 0 : adapter.getHeaderViewsCount();
    }

    private static HeaderAndFooterRecyclerViewAdapter getAdapter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter instanceof HeaderAndFooterRecyclerViewAdapter ? (HeaderAndFooterRecyclerViewAdapter) adapter : null;
    }
}
