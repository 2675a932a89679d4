/*
 * Passes banner add and remove calls to the plugin found under its key, so callers get false from
 * addBanner and no action from removeBanner when none is found.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBanner;

public class CustomBannerPao extends BasePao {

    public static void removeBanner() {
        IBanner plugin = getPlugin("CustomBanner");
        if (plugin != null) {
            plugin.removeBanner();
        }
    }

    public static boolean addBanner(int align) {
        IBanner plugin = getPlugin("CustomBanner");
        if (plugin != null) {
            return plugin.addBanner(align);
        }
        return false;
    }
}
