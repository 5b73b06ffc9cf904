/*
 * Replacement of the app's backend server, which can't be had: one small HTTP server (JDK httpserver + Gson) on
 * 127.0.0.1 and a free port, in-memory state, answering the requests the app's Retrofit interfaces
 * (com.galmevex.network.*Api, com.galmevex.retrofit.ApiService) and UploadFileApi send, with the envelope
 * {code, message, data} (code 200 = ok, 401 = token missing or unknown). Used by the start and the tests.
 */
package com.galmevex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend implements AutoCloseable {

    /** A handler answers with the data of the envelope, or throws Fail. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refused request: its code and message go to the app as they are. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(400, message);
        }
    }

    /** Data with a message of its own. */
    public static class Ok {
        final Object data;
        final String message;

        public Ok(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public static final int PAGE_SIZE = 15;

    public final Db db = new Db();
    private final Map<String, Handler> routes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, java.util.function.Consumer<JsonObject>> paidHooks = new HashMap<>();
    private final HttpServer http;
    /** Qiniu's upload host, where the app sends videos (AppConfig.QINIU_UP_HOST = qiniu.host()). */
    public final Qiniu qiniu;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastRequest;

    public Backend() throws IOException {
        Account.register(this);
        Upload.register(this);
        Pay.register(this);
        Catalog.register(this);
        Orders.register(this);
        Member.register(this);
        Shops.register(this);
        Wallet.register(this);
        Topics.register(this);
        SalesBook.register(this);
        Chat.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> counted(exchange, this::serve));
        http.start();
        qiniu = new Qiniu(this);
    }

    /** A server holding the data of a seed file on the class path (e.g. "seed.json"). */
    public static Backend start(String seedResource) throws IOException {
        Backend backend = new Backend();
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream(seedResource)) {
            backend.db.load(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    /** Keeps an uploaded file and gives the path it is served under. */
    public String store(String name, byte[] data) {
        String path = "/uploads/" + (files.size() + 1) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "");
        files.put(path, data);
        return path;
    }

    @Override
    public void close() {
        http.stop(0);
        qiniu.close();
    }

    /** No request is being answered and none came for that long: what a screen asked for has all been answered. */
    public boolean quietFor(long millis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastRequest >= millis;
    }

    /** Answers a request of either host, counted for quietFor. */
    void counted(HttpExchange exchange, com.sun.net.httpserver.HttpHandler handler) throws IOException {
        inFlight.incrementAndGet();
        lastRequest = System.currentTimeMillis();
        try {
            handler.handle(exchange);
        } finally {
            lastRequest = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] file = files.get(path);
            if (file != null) {
                send(exchange, 200, "application/octet-stream", file);
                return;
            }
            Handler handler = routes.get(path.toLowerCase());
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(this, exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            JsonObject reply = new JsonObject();
            try {
                Object data;
                synchronized (db) {
                    data = handler.handle(req);
                }
                String message = "操作成功";
                if (data instanceof Ok) {
                    message = ((Ok) data).message;
                    data = ((Ok) data).data;
                }
                reply.addProperty("code", 200);
                reply.addProperty("message", message);
                reply.add("data", GSON.toJsonTree(data));
            } catch (Fail fail) {
                reply.addProperty("code", fail.code);
                reply.addProperty("message", fail.getMessage());
                reply.add("data", null);
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Laravel's paginator shape: {total, current_page, last_page, per_page, data}, page from the "page" field. */
    public static JsonObject page(List<JsonObject> rows, Req req) {
        int page = Math.max(1, req.num("page", 1));
        int last = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) data.add(rows.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.addProperty("current_page", page);
        result.addProperty("last_page", last);
        result.addProperty("per_page", PAGE_SIZE);
        result.add("data", data);
        return result;
    }

    /** An amount as the beans carry it: text with two decimals. */
    public static String money(double money) {
        return String.format(java.util.Locale.ROOT, "%.2f", Math.round(money * 100) / 100.0);
    }

    /** Seconds since 1970, the time unit of every bean. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Parsed form or multipart body of one request. */
    static Map<String, List<String>> parseForm(String body) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return form;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}
