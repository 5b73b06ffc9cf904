package com.galmevex.ui.adapter.RecyclerViewAbout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row taps of CommonRecyclerViewAdapter; item is the row's element.
 */
public interface OnItemClickListener {

    void onItemClick(ViewGroup parent, View view, Object item, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object item, int position);
}
