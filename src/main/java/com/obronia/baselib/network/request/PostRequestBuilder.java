/*
 * Turns the PostParams given to params into an OkHttp POST request. With no files it builds a
 * url-encoded form; otherwise it builds a multipart form with each field and each file as a part.
 * The URL, tag and optional cache control come from the same params.
 */
package com.obronia.baselib.network.request;

import com.obronia.baselib.network.params.PostParams;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A form POST of the params; with files it becomes a multipart POST holding the fields and files.
 */
public class PostRequestBuilder implements IRequestBuilder<PostParams> {
    /**
     * Must be set through params before build, which reads it without a null check.
     */
    private PostParams params;

    @Override
    public IRequestBuilder params(PostParams params) {
        this.params = params;
        return this;
    }

    @Override
    public Request build() {
        RequestBody body;
        if (params.files().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.postParams().entrySet()) {
                // String.valueOf turns a null value into the text "null"; for example, 2 under
                // "page" is sent as page=2.
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.postParams().entrySet()) {
                multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
            for (Map.Entry<String, File> entry : params.files().entrySet()) {
                File file = entry.getValue();
                // Each file part uses the map key as field name and the file's own name as
                // filename, typed application/octet-stream. The file is read when the body is
                // written, not here.
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            body = multipart.build();
        }
        Request.Builder builder = new Request.Builder().url(params.getUrl()).tag(params.getTag()).post(body);
        // Without a cache control, the request keeps OkHttp's default.
        if (params.getCacheControl() != null) builder.cacheControl(params.getCacheControl());
        return builder.build();
    }
}
