package com.jalnoren.plugin.ads;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.plugins.interfaces.IBanner;

/**
 * Stand-in for the SDK banner plugins (Baidu, GDT, Skydex, OPPO), whose ad SDKs are not to be
 * had. As such a plugin does, it binds a ThirdPartyAdManager callback for its banner type, and adds
 * and removes its banner through ThirdPartyAdManager; the banner is a plain view naming it.
 */
public class SdkBannerPlugin implements IBanner {

    protected final String name;

    public SdkBannerPlugin(final String name, String type) {
        this.name = name;
        ThirdPartyAdManager.get().init(type, new ThirdPartyAdManager.ThirdAdCallBack() {
            @Override
            public View bulldAdView() {
                ThirdPartyAdManager.get().sendUM4BannerShow(name);
                return label(name);
            }
        });
    }

    static TextView label(String name) {
        TextView view = new TextView(App.get().getCurrentAct());
        view.setText(name);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    @Override
    public boolean addBanner(int align) {
        ThirdPartyAdManager.get().sendUM4BannerRequest(name);
        ThirdPartyAdManager.get().addBanner(align);
        return true;
    }

    @Override
    public void removeBanner() {
        ThirdPartyAdManager.get().removeBanner();
    }

    public static class BaiduMobAds extends SdkBannerPlugin {
        public BaiduMobAds() {
            super("BaiduMobAds", "2");
        }
    }

    public static class Gdt extends SdkBannerPlugin {
        public Gdt() {
            super("Gdt", "4");
        }
    }

    public static class Skydex extends SdkBannerPlugin {
        public Skydex() {
            super("Skydex", "12");
        }
    }

    public static class OppoAd extends SdkBannerPlugin {
        public OppoAd() {
            super("OppoAd", "11");
        }
    }

    public static class OppoNativeBanner extends SdkBannerPlugin {
        public OppoNativeBanner() {
            super("OppoNativeBanner", "11");
        }
    }
}
