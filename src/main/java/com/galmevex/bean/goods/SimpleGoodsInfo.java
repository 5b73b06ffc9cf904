/*
 * Holds the listing-level fields of a goods item, such as id, name, image, price, shop, category,
 * city and hot/recommend/collect flags, and GoodsInfo extends it. Nearly all access is read-only;
 * is_collect is the one field with a setter, so the collect state can change locally after
 * loading. im_account is mapped from the JSON key user_login through Gson's SerializedName.
 */
package com.galmevex.bean.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleGoodsInfo implements Serializable {
    private int id;
    private String goods_name;
    private String goods_img;
    private String price;
    private String unit;
    private int shop_id;
    private int status;
    private int sell_count;
    private String shop_name;
    private String category_name;
    private int cid;
    private int city;
    private String city_name;
    private int is_hot;
    private int is_recommend;
    private int is_collect;
    /**
     * Gson reads and writes this field under the JSON key user_login. Renaming the Java field
     * keeps the mapping, but changing the annotation value breaks it.
     */
    @SerializedName("user_login")
    private String im_account;
    private String sign_num;
    private String type;
    private String goods_pic;

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getType() {
        return type;
    }

    public String getSign_num() {
        return sign_num;
    }

    /**
     * Gson builds instances through this no-arg constructor when one is present, then assigns
     * fields directly.
     */
    public SimpleGoodsInfo() {

    }

    /**
     * Builds a minimal item from id, name, image and price; every other field stays null or 0.
     */
    public SimpleGoodsInfo(int id, String goods_name, String goods_img, String price) {
        this.id = id;
        this.goods_name = goods_name;
        this.goods_img = goods_img;
        this.price = price;
    }

    public String getIm_account() {
        return im_account;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getSell_count() {
        return sell_count;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getCid() {
        return cid;
    }

    public int getCity() {
        return city;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    /**
     * Lets a caller flip the collect flag in place without reloading the item.
     */
    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getStatus() {
        return status;
    }
}
