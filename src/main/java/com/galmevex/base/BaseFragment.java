package com.galmevex.base;

import android.content.Context;

import com.galmevex.global.BaseApp;

import es.dmoral.toasty.Toasty;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments. mContext is the host activity from onAttach on. Fragments build
 * their own views and register on EventBus themselves.
 */
public class BaseFragment extends SupportFragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public String getToken() {
        return BaseApp.getToken();
    }

    public void showToastSuccess(String msg) {
        Toasty.success(mContext, msg).show();
    }

    public void showToastError(String msg) {
        Toasty.error(mContext, msg).show();
    }
}
