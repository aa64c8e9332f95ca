/*
 * Sends the logout request off the caller's thread. From the server's answer it puts
 * CBSessionManager back to STATE_UNLOGIN or leaves it logged in, then raises the matching
 * framework event. CBSessionManager.logout starts it after setting STATE_LOGOUTING.
 */
package com.lanvelix.cbframework.security;

import com.lanvelix.cbframework.CBConstant;
import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.util.CBJSONBusinessUtil;
import com.lanvelix.cbframework.communication.CBCommunicationHelper;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.messagecenter.CBMessageCenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * The Class LogoutThread.
 */
@NBSInstrumented
class LogoutThread extends Thread {

        @Override
        public void run() {
                int message = 0;
                try {
                        // No network, a business result that is not a success, and any exception
                        // all count as failure, event 3013.
                        if (CBFramework.getCurrentNetworkState() > 0) {
                                CBComPackage receivePackage = CBCommunicationHelper.businessRequest(CBConstant.URL_LOGOUT,
                                                null);
                                byte[] business = receivePackage.getDataPackage().getBusiness();
                                JSONObject jsonBusiness = NBSJSONObjectInstrumentation.init(new String(business));
                                if (CBJSONBusinessUtil.isSuccess(jsonBusiness))
                                        message = 3012; // logout succeeded
                                else
                                        message = 3013; // logout failed
                        } else {
                                message = 3013;
                        }
                } catch (Exception e) {
                        CBLogger.t(e);
                        message = 3013;
                }

                // Any outcome other than 3012 sets the state back to STATE_LOGIN; the state write
                // always comes before the event, so listeners see the updated state.
                if (message == 3012)
                        CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_UNLOGIN;
                else
                        CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_LOGIN;

                CBMessageCenter.riseFrameworkEvent(message);
        }
}
