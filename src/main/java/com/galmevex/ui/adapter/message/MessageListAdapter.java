/*
 * Binds each MessageDetail in the list into a shared message row layout that shows time, title,
 * subtitle and a read or unread marker, with the image always hidden. Tapping a row routes by the
 * MessageType given at construction. Refund, logistics and order messages first send a
 * message-info request for that message id and then open the matching order screen. Any other type
 * opens the generic message detail screen. The type is fixed per adapter instance, so every row in
 * one list follows the same route.
 */
package com.galmevex.ui.adapter.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.msg.MessageDetail;
import com.galmevex.enumerate.MessageType;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.ShopOrderStatus;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.message.MessageDetailActivity;
import com.galmevex.ui.activity.order.OrderExpressDetailActivity;
import com.galmevex.ui.activity.order.OrderRefundDetailActivity;
import com.galmevex.ui.activity.order.ShopOrderDetailActivity;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.CommonUtil;
import com.galmevex.util.TimeUtil;

import java.util.List;

/**
 *
 * 描述　:　消息列表适配器
 */
public class MessageListAdapter extends CommonAdapter {

    /**
     * Set once in the constructor and read on each click; it decides which screen a tapped row
     * opens.
     */
    private MessageType mMessageType;

    public MessageListAdapter(Context context, List<?> list, MessageType messageType) {
        super(context, list);
        this.mMessageType = messageType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is; every field below is reassigned, so no value from the
        // previous message remains.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.message_box_system_logistics_layout, null);
        }

        // The list must hold MessageDetail objects; any other element type fails this cast.
        final MessageDetail messageDetail = (MessageDetail) mList.get(position);

        RelativeLayout bg_status = findViewById(convertView, R.id.bg_read_status);
        TextView timestamp = findViewById(convertView, R.id.timestamp);
        TextView msg_title = findViewById(convertView, R.id.msg_title);
        TextView msg_status = findViewById(convertView, R.id.msg_status);
        ImageView msg_img = findViewById(convertView, R.id.msg_img);
        TextView message_desc = findViewById(convertView, R.id.message_desc);

        // add_time is in seconds; multiplying by 1000L turns it into milliseconds in long
        // arithmetic, e.g. 1500000000 becomes 1500000000000.
        timestamp.setText(TimeUtil.transformLongTimeFormat(messageDetail.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        msg_title.setText(messageDetail.getTitle());

        msg_img.setVisibility(View.GONE);
        message_desc.setText(messageDetail.getSubtitle());
        // Read state drives both the background and the label, so a recycled row always matches
        // its current message.
        bg_status.setBackgroundResource(messageDetail.is_read()?R.drawable.timestampe_bg:R.drawable.white_stroke_bg);
        msg_status.setText(messageDetail.is_read() ? "已读" : "未读");

        // A new listener is attached on each bind and replaces the one from the row's previous
        // message, so the captured messageDetail is always the one now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click is handled only when this check returns true; otherwise the tap does
                // nothing.
                if (CommonUtil.isLeastSingleClick()) {
                    if (mMessageType == MessageType.REFUND) {
                        viewMessage(messageDetail.getId());
                        OrderRefundDetailActivity.start(mContext, OrderStatus.REFUND, messageDetail.getOrder_id(), messageDetail.getIs_shop() == 1);
                    } else if (mMessageType == MessageType.LOGISTICS) {
                        viewMessage(messageDetail.getId());
                        OrderExpressDetailActivity.start(mContext, messageDetail.getOrder_id());
                    } else if (mMessageType == MessageType.ORDER) {
                        viewMessage(messageDetail.getId());
                        ShopOrderDetailActivity.start(mContext, ShopOrderStatus.All, messageDetail.getOrder_id());
                    } else {
                        // Unlike the three order-related types, this branch opens the detail
                        // screen without sending the info request.
                        MessageDetailActivity.start(mContext, messageDetail.getId());
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Builds the request parameters as token and id pairs, with the int id turned into a string by
     * concatenation, e.g. 42 becomes "42".
     */
    private void viewMessage(int mMsgId) {
        ApiClient.getMessageApi().getMessageInfo(ApiClient.toMap(new String[][]{
                        {"token", BaseApp.getToken()},
                        {"id", mMsgId + ""},
                }),
                new ApiCallback<MessageDetail>() {
                    @Override
                    public void onApiSuccess(MessageDetail data) {

                    }
                });
    }
}
