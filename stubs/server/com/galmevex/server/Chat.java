/* Part of the backend replacement (see Backend): chat: the profiles (names, avatars) of IM users, who are the users
 * under their user_login (the phone the app logs into the chat service with). */
package com.galmevex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Chat {
    private Chat() {
    }

    static void register(Backend b) {
        // UserApi.getEaseUser {token, username: "a,b,c"} → [EmUser {user_login, user_nickname, shop_name, avatar}]
        b.route("/api/user/getEaseUser", r -> {
            r.user();
            JsonArray users = new JsonArray();
            for (String name : r.ids("username")) {
                JsonObject user = b.db.first("user", u -> name.equals(Db.s(u, "user_login")));
                if (user == null) continue;
                JsonObject shop = Shops.myShop(b, user);
                JsonObject easeUser = new JsonObject();
                easeUser.addProperty("user_login", name);
                easeUser.addProperty("user_nickname", Db.s(user, "nickname"));
                // a shop goes by its name once certified
                easeUser.addProperty("shop_name", shop != null && Db.i(shop, "status") == 1 ? Db.s(shop, "shop_name") : "");
                // the chat screens load it as it comes, so a kept file goes out under its full address
                String avatar = Db.s(user, "avatar");
                easeUser.addProperty("avatar", avatar.startsWith("/") ? b.url() + avatar : avatar);
                users.add(easeUser);
            }
            return users;
        });
    }
}
