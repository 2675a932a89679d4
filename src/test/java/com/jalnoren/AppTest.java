/*
 * Checks the app state HostTest leaves after launching Main: each listed plugin is registered and
 * "Rest" is not, the default startup and banner states and the INTERNATIONAL flag hold the
 * expected values, and Main is both current and main activity. Starting another activity must make
 * it current and Main the last one, while mainActivity stays Main.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.managers.PluginManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppTest extends HostTest {

    @Test
    public void startCreatesPluginsReadsMetaDataAndTracksActivities() {
        App app = App.get();
        for (String name : new String[]{"Sound", "Timer", "JalnorenAd", "GoogleAd", "Pay", "CustomBanner",
                "BaiduMobAds", "QihooAd", "Gdt", "Skydex", "GdtNative", "OppoAd", "OppoNativeBanner"}) {
            assertTrue(name, PluginManager.get().checkPluginIsExist(name));
        }
        assertFalse(PluginManager.get().checkPluginIsExist("Rest"));
        assertEquals("13", app.mDefaultStartupState);
        assertEquals("2", app.mDefaultBannerState);
        assertFalse(app.METADATA.getBoolean("INTERNATIONAL"));
        assertSame(main, app.getCurrentAct());
        assertSame(main, app.mainActivity);

        // setup() drives the new activity up to resumed, which the assertions expect App to see as
        // the new current activity.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(other, app.getCurrentAct());
        assertSame(main, app.getLastAct());
        assertSame(main, app.mainActivity);
    }
}
