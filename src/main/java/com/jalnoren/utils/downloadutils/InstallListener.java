/*
 * InstallUtil calls it when the installer opens and again when the package is added.
 */
package com.jalnoren.utils.downloadutils;

public interface InstallListener {

    void startInstall(InstallInfo installInfo);

    void installComplete(InstallInfo installInfo);
}
