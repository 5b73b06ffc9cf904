/*
 * Three stock totals from one reply; the cost arrives as text and the other two as ints.
 */
package com.galmevex.ui.activity.jinxiaocun.bean;

public class StatisticalBean {
    private int total_stock;

    private String total_cost;

    private int total_warning;

    public int getTotal_stock() {
        return total_stock;
    }

    public String getTotal_cost() {
        return total_cost;
    }

    public int getTotal_warning() {
        return total_warning;
    }
}
