/*
 * Background thread that uploads the last stored bug report, stamped with the current time, to the
 * bug report URL. On a success reply it records the report time and a reported flag in
 * CBBugReporter's preferences. It then clears CBBugReporter.INSTANCE.reporting so a later report
 * can start.
 */
package com.lanvelix.cbframework.bugreporter;

import com.lanvelix.cbframework.CBConstant;
import com.lanvelix.cbframework.common.util.CBJSONBusinessUtil;
import com.lanvelix.cbframework.communication.CBCommunicationHelper;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.security.CBComPackage;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
class BugReportThread extends Thread {
    @Override
    public void run() {
        try {
            JSONObject businessJSON = new JSONObject();
            businessJSON.put("REPORTTIME", CBBugReporter.dateFormat.format(System.currentTimeMillis()));
            businessJSON.put("BUGREPORT", CBBugReporter.getLastBugReport());
            CBComPackage cbcp = CBCommunicationHelper.businessRequest(CBConstant.URL_BUGREPORT, businessJSON);

            // businessRequest returns null on failure, which throws here and jumps to the catch.
            JSONObject bs = NBSJSONObjectInstrumentation.init(new String(cbcp.getDataPackage().getBusiness()));
            if (bs != null && CBJSONBusinessUtil.isSuccess(bs)) {
                // Both values are written together with commit, and only after the server's
                // business reply parses and reports success.
                CBBugReporter.INSTANCE.preferences.edit().putString("REPORTTIME", CBBugReporter.dateFormat.format(System.currentTimeMillis())).putBoolean("ISREPORTED", true).commit();
            }
            // Any exception above skips this line, so reporting keeps its current value in that
            // case.
            CBBugReporter.INSTANCE.reporting = false;
        } catch (Exception e) {
            CBLogger.t(e);
        }
    }
}
