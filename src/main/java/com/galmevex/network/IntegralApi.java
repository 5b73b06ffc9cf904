/*
 * Points and daily sign-in endpoints under /api/integral as Retrofit 1 form-encoded POSTs. Most
 * take just the token. signList and getIntegralList take a caller-built map, and getIntegralList
 * replies with a Page of point records. signIn and lottery reply with their own result types, and
 * getIntegralLottery returns the list of prizes.
 */
package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.user.IntegralInfo;
import com.galmevex.bean.user.IntegralLotteryInfo;
import com.galmevex.bean.user.IntegralRule;
import com.galmevex.bean.user.Lottery;
import com.galmevex.bean.user.SignInfo;
import com.galmevex.bean.user.SignResult;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * signList replies with a bare list of strings, not objects, so the caller receives the dates as
 * text. In the map-based calls, each entry with a non-null value becomes one field, and a null key
 * makes Retrofit throw IllegalArgumentException when the request is built.
 */
public interface IntegralApi {

    /**
     * 我的积分与签到状态
     */
    @POST("/api/integral/getMyIntegral") @FormUrlEncoded void getMyIntegral(@Field("token") String token, Callback<Result<SignInfo>> callback);

    /**
     * 积分规则
     */
    @POST("/api/integral/getRule") @FormUrlEncoded void getRule(@Field("token") String token, Callback<Result<IntegralRule>> callback);

    /**
     * 签到
     */
    @POST("/api/integral/signIn") @FormUrlEncoded void signIn(@Field("token") String token, Callback<Result<SignResult>> callback);

    /**
     * 签到日期列表
     */
    @POST("/api/integral/signList") @FormUrlEncoded void signList(@FieldMap Map<String, String> params, Callback<Result<List<String>>> callback);

    /**
     * 积分抽奖
     */
    @POST("/api/integral/lottery") @FormUrlEncoded void lottery(@Field("token") String token, Callback<Result<Lottery>> callback);

    /**
     * 抽奖奖品
     */
    @POST("/api/integral/getIntegralLottery") @FormUrlEncoded void getIntegralLottery(@Field("token") String token, Callback<Result<List<IntegralLotteryInfo>>> callback);

    /**
     * 积分明细
     */
    @POST("/api/integral/getIntegralList") @FormUrlEncoded void getIntegralList(@FieldMap Map<String, String> params, Callback<Result<Page<IntegralInfo>>> callback);
}
