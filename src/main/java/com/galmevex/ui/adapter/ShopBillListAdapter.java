/*
 * Shows shop statements as list rows with the statement id, its creation time, an order count and
 * the shop amount. Tapping a row opens the bill detail screen for that statement id. Rows come
 * from mList in the base class and are reused when the list recycles them.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.shop.ShopStatement;
import com.galmevex.ui.activity.shop.ShopBillDetailActivity;
import com.galmevex.util.TimeUtil;

import java.util.List;

public class ShopBillListAdapter extends CommonAdapter {


    public ShopBillListAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.wait_for_bill_list_item, null);
        }
        // mList must contain ShopStatement objects, or this cast throws.
        final ShopStatement shopStatement = (ShopStatement) mList.get(position);
        TextView bill_num = (TextView) findViewById(convertView, R.id.bill_num);
        TextView time_text = (TextView) findViewById(convertView, R.id.time_text);
        TextView order_num_text = (TextView) findViewById(convertView, R.id.order_num_text);
        TextView bill_total_amount = (TextView) findViewById(convertView, R.id.bill_total_amount);

        bill_num.setText(String.format("对账单编号：%s", shopStatement.getId()));
        // add_time is in seconds and is scaled to milliseconds. The 1000L keeps the product in
        // long, so 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
        time_text.setText(TimeUtil.transformLongTimeFormat(shopStatement.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        order_num_text.setText(String.format("%s单", 1));
        bill_total_amount.setText(shopStatement.getShop_money());

        // The listener is set on the whole row and reset on each bind, so a recycled row opens its
        // current statement.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopBillDetailActivity.start(mContext,shopStatement.getId());
            }
        });
        return convertView;
    }
}
