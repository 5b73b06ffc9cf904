/*
 * Supplies GoodsListFragment with one page of goods at a time, for the date given to newInstance
 * and the saved city id.
 */
package com.galmevex.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;

/**
 * 每日新品：某一天（yyyy-MM-dd）上架的商品
 */
public class NewGoodsFragment extends GoodsListFragment {

    public static Fragment newInstance(String date) {
        Bundle args = new Bundle();
        args.putString("date", date);
        NewGoodsFragment fragment = new NewGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestGoods(int page, ApiCallback<Page<SimpleGoodsInfo>> callback) {
        // The date is read from the arguments on every request, so this fragment must be created
        // through newInstance. The page number is sent as text.
        ApiClient.getGoodsApi().getNewGoodsList(ApiClient.toMap(new String[][]{
                {"date", getArguments().getString("date")},
                {"city_id", BaseApp.getCityId()},
                {"page", page + ""}
        }), callback);
    }
}
