/*
 * Holds one goods line of an order (ids, image, name, price text, quantity, two spec texts, a type
 * and a union goods id) and makes it Parcelable, so it can go into an Intent or Bundle and be
 * rebuilt on the other side. It has getters but no setters. The Parcel constructor, writeToParcel
 * and CREATOR form one round trip and must stay in step.
 */
package com.galmevex.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderGoods implements Parcelable {
    private int goods_id;

    private String goods_img;

    private String goods_name;

    private String goods_price;

    private int num;

    private String spec1_info;

    private String spec2_info;

    /**
     * An OrderType value.
     */
    private String type;

    private int union_goods_id;

    /**
     * Kept because declaring the Parcel constructor removes Java's implicit no-arg constructor.
     */
    public OrderGoods() {
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public int getNum() {
        return num;
    }

    public String getSpec1_info() {
        return spec1_info;
    }

    public String getSpec2_info() {
        return spec2_info;
    }

    public String getType() {
        return type;
    }

    public int getUnion_goods_id() {
        return union_goods_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nine fields in a fixed order. The Parcel constructor reads them back by
        // position, so a field added, removed or moved here must change there the same way, or
        // later values land in the wrong fields.
        dest.writeInt(this.goods_id);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_price);
        dest.writeInt(this.num);
        dest.writeString(this.spec1_info);
        dest.writeString(this.spec2_info);
        dest.writeString(this.type);
        dest.writeInt(this.union_goods_id);
    }

    protected OrderGoods(Parcel in) {
        this.goods_id = in.readInt();
        this.goods_img = in.readString();
        this.goods_name = in.readString();
        this.goods_price = in.readString();
        this.num = in.readInt();
        this.spec1_info = in.readString();
        this.spec2_info = in.readString();
        this.type = in.readString();
        this.union_goods_id = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild an OrderGoods from
     * a Parcel.
     */
    public static final Parcelable.Creator<OrderGoods> CREATOR = new Parcelable.Creator<OrderGoods>() {
        @Override
        public OrderGoods createFromParcel(Parcel source) {
            return new OrderGoods(source);
        }

        @Override
        public OrderGoods[] newArray(int size) {
            return new OrderGoods[size];
        }
    };
}
