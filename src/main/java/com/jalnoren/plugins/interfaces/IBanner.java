/*
 * Contract of a banner plugin, which GdtPao calls under the name Gdt.
 */
package com.jalnoren.plugins.interfaces;

public interface IBanner {

    boolean addBanner(int align);

    void removeBanner();
}
