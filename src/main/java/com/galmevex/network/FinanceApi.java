/*
 * Shop finance endpoints under /api/finance as Retrofit 1 form-encoded POSTs. Monthly bills and
 * withdrawal records come back as Pages, a withdrawal request returns no data, and orderMoney
 * returns the amount still to settle.
 */
package com.galmevex.network;

import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.finance.FinanceResult;
import com.galmevex.bean.finance.OrderMoney;
import com.galmevex.bean.user.WithdrawList;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Only orderMoney names its own field. The other three send whatever map the caller builds, as one
 * form field per non-null entry.
 */
public interface FinanceApi {

    /**
     * 账单(按月)
     */
    @POST("/api/finance/getList") @FormUrlEncoded void getList(@FieldMap Map<String, String> params, Callback<Result<Page<FinanceResult>>> callback);

    /**
     * 提现记录
     */
    @POST("/api/finance/getApplyList") @FormUrlEncoded void getApplyList(@FieldMap Map<String, String> params, Callback<Result<Page<WithdrawList>>> callback);

    /**
     * 申请提现
     */
    @POST("/api/finance/addApply") @FormUrlEncoded void addApply(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 店铺待结算金额
     */
    @POST("/api/finance/orderMoney") @FormUrlEncoded void orderMoney(@Field("token") String token, Callback<Result<OrderMoney>> callback);
}
