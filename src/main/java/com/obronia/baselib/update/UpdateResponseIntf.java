/*
 * Result of an update check. It is Serializable so it can travel to the dialog as an intent extra,
 * and its MD5 both names and verifies the downloaded file.
 */
package com.obronia.baselib.update;

import java.io.Serializable;

public interface UpdateResponseIntf extends Serializable{

    public String getVersion();
    public String getUpdateLog();
    public String getFileUrl();
    public String getFileSize();
    public String getFileMd5();
    public boolean isHasUpdate();
}
