/*
 * Static factory for the app's Retrofit service interfaces, each built through
 * AppContext.createRequestApi. It also has helpers that shape request parameters: building field
 * maps from key/value pairs, turning list items into JSON strings and joining strings with commas.
 */
package com.galmevex.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galmevex.core.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiClient {
    public static GoodsApi getGoodsApi() {
        return AppContext.createRequestApi(GoodsApi.class);
    }

    public static PublicApi getPublicApi() {
        return AppContext.createRequestApi(PublicApi.class);
    }

    public static HomeApi getHomeApi() {
        return AppContext.createRequestApi(HomeApi.class);
    }

    public static UserApi getUserApi() {
        return AppContext.createRequestApi(UserApi.class);
    }

    public static ShopApi getShopApi() {
        return AppContext.createRequestApi(ShopApi.class);
    }

    public static IntegralApi getIntegralApi() {
        return AppContext.createRequestApi(IntegralApi.class);
    }

    public static TopicApi getTopicApi() {
        return AppContext.createRequestApi(TopicApi.class);
    }

    public static EvaluateApi getEvaluateApi() {
        return AppContext.createRequestApi(EvaluateApi.class);
    }

    public static OrderApi getOrderApi() {
        return AppContext.createRequestApi(OrderApi.class);
    }

    public static CartApi getCartApi() {
        return AppContext.createRequestApi(CartApi.class);
    }

    public static FinanceApi getFinanceApi() {
        return AppContext.createRequestApi(FinanceApi.class);
    }

    public static MessageApi getMessageApi() {
        return AppContext.createRequestApi(MessageApi.class);
    }

    public static UnionApi getUnionApi() {
        return AppContext.createRequestApi(UnionApi.class);
    }

    public static CouponApi getCouponApi() {
        return AppContext.createRequestApi(CouponApi.class);
    }

    /**
     * Each argument is a {key, value} pair, and pairs with a null or empty value are dropped. For
     * example, toMap(new String[]{"page","1"}, new String[]{"cid",""}) yields only page=1. A later
     * pair with the same key overwrites an earlier one.
     */
    public static Map<String, String> toMap(String[]... objs) {
        Map<String, String> objMap = new HashMap<>();
        for (String[] item : objs) {
            if (!TextUtils.isEmpty(item[1])) {
                objMap.put(item[0], item[1]);
            }
        }
        return objMap;
    }

    /**
     * Unlike the String overload, this keeps null and empty values. item[0] must be a String, or
     * the cast throws ClassCastException.
     */
    public static Map<String, Object> toMap(Object[][] objs) {
        Map<String, Object> objMap = new HashMap<>();
        for (Object[] item : objs) {
            objMap.put((String) item[0], item[1]);
        }
        return objMap;
    }

    /**
     * Each element becomes its own JSON string, giving an array suited to repeated form fields. A
     * null list throws NullPointerException at datas.size().
     */
    public static <T> String[] toJsonArray(List<T> datas) {
        String[] jsonArrays = new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            jsonArrays[i] = new Gson().toJson(datas.get(i));
        }
        return jsonArrays;
    }

    /**
     * A null or empty list gives "". Otherwise ["a","b","c"] gives "a,b,c", with the comma skipped
     * after the last element. Elements are appended as they are, so a null element shows up as
     * "null".
     */
    public static String formatListParams(List<String> dataList) {
        String value = "";
        if (dataList != null && dataList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dataList.size(); i++) {
                sb.append(dataList.get(i));
                if (i != dataList.size() - 1) {
                    sb.append(",");
                }
            }
            value = sb.toString();
        }
        return value;
    }
}
