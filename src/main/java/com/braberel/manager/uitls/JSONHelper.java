/*
 * Parses a JSON array string into a typed list, converting each element separately with one shared
 * Gson instance.
 */
package com.braberel.manager.uitls;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JSONHelper {
    private static final Gson GSON = new Gson();

    /** The items of a JSON array; an empty list for empty or malformed text. */
    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) return list;
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(e, type));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }
}
