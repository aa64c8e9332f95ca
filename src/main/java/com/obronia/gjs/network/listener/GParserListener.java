/*
 * Parses response text into the requested type with fastjson. On an exception, onError is posted
 * to the UI handler and null is returned.
 */
package com.obronia.gjs.network.listener;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.obronia.baselib.network.response.ResponseListener;

public abstract class GParserListener<T> implements ResponseListener<T> {
	@Override
	public T parserResponse(Handler uiHandler, String data, Class<T> entityType) {
		T t = null;
		try {
			t = JSON.parseObject(data, entityType);
		}catch(final Exception e){
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					onError(e);
				}
			});
		}
		return t;
	}
	
}
