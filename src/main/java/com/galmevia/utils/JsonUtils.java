/*
 * Converts between JSON text and maps, typed objects or lists using Gson, and reads single string
 * fields with org.json. Most methods print or log parse errors and return null; toList lets Gson's
 * exceptions reach the caller.
 */
package com.galmevia.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Returns null if serialization throws.
     */
    public static String toJson(Map<?, ?> map) {
        Gson gson = new Gson();
        String json = null;
        try {
            json = gson.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null when parsing fails or the input is empty.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        T result = null;
        try {
            result = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            LogUtils.log(Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * Because values are typed as Object, Gson returns JSON numbers as Double, so 3 comes back as
     * 3.0.
     */
    public static HashMap<String, Object> toHashMap(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        HashMap<String, Object> htMap = null;
        try {
            htMap = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return htMap;
    }

    /**
     * Unlike the other methods, parse errors are thrown to the caller.
     */
    public static List<?> toList(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /**
     * Returns "" when the key text does not occur anywhere in the JSON. Returns null for empty
     * input, invalid JSON, or a key missing at the top level.
     */
    public static String getJsonString(String json, String key) {
        String s = null;
        JSONObject jsonObject;
        if (!TextUtils.isEmpty(json)) {
            // This is a plain substring test, so key "id" also passes for text containing "uid".
            if (!json.contains(key)) {
                return "";
            }
            try {
                jsonObject = new JSONObject(json);
                s = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return s;
    }
}
