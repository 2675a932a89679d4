/*
 * Forwards banner add and remove calls to the IBanner plugin looked up by NAME, skipping them when
 * the lookup returns null.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IBanner

object OppoNativeBannerPao {

    /**
     * Read on every call, so reassigning it redirects later calls.
     */
    var NAME = "OppoNativeBanner"

    fun addBanner(layout: Int) {
        BasePao.getPlugin<IBanner>(NAME)?.addBanner(layout)
    }

    fun removeBanner() {
        BasePao.getPlugin<IBanner>(NAME)?.removeBanner()
    }
}
