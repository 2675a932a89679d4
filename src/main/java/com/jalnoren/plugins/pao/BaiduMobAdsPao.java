/*
 * Forwards banner add and remove calls to the plugin fetched by its key through the inherited
 * lookup; a null lookup makes removal do nothing and addition return false.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBanner;

/**
 * 百度
 */
public class BaiduMobAdsPao extends BasePao {

    public static void removeBanner() {
        IBanner plugin = getPlugin("BaiduMobAds");
        if (plugin != null) {
            plugin.removeBanner();
        }
    }

    public static boolean addBanner(int align) {
        IBanner plugin = getPlugin("BaiduMobAds");
        if (plugin != null) {
            return plugin.addBanner(align);
        }
        return false;
    }
}
