/*
 * Describes one order, with its number, type, status flags, shop and buyer, money amounts,
 * delivery address and goods, and carries it between Android components as a Parcelable.
 * writeToParcel writes all 32 fields in declaration order, and the protected Parcel constructor,
 * called by CREATOR, reads them back in the same order. Because a Parcel is read by position, the
 * two sequences must always change together. Money values stay Strings, and pay_money is the only
 * field with a setter.
 */
package com.galmevex.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Order implements Parcelable {
    private int id;

    private String order_sn;

    /**
     * An OrderType value.
     */
    private String type;

    /**
     * status is an int code and status_text is a separate String. They are written and read
     * independently, so neither is derived from the other here.
     */
    private int status;

    private String status_text;

    private int pay_status;

    private String pay_type;

    private int is_start;

    private int is_comment;

    private int is_refund;

    private long add_time;

    private int shop_id;

    private String shop_name;

    private String shop_user;

    private String shop_mobile;

    private String user_username;

    private String user_nickname;

    /**
     * All the money fields are Strings, so they must be parsed before any arithmetic; nothing in
     * this class combines them.
     */
    private String goods_amount;

    private String delivery_fee;

    private String coupon_money;

    private String integral_reduce;

    private String pay_money;

    /**
     * Deposit of a group-buy order, "0" otherwise.
     */
    private String presell;

    private String remark;

    private String note;

    private String consignee;

    private String mobile;

    private String province_text;

    private String city_text;

    private String area_text;

    private String address;

    /**
     * This is null until set, and it is parcelled as a typed list.
     */
    private List<OrderGoods> order_goods;

    public Order() {
    }

    public int getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPay_type() {
        return pay_type;
    }

    public int getIs_start() {
        return is_start;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public int getIs_refund() {
        return is_refund;
    }

    public long getAdd_time() {
        return add_time;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_user() {
        return shop_user;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public String getUser_username() {
        return user_username;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getIntegral_reduce() {
        return integral_reduce;
    }

    public String getPay_money() {
        return pay_money;
    }

    /**
     * This is the only setter, so the amount to pay can be replaced after the order is built.
     */
    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPresell() {
        return presell;
    }

    public String getRemark() {
        return remark;
    }

    public String getNote() {
        return note;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_text() {
        return province_text;
    }

    public String getCity_text() {
        return city_text;
    }

    public String getArea_text() {
        return area_text;
    }

    public String getAddress() {
        return address;
    }

    public List<OrderGoods> getOrder_goods() {
        return order_goods;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must match the Parcel constructor: 31 single values, with add_time as the
        // one long, then the goods list. If, say, shop_user and shop_mobile were swapped on one
        // side only, their values would be silently exchanged on the other.
        dest.writeInt(this.id);
        dest.writeString(this.order_sn);
        dest.writeString(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.status_text);
        dest.writeInt(this.pay_status);
        dest.writeString(this.pay_type);
        dest.writeInt(this.is_start);
        dest.writeInt(this.is_comment);
        dest.writeInt(this.is_refund);
        // writeLong must pair with readLong; reading this as an int would misalign every later
        // value.
        dest.writeLong(this.add_time);
        dest.writeInt(this.shop_id);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_user);
        dest.writeString(this.shop_mobile);
        dest.writeString(this.user_username);
        dest.writeString(this.user_nickname);
        dest.writeString(this.goods_amount);
        dest.writeString(this.delivery_fee);
        dest.writeString(this.coupon_money);
        dest.writeString(this.integral_reduce);
        dest.writeString(this.pay_money);
        dest.writeString(this.presell);
        dest.writeString(this.remark);
        dest.writeString(this.note);
        dest.writeString(this.consignee);
        dest.writeString(this.mobile);
        dest.writeString(this.province_text);
        dest.writeString(this.city_text);
        dest.writeString(this.area_text);
        dest.writeString(this.address);
        // Each OrderGoods writes itself. A null list is written as a length of -1 and read back as
        // null.
        dest.writeTypedList(this.order_goods);
    }

    /**
     * Called by CREATOR; it reads the values in exactly the order writeToParcel wrote them.
     */
    protected Order(Parcel in) {
        this.id = in.readInt();
        this.order_sn = in.readString();
        this.type = in.readString();
        this.status = in.readInt();
        this.status_text = in.readString();
        this.pay_status = in.readInt();
        this.pay_type = in.readString();
        this.is_start = in.readInt();
        this.is_comment = in.readInt();
        this.is_refund = in.readInt();
        this.add_time = in.readLong();
        this.shop_id = in.readInt();
        this.shop_name = in.readString();
        this.shop_user = in.readString();
        this.shop_mobile = in.readString();
        this.user_username = in.readString();
        this.user_nickname = in.readString();
        this.goods_amount = in.readString();
        this.delivery_fee = in.readString();
        this.coupon_money = in.readString();
        this.integral_reduce = in.readString();
        this.pay_money = in.readString();
        this.presell = in.readString();
        this.remark = in.readString();
        this.note = in.readString();
        this.consignee = in.readString();
        this.mobile = in.readString();
        this.province_text = in.readString();
        this.city_text = in.readString();
        this.area_text = in.readString();
        this.address = in.readString();
        // Relies on OrderGoods.CREATOR, so OrderGoods must stay Parcelable.
        this.order_goods = in.createTypedArrayList(OrderGoods.CREATOR);
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild Orders; newArray returns an array
     * of nulls of the given size.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
