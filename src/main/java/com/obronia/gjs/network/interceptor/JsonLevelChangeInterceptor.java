/*
 * Rewrites successful response bodies so that the fields of a JSON object held in the data field
 * also appear at the top level. The response path reads the body as a string, transforms it with
 * intercept(String), and wraps the result in a new body with the original content type. Requests
 * pass through unchanged.
 */
package com.obronia.gjs.network.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obronia.baselib.network.interceptor.Interceptor;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.network.response.OrginResponse;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class JsonLevelChangeInterceptor implements Interceptor {

	public String intercept(String content){
		if (!TextUtils.isEmpty(content)) {
            OrginResponse orginResponse = null;
            try {
                orginResponse = JSON.parseObject(content, OrginResponse.class);
                // Content that parses to null or throws is returned exactly as received.
                if (orginResponse == null) {
                    return content;
                }
            } catch (Exception e) {
                DebugLog.e(e);
                return content;
            }


            String data = orginResponse.getData();
            //如果data不为空而且以{开头则进行json处理
            if (!TextUtils.isEmpty(data) && data.trim().startsWith("{")) {
                //先去掉content末尾的}

                StringBuffer stringBuffer = new StringBuffer();
                // Assumes content ends with its closing brace, for example
                // {"code":0,"data":{"a":1}} with data {"a":1}: the last brace is removed, a comma
                // is appended, then data without its first character, giving
                // {"code":0,"data":{"a":1},"a":1}.
                stringBuffer.append(content).deleteCharAt(stringBuffer.length() - 1).append(",").append(data.substring(1, data.length()));
                content = stringBuffer.toString();
            }
        }
        return content;
	}
	@Override
	public Request intercept(Request request, okhttp3.Interceptor.Chain chain) {
		return request;
	}

	@Override
	public Response intercept(Response response, okhttp3.Interceptor.Chain chain) throws IOException {
		if (response != null && response.isSuccessful()) {
			// string() consumes the body, which is why a fresh body is built from the rewritten
			// text below.
			String content = response.body().string();
            content=intercept(content);
			if (response.body() != null) {
				response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), content)).build();
			}
		}
		return response;
	}


}
