package com.galmevex.bean;

/**
 * One goods line of a stock-out order.
 */
public class LibraryBean {
    public int goods_id;

    public double goods_num;
}
