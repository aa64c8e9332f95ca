/*
 * Creates GET and POST parameter builders already filled with the parameters every request
 * carries. These are a fixed app id, the current user id from UserAccountData, and each device
 * parameter from APPConfig, with its value passed through MiscUtil.replaceSpace. Callers add their
 * own parameters to the returned builder and build it.
 */
package com.obronia.gjs.network;

import com.obronia.baselib.network.params.AbstractParams;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.baselib.network.params.PostParams;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.APPConfig;
import com.obronia.gjs.utils.MiscUtil;

import java.util.Iterator;
import java.util.Map;

public class GParamsBuilder {
	public static PostParams.Builder<PostParams.Builder, PostParams> post() {
		PostParams.Builder<PostParams.Builder, PostParams> builder = new PostParams.Builder();
		addFixedParams(builder);
		return builder;
	}
	
	public static GetParams.Builder<GetParams.Builder, GetParams> get() {
		GetParams.Builder<GetParams.Builder, GetParams> builder = new GetParams.Builder();
		addFixedParams(builder);
		return builder;
	}
	
	private static void addFixedParams(AbstractParams.Builder builder) {
		builder.addParam("appId", "hj");
		// The user id is read when the builder is created, so a builder made before the id changes
		// keeps the earlier value.
		builder.addParam("userId", UserAccountData.mUid);
		Map<String, String> deviceParams = APPConfig.getInstance().getDeviceParams();
		Iterator<String> iterator = deviceParams.keySet().iterator();
		while(iterator.hasNext()){
			 String key = iterator.next();
			String value = deviceParams.get(key);
			builder.addParam(key, MiscUtil.replaceSpace(value));
		}
	}
	
}
