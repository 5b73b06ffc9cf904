package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.bean.goods.RecomShopGoods;
import com.galmevex.bean.shop.ShopCollect;
import com.galmevex.bean.shop.ShopContract;
import com.galmevex.bean.shop.ShopGoodsStatistics;
import com.galmevex.bean.shop.ShopId;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.bean.shop.ShopLevelData;
import com.galmevex.bean.shop.ShopStatement;
import com.galmevex.bean.shop.ShopStatementDetail;
import com.galmevex.bean.shop.ShopVipOrder;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ShopApi {

    /**
     * 查询店铺名可用性
     *
     * @param params
     * @param callback
     */
    @POST("/api/shop/checkShopName") @FormUrlEncoded void checkShopName(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 获取店铺信息
     *
     * @param params
     * @param callback
     */
    @POST("/api/shop/getshopinfo") @FormUrlEncoded void getShopInfo(@FieldMap Map<String, String> params, Callback<Result<ShopInfo>> callback);

    /**
     * 获取店铺ID
     *
     * @param params
     * @param callback
     */
    @POST("/api/shop/getShopId") @FormUrlEncoded void getShopId(@FieldMap Map<String, String> params, Callback<Result<ShopId>> callback);

    /**
     * 推荐商家
     *
     * @param params
     * @param callback
     */
    @POST("/api/shop/getRecommendShop") @FormUrlEncoded void getRecommendShop(@FieldMap Map<String, String> params, Callback<Result<Page<RecomShopGoods>>> callback);


    /**
     * 获取店铺列表
     *
     * @param params
     * @param callback
     */
    @POST("/api/shop/getshoplist") @FormUrlEncoded void getShopList(@FieldMap Map<String, String> params, Callback<Result<Page<ShopInfo>>> callback);


    /**
     * 获取我的店铺信息
     *
     * @param token
     * @param callback
     */
    @POST("/api/shop/getMyShop") @FormUrlEncoded void getMyShop(@Field("token") String token, Callback<Result<ShopInfo>> callback);


    /**
     * 获取店铺分类列表
     *
     * @param shop_id
     * @param callback
     */
    @POST("/api/category/getShopCategoryList") @FormUrlEncoded void getShopCategoryList(@Field("shop_id") int shop_id, Callback<Result<List<GoodsCategory>>> callback);


    /**
     * 更新店铺信息
     *
     * @param token
     * @param params
     * @param callback
     */
    @POST("/api/shop/updateShopInfo") @FormUrlEncoded void updateShopInfo(@Field("token") String token, @FieldMap Map<String, String> params, Callback<Result<Void>> callback);


    /**
     * 更新商家分类
     *
     * @param token
     * @param category_ids
     * @param callback
     */
    @POST("/api/shop/updateShopCategory") @FormUrlEncoded void updateShopCategory(@Field("token") String token, @Field("category_ids[]") String[] category_ids, Callback<Result<Void>> callback);


    /**
     * 更新商家品牌
     *
     * @param token
     * @param brand_ids
     * @param callback
     */
    @POST("/api/shop/updateShopBrands") @FormUrlEncoded void updateShopBrands(@Field("token") String token, @Field("brand_ids[]") String[] brand_ids, Callback<Result<Void>> callback);

    /**
     * 更新商家车型
     *
     * @param token
     * @param car_types
     * @param callback
     */
    @POST("/api/shop/updateShopCartype") @FormUrlEncoded void updateShopCartype(@Field("token") String token, @Field("car_types[]") String[] car_types, Callback<Result<Void>> callback);

    /**
     * 获取店铺收藏列表
     *
     * @param token
     * @param page
     * @param callback
     */
    @POST("/api/shop/getCollcetList") @FormUrlEncoded void getCollcetList(@Field("token") String token, @Field("page") int page, Callback<Result<Page<ShopCollect>>> callback);


    /**
     * 获取商家类型
     *
     * @param callback
     */
    @POST("/api/shop/getShopType") void getShopType(Callback<Result<List<String>>> callback);


    /**
     * 获取商家等级
     *
     * @param callback
     */
    @POST("/api/shop/shoplevel_list") void shoplevel_list(Callback<Result<ShopLevelData>> callback);


    /**
     * 设置商家等级
     *
     * @param token
     * @param has_technical
     * @param shop_level
     * @param callback
     */
    @POST("/api/shop/setShopLevel") @FormUrlEncoded void setShopLevel(@Field("token") String token, @Field("has_technical") int has_technical, @Field("shop_level") int shop_level, Callback<Result<ShopVipOrder>> callback);


    /**
     * 获取商品统计史料
     *
     * @param token
     * @param callback
     */
    @POST("/api/shop/getTotalGoods") @FormUrlEncoded void getTotalGoods(@Field("token") String token, Callback<Result<List<ShopGoodsStatistics>>> callback);


    /**
     * 获取绑定商家协议
     *
     * @param callback
     */
    @POST("/api/shop/getContract") void getContract(Callback<Result<ShopContract>> callback);


    /**
     * 获取绑定商家对账单列表
     *
     * @param params
     * @param callback
     */
    @POST("/api/shop/getShopStatementList") @FormUrlEncoded void getShopStatementList(@FieldMap Map<String, String> params, Callback<Result<Page<ShopStatement>>> callback);

    /**
     * 获取商家对账单详情
     *
     * @param params
     * @param callback
     */
    @POST("/api/shop/getShopStatementInfo") @FormUrlEncoded void getShopStatementInfo(@FieldMap Map<String, String> params, Callback<Result<ShopStatementDetail>> callback);

    /**
     * 收藏 / 取消收藏店铺
     *
     * @param token
     * @param shop_id
     * @param callback
     */
    @POST("/api/shop/collect") @FormUrlEncoded void collect(@Field("token") String token, @Field("shop_id") int shop_id, Callback<Result<Void>> callback);

}
