/*
 * Part of the backend replacement (see Backend): shops: certification, store data, seller goods, shop coupons, union
 * deals of a shop, statements, shop level. The replacement approves at once what staff would review: a certified
 * shop (status 1), an uploaded goods (on sale, status 1), a union deal (status 1).
 * Tables: shop (ShopInfo, as Catalog reads it; the owner's user row gets shop_id and shop_status), shop_collect
 * {uid, shop_id}, coupon (CouponInfo templates of a shop + total_num, limit_num; user_coupon is the member area's),
 * union_goods (UnionGoods), statement (ShopStatement + shop_id, order_id: one per received order), and the reference
 * rows shop_type {name}, shop_level {name, price, info, icon}, shop_setting {technical_fee, contract}, goods_unit {name}.
 */
package com.galmevex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Registers the shop-side request handlers on a Backend through register. They cover certification
 * and shop pages, store details, the paid shop level, a seller's goods with their spec rows, shop
 * coupons, union deals and statements. Handlers read the caller and the form through Req and throw
 * Backend.Fail with a message when a check fails. Records live in b.db tables and are changed by
 * setting properties on the fetched rows, with no separate save call. A shop level is bought
 * through Pay.open, and the handler given to Pay.onPaid applies it once paid. Statements are
 * created lazily whenever a seller lists or opens them.
 */
final class Shops {
    /** FinanceType codes of the shop level payment. */
    private static final int SHOP = 3, SHOPFEE = 4;
    private static final long YEAR = 365L * 24 * 3600;

    private Shops() {
    }

    static void register(Backend b) {
        certification(b);
        pages(b);
        storeData(b);
        level(b);
        sellerGoods(b);
        coupons(b);
        union(b);
        statements(b);
    }

    private static void certification(Backend b) {
        b.route("/api/shop/checkShopName", r -> {
            JsonObject user = r.user();
            checkName(b, r.str("shop_name").trim(), myShop(b, user));
            return new Backend.Ok(null, "店铺名称可用");
        });
        b.route("/api/user/createshop", r -> {
            JsonObject user = r.user();
            JsonObject shop = myShop(b, user);
            if (shop != null && Db.i(shop, "status") == 1) throw new Backend.Fail("您已开通店铺");
            String name = r.str("shop_name").trim();
            checkName(b, name, shop);
            for (String f : new String[]{"contact", "mobile", "address", "shop_type"}) {
                if (r.str(f).trim().isEmpty()) throw new Backend.Fail("请填写完整的门店信息");
            }
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("uid", Db.i(user, "id"));
                shop.addProperty("username", Db.s(user, "mobile"));
                shop.addProperty("pic", "");
                shop.addProperty("level_icon", "");
                shop.addProperty("shop_level", 0);
                shop.addProperty("has_technical", 0);
                shop.addProperty("is_pay", 0);
                shop.addProperty("expire_time", 0);
                shop.addProperty("is_recommend", 0);
                shop.addProperty("list_order", 0);
                shop.addProperty("balance", "0.00");
                for (String f : new String[]{"desc_score", "logistics_score", "service_score"}) shop.addProperty(f, "0");
                shop.addProperty("dp_count", 0);
                shop.add("category_infos", new JsonArray());
                shop.add("brand_infos", new JsonArray());
                shop.add("car_infos", new JsonArray());
                b.db.insert("shop", shop);
            }
            shop.addProperty("shop_name", name);
            for (String f : new String[]{"contact", "mobile", "address", "shop_type"}) shop.addProperty(f, r.str(f).trim());
            place(b, shop, r.num("province", 0), r.num("city", 0), r.num("area", 0));
            shop.addProperty("longitude", r.dbl("longitude"));
            shop.addProperty("latitude", r.dbl("latitude"));
            shop.addProperty("add_time", Backend.now());
            shop.addProperty("status", 1);
            user.addProperty("shop_id", Db.i(shop, "id"));
            user.addProperty("shop_status", 1);
            Pay.message(b, Db.i(user, "id"), "sys", "门店认证通过", "您的门店“" + name + "”已通过认证，可以上传商品了", 0, 1);
            return new Backend.Ok(null, "门店认证通过");
        });
        b.route("/api/shop/getMyShop", r -> {
            JsonObject user = r.user();
            JsonObject shop = myShop(b, user);
            if (shop == null) throw new Backend.Fail(500, "您还没有店铺");
            return shopOut(b, shop, user);
        });
        b.route("/api/shop/getShopType", r -> {
            List<String> names = new ArrayList<>();
            for (JsonObject type : b.db.all("shop_type")) names.add(Db.s(type, "name"));
            return names;
        });
    }

    /** A name no other shop uses. */
    private static void checkName(Backend b, String name, JsonObject own) {
        if (name.isEmpty()) throw new Backend.Fail("门店名称不能为空");
        JsonObject other = b.db.first("shop", s -> name.equals(Db.s(s, "shop_name")) && s != own);
        if (other != null) throw new Backend.Fail("该店铺名称已被使用");
    }

    /** The caller's shop, whatever its status, or null. */
    static JsonObject myShop(Backend b, JsonObject user) {
        JsonObject shop = b.db.get("shop", Db.i(user, "shop_id"));
        return shop != null ? shop : b.db.first("shop", s -> Db.i(s, "uid") == Db.i(user, "id"));
    }

    /** The caller's certified shop, which selling needs. */
    private static JsonObject sellersShop(Backend b, Req r) {
        JsonObject shop = myShop(b, r.user());
        if (shop == null) throw new Backend.Fail("您还没有店铺");
        if (Db.i(shop, "status") != 1) throw new Backend.Fail("您的店铺尚未通过认证");
        return shop;
    }

    private static void place(Backend b, JsonObject shop, int province, int city, int area) {
        shop.addProperty("province", province);
        shop.addProperty("city", city);
        shop.addProperty("area", area);
        shop.addProperty("province_text", areaName(b, province));
        shop.addProperty("city_text", areaName(b, city));
        shop.addProperty("area_text", areaName(b, area));
    }

    private static String areaName(Backend b, int id) {
        JsonObject area = b.db.get("area", id);
        return area == null ? "" : Db.s(area, "name");
    }

    /** A shop as the app reads it (ShopInfo), with the caller's follow and the goods on sale counted, unpaid once its
     *  annual fee has expired. */
    private static JsonObject shopOut(Backend b, JsonObject shop, JsonObject caller) {
        JsonObject out = shop.deepCopy();
        int id = Db.i(shop, "id");
        out.addProperty("goods_num", b.db.where("goods", g -> Db.i(g, "shop_id") == id && Db.i(g, "status") == 1).size());
        out.addProperty("is_collect", caller != null && collectOf(b, Db.i(caller, "id"), id) != null ? 1 : 0);
        out.addProperty("is_pay", paid(shop) ? 1 : 0);
        return out;
    }

    /** The annual fee is paid and its year not over. */
    private static boolean paid(JsonObject shop) {
        return Db.i(shop, "is_pay") == 1 && Db.d(shop, "expire_time") > Backend.now();
    }

    private static JsonObject collectOf(Backend b, int uid, int shopId) {
        return b.db.first("shop_collect", c -> Db.i(c, "uid") == uid && Db.i(c, "shop_id") == shopId);
    }

    private static void pages(Backend b) {
        b.route("/api/shop/getshopinfo", r -> {
            JsonObject shop = b.db.get("shop", r.num("shop_id", 0));
            if (shop == null || Db.i(shop, "status") != 1) throw new Backend.Fail("店铺不存在");
            return shopOut(b, shop, r.userOrNull());
        });
        b.route("/api/shop/getshoplist", r -> {
            String keyword = r.str("keyword").trim();
            String brand = r.str("brand_id");
            String cat = r.str("cat_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject shop : b.db.where("shop", s -> Db.i(s, "status") == 1 && Db.s(s, "shop_name").contains(keyword)
                    && (brand.isEmpty() || brand.equals("0") || holds(s, "brand_infos", "brand_id", brand))
                    && (cat.isEmpty() || cat.equals("0") || holds(s, "category_infos", "category_id", cat))
                    && (!r.has("city_id") || sellsIn(b, s, r.str("city_id"))))) {
                rows.add(shopOut(b, shop, r.userOrNull()));
            }
            return Backend.page(Catalog.sorted(rows, r.str("order_field"), r.str("order_sort")), r);
        });
        b.route("/api/shop/getRecommendShop", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject shop : b.db.where("shop", s -> Db.i(s, "status") == 1 && Db.i(s, "is_recommend") == 1)) {
                List<JsonObject> goods = Catalog.sorted(b.db.where("goods", g -> Db.i(g, "status") == 1
                        && Db.i(g, "shop_id") == Db.i(shop, "id") && Catalog.soldIn(g, r.str("city_id"))), "sell_count", "desc");
                if (goods.isEmpty()) continue;
                JsonObject row = new JsonObject();
                row.add("shop_info", shopOut(b, shop, r.userOrNull()));
                JsonArray list = new JsonArray();
                for (JsonObject g : goods.subList(0, Math.min(4, goods.size()))) list.add(Catalog.listRow(b, g));
                row.add("goods_list", list);
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt(row -> Db.i(row.getAsJsonObject("shop_info"), "list_order")));
            return Backend.page(rows, r);
        });
        b.route("/api/shop/getShopId", r -> {
            String username = r.str("username");
            JsonObject shop = b.db.first("shop", s -> Db.i(s, "status") == 1 && username.equals(Db.s(s, "username")));
            JsonObject id = new JsonObject();
            id.addProperty("shop_id", shop == null ? 0 : Db.i(shop, "id"));
            return id;
        });
        // The categories the shop's goods on sale are filed under.
        b.route("/api/category/getShopCategoryList", r -> {
            int shopId = r.num("shop_id", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject goods : b.db.where("goods", g -> Db.i(g, "shop_id") == shopId && Db.i(g, "status") == 1)) {
                JsonObject category = b.db.get("category", Db.i(goods, "cid"));
                if (category != null && !out.contains(category)) out.add(category);
            }
            return out;
        });
        b.route("/api/shop/collect", r -> {
            int uid = r.uid();
            int shopId = r.num("shop_id", 0);
            JsonObject shop = b.db.get("shop", shopId);
            if (shop == null || Db.i(shop, "status") != 1) throw new Backend.Fail("店铺不存在");
            return new Backend.Ok(null, b.db.toggleCollect("shop_collect", uid, "shop_id", shopId) ? "收藏成功" : "已取消收藏");
        });
        b.route("/api/shop/getCollcetList", r -> {
            int uid = r.uid();
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> collects = b.db.where("shop_collect", c -> Db.i(c, "uid") == uid);
            collects.sort(Comparator.comparingInt(c -> -Db.i(c, "id")));
            for (JsonObject c : collects) {
                JsonObject shop = b.db.get("shop", Db.i(c, "shop_id"));
                if (shop == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("shop_id", Db.i(shop, "id"));
                row.addProperty("shop_name", Db.s(shop, "shop_name"));
                row.addProperty("shop_pic", Db.s(shop, "pic").split(",")[0]);
                rows.add(row);
            }
            return Backend.page(rows, r);
        });
    }

    private static boolean holds(JsonObject shop, String list, String field, String id) {
        if (!shop.has(list)) return false;
        for (JsonElement e : shop.getAsJsonArray(list)) if (Db.s(e.getAsJsonObject(), field).equals(id)) return true;
        return false;
    }

    /** A shop in that city, or one with goods sold there. */
    private static boolean sellsIn(Backend b, JsonObject shop, String city) {
        return Db.s(shop, "city").equals(city) || b.db.first("goods", g -> Db.i(g, "shop_id") == Db.i(shop, "id")
                && Db.i(g, "status") == 1 && Catalog.soldIn(g, city)) != null;
    }

    private static void storeData(Backend b) {
        b.route("/api/shop/updateShopInfo", r -> {
            JsonObject shop = myShop(b, r.user());
            if (shop == null) throw new Backend.Fail("您还没有店铺");
            if (r.has("shop_name")) {
                checkName(b, r.str("shop_name").trim(), shop);
                shop.addProperty("shop_name", r.str("shop_name").trim());
            }
            for (String f : new String[]{"contact", "mobile", "address", "pic"}) {
                if (r.form.containsKey(f)) shop.addProperty(f, r.str(f).trim());
            }
            if (r.has("province")) place(b, shop, r.num("province", 0), r.num("city", 0), r.num("area", 0));
            if (r.has("longitude")) shop.addProperty("longitude", r.dbl("longitude"));
            if (r.has("latitude")) shop.addProperty("latitude", r.dbl("latitude"));
            return new Backend.Ok(null, "修改成功");
        });
        b.route("/api/shop/updateShopCategory", r -> {
            JsonArray infos = new JsonArray();
            for (String id : r.ids("category_ids")) {
                JsonObject c = b.db.need("category", Integer.parseInt(id), "分类不存在");
                JsonObject info = new JsonObject();
                info.addProperty("category_id", Db.i(c, "id"));
                info.addProperty("category_name", Db.s(c, "name"));
                infos.add(info);
            }
            return setList(b, r, "category_infos", infos);
        });
        b.route("/api/shop/updateShopBrands", r -> {
            JsonArray infos = new JsonArray();
            for (String id : r.ids("brand_ids")) {
                JsonObject brand = b.db.need("brand", Integer.parseInt(id), "品牌不存在");
                JsonObject info = new JsonObject();
                info.addProperty("brand_id", Db.i(brand, "id"));
                info.addProperty("brand_name", Db.s(brand, "name"));
                infos.add(info);
            }
            return setList(b, r, "brand_infos", infos);
        });
        b.route("/api/shop/updateShopCartype", r -> {
            JsonObject shop = myShop(b, r.user());
            JsonArray infos = new JsonArray();
            for (String id : r.ids("car_types")) {
                JsonObject car = b.db.need("car_brand", Integer.parseInt(id), "车型不存在");
                JsonObject info = new JsonObject();
                info.addProperty("shop_id", shop == null ? 0 : Db.i(shop, "id"));
                info.addProperty("car_type", Db.i(car, "id"));
                info.addProperty("car_typename", Db.s(car, "name"));
                infos.add(info);
            }
            return setList(b, r, "car_infos", infos);
        });
    }

    private static Backend.Ok setList(Backend b, Req r, String list, JsonArray infos) {
        JsonObject shop = myShop(b, r.user());
        if (shop == null) throw new Backend.Fail("您还没有店铺");
        shop.add(list, infos);
        return new Backend.Ok(null, "修改成功");
    }

    private static void level(Backend b) {
        b.route("/api/shop/shoplevel_list", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("technical_fee", Db.s(setting(b), "technical_fee"));
            JsonArray levels = new JsonArray();
            for (JsonObject level : b.db.all("shop_level")) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "name", "price", "info"}) row.add(f, level.get(f));
                levels.add(row);
            }
            data.add("shop_level_list", levels);
            return data;
        });
        b.route("/api/shop/getContract", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("contract", Db.s(setting(b), "contract"));
            return data;
        });
        // The level is bought by paying the pay_sn on the payment screens; Pay runs the hook below once paid.
        b.route("/api/shop/setShopLevel", r -> {
            JsonObject shop = sellersShop(b, r);
            JsonObject level = b.db.need("shop_level", r.num("shop_level", 0), "请选择套餐");
            if (paid(shop)) throw new Backend.Fail("您已是年费会员");
            int technical = r.num("has_technical", 0) == 1 ? 1 : 0;
            double amount = Db.d(level, "price") + technical * Db.d(setting(b), "technical_fee");
            JsonObject target = new JsonObject();
            target.addProperty("shop_id", Db.i(shop, "id"));
            target.addProperty("shop_level", Db.i(level, "id"));
            target.addProperty("has_technical", technical);
            JsonObject order = new JsonObject();
            order.addProperty("pay_sn", Pay.open(b, r.uid(), "shop", Math.round(amount * 100) / 100.0, target));
            return order;
        });
        Pay.onPaid(b, "shop", pay -> {
            JsonObject target = pay.getAsJsonObject("target");
            JsonObject shop = b.db.get("shop", Db.i(target, "shop_id"));
            JsonObject level = b.db.get("shop_level", Db.i(target, "shop_level"));
            long from = Math.max(Backend.now(), (long) Db.d(shop, "expire_time"));
            shop.addProperty("is_pay", 1);
            shop.addProperty("shop_level", Db.i(level, "id"));
            shop.addProperty("has_technical", Db.i(target, "has_technical"));
            shop.addProperty("level_icon", Db.s(level, "icon"));
            shop.addProperty("expire_time", from + YEAR);
            int uid = Db.i(pay, "uid");
            Pay.finance(b, uid, SHOP, -Db.d(level, "price"), "店铺套餐：" + Db.s(level, "name"), 0);
            if (Db.i(target, "has_technical") == 1) {
                Pay.finance(b, uid, SHOPFEE, -Db.d(setting(b), "technical_fee"), "技术服务费", 0);
            }
            Pay.message(b, uid, "sys", "店铺年费", "您的店铺已开通“" + Db.s(level, "name") + "”年费套餐", 0, 1);
        });
    }

    private static JsonObject setting(Backend b) {
        JsonObject setting = b.db.first("shop_setting", s -> true);
        return setting == null ? new JsonObject() : setting;
    }

    private static void sellerGoods(Backend b) {
        b.route("/api/user/getGoodsUnit", r -> {
            r.user();
            JsonArray units = new JsonArray();
            for (JsonObject unit : b.db.all("goods_unit")) units.add(Db.s(unit, "name"));
            JsonObject data = new JsonObject();
            data.add("goods_unit", units);
            return data;
        });
        b.route("/api/shop/getTotalGoods", r -> {
            JsonObject shop = sellersShop(b, r);
            List<JsonObject> out = new ArrayList<>();
            for (int status : new int[]{1, 2, 0, -1}) {
                JsonObject count = new JsonObject();
                count.addProperty("status", status);
                count.addProperty("total", b.db.where("goods", g -> Db.i(g, "shop_id") == Db.i(shop, "id")
                        && Db.i(g, "status") == status).size());
                out.add(count);
            }
            return out;
        });
        b.route("/api/goods/getShopGoodsList", r -> {
            JsonObject shop = sellersShop(b, r);
            String status = r.str("status");
            String keyword = r.str("keyword").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : Catalog.sorted(b.db.where("goods", g -> Db.i(g, "shop_id") == Db.i(shop, "id")
                    && (status.isEmpty() || Db.s(g, "status").equals(status))
                    && Db.s(g, "goods_name").contains(keyword)), "create_time", "desc")) {
                rows.add(Catalog.listRow(b, g));
            }
            return Backend.page(rows, r);
        });
        b.route("/api/goods/addGoods", r -> addGoods(b, r));
        b.route("/api/goods/deleteGoods", r -> {
            JsonObject goods = ownGoods(b, r, r.num("goods_id", 0));
            b.db.delete("goods", Db.i(goods, "id"));
            return new Backend.Ok(null, "删除成功");
        });
        // Only goods on sale (1) or taken off (2) move between those two.
        b.route("/api/goods/setGoodsStatus", r -> {
            int status = r.num("status", 0);
            if (status != 1 && status != 2) throw new Backend.Fail("状态错误");
            List<JsonObject> goods = new ArrayList<>();
            for (String id : r.ids("goods_ids")) {
                JsonObject g = ownGoods(b, r, Integer.parseInt(id));
                if (Db.i(g, "status") != 1 && Db.i(g, "status") != 2) throw new Backend.Fail("该商品未通过审核");
                goods.add(g);
            }
            if (goods.isEmpty()) throw new Backend.Fail("请选择商品");
            for (JsonObject g : goods) g.addProperty("status", status);
            return new Backend.Ok(null, status == 1 ? "上架成功" : "下架成功");
        });
    }

    private static JsonObject ownGoods(Backend b, Req r, int id) {
        JsonObject shop = sellersShop(b, r);
        JsonObject goods = b.db.get("goods", id);
        if (goods == null || Db.i(goods, "shop_id") != Db.i(shop, "id")) throw new Backend.Fail("商品不存在");
        return goods;
    }

    /** A new goods (no id) or an edit of one of the caller's: the whole row as GoodsInfo reads it. */
    private static Object addGoods(Backend b, Req r) {
        JsonObject shop = sellersShop(b, r);
        JsonObject goods = r.has("id") ? ownGoods(b, r, r.num("id", 0)) : new JsonObject();
        List<String> gallery = r.ids("gallery");
        if (gallery.isEmpty()) throw new Backend.Fail("请至少上传一张商品图片");
        if (r.str("goods_name").trim().isEmpty()) throw new Backend.Fail("请输入商品标题");
        JsonObject category = b.db.need("category", r.num("cid", 0), "请选择商品分类");
        List<String> cities = r.ids("city_ids");
        if (cities.isEmpty()) throw new Backend.Fail("请选择售卖区域");
        JsonObject brand = r.num("brand_id", 0) == 0 ? null : b.db.need("brand", r.num("brand_id", 0), "品牌不存在");
        String brandName = brand == null ? r.str("brand_name").trim() : Db.s(brand, "name");
        if (brandName.isEmpty()) throw new Backend.Fail("请选择或输入商品品牌");

        boolean added = !goods.has("id");
        if (added) {
            goods.addProperty("status", 1);
            goods.addProperty("sell_count", 0);
            goods.addProperty("is_hot", 0);
            goods.addProperty("is_recommend", 0);
            goods.addProperty("create_time", Backend.now());
            goods.addProperty("add_time", Backend.now());
            b.db.insert("goods", goods);
        }
        int id = Db.i(goods, "id");
        goods.addProperty("shop_id", Db.i(shop, "id"));
        goods.addProperty("uid", Db.i(shop, "uid"));
        goods.addProperty("city", Db.i(shop, "city"));
        goods.addProperty("city_name", Db.s(shop, "city_text"));
        goods.addProperty("goods_name", r.str("goods_name").trim());
        goods.addProperty("goods_content", r.str("goods_content"));
        goods.addProperty("cid", Db.i(category, "id"));
        goods.addProperty("category_name", Db.s(category, "name"));
        goods.addProperty("brand_id", brand == null ? 0 : Db.i(brand, "id"));
        goods.addProperty("brand_name", brandName);
        JsonArray pics = new JsonArray();
        for (String pic : gallery) {
            JsonObject p = new JsonObject();
            p.addProperty("goods_img", pic);
            pics.add(p);
        }
        goods.add("gallery", pics);
        goods.addProperty("goods_img", gallery.get(0));
        JsonArray cityInfos = new JsonArray();
        for (String city : cities) {
            JsonObject c = new JsonObject();
            c.addProperty("goods_id", id);
            c.addProperty("city_id", Integer.parseInt(city));
            c.addProperty("city_name", areaName(b, Integer.parseInt(city)));
            c.addProperty("name", areaName(b, Integer.parseInt(city)));
            cityInfos.add(c);
        }
        goods.add("city_infos", cityInfos);
        goods.addProperty("unit", r.str("unit"));
        goods.addProperty("packet_unit", r.str("packet_unit"));
        goods.addProperty("packet_num", r.num("packet_num", 0));
        goods.addProperty("stock", r.num("stock", 0));
        goods.addProperty("freight", r.has("freight") ? r.str("freight") : "0");
        goods.addProperty("min_sellnum", r.num("min_sellnum", 1));
        goods.addProperty("increase", r.num("increase", 1));
        goods.addProperty("video_url", r.str("video_url"));
        goods.addProperty("video_thumbnail", r.str("video_thumbnail"));
        goods.add("carstyles_arr", cars(b, r.list("carstyle_info"), id));
        specs(b, goods, r.str("spec_info"), r.str("price"));
        goods.addProperty("update_time", Backend.now());
        return new Backend.Ok(null, added ? "新建商品成功" : "编辑成功");
    }

    /** carstyle_info items {carbrand_id, carseries_id, carstyle_id} (0 = the whole brand or series) with their names. */
    private static JsonArray cars(Backend b, List<String> infos, int goodsId) {
        JsonArray out = new JsonArray();
        for (String info : infos) {
            JsonObject item = Backend.parse(info).getAsJsonObject();
            JsonObject car = new JsonObject();
            car.addProperty("goods_id", goodsId);
            String[][] parts = {{"carbrand", "car_brand", "name"}, {"carseries", "car_series", "serie_name"},
                    {"carstyle", "car_style", "style_name"}};
            for (String[] part : parts) {
                int partId = Db.i(item, part[0] + "_id");
                JsonObject row = b.db.get(part[1], partId);
                if (partId != 0 && row == null) throw new Backend.Fail("车型不存在");
                car.addProperty(part[0] + "_id", partId);
                car.addProperty(part[0] + "_name", row == null ? "" : Db.s(row, part[2]));
            }
            out.add(car);
        }
        return out;
    }

    /**
     * The spec editor's GoodsSpec {spec1_info, spec2_info: {spec_name, spec_option: [{spec_id, spec_value, spec_img}]},
     * price_list (one per main × deputy option, in that order)} turned into spec_info rows; options without an id get
     * one. Without main options the goods has the one price given.
     */
    private static void specs(Backend b, JsonObject goods, String json, String price) {
        JsonObject spec = json.isEmpty() ? new JsonObject() : Backend.parse(json).getAsJsonObject();
        List<JsonObject> mains = options(spec, "spec1_info");
        List<JsonObject> deputies = options(spec, "spec2_info");
        int optionId = 0;
        for (JsonObject option : mains) optionId = Math.max(optionId, Db.i(option, "spec_id"));
        for (JsonObject option : deputies) optionId = Math.max(optionId, Db.i(option, "spec_id"));
        for (JsonObject option : mains) if (Db.i(option, "spec_id") == 0) option.addProperty("spec_id", ++optionId);
        for (JsonObject option : deputies) if (Db.i(option, "spec_id") == 0) option.addProperty("spec_id", ++optionId);
        JsonArray prices = spec.has("price_list") ? spec.getAsJsonArray("price_list") : new JsonArray();
        JsonArray rows = new JsonArray();
        double lowest = Double.MAX_VALUE;
        int k = 0;
        java.util.Map<String, Integer> kept = new java.util.HashMap<>();
        if (goods.has("spec_info")) {
            for (JsonElement e : goods.getAsJsonArray("spec_info")) {
                kept.put(Db.i(e.getAsJsonObject(), "spec1") + "/" + Db.i(e.getAsJsonObject(), "spec2"), Db.i(e.getAsJsonObject(), "id"));
            }
        }
        for (JsonObject main : mains) {
            for (JsonObject deputy : deputies.isEmpty() ? java.util.Collections.singletonList((JsonObject) null) : deputies) {
                String p = k < prices.size() && !prices.get(k).isJsonNull() ? prices.get(k).getAsString() : "";
                k++;
                if (p.isEmpty()) throw new Backend.Fail("请输入规格价格");
                JsonObject row = new JsonObject();
                row.addProperty("goods_id", Db.i(goods, "id"));
                row.addProperty("spec1", Db.i(main, "spec_id"));
                row.addProperty("spec1_value", Db.s(main, "spec_value"));
                row.addProperty("spec_img", Db.s(main, "spec_img"));
                row.addProperty("spec2", deputy == null ? 0 : Db.i(deputy, "spec_id"));
                row.addProperty("spec2_value", deputy == null ? "" : Db.s(deputy, "spec_value"));
                row.addProperty("price", p);
                Integer same = kept.get(Db.i(row, "spec1") + "/" + Db.i(row, "spec2"));
                row.addProperty("id", same != null ? same : nextSpecId(b, rows));
                rows.add(row);
                lowest = Math.min(lowest, Double.parseDouble(p));
            }
        }
        if (rows.size() == 0 && price.trim().isEmpty()) throw new Backend.Fail("请输入商品价格");
        goods.addProperty("is_spec", rows.size() > 0 ? 1 : 0);
        goods.addProperty("spec_name1", mains.isEmpty() ? "" : Db.s(spec.getAsJsonObject("spec1_info"), "spec_name"));
        goods.addProperty("spec_name2", deputies.isEmpty() ? "" : Db.s(spec.getAsJsonObject("spec2_info"), "spec_name"));
        goods.add("spec_info", rows);
        goods.addProperty("price", rows.size() > 0 ? String.format("%.2f", lowest) : price.trim());
    }

    /** Spec rows are told apart by id across all goods (carts and orders name them). */
    private static int nextSpecId(Backend b, JsonArray pending) {
        int max = 0;
        List<JsonElement> specs = new ArrayList<>();
        for (JsonObject g : b.db.all("goods")) if (g.has("spec_info")) g.getAsJsonArray("spec_info").forEach(specs::add);
        pending.forEach(specs::add);
        for (JsonElement e : specs) max = Math.max(max, Db.i(e.getAsJsonObject(), "id"));
        return max + 1;
    }

    private static List<JsonObject> options(JsonObject spec, String info) {
        List<JsonObject> out = new ArrayList<>();
        if (!spec.has(info) || !spec.get(info).isJsonObject() || !spec.getAsJsonObject(info).has("spec_option")) return out;
        for (JsonElement e : spec.getAsJsonObject(info).getAsJsonArray("spec_option")) {
            JsonObject option = e.getAsJsonObject();
            // the edit form hands a goods without deputy specs back one deputy option with no name
            if (!Db.s(option, "spec_value").trim().isEmpty()) out.add(option);
        }
        return out;
    }

    private static void coupons(Backend b) {
        b.route("/api/coupon/getShopCoupon", r -> {
            int shopId = r.num("shop_id", 0);
            List<JsonObject> rows = b.db.where("coupon", c -> Db.i(c, "shop_id") == shopId);
            rows.sort(Comparator.comparingInt(c -> -Db.i(c, "id")));
            return Backend.page(rows, r);
        });
        b.route("/api/coupon/addCoupon", r -> {
            JsonObject shop = sellersShop(b, r);
            if (r.str("name").trim().isEmpty()) throw new Backend.Fail("请输入优惠券名称");
            double money = r.dbl("money");
            double minMoney = r.dbl("min_money");
            int total = r.num("total_num", 0);
            int limit = r.num("limit_num", 0);
            long start = time(r.str("start_time"));
            long expire = time(r.str("expire_time"));
            if (money <= 0) throw new Backend.Fail("请输入优惠券面额");
            if (minMoney <= money) throw new Backend.Fail("满减价格必须大于优惠券面额！");
            if (total <= 0 || limit <= 0) throw new Backend.Fail("优惠券数量必须大于0");
            if (limit > total) throw new Backend.Fail("每人限领张数不能大于优惠券总数");
            if (expire <= start) throw new Backend.Fail("过期时间必须晚于开始时间");
            if (expire <= Backend.now()) throw new Backend.Fail("过期时间必须晚于当前时间");
            JsonObject coupon = new JsonObject();
            coupon.addProperty("shop_id", Db.i(shop, "id"));
            coupon.addProperty("shop_name", Db.s(shop, "shop_name"));
            coupon.addProperty("shop_pic", Db.s(shop, "pic").split(",")[0]);
            coupon.addProperty("name", r.str("name").trim());
            coupon.addProperty("money", String.format("%.2f", money));
            coupon.addProperty("min_money", String.format("%.2f", minMoney));
            coupon.addProperty("total_num", total);
            coupon.addProperty("coupon_num", total);
            coupon.addProperty("surplus_num", total);
            coupon.addProperty("limit_num", limit);
            coupon.addProperty("start_time", start);
            coupon.addProperty("expire_time", expire);
            coupon.addProperty("add_time", Backend.now());
            b.db.insert("coupon", coupon);
            return new Backend.Ok(null, "发布成功");
        });
        b.route("/api/coupon/delCoupon", r -> {
            JsonObject shop = sellersShop(b, r);
            JsonObject coupon = b.db.get("coupon", r.num("id", 0));
            if (coupon == null || Db.i(coupon, "shop_id") != Db.i(shop, "id")) throw new Backend.Fail("优惠券不存在");
            b.db.delete("coupon", Db.i(coupon, "id"));
            return new Backend.Ok(null, "删除成功");
        });
    }

    /** "yyyy-MM-dd HH:mm" as the pickers write it, in seconds. */
    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text.trim()).getTime() / 1000;
        } catch (ParseException e) {
            throw new Backend.Fail("请选择时间");
        }
    }

    private static void union(Backend b) {
        b.route("/api/union/getShopGoodsList", r -> {
            JsonObject shop = sellersShop(b, r);
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> deals = b.db.where("union_goods", u -> Db.i(u, "shop_id") == Db.i(shop, "id"));
            deals.sort(Comparator.comparingInt(u -> -Db.i(u, "id")));
            for (JsonObject u : deals) rows.add(Catalog.unionOut(b, u, null));
            return Backend.page(rows, r);
        });
        b.route("/api/union/addGoods", r -> {
            JsonObject shop = sellersShop(b, r);
            JsonObject union = new JsonObject();
            union.addProperty("shop_id", Db.i(shop, "id"));
            union.addProperty("status", 1);
            union.addProperty("add_time", Backend.now());
            unionFields(b, r, union);
            b.db.insert("union_goods", union);
            return new Backend.Ok(null, "发布成功");
        });
        b.route("/api/union/editGoods", r -> {
            JsonObject union = ownUnion(b, r, r.num("id", 0));
            if (!Catalog.unionMembers(b, Db.i(union, "id")).isEmpty()) throw new Backend.Fail("已有人参团，不能修改");
            unionFields(b, r, union);
            return new Backend.Ok(null, "修改成功");
        });
        b.route("/api/union/delGoods", r -> {
            JsonObject union = ownUnion(b, r, r.num("goods_id", 0));
            if (!Catalog.unionMembers(b, Db.i(union, "id")).isEmpty()) throw new Backend.Fail("已有人参团，不能删除");
            b.db.delete("union_goods", Db.i(union, "id"));
            return new Backend.Ok(null, "删除成功");
        });
        // Union price and deposit per spec of one of the caller's goods, kept on the goods' spec rows.
        b.route("/api/union/updateSpecprice", r -> {
            JsonObject shop = sellersShop(b, r);
            for (String info : r.list("spec_info")) {
                JsonObject model = Backend.parse(info).getAsJsonObject();
                JsonObject goods = b.db.get("goods", Db.i(model, "goods_id"));
                if (goods == null || Db.i(goods, "shop_id") != Db.i(shop, "id")) throw new Backend.Fail("商品不存在");
                JsonObject spec = null;
                for (JsonElement e : goods.getAsJsonArray("spec_info")) {
                    if (Db.i(e.getAsJsonObject(), "id") == Db.i(model, "specprice_id")) spec = e.getAsJsonObject();
                }
                if (spec == null) throw new Backend.Fail("规格不存在");
                if (Db.d(model, "union_price") <= 0) throw new Backend.Fail("请设置" + Db.s(spec, "spec1_value") + "的联盟价格");
                spec.addProperty("union_price", Db.s(model, "union_price"));
                spec.addProperty("union_presell", Db.s(model, "union_presell"));
            }
            return new Backend.Ok(null, "设置成功");
        });
    }

    private static JsonObject ownUnion(Backend b, Req r, int id) {
        JsonObject shop = sellersShop(b, r);
        JsonObject union = b.db.get("union_goods", id);
        if (union == null || Db.i(union, "shop_id") != Db.i(shop, "id")) throw new Backend.Fail("团购商品不存在");
        return union;
    }

    private static void unionFields(Backend b, Req r, JsonObject union) {
        JsonObject goods = b.db.get("goods", r.num("goods_id", 0));
        if (goods == null || Db.i(goods, "shop_id") != Db.i(union, "shop_id")) throw new Backend.Fail("请选择团购商品");
        if (Db.i(goods, "status") != 1) throw new Backend.Fail("该商品未上架");
        double price = r.dbl("price");
        double presell = r.dbl("presell");
        int num = r.num("num", 0);
        int minSell = r.num("min_sellnum", 0);
        long expire = time(r.str("expire_time"));
        if (price <= 0) throw new Backend.Fail("请输入开团价");
        if (presell < 0 || presell > price) throw new Backend.Fail("预订金不能大于开团价");
        if (minSell <= 0 || num < minSell) throw new Backend.Fail("开团数量不能小于起售数量");
        if (expire <= Backend.now()) throw new Backend.Fail("截止时间必须晚于当前时间");
        union.addProperty("goods_id", Db.i(goods, "id"));
        union.addProperty("goods_name", Db.s(goods, "goods_name"));
        union.addProperty("goods_pic", Db.s(goods, "goods_img"));
        union.addProperty("market_price", Db.s(goods, "price"));
        union.addProperty("price", String.format("%.2f", price));
        union.addProperty("presell", String.format("%.2f", presell));
        union.addProperty("num", num);
        union.addProperty("min_sellnum", minSell);
        union.addProperty("expire_time", expire);
        union.addProperty("content", r.str("content"));
    }

    private static void statements(Backend b) {
        b.route("/api/shop/getShopStatementList", r -> {
            JsonObject shop = sellersShop(b, r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : statementsOf(b, shop)) {
                JsonObject row = s.deepCopy();
                row.remove("order_id");
                row.remove("shop_id");
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong((JsonObject s) -> -(long) Db.d(s, "add_time")).thenComparingInt(s -> -Db.i(s, "id")));
            return Backend.page(rows, r);
        });
        b.route("/api/shop/getShopStatementInfo", r -> {
            JsonObject shop = sellersShop(b, r);
            statementsOf(b, shop);
            JsonObject s = b.db.get("statement", r.num("id", 0));
            if (s == null || Db.i(s, "shop_id") != Db.i(shop, "id")) throw new Backend.Fail("对账单不存在");
            JsonObject order = b.db.need("order", Db.i(s, "order_id"), "订单不存在").deepCopy();
            if (!order.has("order_goods")) {
                JsonArray lines = new JsonArray();
                for (JsonObject line : b.db.where("order_goods", g -> Db.i(g, "order_id") == Db.i(order, "id"))) lines.add(line);
                order.add("order_goods", lines);
            }
            JsonObject detail = new JsonObject();
            detail.add("statement_info", s);
            detail.add("order_info", order);
            return detail;
        });
    }

    /**
     * The shop's statements: one for each of its orders the buyer has received (status 3 received, 4 reviewed), made
     * when first asked for. The shop is owed what the buyer paid for it; the platform keeps no per-order fee.
     */
    private static List<JsonObject> statementsOf(Backend b, JsonObject shop) {
        int shopId = Db.i(shop, "id");
        for (JsonObject order : b.db.where("order", o -> Db.i(o, "shop_id") == shopId
                && (Db.i(o, "status") == 3 || Db.i(o, "status") == 4))) {
            if (b.db.first("statement", s -> Db.i(s, "order_id") == Db.i(order, "id")) != null) continue;
            JsonObject s = new JsonObject();
            s.addProperty("shop_id", shopId);
            s.addProperty("order_id", Db.i(order, "id"));
            s.addProperty("add_time", Db.i(order, "finish_time") > 0 ? Db.i(order, "finish_time") : Backend.now());
            s.addProperty("amount", String.format("%.2f", Db.d(order, "pay_money")));
            s.addProperty("logistics_money", String.format("%.2f", Db.d(order, "delivery_fee")));
            s.addProperty("technical_money", "0.00");
            s.addProperty("bankservice_money", "0.00");
            s.addProperty("shop_money", String.format("%.2f", Db.d(order, "pay_money")));
            b.db.insert("statement", s);
        }
        return b.db.where("statement", s -> Db.i(s, "shop_id") == shopId);
    }
}
