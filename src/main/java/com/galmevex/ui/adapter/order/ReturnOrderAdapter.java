/*
 * Shows refund orders as return_order_item rows built from an Order list, with shop name, refund
 * kind, order number, status text, apply time and paid amount. The isShop flag is set at
 * construction. It hides the shop header and is also passed to OrderRefundDetailActivity when a
 * row is tapped. Tapping the shop header opens ShopDetailActivity for the order's shop.
 */
package com.galmevex.ui.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.order.Order;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.ui.activity.order.OrderRefundDetailActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.TimeUtil;

import java.util.List;

public class ReturnOrderAdapter extends CommonAdapter {
    private boolean isShop = false;

    public ReturnOrderAdapter(Context context, List<?> list, boolean isShop) {
        super(context, list);
        this.isShop = isShop;
    }

    @Override
    public void setSelectPosition(int position) {
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.return_order_item, null);

        final Order order = (Order) mList.get(position);

        LinearLayout ll_shop = (LinearLayout) findViewById(convertView, R.id.ll_shop);
        ll_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailActivity.start(mContext, order.getShop_id());
            }
        });
        // In the shop-side view the shop header row is hidden, since every order belongs to that
        // same shop.
        if (isShop)
            ll_shop.setVisibility(View.GONE);

        /******************* Layout declare  	**************************/
        ImageView view = (ImageView) findViewById(convertView, R.id.tv_shop_pic);
        TextView shop_name = (TextView) findViewById(convertView, R.id.tv_shop_name);
        TextView refund_type = (TextView) findViewById(convertView, R.id.tv_apply_style);
        TextView order_num = (TextView) findViewById(convertView, R.id.tv_order_num);
        TextView order_state = (TextView) findViewById(convertView, R.id.tv_order_state);
        TextView apply_time = (TextView) findViewById(convertView, R.id.tv_apply_time);
        TextView tv_apply_price = (TextView) findViewById(convertView, R.id.tv_apply_price);

        shop_name.setText(order.getShop_name());
        // An is_refund of 1 shows the refund-only label; any other value shows the
        // refund-and-return label.
        refund_type.setText(order.getIs_refund() == 1 ? "仅退款" : "退款退货");
        order_num.setText(order.getOrder_sn());
        order_state.setText(order.getStatus_text());

        // add_time is multiplied into milliseconds with a long literal so the product is computed
        // as a long, which avoids the int overflow that seconds above about 2,147,483 would cause.
        apply_time.setText(TimeUtil.transformLongTimeFormat(order.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        tv_apply_price.setText(String.format("￥%s", order.getPay_money()));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row opens the refund detail screen with the REFUND status, whatever the
                // order's own status is.
                OrderRefundDetailActivity.start(mContext, OrderStatus.REFUND, order.getId(), isShop);
            }
        });
        return convertView;
    }
}
