/*
 * Fills the goods-picking list in ChoiceGoodsActivity, one row per StockListBean.DataBean. Each
 * row shows the image, name, stock, spec and a price tier chosen by customerType. The bean's
 * is_select and goods_num fields hold the row state, and the count TextView mirrors goods_num. The
 * select icon, the count dialog and the plus and minus buttons all change that state. After a
 * change, getTotalPrice() sums every selected bean and the result is pushed to the activity
 * through setTotalPrice.
 */
package com.galmevex.ui.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.dialog.ModifyGoodsNumDialog;
import com.galmevex.ui.activity.jinxiaocun.ChoiceGoodsActivity;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.util.BaseUtils;

import java.util.List;

/**
 * 选择商品适配器
 */

public class FixChoiceGoodsAdapter  extends CommonAdapter {

    /**
     * Chooses the price tier in getItemPrice. A value of 0 reads price_1, 1 reads price_2 and 2
     * reads price_3; any other value yields an empty price string.
     */
    private int customerType;
    /**
     * Kept as the concrete activity type because setTotalPrice is called on it. It is also the
     * context for inflating rows and building the count dialog.
     */
    private ChoiceGoodsActivity mContext;

    public FixChoiceGoodsAdapter(ChoiceGoodsActivity context, List<?> list, int customerType) {
        super(context, list);
        this.customerType = customerType;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as the view's tag only when no recycled view
        // is offered. Otherwise the holder is read back from the tag, so the ButterKnife lookups
        // run once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.choice_goods_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Elements of mList must be StockListBean.DataBean, or this cast throws.
        final StockListBean.DataBean dataBean = (StockListBean.DataBean) mList.get(position);
        BaseUtils.glide(dataBean.getGoods_img(), holder.itemImg);//商品图片
        holder.itemName.setText(dataBean.getGoods_name());//商品名称
        holder.itemStockName.setText(dataBean.getStock() + "");//商品库存
        holder.itemStadardName.setText(dataBean.getSpec());//商品规格
        // The price text depends on customerType, so rows in the same list can show different
        // tiers only if the adapter is rebuilt.
        String price = getItemPrice(dataBean);
        holder.itemPurchasePriceName.setText(String.format("￥%s", price));//商品售价
        // A count of zero or less is shown as 1; ticking the row takes that 1 as its count.
        holder.totalAmountNum.setText((dataBean.getGoods_num() <= 0 ? "1" : (dataBean.getGoods_num() + "")));
        holder.ckSelect.setImageResource(dataBean.isIs_select() ? R.drawable.icon_zhifu : R.drawable.icon_zhifu_weixuanzhong);
        // The listeners are re-registered on every bind, so a recycled row always acts on the bean
        // at its current position. They need a final reference to the holder, which this local
        // provides.
        final ViewHolder itemHolder = holder;
        holder.ckSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the selection first. A row whose count is 0 is raised to 1, matching the
                // "1" the row already displays, so a freshly ticked item adds its price once.
                dataBean.setIs_select(!dataBean.isIs_select());
                if (dataBean.getGoods_num() <= 0) {
                    dataBean.setGoods_num(1);
                }
                itemHolder.ckSelect.setImageResource(dataBean.isIs_select() ? R.drawable.icon_zhifu : R.drawable.icon_zhifu_weixuanzhong);
                // Recomputed on both select and unselect, because unticking must remove the row's
                // amount from the total.
                mContext.setTotalPrice(getTotalPrice());
            }
        });
        // Read once per bind, so the dialog opens with the count shown when the row was last
        // bound.
        final String num = holder.totalAmountNum.getText().toString();
        holder.totalAmountNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ModifyGoodsNumDialog.Builder(mContext)
                        .setTitle("修改数量")
                        .setNUM(TextUtils.isEmpty(num)?0:Integer.parseInt(num))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog's second callback argument is treated as the chosen
                                // count. Values of zero or less are stored as 1, the same floor
                                // used by the minus button.
                                if (which <= 0) {
                                    which = 1;
                                }
                                // The count goes into the TextView first and is then parsed back
                                // into goods_num, keeping the view and the bean equal. Unlike the
                                // plus button, this path does not cap the count at stock.
                                itemHolder.totalAmountNum.setText(which+"");
                                dataBean.setGoods_num(Integer.valueOf(itemHolder.totalAmountNum.getText().toString().trim()));
                                // Called whether or not the row is selected. An unselected row
                                // adds nothing to the sum, so the total stays the same in that
                                // case.
                                mContext.setTotalPrice(getTotalPrice());  // 获取购成物车的总价格
                                dialog.dismiss();
                            }

                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        });
        holder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty count is treated as 0 before parsing.
                String numStr = itemHolder.totalAmountNum.getText().toString();
                if (TextUtils.isEmpty(numStr)) {
                    numStr = "0";
                }
                int num = Integer.valueOf(numStr);
                int stock = dataBean.getStock();
                // The count only grows while it is below the stock figure. With stock 5, a shown 3
                // becomes 4, while a shown 5 stays 5. goods_num is written either way.
                if (num < stock) {// 未超过库存
                    num += 1;
                    itemHolder.totalAmountNum.setText(num + "");
                }
                dataBean.setGoods_num(num);
                // Unselected rows do not contribute to the total, so the activity is only updated
                // when this row is ticked.
                if (dataBean.isIs_select()) {
                    mContext.setTotalPrice(getTotalPrice());  // 获取购成物车的总价格
                }
            }
        });
        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr = itemHolder.totalAmountNum.getText().toString();
                if (TextUtils.isEmpty(numStr)) {
                    numStr = "0";
                }
                int num = Integer.valueOf(numStr);
                // The count never drops below 1. A shown 2 becomes 1, and a shown 1 leaves the
                // view, the bean and the total untouched.
                if (num > 1) {
                    num--;
                    itemHolder.totalAmountNum.setText(num + "");
                    dataBean.setGoods_num(num);
                    if (dataBean.isIs_select()) {
                        mContext.setTotalPrice(getTotalPrice());  // 获取购成物车的总价格
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * 计算总价格
     */
    private double getTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < mList.size(); i++) {
            StockListBean.DataBean dataBean = (StockListBean.DataBean) mList.get(i);
            if (dataBean.isIs_select()) {
                totalPrice += Double.valueOf(getItemPrice(dataBean))*dataBean.getGoods_num();
            }
        }
        return totalPrice;
    }

    /**
     * 获取商品价格
     */
    public String getItemPrice(StockListBean.DataBean dataBean) {
        String price = "";
        if (customerType == 0) {
            price = dataBean.getPrice_1();
        } else if (customerType == 1) {
            price = dataBean.getPrice_2();
        } else if (customerType == 2) {
            price = dataBean.getPrice_3();
        }
        return price;
    }

    static class ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_buy_limit)
        TextView itemBuyLimit;
        @Bind(R.id.corner_label)
        ImageView cornerLabel;
        @Bind(R.id.item_img_layout)
        RelativeLayout itemImgLayout;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_stock)
        TextView itemStock;
        @Bind(R.id.item_stock_name)
        TextView itemStockName;
        @Bind(R.id.item_stadard)
        TextView itemStadard;
        @Bind(R.id.item_stadard_name)
        TextView itemStadardName;
        @Bind(R.id.item_purchase_price)
        TextView itemPurchasePrice;
        @Bind(R.id.item_purchase_price_name)
        TextView itemPurchasePriceName;
        @Bind(R.id.item_layout)
        LinearLayout itemLayout;
        @Bind(R.id.ck_select)
        ImageView ckSelect;
        @Bind(R.id.item_num)
        TextView itemNum;
        @Bind(R.id.btn_minus)
        ImageButton btnMinus;
        @Bind(R.id.total_amount_num)
        TextView totalAmountNum;
        @Bind(R.id.btn_plus)
        ImageButton btnPlus;
        @Bind(R.id.amount_num_layout)
        LinearLayout amountNumLayout;
        
        /**
         * Binding happens in the constructor, so the fields are set as soon as getView creates the
         * holder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
