/*
 * Wraps one request or response exchanged between client and server. It holds a direction flag, an
 * error code and message, and one lazily created CBDataPackage that carries the payload. The
 * session context and key store given to the constructor are passed on to that data package, which
 * chooses keys and does the encryption and hashing. This class only frames it in an outer JSON
 * object with the keys pkgFlag, errCode, errMsg, dataPackage and crc. Inbound text goes through
 * parseJSONString or parseJSON, and outbound text through toJSONString.
 */
package com.lanvelix.cbframework.security;

import com.lanvelix.cbframework.common.exception.CBParseException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class CBComPackage define the data exchange object between client and server.
 */
@NBSInstrumented
public class CBComPackage implements Serializable {

        public static final int PACKAGE_FLAG_TO_CLIENT = 0;
        public static final int PACKAGE_FLAG_TO_SERVER = 1;

        private int crc;
        private CBDataPackage dataPackage;
        private int errCode = 0;
        private String errMsg = null;
        private CBKeyStore keyStore = null;

        private CBSessionContext sessionContext = null;

        private int pkgFlag;

        public CBComPackage(CBSessionContext sessionContext, CBKeyStore keyStore) {
                this.sessionContext = sessionContext;
                this.keyStore = keyStore;
                errCode = 0;
                errMsg = "";

                // Context type 1 marks the package as going to the client, and any other type
                // marks it as going to the server; with a null context pkgFlag stays 0, which
                // equals PACKAGE_FLAG_TO_CLIENT.
                if (sessionContext != null)
                        pkgFlag = sessionContext.getContextType() == 1 ? PACKAGE_FLAG_TO_CLIENT
                                        : PACKAGE_FLAG_TO_SERVER;
        }

        public CBDataPackage getDataPackage() {
                if (dataPackage == null)
                        dataPackage = new CBDataPackage(sessionContext, keyStore);
                return dataPackage;
        }

        public void markError(int errCode, String errMsg) {
                this.errCode = errCode;
                this.errMsg = errMsg;
        }

        public void parseJSON(JSONObject jsonPackage) throws CBParseException {
                try {

                        // getJSONObject throws when dataPackage is missing, so every parsed
                        // package must carry one; the exception reaches the caller as a
                        // CBParseException.
                        JSONObject dataPackage = jsonPackage.getJSONObject("dataPackage");

                        // optInt yields 0 for an absent key, so a missing pkgFlag or errCode reads
                        // as PACKAGE_FLAG_TO_CLIENT and error code 0; errMsg keeps its earlier
                        // value unless the key is present.
                        pkgFlag = jsonPackage.optInt("pkgFlag");
                        errCode = jsonPackage.optInt("errCode");
                        if (jsonPackage.has("errMsg"))
                                errMsg = jsonPackage.getString("errMsg");

                        // The data package is parsed only when none exists yet; if getDataPackage
                        // was called earlier, that object is kept and the received dataPackage
                        // JSON is not read.
                        if (this.dataPackage == null) {
                                this.dataPackage = new CBDataPackage(sessionContext, keyStore);
                                this.dataPackage.parseJSON(dataPackage);
                        }

                } catch (Exception e) {
                        throw new CBParseException(e, "");
                }
        }

        public void parseJSONString(String jsonStr) throws CBParseException {
                try {
                        this.parseJSON(NBSJSONObjectInstrumentation.init(jsonStr));
                } catch (Exception e) {
                        throw new CBParseException(e, "");
                }
        }

        public void setPkgFlag(int pkgFlag) {
                this.pkgFlag = pkgFlag;
        }

        public String toJSONString() {
                JSONObject jo = new JSONObject();
                try {
                        jo.put("pkgFlag", pkgFlag);
                        jo.put("errCode", errCode);
                        jo.put("errMsg", errMsg);
                        // A package whose data package was never created is written without a
                        // dataPackage key.
                        if (dataPackage != null)
                                jo.put("dataPackage", dataPackage.toJSONObject());
                        jo.put("crc", crc);
                } catch (JSONException e) {
                        e.printStackTrace();
                }
                return NBSJSONObjectInstrumentation.toString(jo);
        }
}
