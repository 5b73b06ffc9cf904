/*
 * Alliance goods endpoints under /api/union as Retrofit 1 form-encoded POSTs answered through a
 * Callback. Browsing, favourites and the shop's own listing, publishing, editing and deletion all
 * take a caller-built map. Ordering and spec price updates name their fields instead. Ordering
 * replies with an AddOrderQuick; the lists reply with a Page of UnionGoods.
 */
package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.bean.order.AddOrderQuick;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * addOrderUnion sends goods_id, address_id and is_all as ints, so they are always present, plus
 * one specprice_info[] field per array element. For example, is_all 0 with two spec entries yields
 * is_all=0 and two specprice_info[] values in one form. updateSpecprice repeats spec_info[] the
 * same way.
 */
public interface UnionApi {

    /**
     * 联盟商品列表
     */
    @POST("/api/union/getGoodsList") @FormUrlEncoded void getGoodsList(@FieldMap Map<String, String> params, Callback<Result<Page<UnionGoods>>> callback);

    /**
     * 联盟商品详情
     */
    @POST("/api/union/getGoodsInfo") @FormUrlEncoded void getGoodsInfo(@FieldMap Map<String, String> params, Callback<Result<UnionGoods>> callback);

    /**
     * 收藏 / 取消收藏联盟商品
     */
    @POST("/api/union/collect") @FormUrlEncoded void collect(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 联盟商品下单, is_all 1 全额 / 0 订金
     */
    @POST("/api/union/addOrderUnion") @FormUrlEncoded void addOrderUnion(@Field("token") String token, @Field("goods_id") int goods_id, @Field("address_id") int address_id, @Field("is_all") int is_all, @Field("specprice_info[]") String[] specprice_info, Callback<Result<AddOrderQuick>> callback);

    /**
     * 我的联盟商品
     */
    @POST("/api/union/getShopGoodsList") @FormUrlEncoded void getShopGoodsList(@FieldMap Map<String, String> params, Callback<Result<Page<UnionGoods>>> callback);

    /**
     * 发布联盟商品
     */
    @POST("/api/union/addGoods") @FormUrlEncoded void addGoods(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 编辑联盟商品
     */
    @POST("/api/union/editGoods") @FormUrlEncoded void editGoods(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 删除联盟商品
     */
    @POST("/api/union/delGoods") @FormUrlEncoded void delGoods(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 设置规格的联盟价与订金
     */
    @POST("/api/union/updateSpecprice") @FormUrlEncoded void updateSpecprice(@Field("token") String token, @Field("spec_info[]") String[] spec_info, Callback<Result<Void>> callback);
}
