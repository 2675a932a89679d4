/*
 * Forwards the banner request to the plugin named Gdt, looking it up on every call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBanner;

/**
 * 广点通
 */
public class GdtPao extends BasePao {

    /**
     * Returns false when the Gdt plugin is not loaded; otherwise returns the plugin's own result.
     */
    public static boolean addBanner(int align) {
        IBanner plugin = getPlugin("Gdt");
        if (plugin != null) {
            return plugin.addBanner(align);
        }
        return false;
    }
}
