/*
 * Lists the user's orders, one row per Order. Each row shows a shop header, order number, status,
 * time, paid amount, a nested list of goods rows and a set of action buttons chosen by order
 * status. Union-type orders also show a presale line and an icon, and while awaiting payment or
 * delivery their status text becomes the group-start state. Every tap, on the row or on an action
 * button, records the row position with setSelectPosition and then calls the matching method of
 * the CallBackInterface registered through setCallBack. With no callback registered, only the
 * position is recorded.
 */
package com.galmevex.ui.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.order.Order;
import com.galmevex.bean.order.OrderGoods;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.OrderType;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.CommonUtil;
import com.galmevex.util.TimeUtil;

import java.util.List;

public class MyOrderAdapter extends CommonAdapter {

    /**
     * Null until setCallBack is called; each click handler checks it, so taps before registration
     * change the selected position but notify no one.
     */
    CallBackInterface mBackInterface;// 接口对象

    public MyOrderAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.my_order_item, null);
        }

        // Elements must be Order objects; the captured order feeds every listener attached below.
        final Order order = (Order) mList.get(position);

        LinearLayout ll_shop = findViewById(convertView, R.id.ll_shop);
        ImageView tv_shop_pic = findViewById(convertView, R.id.tv_shop_pic);
        TextView tv_shop_name = findViewById(convertView, R.id.tv_shop_name);
        TextView tv_order_num = findViewById(convertView, R.id.tv_order_num);
        TextView tv_order_state = findViewById(convertView, R.id.tv_shop_state);
        TextView tv_order_time = findViewById(convertView, R.id.create_order_time);
        TextView tv_order_price = findViewById(convertView, R.id.tv_order_price);
        LinearLayout union_order_layout = findViewById(convertView, R.id.union_order_layout);
        TextView pre_pay_text = findViewById(convertView, R.id.pre_pay_text);

        // Both helpers rebuild their parts of the row from the current order, so a recycled
        // convertView shows nothing from its previous order.
        generateOrderGoods(convertView, order);
        showOrderAction(convertView, order, position);

        tv_shop_name.setText(order.getShop_name());
        tv_order_num.setText(order.getOrder_sn());
        tv_order_state.setText(order.getStatus_text());

        // Type is compared as a string against the value of OrderType.UNION; any other type takes
        // the else branch.
        if (OrderType.UNION.getValue().equals(order.getType())) {
            CommonUtil.setDrawableRight(mContext, tv_order_state, R.drawable.union_order);
            union_order_layout.setVisibility(View.VISIBLE);
            pre_pay_text.setText(order.getPresell());

            // 显示拼团状态
            if (order.getStatus() == Integer.valueOf(OrderStatus.WAIT_PAY.getValue()) || order.getStatus() == Integer.valueOf(OrderStatus.WAIT_DELIVER.getValue())) {
                // Overrides the status text set above: is_start equal to 1 shows the started
                // label, and any other value shows the not-started one.
                tv_order_state.setText((1 == order.getIs_start()) ? "已开团" : "未开团");
            }

        } else {
            // Clearing the compound drawables removes a union icon that a recycled row may still
            // carry from a union order shown earlier.
            union_order_layout.setVisibility(View.GONE);
            tv_order_state.setCompoundDrawables(null, null, null, null);
        }

        // Seconds are scaled by 1000L to milliseconds in long arithmetic before formatting.
        tv_order_time.setText(TimeUtil.transformLongTimeFormat(order.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        tv_order_price.setText(order.getPay_money());

        // Tapping the shop header opens the shop's detail screen directly, without going through
        // the callback or the click check.
        ll_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopDetailActivity.start(mContext, order.getShop_id());
            }
        });

        // 订单点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order of steps as every action button: pass the click check, record the
                // position, then notify the callback if one is set.
                if (CommonUtil.isLeastSingleClick()) {
                    setSelectPosition(position);
                    if (mBackInterface != null) {
                        mBackInterface.onItemClick(order, position);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * 加载订单中的商品
     */
    private void generateOrderGoods(View convertView, Order order) {

        LinearLayout goods_list_view = findViewById(convertView, R.id.order_goods_list);
        // Clearing first matters because a recycled row still holds the goods views of its
        // previous order; without it, rows would pile up on every rebind.
        goods_list_view.removeAllViews();

        // getOrder_goods() must not be null; an empty list leaves the goods area empty. One
        // my_orders_goods_item view is inflated per goods entry, in list order.
        for (int i = 0; i < order.getOrder_goods().size(); i++) {

            View goodsItem = layoutInflater.inflate(R.layout.my_orders_goods_item, null);
            final OrderGoods order_goods = order.getOrder_goods().get(i);

            ImageView goods_img = (ImageView) goodsItem.findViewById(R.id.goods_img);
            TextView tv_goods_name = (TextView) goodsItem.findViewById(R.id.tv_goods_name);
            TextView tv_goods_style = (TextView) goodsItem.findViewById(R.id.tv_goods_style);
            TextView tv_goods_price = (TextView) goodsItem.findViewById(R.id.tv_goods_price);
            TextView tv_goods_num = (TextView) goodsItem.findViewById(R.id.tv_goods_num);

            BaseUtils.glide(order_goods.getGoods_img(), goods_img);
            tv_goods_name.setText(order_goods.getGoods_name());

            String specText;

            // Builds the spec label from two optional parts. If both are empty, the default label
            // is used. If one is empty, only the other is shown, e.g. spec1 "Red" with an empty
            // spec2 gives 已选择"Red". If both are present, they are joined with a dash, e.g.
            // 已选择"Red-L".
            if ((TextUtils.isEmpty(order_goods.getSpec1_info())) && (TextUtils.isEmpty(order_goods.getSpec2_info()))) {
                specText = "默认";
            } else if (TextUtils.isEmpty(order_goods.getSpec1_info())) {
                specText = "已选择\"" + order_goods.getSpec2_info() + "\"";
            } else if (TextUtils.isEmpty(order_goods.getSpec2_info())) {
                specText = "已选择\"" + order_goods.getSpec1_info() + "\"";
            } else {
                specText = "已选择\"" + order_goods.getSpec1_info() + "-" + order_goods.getSpec2_info() + "\"";
            }

            tv_goods_style.setText(specText);
            // Price is prefixed with the yuan sign and quantity with x, e.g. a quantity of 2 shows
            // "x2".
            tv_goods_price.setText("￥" + order_goods.getGoods_price());
            tv_goods_num.setText("x" + order_goods.getNum());

            goods_list_view.addView(goodsItem);
        }
    }

    /**
     * 设置订单相关操作
     */
    public void showOrderAction(View convertView, final Order order, final int position) {

        // The int status is turned into a string so it can be compared with the string values of
        // OrderStatus.
        String status = order.getStatus() + "";
        View action_layout = findViewById(convertView, R.id.action_layout);

        TextView cancel_order = findViewById(convertView, R.id.cancel_order);
        TextView delete_order = findViewById(convertView, R.id.delete_order);
        TextView refund_order = findViewById(convertView, R.id.refund_order);
        TextView order_sale_question = findViewById(convertView, R.id.order_sale_question);
        TextView view_deliver = findViewById(convertView, R.id.view_deliver);
        TextView pay_order = findViewById(convertView, R.id.pay_order);
        TextView reject_receiver = findViewById(convertView, R.id.reject_receiver_order);
        TextView receive_order = findViewById(convertView, R.id.receive_order);
        TextView review_order = findViewById(convertView, R.id.review_order);
        TextView view_review = findViewById(convertView, R.id.view_review);
        TextView more_review = findViewById(convertView, R.id.more_review);

        // The container is reset to visible and every button to hidden before the status branch,
        // because a recycled row may still show the buttons of another status or a hidden
        // container; the branch then reveals only its own set.
        action_layout.setVisibility(View.VISIBLE);
        cancel_order.setVisibility(View.GONE);
        delete_order.setVisibility(View.GONE);
        refund_order.setVisibility(View.GONE);
        view_deliver.setVisibility(View.GONE);
        pay_order.setVisibility(View.GONE);
        reject_receiver.setVisibility(View.GONE);
        receive_order.setVisibility(View.GONE);
        review_order.setVisibility(View.GONE);
        view_review.setVisibility(View.GONE);
        order_sale_question.setVisibility(View.GONE);
        more_review.setVisibility(View.GONE);

        // At most one branch runs; a status matching none leaves the container visible with all
        // buttons hidden. For example, WAIT_PAY shows cancel and pay, WAIT_DELIVERY shows
        // logistics, reject and receive, and CANCEL shows only delete.
        if (status.equals(OrderStatus.WAIT_PAY.getValue())) {
            cancel_order.setVisibility(View.VISIBLE);
            pay_order.setVisibility(View.VISIBLE);
        } else if (status.equals(OrderStatus.WAIT_DELIVER.getValue())) {
            refund_order.setVisibility(View.VISIBLE);
        } else if (status.equals(OrderStatus.WAIT_DELIVERY.getValue())) {
            view_deliver.setVisibility(View.VISIBLE);
            reject_receiver.setVisibility(View.VISIBLE);
            receive_order.setVisibility(View.VISIBLE);
        } else if (status.equals(OrderStatus.FINISH.getValue())) {
            review_order.setVisibility(View.VISIBLE);
            view_deliver.setVisibility(View.VISIBLE);
            order_sale_question.setVisibility(View.VISIBLE);
        } else if (status.equals(OrderStatus.EVALUATED.getValue())) {
            delete_order.setVisibility(View.VISIBLE);
            view_review.setVisibility(View.VISIBLE);
            order_sale_question.setVisibility(View.VISIBLE);
            // The additional review button appears for an evaluated order only when is_comment is
            // 0.
            if (order.getIs_comment() == 0) {
                more_review.setVisibility(View.VISIBLE);
            }
        } else if (status.equals(OrderStatus.CANCEL.getValue())) {
            delete_order.setVisibility(View.VISIBLE);
        } else if (status.equals(OrderStatus.REFUND.getValue())) {
            // Refund status hides the whole action container rather than single buttons.
            action_layout.setVisibility(View.GONE);
        }

        // Listeners are attached to all buttons on every bind, whatever their visibility; hidden
        // buttons cannot be tapped, so only the visible set can fire. Each one passes the click
        // check, records the position, then forwards the order and position to the callback.
        cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()) {
                    setSelectPosition(position);
                    if (mBackInterface != null) {
                        mBackInterface.onClickCancel(order, position);
                    }
                }
            }
        });

        delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()) {
                    setSelectPosition(position);
                    if (mBackInterface != null) {
                        mBackInterface.onClickDelete(order, position);
                    }
                }
            }
        });

        refund_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()) {
                    setSelectPosition(position);
                    if (mBackInterface != null) {
                        mBackInterface.onClickRefund(order, position);
                    }
                }
            }
        });

        view_deliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()) {
                    setSelectPosition(position);
                    if (mBackInterface != null) {
                        mBackInterface.onClickViewDeliver(order, position);
                    }
                }
            }
        });

        pay_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()) {
                    setSelectPosition(position);
                    if (mBackInterface != null) {
                        mBackInterface.onClickPay(order, position);
                    }
                }
            }
        });

        reject_receiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()) {
                    setSelectPosition(position);
                    if (mBackInterface != null) {
                        mBackInterface.onClickRejectReceive(order, position);
                    }
                }
            }
        });

        receive_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()) {
                    setSelectPosition(position);
                    if (mBackInterface != null) {
                        mBackInterface.onClickReceive(order, position);
                    }
                }
            }
        });

        review_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()) {
                    setSelectPosition(position);
                    if (mBackInterface != null) {
                        mBackInterface.onClickReview(order, position);
                    }
                }
            }
        });

        view_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()) {
                    setSelectPosition(position);
                    if (mBackInterface != null) {
                        mBackInterface.onClickViewReview(order, position);
                    }
                }
            }
        });

        order_sale_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()) {
                    setSelectPosition(position);
                    if (mBackInterface != null) {
                        mBackInterface.onClickSaleQuestion(order, position);
                    }
                }
            }
        });

        more_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()) {
                    setSelectPosition(position);
                    if (mBackInterface != null) {
                        mBackInterface.onClickMoreReview(order, position);
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier callback; passing null stops notifications, while taps still record the
     * position.
     */
    public void setCallBack(CallBackInterface callBack) {
        this.mBackInterface = callBack;
    }

    /**
     * One method per tap target: onItemClick for the row itself and one for each action button.
     * Each receives the tapped Order and its row position.
     */
    public interface CallBackInterface {
        void onItemClick(Order order, int position);
        void onClickCancel(Order order, int position); // 取消订单
        void onClickDelete(Order order, int position); // 删除订单
        void onClickRefund(Order order, int position); // 退款
        void onClickPay(Order order, int position); // 立即支付
        void onClickReview(Order order, int position); // 待评价
        void onClickViewReview(Order order, int position); // 已评价
        void onClickReceive(Order order, int position); // 确认收货
        void onClickRejectReceive(Order order, int position); // 拒绝收货
        void onClickViewDeliver(Order order, int position); // 查看物流
        void onClickSaleQuestion(Order order, int position); // 售后
        void onClickMoreReview(Order order, int position); // 追加评价
    }
}
