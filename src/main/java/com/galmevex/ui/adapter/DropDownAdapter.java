/*
 * Renders each entry of a mixed list as one line of text in a dropdown, showing the name of a
 * GoodsCategory or a GoodsBrand. The inflater, the list and the view lookup come from
 * CommonAdapter.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.GoodsBrand;
import com.galmevex.bean.goods.GoodsCategory;

import java.util.List;

public class DropDownAdapter extends CommonAdapter {


    public DropDownAdapter(Context context, List<?> list) {
        super(context, list);
    }

     @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.simple_dropdown_item, null);
        }
        TextView result_name = (TextView) findViewById(convertView, R.id.text1);

        // Any other entry type sets no text, so a reused row would keep its previous name.
        if (mList.get(position) instanceof GoodsCategory) {
            GoodsCategory category = (GoodsCategory) mList.get(position);
            result_name.setText(category.getName());
        } else if (mList.get(position) instanceof GoodsBrand) {
            GoodsBrand brand = (GoodsBrand) mList.get(position);
            result_name.setText(brand.getName());
        }
        return convertView;
    }
}
