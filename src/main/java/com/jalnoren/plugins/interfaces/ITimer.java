/*
 * Contract of the Timer plugin, which TimerPao calls by name.
 */
package com.jalnoren.plugins.interfaces;

public interface ITimer {

    void startTime();

    void stopTime();
}
