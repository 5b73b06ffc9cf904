// Stand-in for Umeng share's ShareAction: with no WeChat SDK, the share goes through the system
// share sheet (ACTION_SEND text); its return reaches the listener through UMShareAPI.onActivityResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String subject;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        try {
            // The platform only labels the listener calls here and picks no target app, unlike
            // Umeng's ShareAction; storing it with the listener first lets
            // UMShareAPI.onActivityResult report back.
            UMShareAPI.get(activity).await(platform, listener);
            activity.startActivityForResult(Intent.createChooser(send, subject), UMShareAPI.REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).await(null, null);
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
