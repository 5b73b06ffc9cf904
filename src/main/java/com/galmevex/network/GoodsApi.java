/*
 * Product, category, brand and car model endpoints as Retrofit 1 form-encoded POSTs answered
 * through a Callback. Browsing calls (details, lists, new arrivals, recommendations) take a
 * caller-built map. Catalogue lookups take a keyword or a parent id. The shop side publishes,
 * deletes, lists and shelves its own goods and manages favourites, passing the token. Most replies
 * are decoded into the shared Result wrapper, but getcarseries and getcarstyles decode straight
 * into their own response types. getCategoryList takes pid as an int, so it is always sent;
 * getcategorylistKeyWord takes it as a string, which is dropped when null.
 */
package com.galmevex.network;

import com.galmevex.bean.CarSeriesResponse;
import com.galmevex.bean.CarStylesResponse;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.CarBrand;
import com.galmevex.bean.goods.GoodsBrand;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.bean.goods.GoodsInfo;
import com.galmevex.bean.goods.RecomShopGoods;
import com.galmevex.bean.goods.SimpleGoodsInfo;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * addGoods sends one field per argument and repeats gallery[], city_ids[] and carstyle_info[] once
 * per element, while spec_info travels as a single string. Retrofit 1 drops null field values. So
 * a null id leaves the id field out entirely, whereas an empty string sends id with no value; a
 * null keyword or brand_name likewise vanishes from the form. Primitive ints such as cid, goods_id
 * and page are always sent. setGoodsStatus with goods_ids {3, 7} and status 2 sends two
 * goods_ids[] fields, 3 and 7, plus status 2 in one request, so several goods change state
 * together.
 */
public interface GoodsApi {

    /**
     * 商品详情
     */
    @POST("/api/goods/getGoodsInfo") @FormUrlEncoded void getGoodsInfo(@FieldMap Map<String, String> params, Callback<Result<GoodsInfo>> callback);

    /**
     * 商品列表
     */
    @POST("/api/goods/getGoodsList") @FormUrlEncoded void getGoodsList(@FieldMap Map<String, String> params, Callback<Result<Page<SimpleGoodsInfo>>> callback);

    /**
     * 店铺当日上新
     */
    @POST("/api/goods/getNewGoodsList") @FormUrlEncoded void getNewGoodsList(@FieldMap Map<String, String> params, Callback<Result<Page<SimpleGoodsInfo>>> callback);

    /**
     * 分类下推荐店铺及商品
     */
    @POST("/api/goods/getRecommentShopGoods") @FormUrlEncoded void getRecommentShopGoods(@FieldMap Map<String, String> params, Callback<Result<List<RecomShopGoods>>> callback);

    /**
     * 商品分类, pid 0 为顶级
     */
    @POST("/api/category/getCategoryList") @FormUrlEncoded void getCategoryList(@Field("pid") int pid, Callback<Result<List<GoodsCategory>>> callback);

    /**
     * 按关键字搜索分类
     */
    @POST("/api/category/getcategorylistKeyWord") @FormUrlEncoded void getcategorylistKeyWord(@Field("pid") String pid, @Field("keyword") String keyword, Callback<Result<List<GoodsCategory>>> callback);

    /**
     * 商品品牌
     */
    @POST("/api/brand/getGoodsBrands") @FormUrlEncoded void getGoodsBrands(@Field("keyword") String keyword, Callback<Result<List<GoodsBrand>>> callback);

    /**
     * 汽车品牌
     */
    @POST("/api/car/getCarBrands") @FormUrlEncoded void getCarBrands(@Field("keyword") String keyword, Callback<Result<List<CarBrand>>> callback);

    /**
     * 品牌下的车系
     */
    @POST("/api/car/getcarseries") @FormUrlEncoded void getcarseries(@Field("token") String token, @Field("carbrand_id") String carbrand_id, Callback<CarSeriesResponse> callback);

    /**
     * 车系下的年款
     */
    @POST("/api/car/getcarstyles") @FormUrlEncoded void getcarstyles(@Field("token") String token, @Field("carseries_id") String carseries_id, Callback<CarStylesResponse> callback);

    /**
     * 我的店铺商品(按状态)
     */
    @POST("/api/goods/getShopGoodsList") @FormUrlEncoded void getShopGoodsList(@Field("token") String token, @Field("status") String status, @Field("page") int page, @Field("keyword") String keyword, Callback<Result<Page<SimpleGoodsInfo>>> callback);

    /**
     * 发布商品, id 为空新建, 否则编辑
     */
    @POST("/api/goods/addGoods") @FormUrlEncoded void addGoods(@Field("token") String token, @Field("id") String id, @Field("gallery[]") String[] gallery, @Field("goods_name") String goods_name, @Field("goods_content") String goods_content, @Field("cid") int cid, @Field("brand_id") String brand_id, @Field("brand_name") String brand_name, @Field("city_ids[]") String[] city_ids, @Field("unit") String unit,
                                                               @Field("packet_num") String packet_num, @Field("stock") String stock, @Field("packet_unit") String packet_unit, @Field("carstyle_info[]") String[] carstyle_info, @Field("freight") String freight, @Field("price") String price,
                                                               @Field("min_sellnum") String min_sellnum, @Field("increase") String increase, @Field("spec_info") String spec_info, @Field("video_url") String video_url, @Field("video_thumbnail") String video_thumbnail,
                                                               Callback<Result<Void>> callback);

    /**
     * 删除商品
     */
    @POST("/api/goods/deleteGoods") @FormUrlEncoded void deleteGoods(@Field("token") String token, @Field("goods_id") int goods_id, Callback<Result<Void>> callback);

    /**
     * 上架 1 / 下架 2
     */
    @POST("/api/goods/setGoodsStatus") @FormUrlEncoded void setGoodsStatus(@Field("token") String token, @Field("goods_ids[]") int[] goods_ids, @Field("status") int status, Callback<Result<Void>> callback);

    /**
     * 收藏 / 取消收藏商品
     */
    @POST("/api/goods/collect") @FormUrlEncoded void collect(@Field("token") String token, @Field("goods_id") int goods_id, Callback<Result<Void>> callback);

    /**
     * 商品收藏列表
     */
    @POST("/api/goods/getCollcetList") @FormUrlEncoded void getCollcetList(@Field("token") String token, @Field("page") int page, Callback<Result<Page<SimpleGoodsInfo>>> callback);
}
