/*
 * A category as an int id and a name, read-only through getters and Parcelable for passing between
 * components.
 */
package com.galmevex.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCategory implements Parcelable {
    private int category_id;

    private String category_name;

    /**
     * Kept alongside the Parcel constructor, which would otherwise remove the implicit no-arg
     * constructor.
     */
    public ShopCategory() {
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id first, then name. The Parcel constructor must read the same order and types.
        dest.writeInt(this.category_id);
        dest.writeString(this.category_name);
    }

    protected ShopCategory(Parcel in) {
        this.category_id = in.readInt();
        this.category_name = in.readString();
    }

    /**
     * The CREATOR field by which Android rebuilds a ShopCategory from a Parcel.
     */
    public static final Parcelable.Creator<ShopCategory> CREATOR = new Parcelable.Creator<ShopCategory>() {
        @Override
        public ShopCategory createFromParcel(Parcel source) {
            return new ShopCategory(source);
        }

        @Override
        public ShopCategory[] newArray(int size) {
            return new ShopCategory[size];
        }
    };
}
