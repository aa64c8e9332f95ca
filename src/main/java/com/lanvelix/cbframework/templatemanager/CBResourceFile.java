/*
 * Loads one resource file whole into memory at construction. A read failure leaves content null;
 * isPass is then false and the hash and version are null. Any exception in the later methods also
 * ends as null.
 */
package com.lanvelix.cbframework.templatemanager;

import com.lanvelix.cbframework.common.util.CBConverter;
import com.lanvelix.cbframework.common.util.CBFileOperator;
import com.lanvelix.cbframework.common.util.CBHash;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

/**
 * 资源包里的一个文件：能读入才算通过，摘要为内容的 MD5（十六进制）。
 */
public class CBResourceFile {
    private byte[] content;

    public CBResourceFile(String path) {
        try {
            // The file is read only once, here, so later changes to it are not seen.
            content = CBFileOperator.getFileContent(path);
        } catch (Exception e) {
            content = null;
        }
    }

    public boolean isPass() {
        return content != null;
    }

    public String getHash() {
        try {
            // Type-1 hash of the stored bytes, as hex text.
            return content == null ? null : CBConverter.bytesToHex(CBHash.getHashByBytes(1, content));
        } catch (Exception e) {
            return null;
        }
    }

    /** JSON 资源里的 VERSION 字段；其它文件为 null。 */
    public String getVersionCode() {
        try {
            // Content is parsed as UTF-8 JSON. Non-JSON content throws and gives null, and a JSON
            // object without VERSION also gives null through the optString fallback.
            return NBSJSONObjectInstrumentation.init(new String(content, "UTF-8")).optString("VERSION", null);
        } catch (Exception e) {
            return null;
        }
    }
}
