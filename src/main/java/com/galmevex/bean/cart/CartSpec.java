/*
 * Holds one cart line: its spec texts, price as text, quantity and selection. Only num and
 * is_select can change in place.
 */
package com.galmevex.bean.cart;

public class CartSpec {
    /**
     * Cart line id.
     */
    private int id;

    /**
     * 0 = goods without specs.
     */
    private int specprice_id;

    private String spec1;

    private String spec2;

    private String price;

    private int num;

    private boolean is_select;

    public int getId() {
        return id;
    }

    public int getSpecprice_id() {
        return specprice_id;
    }

    public String getSpec1() {
        return spec1;
    }

    public String getSpec2() {
        return spec2;
    }

    public String getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    /**
     * Stores the count as given, with no check against the owning goods' min_sellnum or increase.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
