/*
 * Parses a JSON object from a file or asset, read as UTF-8 through CBFileOperator.
 */
package com.lanvelix.cbframework.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从文件读入的 JSON 对象。
 */
public class CBJSONFile extends JSONObject {

    public CBJSONFile(String path) throws JSONException {
        super(read(path));
    }

    private static String read(String path) throws JSONException {
        try {
            return new String(CBFileOperator.getFileContent(path), "UTF-8");
        } catch (Exception e) {
            // Any read failure is rethrown as a JSONException naming the path, so callers catch
            // one exception type; the original cause is not kept.
            throw new JSONException("cannot read " + path);
        }
    }
}
