/*
 * Bridges the base adapter to this package's holder type. createViewHolder builds a
 * view.NestFullViewHolder, and the final base onBind casts each holder it gets and passes it to
 * the abstract onBind that subclasses implement.
 */
package com.galmevex.customctrls.view;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 同 customctrls.nestlistview.NestFullListViewAdapter，onBind 收到本包的 NestFullViewHolder。
 */
public abstract class NestFullListViewAdapter<T> extends com.galmevex.customctrls.nestlistview.NestFullListViewAdapter<T> {

    public NestFullListViewAdapter(int mItemLayoutId, List<T> mDatas) {
        super(mItemLayoutId, mDatas);
    }

    @Override
    protected NestFullViewHolder createViewHolder(Context context, View itemView) {
        return new NestFullViewHolder(context, itemView);
    }

    @Override
    public final void onBind(int pos, T t, com.galmevex.customctrls.nestlistview.NestFullViewHolder holder) {
        // The cast holds because createViewHolder above produces every holder of this type.
        onBind(pos, t, (NestFullViewHolder) holder);
    }

    public abstract void onBind(int pos, T t, NestFullViewHolder holder);
}
