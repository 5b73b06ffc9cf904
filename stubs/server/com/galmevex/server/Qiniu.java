/*
 * Replacement of Qiniu's upload host, which can't be had (part of the backend replacement, see Backend): a server of
 * its own on 127.0.0.1 and a free port, which AppConfig.QINIU_UP_HOST points the qiniu SDK at. It takes the SDK's form
 * upload (POST / with token, key and file) and, for files over 4 MB, its chunked upload (mkblk, bput, mkfile), checks
 * the upload token the backend signed (/api/file/getQiniuUploadInfo) and keeps each file under its key, which the
 * backend serves at storageRoot + key. Errors answer as Qiniu's do: a status and {"error": ...}.
 */
package com.galmevex.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Qiniu {
    static final String ACCESS_KEY = "galmevex";
    private static final String BUCKET = "galmevex";
    /** Where the backend serves the bucket's files: storageRoot is the backend's url + ROOT. */
    static final String ROOT = "/qiniu/";

    private final Backend backend;
    private final byte[] secret = new byte[20];
    private final HttpServer http;
    /** Chunked uploads under way: ctx to the bytes of its block so far. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    Qiniu(Backend backend) throws IOException {
        this.backend = backend;
        new SecureRandom().nextBytes(secret);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> backend.counted(exchange, this::serve));
        http.start();
    }

    /** host:port, the value for AppConfig.QINIU_UP_HOST. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    void close() {
        http.stop(0);
    }

    /** An upload token for the bucket, good for an hour: access key, signature of the policy, the policy. */
    String token() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", Backend.now() + 3600);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + base64(sign(encoded)) + ":" + encoded;
    }

    private static class Refused extends Exception {
        final int status;

        Refused(int status, String error) {
            super(error);
            this.status = status;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = Backend.readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        int status = 200;
        try {
            synchronized (backend.db) {
                reply = "/".equals(path) ? form(exchange, body) : chunked(exchange, path.substring(1).split("/"), body);
            }
        } catch (Refused refused) {
            status = refused.status;
            reply = new JsonObject();
            reply.addProperty("error", refused.getMessage());
        }
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        Backend.send(exchange, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject form(HttpExchange exchange, byte[] body) throws Refused {
        Req req = new Req(backend, exchange.getRequestHeaders().getFirst("Content-Type"), body);
        check(req.str("token"));
        Object[] file = req.files.get("file");
        if (file == null) throw new Refused(400, "file is empty");
        byte[] data = (byte[]) file[1];
        if (req.has("crc32") && Long.parseLong(req.str("crc32")) != crc32(data)) throw new Refused(406, "crc32 not match");
        return keep(req.has("key") ? req.str("key") : null, data);
    }

    /** mkblk/{block size} starts a block, bput/{ctx}/{offset} adds to it, mkfile/{size}/.../key/{key} joins the blocks. */
    private JsonObject chunked(HttpExchange exchange, String[] path, byte[] body) throws Refused {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        check(auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : "");
        if ("mkblk".equals(path[0]) && path.length == 2) {
            ByteArrayOutputStream block = new ByteArrayOutputStream(Integer.parseInt(path[1]));
            String ctx = UUID.randomUUID().toString();
            blocks.put(ctx, block);
            return chunk(ctx, block, body);
        }
        if ("bput".equals(path[0]) && path.length == 3) {
            ByteArrayOutputStream block = blocks.get(path[1]);
            if (block == null) throw new Refused(701, "ctx not found");
            if (block.size() != Long.parseLong(path[2])) throw new Refused(701, "offset mismatch");
            return chunk(path[1], block, body);
        }
        if ("mkfile".equals(path[0]) && path.length >= 2) {
            String key = null;
            for (int i = 2; i + 1 < path.length; i += 2) {
                if ("key".equals(path[i])) key = new String(Base64.getUrlDecoder().decode(path[i + 1]), StandardCharsets.UTF_8);
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = blocks.remove(ctx.trim());
                if (block == null) throw new Refused(701, "ctx not found");
                file.write(block.toByteArray(), 0, block.size());
            }
            if (file.size() != Long.parseLong(path[1])) throw new Refused(400, "size mismatch");
            return keep(key, file.toByteArray());
        }
        throw new Refused(404, "no such api");
    }

    private JsonObject chunk(String ctx, ByteArrayOutputStream block, byte[] body) {
        block.write(body, 0, body.length);
        JsonObject reply = new JsonObject();
        reply.addProperty("ctx", ctx);
        reply.addProperty("crc32", crc32(body));
        reply.addProperty("offset", block.size());
        reply.addProperty("host", "http://" + host());
        return reply;
    }

    /** Keeps a file under its key (its hash when none is given); a key is written once. */
    private JsonObject keep(String key, byte[] data) throws Refused {
        String hash;
        try {
            hash = base64(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (key == null) key = hash;
        if (backend.files.containsKey(ROOT + key)) throw new Refused(614, "file exists");
        backend.files.put(ROOT + key, data);
        JsonObject reply = new JsonObject();
        reply.addProperty("hash", hash);
        reply.addProperty("key", key);
        return reply;
    }

    private void check(String token) throws Refused {
        String[] parts = token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !parts[1].equals(base64(sign(parts[2])))) {
            throw new Refused(401, "bad token");
        }
        JsonObject policy = Backend.parse(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < Backend.now()) throw new Refused(401, "expired token");
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
