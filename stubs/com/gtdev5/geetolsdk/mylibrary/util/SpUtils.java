// Stand-in: the geetol SDK, which no registry serves.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();
    private SharedPreferences sp;

    public static void init(Context context) {
        INSTANCE.sp = context.getSharedPreferences("geetol", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
