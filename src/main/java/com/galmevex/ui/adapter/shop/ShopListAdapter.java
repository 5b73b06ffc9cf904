/*
 * Shows shops as image cards with a name, with the card height set from the banner ratio. Tapping
 * a card opens ShopDetailActivity with that shop's id.
 */
package com.galmevex.ui.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.DensityUtil;

import java.util.List;

public class ShopListAdapter extends CommonAdapter {

    public ShopListAdapter(Context context, List<?> mList) {
        super(context, mList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.shop_list_item_layout, null);
        }
        final ShopInfo shopInfo = (ShopInfo) mList.get(position);

        ImageView pic_shop = (ImageView) findViewById(convertView, R.id.shop_label_img);
        TextView tv_shop_name = (TextView) findViewById(convertView, R.id.tv_shop_name);
        // pic may hold several comma-separated URLs, and only the first is loaded; for example,
        // "a.jpg,b.jpg" loads "a.jpg". A null pic becomes an empty string.
        BaseUtils.glideAdImage(shopInfo.getPic() == null ? "" : shopInfo.getPic().split(",")[0], pic_shop);
        tv_shop_name.setText(shopInfo.getShop_name());
        // The container height is set on every bind from the banner ratio, with 18 dp converted to
        // pixels for this device.
        BaseUtils.setViewHeightRadio(mContext, findViewById(convertView, R.id.item_container), BaseUtils.getBannerRadio(), DensityUtil.dip2px(mContext, 18));

        // The listener is reassigned on each bind so a recycled row opens the shop it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopDetailActivity.start(mContext, shopInfo.getId());
            }
        });
        return convertView;
    }
}
