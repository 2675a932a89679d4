/*
 * Contract of a plugin that reports whether its open-screen ad can show.
 */
package com.jalnoren.plugins.interfaces;

public interface IOpenScreen {

    boolean isOpenScreenReady();

    void showOpenScreen();
}
