/*
 * Draws a sent or received goods message as a card. The layout is chosen by the message's
 * direction, and the image, name and price come from the goods JSON attribute. onSetUpView fills
 * the views that onFindViewById looks up, so it depends on that lookup having run first. Both
 * layouts must contain the same three view ids.
 */
package com.galmevex.chat.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.chat.Constant;
import com.galmevex.util.BaseUtils;

public class EaseChatRowGoods extends EaseChatRow {

    private ImageView mGoodsImg;
    private TextView mGoodsNameText;
    private TextView mGoodsPriceText;

    public EaseChatRowGoods(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

    @Override
    protected void onInflateView() {
        // Received and sent messages use separate layouts, and both must contain product_img,
        // product_name and goods_price for onFindViewById.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.chat_row_received_goods : R.layout.chat_row_send_goods, this);
    }

    @Override
    protected void onFindViewById() {
        mGoodsImg = (ImageView) findViewById(R.id.product_img);
        mGoodsNameText = (TextView) findViewById(R.id.product_name);
        mGoodsPriceText = (TextView) findViewById(R.id.goods_price);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }

    @Override
    protected void onSetUpView() {
        String goodsData = message.getStringAttribute(Constant.MESSAGE_EXTRA_GOODS_DATA, "");
        // A missing attribute parses as null, and the card is then left unfilled.
        SimpleGoodsInfo simpleGoodsInfo = new Gson().fromJson(goodsData, SimpleGoodsInfo.class);

        if(simpleGoodsInfo != null) {
            BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), mGoodsImg);
            mGoodsNameText.setText(simpleGoodsInfo.getGoods_name());
            // The price is shown after the fullwidth yen/yuan sign; for example, "8" is shown as
            // ￥8.
            mGoodsPriceText.setText(String.format("\uffe5%s", simpleGoodsInfo.getPrice()));
        }
    }
	
}
