/*
 * Part of the backend replacement (see Backend): member centre: user info, addresses, points and sign-in, coupons of a
 * user, messages, feedback, IM users. Tables: user {nickname, avatar, sex, banner, points, ...}, address {uid,
 * consignee, mobile, province, city, area (area ids), address, is_default}, message (see Pay.message), feedback {uid,
 * content, pic "a,b", add_time, is_read, reply}, sign {uid, date "yyyy-MM-dd", add_time}, integral_log {uid, type
 * (ScoreType), integral, type_text, add_time}, integral_rule {lottery (cost), lottery_desc, instructions,
 * integral_rate, sign_integral (a day's sign-in), sign_setting [{days, integral}] (streak bonuses)} (one row),
 * integral_lottery {integral, lottery_pic, rate (weight)}, user_coupon {uid, coupon_id (shop template), shop_id,
 * is_use, order_id, add_time}.
 */
package com.galmevex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Member {
    private static final String[] MESSAGE_TYPES = {"sys", "order", "logistic", "refund"};
    private static final Random random = new Random();

    private Member() {
    }

    /** Adds (or, negative, takes) points of a user with a history row; type as the app's ScoreType. */
    static void points(Backend b, int uid, int type, int integral, String text) {
        JsonObject user = b.db.need("user", uid, "用户不存在");
        user.addProperty("points", Db.i(user, "points") + integral);
        JsonObject log = new JsonObject();
        log.addProperty("uid", uid);
        log.addProperty("type", type);
        log.addProperty("integral", integral);
        log.addProperty("type_text", text);
        log.addProperty("add_time", Backend.now());
        b.db.insert("integral_log", log);
    }

    static void register(Backend b) {
        user(b);
        addresses(b);
        integral(b);
        messages(b);
        feedback(b);
        coupons(b);
    }

    private static void user(Backend b) {
        b.route("/api/user/getUserInfo", r -> {
            JsonObject user = r.user();
            JsonObject shop = Shops.myShop(b, user);
            JsonObject info = new JsonObject();
            info.addProperty("avatar", Db.s(user, "avatar"));
            info.addProperty("user_nickname", Db.s(user, "nickname"));
            info.addProperty("mobile", Db.s(user, "mobile"));
            info.addProperty("sex", Db.i(user, "sex"));
            info.addProperty("banner", Db.s(user, "banner"));
            info.addProperty("balance", Db.d(user, "balance"));
            info.addProperty("shop_id", shop == null ? 0 : Db.i(shop, "id"));
            info.addProperty("shop_status", shop == null ? -2 : Db.i(shop, "status"));
            return info;
        });
        b.route("/api/user/setUserAvatar", r -> {
            JsonObject user = r.user();
            if (!r.has("avatar")) throw new Backend.Fail("请上传头像");
            user.addProperty("avatar", r.str("avatar"));
            return new Backend.Ok(null, "头像修改成功");
        });
        b.route("/api/user/setUserNickName", r -> {
            JsonObject user = r.user();
            String nickname = r.str("nickname").trim();
            if (nickname.isEmpty()) throw new Backend.Fail("昵称不能为空");
            user.addProperty("nickname", nickname);
            return new Backend.Ok(null, "昵称修改成功");
        });
        b.route("/api/user/setUserSex", r -> {
            JsonObject user = r.user();
            int sex = r.num("sex", -1);
            if (sex < 0 || sex > 2) throw new Backend.Fail("性别不正确");
            user.addProperty("sex", sex);
            return new Backend.Ok(null, "性别修改成功");
        });
        b.route("/api/user/setUserInfo", r -> {
            JsonObject user = r.user();
            if (r.has("banner")) user.addProperty("banner", r.str("banner"));
            return new Backend.Ok(null, "修改成功");
        });
        b.route("/api/user/getShareInfo", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("share_url", b.url() + "/share/" + r.uid());
            return info;
        });
    }

    private static void addresses(Backend b) {
        b.route("/api/user/getUserAddressList", r -> addressList(b, r.uid()));
        b.route("/api/user/addAddress", r -> {
            int uid = r.uid();
            JsonObject address = fillAddress(b, r, new JsonObject());
            address.addProperty("uid", uid);
            boolean first = addressList(b, uid).size() == 0;
            b.db.insert("address", address);
            if (first || r.num("is_default", 0) == 1) makeDefault(b, uid, Db.i(address, "id"));
            return new Backend.Ok(null, "添加成功");
        });
        b.route("/api/user/editAddress", r -> {
            JsonObject address = ownAddress(b, r);
            fillAddress(b, r, address);
            if (r.num("is_default", 0) == 1) makeDefault(b, Db.i(address, "uid"), Db.i(address, "id"));
            return new Backend.Ok(null, "修改成功");
        });
        b.route("/api/user/delAddress", r -> {
            JsonObject address = ownAddress(b, r);
            b.db.delete("address", Db.i(address, "id"));
            List<JsonObject> left = b.db.where("address", a -> Db.i(a, "uid") == Db.i(address, "uid"));
            if (Db.i(address, "is_default") == 1 && !left.isEmpty()) makeDefault(b, Db.i(address, "uid"), Db.i(left.get(0), "id"));
            return new Backend.Ok(addressList(b, Db.i(address, "uid")), "删除成功");
        });
        b.route("/api/user/setDefault", r -> {
            JsonObject address = ownAddress(b, r);
            makeDefault(b, Db.i(address, "uid"), Db.i(address, "id"));
            return new Backend.Ok(addressList(b, Db.i(address, "uid")), "设置成功");
        });
    }

    private static JsonObject ownAddress(Backend b, Req r) {
        int uid = r.uid();
        JsonObject address = b.db.get("address", r.num("id", 0));
        if (address == null || Db.i(address, "uid") != uid) throw new Backend.Fail("地址不存在");
        return address;
    }

    /** Copies the request's fields into the row, once the area ids are a district of a city of a province. */
    private static JsonObject fillAddress(Backend b, Req r, JsonObject address) {
        JsonObject province = b.db.get("area", r.num("province", 0));
        JsonObject city = b.db.get("area", r.num("city", 0));
        JsonObject area = b.db.get("area", r.num("area", 0));
        if (province == null || city == null || area == null || Db.i(city, "pid") != Db.i(province, "id")
                || Db.i(area, "pid") != Db.i(city, "id")) {
            throw new Backend.Fail("选择省/市/区");
        }
        if (r.str("consignee").trim().isEmpty()) throw new Backend.Fail("请填写收货人");
        if (!r.str("mobile").matches("^1\\d{10}$")) throw new Backend.Fail("手机号格式不对");
        if (r.str("address").trim().isEmpty()) throw new Backend.Fail("请填写详细地址");
        for (String field : new String[]{"province", "city", "area"}) address.addProperty(field, r.num(field, 0));
        for (String field : new String[]{"consignee", "mobile", "address"}) address.addProperty(field, r.str(field).trim());
        if (!address.has("is_default")) address.addProperty("is_default", 0);
        return address;
    }

    private static void makeDefault(Backend b, int uid, int id) {
        for (JsonObject a : b.db.where("address", a -> Db.i(a, "uid") == uid)) {
            a.addProperty("is_default", Db.i(a, "id") == id ? 1 : 0);
        }
    }

    /** The user's addresses, the default first, with the area names. */
    private static JsonArray addressList(Backend b, int uid) {
        List<JsonObject> rows = b.db.where("address", a -> Db.i(a, "uid") == uid);
        rows.sort((x, y) -> Db.i(y, "is_default") - Db.i(x, "is_default"));
        JsonArray list = new JsonArray();
        for (JsonObject a : rows) {
            JsonObject row = a.deepCopy();
            for (String field : new String[]{"province", "city", "area"}) {
                JsonObject area = b.db.get("area", Db.i(a, field));
                row.addProperty(field + "_text", area == null ? "" : Db.s(area, "name"));
            }
            list.add(row);
        }
        return list;
    }

    private static void integral(Backend b) {
        b.route("/api/integral/getMyIntegral", r -> {
            JsonObject user = r.user();
            JsonObject info = new JsonObject();
            info.addProperty("integral", Db.i(user, "points"));
            info.addProperty("today_sign", signedOn(b, Db.i(user, "id"), LocalDate.now()) ? 1 : 0);
            info.addProperty("continuity_day", streak(b, Db.i(user, "id")));
            return info;
        });
        b.route("/api/integral/getRule", r -> {
            r.user();
            return rule(b);
        });
        b.route("/api/integral/signIn", r -> {
            int uid = r.uid();
            JsonObject rule = rule(b);
            LocalDate today = LocalDate.now();
            if (signedOn(b, uid, today)) throw new Backend.Fail("今日已签到");
            JsonObject sign = new JsonObject();
            sign.addProperty("uid", uid);
            sign.addProperty("date", today.toString());
            sign.addProperty("add_time", Backend.now());
            b.db.insert("sign", sign);
            int gained = Db.i(rule, "sign_integral");
            if (gained > 0) points(b, uid, 0, gained, "签到");
            int days = streak(b, uid);
            for (JsonElement setting : rule.getAsJsonArray("sign_setting")) {
                JsonObject s = setting.getAsJsonObject();
                if (Db.i(s, "days") == days && Db.i(s, "integral") > 0) {
                    points(b, uid, 1, Db.i(s, "integral"), "当月连续签到" + days + "天");
                    gained += Db.i(s, "integral");
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("integral", gained);
            result.addProperty("continuity_day", days);
            return new Backend.Ok(result, "签到成功");
        });
        b.route("/api/integral/signList", r -> {
            int uid = r.uid();
            JsonArray dates = new JsonArray();
            for (JsonObject s : b.db.where("sign", s -> Db.i(s, "uid") == uid)) {
                dates.add(LocalDate.parse(Db.s(s, "date")).format(DateTimeFormatter.ofPattern("yyyy-M-dd")));
            }
            return dates;
        });
        b.route("/api/integral/getIntegralLottery", r -> {
            r.user();
            return b.db.all("integral_lottery");
        });
        b.route("/api/integral/lottery", r -> {
            JsonObject user = r.user();
            int cost = Db.i(rule(b), "lottery");
            List<JsonObject> prizes = b.db.all("integral_lottery");
            if (prizes.isEmpty()) throw new Backend.Fail("暂无抽奖活动");
            if (Db.i(user, "points") < cost) throw new Backend.Fail("积分不足");
            double weights = 0;
            for (JsonObject p : prizes) weights += weight(p);
            double pick = random.nextDouble() * weights;
            JsonObject prize = prizes.get(prizes.size() - 1);
            for (JsonObject p : prizes) {
                pick -= weight(p);
                if (pick < 0) {
                    prize = p;
                    break;
                }
            }
            int uid = Db.i(user, "id");
            if (cost > 0) points(b, uid, 3, -cost, "积分抽奖");
            if (Db.i(prize, "integral") > 0) points(b, uid, 3, Db.i(prize, "integral"), "抽奖获得");
            JsonObject result = new JsonObject();
            result.addProperty("awards_id", Db.i(prize, "id"));
            return result;
        });
        b.route("/api/integral/getIntegralList", r -> {
            int uid = r.uid();
            String type = r.str("type");
            List<JsonObject> logs = b.db.where("integral_log", l -> Db.i(l, "uid") == uid
                    && (type.isEmpty() || type.equals(Db.s(l, "type"))));
            Collections.reverse(logs);
            JsonObject page = Backend.page(logs, r);
            // the page's rows, grouped by month, each group with the totals of its whole month
            Map<String, JsonObject> months = new LinkedHashMap<>();
            for (JsonElement e : page.getAsJsonArray("data")) {
                JsonObject log = e.getAsJsonObject();
                JsonObject month = months.computeIfAbsent(month(log), m -> monthGroup(m, logs));
                JsonObject item = new JsonObject();
                item.addProperty("add_time", Db.i(log, "add_time"));
                item.addProperty("integral", Db.i(log, "integral"));
                item.addProperty("type_text", Db.s(log, "type_text"));
                month.getAsJsonArray("list").add(item);
            }
            JsonArray data = new JsonArray();
            for (JsonObject month : months.values()) data.add(month);
            page.add("data", data);
            return page;
        });
    }

    private static double weight(JsonObject prize) {
        return prize.has("rate") ? Db.d(prize, "rate") : 1;
    }

    private static JsonObject rule(Backend b) {
        List<JsonObject> rules = b.db.all("integral_rule");
        if (rules.isEmpty()) throw new Backend.Fail("积分规则未设置");
        JsonObject rule = rules.get(0);
        if (!rule.has("sign_setting")) rule.add("sign_setting", new JsonArray());
        return rule;
    }

    private static boolean signedOn(Backend b, int uid, LocalDate day) {
        return b.db.first("sign", s -> Db.i(s, "uid") == uid && day.toString().equals(Db.s(s, "date"))) != null;
    }

    /** Days signed in a row within this month, up to today, or up to yesterday while today is not signed yet. */
    private static int streak(Backend b, int uid) {
        LocalDate day = LocalDate.now();
        if (!signedOn(b, uid, day)) day = day.minusDays(1);
        int days = 0;
        while (day.getMonth() == LocalDate.now().getMonth() && signedOn(b, uid, day)) {
            days++;
            day = day.minusDays(1);
        }
        return days;
    }

    private static String month(JsonObject log) {
        return Instant.ofEpochSecond(Db.i(log, "add_time")).atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM"));
    }

    private static JsonObject monthGroup(String month, List<JsonObject> logs) {
        int gained = 0;
        int used = 0;
        for (JsonObject log : logs) {
            if (!month.equals(month(log))) continue;
            if (Db.i(log, "integral") > 0) gained += Db.i(log, "integral");
            else used -= Db.i(log, "integral");
        }
        JsonObject group = new JsonObject();
        group.addProperty("date", month);
        group.addProperty("total_integral", String.valueOf(gained));
        group.addProperty("use_integral", String.valueOf(used));
        group.add("list", new JsonArray());
        return group;
    }

    private static void messages(Backend b) {
        b.route("/api/message/getNewMessage", r -> {
            int uid = r.uid();
            JsonObject result = new JsonObject();
            for (String type : MESSAGE_TYPES) {
                List<JsonObject> rows = messagesOf(b, uid, type);
                int unread = 0;
                for (JsonObject m : rows) if (!read(m)) unread++;
                JsonObject latest = new JsonObject();
                latest.add("info", rows.isEmpty() ? null : rows.get(0));
                latest.addProperty("num", unread);
                result.add(type, latest);
            }
            return result;
        });
        b.route("/api/message/getNewMessageNum", r -> {
            int uid = r.uid();
            JsonObject result = new JsonObject();
            result.addProperty("num", b.db.where("message", m -> Db.i(m, "uid") == uid && !read(m)).size());
            return result;
        });
        b.route("/api/message/getMessageByType", r -> Backend.page(messagesOf(b, r.uid(), r.str("type")), r));
        b.route("/api/message/getMessageInfo", r -> {
            int uid = r.uid();
            JsonObject message = b.db.get("message", r.num("id", 0));
            if (message == null || Db.i(message, "uid") != uid) throw new Backend.Fail("消息不存在");
            message.addProperty("is_read", true);
            return message;
        });
    }

    private static boolean read(JsonObject message) {
        String value = Db.s(message, "is_read");
        return "true".equals(value) || "1".equals(value);
    }

    /** A user's messages of one type, newest first. */
    private static List<JsonObject> messagesOf(Backend b, int uid, String type) {
        List<JsonObject> rows = b.db.where("message", m -> Db.i(m, "uid") == uid && type.equals(Db.s(m, "type")));
        Collections.reverse(rows);
        return rows;
    }

    private static void feedback(Backend b) {
        b.route("/api/feedback/addFeedback", r -> {
            int uid = r.uid();
            String content = r.str("content").trim();
            if (content.isEmpty()) throw new Backend.Fail("请输入您要反馈的问题");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("uid", uid);
            feedback.addProperty("content", content);
            feedback.addProperty("pic", String.join(",", r.ids("pic")));
            feedback.addProperty("add_time", Backend.now());
            feedback.addProperty("is_read", 0);
            feedback.addProperty("reply", "");
            b.db.insert("feedback", feedback);
            return new Backend.Ok(null, "感谢您的反馈");
        });
        b.route("/api/feedback/getlist", r -> {
            int uid = r.uid();
            List<JsonObject> rows = b.db.where("feedback", f -> Db.i(f, "uid") == uid);
            Collections.reverse(rows);
            return Backend.page(rows, r);
        });
    }

    private static void coupons(Backend b) {
        b.route("/api/coupon/getUserCoupon", r -> {
            int uid = r.uid();
            int shopId = r.num("shop_id", -1);
            // one row a coupon kind, newest claimed first, with the number of unused ones held
            Map<Integer, JsonObject> kinds = new LinkedHashMap<>();
            List<JsonObject> mine = b.db.where("user_coupon", c -> Db.i(c, "uid") == uid && Db.i(c, "is_use") == 0
                    && (shopId <= 0 || Db.i(c, "shop_id") == shopId));
            Collections.reverse(mine);
            for (JsonObject held : mine) {
                JsonObject coupon = b.db.get("coupon", Db.i(held, "coupon_id"));
                if (coupon == null) continue;
                JsonObject row = kinds.get(Db.i(coupon, "id"));
                if (row == null) {
                    JsonObject shop = b.db.get("shop", Db.i(coupon, "shop_id"));
                    row = new JsonObject();
                    row.addProperty("id", Db.i(held, "id"));
                    row.addProperty("coupon_id", Db.i(coupon, "id"));
                    row.addProperty("shop_id", Db.i(coupon, "shop_id"));
                    row.addProperty("shop_name", shop == null ? "" : Db.s(shop, "shop_name"));
                    row.addProperty("shop_pic", shop == null ? "" : Db.s(shop, "pic"));
                    for (String field : new String[]{"name", "money", "min_money"}) row.addProperty(field, Db.s(coupon, field));
                    for (String field : new String[]{"start_time", "expire_time"}) row.addProperty(field, Db.i(coupon, field));
                    row.addProperty("surplus_num", Db.i(coupon, "surplus_num"));
                    row.addProperty("coupon_num", 0);
                    kinds.put(Db.i(coupon, "id"), row);
                }
                row.addProperty("coupon_num", Db.i(row, "coupon_num") + 1);
            }
            return Backend.page(new ArrayList<>(kinds.values()), r);
        });
        b.route("/api/coupon/addUserCoupon", r -> {
            int uid = r.uid();
            JsonObject coupon = b.db.get("coupon", r.num("coupon_id", 0));
            if (coupon == null) throw new Backend.Fail("优惠券不存在");
            if (Db.i(coupon, "expire_time") < Backend.now()) throw new Backend.Fail("优惠券已过期");
            if (Db.i(coupon, "surplus_num") <= 0) throw new Backend.Fail("优惠券已领完");
            int held = b.db.where("user_coupon", c -> Db.i(c, "uid") == uid && Db.i(c, "coupon_id") == Db.i(coupon, "id")).size();
            if (Db.i(coupon, "limit_num") > 0 && held >= Db.i(coupon, "limit_num")) throw new Backend.Fail("您已领过该优惠券");
            coupon.addProperty("surplus_num", Db.i(coupon, "surplus_num") - 1);
            JsonObject mine = new JsonObject();
            mine.addProperty("uid", uid);
            mine.addProperty("coupon_id", Db.i(coupon, "id"));
            mine.addProperty("shop_id", Db.i(coupon, "shop_id"));
            mine.addProperty("is_use", 0);
            mine.addProperty("order_id", 0);
            mine.addProperty("add_time", Backend.now());
            b.db.insert("user_coupon", mine);
            return new Backend.Ok(null, "领取成功");
        });
        b.route("/api/coupon/delUserCoupon", r -> {
            int uid = r.uid();
            JsonObject mine = b.db.get("user_coupon", r.num("id", 0));
            if (mine == null || Db.i(mine, "uid") != uid) throw new Backend.Fail("优惠券不存在");
            // the row stands for every unused coupon of that kind the user holds
            for (JsonObject c : b.db.where("user_coupon", c -> Db.i(c, "uid") == uid && Db.i(c, "is_use") == 0
                    && Db.i(c, "coupon_id") == Db.i(mine, "coupon_id"))) {
                b.db.delete("user_coupon", Db.i(c, "id"));
            }
            return new Backend.Ok(null, "删除成功");
        });
    }
}
