/*
 * Builds a share action for a chosen WeChat target through one stateless, eagerly created
 * instance.
 */
package com.galmevex.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a titled link to WeChat friends or moments; the outcome goes to the listener.
 */
public class ShareUtil {

    private static final ShareUtil INSTANCE = new ShareUtil();

    public static ShareUtil get() {
        return INSTANCE;
    }

    public void shareWx(Activity activity, String title, String url, UMShareListener listener) {
        share(activity, SHARE_MEDIA.WEIXIN, title, url, listener);
    }

    public void shareWxCircle(Activity activity, String title, String url, UMShareListener listener) {
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, url, listener);
    }

    /**
     * The title goes out as the subject and the link as the text body; the listener is set as the
     * callback.
     */
    private void share(Activity activity, SHARE_MEDIA platform, String title, String url, UMShareListener listener) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withSubject(title)
                .withText(url)
                .setCallback(listener)
                .share();
    }
}
