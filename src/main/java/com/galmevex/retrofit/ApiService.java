package com.galmevex.retrofit;

import com.galmevex.bean.CommonBean;
import com.galmevex.bean.MemberBuyBean;
import com.galmevex.bean.MemberPayBean;
import com.galmevex.bean.TopicListBean;
import com.galmevex.ui.activity.jinxiaocun.bean.CoolctionTopicBean;
import com.galmevex.ui.activity.jinxiaocun.bean.CustomerInfoBean;
import com.galmevex.ui.activity.jinxiaocun.bean.CustomerListBean;
import com.galmevex.ui.activity.jinxiaocun.bean.HistoryBean;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryBean2;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryInfoBean;
import com.galmevex.ui.activity.jinxiaocun.bean.StatisticalBean;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.ui.activity.topic.bean.GoodsUnitBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Service of RetrofitClient (sales book and topic membership). Every reply is an HttpResult.
 */
public interface ApiService {

    /**
     * 话题列表
     */
    @POST("/api/topic/getList") @FormUrlEncoded Observable<HttpResult<TopicListBean>> getTopicList(@Field("token") String token, @Field("cid") String cid, @Field("page") String page);

    /**
     * 我发布的话题
     */
    @POST("/api/topic/getUserTopic") @FormUrlEncoded Observable<HttpResult<TopicListBean>> getUserTopic(@Field("token") String token, @Field("page") int page);

    /**
     * 我收藏的话题
     */
    @POST("/api/topic/getCollcetList") @FormUrlEncoded Observable<HttpResult<CoolctionTopicBean>> getCollcetList(@Field("token") String token, @Field("page") int page);

    /**
     * 删除话题
     */
    @POST("/api/topic/delTopic") @FormUrlEncoded Observable<HttpResult<CommonBean>> delTopic(@Field("token") String token, @Field("id") int id);

    /**
     * 发布话题; code 500 = 收费分类且没有有效会员. The caller reads the envelope itself.
     */
    @POST("/api/topic/addTopic") @FormUrlEncoded Observable<HttpResult<HttpResult>> makeTopic(@FieldMap Map<String, Object> params);

    /**
     * 会员价格与说明
     */
    @POST("/api/topic/getMemberInfo") @FormUrlEncoded Observable<HttpResult<MemberBuyBean>> getMemberInfo(@Field("token") String token);

    /**
     * 会员下单, pay_item once / month / season
     */
    @POST("/api/topic/createPayLog") @FormUrlEncoded Observable<HttpResult<MemberPayBean>> createPayLog(@Field("token") String token, @Field("pay_type") String pay_type, @Field("pay_item") String pay_item);

    /**
     * 余额支付
     */
    @POST("/api/pay/payByBalance") @FormUrlEncoded Observable<HttpResult<CommonBean>> payByBalance(@Field("token") String token, @Field("pay_type") String pay_type, @Field("item_type") String item_type, @Field("pay_sn") String pay_sn);

    /**
     * 商品单位
     */
    @POST("/api/user/getGoodsUnit") @FormUrlEncoded Observable<HttpResult<GoodsUnitBean>> goodsUnit(@Field("token") String token);

    /**
     * 库存列表
     */
    @POST("/api/jxc/stockList") @FormUrlEncoded Observable<HttpResult<StockListBean>> stockList(@Field("token") String token, @Field("keyword") String keyword, @Field("order_field") String order_field, @Field("order_sort") String order_sort, @Field("page") int page);

    /**
     * 库存预警列表
     */
    @POST("/api/jxc/warningStock") @FormUrlEncoded Observable<HttpResult<StockListBean>> warningStock(@Field("token") String token, @Field("keyword") String keyword, @Field("order_field") String order_field, @Field("order_sort") String order_sort, @Field("page") int page);

    /**
     * 滞销商品, month 个月内无销售
     */
    @POST("/api/jxc/noSalelist") @FormUrlEncoded Observable<HttpResult<StockListBean>> noSalelist(@Field("token") String token, @Field("month") int month, @Field("order_field") String order_field, @Field("order_sort") String order_sort, @Field("page") int page);

    /**
     * 库存统计
     */
    @POST("/api/jxc/getStatistical") @FormUrlEncoded Observable<HttpResult<StatisticalBean>> getStatistical(@Field("token") String token);

    /**
     * 入库新商品
     */
    @POST("/api/jxc/addGoods") @FormUrlEncoded Observable<HttpResult<CommonBean>> addGoods(@FieldMap Map<String, Object> params);

    /**
     * 修改库存商品
     */
    @POST("/api/jxc/saveGoodsInfo") @FormUrlEncoded Observable<HttpResult<CommonBean>> saveGoodsInfo(@FieldMap Map<String, Object> params);

    /**
     * 删除库存商品
     */
    @POST("/api/jxc/deleteGoods") @FormUrlEncoded Observable<HttpResult<CommonBean>> deleteGoods(@Field("token") String token, @Field("id") int id);

    /**
     * 客户列表, type -1 全部
     */
    @POST("/api/jxc/getCustomerList") @FormUrlEncoded Observable<HttpResult<CustomerListBean>> getCustomerList(@Field("token") String token, @Field("type") String type, @Field("keyword") String keyword, @Field("page") int page);

    /**
     * 客户详情
     */
    @POST("/api/jxc/getCustomerInfo") @FormUrlEncoded Observable<HttpResult<CustomerInfoBean>> getCustomerInfo(@Field("token") String token, @Field("id") String id);

    /**
     * 添加客户
     */
    @POST("/api/jxc/addCustomer") @FormUrlEncoded Observable<HttpResult<CommonBean>> addCustomer(@FieldMap Map<String, Object> params);

    /**
     * 编辑客户
     */
    @POST("/api/jxc/editCustomer") @FormUrlEncoded Observable<HttpResult<CommonBean>> editCustomer(@FieldMap Map<String, Object> params);

    /**
     * 删除客户
     */
    @POST("/api/jxc/delCustomer") @FormUrlEncoded Observable<HttpResult<CommonBean>> delCustomer(@Field("token") String token, @Field("id") int id);

    /**
     * 从通讯录批量导入客户, 每项一个 JSON 对象
     */
    @POST("/api/jxc/batchAddCustomer") @FormUrlEncoded Observable<HttpResult<CommonBean>> batchAddCustomer(@Field("token") String token, @Field("customers[]") String[] customers);

    /**
     * 出库开单, goods 每项一个 JSON 对象 {goods_id, goods_num}
     */
    @POST("/api/jxc/addOrder") @FormUrlEncoded Observable<HttpResult<LibraryBean2>> addOrder(@FieldMap Map<String, Object> params, @Field("goods[]") String[] goods);

    /**
     * 出库单详情
     */
    @POST("/api/jxc/getOrderinfo") @FormUrlEncoded Observable<HttpResult<LibraryInfoBean>> getOrderinfo(@Field("token") String token, @Field("id") String id);

    /**
     * 历史单据, date yyyy-M
     */
    @POST("/api/jxc/getHistoryList") @FormUrlEncoded Observable<HttpResult<HistoryBean>> getHistoryList(@Field("token") String token, @Field("date") String date, @Field("pay_type") String pay_type, @Field("keyword") String keyword, @Field("page") int page);

    /**
     * 赊账单标为已付
     */
    @POST("/api/jxc/setOrderPay") @FormUrlEncoded Observable<HttpResult<Void>> setOrderPay(@FieldMap Map<String, String> params);
}
