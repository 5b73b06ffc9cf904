/*
 * Merchant-side order detail screen: it shows one order and lets the shop act on it. The order ID
 * and list status come in the starting Intent. initUI reads them and shows the status image, and
 * initData fetches the order from the API into mOrder. showOrderInfo then fills the text fields,
 * rebuilds the goods rows and action bar. The action bar is drawn by ShopOrderAdapter, which calls
 * back into this activity for price change, delivery, delete, chat and navigation. initData runs
 * again on onRestart and after a price change, so every rebuild step first clears the views it
 * refills.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.OrderType;
import com.galmevex.enumerate.PayType;
import com.galmevex.enumerate.ShopOrderStatus;
import com.galmevex.enumerate.Type;
import com.galmevex.event.UIEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.goods.UnionGoodsDetailActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.adapter.order.ShopOrderAdapter;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.CommonUtil;
import com.galmevex.util.DensityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Desc:商家订单详情
 */

public class ShopOrderDetailActivity extends BaseActivity implements ShopOrderAdapter.CallBackInterface {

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
    /**
     * Emptied and filled again by showOrderGoods, so it holds exactly one row per item of the
     * latest loaded order.
     */
    @Bind(R.id.goods_container)
    LinearLayout mGoodsContainer;
    @Bind(R.id.order_pay_method_text)
    TextView mOrderPayMethodText;
    @Bind(R.id.express_text)
    TextView mExpressText;
    @Bind(R.id.coupon_money)
    TextView mCouponMoney;
    @Bind(R.id.integral_reduce)
    TextView mIntegralReduce;
    @Bind(R.id.goods_amount)
    TextView mGoodsAmount;
    @Bind(R.id.freight_price_text)
    TextView mFreightPriceText;
    @Bind(R.id.price_decimal_text)
    TextView mPriceDecimalText;
    @Bind(R.id.remark_text)
    TextView mRemarkText;
    @Bind(R.id.phone_tip_text)
    TextView mPhoneTipText;
    @Bind(R.id.chat_tip_text)
    TextView mChatTipText;
    /**
     * Holds the single action bar inflated by showOrderAction, whose buttons ShopOrderAdapter
     * wires to this activity's callback methods.
     */
    @Bind(R.id.action_container)
    LinearLayout mActionContainer;
    /**
     * Order ID from the Intent, or -1 when the extra is missing. It is sent as-is in every
     * getOrderInfo call.
     */
    private int mOrderId;
    /**
     * Null until the first getOrderInfo success and replaced on each reload. onViewClicked checks
     * it for null, while showOrderInfo assumes it is set.
     */
    private Order mOrder;
    /**
     * The list status passed in by the caller. It chooses the header image in initUI and is passed
     * on again when onItemClick reopens this screen. It does not change when the loaded order's
     * own status changes.
     */
    private ShopOrderStatus mOrderStatus;
    /**
     * Kept in a field so the positive-button handler can find the EditText inside the price
     * dialog's inflated layout.
     */
    private AlertDialog mDialog;

    /**
     * The extra keys "order_status" and "order_id" must match what initUI reads. The status must
     * be Serializable, because it is read back with getSerializableExtra.
     */
    public static void start(Context context, ShopOrderStatus status, int id) {
        Intent starter = new Intent(context, ShopOrderDetailActivity.class);
        starter.putExtra("order_status", status);
        starter.putExtra("order_id", id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_detail_activity;
    }

    /**
     * Runs before initData in the base activity's flow, so mOrderId is set before the request is
     * built. The header image depends only on the passed status, not on loaded data.
     */
    @Override
    protected void initUI() {
        mOrderId = getIntent().getIntExtra("order_id", -1);
        mOrderStatus = (ShopOrderStatus) getIntent().getSerializableExtra("order_status");
        mTitle.setLeftTextClickListener(this);
        // If no status was passed, the cast gives null and getStatusImg falls back to its default
        // image.
        mStatusImg.setImageResource(getStatusImg(mOrderStatus));
    }

    /**
     * Asks for the order with is_shop set to the YES value, so the request is made from the
     * merchant's side. Only the success path is handled here. On success the result replaces
     * mOrder and the whole screen is redrawn.
     */
    @Override
    protected void initData() {
        ApiClient.getOrderApi().getOrderInfo(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"order_id", mOrderId + ""},
                {"is_shop", Type.YES.getValue() + ""},
        }), new ApiCallback<Order>() {
            @Override
            public void onApiSuccess(Order data) {
                mOrder = data;
                showOrderInfo();
            }
        });
    }

    /**
     * Reloads whenever the user comes back from another screen, such as the express form or the
     * refund detail. This way status changes made there appear here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    /**
     * Fills the views in a fixed order from mOrder, which must already be set. showOrderGoods and
     * showOrderAction each clear their own containers first, so calling this again after a reload
     * does not duplicate content.
     */
    private void showOrderInfo() {
        mStatusText.setText(mOrder.getStatus_text());
        // Group-buy orders get a marker drawable. While such an order awaits payment, the header
        // text replaces the server's status text with a started or not-started label, chosen by
        // whether is_start equals 1.
        if (OrderType.UNION.getValue().equals(mOrder.getType())) {
            CommonUtil.setDrawableRight(this, mStatusText, R.drawable.union_order);
            // The enum's string value is parsed to an Integer and compared with the order's
            // status.
            if (mOrder.getStatus() == Integer.valueOf(OrderStatus.WAIT_PAY.getValue())) {
                mStatusText.setText(1 == mOrder.getIs_start() ? "已开团" : "未开团");
            }
        } else {
            // Clears any drawable on the header for non-group orders.
            mStatusText.setCompoundDrawables(null, null, null, null);
        }
        mOrderStatusText.setText(mOrder.getStatus_text());
        mStoreNameText.setText(mOrder.getShop_name());
        mOrderNum.setText(mOrder.getOrder_sn());
        mContactName.setText(mOrder.getConsignee());
        mPhoneNumText.setText(mOrder.getMobile());
        // The province, city, area and street strings are joined with no separator between them.
        mOrderAddressText.setText(mOrder.getProvince_text() + mOrder.getCity_text()
                + mOrder.getArea_text() + mOrder.getAddress());

        showOrderGoods();
        mOrderPayMethodText.setText(PayType.getNameById(mOrder.getPay_type()));
        mExpressText.setText("快递");
        mGoodsAmount.setText(String.format("￥%s", mOrder.getGoods_amount()));
        // The fee strings are parsed with Double.valueOf, so "0" and "0.00" both count as zero. A
        // zero delivery fee shows the free-shipping label, and any other amount is prefixed with
        // ￥. The coupon and points lines below follow the same rule, showing a not-used label when
        // zero.
        mFreightPriceText.setText(Double.valueOf(mOrder.getDelivery_fee()) == 0 ? "包邮" : String.format("￥%s", mOrder.getDelivery_fee()));
        mCouponMoney.setText(Double.valueOf(mOrder.getCoupon_money()) == 0 ? "未使用" : "￥" + mOrder.getCoupon_money());
        mIntegralReduce.setText(Double.valueOf(mOrder.getIntegral_reduce()) == 0 ? "未使用" : "￥" + mOrder.getIntegral_reduce());
        // The paid amount is shown as the server sent it, with no currency prefix or formatting.
        mPriceDecimalText.setText(mOrder.getPay_money());
        mRemarkText.setText(mOrder.getRemark());

        // Called after the text fields so the action bar is built from the same freshly loaded
        // mOrder.
        showOrderAction();

        mChatTipText.setText("对话买家");
        mPhoneTipText.setText("联系顾客");
    }

    /**
     * Rebuilds the action bar from scratch for the current order, then hands the container to
     * ShopOrderAdapter to fill. The adapter reports button taps back through the CallBackInterface
     * methods below.
     */
    private void showOrderAction() {
        // Clears both the old children and the tag, so nothing from a previous load of this order
        // stays behind when the adapter fills the container.
        mActionContainer.removeAllViews();
        mActionContainer.setTag(null);
        View actionView = LayoutInflater.from(this).inflate(R.layout.shop_orders_action_layout, null, false);
        mActionContainer.addView(actionView);
        View child = mActionContainer.getChildAt(0);
        if (child != null) {
            // Because the container was just emptied, child 0 is the view added above. addView
            // gave it the container's default layout params, and its height is set here to a fixed
            // 47dp converted to pixels.
            child.getLayoutParams().height = DensityUtil.dip2px(this, 47);
        }
        ShopOrderAdapter orderAdapter = new ShopOrderAdapter(this, null);
        orderAdapter.setCallBack(this);
        // This activity is registered with setCallBack just above, so taps in the bar arrive at
        // the onClick* methods below.
        orderAdapter.showOrderAction(mActionContainer, mOrder, 1);
    }

    /**
     * Inflates one row per entry in the order's goods list, fills it, gives it a click handler and
     * appends it. An empty list leaves the container empty.
     */
    private void showOrderGoods() {
        mGoodsContainer.removeAllViews();
        for (int j = 0; j < mOrder.getOrder_goods().size(); j++) {
            View goodsView = LayoutInflater.from(this).inflate(R.layout.my_orders_goods_item, null);
            final OrderGoods order_goods = mOrder.getOrder_goods().get(j);
            ImageView goods_img = (ImageView) goodsView.findViewById(R.id.goods_img);
            TextView tv_goods_name = (TextView) goodsView.findViewById(R.id.tv_goods_name);
            TextView tv_goods_style = (TextView) goodsView.findViewById(R.id.tv_goods_style);
            TextView tv_goods_price = (TextView) goodsView.findViewById(R.id.tv_goods_price);
            TextView tv_goods_num = (TextView) goodsView.findViewById(R.id.tv_goods_num);

            BaseUtils.glide(order_goods.getGoods_img(), goods_img);
            tv_goods_name.setText(order_goods.getGoods_name());
            String spec = "";
            // Builds the spec label from the two spec strings. Both empty gives the default label.
            // For example, spec1 "Red" with an empty spec2 gives 已选择"Red", and spec1 "Red" with
            // spec2 "L" gives 已选择"Red-L".
            if (TextUtils.isEmpty(order_goods.getSpec1_info()) && TextUtils.isEmpty(order_goods.getSpec2_info())) {
                spec = "默认";
            } else if (TextUtils.isEmpty(order_goods.getSpec1_info())) {
                spec = "已选择" + "\"" + order_goods.getSpec2_info() + "\"";
            } else if (TextUtils.isEmpty(order_goods.getSpec2_info())) {
                spec = "已选择" + "\"" + order_goods.getSpec1_info() + "\"";
            } else {
                spec = "已选择" + "\"" + order_goods.getSpec1_info() + "-" + order_goods.getSpec2_info() + "\"";
            }
            tv_goods_style.setText(spec);
            tv_goods_price.setText("￥" + order_goods.getGoods_price());
            tv_goods_num.setText("x" + order_goods.getNum());

            goodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Group-buy items with a non-zero union goods ID are first checked with the
                    // union goods API, with an empty token when logged out. Every other item opens
                    // the plain goods detail at once.
                    if (OrderType.UNION.getValue().equals(order_goods.getType()) && order_goods.getUnion_goods_id() != 0) {
                        showProgress();
                        ApiClient.getUnionApi().getGoodsInfo(ApiClient.toMap(new String[][]{
                                {"goods_id", order_goods.getUnion_goods_id() + ""},
                                {"token", BaseApp.isLogin() ? getToken() : ""},
                        }), new Callback<Result<UnionGoods>>() {
                            @Override
                            public void success(Result<UnionGoods> unionGoodsResult, Response response) {
                                showContent();
                                // A result that is OK opens the group-buy detail with both IDs.
                                // Otherwise it falls back to the plain goods detail, so the tap
                                // always leads somewhere.
                                if (unionGoodsResult.isOk()) {
                                    UnionGoodsDetailActivity.start(ShopOrderDetailActivity.this, order_goods.getUnion_goods_id(), order_goods.getGoods_id());
                                } else {
                                    GoodsDetailActivity.start(ShopOrderDetailActivity.this, order_goods.getGoods_id());
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                showContent();
                                GoodsDetailActivity.start(ShopOrderDetailActivity.this, order_goods.getGoods_id());
                            }
                        });
                    } else {
                        GoodsDetailActivity.start(ShopOrderDetailActivity.this, order_goods.getGoods_id());
                    }
                }
            });
            // 把商品视图添加到商品列表显示
            mGoodsContainer.addView(goodsView);
        }
    }

    /**
     * One handler for the four bound layouts. The null check makes taps before the first
     * successful load do nothing.
     */
    @OnClick({R.id.chat_container, R.id.customer_service_layout,
            R.id.store_name_layout, R.id.phone_layout})
    public void onViewClicked(View view) {
        if (mOrder == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.store_name_layout://进店
                ShopDetailActivity.start(this, mOrder.getShop_id());
                break;
            case R.id.phone_layout://拨打号码
                BaseUtils.showCallDialog(this, mOrder.getMobile());
                break;
            // The customer service row does the same as the phone row: it offers to call the
            // order's mobile number.
            case R.id.customer_service_layout://拨打号码
                BaseUtils.showCallDialog(this, mOrder.getMobile());
                break;
            case R.id.chat_container://聊天
                // The buyer's username and nickname are saved before the chat opens, so the chat
                // can show the buyer's name.
                EmUtils.saveEaseUser(mOrder.getUser_username(), mOrder.getUser_nickname());
                EmUtils.startChat(this, mOrder.getUser_username());
                break;
        }
    }

    /**
     * Maps the list status passed in to a header image. Each check is an identity comparison
     * against an enum constant.
     */
    private int getStatusImg(ShopOrderStatus orderStatus) {
        // The default image is used for null or any status not listed below. CANCEL and REFUND
        // share one image.
        int resId = R.drawable.ico_yipingjia_new;
        if (orderStatus == ShopOrderStatus.WAIT_PAY) {
            resId = R.drawable.ico_seller_daifukuan;
        } else if (orderStatus == ShopOrderStatus.WAIT_DELIVER) {
            resId = R.drawable.ico_seller_daifahuo_wfk;
        } else if (orderStatus == ShopOrderStatus.WAIT_DELIVERY) {
            resId = R.drawable.ico_seller_yifahuo;
        } else if (orderStatus == ShopOrderStatus.FINISH) {
            resId = R.drawable.ico_seller_yifahuo_wfk;
        } else if (orderStatus == ShopOrderStatus.EVALUATED) {
            resId = R.drawable.ico_yipingjia_new;
        } else if (orderStatus == ShopOrderStatus.CANCEL) {
            resId = R.drawable.ico_seller_quxiao;
        } else if (orderStatus == ShopOrderStatus.REFUND) {
            resId = R.drawable.ico_seller_quxiao;
        }
        return resId;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UIEvent uiEvent) {
        super.onMessageEvent(uiEvent);
    }

    /**
     * Shows a dialog with an amount field. A non-empty trimmed value is sent as the order's new
     * pay_money, and on success the order is reloaded.
     */
    @Override
    public void onClickRewriteMoney(final Order order, int pos) {
        mDialog = new AlertDialog.Builder(this)
                .setTitle("改价")
                .setMessage("请输入金额")
                .setView(R.layout.input_decimal_layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is found through mDialog because it sits in the layout
                        // inflated into the dialog by setView.
                        EditText etMoney = (EditText) (mDialog.findViewById(R.id.total_amount_num));
                        String money = etMoney.getText().toString().trim();
                        // An empty or all-space entry only shows an error toast. The dialog has
                        // already closed, so the user must tap change price again.
                        if (TextUtils.isEmpty(money)) {
                            showToastError("请输入您要修改的价格");
                        } else {
                            ApiClient.getOrderApi().changeMoney(ApiClient.toMap(new String[][]{
                                    {"token", getToken()},
                                    {"order_id", order.getId() + ""},
                                    {"pay_money", money},
                            }), new ApiCallback<Void>() {
                                @Override
                                public void onApiSuccess(Void data) {
                                    showToastSuccess("修改成功");
                                    hideSoft(mTitle);
                                    // Reloads the order so the new amount and any status change
                                    // show in the fields and the action bar.
                                    initData();
                                }
                            });
                        }
                    }
                }).show();
    }

    @Override
    public void onClickChatBuyer(Order order, int pos) {
        EmUtils.saveEaseUser(order.getUser_username(), order.getUser_nickname());
        EmUtils.startChat(this, order.getUser_username());
    }

    /**
     * Asks for confirmation, then opens the express form for this order. The actual shipping
     * happens there, and onRestart refreshes this screen afterwards.
     */
    @Override
    public void onClickDeliveryOrder(final Order order, int pos) {
        new AlertView.Builder().setContext(this)
                .setTitle("温馨提示")
                .setMessage("您确定要对订单" + order.getOrder_sn() + "发货吗？")
                .setStyle(AlertView.Style.Alert)
                .setCancelText("点错了")
                .setDestructive("发货")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // AlertView reports the cancel button as -1, so any other position means
                        // the user confirmed.
                        if (position != -1) {
                            OrderFillExpressActivity.start(ShopOrderDetailActivity.this, order.getId(), true);
                        }
                    }
                }).build().show();
    }

    @Override
    public void onClickViewDeliver(Order order, int pos) {
        OrderExpressDetailActivity.start(this, order.getId());
    }

    @Override
    public void onClickRefundDetail(Order order, int pos) {
        OrderRefundDetailActivity.start(this, OrderStatus.REFUND, order.getId(), true);
    }

    @Override
    public void onClickViewReview(Order order, int pos) {
        AddEvaluateActivity.starter(this, order, true);
    }

    /**
     * Reopens this same screen for the given order, reusing the status this one was started with.
     */
    @Override
    public void onItemClick(Order order, int pos) {
        start(ShopOrderDetailActivity.this, mOrderStatus, order.getId());
    }

    /**
     * Confirms before deleting. On API success the screen closes, because the order no longer
     * exists to show.
     */
    @Override
    public void onClickDelete(final Order order, int pos) {
        new AlertView.Builder().setContext(this)
                .setTitle("温馨提示")
                .setMessage("您确定要删除该订单吗？")
                .setStyle(AlertView.Style.Alert)
                .setCancelText("点错了")
                .setDestructive("确定")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            ApiClient.getOrderApi().deleteOrder(ApiClient.toMap(new String[][]{
                                    {"token", getToken()},
                                    {"order_id", order.getId() + ""},
                            }), new ApiCallback<Void>() {
                                @Override
                                public void onApiSuccess(Void data) {
                                    showToastSuccess("删除成功");
                                    // Ends this activity only after the server confirms the
                                    // delete. A failed call leaves the screen open.
                                    finish();
                                }
                            });
                        }
                    }
                }).build().show();
    }
}
