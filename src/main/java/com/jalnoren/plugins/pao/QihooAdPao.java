/*
 * Forwards banner add and remove calls to the plugin found under its key; a null lookup yields
 * false from addBanner and no action from removeBanner.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBanner;

public class QihooAdPao extends BasePao {

    public static boolean addBanner(int align) {
        IBanner plugin = getPlugin("QihooAd");
        if (plugin != null) {
            return plugin.addBanner(align);
        }
        return false;
    }

    public static void removeBanner() {
        IBanner plugin = getPlugin("QihooAd");
        if (plugin != null) {
            plugin.removeBanner();
        }
    }
}
