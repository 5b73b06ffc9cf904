/*
 * Renders home-screen recommendation rows, each a category banner with a colored label and up to
 * four goods tiles, from RecomGoodsInfo items in the CommonAdapter list. getView reuses or
 * inflates item_home_pictures and loads the banner from the item's pic. It then writes the name
 * into the tv_type label, tints the label's background from main_color, and fills tiles in order
 * from goods_list after first setting all four INVISIBLE. Tapping the banner opens CarLifeActivity
 * with the category's id, name and picture. Tapping a tile opens GoodsDetailActivity for that
 * goods id.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.RecomGoodsInfo;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.ui.activity.goods.CarLifeActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.util.BaseUtils;

import java.util.List;

public class HomeRecommendAdapter extends CommonAdapter {

    public HomeRecommendAdapter(Context context, List<?> list) {
        super(context, list);
    }
    
    /**
     * Saves the position into the inherited miSelectPosition field and redraws the rows through
     * notifyDataSetChanged.
     */
    public void setSelectPosition(int position) {
        miSelectPosition = position;
        this.notifyDataSetChanged();
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_home_pictures, null);
        }
        // Every list element must be a RecomGoodsInfo; any other type throws ClassCastException
        // here.
        final RecomGoodsInfo data = (RecomGoodsInfo) mList.get(position);
        
        ImageView iv_pic1 = (ImageView) findViewById(convertView, R.id.iv_pic1);
        BaseUtils.setViewHeightRadio(mContext, iv_pic1, BaseUtils.getBannerRadio());
        // The listener reads id, name and pic from data only when tapped. Because data is final
        // per bind, each listener stays tied to the item it was bound with.
        iv_pic1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CarLifeActivity.start(mContext, data.getId(), data.getName(),data.getPic());
            }
        });
        
        TextView tv_type = (TextView)findViewById(convertView, R.id.tv_type);
        tv_type.setText(data.getName());
        // main_color is applied only when it is present and starts with '#', as in "#3366FF". A
        // value such as "3366FF", or null, leaves the drawable untouched. A value starting with
        // '#' that is not a valid color, such as "#12", makes Color.parseColor throw
        // IllegalArgumentException.
        String main_color = data.getMain_color();
        if (main_color != null && main_color.startsWith("#")) {
            // The cast needs the label's background to be a GradientDrawable, or it throws
            // ClassCastException. setColor then changes the fill of that drawable object.
            GradientDrawable background = (GradientDrawable) tv_type.getBackground();
            background.setColor(Color.parseColor(main_color));
        }
        BaseUtils.glideAdImage(data.getPic(), iv_pic1);
        
        List<SimpleGoodsInfo> goods_list = data.getGoods_list();
        // goods_list is dereferenced without a null check, so each item must carry a list,
        // possibly empty.
        int size = goods_list.size();
        LinearLayout ll_content1 = (LinearLayout)findViewById(convertView, R.id.ll_content1);
        LinearLayout ll_content2 = (LinearLayout)findViewById(convertView, R.id.ll_content2);
        LinearLayout ll_content3 = (LinearLayout)findViewById(convertView, R.id.ll_content3);
        LinearLayout ll_content4 = (LinearLayout)findViewById(convertView, R.id.ll_content4);
        // Clearing all four tiles first stops a recycled row from showing the goods it last
        // displayed. INVISIBLE keeps each tile's space, so the layout stays stable.
        ll_content1.setVisibility(View.INVISIBLE);
        ll_content2.setVisibility(View.INVISIBLE);
        ll_content3.setVisibility(View.INVISIBLE);
        ll_content4.setVisibility(View.INVISIBLE);
        // With no goods, the container is removed from the layout entirely, leaving only the
        // banner and the label.
        if (size > 0) {
            findViewById(convertView, R.id.goods_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(convertView, R.id.goods_container).setVisibility(View.GONE);
        }
        // Tile n is filled only when size is greater than n-1. Two goods show tiles 1 and 2 only,
        // and a fifth item or any later one is never shown.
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
     * Tile click handler that stores the goods id captured at bind time and starts
     * GoodsDetailActivity with the adapter's context.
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
