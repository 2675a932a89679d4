/*
 * Drives SystemPao's quit dialogs on the launched Main. Tests check the texts, the sizes and which
 * buttons dismiss, open the link or exit. Exiting must send exactly one GameBridge event, finish
 * Main and kill the process. A repeat guard in SystemPao stops a second dialog while lastTime is
 * set, so tests that show more than one dialog reset it between calls through HostTest.reset.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.SystemPao;
import com.jalnoren.utils.SpUtil;
import com.sinyee.jalnoren.GameBridge;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class QuitTest extends HostTest {

    @Before
    public void tapSound() {
        // Gives every media source a 200 ms length with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    private static AlertDialog quitDialog() {
        SystemPao.showDialogQuitConfirm();
        // The newest AlertDialog, which assumes showDialogQuitConfirm shows its dialog at once.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Dialog customDialog(String imagePath) {
        // "3_quit" is expected as the Umeng label and "quit_ad" as the Aiolos label of this
        // dialog's events.
        SystemPao.showCustomDialogQuitConfirm(imagePath, "http://apps.test/game", "quit_ad", "Game", "3_quit", 1, 7);
        return ShadowDialog.getLatestDialog();
    }

    private void assertExited() {
        // Exactly one bridge event, so exiting twice or sending more would fail.
        assertEquals("[exitGame]", GameBridge.EVENTS.toString());
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void yesOnTheDefaultDialogSendsTheGameTimeClearsTheKeysAndExits() throws Exception {
        // Without this plugin the plain system dialog shows; with it, the dialog is titled by the
        // plugin, as the Wi-Fi test shows.
        removePlugin("JalnorenAd");
        // Started 5000 ms ago, so the reported game time label must be at least 5 seconds; the
        // three keys must then read the -1 default, meaning removed.
        SpUtil.putLong("START_TIME", System.currentTimeMillis() - 5000);
        SpUtil.putLong("GAME_TIME", 100);
        AlertDialog dialog = quitDialog();
        assertEquals("确定要退出吗？", shadowOf(dialog).getMessage());
        assertEquals("是", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        umeng.verify(() -> MobclickAgent.onEvent(any(Context.class), eq("GAME_TIME"), argThat((String seconds) -> Long.parseLong(seconds) >= 5)));
        assertEquals(-1, SpUtil.getLong("START_TIME", -1));
        assertEquals(-1, SpUtil.getLong("END_TIME", -1));
        assertEquals(-1, SpUtil.getLong("GAME_TIME", -1));
        assertExited();
    }

    @Test
    public void noClosesTheDialogAndAnEngineOfUnityIsNotTold() throws Exception {
        removePlugin("JalnorenAd");
        AlertDialog dialog = quitDialog();
        assertEquals("否", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        App.get().u3d = true;
        SystemPao.showDefaultDialog();
        // lastTime is still set from the first dialog, so no new dialog appears.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        reset(SystemPao.class, "lastTime");
        SystemPao.showDefaultDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With u3d set, yes still finishes Main but sends no bridge event.
        assertTrue(GameBridge.EVENTS.isEmpty());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theInHouseShutdownAdShowsOnlyOnWifiWithItsSwitchOn() throws Exception {
        SpUtil.putString("media_shutdown_open", "1");
        // Switch on but no Wi-Fi, then Wi-Fi with the switch off: both keep the plain dialog; only
        // both together give the plugin's dialog.
        assertEquals("确定要退出吗？", shadowOf(quitDialog()).getMessage());
        reset(SystemPao.class, "lastTime");
        network(ConnectivityManager.TYPE_WIFI);
        SpUtil.putString("media_shutdown_open", "0");
        assertEquals("确定要退出吗？", shadowOf(quitDialog()).getMessage());
        reset(SystemPao.class, "lastTime");
        SpUtil.putString("media_shutdown_open", "1");
        assertEquals("JalnorenAd", shadowOf(quitDialog()).getTitle());
    }

    @Test
    public void theLocalAdDialogShowsItsImageAndGuideAndOpensTheLinkOnWifi() throws Exception {
        App.get().isScreenVertical = false;
        network(ConnectivityManager.TYPE_WIFI);
        File image = new File(App.get().getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // One byte is written so the file exists; the test expects a drawable to be set from
            // it.
            out.write(new byte[]{1});
        }
        Dialog dialog = customDialog(image.getPath());
        assertEquals("试试这款新游戏吧", ((TextView) dialog.findViewById(R.id.bb_custom_dialog_exit_textview_title)).getText());
        assertEquals("退出", ((Button) dialog.findViewById(R.id.bb_custom_dialog_exit_btn_exit)).getText());
        assertEquals("继续玩", ((Button) dialog.findViewById(R.id.bb_custom_dialog_exit_btn_cancel)).getText());
        ImageView adImage = dialog.findViewById(R.id.bb_custom_dialog_exit_image_button);
        assertNotNull(adImage.getDrawable());
        float density = App.get().getResources().getDisplayMetrics().density;
        // 400 dp rounded to pixels in landscape, e.g. density 2 gives (int)(800.5) = 800; portrait
        // below expects 320 dp.
        assertEquals((int) (400 * density + 0.5f), adImage.getLayoutParams().width);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_guide_fingers).getVisibility());
        assertUmeng("1ec6579cd39048719bab649e3dfd2e93", "3_quit");
        assertTrue(aiolos("A817D6AF-E01B-F37E-6CD5-462CC746AC2A", "quit_ad"));

        adImage.performClick();
        assertUmeng("a987a02a4d1f484d822ce6ddd59b39f9", "3_quit");
        assertTrue(aiolos("AF4B3591-FEDA-6467-85DB-53DA7A0AC756", "quit_ad"));
        // Clicking the image on Wi-Fi must start an activity for the link and close the dialog.
        Intent link = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("http://apps.test/game", link.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theLocalAdDialogFromAssetsInPortraitStaysOpenOffWifiAndExitsOrCloses() {
        App.get().isScreenVertical = true;
        // A path the test name places in the assets, not a file.
        Dialog dialog = customDialog("res/quit_ad.png");
        ImageView adImage = dialog.findViewById(R.id.bb_custom_dialog_exit_image_button);
        assertNotNull(adImage.getDrawable());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_guide_fingers).getVisibility());
        float density = App.get().getResources().getDisplayMetrics().density;
        assertEquals((int) (320 * density + 0.5f), adImage.getLayoutParams().width);

        adImage.performClick();
        // Off Wi-Fi the click only toasts; the dialog stays open and no activity starts.
        assertEquals("保护流量安全禁止下载：您当前在非wifi状态下", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(App.get()).getNextStartedActivity());
        dialog.findViewById(R.id.bb_custom_dialog_exit_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // The guard returns before using these empty arguments, so the same dialog is still the
        // latest one.
        SystemPao.showCustomDialogQuitConfirm("res/quit_ad.png", "", "", "", "", 1, 7);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.findViewById(R.id.bb_custom_dialog_exit_btn_exit).performClick();
        assertExited();
    }
}
