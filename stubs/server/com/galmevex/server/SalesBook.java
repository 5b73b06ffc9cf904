/*
 * Part of the backend replacement (see Backend): the sales book (jxc/*) of each user: stock goods (jxc_goods),
 * customers (jxc_customer) and stock-out bills (jxc_order, with their goods lines); the goods units of stock-in come
 * from Shops (/api/user/getGoodsUnit). A bill lowers the stock and adds to the goods' sales; a bill on credit
 * ("arrear") stays unpaid until setOrderPay.
 */
package com.galmevex.server;

import static com.galmevex.server.Backend.money;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class SalesBook {
    private static final List<String> PAY_TYPES = Arrays.asList("alipay", "wxpay", "cash", "arrear");
    private static final String[] GOODS_FIELDS = {"goods_name", "goods_img", "spec", "unit", "cost_price", "price_1",
            "price_2", "price_3", "warn_stock"};

    private SalesBook() {
    }

    static void register(Backend b) {
        b.route("/api/jxc/stockList", r -> stockPage(b, r, goods(b, r.uid(), r.str("keyword"))));
        b.route("/api/jxc/warningStock", r -> {
            List<JsonObject> rows = goods(b, r.uid(), r.str("keyword"));
            rows.removeIf(g -> !warning(g));
            return stockPage(b, r, rows);
        });
        b.route("/api/jxc/noSalelist", r -> {
            int month = Math.max(1, r.num("month", 1));
            Calendar since = Calendar.getInstance();
            since.add(Calendar.MONTH, -month);
            long limit = since.getTimeInMillis() / 1000;
            List<JsonObject> rows = goods(b, r.uid(), "");
            // unsold for the months asked: no sale since then (goods never sold count from when they came in)
            rows.removeIf(g -> (Db.i(g, "sale_num") > 0 ? Db.d(g, "last_sale_time") : Db.d(g, "add_time")) >= limit);
            return stockPage(b, r, rows);
        });
        b.route("/api/jxc/getStatistical", r -> {
            int stock = 0;
            int warnings = 0;
            double cost = 0;
            for (JsonObject g : goods(b, r.uid(), "")) {
                stock += Db.i(g, "stock");
                cost += Db.i(g, "stock") * Db.d(g, "cost_price");
                if (warning(g)) warnings++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_stock", stock);
            data.addProperty("total_cost", money(cost));
            data.addProperty("total_warning", warnings);
            return data;
        });
        b.route("/api/jxc/addGoods", r -> {
            JsonObject g = new JsonObject();
            g.addProperty("uid", r.uid());
            g.addProperty("sale_num", 0);
            g.addProperty("add_time", Backend.now());
            fillGoods(g, r);
            b.db.insert("jxc_goods", g);
            return new Backend.Ok(new JsonObject(), "商品添加成功");
        });
        b.route("/api/jxc/saveGoodsInfo", r -> {
            fillGoods(ownGoods(b, r), r);
            return new Backend.Ok(new JsonObject(), "商品修改成功");
        });
        b.route("/api/jxc/deleteGoods", r -> {
            b.db.delete("jxc_goods", ownGoods(b, r).get("id").getAsInt());
            return new Backend.Ok(new JsonObject(), "删除成功");
        });

        b.route("/api/jxc/getCustomerList", r -> {
            int uid = r.uid();
            String type = r.str("type");
            String keyword = r.str("keyword");
            List<JsonObject> rows = b.db.where("jxc_customer", c -> Db.i(c, "uid") == uid
                    && (type.isEmpty() || "-1".equals(type) || type.equals(Db.s(c, "type")))
                    && (Db.s(c, "name").contains(keyword) || Db.s(c, "mobile").contains(keyword)));
            rows.sort(Comparator.comparingInt((JsonObject c) -> Db.i(c, "id")).reversed());
            return Backend.page(rows, r);
        });
        b.route("/api/jxc/getCustomerInfo", r -> ownCustomer(b, r));
        b.route("/api/jxc/addCustomer", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("uid", r.uid());
            c.addProperty("add_time", Backend.now());
            fillCustomer(b, c, r);
            b.db.insert("jxc_customer", c);
            return new Backend.Ok(new JsonObject(), "添加成功");
        });
        b.route("/api/jxc/editCustomer", r -> {
            fillCustomer(b, ownCustomer(b, r), r);
            return new Backend.Ok(new JsonObject(), "编辑成功");
        });
        b.route("/api/jxc/delCustomer", r -> {
            b.db.delete("jxc_customer", ownCustomer(b, r).get("id").getAsInt());
            return new Backend.Ok(new JsonObject(), "删除成功");
        });
        b.route("/api/jxc/batchAddCustomer", r -> {
            int uid = r.uid();
            int added = 0;
            for (String json : r.list("customers")) {
                JsonObject contact = Backend.parse(json).getAsJsonObject();
                String name = Db.s(contact, "name").trim();
                String mobile = Db.s(contact, "phone").replaceAll("[\\s-]", "");
                // a number already among the customers is not added twice
                if (mobile.isEmpty() || b.db.first("jxc_customer", c -> Db.i(c, "uid") == uid
                        && mobile.equals(Db.s(c, "mobile"))) != null) continue;
                JsonObject c = new JsonObject();
                c.addProperty("uid", uid);
                c.addProperty("name", name.isEmpty() ? mobile : name);
                c.addProperty("mobile", mobile);
                c.addProperty("type", 0);
                c.addProperty("province_text", "");
                c.addProperty("city_text", "");
                c.addProperty("address", "");
                c.addProperty("note", "");
                c.addProperty("add_time", Backend.now());
                b.db.insert("jxc_customer", c);
                added++;
            }
            if (added == 0) throw new Backend.Fail("没有可导入的新联系人");
            return new Backend.Ok(new JsonObject(), "导入" + added + "位客户");
        });

        b.route("/api/jxc/addOrder", r -> {
            int uid = r.uid();
            JsonObject customer = b.db.get("jxc_customer", r.num("customer_id", 0));
            if (customer == null || Db.i(customer, "uid") != uid) throw new Backend.Fail("请选择客户");
            String payType = r.str("pay_type");
            if (!PAY_TYPES.contains(payType)) throw new Backend.Fail("请选择支付方式");
            if (r.list("goods").isEmpty()) throw new Backend.Fail("请选择出库商品");
            String priceField = "price_" + (Math.min(2, Math.max(0, Db.i(customer, "type"))) + 1);
            List<JsonObject> lines = new ArrayList<>();
            List<JsonObject> stocks = new ArrayList<>();
            double goodsAmount = 0;
            for (String json : r.list("goods")) {
                JsonObject item = Backend.parse(json).getAsJsonObject();
                JsonObject g = b.db.get("jxc_goods", Db.i(item, "goods_id"));
                if (g == null || Db.i(g, "uid") != uid) throw new Backend.Fail("商品不存在");
                int num = Db.i(item, "goods_num");
                if (num <= 0) throw new Backend.Fail("请设置" + Db.s(g, "goods_name") + "的数量");
                if (num > Db.i(g, "stock")) throw new Backend.Fail(Db.s(g, "goods_name") + "库存不足");
                JsonObject line = new JsonObject();
                line.addProperty("goods_id", g.get("id").getAsInt());
                line.addProperty("goods_name", Db.s(g, "goods_name"));
                line.addProperty("num", num);
                line.addProperty("price", money(Db.d(g, priceField)));
                lines.add(line);
                stocks.add(g);
                goodsAmount += num * Db.d(g, priceField);
            }
            double amount = r.dbl("amount");
            if (amount < 0 || amount > goodsAmount + 0.001) throw new Backend.Fail("实收金额有误");
            long now = Backend.now();
            JsonArray goodsList = new JsonArray();
            for (int i = 0; i < lines.size(); i++) {
                JsonObject g = stocks.get(i);
                JsonObject line = lines.get(i);
                int num = Db.i(line, "num");
                g.addProperty("stock", Db.i(g, "stock") - num);
                g.addProperty("sale_num", Db.i(g, "sale_num") + num);
                g.addProperty("last_sale_time", now);
                goodsList.add(line);
            }
            JsonObject order = new JsonObject();
            order.addProperty("uid", uid);
            order.addProperty("customer_id", customer.get("id").getAsInt());
            order.addProperty("customer_name", Db.s(customer, "name"));
            order.addProperty("pay_type", payType);
            order.addProperty("is_pay", "arrear".equals(payType) ? 0 : 1);
            order.addProperty("goods_amount", money(goodsAmount));
            order.addProperty("amount", money(amount));
            order.addProperty("note", r.str("note"));
            order.addProperty("add_time", now);
            order.add("goods_list", goodsList);
            b.db.insert("jxc_order", order);
            order.addProperty("order_sn", String.format(Locale.ROOT, "JXC%d%05d", now, order.get("id").getAsInt()));
            JsonObject data = new JsonObject();
            data.addProperty("order_id", order.get("id").getAsInt());
            return new Backend.Ok(data, "出库成功");
        });
        b.route("/api/jxc/getOrderinfo", r -> ownOrder(b, r, "id"));
        b.route("/api/jxc/getHistoryList", r -> {
            int uid = r.uid();
            // "yyyy-M" or "yyyy-MM"
            String[] date = r.str("date").split("-");
            if (date.length != 2) throw new Backend.Fail("请选择年月");
            Calendar from = Calendar.getInstance();
            from.clear();
            from.set(Integer.parseInt(date[0].trim()), Integer.parseInt(date[1].trim()) - 1, 1);
            long start = from.getTimeInMillis() / 1000;
            from.add(Calendar.MONTH, 1);
            long end = from.getTimeInMillis() / 1000;
            String payType = r.str("pay_type");
            String keyword = r.str("keyword");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : b.db.where("jxc_order", o -> Db.i(o, "uid") == uid
                    && Db.d(o, "add_time") >= start && Db.d(o, "add_time") < end
                    && (payType.isEmpty() || payType.equals(Db.s(o, "pay_type")))
                    && (Db.s(o, "customer_name").contains(keyword) || Db.s(o, "order_sn").contains(keyword)))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "customer_name", "amount", "add_time", "pay_type", "is_pay"}) {
                    row.add(field, o.get(field));
                }
                rows.add(row);
            }
            rows.sort(Comparator.comparingDouble((JsonObject o) -> Db.d(o, "add_time"))
                    .thenComparingInt(o -> Db.i(o, "id")).reversed());
            return Backend.page(rows, r);
        });
        b.route("/api/jxc/setOrderPay", r -> {
            JsonObject order = ownOrder(b, r, "order_id");
            if (!"arrear".equals(Db.s(order, "pay_type")) || Db.i(order, "is_pay") != 0) {
                throw new Backend.Fail("该账单无需还款");
            }
            order.addProperty("is_pay", 1);
            return new Backend.Ok(null, "已设为已还款");
        });
    }

    /** The user's goods whose name or spec holds the keyword. */
    private static List<JsonObject> goods(Backend b, int uid, String keyword) {
        return b.db.where("jxc_goods", g -> Db.i(g, "uid") == uid
                && (Db.s(g, "goods_name").contains(keyword) || Db.s(g, "spec").contains(keyword)));
    }

    /** Sorted by order_field (add_time or sale_num) in order_sort, then paged. */
    private static JsonObject stockPage(Backend b, Req r, List<JsonObject> rows) {
        String field = "sale_num".equals(r.str("order_field")) ? "sale_num" : "add_time";
        Comparator<JsonObject> order = Comparator.comparingDouble((JsonObject g) -> Db.d(g, field))
                .thenComparingInt(g -> Db.i(g, "id"));
        rows.sort("desc".equals(r.str("order_sort")) ? order.reversed() : order);
        return Backend.page(rows, r);
    }

    private static boolean warning(JsonObject g) {
        return Db.i(g, "stock") <= Db.d(g, "warn_stock");
    }

    private static void fillGoods(JsonObject g, Req r) {
        for (String field : GOODS_FIELDS) if (r.has(field)) g.addProperty(field, r.str(field));
        if (Db.s(g, "goods_name").trim().isEmpty()) throw new Backend.Fail("请输入商品名称");
        if (r.has("stock")) {
            int stock = r.num("stock", 0);
            if (stock < 0) throw new Backend.Fail("请输入商品数量");
            g.addProperty("stock", stock);
        }
        for (String price : new String[]{"cost_price", "price_1", "price_2", "price_3"}) {
            g.addProperty(price, money(Db.d(g, price)));
        }
    }

    private static JsonObject ownGoods(Backend b, Req r) {
        int uid = r.uid();
        JsonObject g = b.db.get("jxc_goods", r.num("id", 0));
        if (g == null || Db.i(g, "uid") != uid) throw new Backend.Fail("商品不存在");
        return g;
    }

    private static JsonObject ownCustomer(Backend b, Req r) {
        int uid = r.uid();
        JsonObject c = b.db.get("jxc_customer", r.num("id", 0));
        if (c == null || Db.i(c, "uid") != uid) throw new Backend.Fail("客户不存在");
        return c;
    }

    private static JsonObject ownOrder(Backend b, Req r, String idField) {
        int uid = r.uid();
        JsonObject o = b.db.get("jxc_order", r.num(idField, 0));
        if (o == null || Db.i(o, "uid") != uid) throw new Backend.Fail("账单不存在");
        return o;
    }

    /** name, mobile, type ("" = small customer), area ids with their names, address, note. */
    private static void fillCustomer(Backend b, JsonObject c, Req r) {
        String name = r.str("name").trim();
        String mobile = r.str("mobile").trim();
        if (name.isEmpty()) throw new Backend.Fail("请输入客户姓名");
        if (mobile.isEmpty()) throw new Backend.Fail("请输入客户联系电话");
        int type = r.num("type", 0);
        if (type < 0 || type > 2) throw new Backend.Fail("客户类型有误");
        c.addProperty("name", name);
        c.addProperty("mobile", mobile);
        c.addProperty("type", type);
        if (r.has("province")) {
            for (String level : new String[]{"province", "city", "area"}) {
                int id = r.num(level, 0);
                JsonObject area = b.db.get("area", id);
                c.addProperty(level, id);
                c.addProperty(level + "_text", area == null ? "" : Db.s(area, "name"));
            }
        }
        for (String level : new String[]{"province_text", "city_text"}) if (!c.has(level)) c.addProperty(level, "");
        c.addProperty("address", r.str("address"));
        c.addProperty("note", r.str("note"));
    }
}
