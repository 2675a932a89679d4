/*
 * Routes banner and open-screen calls to one plugin key through the PluginUtil singleton rather
 * than an inherited lookup, which is why this class does not extend BasePao. The same key is read
 * as an IBanner for banners and as an IOpenScreen for the open screen. Every method repeats the
 * lookup, so nothing is cached between calls.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.PluginUtil;

public class GdtNativePao {

    public static boolean addBanner(int align) {
        IBanner plugin = PluginUtil.INSTANCE.getPlugin("GdtNative");
        if (plugin != null) {
            return plugin.addBanner(align);
        }
        return false;
    }

    public static void removeBanner() {
        IBanner plugin = PluginUtil.INSTANCE.getPlugin("GdtNative");
        if (plugin != null) {
            plugin.removeBanner();
        }
    }

    public static void showOpenScreen() {
        IOpenScreen plugin = PluginUtil.INSTANCE.getPlugin("GdtNative");
        if (plugin != null) {
            plugin.showOpenScreen();
        }
    }

    public static boolean isOpenScreenReady() {
        IOpenScreen plugin = PluginUtil.INSTANCE.getPlugin("GdtNative");
        // The short-circuit reports a missing plugin as not ready without calling into it.
        return plugin != null && plugin.isOpenScreenReady();
    }
}
