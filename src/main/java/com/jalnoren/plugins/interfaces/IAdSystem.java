/*
 * Contract of the JalnorenAd plugin, which BBAdSystemPao reaches by name.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The in-house ad system.
 */
public interface IAdSystem {

    void startUp();

    String getADData(int type);

    void showDefaultShutDown();
}
