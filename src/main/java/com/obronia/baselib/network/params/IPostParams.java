/*
 * Parameters for POST requests, exposing separate maps of plain key/value params and named files.
 */
package com.obronia.baselib.network.params;

import java.io.File;
import java.util.Map;

public interface IPostParams extends IParams {
    /**
     * 获取普通的post参数(key,value)
     * @return
     */
    Map<String, Object> postParams();

    /**
     * 获取文件post参数files
     * @return
     */
    Map<String, File> files();
}
