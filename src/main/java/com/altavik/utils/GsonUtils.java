package com.altavik.utils;

import com.google.gson.Gson;

/**
 * JSON to object and back through one shared Gson. {@link #toObject} gives null for null or
 * malformed input instead of throwing.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T toObject(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
