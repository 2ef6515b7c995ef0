/* Stand-in for the app's backend (test code): in-memory state seeded from stubs/server/data/*.json. */
package com.braberel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    private final Path dataDir;
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> seeded = new ConcurrentHashMap<>();

    Store(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** The rows of data/&lt;name&gt;.json (a JSON array), loaded on first use; changes stay in memory. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> {
            List<JsonObject> rows = new ArrayList<>();
            Path file = dataDir.resolve(n + ".json");
            if (Files.isRegularFile(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
                        rows.add(e.getAsJsonObject());
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + file, e);
                }
            }
            return new java.util.concurrent.CopyOnWriteArrayList<>(rows); // readers, tests among them, iterate without a lock
        });
    }

    /** Keeps the tables as the handlers seeded them at start, for {@link #reset()}. */
    void seal() {
        seeded.clear();
        tables.forEach((name, rows) -> seeded.put(name, copy(rows)));
    }

    /** Forgets every change: the handlers' seeded tables come back, the others are read again from their data files. */
    public void reset() {
        tables.clear();
        seeded.forEach((name, rows) -> tables.put(name, new java.util.concurrent.CopyOnWriteArrayList<>(copy(rows))));
    }

    private static List<JsonObject> copy(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (rows) {
            rows.forEach(r -> out.add(r.deepCopy()));
        }
        return out;
    }

    /** The single object of data/&lt;name&gt;.json when it holds an object rather than rows. */
    public JsonObject object(String name) {
        Path file = dataDir.resolve(name + ".json");
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        synchronized (table(table)) {
            for (JsonObject row : table(table)) {
                JsonElement v = row.get(field);
                if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                    return row;
                }
            }
        }
        return null;
    }

    public static String str(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    public String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public String userIdForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** The request's page (curPage, pageSize) of rows, in the paged envelope the app reads: resultList and pageResult. */
    static JsonObject page(List<? extends JsonElement> rows, HttpRequest r) {
        int curPage = Math.max(1, r.intParam("curPage", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 20));
        JsonArray list = new JsonArray();
        for (int i = (curPage - 1) * pageSize; i < rows.size() && i < curPage * pageSize; i++) {
            list.add(rows.get(i));
        }
        JsonObject pageResult = new JsonObject();
        pageResult.addProperty("curPage", curPage);
        pageResult.addProperty("pageSize", pageSize);
        pageResult.addProperty("total", rows.size());
        pageResult.addProperty("hasMore", curPage * pageSize < rows.size());
        JsonObject data = new JsonObject();
        data.add("resultList", list);
        data.add("pageResult", pageResult);
        return data;
    }

    /** The current time as the app's beans carry it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static boolean blank(String v) {
        return v == null || v.isEmpty();
    }
}
