package com.galmevex.util;

import android.widget.Toast;

import com.galmevex.global.BaseApp;

/**
 * A short plain toast on the application context, for code without an activity at hand.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(BaseApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
