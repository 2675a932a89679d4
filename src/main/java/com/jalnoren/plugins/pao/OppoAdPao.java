/*
 * Bridges banners statically: each call looks up the plugin under its key and forwards the
 * alignment or the removal, returning false or doing nothing when the lookup is null.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBanner;

public class OppoAdPao extends BasePao {

    public static boolean addBanner(int align) {
        IBanner plugin = getPlugin("OppoAd");
        if (plugin != null) {
            return plugin.addBanner(align);
        }
        return false;
    }

    public static void removeBanner() {
        IBanner plugin = getPlugin("OppoAd");
        if (plugin != null) {
            plugin.removeBanner();
        }
    }
}
