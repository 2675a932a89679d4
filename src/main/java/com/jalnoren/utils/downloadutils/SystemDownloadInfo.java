/*
 * Immutable description of one download together with the listener that hears about it; nothing
 * here starts a download.
 */
package com.jalnoren.utils.downloadutils;

/**
 * One APK to download: its URL, its key (the APK's name in the download folder), the app key and
 * the plain adtype that its events are sent for.
 */
public class SystemDownloadInfo {

    private final String url;
    private final String key;
    private final String appKey;
    private final String adType;
    /**
     * Final and set by both constructors, so every download carries its listener.
     */
    private final SystemDownloadListener listener;

    public SystemDownloadInfo(String url, String key, String appKey, SystemDownloadListener listener) {
        // Sets adType to the empty string, so getAdtype never returns null for an info made this
        // way.
        this(url, key, appKey, "", listener);
    }

    public SystemDownloadInfo(String url, String key, String appKey, String adType, SystemDownloadListener listener) {
        this.url = url;
        this.key = key;
        this.appKey = appKey;
        this.adType = adType;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getAdtype() {
        return adType;
    }

    public SystemDownloadListener getListener() {
        return listener;
    }
}
