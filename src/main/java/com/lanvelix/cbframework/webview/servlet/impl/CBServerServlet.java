/*
 * Forwards a web-view request to the business server and passes the parsed JSON reply to the
 * callback. Request data that cannot be read is replaced by an empty object, so the call still
 * goes out.
 */
package com.lanvelix.cbframework.webview.servlet.impl;

import com.lanvelix.cbframework.communication.CBCommunicationHelper;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.security.CBComPackage;
import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.webview.servlet.CBServletRequest;
import com.lanvelix.cbframework.webview.servlet.CBSingletonServletBase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class CBServerServlet extends CBSingletonServletBase{

	@Override
	public boolean handleRequest(CBServletRequest request, CBTask<JSONObject> callback) throws Exception {
		CBLogger.d("------->CBServerServlet");
		JSONObject requestData;
		try{
			requestData	= request.getData();
		}catch(Exception e){
			requestData	= new JSONObject();
		}
		JSONObject result = new JSONObject();
		try {
			CBComPackage retPackage	= CBCommunicationHelper
					.businessRequest(
							request.getUrl(),
							requestData);
			// The reply's business bytes are decoded with the platform default charset, parsed as
			// JSON and stored under "data". Any failure in the request or the parsing returns
			// false, and the callback is then never called.
			result.put("data", NBSJSONObjectInstrumentation.init(new String(retPackage.getDataPackage().getBusiness())));
		} catch (Exception e) {
			return false;
		}
		callback.success(result);
		return true;
	}

}
