/*
 * Binds a list of Order objects to shop_order_item rows for the seller side. Each row shows order
 * header fields, one inflated sub-row per ordered item, and a status-dependent set of action
 * buttons. getView fills the header and the union-order extras, generateOrderGoods rebuilds the
 * item rows, and showOrderAction picks which buttons are visible. Every click on the row or on a
 * button passes through CommonUtil.isLeastSingleClick, calls setSelectPosition, then calls the
 * matching CallBackInterface method if setCallBack supplied one. Because rows are recycled, each
 * bind resets the content and visibility a row may carry from an earlier order.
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

public class ShopOrderAdapter extends CommonAdapter {
    /**
     * Receiver for all row and button clicks; it stays null until setCallBack is called, and every
     * listener checks for null.
     */
    CallBackInterface mBackInterface;

    public ShopOrderAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.shop_order_item,null);
        }

        final Order order = (Order) mList.get(position);

        LinearLayout ll_shop = (LinearLayout) findViewById(convertView,R.id.ll_shop);
        ImageView view = (ImageView) findViewById(convertView,R.id.tv_shop_pic);
        TextView tv_shop_name = (TextView) findViewById(convertView,R.id.tv_shop_name);
        TextView tv_order_num = (TextView) findViewById(convertView,R.id.tv_order_num);
        TextView tv_order_state = (TextView) findViewById(convertView,R.id.tv_shop_state);
        TextView tv_order_time = (TextView) findViewById(convertView,R.id.create_order_time);
        TextView tv_order_price = (TextView) findViewById(convertView,R.id.tv_order_price);
        LinearLayout union_order_layout = (LinearLayout) findViewById(convertView, R.id.union_order_layout);
        TextView pre_pay_text = (TextView) findViewById(convertView, R.id.pre_pay_text);

        // Both helpers work on the same convertView, so the item rows and buttons are rebuilt
        // before the header text is set below.
        generateOrderGoods(convertView,order);
        showOrderAction(convertView,order,position);

        tv_shop_name.setText(order.getShop_name());
        tv_order_num.setText(order.getOrder_sn());
        tv_order_state.setText(order.getStatus_text());
        tv_order_time.setText(TimeUtil.transformLongTimeFormat(order.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        tv_order_price.setText(order.getPay_money());

        // Union orders get a badge on the status text and the presale panel; for these orders the
        // status text set just above may be replaced.
        if (OrderType.UNION.getValue().equals(order.getType())){   // 联营订单
            CommonUtil.setDrawableRight(mContext,tv_order_state,R.drawable.union_order);
            union_order_layout.setVisibility(View.VISIBLE);
            pre_pay_text.setText(order.getPresell());
            // Only while an order waits for payment or delivery does the group-start state take
            // the place of the server status text, with is_start 1 meaning started.
            if (order.getStatus() == Integer.valueOf(OrderStatus.WAIT_PAY.getValue()) ||
                    order.getStatus() == Integer.valueOf(OrderStatus.WAIT_DELIVER.getValue())){
                tv_order_state.setText(1 == order.getIs_start() ? "已开团" : "未开团");
            }
        }else{
            union_order_layout.setVisibility(View.GONE);
            // Clears the union badge a recycled row may still show from a union order bound
            // earlier.
            tv_order_state.setCompoundDrawables(null,null,null,null);
        }

        ll_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopDetailActivity.start(mContext,order.getShop_id());
            }
        });
        // The shop header is hidden for every row here, whatever the order.
        ll_shop.setVisibility(View.GONE);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row click goes ahead only when CommonUtil.isLeastSingleClick returns true;
                // the selection is then recorded before the callback sees the order.
                if (CommonUtil.isLeastSingleClick()){
                    setSelectPosition(position);
                    if (mBackInterface!=null)
                        mBackInterface.onItemClick(order,position);
                }
            }
        });

        return convertView;
    }

    private void generateOrderGoods(View convertview, Order order){

        LinearLayout goods_list_view = (LinearLayout) findViewById(convertview,R.id.order_goods_list);
        // A recycled row still holds the previous order's item views, so they are removed before
        // new ones are added; an order with no items leaves the list empty.
        goods_list_view.removeAllViews();

        for (int i = 0; i < order.getOrder_goods().size(); i++){
            View goodsItem = layoutInflater.inflate(R.layout.my_orders_goods_item,null);

            // Each item gets its own freshly inflated my_orders_goods_item view, so a long order
            // costs one inflation per item on every bind.
            OrderGoods order_goods = order.getOrder_goods().get(i);

            ImageView goods_img = (ImageView) goodsItem.findViewById(R.id.goods_img);
            TextView tv_goods_name = (TextView) goodsItem.findViewById(R.id.tv_goods_name);
            TextView tv_goods_style = (TextView) goodsItem.findViewById(R.id.tv_goods_style);
            TextView tv_goods_price = (TextView) goodsItem.findViewById(R.id.tv_goods_price);
            TextView tv_goods_num = (TextView) goodsItem.findViewById(R.id.tv_goods_num);

            BaseUtils.glide(order_goods.getGoods_img(), goods_img);
            tv_goods_name.setText(order_goods.getGoods_name());

            String specText;
            // Both specs empty gives the default label. Otherwise the non-empty specs are joined
            // with a dash inside quotes: spec1 Red and spec2 XL give "Red-XL", and spec2 alone
            // gives "XL".
            if (TextUtils.isEmpty(order_goods.getSpec1_info()) && TextUtils.isEmpty(order_goods.getSpec2_info())) {
                specText = "默认";
            } else if (TextUtils.isEmpty(order_goods.getSpec1_info())) {
                specText = "已选择\"" + order_goods.getSpec2_info() + "\"";
            } else if (TextUtils.isEmpty(order_goods.getSpec2_info())) {
                specText = "已选择\"" + order_goods.getSpec1_info() + "\"";
            } else {
                specText = "已选择\"" + order_goods.getSpec1_info() + "-" + order_goods.getSpec2_info() + "\"";
            }
            tv_goods_style.setText(specText);
            // The price gets a yuan prefix and the quantity an x prefix, for example 3 becomes x3.
            tv_goods_price.setText("￥" + order_goods.getGoods_price());
            tv_goods_num.setText("x" + order_goods.getNum());

            goods_list_view.addView(goodsItem);
        }
    }

    public void showOrderAction(View item, final Order order, final int position) {

        // The int status is turned into a string because the OrderStatus values are compared by
        // their string getValue.
        String status = order.getStatus() + "";
        View actionView;                //按钮群
        TextView rewrite_money;         // 重写金额
        TextView view_deliver;          // 查看物流
        TextView chat_buyer;            // 聊一聊
        TextView delivery_order;        // 立即发货
        TextView redund_detail;         // 退款详情
        TextView view_review;           // 查看评价
        TextView delete_order;          // 删除订单

        actionView = findViewById(item, R.id.action_layout);
        rewrite_money = (TextView) findViewById(item, R.id.rewrite_money);
        view_deliver = (TextView) findViewById(item, R.id.view_deliver);
        chat_buyer = (TextView) findViewById(item, R.id.chat_buyer);
        delivery_order = (TextView) findViewById(item,R.id.delivery_order);
        redund_detail = (TextView) findViewById(item,R.id.redund_detail);
        view_review = (TextView) findViewById(item,R.id.view_review);
        delete_order = (TextView) findViewById(item,R.id.delete_order);

        // All buttons are hidden first so a recycled row shows only the ones picked below; a
        // status that matches no branch leaves the action bar visible but empty.
        actionView.setVisibility(View.VISIBLE);
        rewrite_money.setVisibility(View.GONE);
        chat_buyer.setVisibility(View.GONE);
        view_deliver.setVisibility(View.GONE);
        delivery_order.setVisibility(View.GONE);
        redund_detail.setVisibility(View.GONE);
        view_review.setVisibility(View.GONE);
        delete_order.setVisibility(View.GONE);

        // Each status reveals its own buttons: waiting payment shows rewrite money and chat,
        // waiting delivery shows deliver now, and shipped and finished show chat and logistics.
        // Evaluated shows the review and logistics, refunded shows the refund detail, and
        // cancelled shows delete.
        if (status.equals(OrderStatus.WAIT_PAY.getValue())) {    //待付款
            rewrite_money.setVisibility(View.VISIBLE);
            chat_buyer.setVisibility(View.VISIBLE);

        } else if (status.equals(OrderStatus.WAIT_DELIVER.getValue())){        //待发货

            delivery_order.setVisibility(View.VISIBLE);

        }else if (status.equals(OrderStatus.WAIT_DELIVERY.getValue())){        //待收货

            view_deliver.setVisibility(View.VISIBLE);
            chat_buyer.setVisibility(View.VISIBLE);

        }else if (status.equals(OrderStatus.FINISH.getValue())){ //已完成

            chat_buyer.setVisibility(View.VISIBLE);
            view_deliver.setVisibility(View.VISIBLE);

        }else if (status.equals(OrderStatus.EVALUATED.getValue())){ //已评价

            view_review.setVisibility(View.VISIBLE);
            view_deliver.setVisibility(View.VISIBLE);

        }else if (status.equals(OrderStatus.REFUND.getValue())){ //已退款

            redund_detail.setVisibility(View.VISIBLE);

        }else if (status.equals(OrderStatus.CANCEL.getValue())){ //已取消

            delete_order.setVisibility(View.VISIBLE);

        }

        // Listeners are attached to every button, visible or not. Each one uses the same gate as
        // the row click and then calls its own callback method, so with no callback a tap only
        // updates the selection.
        rewrite_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()){
                    setSelectPosition(position);
                    if (mBackInterface!=null)
                        mBackInterface.onClickRewriteMoney(order,position);
                }

            }
        });

        chat_buyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()){
                    setSelectPosition(position);
                    if (mBackInterface!=null)
                        mBackInterface.onClickChatBuyer(order,position);
                }
            }
        });

        //立即发货
        delivery_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()){
                    setSelectPosition(position);
                    if (mBackInterface!=null)
                        mBackInterface.onClickDeliveryOrder(order,position);
                }
            }
        });

        //查看物流
        view_deliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()){
                    setSelectPosition(position);
                    if (mBackInterface!=null)
                        mBackInterface.onClickViewDeliver(order,position);
                }
            }
        });

        //退款详情
        redund_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()){
                    setSelectPosition(position);
                    if (mBackInterface!=null)
                        mBackInterface.onClickRefundDetail(order,position);
                }
            }
        });

        //查看评价
        view_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()){
                    setSelectPosition(position);
                    if (mBackInterface!=null)
                        mBackInterface.onClickViewReview(order,position);
                }
            }
        });

        //删除订单
        delete_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CommonUtil.isLeastSingleClick()){
                    setSelectPosition(position);
                    if (mBackInterface!=null)
                        mBackInterface.onClickDelete(order,position);
                }
            }
        });
    }

    /**
     * The listeners read the field at click time, so a callback set after rows were bound still
     * receives their clicks.
     */
    public void setCallBack(CallBackInterface callBack){
        mBackInterface = callBack;
    }

    /**
     * Has one method per action button plus onItemClick for the whole row; each receives the bound
     * Order and its list position.
     */
    public interface CallBackInterface{
        void onClickRewriteMoney(Order order, int position);
        void onClickChatBuyer(Order order, int position);
        void onClickDelete(Order order, int position);
        void onClickViewReview(Order order, int position);
        void onClickRefundDetail(Order order, int position);
        void onClickDeliveryOrder(Order order, int position);
        void onClickViewDeliver(Order order, int position);
        void onItemClick(Order order, int position);
    }
}
