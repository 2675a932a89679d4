/*
 * Opens the system installer for FILEID.apk, from the public downloads or from the app's files,
 * and remembers the install under its file id. A package-added receiver, registered once on first
 * use, matches the added package name to that id, removes the entry and tells its listener.
 * Packages added for other reasons find no entry and are ignored.
 */
package com.jalnoren.utils.downloadutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.jalnoren.app.App;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands an APK to the system installer; the install is complete when the system reports its
 * package added.
 */
public class InstallUtil {

    /**
     * Pending installs by file id; a second install with the same id replaces the first entry, so
     * only the later listener hears of completion.
     */
    private final Map<String, InstallInfo> installs = new HashMap<>();
    private boolean receiverRegistered;

    private InstallUtil() {
    }

    public static InstallUtil get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final InstallUtil INSTANCE = new InstallUtil();
    }

    /**
     * Installs FILEID.apk from the public download folder.
     */
    public void installPublicDirApk(InstallInfo info) {
        install(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), info.getFileId() + ".apk"), info);
    }

    /**
     * Installs FILEID.apk from the app's own files.
     */
    public void installPrivateDirApk(InstallInfo info) {
        install(new File(App.get().getFilesDir(), info.getFileId() + ".apk"), info);
    }

    private void install(File apk, InstallInfo info) {
        // Registered before the installer opens, so an install that finishes quickly is not
        // missed.
        registerReceiver();
        installs.put(info.getFileId(), info);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        // startInstall comes after the installer is asked to open; completion arrives later,
        // through the receiver.
        info.getInstallListener().startInstall(info);
    }

    private void registerReceiver() {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        App.get().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast's data reads package:P, and its scheme-specific part P is the
                // package name.
                InstallInfo info = installs.remove(intent.getData().getSchemeSpecificPart());
                if (info != null) {
                    info.getInstallListener().installComplete(info);
                }
            }
        }, filter);
    }
}
