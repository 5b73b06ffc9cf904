/*
 * Holds network constants, the image host prefix set in the static block, and a helper that turns
 * a stored image path into a full link.
 */
package com.galmevex.global;

import android.text.TextUtils;

/**
 * @Description: app配置类
 */
public final class AppConfig {

    public static final boolean DEBUG = false;

    public static final String RESPONSE_CACHE = "rcache";
    // HTTP连接超时时间
    public static final long HTTP_CONNECT_TIMEOUT = 30000;
    // HTTP响应超时时间

    public static final long HTTP_READ_TIMEOUT = 30000;

    //图片
    public static  String ENDPOINT;
    // 七牛上传域名（host:port），为 null 时用七牛自己的
    public static String QINIU_UP_HOST;
    // 缓存字节：10M
    public static final long RESPONSE_CACHE_SIZE = 1024 * 1024 * 10;


    static {
        ENDPOINT = "http://images.example";
	}

    /** 获取图片链接 */
    public static String getImageUrl(String img_url) {
        String url = "";
        if (!TextUtils.isEmpty(img_url)) {
            // The scheme check is case-sensitive; a relative path like "a.png" becomes ENDPOINT +
            // "a.png" with no slash inserted, and null or empty input gives "".
            if (!img_url.startsWith("http://") && !img_url.startsWith("https://")) {
                url = ENDPOINT + img_url;
            } else {
                url = img_url;
            }
        }
        return url;
    }

}
