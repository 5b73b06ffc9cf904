package com.galmevex.customctrls.nestlistview;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * NestFullListView 的适配器：每项用 itemLayoutId 布局，由 onBind 填数据。
 */
public abstract class NestFullListViewAdapter<T> {

    private int mItemLayoutId;
    private List<T> mDatas;

    public NestFullListViewAdapter(int mItemLayoutId, List<T> mDatas) {
        this.mItemLayoutId = mItemLayoutId;
        this.mDatas = mDatas;
    }

    public int getItemLayoutId() {
        return mItemLayoutId;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        this.mDatas = datas;
    }

    /**
     * 为一项创建 ViewHolder，子类可换成自己的 ViewHolder
     */
    protected NestFullViewHolder createViewHolder(Context context, View itemView) {
        return new NestFullViewHolder(context, itemView);
    }

    public abstract void onBind(int pos, T t, NestFullViewHolder holder);
}
