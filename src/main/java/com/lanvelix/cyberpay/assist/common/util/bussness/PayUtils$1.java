/*
 * Runnable that submits one payment (service code PECPOPAY), reports the outcome through a Handler
 * and records it in Parameters.payResponse. PayUtils.access$5800 fills the request, the current
 * card's bank type picks which FrameworkManager call sends it, and getPayResponseInfo judges the
 * reply. Success sets "01" and sends 1002 with the raw reply JSON. Failure or any exception sets
 * "02" and sends 1003 with the stored ResponseInfo, so receivers must cast obj according to the
 * message code.
 */
package com.lanvelix.cyberpay.assist.common.util.bussness;

import android.os.Handler;
import android.os.Message;

import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
class PayUtils$1
  implements Runnable
{
  final PayUtils utils;
  private final Handler handler;

  PayUtils$1(PayUtils utils, Handler handler)
  {
    this.utils = utils;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    try
    {
      this.utils.responseInfo = new ResponseInfo();
      JSONObject request = new JSONObject();
      PayUtils.access$5800(this.utils, request);
      LoggerUtil.warn("请求头：", !(request instanceof JSONObject) ? request.toString() : NBSJSONObjectInstrumentation.toString(request));
      JSONObject response;
      // Cards for which Util.isLanveLixTypeCard holds go through requestBL. All others go through
      // requestOtherBankCardPayBL with the same service code.
      if (Util.isLanveLixTypeCard(Parameters.CurrentCardInfo.getBankType()))
      {
        LoggerUtil.warn("本行卡支付", "本行卡支付");
        response = FrameworkManager.requestBL(request, "PECPOPAY");
      }
      else
      {
        LoggerUtil.warn("他行卡支付", "他行卡支付");
        response = FrameworkManager.requestOtherBankCardPayBL(request, "PECPOPAY");
      }
      LoggerUtil.warn("发起支付结果", !(response instanceof JSONObject) ? response.toString() : NBSJSONObjectInstrumentation.toString(response));
      this.utils.responseInfo = FrameworkManager.getPayResponseInfo(response);
      if (this.utils.responseInfo.isSuccsess())
      {
        // This is set before the message is sent, so the receiver already sees the result code.
        // The handler is used without a null check on both paths, so callers must pass one.
        Parameters.payResponse = "01";
        Message message = new Message();
        message.what = 1002;
        message.obj = response;
        this.handler.sendMessage(message);
        return;
      }
    }
    catch (Exception e)
    {
      LoggerUtil.exception(e);
    }
    // payment failed or threw
    Message message = new Message();
    message.what = 1003;
    message.obj = this.utils.responseInfo;
    Parameters.payResponse = "02";
    this.handler.sendMessage(message);
  }
}
