/*
 * Looks a plugin up in PluginManager under its meta-data name; the result type is inferred from
 * the variable it is assigned to.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.managers.PluginManager;

/**
 * Base of the plugin calls: each Pao reaches its plugin by name, or answers the absent value.
 */
public class BasePao {

    public static <T> T getPlugin(String name) {
        return PluginManager.get().getPlugin(name);
    }
}
