/*
 * Lets the user enter a reason and cancel one order. start passes the Order as an extra, initUI
 * reads it back and shows its number, and the next-step click rejects a blank reason before
 * cancelOrder sends a CANCEL status update with the reason as its note. On success the screen
 * shows a toast, posts the sticky ORDER_CANCLE event and closes.
 */
package com.galmevex.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.order.Order;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.OrderAction;
import com.galmevex.event.UIEvent;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;

import org.greenrobot.eventbus.EventBus;

public class OrderCancelReasonActivity extends BaseActivity {


    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.input_text)
    EditText mInputText;
    @Bind(R.id.order_sn)
    TextView mOrderSn;
    private Order mOrder;


    public static void start(Activity context, Order order) {
        Intent starter = new Intent(context, OrderCancelReasonActivity.class);
        // The order travels under the "data" key, which initUI reads with getParcelableExtra.
        starter.putExtra("data", order);
        context.startActivity(starter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_cancel_reason_activity;
    }

    @Override
    protected void initUI() {
        mOrder = getIntent().getParcelableExtra("data");
        mTitle.setLeftTextClickListener(this);
        // mOrder must be present in the intent, because its order number is read here straight
        // away.
        mOrderSn.setText(String.format("单号：%s", mOrder.getOrder_sn()));
    }

    @OnClick(R.id.next_step_btn)
    public void onViewClicked() {
        // Whitespace is trimmed first, so a reason made only of spaces counts as empty.
        String reason = mInputText.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToastError("请输入取消原因");
            return;
        }
        cancelOrder();
    }

    private void cancelOrder() {
        showProgress();
        // The note is read and trimmed again from the input at send time, not passed in from
        // onViewClicked.
        ApiClient.getOrderApi().updateOrderStatus(ApiClient.toMap(new String[][]{{"token", getToken()}, {"order_id", mOrder.getId() + ""}, {"handle", OrderAction.CANCEL.getValue()}, {"note", mInputText.getText().toString().trim()}}), new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {

                showToastSuccess("取消成功");
                // Posted sticky so MyOrdersActivity still receives it after this screen finishes.
                // Flag ORDER_CANCLE makes it update or drop the selected row.
                EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_CANCLE));
                // The screen closes only after the sticky event is posted, so the list receives it
                // when it comes back into view.
                OrderCancelReasonActivity.this.finish();
            }
        });
    }

}
