/*
 * Product review endpoints, all under /api/comment, as Retrofit 1 form-encoded POSTs answered
 * through a Callback. Some name fixed fields such as goods_id, token and page; others take a map
 * the caller builds. The three list calls reply with a Page of EvaluateItem, and statistical
 * replies with an EvaluateStatistical.
 */
package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.evaluate.EvaluateItem;
import com.galmevex.bean.evaluate.EvaluateStatistical;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * addComment and appendComment send each comment_info element as a separate comment_info[] field,
 * in array order. The three scores are strings and are sent exactly as given. A null score drops
 * that field, because Retrofit 1 omits null field values.
 */
public interface EvaluateApi {

    /**
     * 商品评价统计
     */
    @POST("/api/comment/statistical") @FormUrlEncoded void statistical(@Field("goods_id") int goods_id, Callback<Result<EvaluateStatistical>> callback);

    /**
     * 商品评价列表
     */
    @POST("/api/comment/getCommentByGoods") @FormUrlEncoded void getCommentByGoods(@FieldMap Map<String, String> params, Callback<Result<Page<EvaluateItem>>> callback);

    /**
     * 我的评价
     */
    @POST("/api/comment/getCommentByUser") @FormUrlEncoded void getCommentByUser(@Field("token") String token, @Field("page") int page, Callback<Result<Page<EvaluateItem>>> callback);

    /**
     * 订单的评价
     */
    @POST("/api/comment/getOrderComment") @FormUrlEncoded void getOrderComment(@FieldMap Map<String, String> params, Callback<Result<Page<EvaluateItem>>> callback);

    /**
     * 评价订单
     */
    @POST("/api/comment/addComment") @FormUrlEncoded void addComment(@Field("token") String token, @Field("order_id") String order_id, @Field("desc_score") String desc_score, @Field("logistics_score") String logistics_score, @Field("service_score") String service_score, @Field("comment_info[]") String[] comment_info,
                                                                     Callback<Result<Void>> callback);

    /**
     * 追加评价
     */
    @POST("/api/comment/appendComment") @FormUrlEncoded void appendComment(@Field("token") String token, @Field("order_id") String order_id, @Field("comment_info[]") String[] comment_info, Callback<Result<Void>> callback);
}
