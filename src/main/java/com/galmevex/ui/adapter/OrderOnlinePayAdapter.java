/*
 * Shows each String of the list as the card_text of an order_online_pay_item row.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.R;

import java.util.List;

/**
 * Rows of the online-payment card list, one text per row.
 */
public class OrderOnlinePayAdapter extends CommonAdapter {

    public OrderOnlinePayAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null root, so the root's layout_* attributes in the XML are not
            // applied and the list gives the row default layout params.
            convertView = layoutInflater.inflate(R.layout.order_online_pay_item, null);
        }
        TextView card_text = (TextView) findViewById(convertView, R.id.card_text);
        // Elements must be Strings; anything else fails this cast.
        card_text.setText((String) mList.get(position));
        return convertView;
    }
}
