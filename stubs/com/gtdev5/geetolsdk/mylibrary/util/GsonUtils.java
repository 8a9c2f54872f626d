// Stand-in: the geetol SDK, which no registry serves.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {
    public static final Gson GSON = new Gson();

    public static <T> T getFromClass(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
