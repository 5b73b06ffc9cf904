/*
 * Account endpoints under /api/user as Retrofit 1 form-encoded POSTs answered through a Callback.
 * They cover profile fields, delivery addresses, bank cards, recharge, earnings, chat user lookup,
 * goods units, share info and shop applications. Simple updates name their fields and pass the
 * token. The rest take a caller-built map, sent as one field per non-null value. delAddress and
 * setDefault reply with a list of AddressInfo rather than nothing.
 */
package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.GoodsUnit;
import com.galmevex.bean.user.AddressInfo;
import com.galmevex.bean.user.BankInfo;
import com.galmevex.bean.user.Earning;
import com.galmevex.bean.user.EmUser;
import com.galmevex.bean.user.Recharge;
import com.galmevex.bean.user.ShareInfo;
import com.galmevex.bean.user.UserInfo;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * addAddress and editAddress send the same fields, except that editAddress also sends the address
 * id. province, city, area and is_default are ints, so they are always sent; a null address,
 * consignee or mobile is dropped from the form. Retrofit 1 sends longitude and latitude in
 * createshop through String.valueOf, so 116.4 goes as 116.4 but 0.0001 would go as 1.0E-4.
 * shop_type is a string and is dropped when null.
 */
public interface UserApi {

    /**
     * 用户信息
     */
    @POST("/api/user/getUserInfo") @FormUrlEncoded void getUserInfo(@Field("token") String token, Callback<Result<UserInfo>> callback);

    /**
     * 修改头像
     */
    @POST("/api/user/setUserAvatar") @FormUrlEncoded void setUserAvatar(@Field("token") String token, @Field("avatar") String avatar, Callback<Result<Void>> callback);

    /**
     * 修改昵称
     */
    @POST("/api/user/setUserNickName") @FormUrlEncoded void setUserNickName(@Field("token") String token, @Field("nickname") String nickname, Callback<Result<Void>> callback);

    /**
     * 修改性别
     */
    @POST("/api/user/setUserSex") @FormUrlEncoded void setUserSex(@Field("token") String token, @Field("sex") int sex, Callback<Result<Void>> callback);

    /**
     * 修改用户信息(背景图)
     */
    @POST("/api/user/setUserInfo") @FormUrlEncoded void setUserInfo(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 收货地址列表
     */
    @POST("/api/user/getUserAddressList") @FormUrlEncoded void getUserAddressList(@Field("token") String token, Callback<Result<List<AddressInfo>>> callback);

    /**
     * 新增收货地址
     */
    @POST("/api/user/addAddress") @FormUrlEncoded void addAddress(@Field("token") String token, @Field("province") int province, @Field("city") int city, @Field("area") int area, @Field("address") String address, @Field("consignee") String consignee, @Field("mobile") String mobile, @Field("is_default") int is_default,
                                                                  Callback<Result<Void>> callback);

    /**
     * 编辑收货地址
     */
    @POST("/api/user/editAddress") @FormUrlEncoded void editAddress(@Field("token") String token, @Field("id") int id, @Field("province") int province, @Field("city") int city, @Field("area") int area, @Field("address") String address, @Field("consignee") String consignee, @Field("mobile") String mobile, @Field("is_default") int is_default,
                                                                    Callback<Result<Void>> callback);

    /**
     * 删除收货地址
     */
    @POST("/api/user/delAddress") @FormUrlEncoded void delAddress(@Field("token") String token, @Field("id") int id, Callback<Result<List<AddressInfo>>> callback);

    /**
     * 设为默认地址
     */
    @POST("/api/user/setDefault") @FormUrlEncoded void setDefault(@Field("token") String token, @Field("id") int id, Callback<Result<List<AddressInfo>>> callback);

    /**
     * 银行卡列表
     */
    @POST("/api/user/getBankList") @FormUrlEncoded void getBankList(@FieldMap Map<String, String> params, Callback<Result<Page<BankInfo>>> callback);

    /**
     * 添加银行卡
     */
    @POST("/api/user/addBank") @FormUrlEncoded void addBank(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 充值下单
     */
    @POST("/api/user/recharge") @FormUrlEncoded void recharge(@FieldMap Map<String, String> params, Callback<Result<Recharge>> callback);

    /**
     * 收益(昨日 / 累计)
     */
    @POST("/api/user/getEarningList") @FormUrlEncoded void getEarningList(@FieldMap Map<String, String> params, Callback<Result<Earning>> callback);

    /**
     * 按环信用户名查用户资料
     */
    @POST("/api/user/getEaseUser") @FormUrlEncoded void getEaseUser(@FieldMap Map<String, String> params, Callback<Result<List<EmUser>>> callback);

    /**
     * 商品单位
     */
    @POST("/api/user/getGoodsUnit") @FormUrlEncoded void getGoodsUnit(@Field("token") String token, Callback<Result<GoodsUnit>> callback);

    /**
     * 分享信息
     */
    @POST("/api/user/getShareInfo") @FormUrlEncoded void getShareInfo(@Field("token") String token, Callback<Result<ShareInfo>> callback);

    /**
     * 申请开店
     */
    @POST("/api/user/createshop") @FormUrlEncoded void createshop(@Field("token") String token, @Field("contact") String contact, @Field("mobile") String mobile, @Field("shop_name") String shop_name, @Field("province") int province, @Field("city") int city, @Field("area") int area, @Field("address") String address,
                                                                  @Field("longitude") double longitude, @Field("latitude") double latitude, @Field("shop_type") String shop_type, Callback<Result<Void>> callback);
}
