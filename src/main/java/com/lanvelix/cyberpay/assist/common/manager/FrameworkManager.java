/*
 * Sends business requests for the payment module through the framework's communication helper.
 * Callers pass a JSON or map payload and a service id, and the public request method builds the
 * endpoint path and funnels into doRequest, which stamps client package details, sends the payload
 * and parses the reply. Response helpers turn a reply into a ResponseInfo or an error message.
 * Status helpers read handshake, init and session state from the framework, and frameworkInitOK
 * blocks for up to about 20 seconds while a handshake is in progress.
 */
package com.lanvelix.cyberpay.assist.common.manager;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.util.CBAppUtil;
import com.lanvelix.cbframework.communication.CBCommunicationHelper;
import com.lanvelix.cbframework.security.CBComPackage;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.main.InitCyberPay;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * Framework相关请求操作管理类
 */
@NBSInstrumented
public class FrameworkManager {

	/**
	 * Adds the client package name and version (app version name plus the fixed "-CJ2.0.0" suffix)
	 * to the caller's object, so the JSONObject passed in is modified in place. It returns null
	 * for a null package, an empty UTF-8 body or any exception, which is logged. Otherwise it
	 * returns the parsed reply.
	 */
	private static JSONObject doRequest(String url, JSONObject pageRequest) {
		try {
			pageRequest.put("_CLIENT_PACKAGENAME", CBFramework.getApplication()
					.getPackageName());
			pageRequest.put("_CLIENT_PACKAGEVERSION",
					String.valueOf(CBAppUtil.getAppVersionName()) + "-CJ2.0.0");

			CBComPackage retPackage = CBCommunicationHelper.businessRequest(
					url, pageRequest);

			if (retPackage != null) {
				String retStr = new String(retPackage.getDataPackage()
						.getBusiness(), "UTF-8");
				if (!Util.isEmpty(retStr)) {
					return NBSJSONObjectInstrumentation.init(retStr);
				}
			}
		} catch (final Exception e) {
			LoggerUtil.exception(e);
		}
		return null;
	}

	/**
	 * Polls the handshake state once a second while it is -2, for at most 20 polls, and stops
	 * early if the thread is interrupted. Only a final state of 0 yields true, so a state still at
	 * -2 after the wait counts as false.
	 */
	private static boolean waitHandShakeOk() {
		LoggerUtil.warn("getHandShakeOk()", getHandShakeOk() + "");

		// 握手进行中(-2)时最多等待20秒
		int waitHandShakeOkTime = 0;
		while (getHandShakeOk() == -2 && waitHandShakeOkTime < 20) {
			LoggerUtil.warn("getHandShakeOk()", getHandShakeOk() + "");
			try {
				Thread.currentThread().sleep(1000);
				waitHandShakeOkTime = waitHandShakeOkTime + 1;
			} catch (InterruptedException e) {
				break;
			}
		}

		if (getHandShakeOk() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @return boolean true false
	 * @description 判断Framework 是否初始化成功 是否已和服务器交互
	 */
	public static boolean frameworkInitOK() {

		return waitHandShakeOk();
	}

	/**
	 * 
	 * @return int
	 * @description 返回Framework的初始化状态
	 */
	public static int frameworkInitState() {
		return CBFramework.getInitState();
	}

	/**
	 * Returns "" when RETCODE is "AAAAAAA" and RESPCODE is empty or also "AAAAAAA". A null reply
	 * gives a fixed timeout message. Any other RETCODE gives "RETMSG(RETCODE)", and with RETCODE
	 * "AAAAAAA" a differing RESPCODE gives "RETMSG(RESPCODE)". For example, RETCODE "E01" with
	 * RETMSG "fail" yields "fail(E01)".
	 */
	public static String getErrMsg(JSONObject resp) {
		String errMsg = "";
		LoggerUtil.debug("服务端响应信息=" + resp);
		if (resp == null) {
			errMsg = "网络超时。若动账类交易，请查询余额或明细确认交易是否成功";
		} else {
			if (!"AAAAAAA".equals(Util.getjsonObj(resp, "RETCODE"))) {
				errMsg = String.format("%s(%s)",
						Util.getjsonObj(resp, "RETMSG"),
						Util.getjsonObj(resp, "RETCODE"));
			} else {
				String respCode = Util.getjsonObj(resp, "RESPCODE");
				if (!Util.isEmpty(respCode) && !"AAAAAAA".equals(respCode)) {
					errMsg = String.format("%s(%s)",
							Util.getjsonObj(resp, "RETMSG"),
							Util.getjsonObj(resp, "RESPCODE"));
				}
			}
		}
		return errMsg;
	}

	public static int getHandShakeOk() {
		return CBFramework.getHandshakeState();
	}

	/**
	 * Unlike getResponseInfo, this also copies FAILNO and MAXFAILNO. A null reply yields an empty
	 * ResponseInfo, never null.
	 */
	public static ResponseInfo getPayResponseInfo(JSONObject resp) {
		ResponseInfo ret = new ResponseInfo();

		if (resp != null) {
			LoggerUtil
					.warn("服务端响应信息=",
							resp instanceof JSONObject ? NBSJSONObjectInstrumentation
									.toString(resp) : resp.toString());
			ret.setRetCode(Util.getjsonObj(resp, "RETCODE"));
			ret.setRetMsg(Util.getjsonObj(resp, "RETMSG"));
			ret.setRespCode(Util.getjsonObj(resp, "RESPCODE"));
			ret.setResponse_Failno(Util.getjsonObj(resp, "FAILNO"));
			ret.setResponse_MaxFailno(Util.getjsonObj(resp, "MAXFAILNO"));
		}
		return ret;
	}

	public static ResponseInfo getResponseInfo(JSONObject resp) {
		ResponseInfo ret = new ResponseInfo();
		LoggerUtil.debug("服务端响应信息=" + resp);

		if (resp != null) {
			ret.setRetCode(Util.getjsonObj(resp, "RETCODE"));
			ret.setRetMsg(Util.getjsonObj(resp, "RETMSG"));
			ret.setRespCode(Util.getjsonObj(resp, "RESPCODE"));
		}
		return ret;

	}

	public static void reStartInitFramework() {
		CBFramework.initialization(InitCyberPay.getApplication());
	}

	/**
	 * 由HashMap构造json协议包<br>
	 * 发起请求
	 * 
	 * @param param
	 *            请求map
	 * @param serviceNO
	 *            查询服务ID
	 * @return 服务端响应信息
	 */
	public static JSONObject request(HashMap param, String serviceNO) {
		JSONObject req = null;
		JSONObject result = null;
		// A null map returns null without sending anything. Each entry is copied into a new JSON
		// object, and any failure while copying also returns null.
		if (param == null) {
			return result;
		}
		Set<String> sets = param.keySet();
		try {
			req = new JSONObject();
			for (String key : sets) {
				req.put(key, param.get(key));
			}
			result = request(req, serviceNO);

		} catch (Exception e) {
			return result;
		}
		return result;
	}

	/**
	 * 构造json协议包<br>
	 * 发起请求
	 * 
	 * @param req
	 *            请求json
	 * @param serviceNO
	 *            查询服务ID
	 * @return 服务端响应信息
	 */
	public static JSONObject request(JSONObject req, String serviceNO) {
		JSONObject result = null;
		try {
			// doRequest already catches its own exceptions, so a null here means the exchange
			// failed or came back empty.
			result = doRequest("cbframework.do?act=" + serviceNO, req);

			return result;

		} catch (final Exception e) {
			LoggerUtil.exception(e);
		}
		return result;
	}

	public static JSONObject requestBL(JSONObject req, String serviceNO) {
		JSONObject result = null;
		try {
			result = doRequest("commBfLgRequest.do?serviceId=" + serviceNO, req);

			return result;

		} catch (final Exception e) {
			LoggerUtil.exception(e);
		}
		return result;
	}

	/**
	 * 请求外行卡支付
	 */
	public static JSONObject requestOtherBankCardPayBL(JSONObject req,
													   String serviceId) {
		JSONObject result = null;
		try {
			result = doRequest("nonCiticCardPay.do?serviceId=" + serviceId, req);
			return result;

		} catch (final Exception e) {
			LoggerUtil.exception(e);
		}
		return result;
	}

	/**
	 * 获取登录状态
	 */
	public static boolean userIsLogin() {
		return CBFramework.getSessionState() == 6 ? true : false;
	}
}
