/*
 * Contract of the Pay plugin, which PayPao reaches by name.
 */
package com.jalnoren.plugins.interfaces;

public interface IPay {

    boolean isPaid();

    void showRemoveBanner();
}
