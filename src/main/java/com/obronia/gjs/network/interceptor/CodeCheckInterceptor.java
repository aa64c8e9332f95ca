/*
 * Checks each successful HTTP response for a business-level error code without using up the body.
 * Requests pass through unchanged. The body is peeked and parsed as a BaseResponse. When it
 * reports failure, its message is shown as a toast unless the code is one of four excluded codes,
 * and login codes also open the matching login screen. The response object is always returned as
 * received.
 */
package com.obronia.gjs.network.interceptor;

import com.alibaba.fastjson.JSON;
import com.obronia.baselib.network.interceptor.Interceptor;
import com.obronia.gjs.app.GjsApplication;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.enums.ERROR_CODE;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.MiscUtil;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSource;

public class CodeCheckInterceptor implements Interceptor {
	@Override
	public Request intercept(Request request, okhttp3.Interceptor.Chain chain) {
		return request;
	}

	@Override
	public Response intercept(Response response, okhttp3.Interceptor.Chain chain) throws IOException {
		if (response != null && response.isSuccessful()) {
			ResponseBody mBody = response.body();
			if (mBody != null) {
				BufferedSource source = mBody.source();
				// Loading the whole body into the source buffer and then reading a clone leaves
				// the original bytes unread for whoever consumes the response next.
				source.request(Long.MAX_VALUE);
				Buffer buffer = source.buffer();
				Buffer resultBuffer = buffer.clone();
				BaseResponse parsed;
				try {
					// The charset comes from the Content-Type header and falls back to UTF-8 when
					// the header or its charset is missing; a body that fastjson cannot parse
					// gives null and the response is passed on without any check.
					parsed = JSON.parseObject(resultBuffer.readString(mBody.contentType() == null ? Util.UTF_8 : mBody.contentType().charset(Util.UTF_8)), BaseResponse.class);
				} catch (RuntimeException e) {
					parsed = null;
				}
				final BaseResponse data = parsed;
				if (data != null && !data.isSuccess()) {
					String code = data.getCode().toString();
					if(!code.equals(ERROR_CODE.ERROR_CODE_300021.getCode())
							&& !code.equals(ERROR_CODE.ERROR_CODE_300031.getCode())
							&& !code.equals(ERROR_CODE.ERROR_CODE_300032.getCode())
							&& !code.equals(ERROR_CODE.ERROR_CODE_300030.getCode())){
						MiscUtil.showDIYToast(GjsApplication.getInstance(), data.getMsg());
					}
					// This runs separately from the toast check, so a login code both shows its
					// message and opens the login screen.
					if (code.equals(ERROR_CODE.NO_LOGIN.getCode()) || code.equals(ERROR_CODE.ERROR_CODE_100002.getCode())){
						CommonFunc.jumpLogin(GjsApplication.getInstance());
					}else if(code.equals(ERROR_CODE.NO_LOGIN_TRADE.getCode())){
						CommonFunc.jumpTradeLogin(GjsApplication.getInstance());
					}
				}
			}
		}
		return response;
	}


}
