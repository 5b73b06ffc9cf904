/* Part of the backend replacement (see Backend): wallet: bills, earnings, withdrawals, bank cards, top-up. */
package com.galmevex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Wallet {
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy年MM月");
    /** FinanceType codes. */
    private static final int RECHARGE = 0, WITHDRAW = 1;

    private Wallet() {
    }

    static void register(Backend b) {
        // Bills: the ledger rows of one role (user_type 0 user, 1 shop), newest first, paged by row; the rows of a
        // page are grouped by month (the app merges a month cut by the page end).
        b.route("/api/finance/getList", r -> {
            int uid = r.uid();
            int isShop = r.num("user_type", 0);
            List<JsonObject> rows = newestFirst(b.db.where("finance", f -> Db.i(f, "uid") == uid && Db.i(f, "is_shop") == isShop));
            JsonObject page = Backend.page(rows, r);
            Map<String, JsonArray> months = new LinkedHashMap<>();
            for (JsonElement element : page.getAsJsonArray("data")) {
                JsonObject f = element.getAsJsonObject();
                double money = Db.d(f, "money");
                JsonObject item = new JsonObject();
                item.addProperty("add_time", Db.i(f, "add_time"));
                item.addProperty("money", (money > 0 ? "+" : "") + String.format("%.2f", money));
                item.addProperty("note", Db.s(f, "note"));
                months.computeIfAbsent(month(Db.i(f, "add_time")), k -> new JsonArray()).add(item);
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> month : months.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("month", month.getKey());
                group.add("financeLists", month.getValue());
                groups.add(group);
            }
            page.add("data", groups);
            return page;
        });
        b.route("/api/finance/getApplyList", r -> {
            int uid = r.uid();
            return Backend.page(newestFirst(b.db.where("withdraw", w -> Db.i(w, "uid") == uid)), r);
        });
        // A withdrawal takes the money off the balance at once; staff then review and pay it (status 0 → 1 → 2).
        b.route("/api/finance/addApply", r -> {
            JsonObject user = r.user();
            double money = Math.round(r.dbl("money") * 100) / 100.0;
            String type = r.str("type");
            if (money <= 0) throw new Backend.Fail("提现金额大于零");
            if (money > Db.d(user, "balance")) throw new Backend.Fail("提现金额大于您的余额");
            if (!Arrays.asList("alipay", "wxpay", "bank").contains(type)) throw new Backend.Fail("请选择你要提现的账户类型！");
            if (!r.has("realname")) throw new Backend.Fail("请输入真实姓名");
            if ("bank".equals(type) && !r.has("bane_name")) throw new Backend.Fail("请输入与开户行");
            if (!r.has("account")) throw new Backend.Fail("请输入提现账号");
            user.addProperty("balance", Math.round((Db.d(user, "balance") - money) * 100) / 100.0);
            JsonObject apply = new JsonObject();
            apply.addProperty("uid", Db.i(user, "id"));
            apply.addProperty("money", String.format("%.2f", money));
            apply.addProperty("type", type);
            apply.addProperty("bane_name", r.str("bane_name"));
            apply.addProperty("realname", r.str("realname"));
            apply.addProperty("account", r.str("account"));
            apply.addProperty("status", 0);
            apply.addProperty("note", "");
            apply.addProperty("add_time", Backend.now());
            b.db.insert("withdraw", apply);
            Pay.finance(b, Db.i(user, "id"), WITHDRAW, -money, "提现", 0);
            return new Backend.Ok(null, "提现申请已提交，请等待审核");
        });
        // Paid orders of the caller's shop not yet received by the buyer: credited to the shop at receipt.
        b.route("/api/finance/orderMoney", r -> {
            int uid = r.uid();
            JsonObject shop = b.db.first("shop", s -> Db.i(s, "uid") == uid);
            double money = 0;
            for (JsonObject order : b.db.where("order", o -> shop != null && Db.i(o, "shop_id") == Db.i(shop, "id")
                    && (Db.i(o, "status") == 1 || Db.i(o, "status") == 2))) {
                money += Db.d(order, "pay_money");
            }
            JsonObject data = new JsonObject();
            data.addProperty("money", Math.round(money * 100) / 100.0);
            return data;
        });
        b.route("/api/user/getBankList", r -> {
            int uid = r.uid();
            return Backend.page(b.db.where("bank", c -> Db.i(c, "uid") == uid), r);
        });
        b.route("/api/user/addBank", r -> {
            int uid = r.uid();
            for (String field : new String[]{"name", "id_no", "bank_no", "bank_name", "mobile", "province", "city",
                    "idcard_pic1", "idcard_pic2", "idcard_pic3", "bankcard_pic"}) {
                if (!r.has(field)) throw new Backend.Fail("请填写完整的银行卡信息");
            }
            String bankNo = r.str("bank_no");
            if (b.db.first("bank", c -> Db.i(c, "uid") == uid && bankNo.equals(Db.s(c, "bank_no"))) != null) {
                throw new Backend.Fail("该银行卡已添加");
            }
            JsonObject card = new JsonObject();
            card.addProperty("uid", uid);
            for (String field : new String[]{"name", "id_no", "bank_no", "bank_name", "mobile", "province", "city",
                    "idcard_pic1", "idcard_pic2", "idcard_pic3", "bankcard_pic"}) {
                card.addProperty(field, r.str(field));
            }
            card.addProperty("bankimage", "");
            card.addProperty("cardtype", "");
            card.addProperty("add_time", Backend.now());
            b.db.insert("bank", card);
            return new Backend.Ok(null, "添加成功");
        });
        // A top-up is a payment only Alipay/WeChat can pay; once paid it credits the balance.
        b.route("/api/user/recharge", r -> {
            int uid = r.uid();
            double money = Math.round(r.dbl("money") * 100) / 100.0;
            if (money <= 0) throw new Backend.Fail("请输入充值金额");
            JsonObject data = new JsonObject();
            data.addProperty("pay_sn", Pay.open(b, uid, "recharge", money, new JsonObject()));
            return data;
        });
        Pay.onPaid(b, "recharge", pay -> {
            JsonObject user = b.db.get("user", Db.i(pay, "uid"));
            user.addProperty("balance", Math.round((Db.d(user, "balance") + Db.d(pay, "amount")) * 100) / 100.0);
            Pay.finance(b, Db.i(user, "id"), RECHARGE, Db.d(pay, "amount"), "钱包充值", 0);
        });
        // Earnings: money that came in (all but top-ups), yesterday's and all of it.
        b.route("/api/user/getEarningList", r -> {
            int uid = r.uid();
            LocalDate yesterday = LocalDate.now().minusDays(1);
            double day = 0, sum = 0;
            for (JsonObject f : b.db.where("finance", f -> Db.i(f, "uid") == uid && Db.d(f, "money") > 0
                    && Db.i(f, "type") != RECHARGE)) {
                sum += Db.d(f, "money");
                if (date(Db.i(f, "add_time")).equals(yesterday)) day += Db.d(f, "money");
            }
            JsonObject data = new JsonObject();
            data.addProperty("yesterday_money", String.format("%.2f", day));
            data.addProperty("sum_money", String.format("%.2f", sum));
            return data;
        });
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject row) -> Db.i(row, "add_time")).thenComparingInt(row -> Db.i(row, "id")).reversed());
        return rows;
    }

    private static LocalDate date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String month(long seconds) {
        return MONTH.format(date(seconds));
    }
}
