/*
 * Confirms a successful payment and offers two exits whose targets depend on the PayItemType
 * passed to start. initUI reads the type and sets the message; for SHOP it hides the order-list
 * row and relabels the left button. onViewClicked either returns home with a sticky HomeTabEvent
 * or opens MyOrdersActivity with filters chosen by type. The back key and the toolbar's left text
 * both go home with tab index 4.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.core.ActivitysManager;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.OrderType;
import com.galmevex.enumerate.PayItemType;
import com.galmevex.enumerate.PayStatus;
import com.galmevex.event.HomeTabEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.ui.activity.mine.store.ApplyPlatformActivity;

import org.greenrobot.eventbus.EventBus;

public class OrderPayResultActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.order_complete_image)
    ImageView mOrderCompleteImage;
    @Bind(R.id.order_complete_msg)
    TextView mOrderCompleteMsg;
    @Bind(R.id.back_main_page_btn)
    Button mLeftBtn;
    @Bind(R.id.see_return_single)
    Button mRightBtn;
    @Bind(R.id.check_order_layout)
    LinearLayout mRightLayout;
    @Bind(R.id.back_mainPage_layout)
    LinearLayout mLeftLayout;
    /**
     * This is null when the screen was started without a type. A null value takes the non-SHOP and
     * non-UNIONPRE branches everywhere, since only == comparisons are used.
     */
    private PayItemType mPayItemType;


    public static void start(Context context, PayItemType payItemType) {
        Intent starter = new Intent(context, OrderPayResultActivity.class);
        starter.putExtra("item_type", payItemType);

        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_result_activity;
    }

    @Override
    protected void initUI() {

        mPayItemType = (PayItemType) getIntent().getSerializableExtra("item_type");
        // The message is fixed whatever the item type.
        mOrderCompleteMsg.setText("支付成功");
        if (mPayItemType == PayItemType.SHOP) {
            // GONE also takes the row out of the layout, so a shop purchase shows only the left
            // row.
            mRightLayout.setVisibility(View.GONE);

            mLeftBtn.setText("返回我的店铺");
        }

        mToolbar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApp.backHome();
                // postSticky keeps the event for subscribers that register later, so the tab
                // switch still arrives if the home screen subscribes only after backHome.
                EventBus.getDefault().postSticky(new HomeTabEvent(4));
            }
        });
    }


    @OnClick({R.id.back_mainPage_layout, R.id.check_order_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_mainPage_layout:
                if (mPayItemType == PayItemType.SHOP) {
                    // For SHOP this does not go home. The pay, wallet-pay and
                    // ApplyPlatformActivity screens are closed through ActivitysManager and then
                    // this one finishes, leaving whatever lies beneath them.
                    ActivitysManager.getInstance().killActivity(OrderPayActivity.class);
                    ActivitysManager.getInstance().killActivity(OrderWalletPayActivity.class);
                    ActivitysManager.getInstance().killActivity(ApplyPlatformActivity.class);
                    finish();
                } else {
                    BaseApp.backHome();
                    // Index 0 here, against 4 on the toolbar and back-key paths, sends this button
                    // to a different home tab.
                    EventBus.getDefault().postSticky(new HomeTabEvent(0));

                }
                break;
            case R.id.check_order_layout:
                // UNIONPRE opens the list filtered by WAIT_PAY, PRE_PAY and UNION. Every other
                // type, including SHOP whose row is hidden, opens the WAIT_DELIVER list.
                if (mPayItemType == PayItemType.UNIONPRE) {
                    BaseApp.backHome();
                    MyOrdersActivity.start(OrderPayResultActivity.this, OrderStatus.WAIT_PAY, PayStatus.PRE_PAY, OrderType.UNION);
                } else {
                    //查看订单列表

                    BaseApp.backHome();
                    MyOrdersActivity.start(OrderPayResultActivity.this, OrderStatus.WAIT_DELIVER);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consumed so the default finish does not run; the app goes home with tab index 4
            // instead, the same as the toolbar.
            case KeyEvent.KEYCODE_BACK:
                BaseApp.backHome();
                EventBus.getDefault().postSticky(new HomeTabEvent(4));
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
