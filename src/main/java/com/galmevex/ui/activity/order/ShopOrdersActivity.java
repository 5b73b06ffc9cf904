/*
 * Shows a shop's orders for one ShopOrderStatus passed in the launch intent, paging them from the
 * order API into a PageIndicator that backs a ShopOrderAdapter. Pull-to-refresh and load-more set
 * the indicator's pull-refresh flag and then both call getOrderList. Row buttons reach this
 * activity through the adapter callback; they open dialogs, chat or other order screens, and the
 * price-change and delete calls patch the loaded list. Sticky UI events for a cancelled or shipped
 * order refresh or drop the adapter's selected row, depending on the current status.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.order.Order;
import com.galmevex.chat.EmUtils;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.OrderType;
import com.galmevex.enumerate.ShopOrderStatus;
import com.galmevex.enumerate.Type;
import com.galmevex.event.UIEvent;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.order.ShopOrderAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing CallBackInterface lets each button in a ShopOrderAdapter row land in one of the
 * onClick methods below.
 */
public class ShopOrdersActivity extends BaseActivity implements ShopOrderAdapter.CallBackInterface{

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Holds the loaded orders and the page number; getOrderList reads the page from it and the
     * adapter reads its getAll() list.
     */
    private PageIndicator<Order> mPageIndicator = new PageIndicator<>();

    private ShopOrderAdapter mShopOrderAdapter;

    /**
     * Kept as a field so the positive-button listener can look up the amount input inside the
     * dialog that is showing.
     */
    private AlertDialog mDialog;

    /**
     * Set in initUI; it drives the title, the status request parameter and whether tryRemoveItem
     * refreshes or removes a row.
     */
    private ShopOrderStatus mOrderStatus;

    /**
     * Callers must pass a status, because initUI reads it back under the same "order_status" key
     * and calls getName on it with no null check.
     */
    public static void start(Context context, ShopOrderStatus orderStatus) {
        Intent starter = new Intent(context, ShopOrdersActivity.class);
        starter.putExtra("order_status", orderStatus);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_8;
    }

    @Override
    protected void initUI() {
        // This has to run before any getOrderList call, since the request reads mOrderStatus.
        mOrderStatus = (ShopOrderStatus) getIntent().getSerializableExtra("order_status");

        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText(mOrderStatus.getName());

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull marks the load as a refresh; load-more below clears the flag, and both
                // then share getOrderList.
                mPageIndicator.setPullRefresh(true);
                getOrderList();
            }
        });

        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getOrderList();
            }
        });

        // The adapter gets the indicator's getAll() list, bindAdapter then links the indicator
        // with the list view and adapter, and setCallBack routes row clicks here.
        mShopOrderAdapter = new ShopOrderAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mShopOrderAdapter);
        mShopOrderAdapter.setCallBack(this);
    }

    @Override
    protected void initData() {
        getOrderList();
    }

    private void getOrderList() {
        // Requests the indicator's current page of orders in mOrderStatus, with "type" sent empty
        // and is_shop set to Type.YES's value.
        ApiClient.getOrderApi().getOrderList(
                ApiClient.toMap(
                        new String[][]{
                                {"page", "" + mPageIndicator.getPageNum()},
                                {"token", getToken()},
                                {"status", mOrderStatus.getValue()},
                                {"type", ""},
                                {"is_shop", "" + Type.YES.getValue()}
                        }
                ),
                new ApiCallback<Page<Order>>() {
                    @Override
                    public void onApiSuccess(Page<Order> data) {
                        // Stops the refresh animation first, so it ends whether or not any orders
                        // came back.
                        mPtrFrameLayout.refreshComplete();
                        mPageIndicator.clear();
                        // A null page or a total of zero shows the empty-orders error view instead
                        // of list rows.
                        if(data != null && data.getTotal() != 0) {
                            mPageIndicator.add(data.getData());
                            // Paging ends when the server total equals the loaded count: with a
                            // total of 25 and 25 orders held, no more loads are offered; with 10
                            // held, load-more stays available.
                            if (data.getTotal() == mPageIndicator.getAll().size()) {
                                mListView.hasNoMoreDatas();
                            } else {
                                mListView.loadComplete();
                            }
                            notifyAdapterDataChanged();
                        } else {
                            showErrorView("暂无订单");
                        }
                    }
                }
        );
    }

    /**
     * Fetches one order again and puts the returned order into the list at postion.
     */
    private void getOrderDetail(Order order, final int postion) {
        ApiClient.getOrderApi().getOrderInfo(
                ApiClient.toMap(
                        new String[][]{
                                {"token", getToken()},
                                {"order_id", "" + order.getId()},
                                {"is_shop", "" + Type.YES.getValue()}
                        }
                ),
                new ApiCallback<Order>() {
                    @Override
                    public void onApiSuccess(Order data) {
                        mPageIndicator.updateItem(data, postion);
                    }
                }
        );
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UIEvent uiEvent) {
        // The base class handles the event first, so its own flags still work here.
        super.onMessageEvent(uiEvent);
        // ORDER_CANCLE and ORDER_DELEVREY are treated the same way; removing the sticky event
        // keeps it from being delivered again on the next subscription.
        if(uiEvent.flag == UIEvent.ORDER_CANCLE) {
            tryRemoveItem();
            EventBus.getDefault().removeStickyEvent(uiEvent);
        } else if(uiEvent.flag == UIEvent.ORDER_DELEVREY) {
            tryRemoveItem();
            EventBus.getDefault().removeStickyEvent(uiEvent);
        }
    }

    @Override
    public void onClickRewriteMoney(final Order order, final int position) {
        // Builds the price-change dialog around a decimal input layout; the negative button has no
        // listener and only closes the dialog.
        mDialog = new AlertDialog.Builder(this).setTitle("改价").setMessage("请输入金额")
                .setView(R.layout.input_decimal_layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mDialog gets the result of show(), and a button click can only come
                        // after that, so the field is set by the time this runs.
                        EditText etMoney = (EditText) mDialog.findViewById(R.id.total_amount_num);
                        final String money = etMoney.getText().toString().trim();
                        // Input that is empty after trimming gives an error toast and sends no
                        // request.
                        if(TextUtils.isEmpty(money)) {
                            showToastError("请输入您要修改的价格");
                            return;
                        }
                        ApiClient.getOrderApi().changeMoney(
                                ApiClient.toMap(
                                        new String[][]{
                                                {"token", getToken()},
                                                {"order_id", "" + order.getId()},
                                                {"pay_money", money}
                                        }
                                ),
                                new ApiCallback<Void>() {
                                    @Override
                                    public void onApiSuccess(Void data) {
                                        showToastSuccess("修改成功");
                                        hideSoft(mToolbar);
                                        // Patches the local order with two decimals, for example
                                        // "12.5" becomes "12.50", and then redraws without
                                        // reloading the list.
                                        order.setPay_money(String.format("%.2f", Double.valueOf(money)));
                                        notifyAdapterDataChanged();
                                    }
                                }
                        );
                    }
                }).show();
    }

    @Override
    public void onClickChatBuyer(Order order, int position) {
        // Stores the buyer's username and nickname for the chat module, then opens a chat keyed by
        // that username.
        EmUtils.saveEaseUser(order.getUser_username(), order.getUser_nickname());
        EmUtils.startChat(this, order.getUser_username());
    }

    @Override
    public void onClickDeliveryOrder(final Order order, int position) {
        // A union-type order whose is_start is 0 cannot be shipped yet, so only a toast is shown;
        // any other order gets a confirm dialog.
        if(OrderType.UNION.getValue().equals(order.getType())
                && order.getIs_start() == 0) {
            showToastError("尚未开团，请耐心等待");
        } else {
            new AlertView.Builder().setContext(this)
                    .setTitle("温馨提示")
                    .setMessage("您确定要对订单" + order.getOrder_sn() + "发货吗？")
                    .setStyle(AlertView.Style.Alert)
                    .setCancelText("点错了")
                    .setDestructive("发货")
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int pos) {
                            // Only a position other than -1 opens the express-fill screen for this
                            // order.
                            if(pos != -1) {
                                OrderFillExpressActivity.start(ShopOrdersActivity.this, order.getId(), true);
                            }
                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    public void onClickViewDeliver(final Order order, int position) {
        OrderExpressDetailActivity.start(this, order.getId());
    }

    @Override
    public void onClickRefundDetail(final Order order, int position) {
        // Opens the refund detail screen with OrderStatus.REFUND, the order id and a true flag.
        OrderRefundDetailActivity.start(this, OrderStatus.REFUND, order.getId(), true);
    }

    @Override
    public void onClickViewReview(Order order, int position) {
        AddEvaluateActivity.starter(this, order, true);
    }

    @Override
    public void onItemClick(Order order, int position) {
        /**
         * 卖家：订单详情
         */
        ShopOrderDetailActivity.start(this, mOrderStatus, order.getId());
    }

    @Override
    public void onClickDelete(final Order order, int position) {
        new AlertView.Builder().setContext(this)
                .setTitle("温馨提示")
                .setMessage("您确定要删除该订单吗？")
                .setStyle(AlertView.Style.Alert)
                .setCancelText("点错了")
                .setDestructive("确定")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int pos) {
                        // As with delivery, only a position other than -1 sends the delete
                        // request.
                        if(pos != -1) {
                            ApiClient.getOrderApi().deleteOrder(
                                    ApiClient.toMap(
                                            new String[][]{
                                                    {"token", getToken()},
                                                    {"order_id", "" + order.getId()},
                                            }
                                    ),
                                    new ApiCallback<Void>() {
                                        @Override
                                        public void onApiSuccess(Void data) {
                                            showToastSuccess("删除成功");
                                            // Removes the entry at the adapter's selected
                                            // position, not the position argument, and then
                                            // redraws the list.
                                            mPageIndicator.remove(mShopOrderAdapter.getSelectPosition());
                                            notifyAdapterDataChanged();
                                        }
                                    }
                            );
                        }
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void notifyAdapterDataChanged() {
        mShopOrderAdapter.notifyDataSetChanged();
    }

    private void tryRemoveItem() {
        // The All tab fetches the changed order again and keeps its row; any other status removes
        // the row.
        if (mOrderStatus == ShopOrderStatus.All) {
            refreshItem();
        } else {
            deleteItem();
        }
    }

    private void refreshItem() {
        // Shows progress and then fetches the order at the adapter's selected position, so that
        // row is replaced in place.
        showProgress();
        getOrderDetail(mPageIndicator.get(mShopOrderAdapter.getSelectPosition()), mShopOrderAdapter.getSelectPosition());
    }

    private void deleteItem() {
        // Drops the selected row from the indicator, then notifies the adapter so the list
        // redraws.
        mPageIndicator.remove(mShopOrderAdapter.getSelectPosition());
        notifyAdapterDataChanged();
    }
}
