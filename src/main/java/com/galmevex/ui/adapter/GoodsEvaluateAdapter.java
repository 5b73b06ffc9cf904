/*
 * Shows goods reviews, one row per EvaluateItem. Each row has the reviewer's avatar and name,
 * formatted for anonymous reviews, plus the comment, time and a picture grid.
 * generateGoodsItemView adds a single goods sub-row that opens the goods detail screen.
 * generateAppendEvaItem shows the first follow-up review, or hides that section when there is
 * none. The sub-layouts are inflated into their containers only the first time a row view is used;
 * recycled rows just have their contents overwritten.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.evaluate.EvaluateItem;
import com.galmevex.enumerate.EvaluateType;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.adapter.order.ImageGridAdapter;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.TimeUtil;

import java.util.Arrays;
import java.util.List;

public class GoodsEvaluateAdapter extends CommonAdapter {

    public GoodsEvaluateAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as-is. Any sub-views added by the helpers stay in place and
            // are refilled below.
            convertView = layoutInflater.inflate(R.layout.goods_evaluate_item, null);
        }
        // Elements of mList must be EvaluateItem, or this cast throws.
        final EvaluateItem eva = (EvaluateItem) mList.get(position);
        ImageView store_img = (ImageView) findViewById(convertView, R.id.store_img);
        TextView store_name = (TextView) findViewById(convertView, R.id.store_name);
        TextView eva_desc = (TextView) findViewById(convertView, R.id.eva_desc);
        TextView time_text = (TextView) findViewById(convertView, R.id.time_text);
        // Both helpers must run before the lookups below that depend on their inflated sub-views.
        generateGoodsItemView(convertView, eva);
        generateAppendEvaItem(convertView, eva);
        final GridView grid_view = (GridView) findViewById(convertView, R.id.grid_view);
        // Pictures come as one comma-separated string, so "a.jpg,b.jpg" becomes a two-item list.
        // An empty or null string gives the grid an adapter built with a null list instead of one
        // item holding an empty name.
        if (!TextUtils.isEmpty(eva.getPic())) {
            grid_view.setAdapter(new ImageGridAdapter(mContext, Arrays.asList(eva.getPic().split(","))));
        } else {
            grid_view.setAdapter(new ImageGridAdapter(mContext, null));
        }
        BaseUtils.glideAvatar(eva.getAvatar(), store_img);
        store_name.setText(BaseUtils.formatAnonymousNick(eva.getIs_anonymous(), eva.getUser_nickname()));
        eva_desc.setText(eva.getComment());
        // add_time is in seconds and is converted to milliseconds. Multiplying by the long 1000L
        // keeps the product in long arithmetic, so a seconds count above about 2,147,483 does not
        // overflow int.
        time_text.setText(TimeUtil.transformLongTimeFormat(eva.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    /**
     * 生成商品Item
     */
    private void generateGoodsItemView(View convertView, final EvaluateItem eva) {
        // Fills the goods sub-row from the review's own goods fields.
        LinearLayout goods_list_view = (LinearLayout) findViewById(convertView, R.id.goods_list_view);
        // The goods layout is added only when the container is empty, so a recycled row keeps
        // exactly one goods item. The later lookups then find that item's views.
        if (goods_list_view.getChildCount() < 1) {
            View goodsItem = layoutInflater.inflate(R.layout.eva_goods_item, null);
            goods_list_view.addView(goodsItem);
        }
        ImageView goodsImg = (ImageView) findViewById(convertView, R.id.goods_image);
        TextView goodsName = (TextView) findViewById(convertView, R.id.goods_name);
        TextView goodsNum = (TextView) findViewById(convertView, R.id.goods_number);
        TextView goodsSku = (TextView) findViewById(convertView, R.id.goods_sku);
        TextView goodsPrice = (TextView) findViewById(convertView, R.id.goods_base_amount);
        TextView goodsEvaText = (TextView) findViewById(convertView, R.id.goods_eva_text);
        BaseUtils.glide(eva.getGoods_img(), goodsImg);
        goodsName.setText(eva.getGoods_name());
        goodsNum.setText(eva.getNum() + "");
        // The spec text is built from the review's two spec fields.
        goodsSku.setText(BaseUtils.getGoodsSpecValue(eva.getSpec1_info(), eva.getSpec2_info()));
        goodsPrice.setText(eva.getGoods_price());
        goodsEvaText.setText(EvaluateType.getNameById(eva.getGoods_score()));
        // Replaces any earlier listener, so the tap opens the goods of the review now bound to
        // this row.
        goods_list_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(mContext, eva.getGoods_id());
            }
        });
    }

    /**
     * 生成追加评价Item
     */
    public void generateAppendEvaItem(View convertView, final EvaluateItem eva) {
        LinearLayout append_container = (LinearLayout) findViewById(convertView, R.id.append_container);
        LinearLayout append_item_container = (LinearLayout) findViewById(convertView, R.id.append_item_container);
        List<EvaluateItem.AppendEavItem> append_list = eva.getAppend_list();
        // A null or empty append list hides the whole section. A recycled row that showed a
        // follow-up earlier is hidden again.
        if (append_list == null || append_list.size() == 0) {
            append_container.setVisibility(View.GONE);
        } else {
            append_container.setVisibility(View.VISIBLE);
            // The follow-up layout is inflated once per row view, just as the goods sub-row is.
            if (append_item_container.getChildCount() == 0) {
                View goods_eva_append_item = layoutInflater.inflate(R.layout.goods_evaluate_append_item, null);
                append_item_container.addView(goods_eva_append_item);
            }
            final GridView grid_view = (GridView) findViewById(convertView, R.id.append_grid_view);
            TextView eva_desc = (TextView) findViewById(convertView, R.id.append_eva_desc);
            // Uses the same comma-split rule as the main picture grid, applied to the first
            // follow-up's pictures.
            if (!TextUtils.isEmpty(eva.getAppend_list().get(0).getPic())) {
                grid_view.setAdapter(new ImageGridAdapter(mContext, Arrays.asList(append_list.get(0).getPic().split(","))));
            } else {
                grid_view.setAdapter(new ImageGridAdapter(mContext, null));
            }
            eva_desc.setText(append_list.get(0).getComment());
        }

    }

}
