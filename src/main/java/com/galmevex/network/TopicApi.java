/*
 * Retrofit 1 service for topics: paid and regular lists, a user's topics, topic detail, praise,
 * reply, collect and categories. getPayList and getTopicCategory return Result envelopes that
 * ApiCallback can handle. The others deliver TopicResponse or TopicInfoResponse directly, so their
 * callers must check the outcome themselves.
 */
package com.galmevex.network;

import com.galmevex.bean.TopicInfoResponse;
import com.galmevex.bean.TopicResponse;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.topic.TopicCategory;
import com.galmevex.bean.topic.TopicVipResult;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Page numbers in this service are sent as strings, while some other services send them as ints.
 */
public interface TopicApi {
 /**
  * 获取精彩话题列表
  */
 @POST("/api/topic/getPayList") @FormUrlEncoded void getPayList(@FieldMap Map<String, String> params, Callback<Result<TopicVipResult>> callback);
 
 /**
  * 获取精彩话题列表
  */
 @POST("/api/topic/getList") @FormUrlEncoded void getList(@Field("token") String token, @Field("cid") String cid, @Field("page") String page, Callback<TopicResponse> callback);

    /**
     * 获取用户精彩话题列表
     */
    @POST("/api/topic/getUserTopic") @FormUrlEncoded void getUserTopic(@Field("token") String token, @Field("cid") String cid, @Field("page") String page, Callback<TopicResponse> callback);

    /**
     * 话题获取
     */
    @POST("/api/topic/getTopicInfo") @FormUrlEncoded void getTopicInfo(@Field("token") String token, @Field("topic_id") String topic_id, Callback<TopicInfoResponse> callback);

 /**
  * 点赞
  */
 @POST("/api/topic/praise") @FormUrlEncoded void praise(@Field("token") String token, @Field("topic_id") String topic_id, Callback<TopicInfoResponse> callback);

 /**
  * 评论
  */
 @POST("/api/topic/addReply") @FormUrlEncoded void addReply(@Field("token") String token, @Field("topic_id") String topic_id, @Field("content") String content, Callback<TopicInfoResponse> callback);

 /**
  * 收藏
  */
 @POST("/api/topic/collect") @FormUrlEncoded void collect(@Field("token") String token, @Field("topic_id") String topic_id, Callback<TopicInfoResponse> callback);
 
 
 /**
  * Only the token is sent, and the category list comes back inside a Result.
  */
 @POST("/api/topic/getTopicCategory") @FormUrlEncoded void getTopicCategory(@Field("token") String token, Callback<Result<List<TopicCategory>>> callback);

}
