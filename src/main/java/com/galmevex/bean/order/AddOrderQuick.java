/*
 * Wraps one order number as a String, which is null until set.
 */
package com.galmevex.bean.order;

public class AddOrderQuick {
    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
