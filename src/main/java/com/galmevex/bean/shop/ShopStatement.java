/*
 * One shop statement: an int id, a time as a long, and five money amounts kept as strings. It is
 * read through getters and is Parcelable for passing between screens.
 */
package com.galmevex.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopStatement implements Parcelable {
    private int id;

    /**
     * A long, so it is written with writeLong and read with readLong. Using the int calls on
     * either side would misalign every later field.
     */
    private long add_time;

    private String amount;

    private String shop_money;

    private String logistics_money;

    private String technical_money;

    private String bankservice_money;

    /**
     * No-arg constructor kept because the Parcel constructor would otherwise replace the implicit
     * one.
     */
    public ShopStatement() {
    }

    public int getId() {
        return id;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getShop_money() {
        return shop_money;
    }

    public String getLogistics_money() {
        return logistics_money;
    }

    public String getTechnical_money() {
        return technical_money;
    }

    public String getBankservice_money() {
        return bankservice_money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, add_time, then amount, shop, logistics, technical and bankservice
        // money. The Parcel constructor must read this exact sequence with the same types.
        dest.writeInt(this.id);
        dest.writeLong(this.add_time);
        dest.writeString(this.amount);
        dest.writeString(this.shop_money);
        dest.writeString(this.logistics_money);
        dest.writeString(this.technical_money);
        dest.writeString(this.bankservice_money);
    }

    protected ShopStatement(Parcel in) {
        this.id = in.readInt();
        this.add_time = in.readLong();
        this.amount = in.readString();
        this.shop_money = in.readString();
        this.logistics_money = in.readString();
        this.technical_money = in.readString();
        this.bankservice_money = in.readString();
    }

    /**
     * Android locates this CREATOR field by name to rebuild a ShopStatement from a Parcel.
     */
    public static final Parcelable.Creator<ShopStatement> CREATOR = new Parcelable.Creator<ShopStatement>() {
        @Override
        public ShopStatement createFromParcel(Parcel source) {
            return new ShopStatement(source);
        }

        @Override
        public ShopStatement[] newArray(int size) {
            return new ShopStatement[size];
        }
    };
}
