/*
 * Copies every key of one JSON object into another in place, descending into keys where both sides
 * hold objects.
 */
package com.lanvelix.cbframework.common.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 把一个 JSON 对象的字段并入另一个；同名的对象字段逐层合并。
 */
public class CBDataMergeUtil {

    public static void mergeAttribute(JSONObject from, JSONObject into, boolean overwrite) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = from.get(key);
            Object existing = into.opt(key);
            // Nested objects merge whatever overwrite says; otherwise an existing key keeps its
            // value unless overwrite is true. For example, merging {a:1,b:{c:2}} into
            // {a:0,b:{d:3}} without overwrite gives {a:0,b:{c:2,d:3}}.
            if (existing instanceof JSONObject && value instanceof JSONObject) {
                mergeAttribute((JSONObject) value, (JSONObject) existing, overwrite);
            } else if (existing == null || overwrite) {
                into.put(key, value);
            }
        }
    }
}
