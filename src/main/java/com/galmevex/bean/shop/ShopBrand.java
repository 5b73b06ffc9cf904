/*
 * A brand as an int id and a name, with getters and setters, that can be passed between components
 * as a Parcelable.
 */
package com.galmevex.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopBrand implements Parcelable {
    private int brand_id;

    private String brand_name;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-arg one, which plain
     * creation with new relies on.
     */
    public ShopBrand() {
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written before the name, and the Parcel constructor reads them in that same
        // order.
        dest.writeInt(this.brand_id);
        dest.writeString(this.brand_name);
    }

    protected ShopBrand(Parcel in) {
        this.brand_id = in.readInt();
        this.brand_name = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild a ShopBrand from a Parcel.
     */
    public static final Parcelable.Creator<ShopBrand> CREATOR = new Parcelable.Creator<ShopBrand>() {
        @Override
        public ShopBrand createFromParcel(Parcel source) {
            return new ShopBrand(source);
        }

        @Override
        public ShopBrand[] newArray(int size) {
            return new ShopBrand[size];
        }
    };
}
