/*
 * Drives BannerManager on the launched Main and checks the views it appends to the content frame.
 * Each test first sets the stored switches, banner type and network, and usually a pay state or
 * INTERNATIONAL flag. It then calls addBanner and runs the main looper before inspecting the last
 * child. The expected plugin name, close button, Umeng and Aiolos events and the cases that must
 * add nothing pin down how those settings pick a banner.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.managers.BannerManager;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.plugin.pay.PayPlugin;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.SpUtil;
import com.sinyee.jalnoren.Main;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class BannerTest extends HostTest {

    /**
     * Passed as the banner position; on landscape it must come back as the layout gravity, on
     * vertical screens it maps to ADUtil.TOP_LEFT.
     */
    private static final int BOTTOM = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    private ViewGroup content() {
        return main.findViewById(android.R.id.content);
    }

    /**
     * The newest child of the content frame, where added banners are expected to land.
     */
    private View last() {
        return content().getChildAt(content().getChildCount() - 1);
    }

    /**
     * On Wi-Fi with the third-party banner switched on, no in-house config.
     */
    private void sdkBanner(String type) {
        network(ConnectivityManager.TYPE_WIFI);
        SpUtil.putString("third_banner_open", "1");
        // "2", "3" and "11" each select a different SDK banner in these tests; "99" selects none.
        SpUtil.putString("third_banner_state", type);
    }

    private void addBanner() {
        // Followed by idle() so work posted to the main looper has run before the view tree is
        // checked.
        BannerManager.get().addBanner(BOTTOM);
        idle();
    }

    @Test
    @Config(qualifiers = "land")
    public void addBannerShowsTheStoredSdkBannerAtThePositionWithItsCloseButton() {
        sdkBanner("2");
        // With this switch on, the close button leads to the pay offer dialog titled "Pay".
        SpUtil.putString("pay4banner_open", "1");
        addBanner();
        LinearLayout adLayout = (LinearLayout) last();
        assertEquals(BOTTOM, ((FrameLayout.LayoutParams) adLayout.getLayoutParams()).gravity);
        assertEquals("BaiduMobAds", ((TextView) adLayout.getChildAt(0)).getText());
        assertUmeng("1374BD8FA92B13386F73D39DF83D4E50", "BaiduMobAds");

        View close = adLayout.getChildAt(1);
        // The close button exists from the start but stays hidden until showCloseButton(); its
        // exposure is expected in Umeng only, not in Aiolos.
        assertEquals(View.GONE, close.getVisibility());
        ThirdPartyAdManager.get().showCloseButton();
        assertEquals(View.VISIBLE, close.getVisibility());
        assertUmeng("637A2D2C65347CC1C042479171C272AB", "关闭广告按钮曝光");
        assertFalse(aiolos("637A2D2C65347CC1C042479171C272AB", "关闭广告按钮曝光"));
        close.performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pay", shadowOf(offer).getTitle());
        ThirdPartyAdManager.get().dismissCloseButton();
        assertEquals(View.GONE, close.getVisibility());
    }

    @Test
    public void removeBannerClearsTheBanner() {
        sdkBanner("2");
        addBanner();
        LinearLayout adLayout = (LinearLayout) last();
        BannerManager.get().removeBanner();
        idle();
        // The layout stays attached but hidden and emptied, so the second addBanner can refill it.
        assertEquals(View.GONE, adLayout.getVisibility());
        assertEquals(0, adLayout.getChildCount());

        addBanner();
        assertEquals("BaiduMobAds", ((TextView) ((LinearLayout) last()).getChildAt(0)).getText());
    }

    @Test
    public void aBannerAddedAgainInAnotherActivityMovesThere() {
        sdkBanner("2");
        addBanner();
        LinearLayout first = (LinearLayout) last();
        main = Robolectric.buildActivity(Main.class).setup().get();
        addBanner();
        assertEquals("BaiduMobAds", ((TextView) ((LinearLayout) last()).getChildAt(0)).getText());
        // Adding in a new Main must detach the earlier layout from the first activity.
        assertNull(first.getParent());
    }

    @Test
    public void anAdConfigAddsTheCustomBannerAndBadJsonFallsBackToTheSdkBanner() {
        // adType "1" makes the custom banner, which carries the image path as its content
        // description; the malformed JSON below must fall back to the SDK banner.
        SpUtil.putString("AD_DATA_17", "{\"adType\":\"1\",\"appImagePath\":\"/sdcard/ad.png\"}");
        addBanner();
        assertEquals("/sdcard/ad.png", last().getContentDescription());

        BannerManager.get().removeBanner();
        sdkBanner("2");
        SpUtil.putString("AD_DATA_17", "{bad");
        addBanner();
        assertEquals("BaiduMobAds", ((TextView) ((LinearLayout) last()).getChildAt(0)).getText());
    }

    @Test
    public void aNonAdConfigOffMeteredTrafficShowsTheFetchedThirdPartyAd() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"img\":[\"http://img/1.png\",\"http://img/2.png\"],\"lp\":\"http://land\"}"));
            network(ConnectivityManager.TYPE_WIFI);
            SpUtil.putString("AD_DATA_17", "{\"adType\":\"0\",\"appImagePath\":\"" + server.url("/ad?slot=17") + "\"}");
            addBanner();
            assertEquals("/ad?slot=17", server.takeRequest().getPath());
            // The fetch completes off the main thread, so this polls up to 100 times 50 ms (about
            // 5 s), running the main looper each round until an ImageView is last.
            for (int i = 0; i < 100 && !(last() instanceof ImageView); i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals("http://img/1.png", last().getContentDescription());
        }
    }

    @Test
    public void noBannerWhenPaidOffNetworkInternationalSwitchedOffOrOfAnUnknownType() {
        sdkBanner("2");
        // Every addBanner before the count check must add nothing: paid, no network (-1),
        // INTERNATIONAL on, the switch "0", then an unknown type.
        int children = content().getChildCount();
        this.<PayPlugin>plugin("Pay").setPaid(true);
        addBanner();
        this.<PayPlugin>plugin("Pay").setPaid(false);
        network(-1);
        addBanner();
        // Also switches the network back to Wi-Fi, since network(-1) above stays in force
        // otherwise.
        sdkBanner("2");
        App.get().METADATA.putBoolean("INTERNATIONAL", true);
        addBanner();
        App.get().METADATA.putBoolean("INTERNATIONAL", false);
        SpUtil.putString("third_banner_open", "0");
        addBanner();
        sdkBanner("99");
        addBanner();
        assertEquals(children, content().getChildCount());

        sdkBanner("2");
        SpUtil.putString("third_banner_open", "0");
        // NO_BANNER_STATE must add a banner even with the third-party switch "0".
        App.get().METADATA.putBoolean("NO_BANNER_STATE", true);
        addBanner();
        assertEquals(children + 1, content().getChildCount());
    }

    @Test
    public void qihooShowsClosesAndDestroysItsOwnView() {
        sdkBanner("3");
        addBanner();
        TextView qihoo = (TextView) last();
        assertEquals("QihooAd", qihoo.getText());
        BannerManager.get().removeBanner();
        idle();
        assertEquals(View.GONE, qihoo.getVisibility());
        // Only onDestory detaches the hidden view; removeBanner alone keeps it in the tree.
        ThirdPartyAdManager.get().onDestory();
        assertNull(qihoo.getParent());
    }

    @Test
    public void oppoAddsBothItsBanners() {
        sdkBanner("11");
        addBanner();
        assertUmeng("BAF5DC3512EEC5E31230E09EAD0D6EDC", "OppoAd");
        assertUmeng("BAF5DC3512EEC5E31230E09EAD0D6EDC", "OppoNativeBanner");
        // Both plugins of type "11" report to Umeng, but only the native banner is checked in
        // Aiolos.
        assertTrue(aiolos("BAF5DC3512EEC5E31230E09EAD0D6EDC", "OppoNativeBanner"));
    }

    @Test
    public void gameBannerIsAddedAgainOncePerReturn() {
        sdkBanner("2");
        addBanner();
        BannerManager.get().removeBanner();
        idle();
        int children = content().getChildCount();
        App.get().mGameshowBanner = true;
        App.get().isOutRestAct = true;
        // isOutRestAct is cleared by the first call, so the second adds nothing and the count
        // grows by one.
        BannerManager.get().addGameBanner();
        idle();
        BannerManager.get().addGameBanner();
        idle();
        assertEquals(children + 1, content().getChildCount());
        assertFalse(App.get().isOutRestAct);
    }

    @Test
    public void verticalPhonesWithThePayPluginGetTopLeftAndThePayButton() {
        App.get().isScreenVertical = true;
        assertEquals(ADUtil.TOP_LEFT, BannerManager.get().getLayout(BOTTOM));
        assertFalse(BannerManager.get().bannerShowPayBtn());
        SpUtil.putString("pay4banner_open", "1");
        assertTrue(BannerManager.get().bannerShowPayBtn());
    }
}
