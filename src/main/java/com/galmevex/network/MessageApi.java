/*
 * Message endpoints under /api/message as Retrofit 1 form-encoded POSTs, each fed one caller-built
 * map. They return the latest-per-type summary, the unread count, a paged list of one type, and a
 * single message.
 */
package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.msg.MessageDetail;
import com.galmevex.bean.msg.NewMessageResult;
import com.galmevex.bean.msg.UnreadMessage;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * No method here names its own fields. Any token, type, page or id has to be put into the map, and
 * entries with null values are left out of the form.
 */
public interface MessageApi {

    /**
     * 各类消息的最新一条与未读数
     */
    @POST("/api/message/getNewMessage") @FormUrlEncoded void getNewMessage(@FieldMap Map<String, String> params, Callback<Result<NewMessageResult>> callback);

    /**
     * 未读消息数
     */
    @POST("/api/message/getNewMessageNum") @FormUrlEncoded void getNewMessageNum(@FieldMap Map<String, String> params, Callback<Result<UnreadMessage>> callback);

    /**
     * 按类型的消息列表
     */
    @POST("/api/message/getMessageByType") @FormUrlEncoded void getMessageByType(@FieldMap Map<String, String> params, Callback<Result<Page<MessageDetail>>> callback);

    /**
     * 消息详情(并标为已读)
     */
    @POST("/api/message/getMessageInfo") @FormUrlEncoded void getMessageInfo(@FieldMap Map<String, String> params, Callback<Result<MessageDetail>> callback);
}
