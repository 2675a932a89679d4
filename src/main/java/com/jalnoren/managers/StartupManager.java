/*
 * Checks whether a configured SDK splash ad is ready, shows it, and reports splash request,
 * failure, show and click events to analytics. isAdReady stores the configured type in the static
 * adType, and showOpenScreen then switches on it, so isAdReady must run first. Only type "13" is
 * handled: any other type reports not ready and shows nothing.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.GdtNativePao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.SpUtil;

public class StartupManager {
    /**
     * Static so the static showOpenScreen can read what isAdReady stored. It stays null until
     * isAdReady runs with the third-party splash switch open.
     */
    private static String adType;

    private StartupManager() {
    }

    public static StartupManager get() {
        return StartupManagerHolder.INSTANCE;
    }

    private static class StartupManagerHolder {
        private static final StartupManager INSTANCE = new StartupManager();
    }

    /**
     * @return 检查是否可以拉取某个sdk的开屏广告
     */
    public boolean isAdReady() {
        boolean bol = false;

        //检查是否可以拉取，根据配置给定的sdk类型检查是否已经拉取到广告
        if (ADUtil.isThirdAdStartupOpen()) {
            // Falls back to App's mDefaultStartupState when no type is stored under
            // third_startup_state.
            StartupManager.adType = SpUtil.getString("third_startup_state", App.get().mDefaultStartupState);
            switch (adType) {
                case "13"://广点通原生模板开屏广告
                    // For any type other than "13", bol stays false.
                    bol = GdtNativePao.isOpenScreenReady();
                    break;
            }
        }

        return bol;
    }

    /**
     * 显示某个类型的开屏广告
     */
    public static void showOpenScreen() {
        // Depends on adType set by an earlier isAdReady call.
        switch (adType) {
            case "13"://广点通原生模板开屏广告
                GdtNativePao.showOpenScreen();
                break;
        }
    }

    /**
     * 发送UM统计开屏广告的请求
     *
     * @param adTitle 请求的广告类型名称
     */
    public void sendUM4StartupRequest(String adTitle) {
        // Stores only the first requested title. Later titles never overwrite it, unlike
        // sendUM4BannerRequest, which keeps the latest.
        String sdkStartUpStr = SpUtil.getString("SDK_STARTUP_STR", "");

        if (TextUtils.isEmpty(sdkStartUpStr)) {
            SpUtil.putString("SDK_STARTUP_STR", adTitle);
        }

        // The same event ids are used by the banner methods in ThirdPartyAdManager, so splash and
        // banner events differ only by adTitle.
        UmengAnalytics.get().sendEvent("BAF5DC3512EEC5E31230E09EAD0D6EDC", adTitle, true);
    }

    /**
     * 发送UM统计开屏广告请求失败
     *
     * @param adTitle      请求的广告类型名称
     * @param failedReason 失败的原因
     */
    public void sendUM4StartupRequestFail(String adTitle, String failedReason) {
        UmengAnalytics.get().sendEventWithMap("9B07EEC1A9D78734F633DEE5675C8081", adTitle, failedReason, true);
    }

    /**
     * 发送UM统计开屏广告的展示
     *
     * @param adTitle 展示的广告类型名称
     */
    public void sendUM4StartupShow(String adTitle) {
        UmengAnalytics.get().sendEvent("1374BD8FA92B13386F73D39DF83D4E50", adTitle, true);
    }

    /**
     * 发送UM统计开屏广告的点击
     *
     * @param adTitle 点击的广告类型名称
     */
    public void sendUM4StartupClick(String adTitle) {
        UmengAnalytics.get().sendEvent("D74734E4275C126B3F1B7FD14BF7E07A", adTitle, true);
    }


}
