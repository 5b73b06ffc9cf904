/*
 * Part of the backend replacement (see Backend): topic community and its membership. Tables: topic_category
 * {name, type (1 = members only)}, topic_price {topic_once, topic_month, topic_season, topic_instructions} (one row),
 * topic {uid, cid, title, content, contacts, mobile, pics "a,b", video_url, video_thumbnail, status, note, view_num,
 * add_time}, topic_reply {uid, topic_id, content, add_time}, topic_praise / topic_collect {uid, topic_id},
 * topic_vip {uid, item (once, month, season), add_time, expire_time, used}.
 */
package com.galmevex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class Topics {
    private static final String[] STATUS = {"待审核", "已发布", "未通过"};

    private Topics() {
    }

    static void register(Backend b) {
        b.route("/api/topic/getTopicCategory", r -> b.db.all("topic_category"));
        b.route("/api/topic/getList", r -> {
            JsonObject me = r.userOrNull();
            String cid = r.str("cid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : newest(b.db.where("topic", t -> Db.i(t, "status") == 1
                    && (cid.isEmpty() || "-1".equals(cid) || cid.equals(Db.s(t, "cid")))))) {
                rows.add(row(b, t, me, "avatar"));
            }
            return Backend.page(rows, r);
        });
        b.route("/api/topic/getUserTopic", r -> {
            JsonObject me = r.user();
            String cid = r.str("cid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : newest(b.db.where("topic", t -> Db.i(t, "uid") == Db.i(me, "id")
                    && (cid.isEmpty() || "-1".equals(cid) || cid.equals(Db.s(t, "cid")))))) {
                rows.add(row(b, t, me, "avatar"));
            }
            return Backend.page(rows, r);
        });
        b.route("/api/topic/getCollcetList", r -> {
            JsonObject me = r.user();
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> marks = b.db.where("topic_collect", c -> Db.i(c, "uid") == Db.i(me, "id"));
            Collections.reverse(marks);
            for (JsonObject c : marks) {
                JsonObject t = b.db.get("topic", Db.i(c, "topic_id"));
                if (t != null) rows.add(row(b, t, me, "user_avatar"));
            }
            return Backend.page(rows, r);
        });
        b.route("/api/topic/getTopicInfo", r -> {
            JsonObject me = r.userOrNull();
            JsonObject t = b.db.get("topic", r.num("topic_id", 0));
            if (t == null || Db.i(t, "status") != 1 && (me == null || Db.i(me, "id") != Db.i(t, "uid"))) {
                throw new Backend.Fail("话题不存在");
            }
            t.addProperty("view_num", Db.i(t, "view_num") + 1);
            JsonObject d = row(b, t, me, "avatar");
            d.addProperty("add_time", Db.s(t, "add_time"));
            d.addProperty("praise_num", Db.s(d, "praise_num"));
            d.addProperty("status", Db.s(t, "status"));
            d.addProperty("note", Db.s(t, "note"));
            d.addProperty("contacts", Db.s(t, "contacts"));
            JsonArray pics = new JsonArray();
            for (String pic : pics(t)) pics.add(pic);
            d.add("pics_arr", pics);
            d.addProperty("is_collect", me != null && mark(b, "topic_collect", me, t) != null ? "1" : "0");
            // the contact's phone is for paying members (and the author) only
            boolean paid = me != null && (Db.i(me, "id") == Db.i(t, "uid") || member(b, Db.i(me, "id")));
            d.addProperty("is_pay", paid ? 1 : 0);
            d.addProperty("mobile", paid ? Db.s(t, "mobile") : "");
            JsonArray replies = new JsonArray();
            List<JsonObject> list = b.db.where("topic_reply", p -> Db.i(p, "topic_id") == Db.i(t, "id"));
            for (JsonObject p : newest(list)) {
                JsonObject u = b.db.get("user", Db.i(p, "uid"));
                JsonObject reply = new JsonObject();
                reply.addProperty("avatar", u == null ? "" : Db.s(u, "avatar"));
                reply.addProperty("user_nickname", u == null ? "" : Db.s(u, "nickname"));
                reply.addProperty("add_time", Db.s(p, "add_time"));
                reply.addProperty("content", Db.s(p, "content"));
                replies.add(reply);
            }
            d.add("topicInfos", replies);
            return d;
        });
        b.route("/api/topic/praise", r -> toggle(b, r, "topic_praise", "点赞成功", "取消赞成功"));
        b.route("/api/topic/collect", r -> toggle(b, r, "topic_collect", "收藏成功", "取消收藏成功"));
        b.route("/api/topic/addReply", r -> {
            JsonObject me = r.user();
            JsonObject t = b.db.need("topic", r.num("topic_id", 0), "话题不存在");
            if (r.str("content").trim().isEmpty()) throw new Backend.Fail("输入内容不能为空");
            JsonObject reply = new JsonObject();
            reply.addProperty("uid", Db.i(me, "id"));
            reply.addProperty("topic_id", Db.i(t, "id"));
            reply.addProperty("content", r.str("content"));
            reply.addProperty("add_time", Backend.now());
            b.db.insert("topic_reply", reply);
            return new Backend.Ok(null, "评论成功");
        });
        b.route("/api/topic/addTopic", r -> {
            JsonObject me = r.user();
            int uid = Db.i(me, "id");
            JsonObject cat = b.db.need("topic_category", r.num("cid", 0), "请选择话题");
            if (r.str("title").trim().isEmpty()) throw new Backend.Fail("请输入标题");
            if (r.str("content").trim().isEmpty()) throw new Backend.Fail("请输入话题正文");
            if (Db.i(cat, "type") == 1) {
                if (r.str("contacts").trim().isEmpty()) throw new Backend.Fail("请输入联系人");
                if (r.str("mobile").trim().isEmpty()) throw new Backend.Fail("请输入联系人手机号");
                if (!member(b, uid)) {
                    JsonObject once = b.db.first("topic_vip", v -> Db.i(v, "uid") == uid
                            && "once".equals(Db.s(v, "item")) && Db.i(v, "used") == 0);
                    if (once == null) throw new Backend.Fail(500, "该话题分类需要开通会员才能发布");
                    once.addProperty("used", 1);
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("uid", uid);
            t.addProperty("cid", Db.i(cat, "id"));
            t.addProperty("title", r.str("title"));
            t.addProperty("content", r.str("content"));
            t.addProperty("contacts", r.str("contacts"));
            t.addProperty("mobile", r.str("mobile"));
            t.addProperty("pics", String.join(",", r.ids("pics")));
            t.addProperty("video_url", r.str("video_url"));
            t.addProperty("video_thumbnail", r.str("video_thumbnail"));
            t.addProperty("status", 1);
            t.addProperty("note", "");
            t.addProperty("view_num", 0);
            t.addProperty("add_time", Backend.now());
            b.db.insert("topic", t);
            return new Backend.Ok(t, "发布成功");
        });
        b.route("/api/topic/delTopic", r -> {
            JsonObject me = r.user();
            JsonObject t = b.db.get("topic", r.num("id", 0));
            if (t == null || Db.i(t, "uid") != Db.i(me, "id")) throw new Backend.Fail("话题不存在");
            b.db.delete("topic", Db.i(t, "id"));
            for (String table : new String[]{"topic_reply", "topic_praise", "topic_collect"}) {
                for (JsonObject x : b.db.where(table, x -> Db.i(x, "topic_id") == Db.i(t, "id"))) b.db.delete(table, Db.i(x, "id"));
            }
            return new Backend.Ok(null, "删除成功");
        });
        b.route("/api/topic/getMemberInfo", r -> {
            JsonObject price = b.db.first("topic_price", p -> true);
            if (price == null) throw new Backend.Fail("暂无会员信息");
            return price;
        });
        b.route("/api/topic/getPayList", r -> {
            int uid = r.uid();
            JsonObject result = new JsonObject();
            for (String item : new String[]{"month", "season"}) {
                JsonObject vip = latest(b, uid, item);
                JsonObject info = new JsonObject();
                info.addProperty("is_have", vip != null && Db.i(vip, "expire_time") > Backend.now() ? 1 : 0);
                info.addProperty("add_time", vip == null ? 0 : Db.i(vip, "add_time"));
                info.addProperty("expire_time", vip == null ? 0 : Db.i(vip, "expire_time"));
                result.add(item, info);
            }
            return result;
        });
        b.route("/api/topic/createPayLog", r -> {
            int uid = r.uid();
            String item = r.str("pay_item");
            if (!Arrays.asList("once", "month", "season").contains(item)) throw new Backend.Fail("请选择会员类型");
            JsonObject price = b.db.first("topic_price", p -> true);
            if (price == null) throw new Backend.Fail("暂无会员信息");
            JsonObject target = new JsonObject();
            target.addProperty("pay_item", item);
            JsonObject pay = new JsonObject();
            pay.addProperty("pay_sn", Pay.open(b, uid, "topic", Db.d(price, "topic_" + item), target));
            return pay;
        });
        Pay.onPaid(b, "topic", pay -> {
            int uid = Db.i(pay, "uid");
            String item = Db.s(pay.getAsJsonObject("target"), "pay_item");
            long now = Backend.now();
            JsonObject vip = new JsonObject();
            vip.addProperty("uid", uid);
            vip.addProperty("item", item);
            vip.addProperty("used", 0);
            if (!"once".equals(item)) {
                // a second purchase of the same kind runs on from the end of the one held
                JsonObject held = latest(b, uid, item);
                long from = held != null && Db.i(held, "expire_time") > now ? Db.i(held, "expire_time") : now;
                vip.addProperty("add_time", held != null && from > now ? Db.i(held, "add_time") : now);
                vip.addProperty("expire_time", from + ("month".equals(item) ? 30 : 90) * 86400L);
            } else {
                vip.addProperty("add_time", now);
                vip.addProperty("expire_time", 0);
            }
            b.db.insert("topic_vip", vip);
            String name = "once".equals(item) ? "话题单次发布" : "month".equals(item) ? "话题月会员" : "话题季会员";
            Pay.finance(b, uid, 5, -Db.d(pay, "amount"), "购买" + name, 0);
            Pay.message(b, uid, "sys", "购买成功", "您已成功购买" + name, 0, 0);
        });
    }

    /** Whether the user holds a month or season membership that has not expired. */
    private static boolean member(Backend b, int uid) {
        return b.db.first("topic_vip", v -> Db.i(v, "uid") == uid && !"once".equals(Db.s(v, "item"))
                && Db.i(v, "expire_time") > Backend.now()) != null;
    }

    private static JsonObject latest(Backend b, int uid, String item) {
        JsonObject last = null;
        for (JsonObject v : b.db.where("topic_vip", v -> Db.i(v, "uid") == uid && item.equals(Db.s(v, "item")))) {
            if (last == null || Db.i(v, "expire_time") >= Db.i(last, "expire_time")) last = v;
        }
        return last;
    }

    private static Object toggle(Backend b, Req r, String table, String on, String off) {
        JsonObject me = r.user();
        JsonObject t = b.db.need("topic", r.num("topic_id", 0), "话题不存在");
        return new Backend.Ok(null, b.db.toggleCollect(table, Db.i(me, "id"), "topic_id", Db.i(t, "id")) ? on : off);
    }

    private static JsonObject mark(Backend b, String table, JsonObject me, JsonObject t) {
        return b.db.first(table, m -> Db.i(m, "uid") == Db.i(me, "id") && Db.i(m, "topic_id") == Db.i(t, "id"));
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort((x, y) -> Db.i(y, "add_time") != Db.i(x, "add_time")
                ? Integer.compare(Db.i(y, "add_time"), Db.i(x, "add_time")) : Integer.compare(Db.i(y, "id"), Db.i(x, "id")));
        return rows;
    }

    private static List<String> pics(JsonObject t) {
        List<String> out = new ArrayList<>();
        for (String p : Db.s(t, "pics").split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    /** A list row of the topic as the beans read it; the author's avatar goes under avatarKey. */
    private static JsonObject row(Backend b, JsonObject t, JsonObject me, String avatarKey) {
        JsonObject u = b.db.get("user", Db.i(t, "uid"));
        JsonObject cat = b.db.get("topic_category", Db.i(t, "cid"));
        int id = Db.i(t, "id");
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("user_nickname", u == null ? "" : Db.s(u, "nickname"));
        d.addProperty(avatarKey, u == null ? "" : Db.s(u, "avatar"));
        d.addProperty("add_time", Db.i(t, "add_time"));
        d.addProperty("title", Db.s(t, "title"));
        d.addProperty("content", Db.s(t, "content"));
        d.addProperty("category_name", cat == null ? "" : Db.s(cat, "name"));
        d.addProperty("view_num", Db.i(t, "view_num"));
        d.addProperty("reply_num", b.db.where("topic_reply", p -> Db.i(p, "topic_id") == id).size());
        d.addProperty("praise_num", b.db.where("topic_praise", p -> Db.i(p, "topic_id") == id).size());
        d.addProperty("is_praise", me != null && mark(b, "topic_praise", me, t) != null ? 1 : 0);
        d.addProperty("pics", String.join(",", pics(t)));
        d.addProperty("status_text", STATUS[Math.max(0, Math.min(2, Db.i(t, "status")))]);
        d.addProperty("video_url", Db.s(t, "video_url"));
        d.addProperty("video_thumbnail", Db.s(t, "video_thumbnail"));
        return d;
    }
}
