/*
 * Carries a coupon as a Parcelable. writeToParcel writes the twelve fields in a fixed order, and
 * the Parcel constructor, called by CREATOR, reads them back in that same order. Money amounts
 * stay strings and the two times are longs.
 */
package com.galmevex.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop coupon (id = coupon id) or a coupon a user holds (id = the user's coupon, coupon_id =
 * the shop coupon it came from). Times in seconds.
 */
public class CouponInfo implements Parcelable {
    private int id;

    private int coupon_id;

    private int shop_id;

    private String shop_name;

    private String shop_pic;

    private String name;

    private String money;

    private String min_money;

    /**
     * Seconds, so multiply by 1000 for a millisecond time; 1500000000 becomes 1500000000000.
     */
    private long start_time;

    private long expire_time;

    private int coupon_num;

    private int surplus_num;

    /**
     * Leaves every field at its default: ints and longs 0, strings null.
     */
    public CouponInfo() {
    }

    public int getId() {
        return id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_pic() {
        return shop_pic;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getMin_money() {
        return min_money;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must match the read at the same position in the Parcel constructor; a field
        // added to one side only shifts every later value into the wrong field.
        dest.writeInt(this.id);
        dest.writeInt(this.coupon_id);
        dest.writeInt(this.shop_id);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_pic);
        dest.writeString(this.name);
        dest.writeString(this.money);
        dest.writeString(this.min_money);
        dest.writeLong(this.start_time);
        dest.writeLong(this.expire_time);
        dest.writeInt(this.coupon_num);
        dest.writeInt(this.surplus_num);
    }

    /**
     * Reads ints, strings and longs in write order; the third int read is shop_id, after id and
     * coupon_id.
     */
    protected CouponInfo(Parcel in) {
        this.id = in.readInt();
        this.coupon_id = in.readInt();
        this.shop_id = in.readInt();
        this.shop_name = in.readString();
        this.shop_pic = in.readString();
        this.name = in.readString();
        this.money = in.readString();
        this.min_money = in.readString();
        this.start_time = in.readLong();
        this.expire_time = in.readLong();
        this.coupon_num = in.readInt();
        this.surplus_num = in.readInt();
    }

    /**
     * Used by the Parcelable mechanism to rebuild CouponInfo objects and arrays.
     */
    public static final Parcelable.Creator<CouponInfo> CREATOR = new Parcelable.Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            // Returns an array of the requested size with null slots, for the caller to fill.
            return new CouponInfo[size];
        }
    };
}
