/*
 * Reads the list of uploaded picture urls. data is null when absent, and each DataBean holds one
 * url.
 */
package com.galmevex.bean;

import java.util.List;

/**
 * Upload answer with is_array=1: {"code": 200, "data": [{"url": ...}, ...]}.
 */
public class PicturesBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
