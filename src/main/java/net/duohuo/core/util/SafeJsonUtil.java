/*
 * Each method tries one fastjson getter and turns any exception into a fixed fallback: "" for
 * strings, 0 for ints, and null for objects and beans.
 */
package net.duohuo.core.util;

import com.alibaba.fastjson.JSONObject;

/**
 * fastjson reads that never throw: a null object, a missing key or a wrong type give the default.
 */
public class SafeJsonUtil {

    public static String getString(JSONObject object, String key) {
        try {
            String value = object.getString(key);
            // A key that is present but null also gives "", so callers never get null here.
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getInteger(JSONObject object, String key) {
        try {
            return object.getIntValue(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        try {
            return object.getJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseBean(JSONObject object, Class<T> clazz) {
        try {
            // Null when fastjson cannot map the object onto clazz.
            return object.toJavaObject(clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
