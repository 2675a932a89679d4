/*
 * Starts the plugin named GoogleAd when the build has one and otherwise does nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IGoogleAd;

public class GoogleAdPao extends BasePao {

    public static void startUp() {
        IGoogleAd plugin = getPlugin("GoogleAd");
        if (plugin != null) {
            plugin.startUp();
        }
    }
}
