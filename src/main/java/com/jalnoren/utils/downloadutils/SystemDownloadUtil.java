/*
 * Runs APK downloads through the platform DownloadManager, keyed by a caller-given key. download()
 * stores each key's download id in SpUtil under "DOWNLOAD_" plus the key. A later call for the
 * same key then re-attaches to a download still pending, running or paused instead of enqueuing
 * another. The in-memory map links ids to their info for one completion receiver, registered on
 * the first download, which reports only successful downloads it knows of.
 */
package com.jalnoren.utils.downloadutils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads APKs with the system's DownloadManager into the public download folder, as KEY.apk.
 */
public class SystemDownloadUtil {

    /**
     * Shared by download() and the receiver; an entry leaves the map only when its download
     * succeeds.
     */
    private final Map<Long, SystemDownloadInfo> downloads = new HashMap<>();
    private boolean receiverRegistered;

    private SystemDownloadUtil() {
    }

    public static SystemDownloadUtil get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final SystemDownloadUtil INSTANCE = new SystemDownloadUtil();
    }

    private DownloadManager manager() {
        return (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Starts the download, or goes on with the key's download when one is under way.
     */
    public void download(SystemDownloadInfo info) {
        // Done first so the receiver exists before any id is enqueued; the flag keeps it to one
        // registration.
        registerReceiver();
        long id = SpUtil.getLong("DOWNLOAD_" + info.getKey(), -1);
        // -1 is the default for a key with no stored id. A stored id whose status is successful,
        // failed or missing (0) falls through, and a new download is enqueued.
        if (id != -1 && isUnfinished(id)) {
            // Replaces any info already kept for this id, so completion goes to the latest
            // caller's listener.
            downloads.put(id, info);
            info.getListener().continueDownload(info);
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getUrl()));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, info.getKey() + ".apk");
        id = manager().enqueue(request);
        // Overwrites the key's earlier id, so only the newest download can be re-attached next
        // time.
        SpUtil.putLong("DOWNLOAD_" + info.getKey(), id);
        downloads.put(id, info);
        info.getListener().startDownload(info);
    }

    private int status(long id) {
        try (Cursor cursor = manager().query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }
        // 0 matches no DownloadManager status constant, so an id the manager no longer knows
        // counts as neither unfinished nor successful.
        return 0;
    }

    private boolean isUnfinished(long id) {
        int status = status(id);
        return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PAUSED;
    }

    private void registerReceiver() {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        App.get().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast comes for every download in the system; ids not in the map,
                // including the -1 default, are ignored.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                SystemDownloadInfo info = downloads.get(id);
                if (info != null && status(id) == DownloadManager.STATUS_SUCCESSFUL) {
                    downloads.remove(id);
                    SpUtil.remove("DOWNLOAD_" + info.getKey());
                    info.getListener().downloadComplete(info);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
