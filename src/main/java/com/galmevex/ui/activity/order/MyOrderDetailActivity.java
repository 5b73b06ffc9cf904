/*
 * Shows one order, fetched from the server by the id passed in the launch intent, and offers the
 * actions allowed for its status. `initData` requests the order and stores it in `mOrder`.
 * `showOrderInfo` then fills the bound views, inflates one row per goods item and asks a
 * `MyOrderAdapter` to build action buttons whose clicks come back to this activity's `onClick*`
 * callbacks. Those callbacks confirm with a dialog, then open another screen or call the order
 * API. Returning to the activity with `onRestart` and a successful receive both fetch the order
 * again, and receive and delete also post sticky `UIEvent`s.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.bean.order.Order;
import com.galmevex.bean.order.OrderGoods;
import com.galmevex.chat.EmUtils;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.dialog.InputPassDialog;
import com.galmevex.enumerate.OrderAction;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.OrderType;
import com.galmevex.enumerate.PayItemType;
import com.galmevex.enumerate.PayStatus;
import com.galmevex.enumerate.PayType;
import com.galmevex.event.UIEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.goods.UnionGoodsDetailActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.adapter.order.MyOrderAdapter;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.CommonUtil;
import com.galmevex.util.PrefereUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import java.util.Locale;

/**
 * Implements the adapter's callback interface so the action buttons built for the list screen can
 * also drive this single-order screen.
 */
public class MyOrderDetailActivity extends BaseActivity implements MyOrderAdapter.CallBackInterface{

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.status_text)
    TextView mStatusText;
    @Bind(R.id.status_img)
    ImageView mStatusImg;
    @Bind(R.id.store_label_img)
    ImageView mStoreLabelImg;
    @Bind(R.id.store_name_text)
    TextView mStoreNameText;
    @Bind(R.id.order_num)
    TextView mOrderNum;
    @Bind(R.id.order_status_text)
    TextView mOrderStatusText;
    @Bind(R.id.contact_name)
    TextView mContactName;
    @Bind(R.id.phone_num_text)
    TextView mPhoneNumText;
    @Bind(R.id.order_address_text)
    TextView mOrderAddressText;
    @Bind(R.id.goods_container)
    LinearLayout mGoodsContainer;
    @Bind(R.id.order_pay_method_text)
    TextView mOrderPayMethodText;
    @Bind(R.id.express_text)
    TextView mExpressText;
    @Bind(R.id.goods_amount)
    TextView mGoodsAmount;
    @Bind(R.id.freight_price_text)
    TextView mFreightPriceText;
    @Bind(R.id.coupon_money)
    TextView mCouponMoney;
    @Bind(R.id.integral_reduce)
    TextView mIntegralReduce;
    @Bind(R.id.price_decimal_text)
    TextView mPriceDecimalText;
    @Bind(R.id.chat_tip_text)
    TextView mChatTipText;
    @Bind(R.id.remark_text)
    TextView mRemarkText;
    @Bind(R.id.action_container)
    LinearLayout mActionContainer;

    /**
     * `mOrderStatus` comes from the launch intent and is not used for display. It is only passed
     * on when `onItemClick` opens another detail screen.
     */
    private OrderStatus mOrderStatus;
    /**
     * `mOrder` stays null until the first fetch succeeds, so every reader that can run earlier,
     * such as `onViewClicked`, must check for null first.
     */
    private Order mOrder;
    private int mOrderId;

    /**
     * The extra keys "order_status" and "order_id" must match the ones `initUI` reads. The enum
     * goes in through the `Serializable` overload of `putExtra`, which is why `initUI` reads it
     * back with `getSerializableExtra` and a cast.
     */
    public static void start(Context context, OrderStatus orderStatus, int order_id) {
        Intent starter = new Intent(context, MyOrderDetailActivity.class);
        starter.putExtra("order_status", orderStatus);
        starter.putExtra("order_id", order_id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_detail_activity;
    }

    @Override
    protected void initUI() {
        // A missing id falls back to -1. `initData` still sends that value to the server as "-1".
        mOrderId = getIntent().getIntExtra("order_id", -1);
        mOrderStatus = (OrderStatus) getIntent().getSerializableExtra("order_status");
        mTitle.setLeftTextClickListener(this);
    }

    /**
     * Only the success path is handled here. `showOrderInfo` reads `mOrder` unchecked, so it must
     * not run before this callback has stored a result.
     */
    @Override
    protected void initData() {
        ApiClient.getOrderApi().getOrderInfo(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"order_id", mOrderId + ""}
        }), new ApiCallback<Order>() {
            @Override
            public void onApiSuccess(Order data) {
                mOrder = data;
                showOrderInfo();
            }
        });
    }

    /**
     * Fetches again whenever the user comes back from a screen opened here, such as payment,
     * cancel or review, so the status and buttons match the server.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    private void showOrderInfo() {
        // This status text is overwritten below for union orders still waiting for payment.
        // `mOrderStatusText` further down always keeps the server's status text.
        mStatusText.setText(mOrder.getStatus_text());
        if (OrderType.UNION.getValue().equals(mOrder.getType())){
            CommonUtil.setDrawableRight(this, mStatusText, R.drawable.union_order);
            // For a union order in the wait-pay state the label depends on `is_start`: 1 shows the
            // group-opened text and any other value the not-opened text.
            if (mOrder.getStatus()==Integer.valueOf(OrderStatus.WAIT_PAY.getValue())) {
                mStatusText.setText(1 == mOrder.getIs_start() ? "已开团" : "未开团");
            }
        } else {
            // Only the union branch adds a right-hand drawable, so every other order type shows
            // the status with no icon.
            mStatusText.setCompoundDrawables(null, null, null, null);
        }
        mOrderStatusText.setText(mOrder.getStatus_text());
        // The integer status becomes a string because `getStatusImg` compares against the string
        // values of `OrderStatus`.
        mStatusImg.setImageResource(getStatusImg(mOrder.getStatus()+""));
        mStoreNameText.setText(mOrder.getShop_name());
        mOrderNum.setText(mOrder.getOrder_sn());
        mContactName.setText(mOrder.getConsignee());
        mPhoneNumText.setText(mOrder.getMobile());
        // The province, city, area and street parts are joined with no separator between them.
        mOrderAddressText.setText(mOrder.getProvince_text() + mOrder.getCity_text() + mOrder.getArea_text() + mOrder.getAddress());
        showOrderGoods();
        mOrderPayMethodText.setText(PayType.getNameById(mOrder.getPay_type()));
        mExpressText.setText("快递");
        mGoodsAmount.setText(String.format("¥%s", mOrder.getGoods_amount()));
        // A fee of zero shows the free-shipping label and not a price. For example "0.00" parses
        // to 0.0 and gives that label, while "8" gives "¥8".
        mFreightPriceText.setText(Double.valueOf(mOrder.getDelivery_fee()) == 0 ? "包邮" : String.format("¥%s", mOrder.getDelivery_fee()));
        // The coupon and points-deduction rows use the same zero test, showing the not-used label
        // in place of "¥0".
        mCouponMoney.setText(Double.valueOf(mOrder.getCoupon_money()) == 0 ? "未使用" : "¥" + mOrder.getCoupon_money());
        mIntegralReduce.setText(Double.valueOf(mOrder.getIntegral_reduce()) == 0 ? "未使用" : "¥" + mOrder.getIntegral_reduce());
        mPriceDecimalText.setText(mOrder.getPay_money());
        mRemarkText.setText(mOrder.getRemark());
        showOrderAction();
        mChatTipText.setText("对话卖家");
    }

    private void showOrderAction() {
        // The adapter gets no list and serves only to build buttons into `mActionContainer`.
        // `setCallBack(this)` must come before `showOrderAction` so that button clicks reach this
        // activity's `onClick*` methods.
        MyOrderAdapter myOrderAdapter = new MyOrderAdapter(this, null);
        myOrderAdapter.setCallBack(this);
        myOrderAdapter.showOrderAction(mActionContainer, mOrder, 1);
    }

    private void showOrderGoods() {
        // Clears the old rows first, because each refresh from `onRestart` or after a receive
        // calls this again and would otherwise add the goods a second time.
        mGoodsContainer.removeAllViews();
        for (int i = 0; i < mOrder.getOrder_goods().size(); i++) {
            View goodsItem = LayoutInflater.from(this).inflate(R.layout.my_orders_goods_item, null);
            // Declared final so the click listener below can capture it. Each row's listener keeps
            // its own goods item.
            final OrderGoods order_goods = mOrder.getOrder_goods().get(i);
            ImageView goods_img = (ImageView) goodsItem.findViewById(R.id.goods_img);
            TextView tv_goods_name = (TextView) goodsItem.findViewById(R.id.tv_goods_name);
            TextView tv_goods_style = (TextView) goodsItem.findViewById(R.id.tv_goods_style);
            TextView tv_goods_price = (TextView) goodsItem.findViewById(R.id.tv_goods_price);
            TextView tv_goods_num = (TextView) goodsItem.findViewById(R.id.tv_goods_num);
            BaseUtils.glide(order_goods.getGoods_img(), goods_img);
            tv_goods_name.setText(order_goods.getGoods_name());
            // Picks the style label from the two spec fields. Both empty gives the default label,
            // and one empty shows only the other. With spec1 "red" and spec2 "L" the result is
            // `已选择"red-L"`.
            tv_goods_style.setText(TextUtils.isEmpty(order_goods.getSpec1_info()) && TextUtils.isEmpty(order_goods.getSpec2_info())
                    ? "默认" : TextUtils.isEmpty(order_goods.getSpec1_info()) ? "已选择\"" + order_goods.getSpec2_info() + "\""
                    : TextUtils.isEmpty(order_goods.getSpec2_info()) ? "已选择\"" + order_goods.getSpec1_info() + "\""
                    : "已选择\"" + order_goods.getSpec1_info() + "-" + order_goods.getSpec2_info() + "\"");
            tv_goods_price.setText("¥" + order_goods.getGoods_price());
            tv_goods_num.setText("x" + order_goods.getNum());
            goodsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A union item with a non-zero union id is first checked against the union
                    // goods API. An OK result opens the union detail screen. A non-OK result or a
                    // network failure falls back to the regular goods detail, so a tap always
                    // leads somewhere.
                    if (OrderType.UNION.getValue().equals(order_goods.getType()) && order_goods.getUnion_goods_id()!=0) {
                        // The progress view shown here is hidden by `showContent` in both the
                        // success and failure branches.
                        showProgress();
                        ApiClient.getUnionApi().getGoodsInfo(ApiClient.toMap(new String[][]{
                                {"goods_id", order_goods.getUnion_goods_id() + ""},
                                {"token", BaseApp.isLogin() ? getToken() : ""}
                        }), new Callback<Result<UnionGoods>>() {
                            @Override
                            public void success(Result<UnionGoods> unionGoodsResult, Response response) {
                                showContent();
                                if (unionGoodsResult.isOk()) {
                                    UnionGoodsDetailActivity.start(MyOrderDetailActivity.this,order_goods.getUnion_goods_id(),order_goods.getGoods_id());
                                } else {
                                    GoodsDetailActivity.start(MyOrderDetailActivity.this,order_goods.getGoods_id());
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                showContent();
                                GoodsDetailActivity.start(MyOrderDetailActivity.this,order_goods.getGoods_id());
                            }
                        });
                    } else {
                        GoodsDetailActivity.start(MyOrderDetailActivity.this,order_goods.getGoods_id());
                    }
                }
            });
            mGoodsContainer.addView(goodsItem);
        }
    }

    /**
     * The four layout ids are the ones the binder gives listeners. The null check drops taps that
     * arrive before the first fetch has filled `mOrder`.
     */
    @OnClick({R.id.store_name_layout, R.id.phone_layout, R.id.customer_service_layout,R.id.chat_container})
    public void onViewClicked(View view) {
        if (mOrder == null) return;
        switch (view.getId()) {
            case R.id.store_name_layout:
                ShopDetailActivity.start(this, mOrder.getShop_id());
                break;
            case R.id.phone_layout:
                BaseUtils.showCallDialog(this, mOrder.getMobile());
                break;
            case R.id.customer_service_layout:
                BaseUtils.showCallDialog(this, mOrder.getShop_mobile());
                break;
            // Saves the shop user and shop name for the chat module before starting the chat, so
            // the conversation can show the shop's name.
            case R.id.chat_container:
                EmUtils.saveEaseUser(mOrder.getShop_user(),mOrder.getShop_name());
                EmUtils.startChat(this,mOrder.getShop_user());
                break;
        }
    }

    /**
     * Checks each status value in turn. A value that matches none of them keeps the default icon
     * set on the next line, and cancelled and refunded orders share one icon.
     */
    private int getStatusImg(String orderStatus) {
        int imgRes = R.drawable.ico_yipingjia_new;
        if (orderStatus.equals(OrderStatus.WAIT_PAY .getValue())) {
            imgRes = R.drawable.ico_dengdaifukuan;
        } else if (orderStatus.equals(OrderStatus.WAIT_DELIVER.getValue())) {
            imgRes = R.drawable.ico_yifahuo;
        } else if (orderStatus.equals(OrderStatus.WAIT_DELIVERY.getValue())) {
            imgRes = R.drawable.ico_daifahuo_new;
        } else if (orderStatus.equals(OrderStatus.FINISH.getValue())) {
            imgRes = R.drawable.ico_daipingjia_new;
        } else if (orderStatus.equals(OrderStatus.EVALUATED.getValue())) {
            imgRes = R.drawable.ico_yipingjia_new;
        } else if (orderStatus.equals(OrderStatus.CANCEL.getValue())) {
            imgRes = R.drawable.ico_yiquxiao;
        } else if (orderStatus.equals(OrderStatus.REFUND.getValue())) {
            imgRes = R.drawable.ico_yiquxiao;
        }
        return imgRes;
    }

    /**
     * Declares a sticky subscription on the main thread and leaves all handling to `BaseActivity`.
     * As a sticky subscription, an event posted before this screen registered is still delivered.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UIEvent uiEvent) {
        super.onMessageEvent(uiEvent);
    }

    /**
     * Confirming here only opens the cancel-reason screen, and no cancel request is sent from this
     * method. The AlertView cancel position means the user dismissed the dialog.
     */
    @Override
    public void onClickCancel(final Order order, int position) {
        // 取消订单
        new AlertView.Builder().setContext(this).setTitle("温馨提示").setMessage("您确定取消订单\n" + order.getOrder_sn() + "吗？")
                .setStyle(AlertView.Style.Alert).setCancelText("点错了").setDestructive("取消订单")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int pos) {
                        if (pos != AlertView.CANCELPOSITION) {
                            OrderCancelReasonActivity.start(MyOrderDetailActivity.this, order);
                        }
                    }
                }).build().show();
    }

    @Override
    public void onClickViewDeliver(Order order, int position) {
        OrderExpressDetailActivity.start(this, order.getId());

    }

    /**
     * A union order is paid in two stages. While `pay_status` is wait-pay, the presell amount is
     * paid. After that, the remainder can be paid only once the group has started (`is_start` not
     * 0). For example, pay_money "100.00" with presell "20.00" gives "80.00". `Locale.US` keeps
     * the decimal point as "." in any locale. Other order types pay `pay_money` unchanged.
     */
    @Override
    public void onClickPay(final Order order, int position) {
        if (OrderType.UNION.getValue().equals(order.getType())) {
            if ((order.getPay_status()+"").equals(PayStatus.WAIT_PAY.getValue())) {
                OrderPayActivity.start(this, String.format(Locale.US, "%.2f", Double.valueOf(order.getPresell())),
                        order.getOrder_sn(),order.getShop_name(),PayItemType.UNIONPRE);
            } else {
                if (order.getIs_start()==0){
                    showToastError("尚未开团，请耐心等待");
                } else {
                    OrderPayActivity.start(this, String.format(Locale.US, "%.2f", Double.valueOf(order.getPay_money()) - Double.valueOf(order.getPresell())),
                            order.getOrder_sn(), order.getShop_name(), PayItemType.UNIONLAST);
                }
            }
        } else {
            OrderPayActivity.start(this,order.getPay_money(),
                    order.getOrder_sn(),order.getShop_name(),PayItemType.ORDER);
        }
    }

    @Override
    public void onClickReceive(final Order order, int position) {
        // A union order whose group has not started cannot be received, and a toast explains this.
        // Every other order goes through a confirm dialog and then a password check.
        if (OrderType.UNION.getValue().equals(order.getType())&&order.getIs_start()==0) {
            showToastError("尚未开团，请耐心等待");
        } else {
            new AlertView.Builder().setContext(this).setTitle("温馨提示").setMessage("您确定要收货吗？")
                    .setStyle(AlertView.Style.Alert).setCancelText("点错了").setDestructive("确认收货")
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int pos) {
                            if (pos != AlertView.CANCELPOSITION) {
                                BaseUtils.showInputPassDialog(MyOrderDetailActivity.this, "确认收货", "", new InputPassDialog.onPositionClicked() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final String pass) {
                                        // An empty or wrong password only shows a toast and does
                                        // not call `dialog.dismiss()`, so the user can try again.
                                        // The entered text is compared with the stored password by
                                        // `BaseUtils.comparePassword`.
                                        if (TextUtils.isEmpty(pass)) {
                                            showToastError("请验证您的登录密码");
                                        } else {
                                            if (BaseUtils.comparePassword(PrefereUtils.getInstance().getPassword(), pass)) {
                                                showProgress();
                                                // Sends the FINISH action for this order. On success
                                                // the dialog is dismissed, the order is fetched
                                                // again so the buttons update, and a sticky
                                                // `ORDER_RECEIVER` event is posted so a screen that
                                                // subscribes later still receives it.
                                                ApiClient.getOrderApi().updateOrderStatus(ApiClient.toMap(new String[][]{
                                                        {"token", getToken()},
                                                        {"order_id", "" + order.getId()},
                                                        {"handle", OrderAction.FINISH.getValue()}
                                                }), new ApiCallback<Void>() {
                                                    @Override
                                                    public void onApiSuccess(Void data) {
                                                        dialog.dismiss();
                                                        initData();
                                                        EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_RECEIVER));
                                                    }
                                                });
                                            } else {
                                                showToastError("您输入的密码不正确");
                                            }
                                        }
                                    }
                                });

                            }
                        }
                    }).build().show();

        }
    }

    /**
     * Confirming a return only opens the first return step with this order, and no request is sent
     * here.
     */
    @Override
    public void onClickRefund(final Order order, int position) {
        new AlertView.Builder().setContext(this).setTitle("温馨提示").setMessage("您确定要对订单" + order.getOrder_sn() + "申请退货吗？")
                .setStyle(AlertView.Style.Alert).setCancelText("点错了").setDestructive("退货")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int pos) {
                        if (pos != AlertView.CANCELPOSITION) {
                            ReturnStepOneActivity.start(MyOrderDetailActivity.this, order);
                        }
                    }
                }).build().show();
    }

    /**
     * The three review callbacks all open the evaluation screen with this order. The two that pass
     * `true` differ in which entry method they call.
     */
    @Override
    public void onClickReview(Order order, int position) {
        AddEvaluateActivity.start(this, order);
    }

    @Override
    public void onClickMoreReview(Order order, int position) {
        AddEvaluateActivity.start(this, order,true);
    }

    @Override
    public void onClickViewReview(Order order, int position) {
        AddEvaluateActivity.starter(this, order,true);
    }

    /**
     * Opens a new detail screen for the given order and passes on the status this screen was
     * started with.
     */
    @Override
    public void onItemClick(Order order, int position) {
        start(this,mOrderStatus,order.getId());
    }

    /**
     * Rejecting receipt opens the same first return step as a return request, after its own
     * confirm dialog.
     */
    @Override
    public void onClickRejectReceive(final Order order, int position) {
        new AlertView.Builder().setContext(this).setTitle("温馨提示").setMessage("您确定要对订单" + order.getOrder_sn() + "拒绝收货吗？")
                .setStyle(AlertView.Style.Alert).setCancelText("点错了").setDestructive("拒绝收货")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int pos) {
                        if (pos != AlertView.CANCELPOSITION) {
                            ReturnStepOneActivity.start(MyOrderDetailActivity.this, order);
                        }
                    }
                }).build().show();
    }

    /**
     * After the user confirms, the delete request is sent. On success a toast is shown, a sticky
     * `ORDER_DELETE` event is posted and this screen closes. Without a success nothing further
     * happens here.
     */
    @Override
    public void onClickDelete(final Order order, int position) {
        new AlertView.Builder().setContext(this).setTitle("温馨提示").setMessage("您确定要删除该订单吗？")
                .setStyle(AlertView.Style.Alert).setCancelText("点错了").setDestructive("确定")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int pos) {
                        if (pos != AlertView.CANCELPOSITION) {
                            ApiClient.getOrderApi().deleteOrder(ApiClient.toMap(new String[][]{
                                    {"token", getToken()},
                                    {"order_id", "" + order.getId()}
                            }), new ApiCallback<Void>() {
                                @Override
                                public void onApiSuccess(Void data) {
                                    showToastSuccess("删除成功");
                                    EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_DELETE));
                                    finish();
                                }
                            });
                        }
                    }
                }).build().show();
    }

    /**
     * Starts the same chat as a tap on the chat layout. The shop user and name come from `mOrder`,
     * not from the `order` argument.
     */
    @Override
    public void onClickSaleQuestion(Order order, int position) {
        EmUtils.saveEaseUser(mOrder.getShop_user(),mOrder.getShop_name());
        EmUtils.startChat(this,mOrder.getShop_user());
    }
}
