/*
 * Holds one spec row's normal and group-buy prices as Strings, all set in one call through the
 * constructor. Only union_price and union_presell have setters, so they are the values a caller
 * edits afterwards. specprice_id and goods_id have no getters and are reached only through the
 * fields themselves.
 */
package com.galmevex.bean.goods;

/**
 * Group-buy price and deposit of one spec row, sent as JSON.
 */
public class UnionSpecPriceModel {
    private int specprice_id;

    private int goods_id;

    private String spec_text;

    private String spec_price;

    private String union_price;

    private String union_presell;

    /**
     * This is the only constructor, so Java adds no no-arg one, and every instance starts with all
     * six values.
     */
    public UnionSpecPriceModel(int specprice_id, int goods_id, String spec_text, String spec_price, String union_price, String union_presell) {
        this.specprice_id = specprice_id;
        this.goods_id = goods_id;
        this.spec_text = spec_text;
        this.spec_price = spec_price;
        this.union_price = union_price;
        this.union_presell = union_presell;
    }

    public String getSpec_text() {
        return spec_text;
    }

    public String getSpec_price() {
        return spec_price;
    }

    public String getUnion_price() {
        return union_price;
    }

    public void setUnion_price(String union_price) {
        this.union_price = union_price;
    }

    public String getUnion_presell() {
        return union_presell;
    }

    public void setUnion_presell(String union_presell) {
        this.union_presell = union_presell;
    }
}
