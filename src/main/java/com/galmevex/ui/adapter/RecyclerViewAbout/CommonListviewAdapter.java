/*
 * Creates each row from mLayoutId once, stores a ViewHolder in the row's tag, and on every bind
 * passes that holder, the element and its position to convert. A null list counts as zero rows.
 */
package com.galmevex.ui.adapter.RecyclerViewAbout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over the caller's list (a later change shows after
 * notifyDataSetChanged), one layout per row; subclasses fill a row in convert.
 */
public abstract class CommonListviewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * One layout for all rows, so the tag on any recycled row always holds a ViewHolder made here.
     */
    private final int mLayoutId;

    public CommonListviewAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds because every row this adapter returns got its tag when inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // convert runs on every bind, fresh or recycled, so it must set every child it changes, or
        // a recycled row shows stale values.
        convert(holder, getItem(position), position);
        return convertView;
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
