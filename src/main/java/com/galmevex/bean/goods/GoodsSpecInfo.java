/*
 * Holds one spec variant of a goods item as a mutable Serializable bean: its id, price, stock, two
 * spec values and codes, image, owning goods id, and union-card pricing strings. Every field has a
 * getter and setter pair, and the only logic is that getQuantity always yields a non-empty string.
 */
package com.galmevex.bean.goods;

import android.text.TextUtils;

import java.io.Serializable;

public class GoodsSpecInfo implements Serializable {

    /**
     * Price is kept as text, so arithmetic needs a parse.
     */
    private String price;//规格价格
    private int id;//规格ID
    private String quantity;//库存
    private String spec1_value;//第一规格
    private String spec2_value;//第二规格
    private String spec_img;//规格图片
    private int goods_id;//商品id
    /**
     * Integer codes that sit beside the spec1_value and spec2_value texts; both default to 0 when
     * unset.
     */
    private int spec1,spec2;
    private int union_goods_id;
    private String union_price;//开卡推广价
    private String union_presell;//开卡直降

    /**
     * Replaces null or "" with "0" so callers can parse the result directly. For example, quantity
     * null gives "0", "" gives "0", and "5" gives "5"; a whitespace-only value such as " " is not
     * empty to TextUtils and is returned unchanged.
     */
    public String getQuantity() {
        if (TextUtils.isEmpty(quantity)){
            return "0";
        }
        return quantity;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Stores the value as given; the empty-to-"0" rule applies only on reading.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSpec1() {
        return spec1;
    }

    public void setSpec1(int spec1) {
        this.spec1 = spec1;
    }

    public String getSpec1_value() {
        return spec1_value;
    }

    public void setSpec1_value(String spec1_value) {
        this.spec1_value = spec1_value;
    }

    public int getSpec2() {
        return spec2;
    }

    public void setSpec2(int spec2) {
        this.spec2 = spec2;
    }

    public String getSpec2_value() {
        return spec2_value;
    }

    public void setSpec2_value(String spec2_value) {
        this.spec2_value = spec2_value;
    }

    public String getSpec_img() {
        return spec_img;
    }

    public void setSpec_img(String spec_img) {
        this.spec_img = spec_img;
    }

    public int getUnion_goods_id() {
        return union_goods_id;
    }

    public void setUnion_goods_id(int union_goods_id) {
        this.union_goods_id = union_goods_id;
    }

    public String getUnion_presell() {
        return union_presell;
    }

    public void setUnion_presell(String union_presell) {
        this.union_presell = union_presell;
    }

    public String getUnion_price() {
        return union_price;
    }

    public void setUnion_price(String union_price) {
        this.union_price = union_price;
    }
}
