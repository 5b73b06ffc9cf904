package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.order.AddOrderQuick;
import com.galmevex.bean.order.Logistics;
import com.galmevex.bean.order.LogisticsStatus;
import com.galmevex.bean.order.Order;
import com.galmevex.bean.order.OrderStatistical;
import com.galmevex.bean.order.RefundInfo;
import com.galmevex.bean.order.RefundLog;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Each method is an asynchronous Retrofit call. Because the last parameter is a Callback, the
 * method returns void and the result arrives on that callback.
 */
public interface OrderApi {

    /**
     * 立即购买 ,提交订单
     *
     * @param token
     * @param goods_id
     * @param specprice_info
     * @param address_id
     * @param coupon_id
     * @param integral_reduce
     * @param remark
     * @param orderCallback
     */
    @POST("/api/order/addOrderQuick") @FormUrlEncoded void addOrderQuick(@Field("token") String token, @Field("goods_id") int goods_id, @Field("specprice_info[]") String[] specprice_info, @Field("address_id") int address_id, @Field("coupon_id") String coupon_id, @Field("integral_reduce") String integral_reduce, @Field("remark") String remark,
                                                                         Callback<Result<AddOrderQuick>> orderCallback);

    /**
     * 购物车结算 提交订单
     *
     * @param token
     * @param shopcart_ids
     * @param address_id
     * @param coupon_id
     * @param integral_reduce
     * @param remark_info
     * @param orderCallback
     */
    @POST("/api/order/addOrder") @FormUrlEncoded void addOrder(@Field("token") String token, @Field("shopcart_ids[]") String[] shopcart_ids, @Field("address_id") int address_id, @Field("coupon_id") String coupon_id, @Field("integral_reduce[]") String[] integral_reduce, @Field("remark_info[]") String[] remark_info,
                                                               Callback<Result<AddOrderQuick>> orderCallback);

    /**
     * 申请退款商家 同意退款 申诉 退货 撤销退款
     *
     * @param params
     * @param callback
     */
    @POST("/api/Refund/setStatus") @FormUrlEncoded void setRefundStatus(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);


    /**
     * 删除订单
     *
     * @param params
     * @param callback
     */
    @POST("/api/order/deleteOrder") @FormUrlEncoded void deleteOrder(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);


    /**
     * 金额修改
     *
     * @param params
     * @param callback
     */
    @POST("/api/order/changeMoney") @FormUrlEncoded void changeMoney(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 退货物流信息
     *
     * @param params
     * @param callback
     */
    @POST("/api/refund/returnLogistic") @FormUrlEncoded void returnLogistic(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);


    /**
     * 申请退款
     *
     * @param params
     * @param callback
     */
    @POST("/api/refund/addAppeal") @FormUrlEncoded void addAppeal(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);


    /**
     * 获取物流公司列表
     *
     * @param callback
     */
    @POST("/api/logistics/getLogisticsList") void getLogisticsList(Callback<Result<List<Logistics>>> callback);

    /**
     * 获取订单信息
     *
     * @param params
     * @param callback
     */
    @POST("/api/order/getOrderInfo") @FormUrlEncoded void getOrderInfo(@FieldMap Map<String, String> params, Callback<Result<Order>> callback);

    /**
     * 订单退款列表
     *
     * @param params
     * @param callback
     */
    @POST("/api/Refund/getLogList") @FormUrlEncoded void getLogList(@FieldMap Map<String, String> params, Callback<Result<List<RefundLog>>> callback);


    /**
     * 订单退款信息编辑 查看
     *
     * @param params
     * @param callback
     */
    @POST("/api/Refund/getRefundInfo") @FormUrlEncoded void getRefundInfo(@FieldMap Map<String, String> params, Callback<Result<RefundInfo>> callback);


    /**
     * 获取订单物流信息
     *
     * @param params
     * @param callback
     */
    @POST("/api/logistics/getOrderLogistics") @FormUrlEncoded void getOrderLogistics(@FieldMap Map<String, String> params, Callback<Result<LogisticsStatus>> callback);

    /**
     * 我的退款订单列表
     *
     * @param params
     * @param callback
     */
    @POST("/api/order/getReundingOrder") @FormUrlEncoded void getReundingOrder(@FieldMap Map<String, String> params, Callback<Result<Page<Order>>> callback);

    /**
     * 获取用户订单列表
     *
     * @param params
     * @param orderCallback
     */
    @POST("/api/order/getOrderList") @FormUrlEncoded void getOrderList(@FieldMap Map<String, String> params, Callback<Result<Page<Order>>> orderCallback);

    /**
     * 修改订单状态
     *
     * @param params
     * @param callback
     */
    @POST("/api/order/updateOrderStatus") @FormUrlEncoded void updateOrderStatus(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);


    /**
     * 获取订单数量
     *
     * @param token
     * @param isShop
     * @param callback
     */
    @POST("/api/order/getOrderStatistical") @FormUrlEncoded void getOrderStatistical(@Field("token") String token, @Field("is_shop") int isShop, Callback<Result<List<OrderStatistical>>> callback);


    /**
     * 余额支付
     *
     * @param token
     * @param pay_type
     * @param item_type
     * @param pay_sn
     * @param callback
     */
    @POST("/api/pay/payByBalance") @FormUrlEncoded void payByBalance(@Field("token") String token, @Field("pay_type") String pay_type, @Field("item_type") String item_type, @Field("pay_sn") String pay_sn, Callback<Result<Void>> callback);
}
