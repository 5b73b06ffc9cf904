/*
 * Shows one order's refund request and lets the buyer or the shop act on it. start puts the
 * status, the order id and the is_shop flag into the intent. initUI reads them back and sets
 * role-specific labels, then initData sends three independent requests (order info, refund info,
 * refund log). Each success callback stores its result in a field and redraws only its own part of
 * the screen, so the three may finish in any order. The refund status and the role decide which
 * action buttons appear; clicks on them reach onClick, which asks for confirmation and then posts
 * the state change. Most successful actions close the screen, a shop rejection reloads the data
 * instead, and onRestart reloads after the user returns from another screen.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galmevex.bean.order.Order;
import com.galmevex.bean.order.RefundInfo;
import com.galmevex.bean.order.RefundLog;
import com.galmevex.chat.EmUtils;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.RefundStatus;
import com.galmevex.enumerate.RefundType;
import com.galmevex.enumerate.Type;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.ui.adapter.order.ImageGridAdapter;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.TimeUtil;

import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderRefundDetailActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.store_label_img)
    ImageView mStoreLabelImg;
    @Bind(R.id.store_name_text)
    TextView mStoreNameText;
    @Bind(R.id.return_type_text)
    TextView mRefundTypeText;
    @Bind(R.id.order_num)
    TextView mOrderNum;
    @Bind(R.id.order_status_text)
    TextView mOrderStstusText;
    @Bind(R.id.fill_express_text)
    TextView mFillExpressText;
    @Bind(R.id.order_status_text2)
    TextView mOrderStstusText2;
    @Bind(R.id.contact_name)
    TextView mContactName;
    @Bind(R.id.phone_num_text)
    TextView mPhoneNumText;
    @Bind(R.id.order_address_text)
    TextView mOrderAddressText;
    @Bind(R.id.chat_tip_text)
    TextView mChatTipText;
    @Bind(R.id.phone_tip_text)
    TextView mPhoneTipText;
    @Bind(R.id.status_view_container)
    LinearLayout mStatusContainer;
    @Bind(R.id.action_container)
    LinearLayout mActionContainer;
    @Bind(R.id.order_refund_money)
    TextView mOrderRedunMoney;
    @Bind(R.id.refund_time)
    TextView mRefundTime;
    @Bind(R.id.order_refund_reason)
    TextView mOrderRedunReason;
    @Bind(R.id.gv_refund_reason)
    NoScrollGridView mGvRefundImg;
    /**
     * Set to -1 when the intent has no order_id, and sent as-is in every request.
     */
    private int mOrderId;
    private OrderStatus mOrderStatus;
    /**
     * Chooses the shop or buyer labels, the action layout and whom the contact buttons reach. It
     * is also sent to getOrderInfo as is_shop "1" or "0".
     */
    private boolean isShop;
    /**
     * Stays null until getOrderInfo succeeds, and onViewClicked ignores taps until then.
     */
    private Order mOrder;
    /**
     * Assigned just before showRefundStatus, which together with showOrderAction reads it without
     * a null check.
     */
    private RefundInfo mRefundInfo;
    private List<RefundLog> mRedundLogList;
    /**
     * Held in a field so the positive-button lambda in shopRejectRefund can find the input field
     * inside the dialog that is showing.
     */
    private AlertDialog mDialog;

    /**
     * Buyer-side entry: same as the four-argument overload with isShop false.
     */
    public static void start(Context context, OrderStatus status, int orderId) {
        start(context, status, orderId, false);
    }

    /**
     * The extra keys must match the ones initUI reads. The status travels as a Serializable, so
     * OrderStatus must stay serializable.
     */
    public static void start(Context context, OrderStatus status, int orderId, boolean isShop) {
        Intent starter = new Intent(context, OrderRefundDetailActivity.class);
        starter.putExtra("order_status", status);
        starter.putExtra("order_id", orderId);
        starter.putExtra("is_shop", isShop);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_refund_detail_activity;
    }

    @Override
    protected void initUI() {
        mOrderId = getIntent().getIntExtra("order_id", -1);
        mOrderStatus = (OrderStatus) getIntent().getSerializableExtra("order_status");
        isShop = getIntent().getBooleanExtra("is_shop", false);
        // On the buyer side only the chat label changes; the phone label keeps the layout's own
        // text.
        if (isShop) {
            mChatTipText.setText("对话买家");
            mPhoneTipText.setText("联系顾客");
        } else {
            mChatTipText.setText("对话卖家");
        }
        // Clicks on the title's left text go to this activity's onClick, where super.onClick
        // receives them first.
        mTitle.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        // toMap turns the key/value pairs into request parameters, so numbers and flags are passed
        // as strings first. Only success is handled here; each callback redraws from its own
        // result alone.
        ApiClient.getOrderApi().getOrderInfo(ApiClient.toMap(new String[][]{{"token", getToken()}, {"order_id", mOrderId + ""}, {"is_shop", isShop ? "1" : "0"}}), new ApiCallback<Order>() {
            @Override
            public void onApiSuccess(Order data) {
                mOrder = data;
                showOrderInfo();
            }
        });
        ApiClient.getOrderApi().getRefundInfo(ApiClient.toMap(new String[][]{{"token", getToken()}, {"order_id", mOrderId + ""}}), new ApiCallback<RefundInfo>() {
            @Override
            public void onApiSuccess(RefundInfo data) {
                mRefundInfo = data;
                showRefundStatus();
            }
        });
        ApiClient.getOrderApi().getLogList(ApiClient.toMap(new String[][]{{"token", getToken()}, {"order_id", mOrderId + ""}}), new ApiCallback<List<RefundLog>>() {
            @Override
            public void onApiSuccess(List<RefundLog> data) {
                mRedundLogList = data;
                showRefundLogList();
            }
        });
    }

    /**
     * Reloads everything when the user comes back, for example from the express-number screen that
     * userFillExpress opens, so a changed refund status shows up here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        showProgress();
        initData();
    }

    /**
     * Clears the container first, so a reload does not stack a second copy of every row.
     */
    private void showRefundLogList() {
        mStatusContainer.removeAllViews();
        RefundLogAdapter refundLogAdapter = new RefundLogAdapter(this, mRedundLogList);
        for (int m = 0; m < mRedundLogList.size(); m++) {
            if (m == 0) {
                // The refund time comes from the first log entry. add_time is in seconds and is
                // scaled to milliseconds, and the 1000L forces long arithmetic. For example,
                // 1500000000 times 1000 is 1500000000000, which would overflow an int (max
                // 2147483647).
                mRefundTime.setText(TimeUtil.transformLongTimeFormat(mRedundLogList.get(m).getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
            }
            // Passing a null convertView makes the adapter inflate a fresh row for every entry;
            // the adapter serves only as a row factory.
            mStatusContainer.addView(refundLogAdapter.getView(m, null, null));
        }
        // Images are taken from the last log entry only; the list is skipped when it is empty. The
        // image string is comma-separated, so "a.jpg,b.jpg" gives two grid cells.
        if (mRedundLogList.size() > 0) {
            RefundLog refundLog = mRedundLogList.get(mRedundLogList.size() - 1);
            String img = refundLog.getImg();
            if (!TextUtils.isEmpty(img)) {
                String[] split = img.split(",");
                mGvRefundImg.setFocusable(false);
                mGvRefundImg.setAdapter(new ImageGridAdapter(this, Arrays.asList(split)));
            }
        }
    }


    private void showRefundStatus() {
        // The numeric refund type is turned into a string so RefundType.getNameById can look up
        // its display name.
        mRefundTypeText.setText(String.format("申请类型：%s", RefundType.getNameById(mRefundInfo.getRetund_type() + "")));
        mOrderStstusText.setText(mRefundInfo.getStatus_text());
        mOrderStstusText2.setText(mRefundInfo.getStatus_text());
        mOrderRedunMoney.setText(String.format("￥%s", mRefundInfo.getRefund_money()));
        // The action buttons depend only on mRefundInfo and isShop, so they can be built before
        // the order info arrives.
        showOrderAction();
    }

    private void showOrderInfo() {
        mStoreNameText.setText(mOrder.getShop_name());
        mOrderNum.setText(mOrder.getOrder_sn());
        mContactName.setText(mOrder.getConsignee());
        mPhoneNumText.setText(mOrder.getMobile());
        // The address parts are joined with no separator: province, then city, area and street.
        mOrderAddressText.setText(mOrder.getProvince_text() + mOrder.getCity_text() + mOrder.getArea_text() + mOrder.getAddress());
        // The order's note is shown as the refund reason.
        mOrderRedunReason.setText(mOrder.getNote());
    }


    /**
     * A fresh action layout replaces the previous one on every call. Every button starts hidden,
     * and the current status reveals the ones it allows. Statuses are compared as strings because
     * RefundStatus values are strings.
     */
    private void showOrderAction() {
        mActionContainer.removeAllViews();
        if (isShop) {
            View actionView = LayoutInflater.from(this).inflate(R.layout.shop_refund_action_layout, null);
            TextView agree_refund_money = (TextView) actionView.findViewById(R.id.agree_refund_money);
            TextView agree_refund_goods = (TextView) actionView.findViewById(R.id.agree_refund_goods);
            TextView confirm_refund_money = (TextView) actionView.findViewById(R.id.confirm_refund_money);
            TextView cancel_refund_money = (TextView) actionView.findViewById(R.id.cancel_refund_money);
            TextView reject_refund_money = (TextView) actionView.findViewById(R.id.reject_refund_money);
            TextView reject_refund_goods = (TextView) actionView.findViewById(R.id.reject_refund_goods);
            TextView delete_order = (TextView) actionView.findViewById(R.id.delete_order);

            agree_refund_money.setVisibility(View.GONE);
            agree_refund_goods.setVisibility(View.GONE);
            confirm_refund_money.setVisibility(View.GONE);
            cancel_refund_money.setVisibility(View.GONE);
            reject_refund_money.setVisibility(View.GONE);
            reject_refund_goods.setVisibility(View.GONE);
            delete_order.setVisibility(View.GONE);

            // Shop side: REFUND_GOODS shows agree/reject goods, REFUND_MONEY shows agree/reject
            // money and RETURN_FINISH shows delete. AGREE_GOODS and any status not listed leave no
            // button visible.
            if (String.valueOf(mRefundInfo.getStatus()).equals(RefundStatus.REFUND_GOODS.getValue())) {
                //待退货
                agree_refund_goods.setVisibility(View.VISIBLE);
                reject_refund_goods.setVisibility(View.VISIBLE);
                //已同意退货，等待买家发货
            } else if (String.valueOf(mRefundInfo.getStatus()).equals(RefundStatus.AGREE_GOODS.getValue())) {

                // 待退款
            } else if (String.valueOf(mRefundInfo.getStatus()).equals(RefundStatus.REFUND_MONEY.getValue())) {
                agree_refund_money.setVisibility(View.VISIBLE);
                reject_refund_money.setVisibility(View.VISIBLE);
                // 退款完成
            } else if (String.valueOf(mRefundInfo.getStatus()).equals(RefundStatus.RETURN_FINISH.getValue())) {
                delete_order.setVisibility(View.VISIBLE);
            }

            // Listeners go on every button, including hidden ones. A GONE view receives no clicks,
            // so only the revealed buttons can act.
            agree_refund_money.setOnClickListener(this);
            agree_refund_goods.setOnClickListener(this);
            confirm_refund_money.setOnClickListener(this);
            cancel_refund_money.setOnClickListener(this);
            reject_refund_money.setOnClickListener(this);
            reject_refund_goods.setOnClickListener(this);
            delete_order.setOnClickListener(this);
            mActionContainer.addView(actionView);
        } else {
            // Buyer side: both rejection statuses show appeal, AGREE_GOODS shows the
            // express-number link in the main layout and RETURN_FINISH shows delete.
            View actionView = LayoutInflater.from(this).inflate(R.layout.user_refund_action_layout, null);
            TextView appeal_order = (TextView) actionView.findViewById(R.id.appeal_order);
            TextView delete_order = (TextView) actionView.findViewById(R.id.delete_order);
            TextView fill_express = (TextView) actionView.findViewById(R.id.fill_express);
            appeal_order.setVisibility(View.GONE);
            delete_order.setVisibility(View.GONE);
            fill_express.setVisibility(View.GONE);
            // This view sits outside mActionContainer, so removeAllViews does not reset it. Hiding
            // it here stops it from staying visible after a reload changes the status.
            mFillExpressText.setVisibility(View.GONE);
            if (String.valueOf(mRefundInfo.getStatus()).equals(RefundStatus.REJECT_MONEY.getValue())) {
                appeal_order.setVisibility(View.VISIBLE);
            } else if (String.valueOf(mRefundInfo.getStatus()).equals(RefundStatus.REJECT_GOODS.getValue())) {
                appeal_order.setVisibility(View.VISIBLE);
            } else if (String.valueOf(mRefundInfo.getStatus()).equals(RefundStatus.AGREE_GOODS.getValue())) {
                mFillExpressText.setVisibility(View.VISIBLE);
            } else if (String.valueOf(mRefundInfo.getStatus()).equals(RefundStatus.RETURN_FINISH.getValue())) {
                // 退货完成
                delete_order.setVisibility(View.VISIBLE);
            }
            appeal_order.setOnClickListener(this);
            delete_order.setOnClickListener(this);
            fill_express.setOnClickListener(this);
            // The fill_express button in the action layout is never made visible, so in practice
            // the buyer enters an express number through mFillExpressText.
            mFillExpressText.setOnClickListener(this);
            mActionContainer.addView(actionView);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids that are not listed fall through without action. Both express ids lead to the same
        // flow.
        switch (v.getId()) {
            case R.id.delete_order:
                deleteOrder();
                break;
            case R.id.fill_express_text:
                userFillExpress();
                break;
            case R.id.agree_refund_money:
                // The text argument only changes the dialog wording; both agree paths send the
                // same YES status.
                shopAgreeRefund("退款");
                break;
            case R.id.agree_refund_goods:
                shopAgreeRefund("退货");
                break;
            case R.id.reject_refund_money:
                shopRejectRefund("退款");
                break;
            case R.id.reject_refund_goods:
                shopRejectRefund("退货");
                break;
            case R.id.appeal_order:
                userAppeal();
                break;
            case R.id.fill_express:
                userFillExpress();
                break;
        }
    }


    private void shopConfirmRefund() {
        new AlertView.Builder().setContext(this).setTitle("温馨提示")
                .setMessage("您确认退款给买家吗？")
                .setStyle(AlertView.Style.Alert)
                .setCancelText("点错了")
                .setDestructive("同意")
                .setOnItemClickListener((OnItemClickListener) (o, pos) -> {
                    if (pos != -1) {
                        ApiClient.getOrderApi().setRefundStatus(ApiClient.toMap(new String[][]{{"token", getToken()}, {"order_id", mOrder.getId() + ""}, {"status",
                                Type.YES.getValue() + ""}, {"note", ""}}), new ApiCallback<Void>() {
                            @Override
                            public void onApiSuccess(Void data) {
                                showToastSuccess("您已退款给买家");
                                finish();
                            }
                        });
                    }
                }).build().show();
    }

    /**
     * In AlertView's callback pos is -1 for the cancel item, so only the confirm button continues.
     * The screen stays open, and onRestart refreshes it on return.
     */
    private void userFillExpress() {
        new AlertView.Builder().setContext(this).setTitle("温馨提示")
                .setMessage("您确定要填写物流单号吗？")
                .setStyle(AlertView.Style.Alert)
                .setCancelText("点错了")
                .setDestructive("确定")
                .setOnItemClickListener((OnItemClickListener) (o, pos) -> {
                    if (pos != -1) {
                        OrderFillExpressActivity.start(this, mOrderId, false);
                    }
                }).build().show();
    }

    /**
     * Uses a plain retrofit Callback rather than ApiCallback, so it checks isOk itself and shows
     * the server's message in both outcomes. Network or parsing failures show a fixed error toast.
     */
    private void userAppeal() {
        new AlertView.Builder().setContext(this).setTitle("温馨提示")
                .setMessage("您确定要申诉吗？")
                .setStyle(AlertView.Style.Alert)
                .setCancelText("点错了")
                .setDestructive("申诉")
                .setOnItemClickListener((OnItemClickListener) (o, pos) -> {
                    if (pos != -1) {
                        ApiClient.getOrderApi().addAppeal(ApiClient.toMap(new String[][]{{"token", getToken()}, {"order_id", mOrderId + ""}}), new Callback<Result<Void>>() {
                            @Override
                            public void success(Result<Void> voidResult, Response response) {
                                if (voidResult.isOk()) {
                                    showToastSuccess(voidResult.getMessage());
                                    finish();
                                } else {
                                    showToastError(voidResult.getMessage());
                                }
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                showToastError("申诉失败，请重试");
                            }
                        });
                    }
                }).build().show();
    }

    /**
     * Reachable from either role, but only in the RETURN_FINISH state. On success the screen
     * closes, since the order is gone.
     */
    private void deleteOrder() {
        new AlertView.Builder().setContext(this).setTitle("温馨提示")
                .setMessage("您确定要删除订单吗？")
                .setStyle(AlertView.Style.Alert)
                .setCancelText("点错了")
                .setDestructive("删除")
                .setOnItemClickListener((OnItemClickListener) (o, pos) -> {
                    if (pos != -1) {
                        ApiClient.getOrderApi().deleteOrder(ApiClient.toMap(new String[][]{{"token", getToken()}, {"order_id", mOrderId + ""}}), new ApiCallback<Void>() {
                            @Override
                            public void onApiSuccess(Void data) {
                                showToastSuccess("删除成功");
                                finish();
                            }
                        });
                    }
                }).build().show();
    }

    /**
     * mDialog is assigned before any button can be pressed, because show() returns before any
     * click is handled. An empty or whitespace-only reason only shows a toast; the positive button
     * still dismisses the dialog, so the shop must open it again.
     */
    private void shopRejectRefund(String tip) {
        mDialog = new AlertDialog.Builder(this)
                .setMessage(String.format("您确认拒绝%s吗？", tip))
                .setView(R.layout.input_text_layout)//设置详细信息
                .setNegativeButton("点错了", null)
                .setPositiveButton("拒绝", (dialog, which) -> {
                    EditText input_text = (EditText) mDialog.findViewById(R.id.input_text);
                    String note = input_text.getText().toString().trim();
                    if (TextUtils.isEmpty(note)) {
                        showToastError("请输入拒绝原因");
                    } else {
                        hideSoft(input_text);
                        ApiClient.getOrderApi().setRefundStatus(ApiClient.toMap(new String[][]{{"token", getToken()}, {"order_id", mOrderId + ""}, {"status",
                                Type.NO.getValue() + ""}, {"note", note}}), new ApiCallback<Void>() {
                            @Override
                            public void onApiSuccess(Void data) {
                                showToastSuccess("您已拒绝买家的退款");
                                // Reloads rather than finishing, so the shop sees the new status
                                // and buttons on this screen.
                                initData();
                            }
                        });
                    }
                }).show();
        // Sets the hint only if the inflated input layout has a view with this id; otherwise
        // nothing changes.
        EditText viewById = (EditText) mDialog.findViewById(R.id.total_amount_num);
        if (viewById != null) {
            viewById.setHint("请输入拒绝原因");
        }
    }

    /**
     * Sends YES with an empty note for both money and goods, then closes the screen.
     */
    private void shopAgreeRefund(String tip) {
        new AlertView.Builder().setContext(this).setTitle("温馨提示")
                .setMessage(String.format("您确认同意%s吗？", tip))
                .setStyle(AlertView.Style.Alert)
                .setCancelText("点错了")
                .setDestructive("同意")
                .setOnItemClickListener((OnItemClickListener) (o, pos) -> {
                    if (pos != -1) {
                        ApiClient.getOrderApi().setRefundStatus(ApiClient.toMap(new String[][]{{"token", getToken()}, {"order_id", mOrderId + ""}, {"status",
                                Type.YES.getValue() + ""}, {"note", ""}}), new ApiCallback<Void>() {
                            @Override
                            public void onApiSuccess(Void data) {
                                showToastSuccess("您已同意买家的退款");
                                finish();
                            }
                        });
                    }
                }).build().show();
    }


    @OnClick({R.id.chat_container, R.id.store_name_layout, R.id.phone_layout, R.id.customer_service_layout})
    public void onViewClicked(View view) {
        // Taps that arrive before getOrderInfo has succeeded are ignored, because every branch
        // needs mOrder.
        if (mOrder == null) return;
        switch (view.getId()) {
            case R.id.store_name_layout:
                ShopDetailActivity.start(this, mOrder.getShop_id());
                break;
            case R.id.phone_layout:
                BaseUtils.showCallDialog(this, mOrder.getMobile());
                break;
            // The shop side dials the buyer's username and the buyer side dials the shop's mobile.
            case R.id.customer_service_layout:
                if (isShop) {
                    BaseUtils.showCallDialog(this, mOrder.getUser_username());
                } else {
                    BaseUtils.showCallDialog(this, mOrder.getShop_mobile());
                }
                break;
            case R.id.chat_container:
                // The peer's display name is saved before the chat opens. The shop chats with the
                // buyer's username and nickname; the buyer chats with shop_user under the shop's
                // name.
                if (isShop) {
                    EmUtils.saveEaseUser(mOrder.getUser_username(), mOrder.getUser_nickname());
                    EmUtils.startChat(this, mOrder.getUser_username());
                } else {
                    EmUtils.saveEaseUser(mOrder.getShop_user(), mOrder.getShop_name());
                    EmUtils.startChat(this, mOrder.getShop_user());
                }
                break;
        }
    }

    /**
     * Builds one timeline row per refund log entry. It relies on CommonAdapter for layoutInflater,
     * mList and the findViewById helper.
     */
    private class RefundLogAdapter extends CommonAdapter {

        public RefundLogAdapter(Context context, List<?> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.return_order_status_view, null);
            }
            RefundLog refundLog = (RefundLog) mList.get(position);
            ImageView ivStatus = findViewById(convertView, R.id.refund_status_iv);
            TextView status_tip_time = findViewById(convertView, R.id.status_tip_time);
            TextView status_tip_text = findViewById(convertView, R.id.status_tip_text);
            // Every row gets the same status icon, whatever its entry says.
            ivStatus.setImageResource(R.drawable.ship_status_no);
            // Seconds are converted to milliseconds in long arithmetic, as for the refund time
            // above.
            status_tip_time.setText(TimeUtil.transformLongTimeFormat(refundLog.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
            status_tip_text.setText(refundLog.getNote());
            return convertView;
        }
    }
}
