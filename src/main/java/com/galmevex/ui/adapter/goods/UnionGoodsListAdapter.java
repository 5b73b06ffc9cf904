/*
 * Fills each row of a union-goods list with its picture, name, struck-through market price, price,
 * and join and reservation counts. It also shows a countdown to the item's expiry, split into
 * whole days and the time that remains. Tapping a row opens UnionGoodsDetailActivity with the
 * item's id and goods id.
 */
package com.galmevex.ui.adapter.goods;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.customctrls.TimeTextView;
import com.galmevex.ui.activity.goods.UnionGoodsDetailActivity;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.BaseUtils;

import java.util.List;

public class UnionGoodsListAdapter extends CommonAdapter {
    public UnionGoodsListAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.union_goods_item_layout, null);
        }
        final UnionGoods unionGoods = (UnionGoods) mList.get(position);
        //初始化控件
        ImageView item_img = (ImageView) findViewById(convertView, R.id.item_img);
        TextView goods_pro = (TextView) findViewById(convertView, R.id.goods_pro);
        TextView goods_price_original = (TextView) findViewById(convertView, R.id.goods_price_original);
        TextView item_price_integer = (TextView) findViewById(convertView, R.id.item_price_integer);
        TextView has_user_num = (TextView) findViewById(convertView, R.id.has_user_num);
        TextView has_goods_num = (TextView) findViewById(convertView, R.id.has_goods_num);
        TextView day_text = (TextView) findViewById(convertView, R.id.day_text);
        TimeTextView time_counter = (TimeTextView) findViewById(convertView, R.id.time_counter);

        BaseUtils.glideGoodsImg(unionGoods.getGoods_pic(), item_img);
        goods_pro.setText(unionGoods.getGoods_name());
        goods_price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        goods_price_original.setText("市场价：￥" + unionGoods.getMarket_price());
        item_price_integer.setText(unionGoods.getPrice());
        has_user_num.setText(String.format("%s人已联盟", unionGoods.getOrder_num()));
        has_goods_num.setText(String.format("已预定%s%s", unionGoods.getSign_num(), "件"));
        time_counter.setTextColor(ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.red_1));
        time_counter.setTextSize(10);
        // getDiffTime returns milliseconds, so it is divided by 1000 for setTimes; the whole days
        // appear separately in day_text.
        int diffTime = getDiffTime(unionGoods);
        time_counter.setTimes(diffTime / 1000);
        int diffDay = getDiffDay(unionGoods);
        day_text.setText(diffDay + "天");

        if (!time_counter.isRun())
            time_counter.run();

        // Re-set on every bind so a recycled row opens the item now at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnionGoodsDetailActivity.start(mContext, unionGoods.getId(), unionGoods.getGoods_id());
            }
        });
        return convertView;
    }

    /**
     * Returns the time left until expiry, in milliseconds, with whole days removed; expire_time is
     * treated as seconds. For 25 hours left, diff is 90,000,000 and day floors to 1, giving
     * 90,000,000 - 86,400,000 = 3,600,000, one hour. An expired item gives 0.
     */
    private int getDiffTime(UnionGoods unionGoods) {
        int diffTime;
        long diff = unionGoods.getExpire_time() * 1000L - System.currentTimeMillis();
        if (diff >= 0) {
            // diff / 24 / 60 / 60 is integer long division, which runs before the float divide by
            // 1000; floor then keeps whole days only.
            double day = Math.floor((double) (diff / 24 / 60 / 60 / 1000f));
            if (day > 0) {
                diffTime = (int) (diff - 1000 * day * 60 * 60 * 24);
            } else {
                diffTime = (int) diff;
            }
        } else {
            diffTime = 0;
        }
        return diffTime;
    }

    /**
     * Whole days left until expiry: 90,000,000 ms gives 1. Expired items and items with under a
     * day left give 0.
     */
    private int getDiffDay(UnionGoods unionGoods) {
        int diffDay = 0;
        long diff = unionGoods.getExpire_time() * 1000L - System.currentTimeMillis();
        if (diff >= 0) {
            double day = Math.floor((double) (diff / 24 / 60 / 60 / 1000f));
            if (day > 0)
                diffDay = (int) day;
        }
        return diffDay;
    }
}
