package com.rallavan.chat.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Gson conversions between JSON text and lists or string maps. A null or empty text gives null.
 */
public class JSONUtil {
    private static final Gson GSON = new Gson();

    /**
     * Reads a JSON array of clazz objects.
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * Reads a JSON object whose values are strings, e.g. {"jid":"nick"}.
     */
    public static Map<String, String> jsonToMap(String json) {
        return GSON.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * Writes the map as a JSON object. With serializeNulls, entries whose value is null are kept
     * as "key":null; otherwise they are left out.
     */
    public static String mapToJson(Map<String, String> map, boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create().toJson(map);
    }
}
