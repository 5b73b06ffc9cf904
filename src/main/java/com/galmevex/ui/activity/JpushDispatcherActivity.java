/*
 * Opens as a confirmation view for a push notification and fades in. It reads the push payload
 * from the intent extras and parses it as JSON into a MessageDetail. When parsing succeeds, it
 * launches the detail screen that matches the message type; otherwise it shows the raw payload
 * text. The confirm button and a later restart both finish the activity. When
 * BaseUtils.isSingleActivity reports true, HomeActivity is started first.
 */
package com.galmevex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.msg.MessageDetail;
import com.galmevex.enumerate.MessageType;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.ShopOrderStatus;
import com.galmevex.ui.activity.message.MessageDetailActivity;
import com.galmevex.ui.activity.order.OrderExpressDetailActivity;
import com.galmevex.ui.activity.order.OrderRefundDetailActivity;
import com.galmevex.ui.activity.order.ShopOrderDetailActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.LogKw;

public class JpushDispatcherActivity extends BaseActivity {
    private TextView mtvewMsg;
    private Button mbtnSure;
    private LinearLayout mllayoutContent;
    private RelativeLayout mrlayoutBg;

    @Override
    protected int getLayoutId() {
        return R.layout.jpush_dispatcher_activity;
    }

    @Override
    protected void initUI() {
        mtvewMsg = (TextView) findViewById(R.id.confirm_msg);
        mbtnSure = (Button) findViewById(R.id.confirm_dialog_sure);
        mllayoutContent = (LinearLayout) findViewById(R.id.jpush_msg_content);
        mrlayoutBg = (RelativeLayout) findViewById(R.id.jpush_msg_bg);
        // Content and background both fade in over 300 ms after a 300 ms delay.
        mllayoutContent.startAnimation(fadeInAnimation(300, 300));
        mrlayoutBg.startAnimation(fadeInAnimation(300, 300));
        // Touches outside the content do not close the activity; it closes through the button or
        // onRestart.
        setFinishOnTouchOutside(false);
        Intent intent = getIntent();
        showMsg(intent.getExtras());
        mbtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtils.isSingleActivity(JpushDispatcherActivity.this)) {
                    HomeActivity.start(JpushDispatcherActivity.this);
                }
                JpushDispatcherActivity.this.finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity, for example from a detail screen opened in showMsg, closes
        // it instead of showing it again.
        if (BaseUtils.isSingleActivity(this)) {
            HomeActivity.start(this);
        }
        finish();
    }

    public void showMsg(Bundle bundle) {
        if (bundle != null) {
            // The payload is read from the "cn.jpush.android.EXTRA" key.
            String msg = bundle.getString("cn.jpush.android.EXTRA");
            LogKw.e(msg);
            try {
                Gson gson = new Gson();
                // Gson returns null for null or empty input, which leads to the raw-text branch;
                // malformed JSON throws and falls into the catch, which shows the same raw text.
                MessageDetail messageDetail = gson.fromJson(msg, MessageDetail.class);
                if (messageDetail != null) {
                    if (messageDetail.getType().equals(MessageType.REFUND.getValue())) {//退款
                        // is_shop equal to 1 is passed as true; any other value is passed as
                        // false.
                        OrderRefundDetailActivity.start(this, OrderStatus.REFUND, messageDetail.getOrder_id(), messageDetail.getIs_shop() == 1);
                    } else if (messageDetail.getType().equals(MessageType.LOGISTICS.getValue())) {//物流
                        OrderExpressDetailActivity.start(this, messageDetail.getOrder_id());
                    } else if (messageDetail.getType().equals(MessageType.ORDER.getValue())) {//订单
                        ShopOrderDetailActivity.start(this, ShopOrderStatus.All, messageDetail.getOrder_id());
                    } else {
                        // Any type other than refund, logistics or order opens the generic message
                        // detail by message id.
                        MessageDetailActivity.start(this, messageDetail.getId());
                    }
                } else {
                    mtvewMsg.setText(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mtvewMsg.setText(msg);
            }
        }
    }

    /**
     * Builds an alpha 0→1 animation with deceleration; duration and start delay are in
     * milliseconds.
     */
    public static Animation fadeInAnimation(long duration, long delay) {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);

        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        animation.setStartOffset(delay);

        return animation;
    }

}
