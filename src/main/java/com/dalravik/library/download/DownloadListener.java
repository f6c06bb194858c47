/*
 * Callbacks a download uses to report its finished file, progress, or error.
 */
package com.dalravik.library.download;

import java.io.File;

public interface DownloadListener {
    void onFinish(File file);   //下载成功

    void onProgress(int progress, long currentLength, long totalLength);  //下载进度

    void onFailed(String error);   //下载异常信息
}
