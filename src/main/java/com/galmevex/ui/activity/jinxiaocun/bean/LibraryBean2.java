/*
 * A reply holding only the created order's id.
 */
package com.galmevex.ui.activity.jinxiaocun.bean;

public class LibraryBean2 {
    private int order_id;

    public int getOrder_id() {
        return order_id;
    }
}
