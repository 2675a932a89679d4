/*
 * Creates one instance by reflection for each plugin.NAME meta-data entry and keeps it under NAME
 * for the whole process. The Pao classes and PluginUtil look plugins up by that name and get null
 * when the build declares none. loadPlugins must run before any lookup, which App.onCreate
 * ensures.
 */
package com.jalnoren.managers;

import android.os.Bundle;

import com.jalnoren.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the build's plugins by name. They are created when the app starts from the manifest's
 * meta-data, one entry "plugin.NAME" naming the plugin's class.
 */
public class PluginManager {

    private static final String PREFIX = "plugin.";
    private final Map<String, Object> plugins = new HashMap<>();

    private PluginManager() {
    }

    public static PluginManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final PluginManager INSTANCE = new PluginManager();
    }

    public void loadPlugins(Bundle metaData) {
        for (String key : metaData.keySet()) {
            if (key.startsWith(PREFIX)) {
                // For example, the key plugin.Sound gives the name Sound.
                String name = key.substring(PREFIX.length());
                try {
                    // The value must name a class with a no-argument constructor; a wrong name, a
                    // non-string value or a throwing constructor is logged and that plugin is left
                    // out.
                    plugins.put(name, Class.forName(metaData.getString(key)).getDeclaredConstructor().newInstance());
                } catch (Exception e) {
                    LogUtil.e("plugin " + name + " not created: " + e);
                }
            }
        }
        LogUtil.t("plugins: " + plugins.keySet());
    }

    public boolean checkPluginIsExist(String name) {
        return plugins.containsKey(name);
    }

    /**
     * @return the plugin of that name, or null when the build has none
     */
    @SuppressWarnings("unchecked")
    public <T> T getPlugin(String name) {
        // A plugin of a type other than T fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) plugins.get(name);
    }
}
