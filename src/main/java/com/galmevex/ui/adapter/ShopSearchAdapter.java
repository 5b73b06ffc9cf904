/*
 * Renders shop search results from mList, showing each shop's name, its joined categories and
 * brands, and its goods count. The enter button opens the shop detail screen. The chat area first
 * saves the shop's username and name through EmUtils, then starts a chat with that username. The
 * two join helpers build the category and brand lines.
 */
package com.galmevex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.shop.ShopBrand;
import com.galmevex.bean.shop.ShopCategory;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.chat.EmUtils;
import com.galmevex.ui.activity.shop.ShopDetailActivity;

import java.util.List;

public class ShopSearchAdapter extends CommonAdapter {


    public ShopSearchAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.store_search_list_item, null);
        }
        // mList must hold ShopInfo objects, or this cast throws.
        final ShopInfo shopInfo = (ShopInfo) mList.get(position);

        ImageView confirm_label = (ImageView) findViewById(convertView, R.id.store_confirm_label);
        TextView store_name = (TextView) findViewById(convertView, R.id.store_name);
        TextView enter_store_btn = (TextView) findViewById(convertView, R.id.enter_store_btn);
        TextView brand_cat = (TextView) findViewById(convertView, R.id.brand_cat);
        TextView brand_name_text = (TextView) findViewById(convertView, R.id.brand_name_text);
        TextView brand_car_text = (TextView) findViewById(convertView, R.id.brand_car);
        TextView store_goods_num = (TextView) findViewById(convertView, R.id.store_goods_num);
        RelativeLayout chat_service_container = (RelativeLayout) findViewById(convertView, R.id.chat_service_container);

        store_name.setText(shopInfo.getShop_name());
        brand_cat.setText(getMainCategoryText(shopInfo.getCategory_infos()));
        brand_name_text.setText(getMinaBrandText(shopInfo.getBrand_infos()));
        // Example: a goods_num of 12 is shown as "共12件商品".
        store_goods_num.setText(String.format("共%s件商品", shopInfo.getGoods_num()));

        enter_store_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShopDetailActivity.start(mContext,shopInfo.getId());
            }
        });

        chat_service_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user record is saved before the chat starts, so the chat screen can already
                // find the shop name for this username.
                EmUtils.saveEaseUser(shopInfo.getUsername(),shopInfo.getShop_name());
                // mContext must be an Activity for this cast, so the adapter has to be built with
                // an Activity rather than an application context.
                EmUtils.startChat((Activity) mContext,shopInfo.getUsername());
            }
        });
        return convertView;
    }

    /**
     * Joins brand names with "、" placed only between entries. ["A","B","C"] gives "A、B、C", a
     * single entry gives just that name, and an empty list gives "". The list itself must not be
     * null.
     */
    private String getMinaBrandText(List<ShopBrand> brand_infos) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < brand_infos.size(); i++) {
            sb.append(brand_infos.get(i).getBrand_name());
            if (i != brand_infos.size() - 1) {
                sb.append("、");
            }
        }
        return sb.toString();
    }

    /**
     * Same joining rule as the brand helper, applied to category names. For example, ["X","Y"]
     * gives "X、Y".
     */
    private String getMainCategoryText(List<ShopCategory> category_infos) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < category_infos.size(); i++) {
            sb.append(category_infos.get(i).getCategory_name());
            if (i != category_infos.size() - 1) {
                sb.append("、");
            }
        }
        return sb.toString();
    }
}
