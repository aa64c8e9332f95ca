/*
 * Renames keys and translates values of JSON data using a mapping file with two sections. The
 * "manifest" section names, for each code, the dictionaries to use, and the "mapping" section
 * holds those dictionaries by name. mapping() merges the dictionaries listed for a code into one
 * attribute table, then applyMapping walks the data recursively through objects and arrays. If
 * stream loading fails, both sections stay null, the lookup throws inside mapping(), and the input
 * is returned unchanged.
 */
package com.lanvelix.cbframework.common.util;

import com.lanvelix.cbframework.log.CBLogger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class CBJSONMapping {
    /** 映射清单数据 */
    private JSONObject manifestJson;

    /** 映射字典数据 */
    private JSONObject mappingJson;

    /**
     * @param i 映射文件流
     */
    public CBJSONMapping(InputStream i) {
        this.loadFromStream(i);
    }

    /**
     * @param s 映射文件路径
     */
    public CBJSONMapping(String s) {
        try {
            // A file that cannot be opened is logged here, leaving the mapper unloaded.
            this.loadFromStream(new FileInputStream(s));
        } catch (Exception e) {
            CBLogger.t(e);
        }
    }

    /**
     * @param json 映射参数
     */
    public CBJSONMapping(JSONObject json) {
        this.loadFromJson(json);
    }

    /**
     * 根据映射字典对数据进行转换
     * @param manifestAttrs 映射字典
     * @param srcData 未映射的数据
     * @return 映射数据
     */
    private static <T> Object applyMapping(JSONObject manifestAttrs, T srcData) throws Exception {
        Object returnData = srcData;
        // Strings and other scalars such as numbers, booleans or JSON null are returned unchanged.
        if (srcData instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) srcData).keys();
            JSONObject newReturnData = new JSONObject();
            String key;
            Object dataValue, control, mapped;
            while (keys.hasNext()) {
                key = keys.next();
                dataValue = ((JSONObject) srcData).get(key);
                // The attribute entry for a key can be a String, which only renames the key. It
                // can be an object with a required "mapping" value table and an optional "key"
                // rename. If there is no entry, the key is kept as is.
                control = manifestAttrs.opt(key);
                // Only scalar values go through the value table, looked up by their text.
                if (control instanceof JSONObject && (dataValue instanceof String || dataValue instanceof Boolean || dataValue instanceof Integer || dataValue instanceof Long)) {
                    // Example: control {"key":"sex","mapping":{"1":"male","2":{"gender":"F"}}}. A
                    // value of 1 becomes sex:"male", 2 replaces the pair with gender:"F", and 3
                    // finds no match, so the result is sex:3. A missing "mapping" throws, and
                    // mapping() then returns the whole input unmapped.
                    mapped = ((JSONObject) control).getJSONObject("mapping").opt(String.valueOf(dataValue));
                    if (mapped instanceof JSONObject) {
                        Iterator<String> mappedKeys = ((JSONObject) mapped).keys();
                        String mappedKey;
                        while (mappedKeys.hasNext()) {
                            mappedKey = mappedKeys.next();
                            newReturnData.put(mappedKey, ((JSONObject) mapped).get(mappedKey));
                        }
                        // A null key marks the pair as already written, so the generic put below
                        // is skipped.
                        key = null;
                    } else if (mapped instanceof String || mapped instanceof Boolean || mapped instanceof Integer || mapped instanceof Long) {
                        newReturnData.put(((JSONObject) control).optString("key", key), mapped);
                        key = null;
                    } else {
                        // An unmatched value falls back to renaming the key only, keeping its
                        // value.
                        key = ((JSONObject) control).optString("key", key);
                    }
                } else if (control instanceof String) {
                    key = (String) control;
                }
                if (key != null) {
                    // Nested values are mapped with the same attribute table, so one table applies
                    // at every depth. If two source keys map to the same name, the later put
                    // replaces the earlier one.
                    newReturnData.put(key, applyMapping(manifestAttrs, dataValue));
                }
            }
            returnData = newReturnData;
        } else if (srcData instanceof JSONArray) {
            JSONArray dataJSONArray = (JSONArray) srcData;
            JSONArray newReturnData = new JSONArray();
            int length = dataJSONArray.length();
            for (int i = 0; i < length; i++) {
                newReturnData.put(applyMapping(manifestAttrs, dataJSONArray.get(i)));
            }
            returnData = newReturnData;
        }
        return returnData;
    }

    /**
     * 合并映射字典项
     * @param dicCode 映射字典项代码
     * @return 合并结果
     */
    private JSONObject mergeManifestAttributes(String dicCode) {
        try {
            JSONArray attrNames = null;
            // A manifest entry is either an array of dictionary names or an object holding that
            // array under "mapping". A missing code throws here, is logged, and yields null.
            Object item = manifestJson.get(dicCode);
            if (item instanceof JSONArray) {
                attrNames = (JSONArray) item;
            } else if (item instanceof JSONObject) {
                attrNames = ((JSONObject) item).getJSONArray("mapping");
            }
            // An empty or unrecognised entry yields null, which makes mapping() return the data
            // unchanged.
            if (attrNames != null && attrNames.length() > 0) {
                JSONObject dic = new JSONObject();
                int length = attrNames.length();
                String dicName;
                for (int i = 0; i < length; i++) {
                    dicName = attrNames.getString(i);
                    // Dictionaries are merged into one table in list order. A name that is missing
                    // from the mapping section throws and discards the whole merge.
                    CBDataMergeUtil.mergeAttribute(
                            mappingJson.getJSONObject(dicName),
                            dic,
                            false
                        );
                }
                return dic;
            }
        } catch (Exception e) {
            CBLogger.t(e);
        }
        return null;
    }

    /**
     * 从文件流初始化映射器
     * @param i 文件流
     */
    private void loadFromStream(InputStream i) {
        try {
            byte[] json = CBStreamOperator.getInputStreamBytes(i);
            JSONObject jsonObj = NBSJSONObjectInstrumentation.init(new String(json));
            this.loadFromJson(jsonObj);
        } catch (Exception e) {
            CBLogger.t(e);
        }
    }

    /**
     * 从JSON对象初始化映射器
     * @param json JSONObject对象
     */
    private void loadFromJson(JSONObject json) {
        this.manifestJson = json.optJSONObject("manifest");
        this.mappingJson = json.optJSONObject("mapping");
    }

    /**
     * 对数据进行转换
     * @param dicCode 映射字典项代码
     * @param srcData 未映射的数据
     * @return 映射数据
     */
    @SuppressWarnings("unchecked")
    public <T> T mapping(String dicCode, T srcData) {
        try {
            JSONObject manifestAttrs = this.mergeManifestAttributes(dicCode);
            if (manifestAttrs != null) {
                // The cast holds because applyMapping returns a JSONObject for a JSONObject, a
                // JSONArray for a JSONArray, and the same object otherwise.
                return (T) applyMapping(manifestAttrs, srcData);
            }
        } catch (Exception e) {
            CBLogger.t(e);
        }

        return srcData;
    }
}
