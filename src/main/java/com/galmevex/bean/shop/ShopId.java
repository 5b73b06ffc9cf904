/*
 * Wraps one shop_id in a public field, with no getter.
 */
package com.galmevex.bean.shop;

public class ShopId {
    public int shop_id;
}
