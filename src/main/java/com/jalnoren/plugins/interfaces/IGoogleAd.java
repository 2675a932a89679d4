/*
 * Contract of the GoogleAd plugin, which GoogleAdPao starts through startUp.
 */
package com.jalnoren.plugins.interfaces;

public interface IGoogleAd {

    void startUp();
}
