/*
 * Forwards the payment calls to the plugin named Pay; without that plugin it answers not paid and
 * does nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugins.interfaces.IPay;

/**
 * 支付
 */
public class PayPao extends BasePao {

    /**
     * False when the Pay plugin is not loaded.
     */
    public static boolean isPaid() {
        IPay plugin = getPlugin("Pay");
        return plugin != null && plugin.isPaid();
    }

    /**
     * Tells a build without the plugin apart from an unpaid user, which isPaid can't do.
     */
    public static boolean hasPayPlugin() {
        return PluginManager.get().checkPluginIsExist("Pay");
    }

    public static void showRemoveBanner() {
        IPay plugin = getPlugin("Pay");
        if (plugin != null) {
            plugin.showRemoveBanner();
        }
    }
}
