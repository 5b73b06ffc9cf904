/*
 * Retrofit 1 service for account entry (login, SMS code, code login, register, password reset),
 * area lookup, feedback and the Qiniu upload settings. Each method is asynchronous and answers
 * through its Callback. The account methods deliver LoginResponse directly instead of a Result
 * envelope, so an ApiCallback, which is a Callback of Result, cannot be passed to them.
 */
package com.galmevex.network;

import com.galmevex.bean.AreaId;
import com.galmevex.bean.AreaListInfo;
import com.galmevex.bean.Feedback;
import com.galmevex.bean.LoginResponse;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.file.QiniuUplodaInfo;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface PublicApi {

    @POST("/api/public/login") @FormUrlEncoded void getlogin(@Field("mobile") String mobile, @Field("password") String password, Callback<LoginResponse> callback);

    @POST("/api/public/sendsms") @FormUrlEncoded void getVerify(@Field("mobile") String mobile, @Field("type") String type, Callback<LoginResponse> callback);

    @POST("/api/public/verifylogin") @FormUrlEncoded void verifylogin(@Field("mobile") String mobile, @Field("code") String code, Callback<LoginResponse> callback);

    @POST("/api/public/register") @FormUrlEncoded void getRegister(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code, Callback<LoginResponse> callback);

    @POST("/api/public/forgetpwd") @FormUrlEncoded void forgetpwd(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code, Callback<LoginResponse> callback);

    @POST("/api/public/getArea") @FormUrlEncoded void getArea(@Field("pid") int pid, Callback<Result<List<AreaListInfo>>> callback);

    /**
     * Looks up by a city name string rather than a numeric id and returns a single AreaId wrapped
     * in Result.
     */
    @POST("/api/public/getAreaId") @FormUrlEncoded void getAreaId(@Field("city") String city, Callback<Result<AreaId>> callback);


    /**
     * 意见反馈
     *
     * @param params
     * @param callback
     */
    @POST("/api/feedback/addFeedback") @FormUrlEncoded void addFeedback(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 获取反馈列表
     *
     * @param params
     * @param callback
     */
    @POST("/api/feedback/getlist") @FormUrlEncoded void getFeedbackList(@FieldMap Map<String, String> params, Callback<Result<Page<Feedback>>> callback);

    /**
     * 获取七牛上传配置对象
     */
    @POST("/api/file/getQiniuUploadInfo") @FormUrlEncoded void getQiniuUploadInfo(@Field("token") String token, Callback<Result<QiniuUplodaInfo>> callback);

}
