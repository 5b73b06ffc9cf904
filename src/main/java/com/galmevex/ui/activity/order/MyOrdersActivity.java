/*
 * Shows a paged, pull-to-refresh list of the user's orders, filtered by an order status and
 * optionally by a pay status and an order type, all read from the launch intent. initUI reads the
 * filters and wires pull-down and load-more, which each set the PageIndicator's refresh flag and
 * call getOrderList; initData runs the first load. Row buttons call back here through
 * MyOrderAdapter.CallBackInterface, either opening another screen or confirming and sending an
 * order update. After a change, tryRemoveItem or deleteItem acts on the adapter's selected
 * position. Under the All filter that order is re-fetched, otherwise its row is dropped.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.Bind;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.order.Order;
import com.galmevex.chat.EmUtils;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.dialog.InputPassDialog;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.OrderAction;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.OrderType;
import com.galmevex.enumerate.PayItemType;
import com.galmevex.enumerate.PayStatus;
import com.galmevex.event.UIEvent;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.order.MyOrderAdapter;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.LogKw;
import com.galmevex.util.PageIndicator;
import com.galmevex.util.PrefereUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

public class MyOrdersActivity extends BaseActivity implements MyOrderAdapter.CallBackInterface {


  @Bind(R.id.toolbar)
  CommonTitleBar mToolbar;
  @Bind(R.id.list_view)
  HomeLoadMoreListView mListView;
  @Bind(R.id.ptr_frame_layout)
  PtrClassicFrameLayout mPtrFrameLayout;
  /**
   * Filters from the intent. mOrderStatus must be non-null because initUI and getOrderList call
   * methods on it. A null pay status or order type is sent as an empty string, meaning no filter.
   */
  private OrderStatus mOrderStatus;
  private PayStatus mPayStatus;
  private OrderType mOrderType;
  private MyOrderAdapter mMyOrderAdapter;

  /**
   * Holds the loaded orders and the current page number. The adapter is built on its getAll() list
   * and bound to it, and every list edit in this class goes through it.
   */
  private PageIndicator<Order> mPageIndicator = new PageIndicator<>();

  /**
   * Overloads fill the omitted filters with null, so the list shows only the status filter.
   */
  public static void start(Context context, OrderStatus orderStatus) {
    start(context, orderStatus, null);
  }

  public static void start(Context context, OrderStatus orderStatus, PayStatus payStatus) {
      start(context, orderStatus, payStatus, null);
  }

  /**
   * Stores the filters as serializable extras under the keys that initUI reads back. A null
   * argument comes back as a null field.
   */
  public static void start(Context context, OrderStatus orderStatus, PayStatus payStatus, OrderType orderType) {
    Intent starter = new Intent(context, MyOrdersActivity.class);
    starter.putExtra("order_status", orderStatus);
    starter.putExtra("pay_status", payStatus);
    starter.putExtra("order_type", orderType);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.common_pull_to_refresh_activity_divider_8;
  }

  @Override
  protected void initUI() {
    mOrderStatus = (OrderStatus) getIntent().getSerializableExtra("order_status");
    mPayStatus = (PayStatus) getIntent().getSerializableExtra("pay_status");
    mOrderType = (OrderType) getIntent().getSerializableExtra("order_type");
    mToolbar.setLeftTextClickListener(this);
      // The title defaults to the status name. It is replaced in two cases: a wait-pay list
      // restricted to union orders, or a pre-pay list of any order type.
      mToolbar.setTitleText(mOrderStatus.getName());
      if (mPayStatus != null && mPayStatus == PayStatus.WAIT_PAY && mOrderType != null && mOrderType == OrderType.UNION)
          mToolbar.setTitleText("待预付");
      else if (mPayStatus != null && mPayStatus == PayStatus.PRE_PAY)
          mToolbar.setTitleText("待付尾款");
    // The refresh flag is set before each load, true for pull-down and false for load-more, so the
    // request that follows is tagged with its kind. getOrderList itself reads only getPageNum().
    mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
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
    // setCallBack makes this activity receive every row button click listed below.
    mMyOrderAdapter = new MyOrderAdapter(this, mPageIndicator.getAll());
    mPageIndicator.bindAdapter(mListView, mMyOrderAdapter);
    mMyOrderAdapter.setCallBack(this);
  }

  @Override
  protected void initData() {
    LogKw.e("initData");
    // The first load runs before either listener has set the refresh flag, so it uses the
    // indicator's default.
    getOrderList();
  }

  private void getOrderList() {
    // Sends page, token, status value, type and pay_status. For example, the All filter with no
    // type or pay status sends status=All's value, type="" and pay_status="".
    ApiClient.getOrderApi().getOrderList(ApiClient.toMap(new String[][]{{"page", mPageIndicator.getPageNum() + ""}, {"token", getToken()}, {"status", mOrderStatus.getValue()}, {"type", mOrderType == null ? "" : mOrderType.getValue()}, {"pay_status", mPayStatus == null ? "" : mPayStatus.getValue()}}), new ApiCallback<Page<Order>>() {
      @Override
      public void onApiSuccess(Page<Order> data) {
        // The refresh spinner is stopped on every successful response, including empty ones.
        mPtrFrameLayout.refreshComplete();
        mPageIndicator.clear();
        // A null page or a total of 0 shows the empty view and returns without touching the list
        // footer or the adapter.
        if (data == null || data.getTotal() == 0) {
          showErrorView("暂无订单");
          return;
        }
        mPageIndicator.add(data.getData());
        // Paging ends only when the loaded count equals the server total exactly. With a total of
        // 25, having 20 loaded calls loadComplete so another page can load, and having 25 calls
        // hasNoMoreDatas.
        if (data.getTotal() == mPageIndicator.getAll().size()) {
          mListView.hasNoMoreDatas();
        } else {
          mListView.loadComplete();
        }
        notifyAdapterDataChanged();
      }
    });
  }

  /**
   * 处理异步刷新数据
   */
  @Override
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMessageEvent(UIEvent uiEvent) {
    // The base handling runs first, then the order flags below.
    super.onMessageEvent(uiEvent);
    // These flags arrive as sticky events, for example ORDER_CANCLE from OrderCancelReasonActivity after a
    // cancel. Each one is removed once handled so it is not delivered again on a later
    // registration. ORDER_DELETE always drops the row; the others depend on the current filter.
    if (uiEvent.flag == UIEvent.ORDER_CANCLE) {
      tryRemoveItem();
      EventBus.getDefault().removeStickyEvent(uiEvent);
    } else if (uiEvent.flag == UIEvent.ORDER_RECEIVER) {
      tryRemoveItem();
      EventBus.getDefault().removeStickyEvent(uiEvent);
    } else if (uiEvent.flag == UIEvent.ORDER_EVALUETE) {
      tryRemoveItem();
      EventBus.getDefault().removeStickyEvent(uiEvent);
    } else if (uiEvent.flag == UIEvent.ORDER_DELETE) {
      deleteItem();
      EventBus.getDefault().removeStickyEvent(uiEvent);
    }
  }

  /**
   * Re-fetches one order and writes the result into the indicator at postion, which is captured
   * when the call is made. Nothing happens here unless the request succeeds.
   */
  private void getOrderDetail(final Order order, final int postion) {
    ApiClient.getOrderApi().getOrderInfo(ApiClient.toMap(new String[][]{{"token", getToken()}, {"order_id", order.getId() + ""}}), new ApiCallback<Order>() {
      @Override
      public void onApiSuccess(Order data) {
        mPageIndicator.updateItem(data, postion);
      }
    });
  }

  /**
   * 取消订单
   *
   * @param order
   */
  @Override
  public void onClickCancel(final Order order, int position) {
    // The AlertView reports the cancel text as -1. Only the destructive button opens the reason
    // screen, and the real cancel and row update happen there, coming back as ORDER_CANCLE.
    new AlertView.Builder().setContext(this).setTitle("温馨提示").setMessage("您确定取消订单\n" + order.getOrder_sn() + "吗？").setStyle(AlertView.Style.Alert).setCancelText("点错了").setDestructive("取消订单").setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(Object o, int pos) {
        if (pos != -1) {
          OrderCancelReasonActivity.start(MyOrdersActivity.this, order);
        }
      }
    }).build().show();
  }

  /**
   * 查看物流
   * @param order
   * @param position
   */
  @Override
  public void onClickViewDeliver(Order order, int position) {
    OrderExpressDetailActivity.start(this, order.getId());
  }


  /**
   * 立即付款
   *
   * @param order
   * @param position
   */
  @Override
  public void onClickPay(final Order order, int position) {
      // Union orders are paid in two steps. While pay_status, compared as a string, equals
      // WAIT_PAY, the presell deposit is paid. After that, the rest is paid once the group has
      // started. Other order types pay pay_money unchanged.
      if (OrderType.UNION.getValue().equals(order.getType())) {
          if (("" + order.getPay_status()).equals(PayStatus.WAIT_PAY.getValue())) {
              OrderPayActivity.start(this, String.format(Locale.US, "%.2f", Double.valueOf(order.getPresell())), order.getOrder_sn(), order.getShop_name(), PayItemType.UNIONPRE);
          } else {
              // An is_start of 0 blocks the final payment with a toast.
              if (order.getIs_start() == 0) {
                  showToastError("尚未开团，请耐心等待");
                  return;
              }
              // The balance is pay_money minus presell, formatted to two decimals with Locale.US
              // so the decimal separator is a dot. For example, "100" minus "30" gives "70.00".
              // Both values must parse as doubles.
              OrderPayActivity.start(this, String.format(Locale.US, "%.2f", Double.valueOf(order.getPay_money()) - Double.valueOf(order.getPresell())), order.getOrder_sn(), order.getShop_name(), PayItemType.UNIONLAST);
          }
      } else {
          OrderPayActivity.start(this, order.getPay_money(), order.getOrder_sn(), order.getShop_name(), PayItemType.ORDER);
      }
  }

  /**
   * 确认收货
   *
   * @param order
   * @param position
   */
  @Override
  public void onClickReceive(final Order order, int position) {
    // Receiving takes two confirmations, first this dialog and then the login password dialog.
    new AlertView.Builder().setContext(this).setTitle("温馨提示").setMessage("您确定要收货吗？").setStyle(AlertView.Style.Alert).setCancelText("点错了").setDestructive("确认收货").setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(Object o, int pos) {
        if (pos != -1) {
          BaseUtils.showInputPassDialog(MyOrdersActivity.this, "确认收货", "", new InputPassDialog.onPositionClicked() {
            @Override
            public void onClick(final DialogInterface dialog, String pass) {

              // An empty password and a wrong password each show a toast and leave the password
              // dialog open. Only a password that matches the stored one sends the FINISH update.
              if (TextUtils.isEmpty(pass)) {
                showToastError("请验证您的登录密码");
              } else if (BaseUtils.comparePassword(PrefereUtils.getInstance().getPassword(), pass)) {
                showProgress();
                ApiClient.getOrderApi().updateOrderStatus(ApiClient.toMap(new String[][]{{"token", getToken()}, {"order_id", order.getId() + ""}, {"handle", OrderAction.FINISH.getValue()}}), new ApiCallback<Void>() {
                  @Override
                  public void onApiSuccess(Void data) {
                    // The dialog is dismissed only on success, and only then is the row updated or
                    // removed through tryRemoveItem.
                    dialog.dismiss();
                    tryRemoveItem();
                  }
                });
              } else {
                showToastError("您输入的密码不正确");
              }
            }
          });
        }
      }
    }).build().show();
  }

  /**
   * 申请退款
   *
   * @param order
   * @param position
   */
  @Override
  public void onClickRefund(final Order order, int position) {
      // A union order whose group has not started cannot be refunded, and no dialog is shown for
      // it.
      if (OrderType.UNION.getValue().equals(order.getType()) && order.getIs_start() == 0) {
          showToastError("尚未开团，请耐心等待");
          return;
      }
    new AlertView.Builder().setContext(this).setTitle("温馨提示").setMessage("您确定要对订单" + order.getOrder_sn() + "申请退货吗？").setStyle(AlertView.Style.Alert).setCancelText("点错了").setDestructive("退货").setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(Object o, int pos) {
        if (pos != -1) {
          ReturnStepOneActivity.start(MyOrdersActivity.this, order);
        }
      }
    }).build().show();
  }

  /**
   * 写评论
   *
   * @param order
   * @param position
   */
  @Override
  public void onClickReview(Order order, int position) {
    AddEvaluateActivity.start(this, order);
  }

    /**
     * Opens the same screen as onClickReview, with an extra true argument.
     */
    @Override
    public void onClickMoreReview(Order order, int position) {
        AddEvaluateActivity.start(this, order, true);
    }

    /**
     * 查看评论
     * @param order
     * @param position
     */
  @Override
  public void onClickViewReview(Order order, int position) {
    AddEvaluateActivity.starter(this,order,true);
  }

  /**
   * 进入订单详情
   *
   * @param order
   * @param position
   */
  @Override
  public void onItemClick(Order order, int position) {
    // The current status filter is passed along with the order id.
    MyOrderDetailActivity.start(this, mOrderStatus, order.getId());
  }

  /**
   * 拒绝收货
   *
   * @param order
   * @param position
   */
  @Override
  public void onClickRejectReceive(final Order order, int position) {
    // Rejecting receipt opens the same return flow as a refund, but without the union-order start
    // check.
    new AlertView.Builder().setContext(this).setTitle("温馨提示").setMessage("您确定要对订单" + order.getOrder_sn() + "拒绝收货吗？").setStyle(AlertView.Style.Alert).setCancelText("点错了").setDestructive("拒绝收货").setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(Object o, int pos) {
        if (pos != -1) {
          ReturnStepOneActivity.start(MyOrdersActivity.this, order);
        }
      }
    }).build().show();
  }

  /**
   * 删除订单
   *
   * @param order
   * @param position
   */
  @Override
  public void onClickDelete(final Order order, int position) {
    new AlertView.Builder().setContext(this).setTitle("温馨提示").setMessage("您确定要删除该订单吗？").setStyle(AlertView.Style.Alert).setCancelText("点错了").setDestructive("确定").setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(Object o, int pos) {
        if (pos != -1) {
          // On success the row at the adapter's selected position is removed, the same path the
          // sticky ORDER_DELETE event takes.
          ApiClient.getOrderApi().deleteOrder(ApiClient.toMap(new String[][]{{"token", getToken()}, {"order_id", order.getId() + ""}}), new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
              showToastSuccess("删除成功");
              deleteItem();
            }
          });
        }
      }
    }).build().show();
  }

  @Override
  public void onClickSaleQuestion(Order order, int position) {
    // The shop user id and shop name are saved for the chat first, and the chat is then opened
    // with that same user id.
    EmUtils.saveEaseUser(order.getShop_user(), order.getShop_name());
    EmUtils.startChat(MyOrdersActivity.this, order.getShop_user());
  }

  private void notifyAdapterDataChanged() {
    mMyOrderAdapter.notifyDataSetChanged();
  }

  /**
   * Under the All filter the order is kept and re-fetched in place. Under any other filter its row
   * is removed.
   */
  private void tryRemoveItem() {
    if (mOrderStatus == OrderStatus.All) {
      refreshItem();
    } else {
      deleteItem();
    }
  }

  /**
   * Both the order and its index come from getSelectPosition(), so they must still refer to the
   * row the user acted on.
   */
  private void refreshItem() {
    showProgress();
    getOrderDetail(mPageIndicator.get(mMyOrderAdapter.getSelectPosition()), mMyOrderAdapter.getSelectPosition());
  }

  /**
   * Removes the selected position and redraws the list. If the selection has moved since the
   * action, a different row is removed.
   */
  private void deleteItem() {
    mPageIndicator.remove(mMyOrderAdapter.getSelectPosition());
    notifyAdapterDataChanged();
  }


}
