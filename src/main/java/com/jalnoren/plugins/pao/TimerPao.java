/*
 * Starts and stops the session time through the plugin named Timer; without that plugin both calls
 * do nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ITimer;

/**
 * 计时
 */
public class TimerPao extends BasePao {

    public static void startTime() {
        ITimer plugin = getPlugin("Timer");
        if (plugin != null) {
            plugin.startTime();
        }
    }

    public static void stopTime() {
        ITimer plugin = getPlugin("Timer");
        if (plugin != null) {
            plugin.stopTime();
        }
    }
}
