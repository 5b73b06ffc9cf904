/*
 * Part of the backend replacement (see Backend): cart, orders, refunds, logistics.
 * Tables: cart {uid, goods_id, specprice_id (0 = goods without specs), num, is_select}; order (Order + uid, coupon
 * (user_coupon id), integral (points used), user_del / shop_del (deleted by that side), logistics_id / logistics_no /
 * ship_time, finish_time; order_goods inside, OrderGoods + specprice_id); refund {order_id, refund_type, status
 * (RefundStatus), refund_money, appeal, return logistics}; refund_log {order_id, add_time, note, img}; logistics
 * {id, logistics} (seed). Each order is paid under its order_sn (a pay_sn of item "order", target {order_ids}); a cart
 * checkout over several shops also gets one pay_sn for them all. Goods, shops, addresses, coupons and points are read
 * from the rows of their areas (GoodsInfo with spec_info, ShopInfo with uid/username, address, user_coupon and its
 * coupon, user.points, integral_rule.integral_rate).
 */
package com.galmevex.server;

import static com.galmevex.server.Backend.money;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {
    private static final String[] BUYER_STATUS = {"待付款", "待发货", "待收货", "待评价", "已评价", "已取消"};
    private static final String[] SHOP_STATUS = {"待付款", "待发货", "已发货", "已收货", "已完成", "已取消"};
    private static final String[] REFUND_STATUS = {"申请退货", "同意退货", "拒绝退货", "申请退款", "拒绝退款", "退款退货完成"};
    /** FinanceType codes. */
    private static final int ORDER = 2, UNION_DEPOSIT = 21;

    private Orders() {
    }

    static void register(Backend b) {
        cart(b);
        orders(b);
        refunds(b);
        logistics(b);
        Pay.onPaid(b, "order", pay -> paid(b, pay));
        Pay.onPaid(b, "unionorder", pay -> unionPaid(b, pay));
    }

    private static void cart(Backend b) {
        // shops in the order their first line came, goods within a shop likewise
        b.route("/api/cart/getCartList", r -> {
            int uid = r.uid();
            Map<Integer, JsonObject> shops = new LinkedHashMap<>();
            Map<Integer, JsonObject> goodsRows = new LinkedHashMap<>();
            for (JsonObject line : b.db.where("cart", c -> Db.i(c, "uid") == uid)) {
                JsonObject goods = b.db.get("goods", Db.i(line, "goods_id"));
                if (goods == null) continue;
                JsonObject shop = b.db.get("shop", Db.i(goods, "shop_id"));
                JsonObject item = shops.computeIfAbsent(Db.i(goods, "shop_id"), id -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("shop_id", id);
                    o.addProperty("shop_name", shop == null ? "" : Db.s(shop, "shop_name"));
                    o.addProperty("shop_pic", shop == null ? "" : Db.s(shop, "pic"));
                    o.add("goods_list", new JsonArray());
                    return o;
                });
                JsonObject row = goodsRows.computeIfAbsent(Db.i(goods, "id"), id -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("goods_id", id);
                    o.addProperty("goods_name", Db.s(goods, "goods_name"));
                    o.addProperty("goods_img", Db.s(Catalog.listRow(b, goods), "goods_img"));
                    o.addProperty("min_sellnum", Db.i(goods, "min_sellnum"));
                    o.addProperty("increase", Math.max(1, Db.i(goods, "increase")));
                    o.addProperty("freight", money(Db.d(goods, "freight")));
                    o.add("list", new JsonArray());
                    item.getAsJsonArray("goods_list").add(o);
                    return o;
                });
                JsonObject spec = spec(goods, Db.i(line, "specprice_id"));
                JsonObject cartSpec = new JsonObject();
                cartSpec.addProperty("id", Db.i(line, "id"));
                cartSpec.addProperty("specprice_id", Db.i(line, "specprice_id"));
                cartSpec.addProperty("spec1", Db.s(spec, "spec1_value"));
                cartSpec.addProperty("spec2", Db.s(spec, "spec2_value"));
                cartSpec.addProperty("price", money(Db.d(spec, "price")));
                cartSpec.addProperty("num", Db.i(line, "num"));
                cartSpec.addProperty("is_select", line.has("is_select") && line.get("is_select").getAsBoolean());
                row.getAsJsonArray("list").add(cartSpec);
            }
            return new ArrayList<>(shops.values());
        });
        b.route("/api/cart/getShopCartNum", r -> {
            int uid = r.uid();
            JsonObject num = new JsonObject();
            num.addProperty("num", b.db.where("cart", c -> Db.i(c, "uid") == uid).size());
            return num;
        });
        // one line per goods and spec: adding again adds to its count
        b.route("/api/cart/addShopCart", r -> {
            int uid = r.uid();
            JsonObject goods = b.db.get("goods", r.num("goods_id", 0));
            if (goods == null || Db.i(goods, "status") != 1) throw new Backend.Fail("该商品已下架");
            for (String info : r.list("specprice_info")) {
                JsonObject model = Backend.parse(info).getAsJsonObject();
                int specId = Db.i(model, "specprice_id");
                int num = Db.i(model, "num");
                spec(goods, specId);
                if (num <= 0) throw new Backend.Fail("请选择购买数量");
                JsonObject line = b.db.first("cart", c -> Db.i(c, "uid") == uid
                        && Db.i(c, "goods_id") == Db.i(goods, "id") && Db.i(c, "specprice_id") == specId);
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("uid", uid);
                    line.addProperty("goods_id", Db.i(goods, "id"));
                    line.addProperty("specprice_id", specId);
                    line.addProperty("is_select", false);
                    line.addProperty("add_time", Backend.now());
                    b.db.insert("cart", line);
                }
                line.addProperty("num", Db.i(line, "num") + num);
            }
            return new Backend.Ok(null, "添加成功");
        });
        b.route("/api/cart/updateNum", r -> {
            int uid = r.uid();
            for (String info : r.list("cart_info")) {
                JsonObject spec = Backend.parse(info).getAsJsonObject();
                JsonObject line = cartLine(b, uid, Db.s(spec, "id"));
                if (Db.i(spec, "num") <= 0) throw new Backend.Fail("购买数量不能小于1");
                line.addProperty("num", Db.i(spec, "num"));
                line.addProperty("is_select", spec.has("is_select") && spec.get("is_select").getAsBoolean());
            }
            return new Backend.Ok(null, "修改成功");
        });
        b.route("/api/cart/delGoods", r -> {
            int uid = r.uid();
            for (String id : r.ids("shopcart_ids")) b.db.delete("cart", Db.i(cartLine(b, uid, id), "id"));
            return new Backend.Ok(null, "删除成功");
        });
        b.route("/api/cart/clearShopCart", r -> {
            int uid = r.uid();
            for (JsonObject line : b.db.where("cart", c -> Db.i(c, "uid") == uid)) b.db.delete("cart", Db.i(line, "id"));
            return new Backend.Ok(null, "删除成功");
        });
    }

    private static JsonObject cartLine(Backend b, int uid, String id) {
        JsonObject line = id.matches("\\d+") ? b.db.get("cart", Integer.parseInt(id)) : null;
        if (line == null || Db.i(line, "uid") != uid) throw new Backend.Fail("购物车中没有该商品");
        return line;
    }

    /** The goods' spec row (spec_info entry) of that id, or for 0 the goods itself (price, no spec values). */
    private static JsonObject spec(JsonObject goods, int specId) {
        if (specId == 0) return goods;
        if (goods.has("spec_info")) {
            for (JsonElement e : goods.getAsJsonArray("spec_info")) {
                if (Db.i(e.getAsJsonObject(), "id") == specId) return e.getAsJsonObject();
            }
        }
        throw new Backend.Fail("该商品规格已不存在");
    }

    private static void orders(Backend b) {
        b.route("/api/order/addOrderQuick", r -> {
            JsonObject user = r.user();
            JsonObject address = address(b, user, r.num("address_id", 0));
            JsonObject goods = b.db.get("goods", r.num("goods_id", 0));
            if (goods == null || Db.i(goods, "status") != 1) throw new Backend.Fail("该商品已下架");
            JsonArray lines = new JsonArray();
            for (String info : r.list("specprice_info")) {
                JsonObject model = Backend.parse(info).getAsJsonObject();
                lines.add(orderLine(goods, Db.i(model, "specprice_id"), Db.i(model, "num")));
            }
            if (lines.size() == 0) throw new Backend.Fail("请选择商品规格");
            JsonObject order = newOrder(b, user, address, lines);
            checkCoupons(b, user, new JsonObject[]{order}, r.str("coupon_id"));
            usePoints(b, user, new JsonObject[]{order}, r.list("integral_reduce"));
            order.addProperty("remark", r.str("remark"));
            JsonObject data = new JsonObject();
            data.addProperty("order_sn", place(b, user, new JsonObject[]{order}));
            return data;
        });
        // one order per shop of the chosen cart lines, which leave the cart
        b.route("/api/order/addOrder", r -> {
            JsonObject user = r.user();
            int uid = Db.i(user, "id");
            JsonObject address = address(b, user, r.num("address_id", 0));
            Map<Integer, JsonArray> byShop = new LinkedHashMap<>();
            List<JsonObject> cartLines = new ArrayList<>();
            for (String id : r.ids("shopcart_ids")) {
                JsonObject line = cartLine(b, uid, id);
                JsonObject goods = b.db.get("goods", Db.i(line, "goods_id"));
                if (goods == null || Db.i(goods, "status") != 1) throw new Backend.Fail("购物车中有商品已下架");
                byShop.computeIfAbsent(Db.i(goods, "shop_id"), s -> new JsonArray())
                        .add(orderLine(goods, Db.i(line, "specprice_id"), Db.i(line, "num")));
                cartLines.add(line);
            }
            if (byShop.isEmpty()) throw new Backend.Fail("请选择您要购买的商品");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonArray lines : byShop.values()) orders.add(newOrder(b, user, address, lines));
            JsonObject[] all = orders.toArray(new JsonObject[0]);
            checkCoupons(b, user, all, r.str("coupon_id"));
            usePoints(b, user, all, r.list("integral_reduce"));
            for (String info : r.list("remark_info")) {
                if (info.isEmpty()) continue;
                JsonObject remark = Backend.parse(info).getAsJsonObject();
                forShop(all, Db.i(remark, "shop_id")).addProperty("remark", Db.s(remark, "remark"));
            }
            for (JsonObject line : cartLines) b.db.delete("cart", Db.i(line, "id"));
            JsonObject data = new JsonObject();
            data.addProperty("order_sn", place(b, user, all));
            return data;
        });
        b.route("/api/order/getOrderList", r -> {
            JsonObject user = r.user();
            int side = r.num("is_shop", 0);
            String status = r.str("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : mine(b, user, side)) {
                if ("61".equals(status) ? !refunding(b, order) : !status.isEmpty() && Db.i(order, "status") != Integer.parseInt(status)) continue;
                if (r.has("type") && !r.str("type").equals(Db.s(order, "type"))) continue;
                if (r.has("pay_status") && Db.i(order, "pay_status") != r.num("pay_status", 0)) continue;
                rows.add(view(b, order, side));
            }
            return Backend.page(rows, r);
        });
        b.route("/api/order/getReundingOrder", r -> {
            JsonObject user = r.user();
            int side = r.num("is_shop", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : mine(b, user, side)) if (side == 0 ? Db.i(order, "status") == 6 : refunding(b, order)) rows.add(view(b, order, side));
            return Backend.page(rows, r);
        });
        b.route("/api/order/getOrderInfo", r -> {
            JsonObject user = r.user();
            JsonObject order = b.db.get("order", r.num("order_id", 0));
            int side = r.has("is_shop") ? r.num("is_shop", 0) : order != null && Db.i(order, "uid") == Db.i(user, "id") ? 0 : 1;
            return view(b, order(b, user, r.num("order_id", 0), side), side);
        });
        // counts per status for the badges: buyer g0 (common unpaid), 1, 2, 3, 61 (refunding), u0 / u1 (union
        // unpaid / deposit paid); seller 0..5, 6 (every refund), 61 and -1 (all)
        b.route("/api/order/getOrderStatistical", r -> {
            JsonObject user = r.user();
            int side = r.num("is_shop", 0);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String key : side == 1 ? new String[]{"0", "1", "2", "3", "4", "5", "6", "61", "-1"}
                    : new String[]{"g0", "1", "2", "3", "61", "u0", "u1"}) {
                counts.put(key, 0);
            }
            for (JsonObject order : mine(b, user, side)) {
                int status = Db.i(order, "status");
                boolean union = "union".equals(Db.s(order, "type"));
                List<String> keys = new ArrayList<>();
                keys.add(side == 1 ? String.valueOf(status) : status != 0 ? String.valueOf(status)
                        : union ? "u" + Db.i(order, "pay_status") : "g0");
                if (refunding(b, order)) keys.add("61");
                keys.add("-1");
                for (String key : keys) counts.computeIfPresent(key, (k, n) -> n + 1);
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("status", e.getKey());
                row.addProperty("num", e.getValue());
                list.add(row);
            }
            return list;
        });
        b.route("/api/order/changeMoney", r -> {
            JsonObject order = order(b, r.user(), r.num("order_id", 0), 1);
            if (Db.i(order, "status") != 0) throw new Backend.Fail("该订单已付款，不能改价");
            if (r.dbl("pay_money") <= 0) throw new Backend.Fail("请输入正确的价格");
            order.addProperty("pay_money", money(r.dbl("pay_money")));
            for (JsonObject pay : pays(b, Db.i(order, "id"))) {
                double amount = 0;
                for (JsonElement id : pay.getAsJsonObject("target").getAsJsonArray("order_ids")) {
                    amount += Db.d(b.db.get("order", id.getAsInt()), "pay_money");
                }
                pay.addProperty("amount", round(amount));
            }
            return new Backend.Ok(null, "修改成功");
        });
        // each side hides it from its own lists
        b.route("/api/order/deleteOrder", r -> {
            JsonObject user = r.user();
            JsonObject row = b.db.get("order", r.num("order_id", 0));
            int side = row != null && Db.i(row, "uid") == Db.i(user, "id") ? 0 : 1;
            JsonObject order = order(b, user, r.num("order_id", 0), side);
            int status = Db.i(order, "status");
            JsonObject refund = refund(b, order);
            if (status != 4 && status != 5 && !(status == 6 && Db.i(refund, "status") == 5)) throw new Backend.Fail("该订单不能删除");
            order.addProperty(side == 1 ? "shop_del" : "user_del", 1);
            return new Backend.Ok(null, "删除成功");
        });
        b.route("/api/order/updateOrderStatus", r -> {
            JsonObject user = r.user();
            String handle = r.str("handle");
            JsonObject order = order(b, user, r.num("order_id", 0), "shipping".equals(handle) ? 1 : 0);
            int status = Db.i(order, "status");
            switch (handle) {
                case "cancel":
                    if (status != 0) throw new Backend.Fail("该订单不能取消");
                    cancel(b, order, r.str("note"));
                    return new Backend.Ok(null, "取消成功");
                case "shipping":
                    if (status != 1) throw new Backend.Fail("该订单不能发货");
                    if ("union".equals(Db.s(order, "type")) && isStart(b, order) == 0) throw new Backend.Fail("尚未开团，请耐心等待");
                    ship(b, order, r);
                    return new Backend.Ok(null, "发货成功");
                case "finish":
                    if (status != 2) throw new Backend.Fail("该订单不能确认收货");
                    order.addProperty("status", 3);
                    order.addProperty("finish_time", Backend.now());
                    credit(b, order, Db.d(order, "pay_money"), "订单收入");
                    return new Backend.Ok(null, "收货成功");
                case "refund":
                    applyRefund(b, order, r);
                    return new Backend.Ok(null, "退款申请已提交");
                default:
                    throw new Backend.Fail("未知操作");
            }
        });
    }

    /** A new unpaid order of one shop over those lines (not stored yet): amounts, address, buyer and shop. */
    private static JsonObject newOrder(Backend b, JsonObject user, JsonObject address, JsonArray lines) {
        JsonObject first = lines.get(0).getAsJsonObject();
        JsonObject goods = b.db.get("goods", Db.i(first, "goods_id"));
        double amount = 0, freight = 0;
        Map<Integer, Integer> perGoods = new LinkedHashMap<>();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            amount += Db.d(line, "goods_price") * Db.i(line, "num");
            perGoods.merge(Db.i(line, "goods_id"), Db.i(line, "num"), Integer::sum);
        }
        for (Map.Entry<Integer, Integer> e : perGoods.entrySet()) {
            JsonObject g = b.db.get("goods", e.getKey());
            if (e.getValue() < Db.i(g, "min_sellnum")) {
                throw new Backend.Fail(String.format("商品：%s%s件起卖", Db.s(g, "goods_name"), Db.i(g, "min_sellnum")));
            }
            freight += Db.d(g, "freight");
        }
        return unpaidOrder(b, user, Db.i(goods, "shop_id"), "common", address, lines, amount, freight, 0);
    }

    /** A new unpaid order (Order's fields) of the user at that shop, sent to the address; pay_money reckoned. */
    static JsonObject unpaidOrder(Backend b, JsonObject user, int shopId, String type, JsonObject address, JsonArray lines,
                               double amount, double freight, double presell) {
        JsonObject shop = b.db.get("shop", shopId);
        JsonObject order = new JsonObject();
        order.addProperty("uid", Db.i(user, "id"));
        order.addProperty("type", type);
        order.addProperty("status", 0);
        order.addProperty("pay_status", 0);
        order.addProperty("pay_type", "");
        order.addProperty("is_comment", 0);
        order.addProperty("is_refund", 0);
        order.addProperty("add_time", Backend.now());
        order.addProperty("shop_id", shopId);
        order.addProperty("shop_name", shop == null ? "" : Db.s(shop, "shop_name"));
        order.addProperty("shop_user", shop == null ? "" : Db.s(shop, "username"));
        order.addProperty("shop_mobile", shop == null ? "" : Db.s(shop, "mobile"));
        order.addProperty("user_username", Db.s(user, "user_login"));
        order.addProperty("user_nickname", Catalog.nickname(user));
        order.addProperty("goods_amount", money(amount));
        order.addProperty("delivery_fee", money(freight));
        order.addProperty("coupon_money", "0.00");
        order.addProperty("integral_reduce", "0.00");
        order.addProperty("presell", presell == 0 ? "0" : money(presell));
        order.addProperty("remark", "");
        order.addProperty("note", "");
        for (String f : new String[]{"consignee", "mobile", "address"}) order.addProperty(f, Db.s(address, f));
        for (String f : new String[]{"province", "city", "area"}) {
            JsonObject area = b.db.get("area", Db.i(address, f));
            order.addProperty(f + "_text", area == null ? "" : Db.s(area, "name"));
        }
        order.add("order_goods", lines);
        reckon(order);
        return order;
    }

    /** pay_money = goods + freight − coupon − points. */
    private static void reckon(JsonObject order) {
        double pay = Db.d(order, "goods_amount") + Db.d(order, "delivery_fee") - Db.d(order, "coupon_money")
                - Db.d(order, "integral_reduce");
        order.addProperty("pay_money", money(Math.max(0, pay)));
    }

    /** One line of an order (OrderGoods): the goods as sold now, at the spec's price. */
    private static JsonObject orderLine(JsonObject goods, int specId, int num) {
        if (num <= 0) throw new Backend.Fail("请选择购买数量");
        JsonObject spec = spec(goods, specId);
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", Db.i(goods, "id"));
        String img = Db.s(goods, "goods_img");
        if (img.isEmpty() && goods.has("gallery") && goods.getAsJsonArray("gallery").size() > 0) {
            img = Db.s(goods.getAsJsonArray("gallery").get(0).getAsJsonObject(), "goods_img");
        }
        line.addProperty("goods_img", img);
        line.addProperty("goods_name", Db.s(goods, "goods_name"));
        line.addProperty("goods_price", money(Db.d(spec, "price")));
        line.addProperty("num", num);
        line.addProperty("spec1_info", Db.s(spec, "spec1_value"));
        line.addProperty("spec2_info", Db.s(spec, "spec2_value"));
        line.addProperty("type", "common");
        line.addProperty("union_goods_id", 0);
        line.addProperty("specprice_id", specId);
        return line;
    }

    private static JsonObject address(Backend b, JsonObject user, int id) {
        JsonObject address = b.db.get("address", id);
        if (address == null || Db.i(address, "uid") != Db.i(user, "id")) throw new Backend.Fail("请选择收货地址");
        return address;
    }

    private static JsonObject forShop(JsonObject[] orders, int shopId) {
        for (JsonObject order : orders) if (Db.i(order, "shop_id") == shopId) return order;
        throw new Backend.Fail("订单中没有该店铺的商品");
    }

    /** Coupons picked, a comma list of template ids (CouponInfo.coupon_id): each one an unused coupon of the user, of
     *  a shop in the order, met by that shop's goods amount and freight, at most one a shop. */
    private static void checkCoupons(Backend b, JsonObject user, JsonObject[] orders, String ids) {
        if (ids.isEmpty()) return;
        long now = Backend.now();
        for (String id : ids.split(",", -1)) {
            JsonObject held = b.db.first("user_coupon", c -> Db.i(c, "uid") == Db.i(user, "id")
                    && Db.s(c, "coupon_id").equals(id.trim()) && Db.i(c, "is_use") == 0);
            JsonObject coupon = held == null ? null : b.db.get("coupon", Db.i(held, "coupon_id"));
            if (coupon == null) throw new Backend.Fail("优惠券不可用");
            JsonObject order = forShop(orders, Db.i(coupon, "shop_id"));
            if (order.has("coupon")) throw new Backend.Fail("每个店铺只能使用一张优惠券");
            if (Db.d(order, "goods_amount") + Db.d(order, "delivery_fee") < Db.d(coupon, "min_money")) throw new Backend.Fail("未达到优惠券的使用金额");
            if (Db.d(coupon, "start_time") > now || Db.d(coupon, "expire_time") < now) throw new Backend.Fail("优惠券不在使用期内");
            order.addProperty("coupon", Db.i(held, "id"));
            order.addProperty("coupon_money", money(Db.d(coupon, "money")));
            reckon(order);
        }
    }

    /** Points for shops, each entry {"shop_id", "integral"} or "": no more than the user owns, worth integral / rate
     *  yuan, and no more than the shop's order is worth. */
    private static void usePoints(Backend b, JsonObject user, JsonObject[] orders, List<String> entries) {
        int total = 0;
        for (String entry : entries) {
            if (entry.isEmpty()) continue;
            JsonObject use = Backend.parse(entry).getAsJsonObject();
            int points = Db.i(use, "integral");
            if (points <= 0) continue;
            JsonObject rule = b.db.first("integral_rule", x -> true);
            double rate = rule == null ? 0 : Db.d(rule, "integral_rate");
            if (rate <= 0) throw new Backend.Fail("暂不能使用积分");
            JsonObject order = forShop(orders, Db.i(use, "shop_id"));
            if (points / rate > Db.d(order, "pay_money")) throw new Backend.Fail("使用的积分超过了订单金额");
            total += points;
            order.addProperty("integral", points);
            order.addProperty("integral_reduce", money(points / rate));
            reckon(order);
        }
        if (total > Db.i(user, "points")) throw new Backend.Fail("您的积分不足");
    }

    /** Stores the checked orders, takes their coupons and points, opens their payments; gives the sn that pays them all. */
    private static String place(Backend b, JsonObject user, JsonObject[] orders) {
        JsonArray ids = new JsonArray();
        double total = 0;
        for (JsonObject order : orders) {
            b.db.insert("order", order);
            if (order.has("coupon")) {
                b.db.get("user_coupon", Db.i(order, "coupon")).addProperty("is_use", 1);
                b.db.get("user_coupon", Db.i(order, "coupon")).addProperty("order_id", Db.i(order, "id"));
            }
            if (Db.i(order, "integral") > 0) Member.points(b, Db.i(user, "id"), 2, -Db.i(order, "integral"), "购物抵扣");
            JsonObject target = new JsonObject();
            JsonArray one = new JsonArray();
            one.add(Db.i(order, "id"));
            target.add("order_ids", one);
            order.addProperty("order_sn", Pay.open(b, Db.i(user, "id"), "order", Db.d(order, "pay_money"), target));
            ids.add(Db.i(order, "id"));
            total += Db.d(order, "pay_money");
        }
        if (orders.length == 1) return Db.s(orders[0], "order_sn");
        JsonObject target = new JsonObject();
        target.add("order_ids", ids);
        return Pay.open(b, Db.i(user, "id"), "order", round(total), target);
    }

    /** Unpaid payments that cover the order. */
    private static List<JsonObject> pays(Backend b, int orderId) {
        return b.db.where("pay", p -> Db.i(p, "paid") == 0 && p.has("target") && p.get("target").isJsonObject()
                && p.getAsJsonObject("target").has("order_ids")
                && p.getAsJsonObject("target").getAsJsonArray("order_ids").contains(new com.google.gson.JsonPrimitive(orderId)));
    }

    /** Paying an order's own sn, or the sn of a whole checkout. */
    private static void paid(Backend b, JsonObject pay) {
        for (JsonElement id : pay.getAsJsonObject("target").getAsJsonArray("order_ids")) {
            JsonObject order = b.db.get("order", id.getAsInt());
            for (JsonObject other : pays(b, Db.i(order, "id"))) b.db.delete("pay", Db.i(other, "id"));
            order.addProperty("status", 1);
            order.addProperty("pay_status", 2);
            order.addProperty("pay_type", Db.s(pay, "pay_type"));
            order.addProperty("pay_time", Backend.now());
            Pay.message(b, shopOwner(b, order), "order", "新订单", "您有一笔新订单" + Db.s(order, "order_sn") + "已付款，请尽快发货",
                    Db.i(order, "id"), 1);
        }
        Pay.finance(b, Db.i(pay, "uid"), ORDER, -Db.d(pay, "amount"), "订单支付", 0);
    }

    /** A union order is paid whole, or first its deposit (then the same sn stays open for the rest). */
    private static void unionPaid(Backend b, JsonObject pay) {
        JsonObject order = b.db.get("order", pay.getAsJsonObject("target").getAsJsonArray("order_ids").get(0).getAsInt());
        double amount = Db.d(pay, "amount");
        double rest = Db.d(order, "pay_money") - amount;
        if (Db.i(order, "pay_status") == 0 && rest > 0.005) {
            order.addProperty("pay_status", 1);
            pay.addProperty("paid", 0);
            pay.addProperty("amount", round(rest));
            Pay.finance(b, Db.i(pay, "uid"), UNION_DEPOSIT, -amount, "团购预付款", 0);
            return;
        }
        order.addProperty("status", 1);
        order.addProperty("pay_status", 2);
        order.addProperty("pay_type", Db.s(pay, "pay_type"));
        order.addProperty("pay_time", Backend.now());
        Pay.finance(b, Db.i(pay, "uid"), ORDER, -Db.d(pay, "amount"), "团购订单支付", 0);
        Pay.message(b, shopOwner(b, order), "order", "新订单", "您有一笔团购订单" + Db.s(order, "order_sn") + "已付款",
                Db.i(order, "id"), 1);
    }

    /** Cancelling an unpaid order: its payments close, coupon and points come back (and a union deposit paid). */
    private static void cancel(Backend b, JsonObject order, String note) {
        order.addProperty("status", 5);
        order.addProperty("note", note);
        for (JsonObject pay : pays(b, Db.i(order, "id"))) b.db.delete("pay", Db.i(pay, "id"));
        if (order.has("coupon")) b.db.get("user_coupon", Db.i(order, "coupon")).addProperty("is_use", 0);
        if (Db.i(order, "integral") > 0) Member.points(b, Db.i(order, "uid"), 2, Db.i(order, "integral"), "取消订单退回");
        if (Db.i(order, "pay_status") == 1) refundToBuyer(b, order, Db.d(order, "presell"), "团购预付款退回");
    }

    private static void ship(Backend b, JsonObject order, Req r) {
        String name = "";
        if (r.has("logistics_id")) {
            name = Db.s(b.db.need("logistics", r.num("logistics_id", 0), "请选择物流公司"), "logistics");
        }
        order.addProperty("status", 2);
        order.addProperty("logistics_id", r.num("logistics_id", 0));
        order.addProperty("logistics_name", name);
        order.addProperty("logistics_no", r.str("logistics_no"));
        order.addProperty("ship_time", Backend.now());
        Pay.message(b, Db.i(order, "uid"), "logistic", "订单已发货", "您的订单" + Db.s(order, "order_sn") + "已发货"
                + (name.isEmpty() ? "" : "，" + name + " " + r.str("logistics_no")), Db.i(order, "id"), 0);
    }

    private static void applyRefund(Backend b, JsonObject order, Req r) {
        int status = Db.i(order, "status");
        int type = r.num("refund_type", 0);
        if (status != 1 && status != 2) throw new Backend.Fail("该订单不能申请退款");
        if (type == 1 && status != 2) throw new Backend.Fail("未发货的订单只能申请仅退款");
        double paid = Db.i(order, "pay_status") == 2 ? Db.d(order, "pay_money") : Db.d(order, "presell");
        double money = r.dbl("refund_money");
        if (money <= 0) throw new Backend.Fail("退款金额需大于0");
        if (money > paid + 0.005) throw new Backend.Fail("退款金额不能超过实付金额");
        JsonObject refund = new JsonObject();
        refund.addProperty("order_id", Db.i(order, "id"));
        refund.addProperty("refund_type", type);
        refund.addProperty("status", type == 1 ? 0 : 3);
        refund.addProperty("refund_money", money(money));
        refund.addProperty("from_status", status);
        refund.addProperty("add_time", Backend.now());
        b.db.insert("refund", refund);
        order.addProperty("status", 6);
        order.addProperty("is_refund", type == 1 ? 2 : 1);
        order.addProperty("note", r.str("note"));
        log(b, order, (type == 1 ? "买家申请退货退款，退款金额￥" : "买家申请退款，退款金额￥") + money(money) + "，" + r.str("note"), r.str("img"));
        Pay.message(b, shopOwner(b, order), "refund", "退款申请", "订单" + Db.s(order, "order_sn") + "的买家申请"
                + (type == 1 ? "退货退款" : "退款"), Db.i(order, "id"), 1);
    }

    private static void refunds(Backend b) {
        b.route("/api/Refund/getRefundInfo", r -> {
            JsonObject refund = refund(b, visible(b, r));
            if (refund == null) throw new Backend.Fail("该订单没有退款信息");
            JsonObject info = new JsonObject();
            info.addProperty("retund_type", Db.i(refund, "refund_type"));
            info.addProperty("status", Db.i(refund, "status"));
            info.addProperty("status_text", REFUND_STATUS[Db.i(refund, "status")]);
            info.addProperty("refund_money", Db.s(refund, "refund_money"));
            return info;
        });
        // newest first: the application (with its pictures) comes last
        b.route("/api/Refund/getLogList", r -> {
            JsonObject order = visible(b, r);
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject log : b.db.where("refund_log", l -> Db.i(l, "order_id") == Db.i(order, "id"))) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"add_time", "note", "img"}) row.add(f, log.get(f));
                logs.add(0, row);
            }
            return logs;
        });
        // the seller agrees (status 1) or refuses (0, with a reason) a return or a refund
        b.route("/api/Refund/setStatus", r -> {
            JsonObject order = order(b, r.user(), r.num("order_id", 0), 1);
            JsonObject refund = refund(b, order);
            int status = refund == null ? -1 : Db.i(refund, "status");
            if (status != 0 && status != 3) throw new Backend.Fail("该退款已处理");
            boolean goods = status == 0;
            if (r.num("status", 0) == 1) {
                refund.addProperty("status", goods ? 1 : 5);
                if (goods) {
                    log(b, order, "卖家同意退货，请将商品寄回并填写物流单号", "");
                } else {
                    double money = Db.d(refund, "refund_money");
                    refundToBuyer(b, order, money, "订单退款");
                    double rest = (Db.i(order, "pay_status") == 2 ? Db.d(order, "pay_money") : Db.d(order, "presell")) - money;
                    if (rest > 0.005) credit(b, order, rest, "订单收入（部分退款）");
                    log(b, order, "卖家同意退款，￥" + money(money) + "已退回买家钱包", "");
                }
            } else {
                if (!r.has("note")) throw new Backend.Fail("请输入拒绝原因");
                refund.addProperty("status", goods ? 2 : 4);
                log(b, order, (goods ? "卖家拒绝退货：" : "卖家拒绝退款：") + r.str("note"), "");
            }
            Pay.message(b, Db.i(order, "uid"), "refund", "退款进度", "订单" + Db.s(order, "order_sn") + "："
                    + REFUND_STATUS[Db.i(refund, "status")], Db.i(order, "id"), 0);
            return new Backend.Ok(null, "操作成功");
        });
        b.route("/api/refund/returnLogistic", r -> {
            JsonObject order = order(b, r.user(), r.num("order_id", 0), 0);
            JsonObject refund = refund(b, order);
            if (refund == null || Db.i(refund, "status") != 1) throw new Backend.Fail("卖家同意退货后才能寄回商品");
            String name = r.has("logistics_id")
                    ? Db.s(b.db.need("logistics", r.num("logistics_id", 0), "请选择物流公司"), "logistics") : r.str("logistics_name");
            refund.addProperty("status", 3);
            refund.addProperty("logistics_id", r.num("logistics_id", 0));
            refund.addProperty("logistics_name", name);
            refund.addProperty("logistics_no", r.str("logistics_no"));
            log(b, order, "买家已寄回商品" + (name.isEmpty() ? "" : "：" + name + " " + r.str("logistics_no")) + "，等待卖家退款", "");
            Pay.message(b, shopOwner(b, order), "refund", "买家已退货", "订单" + Db.s(order, "order_sn") + "的买家已寄回商品",
                    Db.i(order, "id"), 1);
            return new Backend.Ok(null, "提交成功");
        });
        b.route("/api/refund/addAppeal", r -> {
            JsonObject order = order(b, r.user(), r.num("order_id", 0), 0);
            JsonObject refund = refund(b, order);
            if (refund == null || Db.i(refund, "status") != 2 && Db.i(refund, "status") != 4) {
                throw new Backend.Fail("卖家拒绝后才能申诉");
            }
            if (Db.i(refund, "appeal") == 1) throw new Backend.Fail("您已申诉，请等待平台处理");
            refund.addProperty("appeal", 1);
            log(b, order, "买家提出申诉，等待平台处理", "");
            return new Backend.Ok(null, "申诉已提交，请等待平台处理");
        });
    }

    private static void logistics(Backend b) {
        b.route("/api/logistics/getLogisticsList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : b.db.all("logistics")) {
                JsonObject company = new JsonObject();
                company.add("id", row.get("id"));
                company.add("logistics", row.get("logistics"));
                list.add(company);
            }
            return list;
        });
        // the trace is the order's own events: shipped, then received
        b.route("/api/logistics/getOrderLogistics", r -> {
            JsonObject order = visible(b, r);
            if (!order.has("ship_time")) throw new Backend.Fail("暂无物流信息");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            JsonArray list = new JsonArray();
            if (order.has("finish_time")) {
                list.add(trace(format, Db.d(order, "finish_time"), "买家已签收"));
            }
            list.add(trace(format, Db.d(order, "ship_time"), "卖家已发货" + (Db.s(order, "logistics_name").isEmpty() ? ""
                    : "，" + Db.s(order, "logistics_name") + " " + Db.s(order, "logistics_no"))));
            JsonObject status = new JsonObject();
            status.addProperty("number", Db.s(order, "logistics_no"));
            status.addProperty("logistics", Db.s(order, "logistics_name"));
            status.addProperty("deliverystatus", order.has("finish_time") ? "3" : "1");
            status.add("list", list);
            return status;
        });
    }

    private static JsonObject trace(SimpleDateFormat format, double time, String text) {
        JsonObject trace = new JsonObject();
        trace.addProperty("time", format.format(new Date((long) time * 1000)));
        trace.addProperty("status", text);
        return trace;
    }

    /** The caller's orders on that side (0 bought, 1 sold by the caller's shop), not deleted there, newest first. */
    private static List<JsonObject> mine(Backend b, JsonObject user, int side) {
        int shopId = side == 1 ? shopOf(b, user) : -1;
        List<JsonObject> rows = b.db.where("order", o -> side == 1
                ? Db.i(o, "shop_id") == shopId && Db.i(o, "shop_del") == 0
                : Db.i(o, "uid") == Db.i(user, "id") && Db.i(o, "user_del") == 0);
        java.util.Collections.reverse(rows);
        return rows;
    }

    /** The order as that side may see it, or a refusal. */
    private static JsonObject order(Backend b, JsonObject user, int id, int side) {
        JsonObject order = b.db.get("order", id);
        boolean ok = order != null && (side == 1
                ? Db.i(order, "shop_id") == shopOf(b, user) && Db.i(order, "shop_del") == 0
                : Db.i(order, "uid") == Db.i(user, "id") && Db.i(order, "user_del") == 0);
        if (!ok) throw new Backend.Fail("订单不存在");
        return order;
    }

    /** The order of the request's order_id, for its buyer or its seller. */
    private static JsonObject visible(Backend b, Req r) {
        JsonObject user = r.user();
        JsonObject order = b.db.get("order", r.num("order_id", 0));
        return order(b, user, r.num("order_id", 0), order != null && Db.i(order, "uid") == Db.i(user, "id") ? 0 : 1);
    }

    /** The id of the caller's shop (0 if none). */
    private static int shopOf(Backend b, JsonObject user) {
        JsonObject shop = b.db.first("shop", s -> Db.i(s, "uid") == Db.i(user, "id"));
        return shop == null ? 0 : Db.i(shop, "id");
    }

    private static int shopOwner(Backend b, JsonObject order) {
        JsonObject shop = b.db.get("shop", Db.i(order, "shop_id"));
        return shop == null ? 0 : Db.i(shop, "uid");
    }

    private static JsonObject refund(Backend b, JsonObject order) {
        return b.db.first("refund", x -> Db.i(x, "order_id") == Db.i(order, "id"));
    }

    private static boolean refunding(Backend b, JsonObject order) {
        return Db.i(order, "status") == 6 && Db.i(refund(b, order), "status") != 5;
    }

    /** Whether the union deal of a union order has started. */
    private static int isStart(Backend b, JsonObject order) {
        for (JsonObject line : Catalog.lines(b, order)) {
            JsonObject union = b.db.get("union_goods", Db.i(line, "union_goods_id"));
            if (union != null) return Db.i(Catalog.unionOut(b, union, null), "is_start");
        }
        return 0;
    }

    /** The order as the app reads it (Order), with the status text of that side. */
    private static JsonObject view(Backend b, JsonObject order, int side) {
        JsonObject out = order.deepCopy();
        int status = Db.i(order, "status");
        JsonObject refund = refund(b, order);
        out.addProperty("status_text", status == 6 && refund != null ? REFUND_STATUS[Db.i(refund, "status")]
                : status < 6 ? (side == 1 ? SHOP_STATUS : BUYER_STATUS)[status] : "");
        if ("union".equals(Db.s(order, "type"))) out.addProperty("is_start", isStart(b, order));
        return out;
    }

    private static void log(Backend b, JsonObject order, String note, String img) {
        JsonObject log = new JsonObject();
        log.addProperty("order_id", Db.i(order, "id"));
        log.addProperty("add_time", Backend.now());
        log.addProperty("note", note);
        log.addProperty("img", img);
        b.db.insert("refund_log", log);
    }

    /** Money back to the buyer's wallet. */
    private static void refundToBuyer(Backend b, JsonObject order, double money, String note) {
        JsonObject buyer = b.db.get("user", Db.i(order, "uid"));
        buyer.addProperty("balance", round(Db.d(buyer, "balance") + money));
        Pay.finance(b, Db.i(buyer, "id"), ORDER, money, note, 0);
    }

    /** The seller's income into the shop owner's wallet. */
    private static void credit(Backend b, JsonObject order, double money, String note) {
        JsonObject owner = b.db.get("user", shopOwner(b, order));
        if (owner == null) return;
        owner.addProperty("balance", round(Db.d(owner, "balance") + money));
        Pay.finance(b, Db.i(owner, "id"), ORDER, money, note + " " + Db.s(order, "order_sn"), 1);
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }
}
