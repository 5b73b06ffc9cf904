/*
 * Lets the user pick a refund kind for an order, then forwards to the reason screen with that
 * choice and the same order. The first option row is made visible only when the order status
 * equals the WAIT_DELIVERY value. type_1 maps to RETURN_GOODS and type_2 to RETURN_MONEY.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.order.Order;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.RefundType;

public class ReturnStepOneActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;

    @Bind(R.id.type_1_container)
    LinearLayout type_1_container;
    @Bind(R.id.type_2_container)
    LinearLayout type_2_container;

    private Order mOrder;

    /**
     * The order is passed as a Parcelable under the key that initUI reads back.
     */
    public static void start(Context context, Order order) {
        Intent starter = new Intent(context, ReturnStepOneActivity.class);
        starter.putExtra("order", order);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.return_step_one_activity;
    }

    @Override
    protected void initUI() {
        mTitle.setLeftTextClickListener(this);
        mOrder = getIntent().getParcelableExtra("order");

        // The enum value is parsed as an integer before it is compared with the order status. On a
        // match the row is only made visible; any other status leaves the row as the layout
        // defines it.
        if (Integer.valueOf(OrderStatus.WAIT_DELIVERY.getValue()) == mOrder.getStatus()) {
            type_1_container.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.type_1_container, R.id.type_2_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type_1_container:
                ReturnOrderReasonActivity.start(this, RefundType.RETURN_GOODS, mOrder);
                break;
            case R.id.type_2_container:
                ReturnOrderReasonActivity.start(this, RefundType.RETURN_MONEY, mOrder);
                break;
        }
    }
}
