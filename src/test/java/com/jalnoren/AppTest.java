package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.managers.PluginManager;
import com.sinyee.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startCreatesPluginsReadsMetaDataAndTracksTheLauncher() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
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
    }
}
