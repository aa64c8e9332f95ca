/*
 * Holds the client's single session as an enum singleton and acts as the session context from
 * which CBDataPackage draws its keys. initialization creates a fresh client random and clears the
 * keys, and handshake then sends that random to the server. updateSession, given an HTTP request
 * and response, records the session id, the server key from the Service-Number header and the
 * state from the sessionState header. login and logout move sessionState through the STATE_
 * constants and announce every step as CBMessageCenter framework events. All fields live on
 * INSTANCE and are read and written by the calling threads and by LogoutThread.
 */
package com.lanvelix.cbframework.security;

import com.lanvelix.cbframework.CBConstant;
import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.exception.CBInvalidParameterException;
import com.lanvelix.cbframework.common.util.CBAppUtil;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;
import com.lanvelix.cbframework.common.util.CBJSONBusinessUtil;
import com.lanvelix.cbframework.communication.CBCommunicationHelper;
import com.lanvelix.cbframework.communication.CBHttpRequest;
import com.lanvelix.cbframework.communication.CBHttpResponse;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.messagecenter.CBMessageCenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Locale;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The Class CBSessionManager Define session context.
 */
@NBSInstrumented
public enum CBSessionManager implements CBSessionContext {
        INSTANCE;
        /**
         * The values are ordered so that comparisons work: 4 and above mean the handshake is done,
         * and 6 and above a logged-in or logging-out session. getHandshakeState, logout and reset
         * rely on this order.
         */
        public static final int STATE_HANDSHAKEFAILED = 2;
        public static final int STATE_HANDSHAKEING = 1;
        public static final int STATE_LOGIN = 6;
        public static final int STATE_LOGINING = 5;
        public static final int STATE_LOGOUTING = 7;
        public static final int STATE_NULLSESSION = 0;
        public static final int STATE_SESSIONTIMEOUT = 3;
        public static final int STATE_UNLOGIN = 4;

        private String clientRandom;// 客户端随机数
        private String sessionId;// session id
        private String sessionKey;// session Key

        private String encryptKey;// 加密的密钥
        private String decryptKey;// 解密的密钥
        private String bindKey;// 设备绑定的key
        /**
         * Holds the value of the last NEEDVA response header seen; it is kept across responses
         * that lack the header.
         */
        private String verificationFlag;// NEEDVA 响应头的值

        private CBHandshakeDataProvider handshakeDataProvider = null;

        /**
         * Package-private so that LogoutThread can set it directly; it starts at
         * STATE_NULLSESSION.
         */
        int sessionState = 0;

        private String extractKey(String sessionKey) {
                // Eight characters at positions 4 to 11; a null key, as after initialization,
                // throws NullPointerException.
                return sessionKey.substring(4, 12);
        }

        public static void cancelLogin() {
                CBSessionManager instance = CBSessionManager.INSTANCE;
                // The cancel event is raised only while a login is in progress; the state itself
                // is left at STATE_LOGINING.
                if (instance.sessionState == CBSessionManager.STATE_LOGINING) {
                        CBMessageCenter.riseFrameworkEvent(3009); // login cancelled
                }
        }

        public static void cancelLogout() {
                CBSessionManager instance = CBSessionManager.INSTANCE;
                if (instance.sessionState == CBSessionManager.STATE_LOGOUTING) {
                        CBMessageCenter.riseFrameworkEvent(3014); // logout cancelled
                }
        }

        public static String getBindKey() {
                return CBSessionManager.INSTANCE.bindKey;
        }

        public static String getCRKey() {
                // The same slice as CBDataPackage.clientRandomKey, so this is the client part of
                // the 3DES key.
                return CBSessionManager.INSTANCE.clientRandom.substring(4, 12);
        }

        public static String getDESRKey() {
                // updateSession always sets decryptKey and encryptKey together to the same value,
                // so getDESRKey and getENSRKey return the same slice.
                return CBSessionManager.INSTANCE.extractKey(CBSessionManager.INSTANCE.decryptKey);
        }

        public static String getENSRKey() {
                return CBSessionManager.INSTANCE.extractKey(CBSessionManager.INSTANCE.encryptKey);
        }

        public static int getHandshakeState() {
                int handshakeState = 0;
                CBSessionManager instance = CBSessionManager.INSTANCE;
                // Returns -1 when there is no session or it timed out, -2 while handshaking, 0
                // once the handshake is done (state 4 and above), and 1 for the remaining state,
                // STATE_HANDSHAKEFAILED.
                if (instance.sessionState == CBSessionManager.STATE_NULLSESSION
                                || instance.sessionState == CBSessionManager.STATE_SESSIONTIMEOUT)
                        return -1;
                else if (instance.sessionState == CBSessionManager.STATE_HANDSHAKEING)
                        return -2;
                else if (instance.sessionState >= CBSessionManager.STATE_UNLOGIN)
                        return handshakeState;

                return 1;
        }

        public static int getSessionState() {
                return CBSessionManager.INSTANCE.sessionState;
        }

        public static String getSessionkey() {
                return CBSessionManager.INSTANCE.sessionKey;
        }

        public static String getVerificationFlag() {
                return CBSessionManager.INSTANCE.verificationFlag;
        }

        public static void handshake() {
                JSONObject jsonBusiness = null;
                try {
                        // The state is set before the network check, so every path, including no
                        // network and exceptions, ends in either STATE_UNLOGIN or
                        // STATE_HANDSHAKEFAILED.
                        CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_HANDSHAKEING;
                        CBMessageCenter.riseFrameworkEvent(3003); // handshake started
                        if (CBFramework.getCurrentNetworkState() > 0) {
                                JSONObject jsonHandshakeBusiness = null;
                                // The provider's data is round-tripped through JSON text before
                                // cr, clientType, clientVersion and deviceId are added to it.
                                if (CBSessionManager.INSTANCE.handshakeDataProvider != null)
                                        jsonHandshakeBusiness = NBSJSONObjectInstrumentation.init(
                                                        NBSJSONObjectInstrumentation.toString(CBSessionManager.INSTANCE.handshakeDataProvider
                                                                        .getHandshakeData()));
                                else
                                        jsonHandshakeBusiness = new JSONObject();
                                // cr is the client random from initialization; when it is null,
                                // put drops the key.
                                jsonHandshakeBusiness.put("cr", CBSessionManager.INSTANCE.clientRandom);
                                jsonHandshakeBusiness.put("clientType", CBDeviceUtil.getDeviceType());
                                jsonHandshakeBusiness.put("clientVersion", CBAppUtil.getAppVersionName());

                                jsonHandshakeBusiness.put("deviceId", "");

                                CBComPackage receivePackage = CBCommunicationHelper.businessRequest(CBConstant.URL_HANDSHAKE,
                                                jsonHandshakeBusiness, 4);

                                CBDataPackage receiveDataPackage = receivePackage.getDataPackage();
                                jsonBusiness = NBSJSONObjectInstrumentation.init(new String(receiveDataPackage.getBusiness()));

                                // Success is judged by whether encryptKey is set, not by the
                                // response body; within this class only updateSession sets it,
                                // from a Service-Number header.
                                if (CBSessionManager.INSTANCE.encryptKey == null) {
                                        CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_HANDSHAKEFAILED;
                                } else {
                                        CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_UNLOGIN;
                                        // bindKey becomes null when the response has no UUIDKEY.
                                        CBSessionManager.INSTANCE.bindKey = jsonBusiness.optString("UUIDKEY", null);
                                }
                        } else {
                                CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_HANDSHAKEFAILED;
                                jsonBusiness = CBJSONBusinessUtil.getErrorBusiness("", "");
                        }
                } catch (Exception e) {
                        CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_HANDSHAKEFAILED;
                        jsonBusiness = CBJSONBusinessUtil.getErrorBusiness("", "");
                }

                // 0 when the handshake succeeded, otherwise 1
                int stateChange;
                // The failure branch covers no network, exceptions and a missing encryptKey; event
                // 1002 is raised in every case after 3004 or 3005.
                if (CBSessionManager.INSTANCE.sessionState == CBSessionManager.STATE_UNLOGIN) {
                        CBMessageCenter.riseFrameworkEvent(3004, jsonBusiness); // handshake succeeded
                        stateChange = 0;
                } else {
                        CBMessageCenter.riseFrameworkEvent(3005, jsonBusiness); // handshake failed
                        stateChange = 1;
                }

                CBMessageCenter.riseFrameworkEvent(1002, stateChange);

        }

        public static void initialization() {
                CBSessionManager instance = CBSessionManager.INSTANCE;
                // A random UUID without dashes in upper case gives 32 hex characters, long enough
                // for the 4-to-12 slice in getCRKey. Locale.CHINA changes nothing for hex letters.
                instance.clientRandom = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.CHINA);
                instance.encryptKey = null;
                instance.decryptKey = null;
                instance.sessionKey = null;
                instance.sessionState = CBSessionManager.STATE_NULLSESSION; // 设置为空session
        }

        public static JSONObject login(JSONObject businessData) {
                JSONObject result = null;

                // Only STATE_UNLOGIN leads to a request. Every other state, including handshaking,
                // handshake failed and logging out, returns an error business without network
                // traffic.
                switch (CBSessionManager.INSTANCE.sessionState) {
                case STATE_NULLSESSION:
                case STATE_LOGINING:
                case STATE_LOGIN:
                case STATE_SESSIONTIMEOUT:
                        result = CBJSONBusinessUtil.getErrorBusiness("", "");
                        break;
                case STATE_UNLOGIN:
                        try {
                                if (CBFramework.getCurrentNetworkState() > 0) {
                                        // Nothing in this method sets STATE_LOGIN; in this class
                                        // only updateSession does, when the sessionState header is
                                        // 100.
                                        CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_LOGINING;
                                        CBMessageCenter.riseFrameworkEvent(3007); // login started
                                        CBComPackage receivePackage = CBCommunicationHelper.businessRequest(
                                                        CBConstant.URL_LOGIN, businessData);
                                        byte[] business = receivePackage.getDataPackage().getBusiness();
                                        result = NBSJSONObjectInstrumentation.init(new String(business, "UTF-8"));
                                } else {
                                        result = CBJSONBusinessUtil.getErrorBusiness("", "");
                                }
                        } catch (Exception e) {
                                // On failure the state falls back to STATE_UNLOGIN, so the switch
                                // lets a later login try again.
                                CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_UNLOGIN;
                                result = CBJSONBusinessUtil.getErrorBusiness("", "");
                        }
                        break;
                default:
                        result = CBJSONBusinessUtil.getErrorBusiness("", "");
                        break;

                }

                // The event follows the final state, not the result: a call made while already in
                // STATE_LOGIN returns an error business yet raises 3008.
                if (CBSessionManager.INSTANCE.sessionState == CBSessionManager.STATE_LOGIN)
                        CBMessageCenter
                                        .riseFrameworkEvent(3008, result); // login succeeded
                else
                        CBMessageCenter.riseFrameworkEvent(3010, result); // login failed

                return result;
        }

        public static void logout() {
                // Below STATE_LOGIN no request is sent, and 3012, the event LogoutThread raises on
                // success, is raised at once; in STATE_LOGOUTING the call does nothing.
                if (CBSessionManager.INSTANCE.sessionState < CBSessionManager.STATE_LOGIN) {
                        CBMessageCenter.riseFrameworkEvent(3012);
                } else if (CBSessionManager.INSTANCE.sessionState == CBSessionManager.STATE_LOGIN) {
                        CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_LOGOUTING;
                        CBMessageCenter.riseFrameworkEvent(3011); // logout started
                        // The request runs on a LogoutThread, which later sets the state to
                        // STATE_UNLOGIN or back to STATE_LOGIN and raises 3012 or 3013.
                        new LogoutThread().start();
                } else {
                        int currentState = CBSessionManager.INSTANCE.sessionState;
                }
        }

        public static void reset() {
                // logout only starts the thread and returns, so the state is set to
                // STATE_NULLSESSION before the logout request finishes.
                if (CBSessionManager.INSTANCE.sessionState >= CBSessionManager.STATE_LOGIN)
                        CBSessionManager.logout();

                CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_NULLSESSION;
                CBMessageCenter.riseFrameworkEvent(3001); // session reset
        }

        /**
         * Static synchronized, so concurrent calls are serialized on the class; both arguments
         * must be non-null.
         */
        public static synchronized void updateSession(CBHttpRequest request, CBHttpResponse response)
                        throws CBInvalidParameterException {
                if (request == null || response == null)
                        throw new CBInvalidParameterException("MPCC001");

                String _sessionId = response.getSessionId();

                // sessionId is the part before the last colon, or the whole value when there is no
                // colon. sessionKey is the eight characters before the last one of that id. For
                // "ABCDEFGHIJKLMNOP:x", sessionId is "ABCDEFGHIJKLMNOP" and substring(7, 15) gives
                // "HIJKLMNO". Fewer than 9 characters before the colon throws.
                int index = _sessionId.lastIndexOf(":");
                if (index == -1)
                        index = _sessionId.length();

                CBSessionManager.INSTANCE.sessionId = _sessionId.substring(0, index);
                CBSessionManager.INSTANCE.sessionKey = _sessionId.substring(index - 9, index - 1);

                String _sessionState = response.getHeader("sessionState");

                // A header value of 1 maps to STATE_UNLOGIN and 100 to STATE_LOGIN; any other
                // number or unparsable text maps to STATE_SESSIONTIMEOUT. Without the header the
                // state is unchanged.
                if (_sessionState != null) {
                        try {
                                switch (Integer.parseInt(_sessionState)) {
                                case 1:
                                        CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_UNLOGIN;
                                        break;
                                case 100:
                                        CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_LOGIN;
                                        break;
                                default:
                                        CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_SESSIONTIMEOUT;
                                        break;
                                }
                        } catch (Exception e) {
                                CBSessionManager.INSTANCE.sessionState = CBSessionManager.STATE_SESSIONTIMEOUT;
                        }
                }

                _sessionState = response.getHeader("NEEDVA");
                if (_sessionState != null)
                        CBSessionManager.INSTANCE.verificationFlag = _sessionState;

                Header[] headers = response.getAllHeaders();
                // Header names are compared case-sensitively, and only the first Service-Number
                // header is used; without one, both keys keep their values.
                for (Header header : headers) {

                        String name = header.getName();
                        String value = header.getValue();

                        if (name.equals("Service-Number")) {
                                CBSessionManager.INSTANCE.encryptKey = value;
                                CBSessionManager.INSTANCE.decryptKey = value;

                                CBLogger.d("当前数据加密密钥已更新");
                                CBLogger.d("当前数据解密密钥已更新");
                                break;
                        }
                }
        }

        @Override
        public String getClientRandom() {
                return clientRandom;
        }

        @Override
        public int getContextType() {
                // Type 0 makes CBDataPackage use the key store's public key and makes CBComPackage
                // flag packages as going to the server.
                return 0;
        }

        @Override
        public String getServerRandom() {
                // The server random used for 3DES is the Service-Number value, so this returns
                // null until updateSession has seen that header after initialization.
                return encryptKey;
        }

        @Override
        public String getSessionId() {
                return sessionId;
        }

        public void setCBHandshakeDataProvider(CBHandshakeDataProvider provider) {
                handshakeDataProvider = provider;
        }

}
