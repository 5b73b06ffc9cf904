/*
 * Pairs an int status code with the total count for it.
 */
package com.galmevex.bean.shop;

public class ShopGoodsStatistics {
    private int status;

    private int total;

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }
}
