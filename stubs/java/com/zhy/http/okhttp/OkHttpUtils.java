// Stand-in for okhttputils (com.zhy.http.okhttp) OkHttpUtils: form posts over okhttp3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient sClient;

    /**
     * Returns nothing here, while okhttputils' initClient returns the OkHttpUtils instance.
     */
    public static void initClient(OkHttpClient client) {
        sClient = client;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
