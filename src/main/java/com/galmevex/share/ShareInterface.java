package com.galmevex.share;

import android.app.Application;

import com.umeng.socialize.UMShareAPI;

/**
 * Start-up of the share service.
 */
public class ShareInterface {

    public static void init(Application application) {
        UMShareAPI.get(application);
    }
}
