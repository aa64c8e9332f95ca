// Stand-in for the NetworkBench APM agent's JSONArray wrapper: it does the work it wraps.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
