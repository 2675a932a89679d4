/*
 * Splits the plain adtype string on underscores into a type, an info part and, for a third-party
 * ad, an ad id. It also reads the ad config's on/off switches from the stored keys. It also builds
 * wrap-content layout params at an ad's gravity and sends ad events to Umeng.
 */
package com.jalnoren.utils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.umeng.UmengAnalytics;

/**
 * Ad positions, the stored ad config switches and the readers of the plain adtype string.
 * <p>
 * An adtype is "type_info" for an in-house ad (type 8 "8_大全") and "type_info_adId" for a
 * third-party one (slot 16 "16_1_adId", info "1" being the theatre popup).
 */
public class ADUtil {

    /**
     * A position is the gravity of the ad in the activity.
     */
    public static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;

    public static ViewGroup.LayoutParams getADLayoutParams(int layout) {
        // layout is the gravity, such as TOP_LEFT, of a FrameLayout child.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, layout);
    }

    public static boolean isAd(String adType) {
        return "1".equals(adType);
    }

    public static boolean isThirdAdStartupOpen() {
        return isOpen("third_startup_open");
    }

    public static boolean thirdBannerIsOpen() {
        return isOpen("third_banner_open");
    }

    public static boolean pay4BannerIsOpen() {
        return isOpen("pay4banner_open");
    }

    public static boolean mediaShutDownIsOpen() {
        return isOpen("media_shutdown_open");
    }

    /**
     * A switch of the ad config is open when "1" is stored for it.
     */
    private static boolean isOpen(String key) {
        // A switch that was never stored reads as "0", which means closed.
        return "1".equals(SpUtil.getString(key, "0"));
    }

    public static String[] getADInfo(String adtype) {
        // "16_1_adId" gives [16, 1, adId]; trailing empty parts are dropped, so "16_1_" gives only
        // two parts. A null adtype throws.
        return adtype.split("_");
    }

    /**
     * @throws NumberFormatException when the adtype has no number first
     */
    public static int getADType(String adtype) {
        return Integer.parseInt(getADInfo(adtype)[0]);
    }

    public static String getAdId(String adtype) {
        String[] info = getADInfo(adtype);
        // Gives the empty string, not null, when there is no third part, as with a two-part
        // in-house adtype.
        return info.length > 2 ? info[2] : "";
    }

    /**
     * @return the info part of the adtype, or null when it has none
     */
    public static String getInfoWithStr(String adtype) {
        String[] info = getADInfo(adtype);
        return info.length > 1 ? info[1] : null;
    }

    /**
     * Only a third-party ad carries its ad id.
     */
    public static boolean isAdDlAction(String adtype) {
        // Same test as getAdId: a third part marks a third-party ad, for example 16_1_adId.
        return getADInfo(adtype).length > 2;
    }

    public static void sendUmeng4AdInfo(String eventId, String adtype) {
        UmengAnalytics.get().sendEvent(eventId, adtype);
    }

    public static void sendUM4UninstallComplete(String adtype) {
        sendUmeng4AdInfo("UNINSTALL_COMPLETE", adtype);
    }
}
