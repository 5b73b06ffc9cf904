/*
 * Binds each CouponInfo in the list to a get_shop_coupon_item row for a shop's coupon list. Each
 * row shows the shop name and picture, the validity window, the coupon name, the remaining count,
 * the face value and minimum spend, and an expired marker. A row view is inflated only when no
 * recycled convertView is passed in, and child lookups go through the inherited findViewById
 * helper.
 */
package com.galmevex.ui.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.TimeUtil;

import java.util.List;

public class GetShopCouponListAdapter extends CommonAdapter {

    public GetShopCouponListAdapter(Context context, List<?> mList) {
        super(context, mList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.get_shop_coupon_item, null);
        }
        // The list is untyped, so every element must be a CouponInfo or this cast throws
        // ClassCastException.
        final CouponInfo couponInfo = (CouponInfo) mList.get(position);

        TextView shop_name_text = (TextView) findViewById(convertView, R.id.shop_name_text);
        ImageView shop_image = (ImageView) findViewById(convertView, R.id.shop_image);
        TextView time_text = (TextView) findViewById(convertView, R.id.time_text);

        TextView coupon_text = (TextView) findViewById(convertView, R.id.coupon_text);
        TextView coupon_num_text = (TextView) findViewById(convertView, R.id.coupon_num_text);
        TextView coupon_amount = (TextView) findViewById(convertView, R.id.coupon_amount);
        TextView coupon_min_money = (TextView) findViewById(convertView, R.id.coupon_min_money);
        ImageView iv_status = (ImageView) findViewById(convertView, R.id.iv_status);

        shop_name_text.setText(couponInfo.getShop_name());
        BaseUtils.glide(couponInfo.getShop_pic(), shop_image);
        // Start and expiry times are stored in seconds, so multiplying by 1000L in long arithmetic
        // gives milliseconds for the formatter. The two formatted times are then joined with a
        // hyphen.
        time_text.setText(TimeUtil.transformLongTimeFormat(couponInfo.getStart_time() * 1000L, "yyyy-MM-dd HH:mm") + "-"+
                TimeUtil.transformLongTimeFormat(couponInfo.getExpire_time() * 1000L, "yyyy-MM-dd HH:mm"));
        coupon_text.setText(couponInfo.getName());
        coupon_num_text.setText("剩余：" + couponInfo.getSurplus_num());
        coupon_amount.setText("￥" + couponInfo.getMoney());
        coupon_min_money.setText("满￥" + couponInfo.getMin_money() + "使用");
        // Expiry is compared in whole seconds. With expire_time 1700000000 and a clock of
        // 1700000000500 ms, now is 1700000000, so the test fails and the marker is shown; a coupon
        // counts as expired from its expiry second on. Both branches set visibility because a
        // recycled row keeps its previous state.
        if (couponInfo.getExpire_time() > System.currentTimeMillis() / 1000) {
            iv_status.setVisibility(View.GONE);
        } else {
            iv_status.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
