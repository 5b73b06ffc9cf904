package com.galmevex.ui.activity.jinxiaocun.bean;

import java.io.Serializable;

/**
 * A goods picked for a stock-out order.
 */
public class ChoiceGoodsBean implements Serializable {
    public int goods_id;

    public String name;

    public int goods_num;

    public double price1;

    public double price2;

    public double price3;

    /**
     * Customer type 0/1/2: which of price1..price3 applies.
     */
    public int type;
}
