/*
 * Singleton that does the same lookup as BasePao, as an instance method for callers that use
 * INSTANCE.
 */
package com.jalnoren.utils;

import com.jalnoren.managers.PluginManager;

/**
 * The plugin lookup under the name the GdtNative calls use.
 */
public class PluginUtil {

    public static final PluginUtil INSTANCE = new PluginUtil();

    private PluginUtil() {
    }

    public <T> T getPlugin(String name) {
        return PluginManager.get().getPlugin(name);
    }
}
