/*
 * Carries a single count read through getNum; it defaults to 0.
 */
package com.galmevex.bean.cart;

public class CartNum {
    private int num;

    public int getNum() {
        return num;
    }
}
