package com.galmevex.core;

import android.os.Handler;
import android.os.Looper;

public class UIThread {

    /**
     * Runs the task on the main looper: at once when already there, else posted.
     */
    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
