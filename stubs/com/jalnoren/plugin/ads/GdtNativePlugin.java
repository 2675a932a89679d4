package com.jalnoren.plugin.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.managers.StartupManager;
import com.jalnoren.plugins.interfaces.IOpenScreen;

/**
 * Stand-in for the GDT native-template SDK plugin: the banner of type "13" and the startup ad.
 * The startup ad is ready once the SDK has called onAdLoaded; showing it puts a plain view over the
 * activity.
 */
public class GdtNativePlugin extends SdkBannerPlugin implements IOpenScreen {

    private boolean loaded;

    public GdtNativePlugin() {
        super("GdtNative", "13");
    }

    public void onAdLoaded() {
        StartupManager.get().sendUM4StartupRequest(name);
        loaded = true;
    }

    @Override
    public boolean isOpenScreenReady() {
        return loaded;
    }

    @Override
    public void showOpenScreen() {
        Activity act = App.get().getCurrentAct();
        act.addContentView(label(name), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StartupManager.get().sendUM4StartupShow(name);
    }
}
