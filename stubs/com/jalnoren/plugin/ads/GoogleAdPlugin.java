package com.jalnoren.plugin.ads;

import com.jalnoren.plugins.interfaces.IGoogleAd;
import com.jalnoren.utils.LogUtil;

/**
 * Stand-in for the Google ad plugin, whose SDK is not to be had: it only records that it started.
 */
public class GoogleAdPlugin implements IGoogleAd {

    public boolean started;

    @Override
    public void startUp() {
        started = true;
        LogUtil.t("GoogleAd started");
    }
}
