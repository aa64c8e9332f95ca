/*
 * Holds the same kind of encrypted JSON store as the private variant, but saves it as a Base64
 * string in the system settings table under a fixed key name instead of in a file. The constructor
 * reads that setting, Base64-decodes it, decrypts it and parses it as JSON. Commit runs the same
 * chain in reverse and writes the result back under the same key.
 */
package com.lanvelix.cbframework.storage;

import com.lanvelix.cbframework.CBFramework;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CBSystemStorage extends CBSecurityStorage {
    private static final String settingsKey;

    static {
        // The Random has a constant seed, so it produces the same 16 bytes on every run, and the
        // setting name is always the same.
        byte[] keyArray = new byte[16];
        new Random(1122334455L).nextBytes(keyArray);

        String key = null;

        try {
            key = com.lanvelix.cbframework.common.util.CBConverter.bytesToBase64(keyArray);
        } catch (com.lanvelix.cbframework.common.exception.CBInvalidParameterException e) {
        }

        // If the Base64 conversion throws, settingsKey stays null.
        settingsKey = key;
    }

    public CBSystemStorage() {
        String dataString = null;
        byte[] dataArray;

        try {
            dataArray = this.decrypt(com.lanvelix.cbframework.common.util.CBConverter.base64ToBytes(android.provider.Settings.System.getString(CBFramework.getApplication().getContentResolver(), settingsKey)));
            if (dataArray != null) {
                dataString = new String(dataArray);
            }
        } catch (Exception ex) {
        }

        // Decryption and parsing are guarded separately, and any failure in either leaves data
        // null, so the store starts empty.
        if (dataString != null) {
            try {
                this.data = new JSONObject(dataString);
            } catch (JSONException e) {
            }
        }

        if (this.data == null) {
            this.data = new JSONObject();
        }
    }

    @Override
    public boolean commit() {
        String dataString = NBSJSONObjectInstrumentation.toString(this.data);
        byte[] encrypted = this.encrypt(dataString.getBytes());

        if (encrypted != null) {
            try {
                android.provider.Settings.System.putString(CBFramework.getApplication().getContentResolver(), settingsKey, com.lanvelix.cbframework.common.util.CBConverter.bytesToBase64(encrypted));
                return true;
            } catch (Exception ex) {
            }
        }

        // False when encryption yields null or the settings write throws.
        return false;
    }
}
