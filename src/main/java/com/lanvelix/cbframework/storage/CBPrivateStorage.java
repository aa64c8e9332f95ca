/*
 * Keeps the inherited data JSON object in an encrypted file under the app's files directory. The
 * constructor reads, decrypts and parses that file, and commit serializes, encrypts and overwrites
 * it.
 */
package com.lanvelix.cbframework.storage;

import com.lanvelix.cbframework.CBFramework;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class CBPrivateStorage extends CBSecurityStorage {
	private static final String storagePath = CBFramework.getApplication().getFilesDir() + "/private.storage";

	public CBPrivateStorage() {
		byte[] dataArray = null;

		try {
			dataArray = this.decrypt(com.lanvelix.cbframework.common.util.CBFileOperator.getFileContent(storagePath));
			if (dataArray != null) {
				String dataString = new String(dataArray);
				this.data = new JSONObject(dataString);
			}
		} catch (Exception ex) {
		}

		// A null decrypt result or any exception leaves data null, so the store starts as an empty
		// object instead of failing.
		if (this.data == null) {
			this.data = new JSONObject();
		}
	}

	@Override
    public boolean commit() {
		try {
			String dataString = NBSJSONObjectInstrumentation.toString(this.data);
			byte[] encrypted = this.encrypt(dataString.getBytes());

			if (encrypted != null) {
				com.lanvelix.cbframework.common.util.CBFileOperator.saveToFileByBytes(storagePath, encrypted);
				return true;
			}
		} catch (Exception ex) {
		}

		// Reached when encryption yields null or the write throws; the in-memory data is kept
		// either way.
		return false;
	}
}
