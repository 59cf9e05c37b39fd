// Stand-in for the JSON utility: hands on to Gson.
package com.json.util;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    /** Gives null for empty text. */
    public static JsonObject parse(String text) {
        return GSON.fromJson(text, JsonObject.class);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
