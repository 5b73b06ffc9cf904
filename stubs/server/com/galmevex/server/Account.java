/*
 * Part of the backend replacement (see Backend): accounts. SMS codes are "sent" by keeping them per phone and type
 * (register / login / forgotten) for smsCode(); passwords are the MD5 text the app sends; a login hands out a token.
 */
package com.galmevex.server;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

public final class Account {
    private static final Random random = new Random();

    private Account() {
    }

    /** The code last "sent" to this phone for this type, as the user would read it off the SMS. */
    public static String smsCode(Backend b, String mobile, String type) {
        JsonObject sms = b.db.first("sms", row -> mobile.equals(Db.s(row, "mobile")) && type.equals(Db.s(row, "type")));
        return sms == null ? null : Db.s(sms, "code");
    }

    static void register(Backend b) {
        b.route("/api/public/sendsms", r -> {
            String mobile = r.str("mobile");
            String type = r.str("type");
            boolean known = byMobile(b, mobile) != null;
            if ("register".equals(type) && known) throw new Backend.Fail("该手机号已注册");
            if (!"register".equals(type) && !known) throw new Backend.Fail("该手机号未注册");
            JsonObject sms = b.db.first("sms", row -> mobile.equals(Db.s(row, "mobile")) && type.equals(Db.s(row, "type")));
            if (sms == null) sms = b.db.insert("sms", new JsonObject());
            sms.addProperty("mobile", mobile);
            sms.addProperty("type", type);
            // No SMS leaves the server. A fresh zero-padded code (42 becomes 000042) overwrites
            // the row for this phone and type, so only the latest code works.
            sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            return new Backend.Ok(new JsonObject(), "验证码已发送");
        });
        b.route("/api/public/register", r -> {
            String mobile = r.str("mobile");
            checkCode(b, mobile, "register", r.str("code"));
            if (byMobile(b, mobile) != null) throw new Backend.Fail("该手机号已注册");
            JsonObject user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("user_login", mobile);
            user.addProperty("password", r.str("password"));
            user.addProperty("nickname", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
            user.addProperty("balance", 0);
            user.addProperty("points", 0);
            user.addProperty("add_time", Backend.now());
            b.db.insert("user", user);
            return new Backend.Ok(new JsonObject(), "注册成功");
        });
        b.route("/api/public/login", r -> {
            JsonObject user = byMobile(b, r.str("mobile"));
            if (user == null || !Db.s(user, "password").equals(r.str("password"))) throw new Backend.Fail("手机号或密码错误");
            return login(user);
        });
        b.route("/api/public/verifylogin", r -> {
            String mobile = r.str("mobile");
            checkCode(b, mobile, "login", r.str("code"));
            JsonObject user = byMobile(b, mobile);
            if (user == null) throw new Backend.Fail("该手机号未注册");
            return login(user);
        });
        b.route("/api/public/forgetpwd", r -> {
            String mobile = r.str("mobile");
            checkCode(b, mobile, "forgotten", r.str("code"));
            JsonObject user = byMobile(b, mobile);
            if (user == null) throw new Backend.Fail("该手机号未注册");
            user.addProperty("password", r.str("password"));
            user.remove("token");
            return new Backend.Ok(new JsonObject(), "密码已重置");
        });
    }

    static JsonObject byMobile(Backend b, String mobile) {
        return b.db.first("user", u -> mobile.equals(Db.s(u, "mobile")));
    }

    private static void checkCode(Backend b, String mobile, String type, String code) {
        if (code.isEmpty() || !code.equals(smsCode(b, mobile, type))) throw new Backend.Fail("验证码错误");
        JsonObject sms = b.db.first("sms", row -> mobile.equals(Db.s(row, "mobile")) && type.equals(Db.s(row, "type")));
        b.db.delete("sms", Db.i(sms, "id"));
    }

    private static Backend.Ok login(JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = new JsonObject();
        data.addProperty("token", Db.s(user, "token"));
        return new Backend.Ok(data, "登录成功");
    }
}
