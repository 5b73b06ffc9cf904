package com.galmevex.bean.order;

/**
 * Number of orders in one status.
 */
public class OrderStatistical {
    private String status;

    private int num;

    public String getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }
}
