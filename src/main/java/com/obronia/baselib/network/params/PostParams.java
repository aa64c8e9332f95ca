/*
 * Parameters for a POST request. Plain values and files live in two maps, each seeded from the
 * base params and then overwritten by builder entries with the same key. The builder sets the tag
 * to the url when no tag was given, and getRequestBuilderClazz names PostRequestBuilder.
 */
package com.obronia.baselib.network.params;

import com.obronia.baselib.network.request.PostRequestBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PostParams extends AbstractParams  implements IPostParams{
    private static final long serialVersionUID = -2230622301352829649L;
    private Map<String, Object> postParamsMap;
    private Map<String, File> fileMap;

    public PostParams(Builder<? extends Builder, ? extends PostParams> builder) {
        super(builder);
        postParamsMap = new HashMap<>();
        fileMap = new HashMap<>();

        if (builder.baseParams != null) {
            // Reads the base object's private maps directly, which the same class may do.
            PostParams postParams = builder.baseParams;
            postParamsMap.putAll(postParams.postParamsMap);
            fileMap.putAll(postParams.fileMap);
        }

        postParamsMap.putAll(builder.postMap);
        fileMap.putAll(builder.fileMap);
    }

    @Override
    public Map<String, Object> postParams() {
        return postParamsMap;
    }

    @Override
    public Map<String, File> files() {
        return fileMap;
    }

    @Override
    public String getRequestBuilderClazz() {
        return PostRequestBuilder.class.getName();
    }

    public static class Builder<S extends PostParams.Builder, T extends PostParams> extends AbstractParams.Builder<S, T> {
        Map<String, Object> postMap = new HashMap<>();
        Map<String, File> fileMap = new HashMap<>();

        @Deprecated
        public S addPostParam(String key, Object value) {
            return addParam(key, value);

        }

        @Override
        public S addParam(String key, Object value) {
            // Values are stored as given, without the URL-encoding GetParams applies.
            postMap.put(key, value);
            return (S) this;
        }

        public S addFile(String key, File file) {
            // A missing path or a directory is silently ignored, so the key never reaches fileMap.
            if (file.exists() && file.isFile()) {
                fileMap.put(key, file);
            }
            return (S) this;
        }

        @Override
        public T build() {
            // E.g. url "/login" with no tag gets tag "/login", so cancelByTag("/login") reaches
            // it. A tag set this way also overrides a base tag; if url is null, tag stays null and
            // the base tag still applies.
            if (tag == null) {
                tag = url;
            }
            return (T) new PostParams(this);
        }
    }
}
