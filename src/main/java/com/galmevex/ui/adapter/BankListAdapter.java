/*
 * Fills a list row for one bank card with its image, bank name, card type and a card number that
 * hides four digits.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.user.BankInfo;
import com.galmevex.util.BaseUtils;

import java.util.List;

public class BankListAdapter extends CommonAdapter {


    public BankListAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.bank_list_item_layout, null);
        }

        BankInfo bankInfo = (BankInfo) mList.get(position);

        ImageView bank_img = (ImageView) findViewById(convertView, R.id.bank_img);

        TextView bank_name = (TextView) findViewById(convertView, R.id.bank_name);
        TextView card_kind = (TextView) findViewById(convertView, R.id.card_kind);
        TextView card_num = (TextView) findViewById(convertView, R.id.card_num);

        BaseUtils.glide(bankInfo.getBankimage(), bank_img);

        bank_name.setText(bankInfo.getBank_name());
        card_kind.setText(bankInfo.getCardtype());

        String bank_no = bankInfo.getBank_no();
        // mask the four digits before the last four
        String replace = bank_no.substring(0, bank_no.length() - 8) + "****" + bank_no.substring(bank_no.length() - 4);

        card_num.setText(replace);

        return convertView;
    }
}
