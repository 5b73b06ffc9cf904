/*
 * Base Retrofit callback that unwraps a Result envelope. A null body shows a fixed error toast,
 * and an ok result hands its data to the subclass's onApiSuccess. Any other result goes to
 * onApiError, which logs out on auth timeout and toasts the server message. Transport failures are
 * only logged.
 */
package com.galmevex.network;

import com.galmevex.bean.base.Result;
import com.galmevex.event.UIEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.util.LogKw;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class ApiCallback<T> implements Callback<Result<T>> {

    private static final String TAG = "ApiCallback";

    @Override
    public void success(Result<T> result, Response response) {

        if (result == null) {
            Toasty.error(BaseApp.getContext(), "\u7f51\u7edc\u52a0\u8f7d\u51fa\u9519\u4e86~~").show();
        } else {
            // Posted before the isOk check, so it also fires for results the server marks as
            // errors.
            EventBus.getDefault().post(new UIEvent(UIEvent.LOADING_SUCCESS));
            try {
                if (result.isOk()) {
                    onApiSuccess(result.getData());
                } else {
                    onApiError(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        LogKw.e(TAG, "\u52a0\u8f7d\u5931\u8d25\uff1aurl--->" + error.getUrl() + ". error--->" + error.getMessage());
    }

    public abstract void onApiSuccess(T t);


    public void onApiError(Result result) {

        if (result.isAuthTimeOut())
            BaseApp.loginOut();

        Toasty.error(BaseApp.getContext(), result.getMessage()).show();
    }
}
