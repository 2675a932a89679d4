/*
 * Tests the startup side of the ad managers: which ad system JalnorenAdManager starts, and when
 * StartupManager treats a startup ad as ready and what it reports. A startup ad counts as ready
 * only when three things hold together: the third_startup_open switch is on, the stored startup
 * type belongs to an installed plugin, and that plugin has loaded an ad. Results are read back
 * from the stub plugins' fields, SpUtil storage, the activity's views and the recorded analytics
 * events.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.managers.JalnorenAdManager;
import com.jalnoren.managers.StartupManager;
import com.jalnoren.plugin.ads.GdtNativePlugin;
import com.jalnoren.plugin.ads.GoogleAdPlugin;
import com.jalnoren.plugin.ads.JalnorenAdPlugin;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;

public class StartupTest extends HostTest {

    @Test
    public void startUpStartsOnlyTheBuildsAdSystem() {
        JalnorenAdManager.get().startUp();
        assertTrue(this.<JalnorenAdPlugin>plugin("JalnorenAd").started);
        assertFalse(this.<GoogleAdPlugin>plugin("GoogleAd").started);

        App.get().METADATA.putBoolean("INTERNATIONAL", true);
        // The flag is still true from the first startUp, so it is cleared here; otherwise the
        // assertFalse below would fail on that leftover value instead of testing the second call.
        this.<JalnorenAdPlugin>plugin("JalnorenAd").started = false;
        JalnorenAdManager.get().startUp();
        assertTrue(this.<GoogleAdPlugin>plugin("GoogleAd").started);
        assertFalse(this.<JalnorenAdPlugin>plugin("JalnorenAd").started);
    }

    @Test
    public void startupAdIsReadyOnceGdtNativeHoldsOneAndShows() {
        SpUtil.putString("third_startup_open", "1");
        // No type stored: the build's default "13".
        assertFalse(StartupManager.get().isAdReady());
        this.<GdtNativePlugin>plugin("GdtNative").onAdLoaded();
        assertTrue(StartupManager.get().isAdReady());

        StartupManager.showOpenScreen();
        // Activity.addContentView appends to the android.R.id.content frame, so the startup ad's
        // view is its last child, and GdtNativePlugin labels that view with its own name.
        ViewGroup content = main.findViewById(android.R.id.content);
        assertEquals("GdtNative", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText());
        assertUmeng("1374BD8FA92B13386F73D39DF83D4E50", "GdtNative");
        assertTrue(aiolos("1374BD8FA92B13386F73D39DF83D4E50", "GdtNative"));
    }

    @Test
    public void startupAdIsNotReadyWhenSwitchedOffOfAnotherTypeOrWithoutThePlugin() throws Exception {
        // The plugin has loaded an ad, yet nothing is ready, because third_startup_open has not
        // been stored yet.
        this.<GdtNativePlugin>plugin("GdtNative").onAdLoaded();
        assertFalse(StartupManager.get().isAdReady());
        SpUtil.putString("third_startup_open", "1");
        // Type "4" is not GdtNative's type, so GdtNative's loaded ad does not make the startup ad
        // ready.
        SpUtil.putString("third_startup_state", "4");
        assertFalse(StartupManager.get().isAdReady());
        SpUtil.putString("third_startup_state", "13");
        assertTrue(StartupManager.get().isAdReady());
        removePlugin("GdtNative");
        assertFalse(StartupManager.get().isAdReady());
    }

    @Test
    public void startupRequestKeepsTheFirstTitleAndReachesBothAnalytics() {
        StartupManager.get().sendUM4StartupRequest("GdtNative");
        // Only the first request's name is kept under SDK_STARTUP_STR, but every request is still
        // reported to both analytics services, as the Baidu checks show.
        StartupManager.get().sendUM4StartupRequest("Baidu");
        assertEquals("GdtNative", SpUtil.getString("SDK_STARTUP_STR", ""));
        assertUmeng("BAF5DC3512EEC5E31230E09EAD0D6EDC", "Baidu");
        assertTrue(aiolos("BAF5DC3512EEC5E31230E09EAD0D6EDC", "Baidu"));

        StartupManager.get().sendUM4StartupRequestFail("GdtNative", "timeout");
        assertUmengMap("9B07EEC1A9D78734F633DEE5675C8081", "GdtNative", "timeout");
    }
}
