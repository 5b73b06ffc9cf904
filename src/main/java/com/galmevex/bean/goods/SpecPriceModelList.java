/*
 * Bundles one shop with its selected spec lines and order-level extras (coupon, points, points
 * discount, remark and shipping fee) so the set can cross Android components as one Parcelable.
 * The constructor takes only the shop and the list, and the extras are set afterwards through
 * setters. writeToParcel and the Parcel constructor must handle the seven fields in the same
 * order.
 */
package com.galmevex.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.bean.shop.SimpleShopInfo;

import java.util.List;

public class SpecPriceModelList implements Parcelable {
    private SimpleShopInfo mSimpleShopInfo;
    private List<SpecPriceModel> mSpecPriceModels;
    private CouponInfo mCouponInfo;//优惠券
    private int mIntegral;//积分
    private double mIntegralPrice;//积分抵用价格
    private String remark;//备注
    private String shippingFee;

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIntegral() {
        return mIntegral;
    }

    public void setIntegral(int integral) {
        mIntegral = integral;
    }

    public double getIntegralPrice() {
        return mIntegralPrice;
    }

    public void setIntegralPrice(double integralPrice) {
        mIntegralPrice = integralPrice;
    }

    public CouponInfo getCouponInfo() {
        return mCouponInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        mCouponInfo = couponInfo;
    }

    /**
     * Only the shop and spec list are set here; the coupon, remark and shipping fee stay null and
     * the points values stay 0 and 0.0 until their setters run.
     */
    public SpecPriceModelList(SimpleShopInfo simpleShopInfo, List<SpecPriceModel> specPriceModels) {
        mSimpleShopInfo = simpleShopInfo;
        mSpecPriceModels = specPriceModels;
    }

    public SimpleShopInfo getSimpleShopInfo() {
        return mSimpleShopInfo;
    }

    public void setSimpleShopInfo(SimpleShopInfo simpleShopInfo) {
        mSimpleShopInfo = simpleShopInfo;
    }

    /**
     * Returns the stored list itself, so edits by a caller change this object's contents.
     */
    public List<SpecPriceModel> getSpecPriceModels() {
        return mSpecPriceModels;
    }

    public void setSpecPriceModels(List<SpecPriceModel> specPriceModels) {
        mSpecPriceModels = specPriceModels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its data, and writes a null
        // marker for a null shop or coupon, which readParcelable turns back into null.
        dest.writeParcelable(this.mSimpleShopInfo, flags);
        // writeTypedList writes the size and then each SpecPriceModel without class names; a null
        // list is written as -1 and reads back as null.
        dest.writeTypedList(this.mSpecPriceModels);
        dest.writeParcelable(this.mCouponInfo, flags);
        dest.writeInt(this.mIntegral);
        dest.writeDouble(this.mIntegralPrice);
        dest.writeString(this.remark);
        dest.writeString(this.shippingFee);
    }

    protected SpecPriceModelList(Parcel in) {
        // The class loader lets the Parcel resolve the class name written by writeParcelable.
        this.mSimpleShopInfo = in.readParcelable(SimpleShopInfo.class.getClassLoader());
        // Rebuilds the list as an ArrayList through SpecPriceModel.CREATOR, matching the
        // writeTypedList call.
        this.mSpecPriceModels = in.createTypedArrayList(SpecPriceModel.CREATOR);
        this.mCouponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
        // The primitives come back in write order (int, double, then the two strings); mixing
        // readInt and readDouble would corrupt every later read.
        this.mIntegral = in.readInt();
        this.mIntegralPrice = in.readDouble();
        this.remark = in.readString();
        this.shippingFee = in.readString();
    }

    /**
     * Android uses this required CREATOR field to rebuild a SpecPriceModelList from an Intent or
     * Bundle.
     */
    public static final Parcelable.Creator<SpecPriceModelList> CREATOR = new Parcelable.Creator<SpecPriceModelList>() {
        @Override
        public SpecPriceModelList createFromParcel(Parcel source) {
            return new SpecPriceModelList(source);
        }

        @Override
        public SpecPriceModelList[] newArray(int size) {
            return new SpecPriceModelList[size];
        }
    };
}
