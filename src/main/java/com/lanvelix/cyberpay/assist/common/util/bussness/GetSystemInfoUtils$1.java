/*
 * Runnable that sends one system query (service code PECPSYSQ) for a given risk level and reports
 * the outcome through a Handler. It builds the request JSON, sends it through
 * FrameworkManager.requestBL, and stores the reply as a ResponseInfo on the shared
 * GetSystemInfoUtils. On success it passes the raw reply and risk level to
 * GetSystemInfoUtils.access$5800 and sends message 10000. Any other outcome sends 10001 carrying
 * that ResponseInfo.
 */
package com.lanvelix.cyberpay.assist.common.util.bussness;

import android.os.Handler;
import android.os.Message;

import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
class GetSystemInfoUtils$1
  implements Runnable
{
  final GetSystemInfoUtils utils;
  private final String riskLevel;
  private final Handler handler;

  GetSystemInfoUtils$1(GetSystemInfoUtils utils, String riskLevel, Handler handler)
  {
    this.utils = utils;
    this.riskLevel = riskLevel;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    try
    {
      // The stored result is reset first, so the failure message does not carry the previous
      // call's result. If a later step throws, this empty ResponseInfo is what goes out.
      this.utils.responseInfo = new ResponseInfo();
      JSONObject request = new JSONObject();
      request.put("RISKLEVEL", this.riskLevel);
      request.put("PAYCHANNEL", "08");
      request.put("PAYTYPE", "0001");
      LoggerUtil.warn("请求头：", !(request instanceof JSONObject) ? request.toString() : NBSJSONObjectInstrumentation.toString(request));
      JSONObject response = FrameworkManager.requestBL(request, "PECPSYSQ");
      LoggerUtil.warn("返回结果", !(response instanceof JSONObject) ? response.toString() : NBSJSONObjectInstrumentation.toString(response));
      this.utils.responseInfo = FrameworkManager.getResponseInfo(response);
      if (this.utils.responseInfo.isSuccsess())
      {
        GetSystemInfoUtils.access$5800(this.utils, response, this.riskLevel);
        // With no handler, a success sends nothing. It also skips the failure branch, since that
        // branch is guarded by the same null check.
        if (this.handler != null)
        {
          this.handler.sendEmptyMessage(10000);
          return;
        }
      }
    }
    catch (Exception e)
    {
      // errors end in the failure message below
    }
    if (this.handler != null)
    {
      Message message = this.handler.obtainMessage();
      message.what = 10001;
      message.obj = this.utils.responseInfo;
      this.handler.sendMessage(message);
    }
  }
}
