/*
 * Builds the chat screen with goods messages added. It styles the title bar and, when a "goods"
 * argument is given, adds a header card that sends that item. It also asks the shop API whether
 * the chat partner has a shop, and shows a shop button if so. Goods messages come from three
 * places: the header card, an item chosen in ShopAllGoodsActivity (request 4114), or a
 * CHAT_SEND_GOODS EventBus event from pending goods rows. Each of these goes through the
 * overridden sendMessage, which adds sender attributes. A custom row provider maps flagged text
 * messages to goods presenters, and bubble clicks on them open the goods detail.
 */
package com.galmevex.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.util.EasyUtils;
import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.bean.shop.ShopId;
import com.galmevex.chat.Constant;
import com.galmevex.chat.DemoHelper;
import com.galmevex.chat.EmUtils;
import com.galmevex.chat.utils.PreferenceManager;
import com.galmevex.chat.widget.EaseChatGoodsPresenter;
import com.galmevex.chat.widget.EaseChatOnGoodsPresenter;
import com.galmevex.event.UIEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.shop.ShopAllGoodsActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.PrefereUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Row type ids returned by CustomChatRowProvider; getCustomChatRowType returns 0 for every
     * non-goods message, so these three values stay distinct from it.
     */
    private static final int MESSAGE_TYPE_ON_GOODS = 1;
    private static final int MESSAGE_TYPE_RECV_GOODS = 2;
    private static final int MESSAGE_TYPE_SENT_GOODS = 3;

    /**
     * Read from the arguments in setUpView; both the header card and the CHAT_SEND_GOODS handler
     * send this item.
     */
    private SimpleGoodsInfo mGoodsInfo;

    /**
     * The user's own shop id, stored when the menu is built; the goods menu item exists only if it
     * is positive, and it is passed to the goods picker.
     */
    private int mMyShopId;

    /**
     * Extend-menu id of the goods entry, matched in onExtendMenuItemClick.
     */
    private final static int ITEM_GOODS = 11;

    /**
     * History is loaded from the server only when the model's roaming flag is on and the chat is
     * not a chat room (type 3).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 3 = 聊天室
        return super.onCreateView(inflater, container, savedInstanceState, DemoHelper.getInstance().getModel().isMsgRoaming() && (chatType != 3));
    }

    @Override
    protected void setUpView() {
        // This fragment is its own helper and supplies the bubble-click, menu and row-provider
        // callbacks below; it is set before the base setup runs.
        setChatFragmentHelper(this);
        super.setUpView();

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this chat is the only activity in its task, the home screen is started
                // before going back, so the user is not left outside the app.
                if(EasyUtils.isSingleActivity(getActivity())) {
                    HomeActivity.start(getActivity());
                }
                onBackPressed();
            }
        });

        titleBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a_black_4));
        titleBar.setLeftImageResource(R.drawable.ico_back);
        titleBar.setTitleColor(ContextCompat.getColor(getActivity(), R.color.black_2));

        // The "goods" argument is optional; null means no header card and no sending through event
        // CHAT_SEND_GOODS.
        mGoodsInfo = (SimpleGoodsInfo) fragmentArgs.getSerializable("goods");

        if(mGoodsInfo != null) {
            // The card is added only while the list has no header, so running setUpView again does
            // not stack a second card. Any header already present also blocks it.
            int headerViewsCount = listView.getHeaderViewsCount();
            if (headerViewsCount <= 0) {
                listView.addHeaderView(initHeaderGoodsView());
            }
        }

        // Looks up the partner's shop by username with the stored token. Only a reply with a
        // positive shop_id shows the right-hand button; otherwise the title bar keeps its base
        // look.
        ApiClient.getShopApi().getShopId(
                ApiClient.toMap(new String[][]{
                        {"token", BaseApp.getToken()},
                        {"username", toChatUsername}}),
                new ApiCallback<ShopId>(){
                    @Override
                    public void onApiSuccess(final ShopId data) {
                        if(data.shop_id > 0) {
                            // 有他的店铺，可以跳转到他的店铺
                            titleBar.setRightLayoutVisibility(View.VISIBLE);
                            titleBar.setRightImageResource(R.drawable.enter_shop);
                            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShopDetailActivity.start(getActivity(), data.shop_id);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();

        // Read each time the menu is built. For example, a stored id of 0 means no goods item is
        // registered.
        mMyShopId = PrefereUtils.getInstance().getMyShopId();
        if(mMyShopId > 0) {// 只有自己有店铺才可以发商品
            //商品
            inputMenu.registerExtendMenuItem("商品", R.drawable.chat_goods, ITEM_GOODS,
                    extendMenuItemClickListener);
        }
    }

    private View initHeaderGoodsView() {
        // Uses the same layout as the pending goods row, inflated without a parent because
        // addHeaderView attaches it; the timestamp is then hidden.
        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.chat_row_goods, null, false);
        ImageView mGoodsImg = (ImageView) v.findViewById(R.id.product_img);
        TextView mGoodsNameText = (TextView) v.findViewById(R.id.product_name);
        TextView mGoodsPriceText = (TextView) v.findViewById(R.id.goods_price);

        v.findViewById(R.id.timestamp).setVisibility(View.GONE);
        v.findViewById(R.id.send_order_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the argument goods, then removes this card so it can be sent only once
                // from the header; v is captured so the click can remove its own view.
                sendMessage(EmUtils.createGoodsMessage(mGoodsInfo, toChatUsername));
                listView.removeHeaderView(v);
            }
        });

        BaseUtils.glideGoodsImg(mGoodsInfo.getGoods_img(), mGoodsImg);
        mGoodsNameText.setText(mGoodsInfo.getGoods_name());
        mGoodsPriceText.setText(String.format("\uffe5%s", mGoodsInfo.getPrice()));

        return v;
    }

    /**
     * These helper callbacks are required by the interface; their empty bodies add no behavior for
     * message attributes, chat details or avatar clicks.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
    }

    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public void onAvatarClick(String username) {
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Any goods bubble, whether sent, received or pending, is reported as consumed, even when
        // its goods data cannot be parsed.
        boolean consume = false;
        if(message.getBooleanAttribute("is_goods", false)
                || message.getBooleanAttribute("is_goods_wait_send", false)) {
            consume = true;
            String goodsData = message.getStringAttribute(Constant.MESSAGE_EXTRA_GOODS_DATA, "");
            // A missing attribute yields "", for which Gson returns null, so no detail screen
            // opens in that case.
            SimpleGoodsInfo simpleGoodsInfo = new Gson().fromJson(goodsData, SimpleGoodsInfo.class);
            if (simpleGoodsInfo != null) {
                GoodsDetailActivity.start(getActivity(), simpleGoodsInfo.getId());
            }
        }
        return consume;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_GOODS:

                // Opens the goods picker for the user's own shop; the chosen item arrives in
                // onActivityResult under request code 4114.
                Intent intent = new Intent(getActivity(), ShopAllGoodsActivity.class);
                intent.putExtra("shop_id", mMyShopId);
                startActivityForResult(intent, 4114);
                break;


            default:
                break;
        }
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    /**
     * Puts a message into the local conversation without sending it. Chat type 2 becomes GroupChat
     * and 3 becomes ChatRoom; other types keep the message's own type. The conversation is created
     * if it is absent, and the message is appended to its list of loaded messages.
     */
    protected void addGoodsOnMessage(EMMessage message) {
        // 2 = 群聊, 3 = 聊天室
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if(chatType == 3){
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        List<EMMessage> allLocalMessages = conversation.getAllMessages();
        if(allLocalMessages != null) {
            allLocalMessages.add(message);
        }
        // The list view is refreshed and scrolled to the last row only once it is set up; before
        // that, the message waits in the conversation.
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 收到发送商品消息的事件
     * @param uiEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UIEvent uiEvent) {
        switch (uiEvent.flag) {
            // CHAT_SEND_GOODS is posted by the send button of a pending goods row; the goods sent are this
            // fragment's mGoodsInfo, not the data of that row.
            case UIEvent.CHAT_SEND_GOODS:
                // With no goods argument there is nothing to send, so the event is ignored.
                if(mGoodsInfo == null) {
                    return;
                }

                sendMessage(EmUtils.createGoodsMessage(mGoodsInfo, toChatUsername));

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any non-OK result, sends nothing.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 4114:

                // The chosen goods arrive as the serializable "data" extra and are sent to the
                // current chat partner.
                if(data != null) {
                    SimpleGoodsInfo item = (SimpleGoodsInfo) data.getSerializableExtra("data");
                    sendMessage(EmUtils.createGoodsMessage(item, toChatUsername));
                }

                break;
        }
    }

    @Override
    protected void sendMessage(EMMessage message) {
        // Every message sent through this fragment gets the sender's phone, nickname and avatar as
        // attributes, set before super.sendMessage sends it.
        message.setAttribute("ChatUserId", PrefereUtils.getInstance().getLastPhone());
        message.setAttribute("ChatUserNick", PreferenceManager.getInstance().getCurrentUserNick());
        message.setAttribute("ChatUserPic", PreferenceManager.getInstance().getCurrentUserAvatar());
        super.sendMessage(message);
    }

    /**
     * Maps goods text messages to custom rows; type choice and presenter choice test the same
     * flags in the same order.
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            //商品类型item包含：待发送、接收和发送
            return 3;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Only text messages qualify, and is_goods is checked first. For example, a received
            // text with is_goods true gives 2, while a pending flag with os_order true falls
            // through to 0.
            if(message.getType() == EMMessage.Type.TXT){
                if(message.getBooleanAttribute("is_goods", false)) {// 商品信息
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_GOODS : MESSAGE_TYPE_SENT_GOODS;
                } else if(!message.getBooleanAttribute("os_order", false)
                        && message.getBooleanAttribute("is_goods_wait_send", false)) {// 待发送的商品信息
                    return MESSAGE_TYPE_ON_GOODS;
                }
            }
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Must stay in step with getCustomChatRowType so each type id gets its matching
            // presenter; all other messages get null.
            if(message.getType() == EMMessage.Type.TXT){
                if(message.getBooleanAttribute("is_goods", false)) {// 商品信息
                    return new EaseChatGoodsPresenter();
                } else if(!message.getBooleanAttribute("os_order", false)
                        && message.getBooleanAttribute("is_goods_wait_send", false)) {// 待发送的商品信息
                    return new EaseChatOnGoodsPresenter();
                }
            }
            return null;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with registering in onStart, so CHAT_SEND_GOODS is handled only
        // while the fragment is started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
}
