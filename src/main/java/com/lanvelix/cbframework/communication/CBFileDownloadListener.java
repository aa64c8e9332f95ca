/*
 * Callback invoked when a file download finishes.
 */
package com.lanvelix.cbframework.communication;

/**
 * 文件下载完成的回调。
 */
public interface CBFileDownloadListener {

    void onFinish();
}
