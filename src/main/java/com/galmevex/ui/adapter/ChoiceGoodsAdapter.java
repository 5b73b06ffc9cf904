/*
 * Shows stock items for selection, each row with a checkbox, a quantity field and plus/minus
 * buttons. It reports the price of the checked items back to ChoiceGoodsActivity through
 * setTotalPrice. Row views are created once per position and kept in map, with convertView
 * ignored, so each row's EditText keeps its quantity while the list scrolls. mChecked holds one
 * flag per item in mList, index for index. getTotalPrice multiplies each checked row's unit price,
 * chosen by customerType in getItemPrice, by the quantity read from that row's cached view.
 */
package com.galmevex.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.ui.activity.jinxiaocun.ChoiceGoodsActivity;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.util.BaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceGoodsAdapter extends BaseAdapter {
    /**
     * Maps a position to its inflated row. getTotalPrice looks quantities up here, so every
     * checked position needs an entry.
     */
    public HashMap<Integer, View> map = new HashMap<Integer, View>();
    List<StockListBean.DataBean> mList;
    /**
     * Selection flags, one per item, all false after construction. Their count is fixed to the
     * list size at that point, so indexes into mList and mChecked must stay aligned.
     */
    public List<Boolean> mChecked;
    ChoiceGoodsActivity mContext;
    /**
     * A value of 0, 1 or 2 makes getItemPrice use price_1, price_2 or price_3. Any other value
     * gives an empty price string.
     */
    private int customerType;

    public ChoiceGoodsAdapter(ChoiceGoodsActivity context, List<StockListBean.DataBean> list, int type) {
        customerType = type;
        mContext = context;
        mList = list;
        mChecked = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mChecked.add(false);
        }
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       final StockListBean.DataBean dataBean = mList.get(position);
        View item;
        final ViewHolder holder;
        // On the first call for a position, the row is inflated, bound, cached, and given the
        // listeners that must be attached only once. Later calls take the cached view, so the
        // TextWatcher is never added twice.
        if (map.get(position) == null) {
            item = View.inflate(mContext, R.layout.choice_goods_item_layout, null);
            holder = new  ViewHolder(item);
            map.put(position, item);
            final ViewHolder holderRef = holder;
            final int pos = position;
            holder.ckSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    // The new state is stored before recomputing, so getTotalPrice includes or
                    // excludes this row in the same pass.
                    mChecked.set(pos, cb.isChecked());
                    final int amountValue = Integer.valueOf(holderRef.totalAmountNum.getText().toString());
                    double pcPrice = Double.valueOf(getItemPrice(dataBean));
                    if (cb.isChecked()) {
                        mContext.setTotalPrice(getTotalPrice());
                    } else {
                        mContext.setTotalPrice(getTotalPrice());
                    }
                }
            });
            holder.totalAmountNum.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change to the quantity text recomputes the total, including the
                    // setText calls made by the plus and minus buttons.
                    mContext.setTotalPrice(getTotalPrice());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            item.setTag(holder);

        } else {
            item = map.get(position);
            holder = (ViewHolder) item.getTag();
        }

        // The cached view is rebound on every call, so the checkbox is restored from mChecked each
        // time.
        if (mChecked.size() > 0) {
            holder.ckSelect.setChecked(mChecked.get(position));
        }
        BaseUtils.glide(dataBean.getGoods_img(),holder.itemImg);
        holder.itemName.setText(dataBean.getGoods_name());
        holder.itemStockName.setText(dataBean.getStock() + "");
        holder.itemStadardName.setText(dataBean.getSpec());
        String price = getItemPrice(dataBean);
        // A price string of "12.5" is shown as ￥12.5.
        holder.itemPurchasePriceName.setText(String.format("￥%s", price));
        final ViewHolder holderRef = holder;
        // The plus and minus listeners are replaced on each getView call. They read the current
        // quantity from the EditText, not from a stored count.
        holder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double pcPrice = Double.valueOf(getItemPrice(dataBean));
                int purchaseNum = Integer.valueOf(holderRef.totalAmountNum.getText().toString());
                int buylimit = dataBean.getStock();
                // The increment is capped by the item's stock. With stock 5, a quantity of 4
                // becomes 5, and a quantity of 5 stays 5.
                if (purchaseNum < buylimit) {
                    holderRef.totalAmountNum.setText((purchaseNum + 1) + "");
                }

                if (holderRef.ckSelect.isChecked()) {
                    mContext.setTotalPrice(getTotalPrice());
                }
            }
        });

        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int purchaseNum = Integer.valueOf(holderRef.totalAmountNum.getText().toString());
                double pcPrice = Double.valueOf(getItemPrice(dataBean));
                // This button never takes the quantity below 1: 2 becomes 1, and at 1 nothing
                // happens.
                if (purchaseNum > 1) {
                    holderRef.totalAmountNum.setText((purchaseNum - 1) + "");
                    if (holderRef.ckSelect.isChecked()) {
                        mContext.setTotalPrice(getTotalPrice());
                    }
                }
            }
        });

        return item;
    }

    /**
     * Sums price times quantity over checked positions only; a row with empty quantity text adds
     * nothing. For example, two checked rows priced "3.5" with quantity 2 and "10" with quantity 1
     * give 3.5*2 + 10*1 = 17.0.
     */
    private double getTotalPrice() {
        double totalprice = 0;
        for (int i = 0; i < mChecked.size(); i++) {
            if (mChecked.get(i)) {
                StockListBean.DataBean dataBean = mList.get(i);
                View v = map.get(i);
                TextView priceView = (TextView) v.findViewById(R.id.total_amount_num);
                String s = priceView.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    totalprice += Double.valueOf(getItemPrice(dataBean)) * Integer.valueOf(s);
                }

            }
        }

        return totalprice;
    }

    /**
     * The unit price depends only on customerType, so every row uses the same price column.
     */
    public String getItemPrice(StockListBean.DataBean dataBean) {
        String price = "";
        if (customerType == 0) {
            price = dataBean.getPrice_1();
        } else if(customerType == 1){
            price = dataBean.getPrice_2();
        } else if(customerType == 2){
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
        CheckBox ckSelect;
        @Bind(R.id.item_num)
        TextView itemNum;
        @Bind(R.id.btn_minus)
        ImageButton btnMinus;
        @Bind(R.id.total_amount_num)
        EditText totalAmountNum;
        @Bind(R.id.btn_plus)
        ImageButton btnPlus;
        @Bind(R.id.amount_num_layout)
        LinearLayout amountNumLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
