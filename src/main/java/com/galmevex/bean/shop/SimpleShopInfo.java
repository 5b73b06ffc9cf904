/*
 * Short shop summary (id, name, pictures, owner chat account, level icon and a collect flag) that
 * can be handed between screens as a Parcelable. Id, name, pic and is_collect have setters.
 * Username and level_icon can only be read.
 */
package com.galmevex.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleShopInfo implements Parcelable {
    private int id;

    private String shop_name;

    /**
     * Comma separated; the first is the logo.
     */
    private String pic;

    /**
     * Chat account of the owner.
     */
    private String username;

    private String level_icon;

    /**
     * An int flag. setIs_collect lets a holder change it in place without rebuilding the object.
     */
    private int is_collect;

    /**
     * Kept because the Parcel constructor would otherwise remove the implicit no-arg constructor.
     */
    public SimpleShopInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUsername() {
        return username;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six fields: an int first and last, with the four strings between. The Parcel
        // constructor must mirror this order.
        dest.writeInt(this.id);
        dest.writeString(this.shop_name);
        dest.writeString(this.pic);
        dest.writeString(this.username);
        dest.writeString(this.level_icon);
        dest.writeInt(this.is_collect);
    }

    /**
     * Reads in writeToParcel's order. A string written as null comes back as null.
     */
    protected SimpleShopInfo(Parcel in) {
        this.id = in.readInt();
        this.shop_name = in.readString();
        this.pic = in.readString();
        this.username = in.readString();
        this.level_icon = in.readString();
        this.is_collect = in.readInt();
    }

    /**
     * The CREATOR field by which Android rebuilds a SimpleShopInfo from a Parcel.
     */
    public static final Parcelable.Creator<SimpleShopInfo> CREATOR = new Parcelable.Creator<SimpleShopInfo>() {
        @Override
        public SimpleShopInfo createFromParcel(Parcel source) {
            return new SimpleShopInfo(source);
        }

        @Override
        public SimpleShopInfo[] newArray(int size) {
            return new SimpleShopInfo[size];
        }
    };
}
