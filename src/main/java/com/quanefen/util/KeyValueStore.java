/*
 * Keeps string and long values in the private preferences file key_value_store, reading back "" or
 * 0 for a key never written. init must run before any get or put, because preferences() reads the
 * stored context. Writes use apply, so they take effect in memory at once and reach disk later.
 */
package com.quanefen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one SharedPreferences file. UnityPlayerActivity.onCreate hands it its context.
 */
public class KeyValueStore {
    private static Context context;

    public static void init(Context context) {
        // The application context is kept rather than the caller's, so the store holds no
        // activity.
        KeyValueStore.context = context.getApplicationContext();
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
