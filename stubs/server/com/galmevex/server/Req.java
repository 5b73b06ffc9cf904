/* Part of the backend replacement (see Backend): one request's fields, files and caller. */
package com.galmevex.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    final Backend backend;
    final Map<String, List<String>> form;
    /** Multipart file parts in the order they came: part name to {file name, bytes}. */
    final Map<String, Object[]> files = new LinkedHashMap<>();

    Req(Backend backend, String contentType, byte[] body) {
        this.backend = backend;
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            form = new LinkedHashMap<>();
            Multipart.parse(contentType, body, form, files);
        } else {
            form = Backend.parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A field's value ("" when absent); "x" also finds "x[]". */
    public String str(String name) {
        List<String> values = list(name);
        return values.isEmpty() ? "" : values.get(0);
    }

    public boolean has(String name) {
        return !str(name).isEmpty();
    }

    public int num(String name, int absent) {
        String value = str(name);
        return value.isEmpty() ? absent : (int) Double.parseDouble(value);
    }

    public double dbl(String name) {
        String value = str(name);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** Every value of a repeated field ("x[]" or "x"); a single comma list is not split. */
    public List<String> list(String name) {
        List<String> values = form.get(name);
        if (values == null) values = form.get(name + "[]");
        return values == null ? Collections.<String>emptyList() : values;
    }

    /** Values of a field sent either repeated or as one comma list; empty items dropped. */
    public List<String> ids(String name) {
        List<String> out = new ArrayList<>();
        for (String value : list(name)) {
            for (String item : value.split(",")) if (!item.trim().isEmpty()) out.add(item.trim());
        }
        return out;
    }

    /** The user the token belongs to; a missing or unknown token is refused with 401. */
    public JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) throw new Backend.Fail(401, "登录已过期，请重新登录");
        return user;
    }

    public JsonObject userOrNull() {
        String token = str("token");
        if (token.isEmpty()) return null;
        for (JsonObject user : backend.db.all("user")) {
            if (token.equals(Db.s(user, "token"))) return user;
        }
        return null;
    }

    public int uid() {
        return user().get("id").getAsInt();
    }
}
