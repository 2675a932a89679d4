/*
 * Places a banner view built by a registered callback into the current activity, and handles its
 * close button, removal and analytics events. Ad plugins register callbacks by type with init.
 * initCallBack, called from BannerManager.addSDKBanner, picks one as mCallBack, and addBanner then
 * posts a task that builds the view and hands it to addAdView on the UI thread. The container,
 * view and close button live in fields shared by addAdView, removeBanner and the close-button
 * methods. When the built view is null and the banner type is "3", the Qihu360 callback methods
 * are used instead.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyAdManager {
    /**
     * Assigned only in initCallBack, and only while still null, so the first matched type stays
     * chosen.
     */
    private ThirdAdCallBack mCallBack;
    private TextView mTvClose;//第三方广告的关闭按钮
    private View adView;
    private LinearLayout adLayout;
    /**
     * Callbacks keyed by type string. A second init with the same type replaces the earlier
     * callback.
     */
    private Map<String, ThirdAdCallBack> map = new HashMap<>();
    /**
     * Shows counted in this process. It is saved as text under SDK_BANNER_SHOW_TIME after each
     * show.
     */
    private int showTime;

    private ThirdPartyAdManager() {
    }

    public static ThirdPartyAdManager get() {
        return ThirdPartyAdManagerHolder.INSTANCE;
    }

    private static class ThirdPartyAdManagerHolder {
        private static final ThirdPartyAdManager INSTANCE = new ThirdPartyAdManager();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    /**
     * Only the Qihu360 callback is torn down; other callbacks are left as they are.
     */
    public void onDestory() {
        if (mCallBack != null && mCallBack instanceof ThirdAdCallBackForQihu360) {
            ThirdAdCallBackForQihu360 qihooCallBack = (ThirdAdCallBackForQihu360) mCallBack;
            qihooCallBack.destory360AdView();
        }
    }

    public void init(String type, ThirdAdCallBack callBack) {
        map.put(type, callBack);
    }

    public void initCallBack(String type) {
        // Does nothing once a callback is chosen. A type with no registered entry leaves mCallBack
        // null, so addBanner then does nothing.
        if (mCallBack == null && map != null && map.size() > 0) {
            for (Map.Entry<String, ThirdAdCallBack> entry : map.entrySet()) {
                if (type.equals(entry.getKey())) {
                    mCallBack = entry.getValue();
                }
            }
        }
    }

    /**
     * 添加广告布局
     */
    public void addBanner(final int layoutType) {
        // Without a callback nothing is posted.
        if (mCallBack != null) {
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    // The view is built in the posted task, and addAdView then switches to the
                    // current activity's UI thread.
                    addAdView(mCallBack.bulldAdView(), layoutType);
                }
            });
        }
    }

    /**
     * 添加广告视图
     */
    private void addAdView(final View view, final int layoutType) {
        // Takes whichever activity is current when this runs, which may differ from the one
        // current when addBanner was called.
        final Activity act = App.get().getCurrentAct();
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adView = view;
                if (adView != null) {
                    // A container left in an earlier activity is taken off it, with its close
                    // button, so that they are built again for this one.
                    if (adLayout != null && adLayout.getContext() != act) {
                        adLayout.removeAllViews();
                        ((ViewGroup) adLayout.getParent()).removeView(adLayout);
                        adLayout = null;
                        mTvClose = null;
                    }
                    // The container is built and attached once per activity. Later calls only make
                    // it visible again, and the new view is not added to it.
                    if (adLayout == null) {
                        adLayout = new LinearLayout(act);
                        adLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams adContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        adLayout.setLayoutParams(adContainerParams);
                        // The ad slot is fixed at 320x50 dp, converted to pixels.
                        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(UIUtil.dip2Px(320), UIUtil.dip2Px(50));
                        adLayout.addView(adView, adParams);
                        // The close button is added only when a pay plugin exists and the pay
                        // switch is on. It starts hidden until showCloseButton.
                        if (BannerManager.get().bannerShowPayBtn()) {
                            adLayout.addView(getCloseButton(act));
                        }
                        adLayout.bringToFront();
                        // Position comes from ADUtil's params for the given layout type.
                        act.addContentView(adLayout, ADUtil.getADLayoutParams(layoutType));
                    } else {
                        adLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null view means the callback could not build one. For type "3" the Qihu360
                    // callback is asked to build its own view.
                    if ("3".equals(BannerManager.get().getBannerType())) {
                        if (mCallBack != null && mCallBack instanceof ThirdAdCallBackForQihu360) {
                            ThirdAdCallBackForQihu360 qihooCallBack = (ThirdAdCallBackForQihu360) mCallBack;
                            qihooCallBack.build360AdView();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取广告上的关闭按钮
     */
    private TextView getCloseButton(Activity act) {
        // Built once and reused until addAdView clears it when the activity changes.
        if (mTvClose == null) {
            mTvClose = new TextView(act);
            mTvClose.setVisibility(View.GONE);

            LogUtil.t("isTablet = " + UIUtil.isTablet());
            int height = UIUtil.dip2Px(50);
            int width = height;
            UIUtil.drawBackgroundWithId(mTvClose, R.mipmap.ic_close_ad);
            int margin = UIUtil.dip2Px(4);
            // Portrait phones get a narrower vertical icon with no left margin. Width is
            // 50dp*50/60: at 3x density the height is 150px and the width 7500/60 = 125px.
            // Otherwise the button is a 50dp square with a 4dp left margin.
            if (App.get().isScreenVertical && !UIUtil.isTablet()) {
                margin = 0;
                width = UIUtil.dip2Px(50) * 50 / 60;
                UIUtil.drawBackgroundWithId(mTvClose, R.mipmap.ic_close_ad_v);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(margin, 0, 0, 0);
            mTvClose.setLayoutParams(params);

            mTvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping close opens the pay plugin's remove-banner flow rather than hiding
                    // the banner here.
                    PayPao.showRemoveBanner();
                }
            });
        }
        return mTvClose;
    }

    /**
     * 显示关闭广告按钮
     */
    public void showCloseButton() {
        if (mTvClose != null) {
            // Sends an exposure event on every call, even if the button is already visible.
            UmengAnalytics.get().sendEvent("637A2D2C65347CC1C042479171C272AB", "关闭广告按钮曝光");
            mTvClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏关闭广告按钮
     */
    public void dismissCloseButton() {
        if (mTvClose != null) {
            mTvClose.setVisibility(View.GONE);
        }
    }

    /**
     * 移除广告
     */
    public void removeBanner() {
        App.get().getCurrentAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container is dropped so the next addAdView builds a new one. adView and
                // mTvClose are kept.
                if (adView != null && adLayout != null) {
                    adLayout.setVisibility(View.GONE);
                    adLayout.removeAllViews();
                    adLayout.destroyDrawingCache();
                    adLayout = null;
                } else {
                    // When nothing was placed here, a type "3" banner is closed through the
                    // Qihu360 callback.
                    if ("3".equals(BannerManager.get().getBannerType())) {
                        if (mCallBack != null && mCallBack instanceof ThirdAdCallBackForQihu360) {
                            ThirdAdCallBackForQihu360 qihooCallBack = (ThirdAdCallBackForQihu360) mCallBack;
                            qihooCallBack.close360AdView();
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送UM统计banner广告的展示
     */
    public void sendUM4BannerShow() {
        UmengAnalytics.get().sendEvent("637A2D2C65347CC1C042479171C272AB", "banner广告曝光");
    }

    /**
     * 发送UM统计banner广告的请求
     *
     * @param adTitle 请求的广告类型名称
     */
    public void sendUM4BannerRequest(String adTitle) {
        String sdkBannerStr = SpUtil.getString("SDK_BANNER_STR", "");

        // Stores the title whenever it differs from the saved one, so the key holds the latest
        // requested type.
        if (TextUtils.isEmpty(sdkBannerStr) || !sdkBannerStr.equals(adTitle)) {

            SpUtil.putString("SDK_BANNER_STR", adTitle);
        }

        UmengAnalytics.get().sendEvent("BAF5DC3512EEC5E31230E09EAD0D6EDC", adTitle, true);
    }

    /**
     * 发送UM统计banner广告请求失败
     *
     * @param adTitle      请求的广告类型名称
     * @param failedReason banner请求失败的原因
     */
    public void sendUM4BannerRequestFail(String adTitle, String failedReason) {
        UmengAnalytics.get().sendEventWithMap("9B07EEC1A9D78734F633DEE5675C8081", adTitle, failedReason, true);
    }

    /**
     * 发送UM统计banner广告的展示
     *
     * @param adTitle 展示的广告类型名称
     */
    public void sendUM4BannerShow(String adTitle) {
        // Increments before saving, so the first show stores "1".
        showTime++;
        SpUtil.putString("SDK_BANNER_SHOW_TIME", "" + showTime);
        UmengAnalytics.get().sendEvent("1374BD8FA92B13386F73D39DF83D4E50", adTitle, true);
    }

    /**
     * 发送UM统计banner广告的点击
     *
     * @param adTitle 点击的广告类型名称
     */
    public void sendUM4BannerClick(String adTitle) {
        UmengAnalytics.get().sendEvent("D74734E4275C126B3F1B7FD14BF7E07A", adTitle, true);
    }

    /**
     * 发送UM统计banner广告的展示次数
     *
     * @param adTitle  广告类型名称
     * @param showTime 展示的次数
     */
    public void sendUM4BannerShowTime(String adTitle, String showTime) {
        // Removes the saved count after reporting. The in-memory showTime is not reset, so the
        // next show saves the running total again.
        UmengAnalytics.get().sendEventWithMap("5405830B6B3E23685E1277F7C88A8396", adTitle, showTime, true);
        SpUtil.remove("SDK_BANNER_SHOW_TIME");
    }

    /**
     * bulldAdView may return null; addAdView then takes the Qihu360 path for type "3".
     */
    public interface ThirdAdCallBack {
        View bulldAdView();
    }

    public interface ThirdAdCallBackForQihu360 extends ThirdAdCallBack {
        void build360AdView();

        void close360AdView();

        void destory360AdView();
    }
}
