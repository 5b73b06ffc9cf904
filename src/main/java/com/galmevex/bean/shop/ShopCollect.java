/*
 * Holds a shop's int id, name and picture string, read-only through getters.
 */
package com.galmevex.bean.shop;

public class ShopCollect {
    private int shop_id;

    private String shop_name;

    private String shop_pic;

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_pic() {
        return shop_pic;
    }
}
