// Stand-in for Umeng share's UMShareAPI: hands the return of the share sheet to the share's listener.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    static final int REQUEST_CODE = 10103;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    void await(SHARE_MEDIA platform, UMShareListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    /** The share sheet does not tell whether the user went on to share, so its return counts as the result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && listener != null) {
            UMShareListener l = listener;
            listener = null;
            l.onResult(platform);
        }
    }
}
