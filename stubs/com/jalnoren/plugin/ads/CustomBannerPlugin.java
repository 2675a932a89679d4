package com.jalnoren.plugin.ads;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.managers.BannerManager;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.utils.ADUtil;

/**
 * Stand-in for the in-house banner plugin: shows the image of BannerManager's ad config plainly,
 * its path as the view's description.
 */
public class CustomBannerPlugin implements IBanner {

    private ImageView adView;

    @Override
    public boolean addBanner(final int align) {
        final ADMediaBean bean = BannerManager.get().getADBean();
        final Activity act = App.get().getCurrentAct();
        if (bean == null) {
            return false;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeView();
                adView = new ImageView(act);
                adView.setContentDescription(bean.getAppImagePath());
                adView.setImageDrawable(Drawable.createFromPath(bean.getAppImagePath()));
                act.addContentView(adView, ADUtil.getADLayoutParams(align));
            }
        });
        return true;
    }

    @Override
    public void removeBanner() {
        App.get().getCurrentAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeView();
            }
        });
    }

    private void removeView() {
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView = null;
        }
    }
}
