/*
 * Renders home-screen rows that each pair one shop with up to four of its goods. Each row's
 * RecomShopGoods comes from the list held by CommonAdapter. getView inflates or reuses
 * item_home_pictures, hides the shop header and type label, loads the shop's first picture into
 * the banner, and fills goods tiles in order from goods_list. Every tile is first set INVISIBLE
 * and then shown only if an item exists for it, so a reused row never keeps goods from an earlier
 * position. Tapping the banner opens ShopDetailActivity for the shop id, and tapping a tile opens
 * GoodsDetailActivity for that goods id.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.RecomShopGoods;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.util.BaseUtils;

import java.util.List;

public class HomeRecomShopGoodsAdapter extends CommonAdapter {

    public HomeRecomShopGoodsAdapter(Context context, List<?> list) {
        super(context, list);
    }
    
    /**
     * Records the selected position in the inherited miSelectPosition field and calls
     * notifyDataSetChanged, which makes the list rebind its visible rows.
     */
    public void setSelectPosition(int position) {
        miSelectPosition = position;
        this.notifyDataSetChanged();
    }
    
    /**
     * Binds one row. convertView may be a row recycled from another position, so every view whose
     * content depends on the item is set explicitly below.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_home_pictures, null);
        }
        // The constructor accepts List<?>, so any element that is not a RecomShopGoods throws
        // ClassCastException here.
        final RecomShopGoods data = (RecomShopGoods) mList.get(position);
        
        LinearLayout shop_layout = ((LinearLayout) findViewById(convertView, R.id.shop_layout));
        ImageView view = ((ImageView) findViewById(convertView, R.id.img_shop_vip));
        TextView tv_shop_name = ((TextView) findViewById(convertView, R.id.tv_shop_name));
        
        // The shop header block is hidden for this row type, though the shop name is still written
        // to tv_shop_name.
        shop_layout.setVisibility(View.GONE);
        tv_shop_name.setText(data.getShop_info().getShop_name());
        
        ImageView iv_pic1 = (ImageView) findViewById(convertView, R.id.iv_pic1);
        BaseUtils.setViewHeightRadio(mContext, iv_pic1, BaseUtils.getBannerRadio());
        String pic = data.getShop_info().getPic();
        // The pic field may list several URLs separated by commas, and only the first is used:
        // "a.jpg,b.jpg" becomes "a.jpg". A value without commas is kept whole, and null is passed
        // to glideAdImage unchanged.
        if (pic != null) {
            pic = pic.split(",")[0];
        }
        BaseUtils.glideAdImage(pic, iv_pic1);
        // A new listener is set on every bind and captures this row's data, so a recycled banner
        // opens the shop of its current position.
        iv_pic1.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ShopDetailActivity.start(mContext, data.getShop_info().getId());
            }
        });
        
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) iv_pic1.getLayoutParams();
        // Sets the top margin to zero directly on the banner's current layout params object.
        lp.topMargin = 0;
        
        // The category label used by the other home row type is hidden here.
        findViewById(convertView, R.id.tv_type).setVisibility(View.GONE);
        LinearLayout ll_content1 = (LinearLayout)findViewById(convertView, R.id.ll_content1);
        LinearLayout ll_content2 = (LinearLayout)findViewById(convertView, R.id.ll_content2);
        LinearLayout ll_content3 = (LinearLayout)findViewById(convertView, R.id.ll_content3);
        LinearLayout ll_content4 = (LinearLayout)findViewById(convertView, R.id.ll_content4);
        // Resetting first stops a reused row from still showing tiles from a row that had more
        // goods. INVISIBLE rather than GONE keeps each empty tile's space, so the filled tiles
        // keep fixed places.
        ll_content1.setVisibility(View.INVISIBLE);
        ll_content2.setVisibility(View.INVISIBLE);
        ll_content3.setVisibility(View.INVISIBLE);
        ll_content4.setVisibility(View.INVISIBLE);
        
        // goods_list is used without a null check, so every item must carry a list, possibly
        // empty.
        List<SimpleGoodsInfo> goods_list = data.getGoods_list();
        int size = goods_list.size();
        
        // When the shop has no goods, the whole goods area is collapsed and only the banner
        // remains.
        if (size > 0) {
            findViewById(convertView, R.id.goods_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(convertView, R.id.goods_container).setVisibility(View.GONE);
        }
        
        // Tiles fill in list order. With three goods, tiles 1 to 3 are shown and tile 4 stays
        // invisible; goods past the fourth are never shown.
        if(size > 0) {
            SimpleGoodsInfo goodsInfo = goods_list.get(0);
            ImageView iv_picture1 = (ImageView) findViewById(convertView, R.id.iv_picture1);
            TextView tv_goodsname1 = (TextView) findViewById(convertView, R.id.tv_goodsname1);
            TextView tv_goodsprice1 = (TextView) findViewById(convertView, R.id.tv_goodsprice1);
            
            tv_goodsprice1.setText(goodsInfo.getPrice());
            BaseUtils.glideGoodsImg(goodsInfo.getGoods_img(), iv_picture1);
            tv_goodsname1.setText(goodsInfo.getGoods_name());
            ll_content1.setVisibility(View.VISIBLE);
            ll_content1.setOnClickListener(new GoodsClickListener(goodsInfo.getId()));
        }
        if(size > 1) {
            SimpleGoodsInfo goodsInfo = goods_list.get(1);
            ImageView iv_picture2 = (ImageView) findViewById(convertView, R.id.iv_picture2);
            TextView tv_goodsname2 = (TextView) findViewById(convertView, R.id.tv_goodsname2);
            TextView tv_goodsprice2 = (TextView) findViewById(convertView, R.id.tv_goodsprice2);
            
            tv_goodsprice2.setText(goodsInfo.getPrice());
            BaseUtils.glideGoodsImg(goodsInfo.getGoods_img(), iv_picture2);
            tv_goodsname2.setText(goodsInfo.getGoods_name());
            ll_content2.setVisibility(View.VISIBLE);
            ll_content2.setOnClickListener(new GoodsClickListener(goodsInfo.getId()));
        }
        if(size > 2) {
            SimpleGoodsInfo goodsInfo = goods_list.get(2);
            ImageView iv_picture3 = (ImageView) findViewById(convertView, R.id.iv_picture3);
            TextView tv_goodsname3 = (TextView) findViewById(convertView, R.id.tv_goodsname3);
            TextView tv_goodsprice3 = (TextView) findViewById(convertView, R.id.tv_goodsprice3);
            
            tv_goodsprice3.setText(goodsInfo.getPrice());
            BaseUtils.glideGoodsImg(goodsInfo.getGoods_img(), iv_picture3);
            tv_goodsname3.setText(goodsInfo.getGoods_name());
            ll_content3.setVisibility(View.VISIBLE);
            ll_content3.setOnClickListener(new GoodsClickListener(goodsInfo.getId()));
        }
        if(size > 3) {
            SimpleGoodsInfo goodsInfo = goods_list.get(3);
            ImageView iv_picture4 = (ImageView) findViewById(convertView, R.id.iv_picture4);
            TextView tv_goodsname4 = (TextView) findViewById(convertView, R.id.tv_goodsname4);
            TextView tv_goodsprice4 = (TextView) findViewById(convertView, R.id.tv_goodsprice4);
            
            tv_goodsprice4.setText(goodsInfo.getPrice());
            BaseUtils.glideGoodsImg(goodsInfo.getGoods_img(), iv_picture4);
            tv_goodsname4.setText(goodsInfo.getGoods_name());
            ll_content4.setVisibility(View.VISIBLE);
            ll_content4.setOnClickListener(new GoodsClickListener(goodsInfo.getId()));
        }
        
        return convertView;
    }
    
    /**
     * Click handler for a goods tile. It keeps the goods id given at bind time and opens
     * GoodsDetailActivity for it using the adapter's context.
     */
    private class GoodsClickListener implements View.OnClickListener {

        private int id;
        
        public GoodsClickListener(int goods_id) {
            id = goods_id;
        }
        
        @Override
        public void onClick(View v) {
            GoodsDetailActivity.start(mContext, id);
        }
        
    }
}
