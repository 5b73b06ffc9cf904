/*
 * Binds stock list rows: the goods image, name, stock, spec, cost and sale price, and the sales
 * count. A tap on the sold-out image goes to the adapter's item-child click listener, which is not
 * handled here.
 */
package com.galmevex.ui.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmevex.R;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.util.BaseUtils;

public class StockListAdapter extends BaseQuickAdapter<StockListBean.DataBean, BaseViewHolder> {


    public StockListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockListBean.DataBean item) {
        ImageView goodsPic = helper.getView(R.id.item_img);

        // The image is loaded again on every bind, so a recycled row shows this item's picture.
        BaseUtils.glide(item.getGoods_img(),goodsPic);

        // Stock and sale_num are appended to "" so setText receives text, not an int that
        // BaseViewHolder would read as a string resource id.
        helper.setText(R.id.item_name, item.getGoods_name())
                .setText(R.id.item_stock_name, item.getStock() + "")
                .setText(R.id.item_stadard_name, item.getSpec())
                .setText(R.id.item_purchase_price_name, item.getCost_price())
                .setText(R.id.item_sale_price_name, item.getPrice_1())
                .setText(R.id.tv_xiaoliang, item.getSale_num() + "")
                .addOnClickListener(R.id.sold_out_img);
    }
}
