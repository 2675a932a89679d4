/*
 * Forwards the ad-system calls to the plugin named JalnorenAd, looking it up again on every call,
 * and does nothing when the build has no such plugin.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAdSystem;

/**
 * 宝宝巴士广告系统
 */
public class BBAdSystemPao extends BasePao {

    public static void startUp() {
        IAdSystem plugin = getPlugin("JalnorenAd");
        if (plugin != null) {
            plugin.startUp();
        }
    }

    /**
     * Null when the JalnorenAd plugin is not loaded.
     */
    public static String getADData(int type) {
        IAdSystem plugin = getPlugin("JalnorenAd");
        if (plugin != null) {
            // The plugin's answer is passed on as it is, null included.
            return plugin.getADData(type);
        }
        return null;
    }

    public static void showDefaultShutDown() {
        IAdSystem plugin = getPlugin("JalnorenAd");
        if (plugin != null) {
            plugin.showDefaultShutDown();
        }
    }
}
