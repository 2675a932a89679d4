/*
 * Drives ApkDownloadManager against Robolectric's DownloadManager and checks which Umeng and
 * Aiolos events each adtype string produces. Downloads go through SystemDownloadUtil, which stores
 * each key's id under "DOWNLOAD_" plus the key. The helpers read that id to find, finish or
 * inspect the request. Package-added broadcasts and started activities stand in for the install
 * steps that follow.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.times;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.jalnoren.app.App;
import com.jalnoren.managers.ApkDownloadManager;
import com.jalnoren.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

public class DownloadTest extends HostTest {

    private static final String URL = "http://apps.test/game.apk";

    /**
     * Shadows the same system service SystemDownloadUtil enqueues into, so its requests can be
     * looked up by id.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static DownloadManager.Request request(String key) {
        return downloads().getRequest(SpUtil.getLong("DOWNLOAD_" + key, -1));
    }

    /**
     * The status must be SUCCESSFUL before the broadcast, because the receiver checks it and
     * ignores any other status; idle() then delivers the broadcast.
     */
    private static void complete(String key) {
        long id = SpUtil.getLong("DOWNLOAD_" + key, -1);
        shadowOf(downloads().getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        App.get().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
    }

    private static void packageAdded(String packageName) {
        // A "package:" URI like the system's, for the install watch to match on.
        App.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        idle();
    }

    private static Uri installed() {
        // The data of the next started activity, which the tests expect to be the APK being
        // installed.
        return shadowOf(App.get()).getNextStartedActivity().getData();
    }

    @Test
    public void downloadReportsEachStageAndInstallsFromThePublicFolder() {
        ApkDownloadManager.get().download(URL, "com.game", "appKey", "1_0_ad42");
        assertEquals(Uri.parse(URL), shadowOf(request("com.game")).getUri());
        // From the adtype "1_0_ad42", only the last part "ad42" is expected as the event label.
        assertUmeng("D5DF1AE929D342BF75BA5DE593AE1624", "ad42");
        assertTrue(aiolos("D5DF1AE929D342BF75BA5DE593AE1624", "ad42"));

        complete("com.game");
        assertUmeng("CEBB467BBF3665B9C0884C96883893B8", "ad42");
        // Matches the destination SystemDownloadUtil sets: the public Downloads folder, named key
        // plus ".apk".
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.game.apk");
        assertEquals(Uri.fromFile(apk), installed());
        assertUmeng("22862B4BB7CB9A61EA7E4CAFA57E849A", "ad42");

        packageAdded("com.game");
        assertUmeng("1AB17F2743BC86FA7DD09E56A7D1590B", "ad42");
    }

    @Test
    public void installPrivateApkInstallsFromTheAppsOwnFolder() {
        ApkDownloadManager.get().installPrivateApk("com.game", "7");
        assertEquals(Uri.fromFile(new File(App.get().getFilesDir(), "com.game.apk")), installed());
        assertUmeng("066738AB89E76BCFF35ACBAB56E1E058", "7");
        packageAdded("com.other");
        packageAdded("com.game");
        assertUmeng("918B242C6C63C776936B3C5EB149F675", "7");
    }

    @Test
    public void anUnfinishedDownloadOfTheKeyGoesOnAndReportsAgain() {
        ApkDownloadManager.get().download(URL, "com.game", "appKey", "7");
        // While the stored id is RUNNING, the second call must re-attach without enqueueing; the
        // start event is still sent twice.
        shadowOf(request("com.game")).setStatus(DownloadManager.STATUS_RUNNING);
        ApkDownloadManager.get().download(URL, "com.game", "appKey", "7");
        assertEquals(1, downloads().getRequestCount());
        umeng.verify(() -> MobclickAgent.onEvent(any(Context.class), eq("E610E0B2805E88ABA67D874D28D7D7B3"), eq("7")), times(2));
    }

    @Test
    public void aJsonAdtypeSendsTheIconEventsWithTheAiolosPosition() {
        String adtype = "{\"adPos\":\"7\",\"appId\":\"app1\",\"blockInfo\":\"7\",\"position\":\"home\",\"appKey\":\"k\"}";
        ApkDownloadManager.get().download(URL, "com.game", "k", adtype);
        // A JSON adtype sends maps keyed by adPos, and Aiolos gets adPos and position joined by
        // "_", here "7_home".
        assertUmengMap("E610E0B2805E88ABA67D874D28D7D7B3", "7", "app1");
        assertUmengMap("c95192fa815b4fb99d6107ded3dbf451", "7", "home");
        assertTrue(aiolos("1E7AC8DD-0062-7957-463B-E7EAC520977A", "7_home"));
    }

    @Test
    public void slotSixteenTypeEightAndTypeThirtyOneTakeTheirOwnEvents() {
        ApkDownloadManager.get().download(URL, "a", "a", "16_1_ad1");
        assertUmeng("7212A43813D42ADA2C0E5FC24C74A4EF", "ad1");
        ApkDownloadManager.get().download(URL, "b", "b", "16_2_ad2");
        assertUmeng("1027661357BD67EE539DE41B3D95A0B9", "ad2");

        // installPublicApk enqueues nothing; an "8" with a suffix and a bare "8" each take their
        // own event.
        ApkDownloadManager.get().installPublicApk("c", "8_大全");
        assertUmeng("9AFE9AC02CE4C5F06EE80AFDFA8E075A", "8_大全");
        ApkDownloadManager.get().installPublicApk("d", "8");
        assertUmeng("ddd74ab3f4554463a73b1b0a204871d7", "8");

        ApkDownloadManager.get().installPublicApk("e", "31");
        packageAdded("e");
        assertUmeng("UNINSTALL_COMPLETE", "31");
    }

    @Test
    public void noAdtypeAnUnknownTypeOrABadAdtypeSendNothing() {
        ApkDownloadManager.get().download(URL, "a");
        ApkDownloadManager.get().download(URL, "b", "b", "99");
        ApkDownloadManager.get().download(URL, "c", "c", "bad");
        ApkDownloadManager.get().installPublicApk("d", "5_x_ad");
        // Three requests: the three download calls, since installPublicApk adds none; completing
        // "a" must still send nothing.
        assertEquals(3, downloads().getRequestCount());
        complete("a");
        assertNoUmeng();
    }
}
