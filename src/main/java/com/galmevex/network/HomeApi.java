/*
 * Home screen endpoints under /api/home as Retrofit 1 POSTs: ad slots from a caller-built map, hot
 * search terms as a plain list of strings, and the index icons.
 */
package com.galmevex.network;

import com.galmevex.bean.BannerInfo;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.IndexIcon;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * getIndexIcon has no fields, so unlike the others it is not marked form-encoded; Retrofit 1
 * rejects a form-encoded method that has no field.
 */
public interface HomeApi {

    /**
     * 广告位 (position_id 见 AdType)
     */
    @POST("/api/home/getAdList") @FormUrlEncoded void getAdList(@FieldMap Map<String, String> params, Callback<Result<List<BannerInfo>>> callback);

    /**
     * 热门搜索
     */
    @POST("/api/home/getHotSearch") @FormUrlEncoded void getHotSearch(@Field("token") String token, Callback<Result<List<String>>> callback);

    /**
     * 首页图标与登录背景
     */
    @POST("/api/home/getIndexIcon") void getIndexIcon(Callback<Result<IndexIcon>> callback);
}
