/*
 * Shows goods search results, one row per SimpleGoodsInfo: image, name, shop, price, unit and
 * sales count. Tapping a row opens the goods detail screen for its id.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.enumerate.OrderType;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.util.BaseUtils;

import java.util.List;

/**
 *搜索适配器
 */

public class GoodsSearchAdapter extends CommonAdapter {
    
    public GoodsSearchAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused without a holder, so the views are looked up again on each
        // bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.goods_search_item_view, null);
        }
        final SimpleGoodsInfo goodsInfo = (SimpleGoodsInfo) mList.get(position);
        final ImageView goods_img = (ImageView) findViewById(convertView, R.id.product_img);
        TextView tvGoodsTitle = (TextView) findViewById(convertView, R.id.product_name);
        TextView tvShopName = (TextView) findViewById(convertView, R.id.product_seller);
        TextView tvGoodsPrice = (TextView) findViewById(convertView, R.id.product_price_finally);
        TextView tvGoodsUnit = (TextView) findViewById(convertView, R.id.goods_unit);
        TextView tvGoodsSale = (TextView) findViewById(convertView, R.id.product_sale_amount);
        BaseUtils.glideGoodsImg(goodsInfo.getGoods_img(), goods_img);
        tvGoodsTitle.setText(goodsInfo.getGoods_name());
        tvShopName.setText(goodsInfo.getShop_name());
        tvGoodsPrice.setText(goodsInfo.getPrice());
        // The unit follows the price as a suffix, for example a unit "kg" gives "/kg".
        tvGoodsUnit.setText("/" + goodsInfo.getUnit());
        // The sales label joins the count and the unit, so sell_count 12 with unit "kg" gives
        // "销量12kg".
        tvGoodsSale.setText("销量" + goodsInfo.getSell_count() + goodsInfo.getUnit());
        // Every row is first filled from the default fields. Goods of the UNION order type then
        // overwrite the image with goods_pic and the sales count with sign_num, which is why the
        // image may load twice for those rows.
        if (OrderType.UNION.getValue().equals(goodsInfo.getType())) {
            BaseUtils.glideGoodsImg(goodsInfo.getGoods_pic(), goods_img);
            tvGoodsSale.setText("销量" + goodsInfo.getSign_num() + goodsInfo.getUnit());
        }
        // Re-registered on every bind, so a recycled row opens the goods currently shown in it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(mContext, goodsInfo.getId());
            }
        });
        return convertView;
    }

}
