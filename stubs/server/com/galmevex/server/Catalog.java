/*
 * Part of the backend replacement (see Backend): home page (ads, index icons, hot keywords), areas, goods,
 * categories, brands, cars, favourites, reviews (comment/*) and union goods (union/* seen by buyers).
 * Tables: ad {pic, link_type, link, name, position_id, city (0 = everywhere), category_id}, index_icon, hot_search
 * {keyword, num}, area {id, pid, name, level} (id 1 = 全国), category {id, pid, name, pic}, brand, car_brand,
 * car_series, car_style, shop (ShopInfo; desc/logistics/service_score are sums over dp_count reviews), goods
 * (GoodsInfo, status 1 = on sale; shop name, place, scores, IM account and is_collect are added when read),
 * goods_collect {uid, goods_id}, comment (EvaluateItem + uid, order_id, shop_id), union_goods (UnionGoods; members,
 * sign_num, order_num and is_start come from its paid union orders), union_collect {uid, union_id}.
 */
package com.galmevex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Catalog {
    private Catalog() {
    }

    static void register(Backend b) {
        home(b);
        areas(b);
        kinds(b);
        goods(b);
        comments(b);
        union(b);
    }

    private static void home(Backend b) {
        b.route("/api/home/getAdList", r -> {
            int position = r.num("position_id", 0);
            int city = r.num("city", 0);
            int category = r.num("category_id", 0);
            List<JsonObject> ads = b.db.where("ad", ad -> Db.i(ad, "position_id") == position
                    && (Db.i(ad, "city") == 0 || Db.i(ad, "city") == city)
                    && (category == 0 || Db.i(ad, "category_id") == category));
            ads.sort(Comparator.comparingInt(ad -> Db.i(ad, "sort")));
            return ads;
        });
        b.route("/api/home/getHotSearch", r -> {
            List<JsonObject> hot = b.db.all("hot_search");
            hot.sort(Comparator.comparingInt((JsonObject row) -> -Db.i(row, "num")).thenComparingInt(row -> Db.i(row, "id")));
            List<String> words = new ArrayList<>();
            for (JsonObject row : hot.subList(0, Math.min(10, hot.size()))) words.add(Db.s(row, "keyword"));
            return words;
        });
        b.route("/api/home/getIndexIcon", r -> {
            JsonObject icons = b.db.first("index_icon", row -> true);
            return icons == null ? new JsonObject() : icons;
        });
    }

    private static void areas(Backend b) {
        b.route("/api/public/getArea", r -> {
            int pid = r.num("pid", 1);
            return b.db.where("area", a -> Db.i(a, "pid") == pid && Db.i(a, "id") != pid);
        });
        b.route("/api/public/getAreaId", r -> {
            String city = r.str("city").trim();
            JsonObject area = null;
            for (JsonObject a : b.db.where("area", a -> sameCity(Db.s(a, "name"), city))) {
                if (area == null || Db.i(a, "level") == 2) area = a;
            }
            if (city.isEmpty() || area == null) throw new Backend.Fail("暂未开通该城市");
            JsonObject id = new JsonObject();
            id.addProperty("area_id", Db.s(area, "id"));
            return id;
        });
    }

    /** "北京" and "北京市" name the same city. */
    private static boolean sameCity(String name, String city) {
        return !city.isEmpty() && (name.equals(city) || name.equals(city + "市") || city.equals(name + "市"));
    }

    private static void kinds(Backend b) {
        b.route("/api/category/getCategoryList", r -> {
            int pid = r.num("pid", 0);
            return b.db.where("category", c -> Db.i(c, "pid") == pid);
        });
        b.route("/api/category/getcategorylistKeyWord", r -> {
            String keyword = r.str("keyword");
            return b.db.where("category", c -> (!r.has("pid") || Db.i(c, "pid") == r.num("pid", 0))
                    && Db.s(c, "name").contains(keyword));
        });
        b.route("/api/brand/getGoodsBrands", r -> named(b, "brand", r.str("keyword")));
        b.route("/api/car/getCarBrands", r -> named(b, "car_brand", r.str("keyword")));
        b.route("/api/car/getcarseries", r -> {
            String brand = r.str("carbrand_id");
            return b.db.where("car_series", s -> Db.s(s, "carbrand_id").equals(brand));
        });
        b.route("/api/car/getcarstyles", r -> {
            String series = r.str("carseries_id");
            return b.db.where("car_style", s -> Db.s(s, "carseries_id").equals(series));
        });
    }

    /** Rows whose name holds the keyword, by initial letter. */
    private static List<JsonObject> named(Backend b, String table, String keyword) {
        List<JsonObject> rows = b.db.where(table, row -> Db.s(row, "name").contains(keyword));
        rows.sort(Comparator.comparing(row -> Db.s(row, "initial")));
        return rows;
    }

    private static void goods(Backend b) {
        b.route("/api/goods/getGoodsInfo", r -> {
            JsonObject goods = b.db.get("goods", r.num("goods_id", 0));
            // its seller sees it in any status (the shop's goods detail, the edit form)
            JsonObject caller = r.userOrNull();
            JsonObject own = caller == null ? null : Shops.myShop(b, caller);
            boolean seller = goods != null && own != null && Db.i(own, "id") == Db.i(goods, "shop_id");
            if (goods == null || Db.i(goods, "status") != 1 && !seller) throw new Backend.Fail(500, "该商品已下架");
            return goodsOut(b, goods, caller);
        });
        b.route("/api/goods/getGoodsList", r -> {
            String keyword = r.str("keyword").trim();
            int shop = r.num("shop_id", 0);
            Set<Integer> cids = r.num("cid", 0) == 0 ? null : withChildren(b, r.num("cid", 0));
            String brand = r.str("brand_id");
            List<JsonObject> rows = b.db.where("goods", g -> Db.i(g, "status") == 1
                    && Db.s(g, "goods_name").contains(keyword)
                    && (shop == 0 || Db.i(g, "shop_id") == shop)
                    && (cids == null || cids.contains(Db.i(g, "cid")))
                    && (brand.isEmpty() || Db.s(g, "brand_id").equals(brand))
                    && (!"1".equals(r.str("is_hot")) || Db.i(g, "is_hot") == 1)
                    && soldIn(g, r.str("city_id")));
            if (!keyword.isEmpty()) countSearch(b, keyword);
            return listPage(b, sorted(rows, r.str("order_field"), r.str("order_sort")), r);
        });
        b.route("/api/goods/getNewGoodsList", r -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            String date = r.str("date");
            int shop = r.num("shop_id", 0);
            List<JsonObject> rows = b.db.where("goods", g -> Db.i(g, "status") == 1 && soldIn(g, r.str("city_id"))
                    && (shop == 0 || Db.i(g, "shop_id") == shop) && day.format(new Date(Db.i(g, "create_time") * 1000L)).equals(date));
            return listPage(b, sorted(rows, "create_time", "desc"), r);
        });
        b.route("/api/goods/getRecommentShopGoods", r -> {
            Set<Integer> cids = r.num("cid", 0) == 0 ? null : withChildren(b, r.num("cid", 0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject shop : b.db.where("shop", s -> Db.i(s, "status") == 1 && Db.i(s, "is_recommend") == 1)) {
                List<JsonObject> goods = sorted(b.db.where("goods", g -> Db.i(g, "status") == 1
                        && Db.i(g, "shop_id") == Db.i(shop, "id") && (cids == null || cids.contains(Db.i(g, "cid")))
                        && soldIn(g, r.str("city"))), "sell_count", "desc");
                if (goods.isEmpty()) continue;
                JsonObject row = new JsonObject();
                row.add("shop_info", shop);
                JsonArray list = new JsonArray();
                for (JsonObject g : goods.subList(0, Math.min(4, goods.size()))) list.add(listRow(b, g));
                row.add("goods_list", list);
                out.add(row);
            }
            int page = Math.max(1, r.num("page", 1));
            return out.subList(Math.min(out.size(), (page - 1) * Backend.PAGE_SIZE), Math.min(out.size(), page * Backend.PAGE_SIZE));
        });
        b.route("/api/goods/collect", r -> {
            int uid = r.uid();
            int id = r.num("goods_id", 0);
            b.db.need("goods", id, "商品不存在");
            return new Backend.Ok(null, b.db.toggleCollect("goods_collect", uid, "goods_id", id) ? "收藏成功" : "已取消收藏");
        });
        b.route("/api/goods/getCollcetList", r -> {
            int uid = r.uid();
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> collects = b.db.where("goods_collect", c -> Db.i(c, "uid") == uid);
            collects.sort(Comparator.comparingInt(c -> -Db.i(c, "id")));
            for (JsonObject c : collects) {
                JsonObject goods = b.db.get("goods", Db.i(c, "goods_id"));
                if (goods != null) rows.add(goods);
            }
            return listPage(b, rows, r);
        });
    }

    /** A search counts toward the hot keywords. */
    private static void countSearch(Backend b, String keyword) {
        JsonObject hot = b.db.first("hot_search", h -> keyword.equals(Db.s(h, "keyword")));
        if (hot == null) {
            hot = new JsonObject();
            hot.addProperty("keyword", keyword);
            b.db.insert("hot_search", hot);
        }
        hot.addProperty("num", Db.i(hot, "num") + 1);
    }

    /** The category and every category below it. */
    static Set<Integer> withChildren(Backend b, int cid) {
        Set<Integer> ids = new HashSet<>();
        ids.add(cid);
        for (int size = 0; size != ids.size(); ) {
            size = ids.size();
            for (JsonObject c : b.db.where("category", c -> ids.contains(Db.i(c, "pid")))) ids.add(Db.i(c, "id"));
        }
        return ids;
    }

    /** Goods sold in that city: listed for it or for 全国 (area 1); no city asks for no filter. */
    static boolean soldIn(JsonObject goods, String city) {
        if (city.isEmpty() || !goods.has("city_infos")) return true;
        for (JsonElement info : goods.getAsJsonArray("city_infos")) {
            String id = Db.s(info.getAsJsonObject(), "city_id");
            if (id.equals("1") || id.equals(city)) return true;
        }
        return false;
    }

    /** Rows ordered by a numeric field (price texts included), id breaking ties. */
    static List<JsonObject> sorted(List<JsonObject> rows, String field, String sort) {
        Comparator<JsonObject> by = Comparator.comparingDouble(row -> Db.d(row, field.isEmpty() ? "id" : field));
        by = by.thenComparingInt(row -> Db.i(row, "id"));
        rows.sort("desc".equals(sort) ? by.reversed() : by);
        return rows;
    }

    private static JsonObject listPage(Backend b, List<JsonObject> goods, Req r) {
        JsonObject page = Backend.page(goods, r);
        JsonArray rows = new JsonArray();
        for (JsonElement g : page.getAsJsonArray("data")) rows.add(listRow(b, g.getAsJsonObject()));
        page.add("data", rows);
        return page;
    }

    /** A goods row as lists show it (SimpleGoodsInfo). */
    static JsonObject listRow(Backend b, JsonObject goods) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "goods_name", "goods_img", "price", "unit", "shop_id", "status", "sell_count",
                "cid", "city", "is_hot", "is_recommend", "type", "create_time"}) {
            if (goods.has(f)) row.add(f, goods.get(f));
        }
        if (!row.has("goods_img") && goods.has("gallery") && goods.getAsJsonArray("gallery").size() > 0) {
            row.add("goods_img", goods.getAsJsonArray("gallery").get(0).getAsJsonObject().get("goods_img"));
        }
        JsonObject shop = b.db.get("shop", Db.i(goods, "shop_id"));
        row.addProperty("shop_name", shop == null ? "" : Db.s(shop, "shop_name"));
        row.addProperty("user_login", shop == null ? "" : Db.s(shop, "username"));
        JsonObject category = b.db.get("category", Db.i(goods, "cid"));
        row.addProperty("category_name", category == null ? "" : Db.s(category, "name"));
        return row;
    }

    /** The whole goods (GoodsInfo) for the detail page, as the caller (or a guest) sees it. */
    static JsonObject goodsOut(Backend b, JsonObject goods, JsonObject caller) {
        JsonObject out = goods.deepCopy();
        for (java.util.Map.Entry<String, JsonElement> e : listRow(b, goods).entrySet()) out.add(e.getKey(), e.getValue());
        for (String list : new String[]{"gallery", "carstyles_arr", "city_infos", "spec_info"}) {
            if (!out.has(list) || !out.get(list).isJsonArray()) out.add(list, new JsonArray());
        }
        for (JsonElement spec : out.getAsJsonArray("spec_info")) spec.getAsJsonObject().addProperty("quantity", "0");
        JsonObject shop = b.db.get("shop", Db.i(goods, "shop_id"));
        if (shop != null) {
            out.addProperty("shop_city", Db.s(shop, "city_text"));
            out.addProperty("desc_score", Db.d(shop, "desc_score"));
            out.addProperty("logistics_score", Db.d(shop, "logistics_score"));
            out.addProperty("service_score", Db.d(shop, "service_score"));
            out.addProperty("shop_dp_count", Db.i(shop, "dp_count"));
            out.addProperty("uid", Db.i(shop, "uid"));
        }
        out.addProperty("dp_count", b.db.where("comment", c -> Db.i(c, "goods_id") == Db.i(goods, "id")).size());
        boolean collected = caller != null && b.db.first("goods_collect", c -> Db.i(c, "uid") == Db.i(caller, "id")
                && Db.i(c, "goods_id") == Db.i(goods, "id")) != null;
        out.addProperty("is_collect", collected ? 1 : 0);
        if (!out.has("freight")) out.addProperty("freight", "0");
        return out;
    }

    private static void comments(Backend b) {
        b.route("/api/comment/statistical", r -> {
            int goods = r.num("goods_id", 0);
            List<JsonObject> all = b.db.where("comment", c -> Db.i(c, "goods_id") == goods);
            JsonObject s = new JsonObject();
            s.addProperty("total_num", all.size());
            s.addProperty("positive", count(all, c -> Db.i(c, "goods_score") == 2));
            s.addProperty("neutral", count(all, c -> Db.i(c, "goods_score") == 1));
            s.addProperty("negative", count(all, c -> Db.i(c, "goods_score") == 0));
            s.addProperty("desc_good", count(all, c -> Db.d(c, "desc_score") >= 4));
            s.addProperty("logistics_good", count(all, c -> Db.d(c, "logistics_score") >= 4));
            s.addProperty("service_good", count(all, c -> Db.d(c, "service_score") >= 4));
            s.addProperty("pic_num", count(all, c -> !Db.s(c, "pic").isEmpty()));
            return s;
        });
        b.route("/api/comment/getCommentByGoods", r -> {
            int goods = r.num("goods_id", 0);
            List<JsonObject> rows = b.db.where("comment", c -> Db.i(c, "goods_id") == goods
                    && (!r.has("goods_score") || Db.i(c, "goods_score") == r.num("goods_score", 0))
                    && inRange(c, "desc_score", r) && inRange(c, "logistics_score", r) && inRange(c, "service_score", r)
                    && (!"1".equals(r.str("is_pic")) || !Db.s(c, "pic").isEmpty()));
            return Backend.page(sorted(rows, "add_time", "desc"), r);
        });
        b.route("/api/comment/getCommentByUser", r -> {
            int uid = r.uid();
            return Backend.page(sorted(b.db.where("comment", c -> Db.i(c, "uid") == uid), "add_time", "desc"), r);
        });
        b.route("/api/comment/getOrderComment", r -> {
            int uid = r.uid();
            int order = r.num("order_id", 0);
            return Backend.page(b.db.where("comment", c -> Db.i(c, "order_id") == order
                    && (Db.i(c, "uid") == uid || Db.i(c, "shop_uid") == uid)), r);
        });
        b.route("/api/comment/addComment", r -> {
            JsonObject user = r.user();
            JsonObject order = buyersOrder(b, user, r.num("order_id", 0));
            if (Db.i(order, "status") != 3) throw new Backend.Fail("该订单不能评价");
            JsonObject shop = b.db.get("shop", Db.i(order, "shop_id"));
            for (String info : r.list("comment_info")) {
                JsonObject eva = Backend.parse(info).getAsJsonObject();
                JsonObject line = orderLine(b, order, Db.i(eva, "goods_id"));
                JsonObject c = new JsonObject();
                c.addProperty("uid", Db.i(user, "id"));
                c.addProperty("order_id", Db.i(order, "id"));
                c.addProperty("shop_id", Db.i(order, "shop_id"));
                c.addProperty("shop_uid", shop == null ? 0 : Db.i(shop, "uid"));
                c.addProperty("goods_id", Db.i(eva, "goods_id"));
                for (String f : new String[]{"goods_img", "goods_name", "goods_price", "num", "spec1_info", "spec2_info"}) {
                    c.add(f, line.get(f));
                }
                c.addProperty("goods_score", Db.i(eva, "goods_score"));
                c.addProperty("comment", Db.s(eva, "comment"));
                c.addProperty("pic", Db.s(eva, "pic"));
                c.addProperty("is_anonymous", Db.i(eva, "is_anonymous"));
                c.addProperty("user_nickname", nickname(user));
                c.addProperty("avatar", Db.s(user, "avatar"));
                c.addProperty("add_time", Backend.now());
                c.addProperty("desc_score", r.str("desc_score"));
                c.addProperty("logistics_score", r.str("logistics_score"));
                c.addProperty("service_score", r.str("service_score"));
                c.add("append_list", new JsonArray());
                b.db.insert("comment", c);
            }
            if (shop != null) {
                for (String f : new String[]{"desc_score", "logistics_score", "service_score"}) {
                    shop.addProperty(f, String.valueOf(Db.d(shop, f) + r.dbl(f)));
                }
                shop.addProperty("dp_count", Db.i(shop, "dp_count") + 1);
            }
            order.addProperty("status", 4);
            order.addProperty("status_text", "已评价");
            order.addProperty("is_comment", 0);
            return new Backend.Ok(null, "评价成功");
        });
        b.route("/api/comment/appendComment", r -> {
            JsonObject user = r.user();
            JsonObject order = buyersOrder(b, user, r.num("order_id", 0));
            if (Db.i(order, "status") != 4 || Db.i(order, "is_comment") == 1) throw new Backend.Fail("该订单不能追加评价");
            for (String info : r.list("comment_info")) {
                JsonObject eva = Backend.parse(info).getAsJsonObject();
                JsonObject c = b.db.first("comment", row -> Db.i(row, "order_id") == Db.i(order, "id")
                        && Db.i(row, "goods_id") == Db.i(eva, "goods_id"));
                if (c == null) continue;
                JsonObject append = new JsonObject();
                append.addProperty("comment", Db.s(eva, "comment"));
                append.addProperty("pic", Db.s(eva, "pic"));
                c.getAsJsonArray("append_list").add(append);
            }
            order.addProperty("is_comment", 1);
            return new Backend.Ok(null, "追加评价成功");
        });
    }

    private static int count(List<JsonObject> rows, java.util.function.Predicate<JsonObject> test) {
        int n = 0;
        for (JsonObject row : rows) if (test.test(row)) n++;
        return n;
    }

    /** A score filter "4.0,5.0" keeps reviews with that score in the range; absent means any. */
    private static boolean inRange(JsonObject comment, String field, Req r) {
        if (!r.has(field)) return true;
        String[] range = r.str(field).split(",");
        double score = Db.d(comment, field);
        return score >= Double.parseDouble(range[0]) && score <= Double.parseDouble(range[range.length - 1]);
    }

    private static JsonObject buyersOrder(Backend b, JsonObject user, int id) {
        JsonObject order = b.db.get("order", id);
        if (order == null || Db.i(order, "uid") != Db.i(user, "id")) throw new Backend.Fail("订单不存在");
        return order;
    }

    private static JsonObject orderLine(Backend b, JsonObject order, int goodsId) {
        for (JsonObject line : lines(b, order)) if (Db.i(line, "goods_id") == goodsId) return line;
        throw new Backend.Fail("订单中没有该商品");
    }

    /** An order's goods lines: inside the order row or in the order_goods table. */
    static List<JsonObject> lines(Backend b, JsonObject order) {
        List<JsonObject> lines = new ArrayList<>();
        if (order.has("order_goods")) {
            for (JsonElement line : order.getAsJsonArray("order_goods")) lines.add(line.getAsJsonObject());
        } else {
            lines = b.db.where("order_goods", g -> Db.i(g, "order_id") == Db.i(order, "id"));
        }
        return lines;
    }

    static String nickname(JsonObject user) {
        String nick = Db.s(user, "user_nickname");
        return nick.isEmpty() ? Db.s(user, "nickname") : nick;
    }

    private static void union(Backend b) {
        b.route("/api/union/getGoodsList", r -> {
            String keyword = r.str("keyword").trim();
            String brand = r.str("brand_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : b.db.where("union_goods", u -> Db.i(u, "status") == 1 && Db.d(u, "expire_time") > Backend.now()
                    && Db.s(u, "goods_name").contains(keyword))) {
                JsonObject goods = b.db.get("goods", Db.i(u, "goods_id"));
                if (brand.isEmpty() || goods != null && Db.s(goods, "brand_id").equals(brand)) rows.add(unionOut(b, u, null));
            }
            return Backend.page(sorted(rows, r.str("order_field"), r.str("order_sort")), r);
        });
        b.route("/api/union/getGoodsInfo", r -> {
            JsonObject u = b.db.get("union_goods", r.num("goods_id", 0));
            if (u == null || Db.i(u, "status") != 1) throw new Backend.Fail("该联盟商品不存在");
            return unionOut(b, u, r.userOrNull());
        });
        b.route("/api/union/addOrderUnion", r -> joinUnion(b, r));
        b.route("/api/union/collect", r -> {
            int uid = r.uid();
            int id = r.num("goods_id", 0);
            b.db.need("union_goods", id, "该联盟商品不存在");
            return new Backend.Ok(null, b.db.toggleCollect("union_collect", uid, "union_id", id) ? "收藏成功" : "已取消收藏");
        });
    }

    /** Joining a union deal: a union order of the picked specs at union prices, paid whole (is_all 1) or first its
     *  deposit, under one pay_sn of item "unionorder" (Orders does the paying). */
    private static JsonObject joinUnion(Backend b, Req r) {
        JsonObject user = r.user();
        JsonObject union = b.db.get("union_goods", r.num("goods_id", 0));
        if (union == null || Db.i(union, "status") != 1) throw new Backend.Fail("该联盟商品不存在");
        if (Db.d(union, "expire_time") <= Backend.now()) throw new Backend.Fail("该联盟商品已过期");
        JsonObject address = b.db.get("address", r.num("address_id", 0));
        if (address == null || Db.i(address, "uid") != Db.i(user, "id")) throw new Backend.Fail("请选择收货地址");
        JsonObject shown = unionOut(b, union, user);
        JsonArray lines = new JsonArray();
        double amount = 0, presell = 0;
        int pieces = 0;
        for (String info : r.list("specprice_info")) {
            JsonObject model = Backend.parse(info).getAsJsonObject();
            int specId = Db.i(model, "specprice_id");
            int num = Db.i(model, "num");
            JsonObject spec = shown;
            for (JsonElement e : shown.getAsJsonArray("spec_info")) if (Db.i(e.getAsJsonObject(), "id") == specId) spec = e.getAsJsonObject();
            if (specId != 0 && spec == shown || num <= 0) throw new Backend.Fail("请选择商品规格");
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", Db.i(union, "goods_id"));
            line.addProperty("goods_img", Db.s(union, "goods_pic"));
            line.addProperty("goods_name", Db.s(union, "goods_name"));
            line.addProperty("goods_price", Db.s(spec, spec == shown ? "price" : "union_price"));
            line.addProperty("num", num);
            line.addProperty("spec1_info", Db.s(spec, "spec1_value"));
            line.addProperty("spec2_info", Db.s(spec, "spec2_value"));
            line.addProperty("type", "union");
            line.addProperty("union_goods_id", Db.i(union, "id"));
            line.addProperty("specprice_id", specId);
            lines.add(line);
            amount += Db.d(line, "goods_price") * num;
            presell += Db.d(spec, spec == shown ? "presell" : "union_presell") * num;
            pieces += num;
        }
        if (pieces == 0) throw new Backend.Fail("请选择商品规格");
        if (pieces < Db.i(union, "min_sellnum")) throw new Backend.Fail(String.format("该商品%s起卖", Db.i(union, "min_sellnum")));
        JsonObject order = Orders.unpaidOrder(b, user, Db.i(union, "shop_id"), "union", address, lines, amount,
                Db.d(shown, "freight"), presell);
        order.addProperty("is_all", r.num("is_all", 0));
        b.db.insert("order", order);
        JsonObject target = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(Db.i(order, "id"));
        target.add("order_ids", ids);
        double first = Db.i(order, "is_all") == 1 ? Db.d(order, "pay_money") : presell;
        order.addProperty("order_sn", Pay.open(b, Db.i(user, "id"), "unionorder", first, target));
        JsonObject data = new JsonObject();
        data.addProperty("order_sn", Db.s(order, "order_sn"));
        return data;
    }

    /** Union orders that joined the deal: paid (deposit or full) and not cancelled. */
    static List<JsonObject> unionMembers(Backend b, int unionId) {
        return b.db.where("order", o -> "union".equals(Db.s(o, "type")) && Db.i(o, "pay_status") >= 1
                && Db.i(o, "status") != 5 && pieces(b, o, unionId) > 0);
    }

    /** Pieces of that union goods an order holds. */
    private static int pieces(Backend b, JsonObject order, int unionId) {
        int n = 0;
        for (JsonObject line : lines(b, order)) if (Db.i(line, "union_goods_id") == unionId) n += Db.i(line, "num");
        return n;
    }

    /** A union goods as buyers see it (UnionGoods). */
    static JsonObject unionOut(Backend b, JsonObject union, JsonObject caller) {
        JsonObject out = union.deepCopy();
        JsonObject goods = b.db.get("goods", Db.i(union, "goods_id"));
        JsonObject shop = b.db.get("shop", Db.i(union, "shop_id"));
        out.addProperty("shop_name", shop == null ? "" : Db.s(shop, "shop_name"));
        out.addProperty("shop_username", shop == null ? "" : Db.s(shop, "username"));
        JsonArray members = new JsonArray();
        int sign = 0;
        for (JsonObject order : unionMembers(b, Db.i(union, "id"))) {
            JsonObject buyer = b.db.get("user", Db.i(order, "uid"));
            JsonObject m = new JsonObject();
            m.addProperty("avatar", buyer == null ? "" : Db.s(buyer, "avatar"));
            m.addProperty("user_nickname", buyer == null ? "" : nickname(buyer));
            m.addProperty("city", Db.s(order, "city_text"));
            m.addProperty("num", pieces(b, order, Db.i(union, "id")));
            sign += pieces(b, order, Db.i(union, "id"));
            members.add(m);
        }
        out.add("user_order_list", members);
        out.addProperty("sign_num", sign);
        out.addProperty("order_num", members.size());
        out.addProperty("is_start", sign >= Db.i(union, "num") ? 1 : 0);
        boolean collected = caller != null && b.db.first("union_collect", c -> Db.i(c, "uid") == Db.i(caller, "id")
                && Db.i(c, "union_id") == Db.i(union, "id")) != null;
        out.addProperty("is_collect", collected ? 1 : 0);
        JsonArray specs = new JsonArray();
        JsonObject common = new JsonObject();
        if (goods != null) {
            out.addProperty("brand_name", Db.s(goods, "brand_name"));
            if (!out.has("freight")) out.add("freight", goods.has("freight") ? goods.get("freight") : null);
            out.addProperty("is_spec", Db.i(goods, "is_spec"));
            if (goods.has("spec_info")) {
                for (JsonElement e : goods.getAsJsonArray("spec_info")) {
                    JsonObject spec = e.getAsJsonObject().deepCopy();
                    spec.addProperty("quantity", "0");
                    spec.addProperty("union_goods_id", Db.i(union, "id"));
                    if (!spec.has("union_price")) spec.add("union_price", union.get("price"));
                    if (!spec.has("union_presell")) spec.add("union_presell", union.get("presell"));
                    specs.add(spec);
                }
            }
            for (String f : new String[]{"gallery", "video_url", "video_thumbnail", "unit", "goods_content", "carstyles_arr"}) {
                if (goods.has(f)) common.add(f, goods.get(f));
            }
        }
        for (String list : new String[]{"gallery", "carstyles_arr"}) if (!common.has(list)) common.add(list, new JsonArray());
        out.add("spec_info", specs);
        out.add("common_goods_info", common);
        if (!out.has("freight") || out.get("freight").isJsonNull()) out.addProperty("freight", "0");
        return out;
    }
}
