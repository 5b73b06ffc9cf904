/*
 * Binds SimpleGoodsInfo items to choose_goods_for_add_union_item rows showing a goods image, name
 * and original price. A row view is inflated only when no recycled view is passed in.
 */
package com.galmevex.ui.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.BaseUtils;

import java.util.List;

public class ShopChooseGoodsForAddUnionAdapter extends CommonAdapter {

    public ShopChooseGoodsForAddUnionAdapter(Context context, List<?> mList) {
        super(context, mList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.choose_goods_for_add_union_item, null);
        }
        // Elements must be SimpleGoodsInfo. The price is appended as-is after the original-price
        // label, so its formatting comes from the bean.
        final SimpleGoodsInfo simpleGoodsInfo = (SimpleGoodsInfo) mList.get(position);
        ImageView product_img = (ImageView) findViewById(convertView, R.id.product_img);
        TextView product_name = (TextView) findViewById(convertView, R.id.product_name);
        TextView goods_price = (TextView) findViewById(convertView, R.id.goods_price);
        BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), product_img);
        product_name.setText(simpleGoodsInfo.getGoods_name());
        goods_price.setText("原价： ￥" + simpleGoodsInfo.getPrice());
        return convertView;
    }
}
