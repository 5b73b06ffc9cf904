/*
 * Caches the child views of one row by id, so a child is searched for once and reused after that.
 * The setters look up through that cache and return this, so calls can be chained.
 */
package com.galmevex.ui.adapter.RecyclerViewAbout;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of CommonRecyclerViewAdapter and CommonListviewAdapter: finds and caches the row's
 * children by id, with setters for the common cases.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; entries last as long as the holder.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found is searched again on each call, since the stored null reads back
        // as null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked: the caller's V must match the real view type, or a ClassCastException is
        // raised in the caller.
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // Throws if the id is not in the row or is not a TextView.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public ViewHolder setVisiblity(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    public ViewHolder setGone(int viewId) {
        getView(viewId).setVisibility(View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
