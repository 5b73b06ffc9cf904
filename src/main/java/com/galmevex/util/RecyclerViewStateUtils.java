package com.galmevex.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galmevex.customctrls.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.galmevex.customctrls.view.LoadingFooter;

/**
 * The load-more footer (a LoadingFooter) of a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter; other adapters are left alone.
 */
public class RecyclerViewStateUtils {

    /**
     * The footer's state, Normal when there is none.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footer = ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
            if (footer instanceof LoadingFooter) {
                return ((LoadingFooter) footer).getState();
            }
        }
        return LoadingFooter.State.Normal;
    }

    /**
     * Shows the state in the footer, adding the footer on first use. While the list holds less
     * than one page (pageSize rows) no footer is added. errorListener handles a tap on the
     * NetWorkError footer (retry).
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView.Adapter outer = recyclerView.getAdapter();
        if (!(outer instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outer;
        View view = adapter.getFooterView();
        LoadingFooter footer;
        if (view instanceof LoadingFooter) {
            footer = (LoadingFooter) view;
        } else {
            RecyclerView.Adapter inner = adapter.getInnerAdapter();
            if (inner == null || inner.getItemCount() < pageSize) {
                return;
            }
            footer = new LoadingFooter(activity);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        if (state == LoadingFooter.State.NetWorkError && errorListener != null) {
            footer.setOnClickListener(errorListener);
        }
        if (state == LoadingFooter.State.Loading) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
