package com.galmevex.customctrls.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 全部展开、不滚动的竖直列表（LinearLayout），可嵌在 ScrollView 或其他列表中；
 * setAdapter 时按数据重新生成全部子项。
 */
public class NestFullListView extends LinearLayout {

    private NestFullListViewAdapter mAdapter;

    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(NestFullListViewAdapter adapter) {
        mAdapter = adapter;
        updateUI();
    }

    public NestFullListViewAdapter getAdapter() {
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    public void updateUI() {
        removeAllViews();
        if (mAdapter == null || mAdapter.getDatas() == null) {
            return;
        }
        List datas = mAdapter.getDatas();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < datas.size(); i++) {
            View itemView = inflater.inflate(mAdapter.getItemLayoutId(), this, false);
            mAdapter.onBind(i, datas.get(i), mAdapter.createViewHolder(getContext(), itemView));
            addView(itemView);
        }
    }
}
