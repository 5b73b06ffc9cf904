/*
 * Part of the backend replacement (see Backend): /api/file/upload keeps the files and answers their paths;
 * /api/file/getQiniuUploadInfo hands out a token for the Qiniu upload host (see Qiniu) and where its files are served.
 */
package com.galmevex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class Upload {
    private Upload() {
    }

    static void register(Backend b) {
        b.route("/api/file/upload", r -> {
            r.user();
            JsonObject byPart = new JsonObject();
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Object[]> part : r.files.entrySet()) {
                JsonObject file = new JsonObject();
                file.addProperty("url", b.store((String) part.getValue()[0], (byte[]) part.getValue()[1]));
                byPart.add(part.getKey(), file);
                list.add(file);
            }
            if (byPart.size() == 0) throw new Backend.Fail("没有上传文件");
            // is_array=1 asks for a list, otherwise each file stands under its part name, in part order
            return new Backend.Ok("1".equals(r.str("is_array")) ? list : byPart, "上传成功");
        });
        b.route("/api/file/getQiniuUploadInfo", r -> {
            r.user();
            JsonObject info = new JsonObject();
            info.addProperty("token", b.qiniu.token());
            info.addProperty("storageRoot", b.url() + Qiniu.ROOT);
            return info;
        });
    }
}
