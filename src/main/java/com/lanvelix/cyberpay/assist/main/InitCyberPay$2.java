/*
 * One-shot session listener: on event 3004 or 3005 it unregisters itself from CBFramework, so
 * later events never reach it. On 3004 it calls InitCyberPay.sendLogFlag when the stored flag
 * "sendlogflag" is false. It then logs the event data as JSON indented by two spaces. Other event
 * ids are ignored and leave the listener registered.
 */
package com.lanvelix.cyberpay.assist.main;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.CBFrameworkListener;
import com.lanvelix.cbframework.storage.CBStorageManager;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
class InitCyberPay$2
  implements CBFrameworkListener.SessionEventListener
{
  final InitCyberPay this$0;

  InitCyberPay$2(InitCyberPay initCyberPay)
  {
    this.this$0 = initCyberPay;
  }

  @Override
  public void onSessionEvent(int eventId, Object data)
  {
    if (eventId == 3004)
    {
      CBFramework.removeListener(this);
      if (!CBStorageManager.getBoolean("sendlogflag"))
        this.this$0.sendLogFlag();
      // The data for event 3004 must be a JSONObject. Only JSONException is caught, so a failed
      // cast propagates.
      JSONObject result = (JSONObject)data;
      try
      {
        LoggerUtil.warn("握手成功business", "==>" + (!(result instanceof JSONObject) ? result.toString(2) : NBSJSONObjectInstrumentation.toString(result, 2)));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    else if (eventId == 3005)
    {
      CBFramework.removeListener(this);
    }
  }
}
