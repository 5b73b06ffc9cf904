/*
 * Describes one chosen spec line of an order: spec price id, quantity, goods id, name and image,
 * both spec values, price, union-card prices, and shipping fee. It is a mutable bean that
 * implements Parcelable so it can be passed between Android components, alone or inside
 * SpecPriceModelList. writeToParcel and the Parcel constructor must handle the fields in the same
 * sequence, and that sequence puts goods_img ahead of the spec values, unlike the declaration
 * order.
 */
package com.galmevex.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecPriceModel implements Parcelable {

    private String specprice_id;
    /**
     * Quantity is stored as text, so callers parse it before doing arithmetic.
     */
    private String num;//数量
    private int goods_id;//商品id
    private String goods_name;//商品名称
    private String spec_value1;//	规格属性1
    private String spec_value2;//	规格属性2
    private String spec_price;//规格价格
    private String goods_img;//商品图片

    /**
     * These three strings have no field comments; they are parcelled after spec_price, in this
     * order.
     */
    private String union_presell;
    private String union_price;
    private String ship_fee;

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

    public String getShip_fee() {
        return ship_fee;
    }

    public void setShip_fee(String ship_fee) {
        this.ship_fee = ship_fee;
    }

    public String getSpecprice_id() {
        return specprice_id;
    }

    public void setSpecprice_id(String specprice_id) {
        this.specprice_id = specprice_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * goods_id is the only int field, so it is the one value that uses writeInt and readInt.
     */
    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getSpec_value1() {
        return spec_value1;
    }

    public void setSpec_value1(String spec_value1) {
        this.spec_value1 = spec_value1;
    }

    public String getSpec_value2() {
        return spec_value2;
    }

    public void setSpec_value2(String spec_value2) {
        this.spec_value2 = spec_value2;
    }

    public String getSpec_price() {
        return spec_price;
    }

    public void setSpec_price(String spec_price) {
        this.spec_price = spec_price;
    }

    /**
     * The public no-arg constructor lets callers build an instance and fill it through the
     * setters.
     */
    public SpecPriceModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eleven values: ten strings and, third, the int goods_id. Adding a field means
        // adding it here and in the Parcel constructor at the same position.
        dest.writeString(this.specprice_id);
        dest.writeString(this.num);
        dest.writeInt(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_img);
        dest.writeString(this.spec_value1);
        dest.writeString(this.spec_value2);
        dest.writeString(this.spec_price);
        dest.writeString(this.union_presell);
        dest.writeString(this.union_price);
        dest.writeString(this.ship_fee);
    }

    /**
     * Reads back in exactly the write order. Swapping two lines gives a silent mix-up between
     * string fields; reading goods_id with readString would shift all later values.
     */
    protected SpecPriceModel(Parcel in) {
        this.specprice_id = in.readString();
        this.num = in.readString();
        this.goods_id = in.readInt();
        this.goods_name = in.readString();
        this.goods_img = in.readString();
        this.spec_value1 = in.readString();
        this.spec_value2 = in.readString();
        this.spec_price = in.readString();
        this.union_presell = in.readString();
        this.union_price = in.readString();
        this.ship_fee = in.readString();
    }

    /**
     * Android finds this Creator by the required field name CREATOR when it unparcels a
     * SpecPriceModel, including through createTypedArrayList in SpecPriceModelList.
     */
    public static final Creator<SpecPriceModel> CREATOR = new Creator<SpecPriceModel>() {
        @Override
        public SpecPriceModel createFromParcel(Parcel source) {
            return new SpecPriceModel(source);
        }

        @Override
        public SpecPriceModel[] newArray(int size) {
            // Returns an array of nulls of the given size, for the Parcel to fill.
            return new SpecPriceModel[size];
        }
    };


}
