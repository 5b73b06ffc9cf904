/*
 * Read-only pairing of one shop's summary with a list of its goods as SimpleGoodsInfo; both stay
 * null until set.
 */
package com.galmevex.bean.goods;

import com.galmevex.bean.shop.SimpleShopInfo;

import java.util.List;

public class RecomShopGoods {
    private SimpleShopInfo shop_info;

    private List<SimpleGoodsInfo> goods_list;

    public SimpleShopInfo getShop_info() {
        return shop_info;
    }

    public List<SimpleGoodsInfo> getGoods_list() {
        return goods_list;
    }
}
