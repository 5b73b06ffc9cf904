/*
 * Base RxJava observer for the Retrofit calls: a subclass implements onHandleSuccess and picks the
 * constructor that matches the UI feedback it needs. onSubscribe may open the dialog, onNext
 * routes by result code, and onNext, onError and onComplete each call finishLoading. finishLoading
 * can run twice for one request, from onNext and again from onComplete, because it nulls
 * mProgressDialog after dismissing it.
 */
package com.galmevex.retrofit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.bean.base.Result;
import com.galmevex.global.BaseApp;
import com.galmevex.util.LogKw;

import es.dmoral.toasty.Toasty;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps an HttpResult: code 200 hands data to onHandleSuccess, any other code shows the
 * server's message, and the auth time-out logs out as ApiCallback does. A loading text shows a progress dialog until the reply; a refresh layout
 * and a load-more adapter are stopped when the reply or a failure arrives.
 */
public abstract class BaseObjObserver<T> implements Observer<HttpResult<T>> {

    private static final String TAG = "BaseObjObserver";

    /**
     * Used for the progress dialog and the error toasts, so it should be an Activity for the
     * dialog to appear.
     */
    private final Context mContext;

    /**
     * Null unless the loading-text constructor was used, and then no dialog is shown.
     */
    private String mLoadingText;

    /**
     * Set only in onSubscribe and cleared by finishLoading.
     */
    private ProgressDialog mProgressDialog;

    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Null unless given; only stopRefresh calls loadMoreComplete on it.
     */
    private BaseQuickAdapter mAdapter;

    public BaseObjObserver(Context context) {
        mContext = context;
    }

    public BaseObjObserver(Context context, String loadingText) {
        mContext = context;
        mLoadingText = loadingText;
    }

    public BaseObjObserver(Context context, SwipeRefreshLayout refreshLayout) {
        mContext = context;
        mRefreshLayout = refreshLayout;
    }

    public BaseObjObserver(Context context, SwipeRefreshLayout refreshLayout, BaseQuickAdapter adapter) {
        mContext = context;
        mRefreshLayout = refreshLayout;
        mAdapter = adapter;
    }

    /**
     * Gets result.data without a null check, and only when the code equals Result.CODE_OK.
     */
    protected abstract void onHandleSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
        // A dialog needs a live Activity window, so an application context or a finishing Activity
        // gets no dialog instead of a window error.
        if (mLoadingText != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(mLoadingText);
            // Not cancelable, so the user cannot dismiss it before the reply or the failure
            // arrives.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    @Override
    public void onNext(HttpResult<T> result) {
        // Dismissed first in both branches.
        finishLoading();
        // On success only the refresh spinner is stopped here; the adapter's load-more state is
        // left alone.
        if (result.code == Result.CODE_OK) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            onHandleSuccess(result.data);
        } else {
            stopRefresh();
            // A time-out logs out and then still toasts the server's message if it has one.
            if (result.code == Result.CODE_AUTH_TIME_OUT) {
                BaseApp.loginOut();
            }
            // An empty or null message shows no toast.
            if (!TextUtils.isEmpty(result.message)) {
                Toasty.error(mContext, result.message).show();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        finishLoading();
        stopRefresh();
        // Failures are only logged, so the user sees nothing but the stopped spinners.
        LogKw.e(TAG, "request failed: " + e);
    }

    @Override
    public void onComplete() {
        finishLoading();
    }

    private void finishLoading() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    private void stopRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
    }
}
