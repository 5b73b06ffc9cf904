/*
 * Coupon endpoints under /api/coupon, declared as asynchronous Retrofit 1 form-encoded POSTs whose
 * replies reach the Callback. Every method takes its fields as one map, so the field names,
 * including any token or page, are chosen by the caller rather than by this interface.
 */
package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.coupon.CouponInfo;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Each map entry becomes one form field. Retrofit 1 leaves out entries whose value is null, so a
 * null drops the field instead of sending it empty, and a null key makes Retrofit throw
 * IllegalArgumentException while building the request.
 */
public interface CouponApi {

    /**
     * 店铺优惠券
     */
    @POST("/api/coupon/getShopCoupon") @FormUrlEncoded void getShopCoupon(@FieldMap Map<String, String> params, Callback<Result<Page<CouponInfo>>> callback);

    /**
     * 我领取的优惠券
     */
    @POST("/api/coupon/getUserCoupon") @FormUrlEncoded void getUserCoupon(@FieldMap Map<String, String> params, Callback<Result<Page<CouponInfo>>> callback);

    /**
     * 领取优惠券
     */
    @POST("/api/coupon/addUserCoupon") @FormUrlEncoded void addUserCoupon(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 新建优惠券
     */
    @POST("/api/coupon/addCoupon") @FormUrlEncoded void addCoupon(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 删除店铺优惠券
     */
    @POST("/api/coupon/delCoupon") @FormUrlEncoded void delCoupon(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 删除我的优惠券
     */
    @POST("/api/coupon/delUserCoupon") @FormUrlEncoded void delUserCoupon(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);
}
