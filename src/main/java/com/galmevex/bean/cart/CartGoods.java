/*
 * Holds one goods in a shop's cart group, with its ordering rules and the spec lines in the cart.
 */
package com.galmevex.bean.cart;

import java.util.List;

public class CartGoods {
    private int goods_id;

    private String goods_name;

    private String goods_img;

    /**
     * min_sellnum and increase are ints, while freight is text and must be parsed before any sum.
     */
    private int min_sellnum;

    private int increase;

    private String freight;

    private List<CartSpec> list;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public int getMin_sellnum() {
        return min_sellnum;
    }

    public int getIncrease() {
        return increase;
    }

    public String getFreight() {
        return freight;
    }

    public List<CartSpec> getList() {
        return list;
    }
}
