package com.galmevex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.chat.ui.ChatActivity;
import com.galmevex.chat.widget.EaseChatRowGoods;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.JpushDispatcherActivity;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.WebPageActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.message.MessageActivity;
import com.galmevex.ui.activity.message.MessageDetailActivity;
import com.galmevex.ui.activity.mine.SettingActivity;
import com.galmevex.ui.activity.order.OrderExpressDetailActivity;
import com.galmevex.ui.activity.order.OrderRefundDetailActivity;
import com.galmevex.ui.activity.order.ShopOrderDetailActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.util.BaseUtils;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

public class ChatJobsTest extends AppTestBase {

    @Test
    public void chatsWithTheSellerFromGoodsDetailAndListsTheConversation() throws Exception {
        JsonObject buyer = user("13800000001", "secret1");
        JsonObject seller = user("13800000002", "secret2");
        seller.addProperty("avatar", server.store("face.png", new byte[]{1}));
        JsonObject shop = shop(seller, "好车配件店");
        int goodsId = goods(shop, "刹车片", "120.00");
        loggedIn(buyer, "secret1");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.pause().stop();

        GoodsDetailActivity detail = start(GoodsDetailActivity.class,
                new Intent(app(), GoodsDetailActivity.class).putExtra("id", goodsId));
        until("the goods", () -> shows(detail, "刹车片"));
        click(detail, R.id.customer_service);
        ChatActivity chat = next(detail);
        View screen = chat.getWindow().getDecorView();
        until("the seller's shop button", () -> titleBar(screen).getChildAt(2).getVisibility() == View.VISIBLE);
        assertTrue(shows(chat, "好车配件店"));

        click(chat, R.id.send_order_text);
        find(screen, EditText.class).setText("有货吗");
        clickText(screen, "发送");
        assertEquals("刹车片", text(find(screen, EaseChatRowGoods.class), R.id.product_name));
        assertTrue(shows(chat, "有货吗"));
        titleBar(screen).getChildAt(2).performClick();
        Intent shopPage = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shopPage.getComponent().getClassName());

        home.restart().resume();
        String avatar = server.url() + seller.get("avatar").getAsString();
        until("the seller's profile", () -> avatar.equals(
                EaseUI.getInstance().getUserProfileProvider().getUser("13800000002").getAvatar()));
        MessageActivity messages = start(MessageActivity.class);
        View list = messages.findViewById(R.id.chat_message_container);
        assertTrue(withText(list, "好车配件店") != null);
        assertTrue(withText(list, "有货吗") != null);
    }

    @Test
    public void aSellerCannotChatWithThemself() {
        JsonObject seller = user("13800000002", "secret2");
        int goodsId = goods(shop(seller, "好车配件店"), "刹车片", "120.00");
        loggedIn(seller, "secret2");
        Robolectric.buildActivity(HomeActivity.class).setup();
        GoodsDetailActivity detail = start(GoodsDetailActivity.class,
                new Intent(app(), GoodsDetailActivity.class).putExtra("id", goodsId));
        until("the goods", () -> shows(detail, "刹车片"));
        click(detail, R.id.customer_service);
        assertEquals("不能和自己聊天", toast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void pushAliasFollowsLoginAndLogout() {
        user("13800000001", "secret1");
        onlyOneScreenOpen();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.user_name_text, "13800000001");
        type(login, R.id.user_password_text, "secret1");
        click(login, R.id.login_activity_btn);
        until("the login", login::isFinishing);
        assertTrue(next(login) instanceof HomeActivity);
        Intent alias = lastAliasAnswer();
        assertEquals(1, alias.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0));
        assertEquals("13800000001", alias.getStringExtra(JPushInterface.EXTRA_ALIAS));

        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.rl_exit);
        clickText(dialog(), "退出登录");
        assertTrue(JPushInterface.isPushStopped(app()));
        assertEquals(null, lastAliasAnswer().getStringExtra(JPushInterface.EXTRA_ALIAS));
        deliver("{\"id\":3,\"type\":\"sys\"}");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aTappedNotificationOpensTheScreenOfItsType() {
        assertEquals(OrderRefundDetailActivity.class, opened("{\"id\":1,\"type\":\"refund\",\"order_id\":8,\"is_shop\":1}"));
        assertEquals(OrderStatus.REFUND, lastStarted.getSerializableExtra("order_status"));
        assertTrue(lastStarted.getBooleanExtra("is_shop", false));
        assertEquals(OrderExpressDetailActivity.class, opened("{\"id\":2,\"type\":\"logistic\",\"order_id\":8}"));
        assertEquals(8, lastStarted.getIntExtra("order_id", 0));
        assertEquals(ShopOrderDetailActivity.class, opened("{\"id\":3,\"type\":\"order\",\"order_id\":8}"));
        assertEquals(MessageDetailActivity.class, opened("{\"id\":4,\"type\":\"sys\"}"));
        assertEquals(4, lastStarted.getIntExtra("id", 0));

        assertEquals(null, opened("您的店铺已通过认证"));
        assertEquals("您的店铺已通过认证", text(dispatcher.getWindow().getDecorView(), R.id.confirm_msg));
    }

    @Test
    public void sharesGoodsThroughTheShareSheet() {
        JsonObject buyer = user("13800000001", "secret1");
        int goodsId = goods(shop(user("13800000002", "secret2"), "好车配件店"), "刹车片", "120.00");
        loggedIn(buyer, "secret1");
        GoodsDetailActivity detail = start(GoodsDetailActivity.class,
                new Intent(app(), GoodsDetailActivity.class).putExtra("id", goodsId));
        until("the goods", () -> shows(detail, "刹车片"));
        // the button does nothing until the share address has come
        until("the share popup", () -> {
            if (shadowOf(app()).getLatestPopupWindow() == null) click(detail, R.id.share_btn);
            return shadowOf(app()).getLatestPopupWindow() != null;
        });
        clickText(shadowOf(app()).getLatestPopupWindow().getContentView(), "微信好友");
        Intent sheet = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(server.url() + "/"));
        shadowOf(detail).receiveResult(sheet, Activity.RESULT_OK, null);
        idle();
        assertEquals(1f, detail.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void scannedShopCodeOpensTheShop() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        String link = server.url() + "/shop#shop_id=5";
        Intent shopPage = scan(home, BaseUtils.generaterQrCodeImage(link));
        assertEquals(ShopDetailActivity.class.getName(), shopPage.getComponent().getClassName());
        assertEquals(5, shopPage.getIntExtra("shop_id", 0));
    }

    @Test
    public void scannedTextRoutesByItsKind() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        Intent page = scan(home, BaseUtils.generaterQrCodeImage("http://example.com/a"));
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.com/a", page.getStringExtra("data"));
        assertEquals(null, scan(home, BaseUtils.generaterQrCodeImage("VIN LSVAM4187C2184847")));
        assertEquals("解析结果:VIN LSVAM4187C2184847", toast());
        assertEquals(null, scan(home, Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        assertEquals("解析二维码失败", toast());
    }

    private static JsonObject shop(JsonObject owner, String name) {
        JsonObject shop = insert("shop", "uid", id(owner), "username", owner.get("user_login").getAsString(), "shop_name", name, "status", 1);
        owner.addProperty("shop_id", id(shop));
        return shop;
    }

    private static int goods(JsonObject shop, String name, String price) {
        return id(insert("goods", "shop_id", id(shop), "goods_name", name, "price", price, "unit", "套", "status", 1));
    }

    /** Only the screen started next is open, as after a logout (BaseUtils.isSingleActivity). */
    private static void onlyOneScreenOpen() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        task.numRunning = 1;
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    private static Intent lastAliasAnswer() {
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (JPushInterface.ACTION_RECEIVE_MESSAGE.equals(sent.get(i).getAction())) return sent.get(i);
        }
        throw new AssertionError("no alias answer");
    }

    /** The push service hands an arrived notification to the app's receiver. */
    private static void deliver(String extra) {
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, "新消息").putExtra(JPushInterface.EXTRA_EXTRA, extra));
        idle();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Intent lastStarted;
    private JpushDispatcherActivity dispatcher;

    /** Delivers the notification, taps it, and gives the class of the screen the dispatcher opened (null if none). */
    private Class<?> opened(String extra) {
        deliver(extra);
        List<Notification> shown = notifications();
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        dispatcher = start(JpushDispatcherActivity.class, tap);
        lastStarted = shadowOf(dispatcher).getNextStartedActivity();
        try {
            return lastStarted == null ? null : Class.forName(lastStarted.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the scan button of the home page and holds the image before the camera; gives what Home opened then. */
    private static Intent scan(HomeActivity home, Bitmap image) throws Exception {
        click(home, R.id.home_scan);
        CaptureActivity camera = next(home);
        Intent result = new Intent();
        try {
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
            result.putExtra("result_type", 1).putExtra("result_string", text);
        } catch (com.google.zxing.NotFoundException e) {
            result.putExtra("result_type", 2).putExtra("result_string", "");
        }
        camera.setResult(Activity.RESULT_OK, result);
        camera.finish();
        returnResult(camera, home);
        return shadowOf(home).getNextStartedActivity();
    }

    private static EaseTitleBar titleBar(View root) {
        return find(root, EaseTitleBar.class);
    }
}
