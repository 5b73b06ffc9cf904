/*
 * Wraps one contract string, read through its getter.
 */
package com.galmevex.bean.shop;

public class ShopContract {
    private String contract;

    public String getContract() {
        return contract;
    }
}
