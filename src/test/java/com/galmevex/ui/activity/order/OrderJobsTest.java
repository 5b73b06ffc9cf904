/*
 * Robolectric tests drive the buyer's and the seller's order screens from end to end against a
 * test server whose database rows are read and written as JsonObjects. Each test seeds rows
 * through the data helpers below (goods, cart lines, orders, refunds), starts an activity, and
 * taps through the screens that follow with next and startedFrom. It then checks both what the
 * screens show and what the rows hold. Server work finishes later than the taps, so checks on
 * screens poll with until and checks on rows poll with held, which reads under the database's
 * monitor. The @Before method makes one buyer, one shop owner and that owner's shop, and leaves
 * the buyer logged in; tests that act as the seller log in as the owner and must log the buyer
 * back in before opening buyer screens.
 */
package com.galmevex.ui.activity.order;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.enumerate.OrderStatus;
import com.galmevex.enumerate.ShopOrderStatus;
import com.galmevex.server.Backend;
import com.galmevex.server.Db;
import com.galmevex.server.Pay;
import com.galmevex.ui.activity.goods.CartActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.mine.ShopManagerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

public class OrderJobsTest extends AppTestBase {
    /**
     * Shared by the helpers: the buyer owns every cart line and order seeded here, and the shop is
     * the one that order() and most goods() calls point to.
     */
    private JsonObject buyer, owner, shop;

    @Before
    public void people() {
        // These passwords are reused later by loggedIn and typed into password dialogs, where any
        // other text must be refused.
        buyer = user("13800000001", "secret1");
        owner = user("13900000002", "seller2");
        shop = insert("shop", "uid", id(owner), "shop_name", "好车配件", "username", "13900000002", "mobile", "13900000002",
                "status", 1);
        // shop_id is set on the owner's row only after the shop is inserted, because the shop's id
        // exists only from then on.
        owner.addProperty("shop_id", id(shop));
        // Every test starts as the buyer.
        loggedIn(buyer, "secret1");
    }

    @Test
    public void cartChangesCountsSelectsAndDeletes() {
        // Minimum 2 and step 2, with two specs priced 20 and 30, so one plus from 2 gives 4 and a
        // minus at 2 is refused.
        JsonObject pads = goods(shop, "刹车片", 20, 5, 2, 2, spec(11, "前轮", 20), spec(12, "后轮", 30));
        // A second shop makes the cart group its lines under two shop headers; oil has no specs,
        // so its cart line uses spec id 0.
        JsonObject oil = goods(insert("shop", "uid", 99, "shop_name", "油品店"), "机油", 50, 0, 1, 1);
        JsonObject front = cartLine(pads, 11, 2);
        cartLine(pads, 12, 2);
        cartLine(oil, 0, 1);
        Activity cart = start(CartActivity.class);
        // Both the other shop's header and the front spec's line must be bound before tapIn can
        // find a row.
        until("the cart", () -> withText(cart, "油品店") != null && withText(cart, "已选择\"前轮\"") != null);

        tapIn(cart, "已选择\"前轮\"", R.id.btn_plus);
        // num 2 plus the step of 2 gives 4; held re-reads the row until the server has written it.
        held("the count kept", () -> Db.i(front, "num") == 4);
        tapIn(cart, "已选择\"前轮\"", R.id.btn_minus);
        held("the count kept", () -> Db.i(front, "num") == 2);
        // At the minimum of 2 a further minus must leave the row as it is, so a plain assert is
        // enough here.
        tapIn(cart, "已选择\"前轮\"", R.id.btn_minus);
        assertEquals(2, Db.i(front, "num"));

        // Only the front line is ticked: 2 × 20 = 40.00, and the button counts one line.
        tapIn(cart, "已选择\"前轮\"", R.id.cb_ischeck);
        assertEquals("40.00", text(cart.getWindow().getDecorView(), R.id.total_amount_integer));
        assertEquals("结算(1)", text(cart.getWindow().getDecorView(), R.id.balance_btn));

        // The header's right text toggles delete mode, which shows the delete bar and relabels the
        // header.
        tap(cart.findViewById(R.id.head_right_text_layout));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.delete_view).getVisibility());
        assertEquals("完成", text(cart.getWindow().getDecorView(), R.id.head_right_text));
        // Only the ticked front line is deleted; the rear line and the oil line stay, leaving two
        // cart rows.
        tap(cart.findViewById(R.id.delete_btn));
        held("the deletion", () -> server.db.get("cart", id(front)) == null);
        until("the cart again", () -> withText(cart, "已选择\"前轮\"") == null);
        assertEquals(2, server.db.all("cart").size());

        // Select-all in delete mode takes the two remaining rows, so the cart falls back to its
        // empty message.
        tap(cart.findViewById(R.id.delete_all_check_layout));
        tap(cart.findViewById(R.id.delete_btn));
        until("the empty cart", () -> withText(cart, "购物车还是空的喔") != null);
        assertEquals(0, server.db.all("cart").size());
    }

    @Test
    public void checkoutWantsTheMinimumAndCarriesOnlyTheFreightOfWhatIsBought() {
        // Pads cost 20 with freight 5, minimum 1 and two in the cart; tyres cost 100 with freight
        // 8, minimum 4 and only two in the cart.
        cartLine(goods(shop, "刹车片", 20, 5, 1, 1), 0, 2);
        cartLine(goods(shop, "轮胎", 100, 8, 4, 1), 0, 2);
        Activity cart = start(CartActivity.class);
        until("the cart", () -> withText(cart, "轮胎") != null);
        // With only the tyres ticked, checkout refuses with the minimum toast and starts no
        // screen.
        tapIn(cart, "轮胎", R.id.cb_style);
        tap(cart.findViewById(R.id.balance_btn));
        assertEquals("商品：轮胎4件起卖", toast());
        assertNull(shadowOf(cart).peekNextStartedActivity());

        // Swap the selection, tyres off and pads on, so the tyres' freight of 8 no longer counts.
        tapIn(cart, "轮胎", R.id.cb_style);
        tapIn(cart, "刹车片", R.id.cb_style);
        tap(cart.findViewById(R.id.balance_btn));
        Activity confirm = next(cart);
        // Freight is counted once per goods, not per unit: 2 × 20 + 5 = 45.00, not 2 × (20 + 5).
        assertEquals("(含运费：￥5.00)", text(confirm.getWindow().getDecorView(), R.id.shipping_fee_tip));
        assertEquals("45.00", text(confirm.getWindow().getDecorView(), R.id.total_amount_text));
    }

    @Test
    public void confirmOrdersEachShopWithAddressCouponPointsAndRemark() {
        JsonObject pads = goods(shop, "刹车片", 20, 5, 1, 1);
        JsonObject oil = goods(insert("shop", "uid", 99, "shop_name", "油品店"), "机油", 50, 0, 1, 1);
        // Lines from two shops, so the confirm screen lists one row per shop and creating the
        // order makes two orders.
        cartLine(pads, 0, 2);
        cartLine(oil, 0, 1);
        // The default address is preselected; the second one is chosen later through the address
        // screen.
        insert("address", "uid", id(buyer), "consignee", "张三", "mobile", "13800000001", "address", "人民路1号", "is_default", 1);
        insert("address", "uid", id(buyer), "consignee", "李四", "mobile", "13700000003", "address", "解放路2号", "is_default", 0);
        // the minimum is met by the goods (40.00) with the freight (5.00), as the coupon picker weighs it
        JsonObject coupon = insert("coupon", "shop_id", id(shop), "name", "满45减5", "money", "5.00", "min_money", "45.00",
                "start_time", 0, "expire_time", Backend.now() + 86400, "surplus_num", 9);
        // A held, unused coupon of this shop; creating the order must flip is_use to 1.
        JsonObject held = insert("user_coupon", "uid", id(buyer), "coupon_id", id(coupon), "shop_id", id(shop), "is_use", 0);
        // With this rate row and 50 points, the points screen caps input at 50 and the oil shop's
        // order records 5.00 off.
        insert("integral_rule", "integral_rate", "10");
        buyer.addProperty("points", 50);

        Activity cart = start(CartActivity.class);
        until("the cart", () -> withText(cart, "机油") != null);
        // Select-all in the balance bar ticks the lines of both shops.
        tap(cart.findViewById(R.id.balance_all_check_layout));
        tap(cart.findViewById(R.id.balance_btn));
        Activity confirm = next(cart);
        // the address comes as the list's header, which a list laid out before it sits above: the user scrolls up
        ListView shops = confirm.findViewById(R.id.list_view);
        until("the default address", () -> shops.getHeaderViewsCount() == 1);
        scrollTo(shops, 0);
        assertEquals("张三", text(confirm.getWindow().getDecorView(), R.id.name_text));

        tap(confirm.findViewById(R.id.order_address_view));
        Activity addresses = next(confirm);
        until("the addresses", () -> withText(addresses, "李四") != null);
        // Tapping an address row chooses it; returnResult then hands that choice back, and the
        // confirm screen shows the new name.
        tapIn(addresses, "李四", R.id.address_manager_item_layout);
        returnResult(addresses, confirm);
        assertEquals("李四", text(confirm.getWindow().getDecorView(), R.id.name_text));

        // The coupon entry lives in the pads shop's row, which is found by that row's shop label.
        tapIn(confirm, "店铺：好车配件", R.id.store_coupon_parent_layout);
        Activity coupons = next(confirm);
        until("the coupons", () -> withText(coupons, "满45减5") != null);
        tapRow(withText(coupons, "满45减5"));
        returnResult(coupons, confirm);
        // The coupon's 5 off shows on the pads shop's row once the result is applied.
        until("the coupon", () -> withText(confirm, "已优惠￥5.00") != null);

        // Position 2 brings the oil shop's row into view, after the address header at 0 and the
        // pads shop at 1.
        scrollTo(shops, 2);
        tapIn(confirm, "店铺：油品店", R.id.store_integral_parent_layout);
        Activity points = next(confirm);
        TextView field = points.findViewById(R.id.integral_num);
        until("the rule", () -> "最多使用50积分".equals(String.valueOf(field.getHint())));
        // Typing 80 asks for more than the 50 points held, so the field clamps itself back to 50.
        field.setText("80");
        assertEquals("50", field.getText().toString());
        tap(points.findViewById(R.id.btn_next));
        returnResult(points, confirm);

        scrollTo(shops, 1);
        // Position 1 is the pads shop's row; its remark box is found inside the row that holds its
        // shop label.
        TextView remark = (TextView) inRow(withText(confirm, "店铺：好车配件"), R.id.remark_text);
        remark.setText("请尽快发货");
        // Pads 40 + 5 freight − 5 coupon = 40, oil 50 − 5 for points = 45, together 85.00, which
        // the pay screen must ask for too.
        assertEquals("85.00", text(confirm.getWindow().getDecorView(), R.id.total_amount_text));
        tap(confirm.findViewById(R.id.create_order_btn));
        Activity pay = startedFrom(confirm);
        assertEquals("85.00", text(pay.getWindow().getDecorView(), R.id.total_amount_text));

        // Order 1 is the pads shop's and order 2 the oil shop's: the remark, coupon and points
        // each land only on the shop they were set for.
        JsonObject first = server.db.get("order", 1), second = server.db.get("order", 2);
        assertEquals("李四", Db.s(first, "consignee"));
        assertEquals("5.00", Db.s(first, "coupon_money"));
        assertEquals("请尽快发货", Db.s(first, "remark"));
        assertEquals("", Db.s(second, "remark"));
        assertEquals("40.00", Db.s(first, "pay_money"));
        assertEquals("5.00", Db.s(second, "integral_reduce"));
        assertEquals("45.00", Db.s(second, "pay_money"));
        // Creating the orders uses up the coupon, all 50 points and every cart line.
        assertEquals(1, Db.i(held, "is_use"));
        assertEquals(0, Db.i(buyer, "points"));
        assertEquals(0, server.db.all("cart").size());
    }

    @Test
    public void payFailsByAlipayAndWeChatThenPaysFromTheWallet() {
        // An unpaid order of 35.00 against a wallet of 30, so the wallet must refuse until the
        // balance is raised.
        JsonObject order = order(0, "35.00");
        buyer.addProperty("balance", 30);
        Activity list = start(MyOrdersActivity.class, orders(OrderStatus.WAIT_PAY));
        until("the order", () -> withText(list, Db.s(order, "order_sn")) != null);
        tapIn(list, Db.s(order, "order_sn"), R.id.pay_order);
        Activity pay = next(list);
        assertEquals("35.00", text(pay.getWindow().getDecorView(), R.id.total_amount_text));
        // Each of the Alipay and WeChat rows must end in the failure toast; resetting toasts first
        // stops the first failure from satisfying the second wait.
        for (int method : new int[]{R.id.rl_zhifubao, R.id.rl_weixin}) {
            ShadowToast.reset();
            tap(pay.findViewById(method));
            tap(pay.findViewById(R.id.pay_layout));
            until("the failure", () -> "支付失败".equals(toast()));
        }
        tap(pay.findViewById(R.id.rl_wallet));
        tap(pay.findViewById(R.id.pay_layout));
        Activity wallet = next(pay);
        until("the balance", () -> "30.00".equals(text(wallet.getWindow().getDecorView(), R.id.wallet_total_money)));
        tap(wallet.findViewById(R.id.confirm_pay_btn));
        // A wrong password is refused before any balance check.
        password("nope");
        assertEquals("您输入的密码不正确", toast());
        password("secret1");
        // 30 < 35, so even the right password gets a refusal and the order stays at status 0.
        until("the refusal", () -> "余额不足".equals(toast()));
        assertEquals(0, Db.i(order, "status"));

        // Raising the balance on the row is enough; password() types into the latest dialog again
        // to retry.
        buyer.addProperty("balance", 100);
        password("secret1");
        Activity result = startedFrom(wallet);
        assertEquals("支付成功", text(result.getWindow().getDecorView(), R.id.order_complete_msg));
        // 100 − 35 = 65 left, and status 1 with pay_status 2 marks the order paid.
        assertEquals(65, Db.d(buyer, "balance"), 0.001);
        assertEquals(1, Db.i(order, "status"));
        assertEquals(2, Db.i(order, "pay_status"));
    }

    @Test
    public void listsOrdersOpensOneCancelsItAndDeletesAnother() {
        // A used coupon tied to the unpaid order; cancelling must give it back, turning is_use
        // from 1 to 0.
        JsonObject coupon = insert("coupon", "shop_id", id(shop), "name", "满30减5", "money", "5.00", "min_money", "30.00");
        JsonObject held = insert("user_coupon", "uid", id(buyer), "coupon_id", id(coupon), "shop_id", id(shop), "is_use", 1);
        JsonObject unpaid = order(0, "35.00");
        unpaid.addProperty("coupon", id(held));
        // A second order at status 4, which the list offers to delete.
        JsonObject done = order(4, "20.00");
        Activity list = start(MyOrdersActivity.class, orders(OrderStatus.All));
        // The wait covers the second row and the unpaid status label, so both orders are bound
        // before tapping.
        until("the orders", () -> withText(list, Db.s(done, "order_sn")) != null && withText(list, "待付款") != null);

        tapRow(withText(list, Db.s(unpaid, "order_sn")));
        Activity detail = next(list);
        until("the detail", () -> Db.s(unpaid, "order_sn").equals(text(detail.getWindow().getDecorView(), R.id.order_num)));
        assertEquals("35.00", text(detail.getWindow().getDecorView(), R.id.price_decimal_text));
        // Cancelling asks for a reason on its own screen; an empty reason gets a toast and the
        // screen stays.
        tap(detail.findViewById(R.id.cancel_order));
        tapDialog("取消订单");
        Activity reason = next(detail);
        tap(reason.findViewById(R.id.next_step_btn));
        assertEquals("请输入取消原因", toast());
        type(reason, R.id.input_text, "不想要了");
        tap(reason.findViewById(R.id.next_step_btn));
        // Status 5, with the typed reason stored in note and the coupon released.
        held("the cancel", () -> Db.i(unpaid, "status") == 5);
        assertEquals("不想要了", Db.s(unpaid, "note"));
        assertEquals(0, Db.i(held, "is_use"));

        // Deleting sets user_del on the row instead of removing it, and the list drops the row.
        tapIn(list, Db.s(done, "order_sn"), R.id.delete_order);
        tapDialog("确定");
        held("the deletion", () -> Db.i(done, "user_del") == 1);
        until("the row gone", () -> withText(list, Db.s(done, "order_sn")) == null);
    }

    @Test
    public void confirmingReceiptWantsTheLoginPasswordAndPaysTheSeller() {
        // Status 2 is shipped; confirming receipt wants the login password, tried empty, wrong,
        // then right.
        JsonObject shipped = order(2, "60.00");
        Activity list = start(MyOrdersActivity.class, orders(OrderStatus.WAIT_DELIVERY));
        until("the order", () -> withText(list, Db.s(shipped, "order_sn")) != null);
        tapIn(list, Db.s(shipped, "order_sn"), R.id.receive_order);
        tapDialog("确认收货");
        password("");
        assertEquals("请验证您的登录密码", toast());
        password("nope");
        assertEquals("您输入的密码不正确", toast());
        password("secret1");
        // Status 3 after receipt; the owner's balance gains the whole 60 and a shop finance row of
        // 60.00 is logged.
        held("the receipt", () -> Db.i(shipped, "status") == 3);
        assertEquals(60, Db.d(owner, "balance"), 0.001);
        assertEquals("60.00", Db.s(server.db.first("finance", f -> Db.i(f, "uid") == id(owner) && Db.i(f, "is_shop") == 1), "money"));
    }

    @Test
    public void buyerAsksToReturnGoodsWithAReason() {
        JsonObject shipped = order(2, "100.00");
        Activity list = start(MyOrdersActivity.class, orders(OrderStatus.WAIT_DELIVERY));
        until("the order", () -> withText(list, Db.s(shipped, "order_sn")) != null);
        tapIn(list, Db.s(shipped, "order_sn"), R.id.reject_receiver_order);
        tapDialog("拒绝收货");
        Activity step = next(list);
        // type_1 leads to the reason screen, which offers the whole 100.00 as the amount to
        // return.
        tap(step.findViewById(R.id.type_1_container));
        Activity reason = next(step);
        assertEquals("100.00", text(reason.getWindow().getDecorView(), R.id.return_amount_text));
        tap(reason.findViewById(R.id.confirm_btn));
        assertEquals("请选择退款原因", toast());
        tap(reason.findViewById(R.id.reason_layout));
        // Index 2 of the reason picker is chosen; the order's note later holds that reason in
        // brackets ahead of the brief text.
        pick(2);
        type(reason, R.id.brief_text, "包装破损");
        tap(reason.findViewById(R.id.confirm_btn));
        Activity done = startedFrom(reason);
        assertEquals("您已成功提交退款您申请", text(done.getWindow().getDecorView(), R.id.order_complete_msg));

        // The refund row starts at status 0 for the full amount, the order moves to 6, and the
        // owner gets a message of type refund.
        JsonObject refund = server.db.first("refund", r -> Db.i(r, "order_id") == id(shipped));
        assertEquals(0, Db.i(refund, "status"));
        assertEquals("100.00", Db.s(refund, "refund_money"));
        assertEquals(6, Db.i(shipped, "status"));
        assertEquals("[不想要了]包装破损", Db.s(shipped, "note"));
        assertEquals("refund", Db.s(server.db.first("message", m -> Db.i(m, "uid") == id(owner)), "type"));
    }

    @Test
    public void buyerSendsTheGoodsBackAndTheSellerRefunds() {
        // An 80.00 refund at status 1 on a 100.00 order, with the seller's agreement as the newest
        // timeline line.
        JsonObject order = refunding(1, "80.00");
        Activity detail = buyerRefund(order, "卖家同意退货，请寄回商品", R.id.fill_express_text);
        tap(detail.findViewById(R.id.fill_express_text));
        tapDialog("确定");
        Activity express = next(detail);
        // Logistics rows are added after the express screen opens; the picker is filled when its
        // field is tapped, and index 1 is the second row inserted.
        insert("logistics", "logistics", "顺丰速运");
        insert("logistics", "logistics", "中通快递");
        tap(express.findViewById(R.id.express_name_rl));
        pick(1);
        type(express, R.id.express_num_et, "ZT123456");
        tap(express.findViewById(R.id.confirm_btn));
        JsonObject refund = server.db.first("refund", r -> true);
        // Status 3 marks the goods sent back, with the chosen company stored on the refund.
        held("the return shipped", () -> Db.i(refund, "status") == 3);
        assertEquals("中通快递", Db.s(refund, "logistics_name"));

        // sellerRefund logs in the owner; agreeing moves the refund to status 5.
        Activity sellerDetail = sellerRefund(order, R.id.agree_refund_money);
        tap(sellerDetail.findViewById(R.id.agree_refund_money));
        tapDialog("同意");
        held("the refund", () -> Db.i(refund, "status") == 5);
        // The buyer gets the 80 back, and the owner's balance ends at 20, which equals 100.00
        // minus the 80 refunded.
        assertEquals(80, Db.d(buyer, "balance"), 0.001);
        assertEquals(20, Db.d(owner, "balance"), 0.001);
        // Log the buyer back in to see the closing timeline line and the delete action.
        loggedIn(buyer, "secret1");
        buyerRefund(order, "卖家同意退款，￥80.00已退回买家钱包", R.id.delete_order);
    }

    @Test
    public void sellerRefusesARefundAndTheBuyerAppeals() {
        // Status 3 gives is_refund 1 and refund_type 0, and this refund row is the only one.
        JsonObject order = refunding(3, "35.00");
        JsonObject refund = server.db.first("refund", r -> true);
        Activity detail = sellerRefund(order, R.id.reject_refund_money);
        tap(detail.findViewById(R.id.reject_refund_money));
        tapDialog("拒绝");
        // Rejecting with an empty reason shows a toast and leaves the refund as it was.
        assertEquals("请输入拒绝原因", toast());
        tap(detail.findViewById(R.id.reject_refund_money));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.input_text)).setText("商品已使用");
        tapDialog("拒绝");
        // Status 4 is the refusal; the buyer then sees the reason on the timeline and may appeal,
        // which sets appeal 1.
        held("the refusal", () -> Db.i(refund, "status") == 4);

        loggedIn(buyer, "secret1");
        Activity mine = buyerRefund(order, "卖家拒绝退款：商品已使用", R.id.appeal_order);
        tap(mine.findViewById(R.id.appeal_order));
        tapDialog("申诉");
        held("the appeal", () -> Db.i(refund, "appeal") == 1);
    }

    @Test
    public void sellerChangesThePriceShipsAndTheBuyerTracksIt() {
        // The unpaid order takes its order_sn from Pay.open, so its pay row carries the same
        // number as pay_sn.
        JsonObject unpaid = order(0, "35.00");
        JsonObject paid = order(1, "60.00");
        loggedIn(owner, "seller2");
        Activity waiting = fromDashboard(R.id.to_do_layout);
        until("the unpaid order", () -> withText(waiting, Db.s(unpaid, "order_sn")) != null);
        tapIn(waiting, Db.s(unpaid, "order_sn"), R.id.rewrite_money);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.total_amount_num)).setText("28");
        // The new price of 28 must reach both the order's pay_money and the amount of the matching
        // pay row.
        tapDialog("确定");
        held("the new price", () -> "28.00".equals(Db.s(unpaid, "pay_money")));
        assertEquals(28, Db.d(server.db.first("pay", p -> Db.s(p, "pay_sn").equals(Db.s(unpaid, "order_sn"))), "amount"), 0.001);

        Activity toShip = fromDashboard(R.id.to_ship_layout);
        until("the paid order", () -> withText(toShip, Db.s(paid, "order_sn")) != null);
        tapIn(toShip, Db.s(paid, "order_sn"), R.id.delivery_order);
        tapDialog("发货");
        // Shipping opens the express screen, which refuses to confirm before a company is chosen.
        Activity express = next(toShip);
        tap(express.findViewById(R.id.confirm_btn));
        assertEquals("请选择物流公司", toast());
        insert("logistics", "logistics", "顺丰速运");
        insert("logistics", "logistics", "中通快递");
        tap(express.findViewById(R.id.express_name_rl));
        pick(1);
        type(express, R.id.express_num_et, "ZT123456");
        tap(express.findViewById(R.id.confirm_btn));
        // Status 2 after shipping, and the buyer gets a message of type logistic.
        held("the shipping", () -> Db.i(paid, "status") == 2);
        assertEquals("logistic", Db.s(server.db.first("message", m -> Db.i(m, "uid") == id(buyer)), "type"));

        loggedIn(buyer, "secret1");
        Activity list = start(MyOrdersActivity.class, orders(OrderStatus.WAIT_DELIVERY));
        until("the order", () -> withText(list, Db.s(paid, "order_sn")) != null);
        tapIn(list, Db.s(paid, "order_sn"), R.id.view_deliver);
        Activity track = next(list);
        // The tracking screen shows the company and the number the seller entered.
        until("the logistics", () -> "中通快递".equals(text(track.getWindow().getDecorView(), R.id.tv_express)));
        assertEquals("ZT123456", text(track.getWindow().getDecorView(), R.id.express_id));
        assertEquals("运输中", text(track.getWindow().getDecorView(), R.id.express_status));
    }

    @Test
    public void reviewsAnOrderAppendsAndViewsTheReview() {
        // Status 3 orders appear under FINISH; reviewing moves the order to 4.
        JsonObject received = order(3, "40.00");
        Activity list = start(MyOrdersActivity.class, orders(OrderStatus.FINISH));
        until("the order", () -> withText(list, Db.s(received, "order_sn")) != null);
        tapIn(list, Db.s(received, "order_sn"), R.id.review_order);
        Activity review = next(list);
        type(review, R.id.eva_desc, "很好用");
        // This opinion button stores goods_score 1, and the rating bar's 4 becomes desc_score.
        tap(review.findViewById(R.id.middle_opinion));
        ((RatingBar) review.findViewById(R.id.describe_mark)).setRating(4);
        tap(review.findViewById(R.id.next_step_btn));
        held("the review", () -> Db.i(received, "status") == 4);
        JsonObject comment = server.db.first("comment", c -> true);
        assertEquals("很好用", Db.s(comment, "comment"));
        assertEquals(1, Db.i(comment, "goods_score"));
        assertEquals(4, Db.d(comment, "desc_score"), 0.001);

        Activity all = start(MyOrdersActivity.class, orders(OrderStatus.All));
        until("the order", () -> withText(all, Db.s(received, "order_sn")) != null);
        // Appending sets is_comment 1 on the order; the view screen then shows both texts.
        tapIn(all, Db.s(received, "order_sn"), R.id.more_review);
        Activity append = next(all);
        type(append, R.id.eva_desc, "用了一个月还不错");
        tap(append.findViewById(R.id.next_step_btn));
        held("the appended review", () -> Db.i(received, "is_comment") == 1);

        tapIn(all, Db.s(received, "order_sn"), R.id.view_review);
        Activity view = next(all);
        until("the review shown", () -> withText(view, "很好用") != null && withText(view, "用了一个月还不错") != null);
    }

    /** A review whose picture can't be sent: the wait ends, the failure shows, and no review is sent. */
    @Test
    public void aReviewWhosePictureFailsToUploadEndsTheWait() {
        JsonObject received = order(3, "40.00");
        Activity list = start(MyOrdersActivity.class, orders(OrderStatus.FINISH));
        until("the order", () -> withText(list, Db.s(received, "order_sn")) != null);
        tapIn(list, Db.s(received, "order_sn"), R.id.review_order);
        AddEvaluateActivity review = next(list);
        // The review screen is handed a picture whose file was never created in the cache
        // directory, so its upload must fail.
        review.onActivityResult(Collections.singletonList(new File(review.getCacheDir(), "gone.jpg").getPath()));
        tap(review.findViewById(R.id.next_step_btn));
        until("the failure", () -> "图片上传失败".equals(toast()));
        // After the failure no progress layer may remain and no comment row is written.
        assertNull(find(review.getWindow().getDecorView(), v -> v.getId() == R.id.base_state_progress));
        assertTrue(server.db.all("comment").isEmpty());
    }

    /** A group-buy order waiting for payment: its detail says whether the group has started, and its goods open. */
    @Test
    public void aGroupBuyOrderShowsWhetherItsGroupStartedAndOpensItsGoods() {
        JsonObject order = unionOrder();
        // Opened directly by intent with the status and the order id that the list would pass.
        Activity detail = start(MyOrderDetailActivity.class, new Intent(app(), MyOrderDetailActivity.class)
                .putExtra("order_status", OrderStatus.WAIT_PAY).putExtra("order_id", id(order)));
        until("the order", () -> withText(detail, Db.s(order, "order_sn")) != null);
        assertEquals("未开团", text(detail, R.id.status_text));
        openGoods(detail);
    }

    /** The seller opens the goods of a group-buy order from its detail: the wait ends with the answer. */
    @Test
    public void sellerOpensTheGoodsOfAGroupBuyOrder() {
        JsonObject order = unionOrder();
        // The owner's detail screen takes a ShopOrderStatus where the buyer's took an OrderStatus.
        loggedIn(owner, "seller2");
        Activity detail = start(ShopOrderDetailActivity.class, new Intent(app(), ShopOrderDetailActivity.class)
                .putExtra("order_status", ShopOrderStatus.WAIT_PAY).putExtra("order_id", id(order)));
        until("the order", () -> withText(detail, Db.s(order, "order_sn")) != null);
        openGoods(detail);
    }

    // helpers: data

    private static JsonObject spec(int id, String value, double price) {
        // The caller chooses the spec id so that cart lines can point at it through specprice_id.
        JsonObject spec = new JsonObject();
        spec.addProperty("id", id);
        spec.addProperty("spec1_value", value);
        spec.addProperty("price", price);
        return spec;
    }

    private static JsonObject goods(JsonObject shop, String name, double price, double freight, int min, int increase,
                                    JsonObject... specs) {
        JsonArray specInfo = new JsonArray();
        // Specs go into spec_info as an array; with none, cart lines use spec id 0.
        for (JsonObject spec : specs) specInfo.add(spec);
        // min_sellnum and increase set the cart's minimum and step, and freight counts once per
        // goods in the checkout total.
        return insert("goods", "shop_id", id(shop), "goods_name", name, "price", price, "freight", freight,
                "min_sellnum", min, "increase", increase, "status", 1, "spec_info", specInfo);
    }

    private JsonObject cartLine(JsonObject goods, int specId, int num) {
        // Lines start unticked, so totals count nothing until a test ticks them.
        return insert("cart", "uid", id(buyer), "goods_id", id(goods), "specprice_id", specId, "num", num, "is_select", false);
    }

    private JsonObject order(int status, String money) {
        JsonObject line = new JsonObject();
        // Each order gets its own goods row priced at the order's money, so detail screens have
        // real goods to open.
        line.addProperty("goods_id", id(goods(shop, "刹车片", Double.parseDouble(money), 0, 1, 1)));
        line.addProperty("goods_name", "刹车片");
        line.addProperty("goods_price", money);
        line.addProperty("num", 1);
        line.addProperty("type", "common");
        JsonArray lines = new JsonArray();
        lines.add(line);
        // pay_status is 2 for any status above 0 and 0 for unpaid; every discount is zero, so
        // pay_money equals goods_amount.
        JsonObject order = insert("order", "uid", id(buyer), "shop_id", id(shop), "shop_name", "好车配件", "type", "common",
                "status", status, "pay_status", status == 0 ? 0 : 2, "goods_amount", money, "delivery_fee", "0.00",
                "coupon_money", "0.00", "integral_reduce", "0.00", "pay_money", money, "presell", "0",
                "add_time", Backend.now(), "consignee", "张三", "mobile", "13800000001", "address", "人民路1号", "order_goods", lines);
        JsonObject target = new JsonObject();
        // order_ids names this order as the one that paying the pay record settles.
        target.add("order_ids", Backend.GSON.toJsonTree(new int[]{id(order)}));
        // Unpaid orders take the sn that Pay.open returns, so paying in the app matches this
        // order; others get S100 followed by the id, e.g. S1003 for id 3.
        order.addProperty("order_sn", status == 0 ? Pay.open(server, id(buyer), "order", Double.parseDouble(money), target) : "S100" + id(order));
        // Statuses 2 and up get a ship time.
        if (status >= 2) order.addProperty("ship_time", Backend.now());
        return order;
    }

    /** An unpaid group-buy order of 100.00 whose deal is gone, so its group has not started. */
    private JsonObject unionOrder() {
        JsonObject order = order(0, "100.00");
        // Both the order and its only line are marked union, and the line points at union goods 9.
        order.addProperty("type", "union");
        order.getAsJsonArray("order_goods").get(0).getAsJsonObject().addProperty("type", "union");
        order.getAsJsonArray("order_goods").get(0).getAsJsonObject().addProperty("union_goods_id", 9);
        return order;
    }

    /** A paid order of 100.00 whose refund of `money` is in that RefundStatus, with its application logged. */
    private JsonObject refunding(int refundStatus, String money) {
        JsonObject order = order(6, "100.00");
        // refundStatus 1 gives is_refund 2 and refund_type 1; refundStatus 3 gives is_refund 1 and
        // refund_type 0.
        order.addProperty("is_refund", refundStatus < 3 ? 2 : 1);
        insert("refund", "order_id", id(order), "refund_type", refundStatus < 3 ? 1 : 0, "status", refundStatus,
                "refund_money", money, "add_time", Backend.now());
        // The application line is dated 60 seconds before the refund row.
        insert("refund_log", "order_id", id(order), "add_time", Backend.now() - 60, "note", "买家申请退款", "img", "");
        // Only status 1 adds the seller's agreement line, which buyerRefund waits to see in the
        // timeline.
        if (refundStatus == 1) insert("refund_log", "order_id", id(order), "add_time", Backend.now(), "note", "卖家同意退货，请寄回商品", "img", "");
        return order;
    }

    private static Intent orders(java.io.Serializable status) {
        // REFUNDING and any value that is not an OrderStatus, such as a ShopOrderStatus, open
        // RefundOrdersActivity; every other OrderStatus opens MyOrdersActivity.
        return new Intent(app(), status instanceof OrderStatus && status != OrderStatus.REFUNDING ? MyOrdersActivity.class
                : RefundOrdersActivity.class).putExtra("order_status", status);
    }

    // helpers: screens

    /** The activity the store dashboard opens from that entry (it takes taps once it has the shop). */
    private Activity fromDashboard(int entry) {
        // The balance extra is passed as 0d so that it goes in as a double.
        Activity dashboard = start(ShopManagerActivity.class, new Intent(app(), ShopManagerActivity.class)
                .putExtra("shop_id", id(shop)).putExtra("balance", 0d));
        // The tap is retried on every poll because early taps are ignored until the shop has
        // loaded; the loop stops at the first activity started.
        until("the dashboard", () -> {
            tap(dashboard.findViewById(entry));
            return shadowOf(dashboard).peekNextStartedActivity() != null;
        });
        return next(dashboard);
    }

    /** The buyer's detail of the refunding order, once it shows that line of its timeline and the action. */
    private Activity buyerRefund(JsonObject order, String line, int action) {
        Activity refunds = start(RefundOrdersActivity.class, orders(OrderStatus.REFUNDING));
        until("the refund", () -> withText(refunds, Db.s(order, "order_sn")) != null);
        tapRow(withText(refunds, Db.s(order, "order_sn")));
        Activity detail = next(refunds);
        // The timeline line, the order number and the action's visibility must all hold at once
        // before the detail is returned.
        until("the timeline, the order and its action", () -> withText(detail, line) != null
                && withText(detail, Db.s(order, "order_sn")) != null && detail.findViewById(action).isShown());
        return detail;
    }

    /** The seller's detail of the refunding order, opened from the dashboard once the action shows. */
    private Activity sellerRefund(JsonObject order, int action) {
        loggedIn(owner, "seller2");
        Activity sold = fromDashboard(R.id.returning_layout);
        until("the refund", () -> withText(sold, Db.s(order, "order_sn")) != null);
        tapRow(withText(sold, Db.s(order, "order_sn")));
        Activity detail = next(sold);
        // The action view may still be null early, hence the null check before isShown.
        until("the actions and the order", () -> detail.findViewById(action) != null && detail.findViewById(action).isShown()
                && withText(detail, Db.s(order, "order_sn")) != null);
        return detail;
    }

    /** The activity `from` started once something has been started. */
    private static Activity startedFrom(Activity from) {
        // peek leaves the started intent in place for next to take.
        until("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Waits until the server's data shows the condition, read between its requests. */
    private static void held(String what, BooleanSupplier condition) {
        until(what, () -> {
            // Reading under the db's monitor keeps a condition over several fields from seeing
            // only part of one request's writes.
            synchronized (server.db) {
                return condition.getAsBoolean();
            }
        });
    }

    private static void scrollTo(ListView list, int position) {
        // setSelection only asks for a scroll; idling the main looper for 100 ms lets layout bind
        // the row.
        list.setSelection(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The view of that id in the row (or box) that holds the view. */
    private static View inRow(View view, int id) {
        while (view.findViewById(id) == null) view = (View) view.getParent();
        // Returns the match under the nearest ancestor that holds the id, so this row wins over
        // other rows with the same id.
        return view.findViewById(id);
    }

    /** Taps the list row holding the view. */
    private static void tapRow(View view) {
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        // Idles a second first, past the double-tap guard that tap also waits out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A row with its own click listener handles performClick; otherwise the list fires an item
        // click with the row's position and an id of 0.
        if (!view.performClick()) list.performItemClick(view, list.getPositionForView(view), 0);
        idle();
    }

    /** Taps the order's goods: they open, and the loading layer over the order is gone. */
    private static void openGoods(Activity detail) {
        tap(((ViewGroup) detail.findViewById(R.id.goods_container)).getChildAt(0));
        until("the goods", () -> shadowOf(detail).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent just waited for, which must name
        // GoodsDetailActivity.
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(find(detail.getWindow().getDecorView(), v -> v.getId() == R.id.base_state_progress));
    }

    /** Types into the password box shown last and confirms. */
    private static void password(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input_pass_text)).setText(password);
        // The latest dialog must be the password box, and its own confirm button submits it.
        tap(dialog.findViewById(R.id.confirm_btn));
    }

    /** Chooses the item at that index in the picker shown last. */
    private static void pick(int index) {
        // The picker may be built after the tap, so wait for it before setting its value.
        until("the picker", () -> find(dialog(), NumberPicker.class) != null);
        // NumberPicker.setValue changes the index without calling the change listener; confirming
        // the dialog reads the value.
        find(dialog(), NumberPicker.class).setValue(index);
        tapDialog("确定");
    }

    /** Taps the view of that id in the row (or box) that shows the text. */
    private static void tapIn(Activity activity, String text, int id) {
        View view = withText(activity, text);
        // Fails with the missing text rather than with a null pointer.
        if (view == null) throw new AssertionError("nothing shows " + text);
        while (view.findViewById(id) == null) view = (View) view.getParent();
        // Climbs from the text's view to the first ancestor that holds the id.
        tap(view.findViewById(id));
    }

    /** A tap, past the app's guard against double taps. */
    private static void tap(View view) {
        // Idling a second first lets the double-tap guard expire; idle() afterwards runs what the
        // click posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** Taps the button with that label in the dialog shown last. */
    private static void tapDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the dialog's whole decor view, so a button anywhere in it is found.
        TextView button = withText(dialog.getWindow().getDecorView(), label);
        if (button == null) throw new AssertionError("the dialog has no " + label);
        tap(button);
    }

    @Test
    @Config(qualifiers = "+de-rDE")
    public void totalsTheCartWhereTheDecimalMarkIsAComma() {
        // One line ticked by select-all: 2 × 20 = 40, shown with the German decimal comma.
        cartLine(goods(shop, "刹车片", 20, 5, 1, 1), 0, 2);
        Activity cart = start(CartActivity.class);
        until("the cart", () -> withText(cart, "刹车片") != null);
        tap(cart.findViewById(R.id.balance_all_check_layout));
        assertEquals("40,00", text(cart.getWindow().getDecorView(), R.id.total_amount_integer));
    }

    @Test
    @Config(qualifiers = "+de-rDE")
    public void aPhoneInGermanAsksARefundOfAnUnshippedOrder() {
        // Status 1 is paid and not yet shipped; the refund stored by the server still reads 100.00
        // with a dot, whatever the locale.
        JsonObject paid = order(1, "100.00");
        Activity list = start(MyOrdersActivity.class, orders(OrderStatus.WAIT_DELIVER));
        until("the order", () -> withText(list, Db.s(paid, "order_sn")) != null);
        tapIn(list, Db.s(paid, "order_sn"), R.id.refund_order);
        tapDialog("退货");
        Activity step = next(list);
        // type_2 leads to the reason screen; index 0 picks the first reason, and no brief is
        // typed.
        tap(step.findViewById(R.id.type_2_container));
        Activity reason = next(step);
        tap(reason.findViewById(R.id.reason_layout));
        pick(0);
        tap(reason.findViewById(R.id.confirm_btn));
        startedFrom(reason);
        assertEquals("100.00", Db.s(server.db.first("refund", r -> Db.i(r, "order_id") == id(paid)), "refund_money"));
    }
}
