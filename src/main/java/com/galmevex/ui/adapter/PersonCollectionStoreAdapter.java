/*
 * Lists the shops a user has collected in a ListView, each with its picture and name. Each row has
 * an enter button that opens that shop's detail screen. Rows are inflated once and reused, then
 * rebound from mList on each getView call.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.shop.ShopCollect;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.util.BaseUtils;

import java.util.List;

public class PersonCollectionStoreAdapter extends CommonAdapter {

    public PersonCollectionStoreAdapter(Context context, List<?> list) {
        super(context, list);
    }
    @Override
    public void setSelectPosition(int iPosition) {
        // Stores the chosen index in the base class field and redraws, so getView can use the new
        // selection.
        miSelectPosition = iPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.personal_collection_store_item, null);
        }
        // mList must hold only ShopCollect objects, or this cast throws.
        final ShopCollect shopCollect = (ShopCollect) mList.get(position);

        ImageView icShopPic = (ImageView) findViewById(convertView, R.id.collection_store_img);
        TextView tvShopName = (TextView) findViewById(convertView, R.id.collection_store_name);

        String shop_pic = shopCollect.getShop_pic();
        // shop_pic may hold several comma-separated URLs, and only the first is loaded. If it is
        // null, loading is skipped and the view's image is cleared.
        if (shop_pic != null){
            BaseUtils.glide(shop_pic.split(",")[0],icShopPic);
        } else {
            icShopPic.setImageDrawable(null);
        }

        // The button's listener is replaced on every bind, so a recycled row always opens the shop
        // it currently shows.
        tvShopName.setText(shopCollect.getShop_name());
        //进入店铺详情
        findViewById(convertView, R.id.enter_store_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailActivity.start(mContext, shopCollect.getShop_id());
            }
        });
        return convertView;
    }
}
