/*
 * Carries one car-type entry of a shop: a shop id, a numeric type and its display name. It can be
 * flattened into an Android Parcel and rebuilt, which ShopInfo relies on when it parcels its
 * car_infos list.
 */
package com.galmevex.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCarType implements Parcelable {
    private int shop_id;

    private int car_type;

    private String car_typename;

    public int getShop_id() {
        return shop_id;
    }

    public int getCar_type() {
        return car_type;
    }

    public String getCar_typename() {
        return car_typename;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setCar_type(int car_type) {
        this.car_type = car_type;
    }

    public void setCar_typename(String car_typename) {
        this.car_typename = car_typename;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel layout. The Parcel constructor reads int, int, string
        // in exactly this order, so any change on one side must be made on the other too.
        dest.writeInt(this.shop_id);
        dest.writeInt(this.car_type);
        dest.writeString(this.car_typename);
    }

    public ShopCarType() {
    }

    protected ShopCarType(Parcel in) {
        this.shop_id = in.readInt();
        this.car_type = in.readInt();
        this.car_typename = in.readString();
    }

    /**
     * ShopInfo's Parcel constructor passes this to createTypedArrayList to rebuild its car_infos
     * list.
     */
    public static final Parcelable.Creator<ShopCarType> CREATOR = new Parcelable.Creator<ShopCarType>() {
        @Override
        public ShopCarType createFromParcel(Parcel source) {
            return new ShopCarType(source);
        }

        @Override
        public ShopCarType[] newArray(int size) {
            return new ShopCarType[size];
        }
    };
}
