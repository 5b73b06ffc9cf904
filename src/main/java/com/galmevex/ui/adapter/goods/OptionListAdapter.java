/*
 * Binds one list row per GoodsSpecInfo of a GoodsInfo. Each row shows the spec name, its price,
 * the purchase step from getIncrease and an editable quantity. The minus button, the plus button
 * and the quantity dialog each write the new count into both the row's TextView and the spec bean.
 * Each then recomputes totals over all specs and posts them to the Handler: message 10 carries the
 * total price as a Double and message 12 the total count. Tapping a row loads its image into the
 * view given by setGoodsImg.
 */
package com.galmevex.ui.adapter.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.GoodsInfo;
import com.galmevex.bean.goods.GoodsSpecInfo;
import com.galmevex.customctrls.dialog.ModifyGoodsNumDialog;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.BaseUtils;

public class OptionListAdapter extends CommonAdapter {

    private ImageView mGoodsImg;
    private GoodsInfo mGoodsInfo;
    private boolean is_shop;
    private Handler handler;
    /**
     * Adapter-wide flag, not per row: once set, the single-spec default below never runs again for
     * this adapter.
     */
    private boolean mSingleQuantitySet;

    public OptionListAdapter(Context context, GoodsInfo goodsInfo, Handler handler, boolean is_shop) {
        // The spec list becomes the adapter data, so quantities edited in rows live in the same
        // GoodsSpecInfo objects that the totals read.
        super(context, goodsInfo.getSpec_info());
        this.is_shop = is_shop;
        this.mGoodsInfo = goodsInfo;
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every listener below is re-attached on each bind and
        // captures this position's spec bean rather than an earlier one.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.gooddetail_item_layout, null);
        }

        //初始化控件
        final GoodsSpecInfo goodsSpecInfo = (GoodsSpecInfo) mList.get(position);
        TextView goodsSpecValue = (TextView) findViewById(convertView, R.id.spec_value_tv);
        TextView goodsSpecPrice = (TextView) findViewById(convertView, R.id.spec_price);
        LinearLayout spec_layout = (LinearLayout) findViewById(convertView, R.id.spec_layout);
        final ImageButton btnMinus = (ImageButton) findViewById(convertView, R.id.btn_minus);
        final ImageButton btnPlus = (ImageButton) findViewById(convertView, R.id.btn_plus);
        TextView buy_rule_info = (TextView) findViewById(convertView, R.id.buy_rule_info);
        final TextView totalNum = (TextView) findViewById(convertView, R.id.total_amount_num);

        //初始化商品规格
        goodsSpecValue.setText(goodsSpecInfo.getSpec1_value() + "-" + goodsSpecInfo.getSpec2_value());
        // With an empty or null second value the joined text would end in a dash, so only the
        // first value is shown: Red with an empty second value gives Red, not Red-.
        if (TextUtils.isEmpty(goodsSpecInfo.getSpec2_value())) {
            goodsSpecValue.setText(goodsSpecInfo.getSpec1_value());
        }

        spec_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String spec_img = goodsSpecInfo.getSpec_img();
                // A spec without its own image falls back to the goods' main image.
                if (!TextUtils.isEmpty(spec_img)) {
                    BaseUtils.glideGoodsImg(goodsSpecInfo.getSpec_img(), mGoodsImg);
                } else {
                    BaseUtils.glideGoodsImg(mGoodsInfo.getGoods_img(), mGoodsImg);
                }
            }
        });
        //初始化商品规格的价格
        goodsSpecPrice.setText(goodsSpecInfo.getPrice());

        //前端加入购物车按规则限制数量
        final int increase = mGoodsInfo.getIncrease();
        if (increase == 1) {
            buy_rule_info.setText(String.format("%s倍添加", increase));
        } else {
            buy_rule_info.setText(String.format("%s倍添加", increase));
        }
        // The bean's quantity must be an integer string, because the handlers and totals parse it
        // with Integer.parseInt or Integer.valueOf and throw NumberFormatException otherwise.
        totalNum.setText(goodsSpecInfo.getQuantity());
        // With one spec the quantity starts at increase. This runs only on the first bind, so
        // later binds keep the chosen quantity.
        if (mList.size() == 1 && !mSingleQuantitySet) {
            mSingleQuantitySet = true;
            totalNum.setText("" + increase);
            goodsSpecInfo.setQuantity("" + increase);
            // Totals are posted right after the default is written, so the receiver sees the
            // starting values: increase 5 at price 2.0 posts 10.0 and 5.
            handler.sendMessage(handler.obtainMessage(10, getTotalPrice()));
            handler.sendMessage(handler.obtainMessage(12, getTotalSum()));
        }
        // A recycled row may carry either state, so visibility is set explicitly on every bind:
        // hidden in shop mode, shown otherwise.
        findViewById(convertView, R.id.buy_action).setVisibility(is_shop ? View.GONE : View.VISIBLE);

        //商品数量-/+监听
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the TextView, not from the bean, so the two must
                // stay in step; each handler here updates both.
                int num = Integer.parseInt(totalNum.getText().toString());
                num = BaseUtils.calculateCartMinus(num, increase);
                totalNum.setText("" + num);
                goodsSpecInfo.setQuantity("" + num);
                handler.sendMessage(handler.obtainMessage(10, getTotalPrice()));
                handler.sendMessage(handler.obtainMessage(12, getTotalSum()));
            }
        });
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(totalNum.getText().toString());
                num = BaseUtils.calculateCartPlus(num, increase);
                totalNum.setText("" + num);
                goodsSpecInfo.setQuantity("" + num);
                handler.sendMessage(handler.obtainMessage(10, getTotalPrice()));
                handler.sendMessage(handler.obtainMessage(12, getTotalSum()));
            }
        });
        totalNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts from the displayed count and the same step, and the positive
                // listener uses its int argument which directly as the new quantity.
                new ModifyGoodsNumDialog.Builder(mContext)
                        .setTitle("修改购买数量")
                        .setIncrease(increase)
                        .setNUM(Integer.parseInt(totalNum.getText().toString()))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                totalNum.setText("" + which);
                                goodsSpecInfo.setQuantity("" + which);
                                handler.sendMessage(handler.obtainMessage(10, getTotalPrice()));
                                handler.sendMessage(handler.obtainMessage(12, getTotalSum()));
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).create().show();
            }
        });
        return convertView;
    }

    /**
     * Sums quantity times price over every spec, not only the visible rows: quantities 2 and 3 at
     * prices 10.5 and 4 give 21.0 + 12.0 = 33.0.
     */
    private Double getTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < mList.size(); i++) {
            GoodsSpecInfo bean = (GoodsSpecInfo) mList.get(i);
            totalPrice += Integer.valueOf(bean.getQuantity()) * Double.valueOf(bean.getPrice());
        }

        return totalPrice;
    }

    /**
     * Adds the quantities of all specs (2 and 3 give 5); this is the count posted as message 12.
     */
    private int getTotalSum() {
        int totalNum = 0;
        for (int i = 0; i < mList.size(); i++) {
            GoodsSpecInfo bean = (GoodsSpecInfo) mList.get(i);
            totalNum += Integer.valueOf(bean.getQuantity());
        }

        return totalNum;
    }

    /**
     * Must be called before any spec row is tapped, since the click listeners load into whatever
     * this field holds at click time.
     */
    public void setGoodsImg(ImageView img) {
        mGoodsImg = img;
    }
}
