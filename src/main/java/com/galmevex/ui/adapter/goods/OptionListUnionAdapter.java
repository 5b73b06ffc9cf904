/*
 * Binds one row per spec of a UnionGoods, showing each spec's union price and pre-sale deposit,
 * with quantities that always move in steps of 1. Each change is written into the spec bean and
 * the row's TextView. Totals over all specs then go to the Handler: message 10 carries the deposit
 * total as a Double and message 12 the item count. Tapping a row loads the spec image, or the
 * goods picture when the spec has none, into the view given by setGoodsImg.
 */
package com.galmevex.ui.adapter.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.GoodsSpecInfo;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.customctrls.dialog.ModifyGoodsNumDialog;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.BaseUtils;

public class OptionListUnionAdapter extends CommonAdapter {
    private UnionGoods mUnionGoods;
    private ImageView mGoodsImg;

    private Handler handler;

    /**
     * Set on the first bind of a one-spec list, so the default of 1 is applied and posted once
     * rather than on every redraw, where it would overwrite a count the user already changed.
     */
    private boolean mSingleQuantitySet;

    public OptionListUnionAdapter(Context context, UnionGoods unionGoods, Handler handler) {
        super(context, unionGoods.getSpec_info());
        this.mUnionGoods = unionGoods;
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.gooddetail_item_layout, null);
        }

        //初始化控件
        final GoodsSpecInfo goodsSpecInfo = (GoodsSpecInfo) mList.get(position);
        TextView goodsSpecValue = (TextView) findViewById(convertView, R.id.spec_value_tv);
        TextView rmb_mask = (TextView) findViewById(convertView, R.id.rmb_mask);
        TextView goodsSpecPrice = (TextView) findViewById(convertView, R.id.spec_price);
        LinearLayout spec_layout = (LinearLayout) findViewById(convertView, R.id.spec_layout);
        final ImageButton btnMinus = (ImageButton) findViewById(convertView, R.id.btn_minus);
        final ImageButton btnPlus = (ImageButton) findViewById(convertView, R.id.btn_plus);
        TextView buy_rule_info = (TextView) findViewById(convertView, R.id.buy_rule_info);
        final TextView totalNum = (TextView) findViewById(convertView, R.id.total_amount_num);


        //初始化商品规格
        goodsSpecValue.setText(BaseUtils.getGoodsSpecValue(goodsSpecInfo.getSpec1_value(), goodsSpecInfo.getSpec2_value()));
        spec_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String spec_img = goodsSpecInfo.getSpec_img();
                if (!TextUtils.isEmpty(spec_img)) {
                    BaseUtils.glideGoodsImg(goodsSpecInfo.getSpec_img(), mGoodsImg);
                } else {
                    BaseUtils.glideGoodsImg(mUnionGoods.getGoods_pic(), mGoodsImg);
                }
            }
        });
        // The separate currency view is hidden because the price text carries its own currency
        // sign, and the text is set to 14dp for its two lines.
        rmb_mask.setVisibility(View.GONE);
        goodsSpecPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        //初始化商品规格的价格
        goodsSpecPrice.setText("联盟价：￥" + goodsSpecInfo.getUnion_price() + "\n预订金：￥" + goodsSpecInfo.getUnion_presell());

        //商品购买数量
        totalNum.setText(goodsSpecInfo.getQuantity());
        // With a single spec the quantity starts at 1 and totals are posted at once: a deposit of
        // 50 gives message 10 with 50.0 and message 12 with 1.
        if (mList.size() == 1 && !mSingleQuantitySet) {
            mSingleQuantitySet = true;
            totalNum.setText("1");
            goodsSpecInfo.setQuantity("1");
            handler.sendMessage(handler.obtainMessage(10, getTotalPrice()));
            handler.sendMessage(handler.obtainMessage(12, getTotalSum()));
        }

        //商品数量-/+监听
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row text must be an integer string, or parseInt throws
                // NumberFormatException.
                int num = Integer.parseInt(totalNum.getText().toString());
                // The step is fixed at 1 here, while OptionListAdapter passes the goods' increase
                // value.
                num = BaseUtils.calculateCartMinus(num, 1);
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
                num = BaseUtils.calculateCartPlus(num, 1);
                totalNum.setText("" + num);
                goodsSpecInfo.setQuantity("" + num);
                handler.sendMessage(handler.obtainMessage(10, getTotalPrice()));
                handler.sendMessage(handler.obtainMessage(12, getTotalSum()));

            }
        });
        totalNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the displayed count with step 1; the positive listener
                // treats its int argument which as the chosen quantity and updates the view, the
                // bean and the totals.
                new ModifyGoodsNumDialog.Builder(mContext)
                        .setTitle("修改购买数量")
                        .setIncrease(1)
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
     * Deposit total over every spec, quantity times union_presell: 2 at 50 and 1 at 30 give 130.0.
     */
    private Double getTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < mList.size(); i++) {
            GoodsSpecInfo bean = (GoodsSpecInfo) mList.get(i);
            totalPrice += Integer.valueOf(bean.getQuantity()) * Double.valueOf(bean.getUnion_presell());
        }

        return totalPrice;
    }

    /**
     * Item count over all specs, summed from the quantity strings held in the beans.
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
     * Must be called before a spec row is tapped, since the click listeners load into whatever
     * this field holds at click time.
     */
    public void setGoodsImg(ImageView img) {
        mGoodsImg = img;
    }
}
