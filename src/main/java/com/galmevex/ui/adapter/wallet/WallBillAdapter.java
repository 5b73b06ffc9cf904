/*
 * Renders a wallet bill grouped by month: each row of this ListView adapter shows a month label
 * above a nested list of that month's finance entries. getView inflates or reuses the row view,
 * reads the FinanceResult at the given position, and then builds a fresh item adapter for the
 * inner ListView from that result's entries.
 */
package com.galmevex.ui.adapter.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.finance.FinanceResult;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.TimeUtil;

import java.util.List;

public class WallBillAdapter extends CommonAdapter {

    public WallBillAdapter(Context context, List<?> list) {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already has the row layout, so it is only inflated when none is
        // supplied.
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.wallet_bill_list_adapter,
                    null);

        // Every element of the list must be a FinanceResult, or this cast throws.
        FinanceResult  financeResult = (FinanceResult) mList.get(position);

        TextView tvMouth = (TextView)findViewById(convertView,R.id.month_text);
        ListView listView = (ListView)findViewById(convertView,R.id.list);
        tvMouth.setText(financeResult.getMonth());
        // A new inner adapter is built on each getView call, so a recycled row shows the entries
        // of its new month rather than the old ones.
        listView.setAdapter(new CommonListviewAdapter<FinanceResult.FinanceList>(mContext,financeResult.getFinanceLists(),R.layout.wallet_bill_list_item_layout) {
            @Override
            public void convert(ViewHolder holder, FinanceResult.FinanceList financeList, int position) {
                // add_time is multiplied by 1000 before formatting, which converts a seconds count
                // to milliseconds: 1 becomes 1000.
                holder.setText(R.id.date_text, TimeUtil.transformLongTimeFormat(financeList.getAdd_time() * 1000L, "yyyy-MM-dd"));
                holder.setText(R.id.time_text, TimeUtil.transformLongTimeFormat(financeList.getAdd_time() * 1000L, "HH:mm:ss"));
                holder.setText(R.id.money_text, financeList.getMoney());
                holder.setText(R.id.info_text, financeList.getNote());
                // The shared item layout has an arrow that bill entries do not use.
                holder.setGone(R.id.consignee_arrow);
            }
        });

        return convertView;
    }

}
