package com.galmevex.util;

import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging state of one list. getAll() is the live list the adapter is built on.
 * <p>
 * Callers set the mode before each request: setPullRefresh(true) to reload from page 1,
 * setPullRefresh(false) to fetch the next page. getPageNum() gives the page to request for that
 * mode; on the reply clear() empties the list only in refresh mode, and add() appends the page.
 * A new indicator starts in refresh mode. Every change notifies the bound adapter.
 */
public class PageIndicator<T> {

    private final List<T> mAll = new ArrayList<>();
    private int mLoadedPages;
    private boolean mPullRefresh = true;
    private BaseAdapter mAdapter;

    public PageIndicator() {
    }

    /** pageSize: rows per page the list was made for; paging itself counts the pages received. */
    public PageIndicator(int pageSize) {
    }

    public void bindAdapter(ListView listView, BaseAdapter adapter) {
        mAdapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setPullRefresh(boolean pullRefresh) {
        mPullRefresh = pullRefresh;
    }

    public boolean isPullRefresh() {
        return mPullRefresh;
    }

    /**
     * 1 in refresh mode, else the page after the last one received.
     */
    public int getPageNum() {
        return mPullRefresh ? 1 : mLoadedPages + 1;
    }

    public List<T> getAll() {
        return mAll;
    }

    /**
     * Empties the list in refresh mode; a load-more keeps what is shown.
     */
    public void clear() {
        if (mPullRefresh) {
            mAll.clear();
            mLoadedPages = 0;
            notifyAdapter();
        }
    }

    /**
     * Appends one received page; null or empty adds nothing.
     */
    public void add(List<T> page) {
        if (page != null && !page.isEmpty()) {
            mAll.addAll(page);
            mLoadedPages++;
            notifyAdapter();
        }
    }

    public T get(int position) {
        return mAll.get(position);
    }

    public void remove(int position) {
        mAll.remove(position);
        notifyAdapter();
    }

    public void updateItem(T item, int position) {
        mAll.set(position, item);
        notifyAdapter();
    }

    private void notifyAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
