/*
 * Holds what InstallUtil needs for one install; only the listener can change after creation.
 */
package com.jalnoren.utils.downloadutils;

/**
 * One APK to install: its file id, which is the package it installs, and the plain adtype that its
 * events are sent for.
 */
public class InstallInfo {

    /**
     * Must equal the installed package name, since InstallUtil matches the package-added broadcast
     * to this id.
     */
    private final String fileId;
    private final String adType;
    private InstallListener installListener;

    public InstallInfo(String fileId, String adType) {
        this.fileId = fileId;
        this.adType = adType;
    }

    public String getFileId() {
        return fileId;
    }

    public String getAdtype() {
        return adType;
    }

    public InstallListener getInstallListener() {
        return installListener;
    }

    /**
     * Must be set before the install starts, because InstallUtil calls the listener directly.
     */
    public void setInstallListener(InstallListener installListener) {
        this.installListener = installListener;
    }
}
