package com.jalnoren.plugin.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.utils.ADUtil;

/**
 * Stand-in for the 360 SDK banner plugin (type "3"): its callback gives ThirdPartyAdManager no
 * view and shows, closes and destroys a plain view of its own.
 */
public class QihooAdPlugin implements IBanner {

    private TextView adView;
    private int align;

    public QihooAdPlugin() {
        ThirdPartyAdManager.get().init("3", new ThirdPartyAdManager.ThirdAdCallBackForQihu360() {
            @Override
            public View bulldAdView() {
                return null;
            }

            @Override
            public void build360AdView() {
                if (adView == null) {
                    adView = SdkBannerPlugin.label("QihooAd");
                    App.get().getCurrentAct().addContentView(adView, ADUtil.getADLayoutParams(align));
                }
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void close360AdView() {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void destory360AdView() {
                if (adView != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                    adView = null;
                }
            }
        });
    }

    @Override
    public boolean addBanner(int align) {
        this.align = align;
        ThirdPartyAdManager.get().addBanner(align);
        return true;
    }

    @Override
    public void removeBanner() {
        ThirdPartyAdManager.get().removeBanner();
    }
}
