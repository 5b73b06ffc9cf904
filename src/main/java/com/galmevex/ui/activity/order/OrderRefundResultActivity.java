/*
 * Reuses the payment result layout to confirm that a refund request was submitted. initUI retitles
 * the toolbar and relabels the message and button. The two row clicks either return home with tab
 * index 0 or open RefundOrdersActivity filtered to REFUNDING. The back key goes home with tab
 * index 4.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.event.HomeTabEvent;
import com.galmevex.global.BaseApp;

import org.greenrobot.eventbus.EventBus;

public class OrderRefundResultActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.order_complete_image)
    ImageView mOrderCompleteImage;
    @Bind(R.id.order_complete_msg)
    TextView mOrderCompleteMsg;
    @Bind(R.id.see_return_single)
    Button mSeeReturn;

    /**
     * The Intent carries no extras, so this screen shows the same text for every refund.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OrderRefundResultActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_result_activity;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderRefundResultActivity.this.finish();
            }
        });

        mOrderCompleteMsg.setText("您已成功提交退款您申请");
        mSeeReturn.setText("查看退款单");
        mToolbar.setTitleText("退款申请成功");
        mToolbar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApp.backHome();
                EventBus.getDefault().postSticky(new HomeTabEvent(4));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true stops the default finish, so back goes home with tab index 4
                // instead of to the previous screen.
                BaseApp.backHome();
                EventBus.getDefault().postSticky(new HomeTabEvent(4));
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.back_mainPage_layout, R.id.check_order_layout})
    public void onViewClicked(View view) {
        // Dispatch is by view id; the two ids are the row layouts bound in the binder, not the
        // Buttons inside them.
        switch (view.getId()) {
            case R.id.back_mainPage_layout:
                BaseApp.backHome();
                // Index 0 differs from the 4 used by the back key, so this button lands on a
                // different home tab.
                EventBus.getDefault().postSticky(new HomeTabEvent(0));
                break;
            case R.id.check_order_layout:
                //查看退款单
                BaseApp.backHome();
                // Only REFUNDING orders are requested, the same filter every time this screen is
                // shown.
                RefundOrdersActivity.start(OrderRefundResultActivity.this, OrderStatus.REFUNDING);
                break;
            default:
                break;
        }
    }
}
