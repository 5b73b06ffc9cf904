/*
 * A user's profile: avatar, nickname, mobile, an int sex code, a banner string, the balance and
 * the shop id and status as ints, all read-only through getters.
 */
package com.galmevex.bean.user;

public class UserInfo {
    private String avatar;

    private String user_nickname;

    private String mobile;

    private int sex;

    private String banner;

    /**
     * A double, unlike the money amounts kept as strings in the other beans.
     */
    private double balance;

    private int shop_id;

    private int shop_status;

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public String getBanner() {
        return banner;
    }

    public double getBalance() {
        return balance;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getShop_status() {
        return shop_status;
    }
}
