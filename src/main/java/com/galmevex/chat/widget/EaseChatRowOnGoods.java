/*
 * Draws a pending goods message: a card with the item's image, name and price and a send button.
 * The layout is the same one ChatFragment uses for its header card. The button does not send
 * anything itself; it posts UIEvent.CHAT_SEND_GOODS on the default EventBus, and ChatFragment
 * handles the event while it is registered, between onStart and onStop. The card is filled from
 * the message's goods JSON attribute after onFindViewById has looked up its views.
 */
package com.galmevex.chat.widget;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.chat.Constant;
import com.galmevex.event.UIEvent;
import com.galmevex.util.BaseUtils;

import org.greenrobot.eventbus.EventBus;

public class EaseChatRowOnGoods extends EaseChatRow {

    private ImageView mGoodsImg;
    private TextView mGoodsNameText;
    private TextView mGoodsPriceText;

    public EaseChatRowOnGoods(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

    @Override
    protected void onInflateView() {
        // Pending rows have one layout whatever their direction, unlike sent and received goods
        // rows.
        inflater.inflate(R.layout.chat_row_goods, this);
    }

    @Override
    protected void onFindViewById() {
        mGoodsImg = (ImageView) findViewById(R.id.product_img);
        mGoodsNameText = (TextView) findViewById(R.id.product_name);
        mGoodsPriceText = (TextView) findViewById(R.id.goods_price);

        // Posts UIEvent.CHAT_SEND_GOODS; ChatFragment then sends its own goods argument, so the goods in this
        // row are shown but not what is sent.
        findViewById(R.id.send_order_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CHAT_SEND_GOODS：请求发送商品消息
                EventBus.getDefault().post(new UIEvent(UIEvent.CHAT_SEND_GOODS));
            }
        });
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }

    @Override
    protected void onSetUpView() {
        String goodsData = message.getStringAttribute(Constant.MESSAGE_EXTRA_GOODS_DATA, "");
        SimpleGoodsInfo simpleGoodsInfo = new Gson().fromJson(goodsData, SimpleGoodsInfo.class);
        // When the goods attribute is missing or empty, Gson returns null and the card stays
        // blank; its send button still works.
        if (simpleGoodsInfo == null) {
            return;
        }

        BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), mGoodsImg);
        mGoodsNameText.setText(simpleGoodsInfo.getGoods_name());
        mGoodsPriceText.setText(String.format("\uffe5%s", simpleGoodsInfo.getPrice()));
    }
	
}
