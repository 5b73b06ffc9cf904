/*
 * Part of the backend replacement (see Backend): payments by pay_sn, the wallet ledger and the users' messages, which
 * every area writes. A module opens a payment for what it sells and says, with onPaid, what paying it does.
 */
package com.galmevex.server;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

public final class Pay {
    private Pay() {
    }

    /** Opens a payment of `amount` by the user for `itemType` (order, unionorder, topic, shop); gives its pay_sn. */
    public static String open(Backend b, int uid, String itemType, double amount, JsonObject target) {
        JsonObject pay = new JsonObject();
        pay.addProperty("uid", uid);
        pay.addProperty("item_type", itemType);
        pay.addProperty("amount", amount);
        pay.addProperty("paid", 0);
        pay.add("target", target);
        b.db.insert("pay", pay);
        pay.addProperty("pay_sn", String.format("P%d%06d", Backend.now(), Db.i(pay, "id")));
        return Db.s(pay, "pay_sn");
    }

    /** What paying a payment of that item type does (the pay row, with its "target", is handed on). */
    public static void onPaid(Backend b, String itemType, Consumer<JsonObject> hook) {
        b.paidHooks.put(itemType, hook);
    }

    /** A move of the user's money: positive in, negative out; type as the app's FinanceType. */
    public static void finance(Backend b, int uid, int type, double money, String note, int isShop) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("type", type);
        row.addProperty("money", String.format("%.2f", money));
        row.addProperty("note", note);
        row.addProperty("is_shop", isShop);
        row.addProperty("add_time", Backend.now());
        b.db.insert("finance", row);
    }

    /** A message to the user; type as the app's MessageType (sys, order, logistic, refund). */
    public static void message(Backend b, int uid, String type, String title, String content, int orderId, int isShop) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("type", type);
        row.addProperty("title", title);
        row.addProperty("subtitle", content.length() > 30 ? content.substring(0, 30) : content);
        row.addProperty("content", content);
        row.addProperty("order_id", orderId);
        row.addProperty("is_shop", isShop);
        row.addProperty("is_read", false);
        row.addProperty("add_time", Backend.now());
        b.db.insert("message", row);
    }

    static void register(Backend b) {
        b.route("/api/pay/payByBalance", r -> {
            JsonObject user = r.user();
            String sn = r.str("pay_sn");
            JsonObject pay = b.db.first("pay", p -> sn.equals(Db.s(p, "pay_sn")) && Db.i(p, "uid") == Db.i(user, "id"));
            if (pay == null || !Db.s(pay, "item_type").equals(r.str("item_type"))) throw new Backend.Fail("支付单不存在");
            if (Db.i(pay, "paid") == 1) throw new Backend.Fail("该订单已支付");
            double amount = Db.d(pay, "amount");
            if (Db.d(user, "balance") < amount) throw new Backend.Fail("余额不足");
            user.addProperty("balance", Math.round((Db.d(user, "balance") - amount) * 100) / 100.0);
            pay.addProperty("paid", 1);
            pay.addProperty("pay_type", r.str("pay_type"));
            Consumer<JsonObject> hook = b.paidHooks.get(Db.s(pay, "item_type"));
            if (hook != null) hook.accept(pay);
            return new Backend.Ok(null, "支付成功");
        });
    }
}
