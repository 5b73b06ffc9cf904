/*
 * Fills a list of withdrawal records, using each row to show the time, payment type, amount and
 * status. Rows reuse the item layout that the bill list also uses, and each TextView takes a
 * different field than its id suggests: time_text holds the payment type and info_text holds the
 * status. A rejected withdrawal shows its note in place of the status name.
 */
package com.galmevex.ui.adapter.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.user.WithdrawList;
import com.galmevex.enumerate.PayType;
import com.galmevex.enumerate.WithdrawStatus;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.TimeUtil;

import java.util.List;

public class WithdrawListAdapter extends CommonAdapter{


    public WithdrawListAdapter(Context context, List<?> list) {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated only when there is no recycled view to reuse.
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.wallet_bill_list_item_layout,
                    null);

        // Each element must be a WithdrawList, or this cast throws.
        WithdrawList withdrawList= (WithdrawList) mList.get(position);

        TextView date_text = (TextView)findViewById(convertView,R.id.date_text);
        TextView time_text = (TextView)findViewById(convertView,R.id.time_text);
        TextView money_text = (TextView)findViewById(convertView,R.id.money_text);
        TextView info_text = (TextView)findViewById(convertView,R.id.info_text);
        ImageView consignee_arrow = (ImageView)findViewById(convertView,R.id.consignee_arrow);

        // date_text gets the full date and time, with the seconds value scaled by 1000 into
        // milliseconds.
        date_text.setText(TimeUtil.transformLongTimeFormat(withdrawList.getAdd_time() * 1000L,"yyyy-MM-dd HH:mm:ss"));
        time_text.setText(PayType.getNameById(withdrawList.getType()));
        money_text.setText(withdrawList.getMoney());
        // The status is turned into a string by concatenation, because WithdrawStatus ids are
        // compared as strings.
        info_text.setText(WithdrawStatus.getNameById(""+withdrawList.getStatus()));

        // Rejected withdrawals show the rejection note instead of the status name
        if ((""+withdrawList.getStatus()).equals(WithdrawStatus.REJECT.getValue())){
            info_text.setText(withdrawList.getNote());
        }

        // The arrow is hidden on every row, including recycled ones.
        consignee_arrow.setVisibility(View.GONE);
        return convertView;
    }

}
