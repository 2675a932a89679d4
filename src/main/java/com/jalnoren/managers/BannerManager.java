/*
 * Decides whether a banner is shown and which plugin shows it. addBanner fixes the position and,
 * outside the international build, calls showDomesticBanner. When the network is active and
 * nothing has been paid, that method reads ad config 17. An ad config goes to CustomBannerPao. A
 * non-ad config may fetch a third-party ad into mADMediaBean. Missing or malformed config falls
 * back to addSDKBanner, which picks an SDK plugin by a stored type string. The singleton keeps the
 * last position, config bean and type, which the async callback, addGameBanner and
 * ThirdPartyAdManager read later.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BaiduMobAdsPao;
import com.jalnoren.plugins.pao.CustomBannerPao;
import com.jalnoren.plugins.pao.GdtNativePao;
import com.jalnoren.plugins.pao.GdtPao;
import com.jalnoren.plugins.pao.OppoAdPao;
import com.jalnoren.plugins.pao.OppoNativeBannerPao;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.plugins.pao.QihooAdPao;
import com.jalnoren.plugins.pao.SkydexPao;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerManager {

    /**
     * Config parsed in showDomesticBanner. handleThirdAd's callback overwrites its image path, pm,
     * cm and link before CustomBannerPao shows it, and getADBean hands it out.
     */
    private ADMediaBean mADMediaBean;
    /**
     * Type string set only in addSDKBanner and null until that runs. ThirdPartyAdManager compares
     * it with "3" to take its Qihu360 callback branch.
     */
    private String mBannerType;
    /**
     * Last position after the portrait override. It is reused by the async third-party callback
     * and by addGameBanner, which have no position of their own.
     */
    private int layoutType;
    public boolean showMvBanner;

    private BannerManager() {
    }

    /**
     * Holder idiom: INSTANCE is created when BannerManagerHolder is first loaded, on the first
     * get() call, and class initialization makes that thread-safe.
     */
    public static BannerManager get() {
        return BannerManagerHolder.INSTANCE;
    }

    private static class BannerManagerHolder {
        private static final BannerManager INSTANCE = new BannerManager();
    }

    /**
     * 添加banner
     */
    public void addBanner(int layout) {
        // On a portrait phone any requested position becomes TOP_LEFT. Tablets and landscape keep
        // the caller's value.
        if (UIUtil.isPortraitScene() && !UIUtil.isTablet()) {
            layout = ADUtil.TOP_LEFT;
        }
        layoutType = layout;

        // The international build shows nothing from here, but layoutType has already been
        // updated.
        if (!ApkUtil.isInternationalApp()) {//国内
            showDomesticBanner(layout);
        }
    }

    /**
     * 国内版显示banner
     *
     * @param layout 广告显示的位置
     */
    private void showDomesticBanner(int layout) {
        // Offline or after payment nothing is shown; only a log line marks the early return.
        if (NetUtil.isNetActive() && !PayPao.isPaid()) {//有网络且未付费
            //查询banner配置
            String data = BBAdSystemPao.getADData(17);

            // Null or empty config goes straight to the SDK path.
            if (!TextUtils.isEmpty(data)) {//有配置
                try {
                    // Malformed JSON is caught below and also falls back to the SDK banner.
                    mADMediaBean = new Gson().fromJson(data, ADMediaBean.class);
                    if (ADUtil.isAd(mADMediaBean.getAdType())) {//是广告

                        //自定义banner广告
                        CustomBannerPao.addBanner(layout);

                    } else {//不是广告
                        // The third-party fetch runs only off metered traffic and only when config
                        // 11 is empty. In every other case a non-ad config shows no banner.
                        if (!NetUtil.isUseTraffic()) {//未使用流量
                            String welcomeData = BBAdSystemPao.getADData(11);
                            if (TextUtils.isEmpty(welcomeData)) {
                                handleThirdAd();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    addSDKBanner(layout);
                }

            } else {//没有配置
                addSDKBanner(layout);
            }
        } else {
            LogUtil.t("addBanner return");
        }
    }

    /**
     * 加sdk的banner
     */
    private void addSDKBanner(int layout) {
        // Falls back to App's mDefaultBannerState when nothing is stored under third_banner_state.
        mBannerType = SpUtil.getString("third_banner_state", App.get().mDefaultBannerState);//查询是否有设置拉取第三方广告
        // SDK banners load only on Wi-Fi.
        if (NetUtil.isWiFiActive()) {//wifi
            boolean noBannerState = App.get().METADATA.getBoolean("NO_BANNER_STATE");
            // Either the NO_BANNER_STATE manifest metadata flag or ADUtil's switch enables the SDK
            // path.
            if (noBannerState || ADUtil.thirdBannerIsOpen()) {//有banner
                // The callback is selected before the plugin loads, so that
                // ThirdPartyAdManager.addBanner can later build the view through it.
                ThirdPartyAdManager.get().initCallBack(mBannerType);
                // A type string not listed here falls through with no banner. Type "11" adds
                // through two plugins at once.
                switch (mBannerType) {
                    case "2"://百度
                        BaiduMobAdsPao.addBanner(layout);
                        break;
                    case "3"://360
                        QihooAdPao.addBanner(layout);
                        break;
                    case "4"://广点通
                        GdtPao.addBanner(layout);
                        break;
                    case "12"://sky
                        SkydexPao.addBanner(layout);
                        break;
                    case "13"://广点通(原生模板)
                        GdtNativePao.addBanner(layout);
                        break;
                    case "11"://oppo
                        OppoAdPao.addBanner(layout);
                        OppoNativeBannerPao.INSTANCE.addBanner(layout);
                        break;
                }
            }
        }
    }

    /**
     * 删除banner
     */
    public void removeBanner() {
        // All three removal paths are called, whichever one showed the banner.
        CustomBannerPao.removeBanner();
        ThirdPartyAdManager.get().removeBanner();
        OppoNativeBannerPao.INSTANCE.removeBanner();
    }

    /**
     * 为第三方广告加载数据
     */
    private void handleThirdAd() {
        // The image path from the config is sent as the request argument, and the response refills
        // the same bean.
        BaseManager.get().requestThirdPartyAd(mADMediaBean.getAppImagePath()).enqueue(new Callback<ThirdPartyADBean>() {

            @Override
            public void onResponse(Call<ThirdPartyADBean> call, Response<ThirdPartyADBean> response) {
                try {
                    ThirdPartyADBean bean = response.body();
                    if (bean != null) {
                        // Only the first image is used. If img or the response fields throw, the
                        // catch below swallows it and no banner appears.
                        mADMediaBean.setAppImagePath(bean.getImg().get(0));
                        mADMediaBean.setPm(bean.getPm());
                        mADMediaBean.setCm(bean.getCm());
                        mADMediaBean.setAppLink(bean.getLp());
                        // Uses layoutType because the response arrives after showDomesticBanner
                        // has returned.
                        CustomBannerPao.addBanner(layoutType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On a failed request no banner is shown.
            @Override
            public void onFailure(Call<ThirdPartyADBean> call, Throwable t) {
            }
        });
    }


    /**
     * 是否显示支付按钮
     */
    public boolean bannerShowPayBtn() {
        return PayPao.hasPayPlugin() && ADUtil.pay4BannerIsOpen();
    }

    /**
     * 游戏后添加banner
     */
    public void addGameBanner() {//游戏后展示
        // Runs once each time isOutRestAct is set: the flag is cleared before re-adding at the
        // last stored position.
        if (App.get().isOutRestAct && App.get().mGameshowBanner) {
            App.get().isOutRestAct = false;
            addBanner(layoutType);
        }
    }

    public ADMediaBean getADBean() {
        return mADMediaBean;
    }

    public String getBannerType() {
        return mBannerType;
    }

    /**
     * 广告显示的位置，（当是竖屏）屏幕有支付icon时，靠左显示
     *
     * @param layout 广告显示的位置
     */
    public int getLayout(int layout) {
        // Applies only on a portrait phone with a pay plugin. Tablets keep the given position.
        if (App.get().isScreenVertical && PayPao.hasPayPlugin() && !UIUtil.isTablet()) {
            return ADUtil.TOP_LEFT;
        }
        return layout;
    }
}
