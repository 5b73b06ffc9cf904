package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.galmevex.base.BaseViewHolder;

import java.util.List;

/**
 * Base of the plain list adapters: holds the caller's list itself (a later change shows after
 * notifyDataSetChanged), counts a null list as empty, and remembers one selected position.
 * Subclasses write getView only.
 */
public abstract class CommonAdapter extends BaseAdapter {

    protected Context mContext;
    protected List mList;
    protected LayoutInflater layoutInflater;
    protected int miSelectPosition;

    public CommonAdapter(Context context, List<?> list) {
        mContext = context;
        mList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A child of a row, cached in the row's tag (see BaseViewHolder).
     */
    public <V extends View> V findViewById(View parent, int id) {
        return BaseViewHolder.get(parent, id);
    }

    public void setSelectPosition(int position) {
        miSelectPosition = position;
    }

    public int getSelectPosition() {
        return miSelectPosition;
    }
}
