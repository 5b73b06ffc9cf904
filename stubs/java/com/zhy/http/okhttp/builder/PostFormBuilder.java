// Stand-in for okhttputils' PostFormBuilder: a multipart/form-data POST of params and files.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    /**
     * The body is always multipart here, even with no file, whereas okhttputils sends a
     * url-encoded form when no file is added.
     */
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private String url;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String name, String value) {
        body.addFormDataPart(name, value == null ? "" : value);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.guessContentTypeFromName(filename);
        body.addFormDataPart(name, filename,
                RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
    }
}
