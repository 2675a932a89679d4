/*
 * Callbacks SystemDownloadUtil makes when a download is enqueued, picked up unfinished, or
 * succeeds.
 */
package com.jalnoren.utils.downloadutils;

public interface SystemDownloadListener {

    void startDownload(SystemDownloadInfo downloadInfo);

    void continueDownload(SystemDownloadInfo downloadInfo);

    void downloadComplete(SystemDownloadInfo downloadInfo);
}
