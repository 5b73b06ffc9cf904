/*
 * Groups a shop's id, name and picture with the goods the cart holds from that shop; each
 * CartGoods in turn holds CartSpec lines.
 */
package com.galmevex.bean.cart;

import java.util.List;

public class CartItem {
    private int shop_id;

    private String shop_name;

    private String shop_pic;

    private List<CartGoods> goods_list;

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_pic() {
        return shop_pic;
    }

    public List<CartGoods> getGoods_list() {
        return goods_list;
    }
}
