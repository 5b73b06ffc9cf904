/* Part of the backend replacement (see Backend): the in-memory tables, rows kept as the JSON the app reads. */
package com.galmevex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Db {
    private final Map<String, Map<Integer, JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new LinkedHashMap<>();

    private Map<Integer, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Adds the row; one without an "id" gets the next free one. */
    public JsonObject insert(String table, JsonObject row) {
        int id = row.has("id") ? row.get("id").getAsInt() : lastIds.getOrDefault(table, 0) + 1;
        lastIds.put(table, Math.max(id, lastIds.getOrDefault(table, 0)));
        row.addProperty("id", id);
        table(table).put(id, row);
        return row;
    }

    public JsonObject get(String table, int id) {
        return table(table).get(id);
    }

    /** The row, or a refusal with the given message. */
    public JsonObject need(String table, int id, String missing) {
        JsonObject row = get(table, id);
        if (row == null) throw new Backend.Fail(missing);
        return row;
    }

    public List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table).values()) if (test.test(row)) rows.add(row);
        return rows;
    }

    public JsonObject first(String table, Predicate<JsonObject> test) {
        for (JsonObject row : table(table).values()) if (test.test(row)) return row;
        return null;
    }

    public void delete(String table, int id) {
        table(table).remove(id);
    }

    /** A user's mark (favourite goods, shop, union deal, topic; a topic's like): added when missing, else taken away;
     *  true when now held. */
    public boolean toggleCollect(String table, int uid, String field, int id) {
        JsonObject collect = first(table, c -> i(c, "uid") == uid && i(c, field) == id);
        if (collect != null) {
            delete(table, i(collect, "id"));
            return false;
        }
        collect = new JsonObject();
        collect.addProperty("uid", uid);
        collect.addProperty(field, id);
        collect.addProperty("add_time", Backend.now());
        insert(table, collect);
        return true;
    }

    /** Empties every table. */
    public void clear() {
        tables.clear();
        lastIds.clear();
    }

    /** Adds the rows of a seed: {"table": [rows], ...}. */
    public void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            for (JsonElement row : entry.getValue().getAsJsonArray()) insert(entry.getKey(), row.getAsJsonObject());
        }
    }

    /** A row's field as text ("" when absent or null). */
    public static String s(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static int i(JsonObject row, String field) {
        String value = s(row, field);
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    public static double d(JsonObject row, String field) {
        String value = s(row, field);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
