/*
 * Provides a single shared instance that holds the parsed resource manifest and two status codes,
 * one for the resource check and one for the manifest update. unpackResource extracts the bundled
 * data.zip when its hash changes, and initialization then loads resource.json, falling back to a
 * backup copy. checkResource uses the manifest's FILELIST to verify each release file and
 * downloads any that fail. updateResourceManifest syncs the manifest and, after comparing
 * versions, either backs up or restores the release directory. Both check methods publish their
 * final state as a framework event, and checkResource needs a loaded manifest, since a null one
 * ends in the failure state.
 */
package com.lanvelix.cbframework.templatemanager;

import android.content.SharedPreferences;

import com.lanvelix.cbframework.CBConstant;
import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.exception.CBInitializationException;
import com.lanvelix.cbframework.common.menu.CBMenuConst;
import com.lanvelix.cbframework.common.util.CBXMLFile;
import com.lanvelix.cbframework.security.CBClientKeyStore;
import com.lanvelix.cbframework.security.CBSessionManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public enum CBResourceManager implements CBMenuConst {
    INSTANCE;

    private CBResourceFile resourceFile;

    private JSONObject manifest;
    /**
     * Both states use -2 while a run is in progress, 0 on success and 1 on failure; before any run
     * they are 0.
     */
    private int resourceCheckState;
    private int manifestUpdateState;

    /**
     * 初始化资源包验证
     */
    public static void initialization() throws CBInitializationException {
        boolean inited = false;

        File resource = new File(CBConstant.PATH_RELEASE + "resource.json");
        File backupResource = new File(CBConstant.PATH_RELEASE + CBClientKeyStore.makeHashString(resource.getAbsolutePath(), "resource.json".getBytes()));

        // Makes three attempts: i=0 loads the live file, i=1 first restores it from the backup
        // copy (skipping to the next attempt if that copy throws), and i=2 simply loads again. The
        // backup's file name comes from makeHashString applied to the resource path.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 1:
                    try {
                        com.lanvelix.cbframework.common.util.CBFileOperator.copyFile(backupResource, resource);
                    } catch (IOException e) {
                        continue;
                    }
                    break;
            }

            inited = INSTANCE.loadManifest();
            if (inited) {
                // After a successful load the backup is refreshed from the live file; at i=1 the
                // live file was just copied from the backup, so the copy is skipped.
                if (i != 1) {
                    try {
                        com.lanvelix.cbframework.common.util.CBFileOperator.copyFile(resource, backupResource);
                    } catch (IOException e) {
                        com.lanvelix.cbframework.log.CBLogger.d("备份配置文件失败: " + e.getMessage());
                    }

                }

                return;
            }
        }

        // All three attempts failed to give a manifest that both passes its check and parses.
        throw new CBInitializationException(INSTANCE.getClass().getName() + "初始化失败!");
    }

    private boolean loadManifest() {
        // The file must pass its CBResourceFile check before it is parsed; a failed check or a
        // JSONException returns false and leaves manifest unchanged.
        resourceFile = new CBResourceFile(CBConstant.PATH_RELEASE + "resource.json");
        if (resourceFile.isPass()) {
            try {
                manifest = new com.lanvelix.cbframework.common.util.CBJSONFile(CBConstant.PATH_RELEASE + "resource.json");
                return true;
            } catch (JSONException e) {
                com.lanvelix.cbframework.log.CBLogger.t(e);
            }
        }

        return false;
    }

    public static void checkResource() {
        try {
            INSTANCE.resourceCheckState = -2;
            // FILELIST holds parallel arrays: KEY[i] is a path relative to the release directory
            // and VALUE[i] is its expected hash.
            JSONObject fileList = INSTANCE.manifest.getJSONObject("FILELIST");
            JSONArray keys = fileList.getJSONArray("KEY");
            JSONArray values = fileList.getJSONArray("VALUE");

            for (int i = 0; i < keys.length(); i++) {
                InputStream fis = null;

                try {
                    CBResourceFile file = new CBResourceFile(CBConstant.PATH_RELEASE + keys.getString(i));
                    file.getVersionCode();
                    // A file is accepted only when it passes its own check and its hash equals the
                    // manifest value; any other file is downloaded again and the loop goes on.
                    if (file.isPass() && values.getString(i).equals(file.getHash())) {
                        com.lanvelix.cbframework.log.CBLogger.d("O 验证已通过->" + keys.getString(i));
                    } else {
                        com.lanvelix.cbframework.log.CBLogger.d("X 验证未通过->" + keys.getString(i));
                        com.lanvelix.cbframework.communication.CBCommunicationHelper.fileDownload(keys.getString(i), null);
                    }
                } catch (Exception ex) {
                    com.lanvelix.cbframework.log.CBLogger.t(ex);
                    // An error on any single file, a failed download included, stops the whole
                    // loop, and the outer catch turns it into state 1.
                    throw new com.lanvelix.cbframework.common.exception.CBException("文件验证失败");
                } finally {
                    com.lanvelix.cbframework.common.util.CBStreamOperator.close(fis);
                }
            }

            INSTANCE.resourceCheckState = 0;
        } catch (Exception ex) {
            INSTANCE.resourceCheckState = 1;
        }

        // Listeners always receive the final state, whether the check passed or failed.
        com.lanvelix.cbframework.messagecenter.CBMessageCenter.riseFrameworkEvent(1004, INSTANCE.resourceCheckState);
    }

    public static int getResourceCheckState() {
        return INSTANCE.resourceCheckState;
    }

    public static int getResourceManifestUpdateState() {
        return INSTANCE.manifestUpdateState;
    }

    public static void unpackResource() throws CBInitializationException {
        InputStream defaultDataZip = null;
        String dataZipHashString = null;

        try {
            String path = "file:///android_asset/data.zip";
            defaultDataZip = com.lanvelix.cbframework.common.util.CBFileOperator.getFileStream(path);
            // The hash of the bundled archive is compared below with the one stored after the last
            // extraction, so unchanged assets are not unpacked again.
            dataZipHashString = com.lanvelix.cbframework.common.util.CBConverter.bytesToHex(com.lanvelix.cbframework.common.util.CBHash.getHashByInputStream(1, defaultDataZip));
        } catch (com.lanvelix.cbframework.common.exception.CBException e) {
            throw new CBInitializationException("MPTM006");
        } finally {
            com.lanvelix.cbframework.common.util.CBStreamOperator.close(defaultDataZip);
        }

        SharedPreferences prefs = CBFramework.getApplication().getSharedPreferences("misc", 0);

        // The app version name and code are recorded on every call, whether or not extraction
        // happens.
        prefs.edit().putString("client_version", com.lanvelix.cbframework.common.util.CBAppUtil.getAppVersionName()).commit();
        prefs.edit().putInt("client_versioncode", com.lanvelix.cbframework.common.util.CBAppUtil.getAppVersionCode()).commit();

        String localDataZiphashString = prefs.getString("hash_datazip", "");

        // Extraction runs whenever the stored hash differs from the asset's, for example after an
        // app update ships a different data.zip.
        if (!localDataZiphashString.equals(dataZipHashString)) {
            try {
                com.lanvelix.cbframework.common.util.CBFileOperator.unZip("file:///android_asset/data.zip", CBConstant.PATH_RELEASE);

                /**
                 * 默认配置文件中添加签名
                 */
                signAndStoreXml(CBConstant.PATH_RELEASE + "menu.xml", "menu.xml");
                signAndStoreXml(CBConstant.PATH_RELEASE + "business.xml", "business.xml");

                // The hash is saved only after unzipping and signing finish without exception, so
                // an interrupted run repeats the extraction next time.
                prefs.edit().putString("hash_datazip", dataZipHashString).commit();
            } catch (com.lanvelix.cbframework.common.exception.CBException e) {
                throw new CBInitializationException(e, "MPTM007");
            }
        }
    }

    public static void updateResourceManifest() {
        String localHash = null;

        try {
            INSTANCE.manifestUpdateState = -2;

            if (INSTANCE.manifest != null) {
                // The version held before syncing serves as the baseline for the comparison below.
                localHash = INSTANCE.manifest.getString("VERSION");
            }

            // Sync runs only when the network state is above 0 and the handshake state is 0;
            // otherwise the state becomes 1, but the local file is still reloaded below.
            if (CBFramework.getCurrentNetworkState() > 0 && CBSessionManager.getHandshakeState() == 0) {
                try {
                    com.lanvelix.cbframework.communication.CBCommunicationHelper.fileSync("resource.json");
                    INSTANCE.manifestUpdateState = 0;
                } catch (Exception ex) {
                    INSTANCE.manifestUpdateState = 1;
                }
            } else {
                INSTANCE.manifestUpdateState = 1;
            }

            byte[] result = CBFramework.getFileContent("resource.json");

            // The manifest is re-read from the file whether the sync succeeded or not.
            INSTANCE.manifest = NBSJSONObjectInstrumentation.init(new String(result));

            if (localHash == null) {
                // With no earlier manifest the baseline equals the new version, so compare is 0
                // and neither directory is touched.
                localHash = INSTANCE.manifest.getString("VERSION");
            }

            int compare = com.lanvelix.cbframework.common.util.CBVersionCodeUtil.compareVersionCode(INSTANCE.manifest.getString("VERSION"), localHash);

            if (compare != 0) {
                boolean isNew = compare > 0;

                if (isNew) {
                    // The version went up, so the old backup is deleted and replaced by a copy of
                    // the release directory; copy errors are ignored.
                    com.lanvelix.cbframework.common.util.CBFileOperator.deleteFile(CBConstant.PATH_BACKUP);
                    try {
                        com.lanvelix.cbframework.common.util.CBFileOperator.copyDirectiory(CBConstant.PATH_RELEASE, CBConstant.PATH_BACKUP, false);
                    } catch (Exception ex) {
                    }
                } else if (compare < 0) {
                    // The version went down, so the release directory is replaced by the backup,
                    // but only when a backup exists.
                    File backup = new File(CBConstant.PATH_BACKUP);

                    if (backup.exists()) {
                        com.lanvelix.cbframework.common.util.CBFileOperator.deleteFile(CBConstant.PATH_RELEASE);
                        try {
                            com.lanvelix.cbframework.common.util.CBFileOperator.copyDirectiory(CBConstant.PATH_BACKUP, CBConstant.PATH_RELEASE, false);
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        } catch (Exception ex) {
            INSTANCE.manifestUpdateState = 1;
        }

        com.lanvelix.cbframework.messagecenter.CBMessageCenter.riseFrameworkEvent(1005, INSTANCE.manifestUpdateState);
    }

    private static void signAndStoreXml(String xmlFileName, String xmlFileNameKey) {
        // Only a file that passes its check is signed: it is rewritten with a DOM hash keyed by
        // the key store's encrypt key for that file name, and a failing file is left as it was
        // extracted.
        CBResourceFile menuXmlFile = new CBResourceFile(xmlFileName);
        if (menuXmlFile.isPass()) {
            CBXMLFile cbXmlFile = new CBXMLFile(xmlFileName, false);
            cbXmlFile.setDomHashKey(CBClientKeyStore.INSTANCE.getEncryptKey(xmlFileNameKey));
            cbXmlFile.store();
        }
    }
}
