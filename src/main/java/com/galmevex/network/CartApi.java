/*
 * Shopping cart endpoints for Retrofit 1. Each method sends one form-encoded POST to a path under
 * /api/cart and returns nothing; the decoded reply goes to its Callback instead. Every call
 * carries the session token as the token field.
 */
package com.galmevex.network;

import com.galmevex.bean.base.Result;
import com.galmevex.bean.cart.CartItem;
import com.galmevex.bean.cart.CartNum;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Array parameters such as specprice_info and cart_info go out as one repeated field per element,
 * with the [] kept in the field name. shopcart_ids, by contrast, is sent as one already joined
 * string.
 */
public interface CartApi {

    /**
     * 购物车列表
     */
    @POST("/api/cart/getCartList") @FormUrlEncoded void getCartList(@Field("token") String token, Callback<Result<List<CartItem>>> callback);

    /**
     * 购物车商品数量
     */
    @POST("/api/cart/getShopCartNum") @FormUrlEncoded void getShopCartNum(@Field("token") String token, Callback<Result<CartNum>> callback);

    /**
     * 加入购物车
     */
    @POST("/api/cart/addShopCart") @FormUrlEncoded void addShopCart(@Field("token") String token, @Field("goods_id") int goods_id, @Field("specprice_info[]") String[] specprice_info, Callback<Result<Void>> callback);

    /**
     * 修改数量 / 选中状态
     */
    @POST("/api/cart/updateNum") @FormUrlEncoded void updateNum(@Field("token") String token, @Field("cart_info[]") String[] cart_info, Callback<Result<Void>> callback);

    /**
     * 删除购物车商品, shopcart_ids 逗号分隔
     */
    @POST("/api/cart/delGoods") @FormUrlEncoded void delGoods(@Field("token") String token, @Field("shopcart_ids") String shopcart_ids, Callback<Result<Void>> callback);

    /**
     * 清空购物车
     */
    @POST("/api/cart/clearShopCart") @FormUrlEncoded void clearShopCart(@Field("token") String token, Callback<Result<Void>> callback);
}
