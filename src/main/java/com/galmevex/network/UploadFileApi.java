/*
 * Uploads files to the app's /api/file/upload endpoint as multipart POSTs through OkHttpUtils,
 * sending the session token as a form field. uploadVideoQiniu instead sends a video straight to
 * Qiniu storage with a key and upload token supplied by the caller. getUploadResponse pulls the
 * file URLs out of the endpoint's JSON reply. Every upload runs asynchronously and reports through
 * the callback it is given.
 */
package com.galmevex.network;

import com.galmevex.global.AppConfig;
import com.galmevex.global.BaseApp;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileApi {

    /**
     * Built once, when the class loads, from AppConfig.ENDPOINT.
     */
    private static String UPLOAD_URL = AppConfig.ENDPOINT + "/api/file/upload";


    /**
     * 上传图片
     *
     * @param imgFile
     * @param stringCallback
     */
    public static void uploadImage(File imgFile, StringCallback stringCallback) {
        // The part is always named "file" with the filename "file.jpg", whatever the real file is
        // called.
        OkHttpUtils.post()
                .addFile("file", "file.jpg", imgFile)
                .addParams("token", BaseApp.getToken())
                .url(UPLOAD_URL)
                .build()
                .execute(stringCallback);
    }


    /**
     * 多图上传
     *
     * @param filesPath
     * @param stringCallback
     */
    public static void uploadImage(List<String> filesPath, StringCallback stringCallback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(UPLOAD_URL).addParams("token", BaseApp.getToken());
        for (int i = 0; i < filesPath.size(); i++) {
            // Parts are named by index, so three paths give file0/0.jpg, file1/1.jpg and
            // file2/2.jpg.
            postFormBuilder.addFile("file" + i, i + ".jpg", new File(filesPath.get(i)));
        }
        postFormBuilder.build().execute(stringCallback);
    }

    /**
     * 多图上传
     *
     * @param filesPath
     * @param stringCallback
     */
    public static void uploadImage2(List<String> filesPath, StringCallback stringCallback) {
        // Same form as uploadImage(List) with an extra is_array=1 field.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(UPLOAD_URL).addParams("is_array", "1").addParams("token", BaseApp.getToken());
        for (int i = 0; i < filesPath.size(); i++) {
            postFormBuilder.addFile("file" + i, i + ".jpg", new File(filesPath.get(i)));
        }
        postFormBuilder.build().execute(stringCallback);
    }


    /**
     * 视频上传
     */
    public static void uploadVideo(String filePath, StringCallback callback) {
        // Here the full path also serves as the multipart filename.
        OkHttpUtils.post()
                .addFile("file", filePath, new File(filePath))
                .addParams("token", BaseApp.getToken())
                .url(UPLOAD_URL)
                .build()
                .execute(callback);
    }

    /**
     * 视频上传(七牛)
     */
    public static void uploadVideoQiniu(String filePath, String key, String token, UpCompletionHandler upCompletionHandler) {
        // A new UploadManager for each call, on Qiniu's own hosts unless AppConfig.QINIU_UP_HOST names
        // another. The upload options argument is null.
        Configuration.Builder config = new Configuration.Builder();
        if (AppConfig.QINIU_UP_HOST != null) config.zone(new FixedZone(new String[]{AppConfig.QINIU_UP_HOST}));
        UploadManager uploadManager = new UploadManager(config.build());
        uploadManager.put(filePath, key, token, upCompletionHandler, null);
    }

    public static List<String> getUploadResponse(String response) {
        List<String> fileUrls = new ArrayList<>();

        try {
            // Expected shape: {"code":200,"data":{"<any key>":{"url":"..."}}}. Each entry in data
            // adds its url, in the order JSONObject.keys returns them.
            JSONObject jsonObjects = new JSONObject(response);
            int code = jsonObjects.getInt("code");
            // Any other code returns an empty list instead of throwing.
            if (200 == code) {
                JSONObject dataJsonObject = jsonObjects.getJSONObject("data");
                Iterator<String> iterator = dataJsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject fileData = dataJsonObject.getJSONObject(key);
                    String url = fileData.getString("url");
                    fileUrls.add(url);
                }
            }

        } catch (JSONException e) {
            // A malformed reply or a missing field stops parsing, and the URLs already collected
            // are still returned.
            e.printStackTrace();
        }

        return fileUrls;
    }
}
