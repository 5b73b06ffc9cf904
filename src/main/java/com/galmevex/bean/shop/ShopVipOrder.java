/*
 * Holds a single pay_sn string, read through its getter.
 */
package com.galmevex.bean.shop;

public class ShopVipOrder {
    private String pay_sn;

    public String getPay_sn() {
        return pay_sn;
    }
}
