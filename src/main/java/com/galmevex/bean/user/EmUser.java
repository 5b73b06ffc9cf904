/*
 * Holds a chat user's login, nickname, shop name and avatar as strings, read through getters. None
 * can be set from outside.
 */
package com.galmevex.bean.user;

public class EmUser {
    private String user_login;

    private String user_nickname;

    private String shop_name;

    private String avatar;

    public String getUser_login() {
        return user_login;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getAvatar() {
        return avatar;
    }
}
