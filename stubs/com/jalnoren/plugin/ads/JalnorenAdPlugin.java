package com.jalnoren.plugin.ads;

import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.jalnoren.plugins.interfaces.IAdSystem;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;

/**
 * Stand-in for the in-house ad system plugin, whose server is not to be had: the ad config of a
 * slot is what is stored under AD_DATA_slot, as the server would have sent it; the shutdown ad is a
 * plain dialog.
 */
public class JalnorenAdPlugin implements IAdSystem {

    public boolean started;

    @Override
    public void startUp() {
        started = true;
        LogUtil.t("JalnorenAd started");
    }

    @Override
    public String getADData(int type) {
        return SpUtil.getString("AD_DATA_" + type, null);
    }

    @Override
    public void showDefaultShutDown() {
        new AlertDialog.Builder(App.get().mainActivity).setTitle("JalnorenAd").setMessage("shutdown ad").show();
    }
}
