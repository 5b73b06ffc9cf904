/*
 * Shows each LogisticsStatus.Trace of the list as a row with its status text and time, reusing
 * recycled rows.
 */
package com.galmevex.ui.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.order.LogisticsStatus;
import com.galmevex.ui.adapter.CommonAdapter;

import java.util.List;

/**
 * 物流跟踪：每一行是一步物流状态和时间
 */
public class ExpressDetailAdapter extends CommonAdapter {

    /**
     * Accepts any list, but getView casts each element to LogisticsStatus.Trace, so other element
     * types fail when shown.
     */
    public ExpressDetailAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_express_detail_item, parent, false);
        }
        LogisticsStatus.Trace trace = (LogisticsStatus.Trace) mList.get(position);
        // Lookups go through the row-tag cache in CommonAdapter, so a recycled row skips the tree
        // search.
        TextView express_context = findViewById(convertView, R.id.express_context);
        TextView express_time = findViewById(convertView, R.id.express_time);
        express_context.setText(trace.getStatus());
        express_time.setText(trace.getTime());
        return convertView;
    }
}
