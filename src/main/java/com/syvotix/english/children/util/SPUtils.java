/*
 * Keeps small values in SharedPreferences: every method opens its file through sp in private mode,
 * and the runtime class of the value written or of the default read picks the typed Editor call or
 * getter. Writes go through apply, so they reach memory at once and disk later, and a read right
 * after a put already sees the new value.
 */
package com.syvotix.english.children.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences helper. The short forms use the app's default file; the "From"/"To" forms
 * name their own file. The value's type picks the stored type, and a read uses the default's type
 * (String, Integer, Boolean, Float or Long).
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    public static void put(Context context, String key, Object value) {
        putTo(context, FILE_NAME, key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return getFrom(context, FILE_NAME, key, defaultValue);
    }

    public static Map<String, ?> getAll(Context context) {
        return sp(context, FILE_NAME).getAll();
    }

    /**
     * Types other than the four boxed ones fall to the string branch: put(ctx, "f", 2.5) with a
     * Double stores the string "2.5".
     */
    public static void putTo(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, file).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The default must have the type the key was written with: after put(ctx, "n", 3), get(ctx,
     * "n", "") asks for a String where an int is stored, and SharedPreferences answers with a
     * ClassCastException.
     */
    public static Object getFrom(Context context, String file, String key, Object defaultValue) {
        SharedPreferences sp = sp(context, file);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default, such as a Double, reads the key as a string, so the Double 2.5 stored
        // above comes back as "2.5".
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void clearFrom(Context context, String file) {
        sp(context, file).edit().clear().apply();
    }

    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
