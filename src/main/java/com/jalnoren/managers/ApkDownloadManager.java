/*
 * Turns the download and install lifecycle of ad-promoted APKs into analytics events. Callers
 * start a download or install through the singleton, and the shared ApkDownloadListener and
 * ApkInstallListener receive the callbacks from SystemDownloadUtil and InstallUtil. Each callback
 * hands the item's adtype string to one of four stage dispatchers: download start, download
 * complete, install start and install complete. A dispatcher sends JSON adtypes to a *WithJson
 * handler and the others to a third-party or in-house handler, which maps the numeric ad slot to
 * an event key and sends an event only when a key was found. A finished download goes straight on
 * to an install from the public directory.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.downloadutils.InstallInfo;
import com.jalnoren.utils.downloadutils.InstallListener;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadInfo;
import com.jalnoren.utils.downloadutils.SystemDownloadListener;
import com.jalnoren.utils.downloadutils.SystemDownloadUtil;
import com.google.gson.Gson;

/**
 * 描述：APK统计
 */

public class ApkDownloadManager {

    /**
     * Created lazily on first use and then reused, so every download started through this manager
     * reports to the same listener instance.
     */
    private ApkDownloadListener mDownloadListener;
    /**
     * Also created once and shared; besides the two public install methods, installs chained from
     * a finished download use this same instance.
     */
    private ApkInstallListener mInstallListener;

    /**
     * Private so that the only instance is the one Holder builds.
     */
    private ApkDownloadManager() {
    }

    public static ApkDownloadManager get() {
        return Holder.INSTANCE;
    }

    /**
     * INSTANCE is built when Holder is first loaded, which happens on the first call to get().
     */
    private static class Holder {
        private static final ApkDownloadManager INSTANCE = new ApkDownloadManager();
    }

    private ApkDownloadListener getDownloadListener() {
        if (mDownloadListener == null) {
            mDownloadListener = new ApkDownloadListener();
        }
        return mDownloadListener;
    }

    private ApkInstallListener getInstallListener() {
        if (mInstallListener == null) {
            mInstallListener = new ApkInstallListener();
        }
        return mInstallListener;
    }

    /**
     * 下载apk
     *
     * @param url 下载链接
     * @param key apk 的唯一标识
     */
    public void download(String url, String key) {
        // Fills both the second and third constructor slots with key and passes no adType, unlike
        // the four-argument overload; progress callbacks go to the shared download listener.
        SystemDownloadUtil.get().download(new SystemDownloadInfo(url, key, key, getDownloadListener()));
    }

    /**
     * 下载apk
     *
     * @param url    下载链接
     * @param key    apk 的唯一标识
     * @param appKey APPkey
     * @param adType 广告位 未加密adtype
     */
    public void download(String url, String key, String appKey, String adType) {
        LogUtil.e("download url = " + url);
        // Uses the same shared listener as the two-argument form, so both overloads feed the same
        // statistics path.
        SystemDownloadUtil.get().download(new SystemDownloadInfo(url, key, appKey, adType, getDownloadListener()));
    }

    /**
     * 安装
     *
     * @param adType 广告位 未加密adtype
     * @param fileId 安装apk的唯一标识ID
     */
    public void installPublicApk(String fileId, String adType) {
        // Both install methods attach the shared install listener before handing the info to
        // InstallUtil; they differ only in which directory method is called.
        InstallInfo installInfo = new InstallInfo(fileId, adType);
        installInfo.setInstallListener(getInstallListener());
        InstallUtil.get().installPublicDirApk(installInfo);
    }

    /**
     * 内部下载安装
     *
     * @param fileId 安装apk的唯一标识ID
     * @param adType 广告位 未加密adtype
     */
    public void installPrivateApk(String fileId, String adType) {
        InstallInfo installInfo = new InstallInfo(fileId, adType);
        installInfo.setInstallListener(getInstallListener());
        InstallUtil.get().installPrivateDirApk(installInfo);
    }


    /**
     * 开始下载
     *
     * @param adtype 内部广告是正常adtype 全网广告是以json格式传递
     */
    private void sendUM4DownloadApk(String adtype) {
        // Dispatcher for the download-start stage; adtype must not be null, because startsWith is
        // called on it before any other check.
        LogUtil.e("apk统计 下载apk" + adtype);
        // Stays 0 when getADType throws; no handler has a case for 0, so an unparsable adtype
        // still reaches a handler but sends no event.
        int adTypeInt = 0;
        //adtype 包含"{" 为全网广告携带的字符串
        if (adtype.startsWith("{")) {
            // The JSON path skips getADType and isAdDlAction entirely and reads the slot from the
            // parsed bean instead.
            download4SelfAdWithJson(adtype);
        } else {
            try {
                adTypeInt = ADUtil.getADType(adtype);
            } catch (Exception e) {
                LogUtil.t("adType异常");
            }
            // Chooses between the third-party and in-house key tables; this check runs even when
            // getADType failed.
            if (ADUtil.isAdDlAction(adtype)) {
                download4Ad(adTypeInt, adtype);
            } else {
                download4SelfAd(adTypeInt, adtype);
            }
        }
    }

    /**
     * 开始下载-------第三方广告
     *
     * @param adType 广告位
     * @param adtype 广告加密内容
     */
    private void download4Ad(int adType, String adtype) {
        // Third-party start handler: every matched slot sets the flag to true, and unmatched slots
        // leave umengId empty, so nothing is sent. For example, adType 3 sends the second key with
        // the flag set, while adType 2 sends nothing.
        String umengId = "";
        boolean sendEvent4Aiolos = false;
        // Computed before the switch, so getAdId runs for every slot, including ones that send no
        // event.
        String mvAdId = ADUtil.getAdId(adtype);
        switch (adType) {
            case 1:
                sendEvent4Aiolos = true;
                umengId = "D5DF1AE929D342BF75BA5DE593AE1624";
                break;
            case 3:
                sendEvent4Aiolos = true;
                umengId = "CD5F7EAA694DDD5067695067E9C890D9";
                break;
            case 4:
                sendEvent4Aiolos = true;
                umengId = "506fc43f480f4041b7de0f70f3474a45";
                break;
            case 10:
                sendEvent4Aiolos = true;
                umengId = "979A6A675068616AE03021DB81CE7D85";
                break;
            case 17:
                sendEvent4Aiolos = true;
                umengId = "215A7D179D99EE45F48FE930B6CD308D";
                break;
            case 18:
                sendEvent4Aiolos = true;
                umengId = "FA2686923259F77CBB7778B377F506E5";
                break;
            case 16:
                sendEvent4Aiolos = true;
                // Slot 16 is the only case whose key depends on the adtype's contents rather than
                // just the slot number.
                umengId = getMvDownloadUmKey(adtype);
                break;
        }
        // An empty umengId is the signal that no table entry matched.
        if (!TextUtils.isEmpty(umengId)) {
            UmengAnalytics.get().sendEvent(umengId, mvAdId, sendEvent4Aiolos);
        }
    }

    /**
     * Chooses between two keys by the second element of the getADInfo array. "1" selects the first
     * key; any other value, including null, selects the second. The array must have at least two
     * elements, or arr[1] throws ArrayIndexOutOfBoundsException.
     */
    private String getMvDownloadUmKey(String adtype) {
        String umKey;
        String[] arr = ADUtil.getADInfo(adtype);
        if ("1".equals(arr[1])) {//剧场弹窗
            umKey = "7212A43813D42ADA2C0E5FC24C74A4EF";
        } else {//聚合弹窗（含启动应用）
            umKey = "1027661357BD67EE539DE41B3D95A0B9";
        }
        return umKey;
    }

    /**
     * 开始下载----------内部广告
     *
     * @param adType 广告位
     * @param adtype 广告加密内容
     */
    private void download4SelfAd(int adType, String adtype) {
        // In-house start handler: unlike the third-party path, it sends through
        // ADUtil.sendUmeng4AdInfo with the whole adtype instead of an ad id and a flag.
        String umengId = "";
        switch (adType) {
            case 1://激励
                umengId = "d716026a67684c4895e7ff0db8917512";
                break;
            case 2://原生
                umengId = "aeb35d2b061641c58cd7ae90d5d09b85";
                break;
            case 3://弹窗
                umengId = "47bc5f5a68794230b2951bc2becb7da4";
                break;
            case 4://闪屏
                umengId = "197E95300C8A815ED700341882333136";
                break;
            case 6://抽屉
                umengId = "9F262CFBF94781AEE6DB8963E1D8AEF8";
                break;
            case 7://图标
                umengId = "E610E0B2805E88ABA67D874D28D7D7B3";
                break;
            case 8://大全移植
                umengId = "104A9E4066991C403CE0B181EC70792E";
                break;
            case 13://未下载弹窗
                umengId = "0B102EEA3541B13D399A79ACED0E5B2C";
                break;
        }
        if (!TextUtils.isEmpty(umengId)) {
            ADUtil.sendUmeng4AdInfo(umengId, adtype);
        }
    }

    /**
     * apk下载完成
     *
     * @param adtype 内部广告是正常adtype 全网广告是以json格式传递
     */
    private void sendUM4DownloadComplete(String adtype) {
        // Dispatcher for download completion; it follows the same routing rules and null
        // precondition as sendUM4DownloadApk.
        LogUtil.e("apk统计 下载完成" + adtype);
        int adTypeInt = 0;
        //adtype 包含"{" 为全网广告携带的字符串
        if (adtype.startsWith("{")) {
            downloadComplete4SelfAdWithJson(adtype);
        } else {
            try {
                adTypeInt = ADUtil.getADType(adtype);
            } catch (Exception e) {
                LogUtil.t("adType异常");
            }
            if (ADUtil.isAdDlAction(adtype)) {
                downloadComplete4Ad(adTypeInt, adtype);
            } else {
                downloadComplete4SelfAd(adTypeInt, adtype);
            }
        }
    }

    /**
     * apk下载成功--------第三方广告
     *
     * @param adType 广告位
     * @param adtype 广告加密内容
     */
    private void downloadComplete4Ad(int adType, String adtype) {
        // Covers the same slots as download4Ad (1, 3, 4, 10, 16, 17, 18) with completion keys;
        // unmatched slots send nothing.
        String umengId = "";
        boolean sendEvent4Aiolos = false;
        String mvAdId = ADUtil.getAdId(adtype);
        switch (adType) {
            case 1:
                sendEvent4Aiolos = true;
                umengId = "CEBB467BBF3665B9C0884C96883893B8";
                break;
            case 3:
                sendEvent4Aiolos = true;
                umengId = "C74D1139D51F0BDD27A3EDCC11A36529";
                break;
            case 4:
                sendEvent4Aiolos = true;
                umengId = "0a0fc36e654d4a3da017da3f8cd85abf";
                break;
            case 10:
                sendEvent4Aiolos = true;
                umengId = "91837DBFB8AA9764A5BECDDC4D419A73";
                break;
            case 17:
                sendEvent4Aiolos = true;
                umengId = "7BC0C0B33BEC5CA62DDF1B512353623B";
                break;
            case 18:
                sendEvent4Aiolos = true;
                umengId = "5098F7C0280058B4DD9689C9B221A55E";
                break;
            case 16:
                sendEvent4Aiolos = true;
                umengId = getMVDownloadComplete4AdKey(adtype);
                break;
        }
        if (!TextUtils.isEmpty(umengId)) {
            UmengAnalytics.get().sendEvent(umengId, mvAdId, sendEvent4Aiolos);
        }
    }

    /**
     * Same selection rule as getMvDownloadUmKey, on arr[1], but it returns the completion-stage
     * keys.
     */
    private String getMVDownloadComplete4AdKey(String adtype) {
        String umKey;
        String[] arr = ADUtil.getADInfo(adtype);
        if ("1".equals(arr[1])) {//剧场弹窗
            umKey = "83EF66D866A4CD449DF49E66A2CD20CA";
        } else {//聚合弹窗（含启动应用）
            umKey = "016C9FD9A2ECCC3E4031804D8FD0EBD4";
        }
        return umKey;
    }

    /**
     * apk下载成功完成------------内部广告
     *
     * @param adType 广告位
     * @param adtype 广告加密内容
     */
    private void downloadComplete4SelfAd(int adType, String adtype) {
        // Has one more slot (14) than the in-house download-start table, so slot 14 reports
        // completion without a matching start event.
        String umengId = "";
        switch (adType) {
            case 1://激励
                umengId = "418e3b49b3ba493dae094fa0d55e434c";
                break;
            case 2://原生
                umengId = "ce0cb2ba893141279cfd1b2037759d8f";
                break;
            case 3://弹窗
                umengId = "ae74ab1a57ff43e78195b5c93089ec61";
                break;
            case 4://闪屏
                umengId = "660AFD568192E1F9D8FB48222CCE589E";
                break;
            case 6://抽屉
                umengId = "2858F0B69DE0270340DE6804BBEDA575";
                break;
            case 7://图标
                umengId = "F3511999C7AD97C7895AF27048FAB1F4";
                break;
            case 8://大全移植
                umengId = "BB98D092DCECE1B43D8EF4D8A7008511";
                break;
            case 13://未下载弹窗
                umengId = "247CF3DC7F1324D130F2E48DE3EFAC86";
                break;
            case 14://条飞
                umengId = "66bbf29f0322412bbfe52fcc0bc96e6c";
                break;
        }
        if (!TextUtils.isEmpty(umengId)) {
            ADUtil.sendUmeng4AdInfo(umengId, adtype);
        }
    }

    /**
     * 开始安装
     *
     * @param adtype 内部广告是正常adtype 全网广告是以json格式传递
     */
    private void sendUM4InstallApk(String adtype) {
        // Dispatcher for install start, reached from ApkInstallListener.startInstall; it has the
        // same routing and null precondition as the other dispatchers.
        LogUtil.e("apk统计 安装apk" + adtype);
        int adTypeInt = 0;
        //adtype 包含"{" 为全网广告携带的字符串
        if (adtype.startsWith("{")) {
            install4SelfAdWithJson(adtype);
        } else {
            try {
                adTypeInt = ADUtil.getADType(adtype);
            } catch (Exception e) {
                LogUtil.t("adType异常");
            }
            if (ADUtil.isAdDlAction(adtype)) {
                install4Ad(adTypeInt, adtype);
            } else {
                install4SelfAd(adTypeInt, adtype);
            }
        }
    }

    /**
     * 开始安装------------第三方广告
     *
     * @param adType 广告位
     * @param adtype 广告加密内容
     */
    private void install4Ad(int adType, String adtype) {
        // Same slot set and flag handling as the other third-party handlers, with install-start
        // keys.
        String umengId = "";
        boolean sendEvent4Aiolos = false;
        String mvAdId = ADUtil.getAdId(adtype);
        switch (adType) {
            case 1:
                sendEvent4Aiolos = true;
                umengId = "22862B4BB7CB9A61EA7E4CAFA57E849A";
                break;
            case 3:
                sendEvent4Aiolos = true;
                umengId = "A8D5B9855138B4FA329A3596CE14FDB1";
                break;
            case 4:
                sendEvent4Aiolos = true;
                umengId = "90d37c348db042468964b36dbc1c30d7";
                break;
            case 10:
                sendEvent4Aiolos = true;
                umengId = "DEBC6243D778CEB3EDA7E70E5933E40A";
                break;
            case 17:
                sendEvent4Aiolos = true;
                umengId = "87E5619D38B9101A08D423DEC7E1E261";
                break;
            case 18:
                sendEvent4Aiolos = true;
                umengId = "FE3B30EC5EF1D2734FAA73FD2D622871";
                break;
            case 16:
                sendEvent4Aiolos = true;
                umengId = getMvAdInstallUMKey(adtype);
                break;
        }
        if (!TextUtils.isEmpty(umengId)) {
            UmengAnalytics.get().sendEvent(umengId, mvAdId, sendEvent4Aiolos);
        }
    }

    /**
     * Install-start version of the two-key choice: "1" in arr[1] picks the first key, anything
     * else the second.
     */
    private String getMvAdInstallUMKey(String adtype) {
        String umKey;
        String[] arr = ADUtil.getADInfo(adtype);
        if ("1".equals(arr[1])) {//剧场弹窗
            umKey = "333A15A044209678BE5ACE259CB5372A";
        } else {//聚合弹窗（含启动应用）
            umKey = "90940EBA7065DFE530427F4E5285676D";
        }
        return umKey;
    }

    /**
     * 开始安装------------内部广告
     *
     * @param adType 广告位
     * @param adtype 广告加密内容
     */
    private void install4SelfAd(int adType, String adtype) {
        // In-house install-start table; slot 8 is split further by the adtype's contents.
        String umengId = "";
        switch (adType) {
            case 1://激励
                umengId = "0a61410f0f0e482192367048c552944d";
                break;
            case 2://原生
                umengId = "6d892f1805c24e87b1c2874fe9e11812";
                break;
            case 3://弹窗
                umengId = "14064e42231447ea9bb53c75c4d309e4";
                break;
            case 4://闪屏
                umengId = "78114F2CD1490EC2C242639999597EE4";
                break;
            case 6://抽屉
                umengId = "7870B4D23B731C877E401DD24CA7E051";
                break;
            case 7://图标
                umengId = "066738AB89E76BCFF35ACBAB56E1E058";
                break;
            case 8://大全移植
                // Within slot 8, an exact match of getInfoWithStr against "大全" selects the first
                // key; every other result, including null, selects the second.
                if ("大全".equals(ADUtil.getInfoWithStr(adtype))) {
                    umengId = "9AFE9AC02CE4C5F06EE80AFDFA8E075A";
                } else {
                    umengId = "ddd74ab3f4554463a73b1b0a204871d7";
                }
                break;
            case 13://未下载弹窗
                umengId = "F1BFD70F071797A2AF98AC3FF00DD6A5";
                break;
        }
        if (!TextUtils.isEmpty(umengId)) {
            ADUtil.sendUmeng4AdInfo(umengId, adtype);
        }
    }

    /**
     * 安装完成
     *
     * @param adtype 内部广告是正常adtype 全网广告是以json格式传递
     */
    private void sendUM4Installcomplete(String adtype) {
        // Dispatcher for install completion, reached from ApkInstallListener.installComplete.
        LogUtil.e("apk统计 安装完成" + adtype);
        int adTypeInt = 0;
        //adtype 包含"{" 为全网广告携带的字符串
        if (adtype.startsWith("{")) {
            installComplete4SelfAdWithJson(adtype);
        } else {
            try {
                adTypeInt = ADUtil.getADType(adtype);
            } catch (Exception e) {
                LogUtil.t("adType异常");
            }
            if (ADUtil.isAdDlAction(adtype)) {
                installComplete4Ad(adTypeInt, adtype);
            } else {
                installComplete4SelfAd(adTypeInt, adtype);
            }
        }
    }

    /**
     * 安装完成---------第三方广告
     *
     * @param adType 广告位
     * @param adtype 广告加密内容
     */
    private void installComplete4Ad(int adType, String adtype) {
        // Same slots and flag handling as the other third-party handlers, with install-complete
        // keys.
        String umengId = "";
        boolean sendEvent4Aiolos = false;
        String mvAdId = ADUtil.getAdId(adtype);
        switch (adType) {
            case 1:
                sendEvent4Aiolos = true;
                umengId = "1AB17F2743BC86FA7DD09E56A7D1590B";
                break;
            case 3:
                sendEvent4Aiolos = true;
                umengId = "EE15E6B95E5E8B62BD124CE208FFD38E";
                break;
            case 4:
                sendEvent4Aiolos = true;
                umengId = "72714c0024874531b47474af4525d33c";
                break;
            case 10:
                sendEvent4Aiolos = true;
                umengId = "FE5D411A52D1EEB82AF0C0770501CC97";
                break;
            case 17:
                sendEvent4Aiolos = true;
                umengId = "36FF2C069475C9EA884B610DB6B2A0ED";
                break;
            case 18:
                sendEvent4Aiolos = true;
                umengId = "3A4023936E2F459B18A5952565877583";
                break;
            case 16:
                sendEvent4Aiolos = true;
                umengId = getMvAdInstallCompleteUMKey(adtype);
                break;
        }
        if (!TextUtils.isEmpty(umengId)) {
            UmengAnalytics.get().sendEvent(umengId, mvAdId, sendEvent4Aiolos);
        }
    }

    /**
     * Same arr[1] rule as the other slot-16 helpers, with install-complete keys.
     */
    private String getMvAdInstallCompleteUMKey(String adtype) {
        String umKey;
        String[] arr = ADUtil.getADInfo(adtype);
        if ("1".equals(arr[1])) {//剧场弹窗
            umKey = "706429DFBD24CD73A97B1F05B3632D11";
        } else {//聚合弹窗（含启动应用）
            umKey = "AD0F956C5F2C5735B1F0940440C5B194";
        }
        return umKey;
    }

    /**
     * 安装完成---------内部广告
     *
     * @param adType 广告位
     * @param adtype 广告加密内容
     */
    private void installComplete4SelfAd(int adType, String adtype) {
        // The largest in-house table; beyond the usual slots it handles 14, 20, 21, 30 and 31, and
        // slot 8 is split by getInfoWithStr as in install4SelfAd.
        String umengId = "";
        switch (adType) {
            case 1://激励
                umengId = "b166bb0133864069b0e59fced80d472b";
                break;
            case 2://原生
                umengId = "0ac06b84f9db40af997102c13e6d0902";
                break;
            case 3://弹窗
                umengId = "d216e70441ed4889b127cba5a53abeee";
                break;
            case 4://闪屏
                umengId = "644828FAEA3E62B2ECCF974B998076B2";
                break;
            case 6://抽屉
                umengId = "094F6C2B22CECF64B0AE3E60362292F3";
                break;
            case 7://图标
                umengId = "918B242C6C63C776936B3C5EB149F675";
                break;
            case 8://大全移植
                if ("大全".equals(ADUtil.getInfoWithStr(adtype))) {
                    umengId = "9EA7A9BE9973E439E7E9EE7993A53229";
                } else {
                    umengId = "6a46a24d45134409adf8154859f27bbd";
                }
                break;
            case 13://未下载弹窗
                umengId = "F65A8043B674C752E4D40F86854CE80C";
                break;
            case 14://条飞
                umengId = "d4e9e80e14b249fa9870168d8d6fceaa";
                break;
            case 20:
                umengId = "64668AD6E127937DEA9305F103011857";
                break;
            case 21:
                umengId = "CA8684377176AF03EC9ECAC957E3F723";
                break;
            case 30:
                umengId = "89E51301C2677AD17387DCDFFCE7B621";
                break;
            case 31:
                // Slot 31 reports through its own ADUtil call and leaves umengId empty, so the
                // generic send below is skipped for it.
                ADUtil.sendUM4UninstallComplete(adtype);
                break;
        }
        if (!TextUtils.isEmpty(umengId)) {
            ADUtil.sendUmeng4AdInfo(umengId, adtype);
        }
    }

    /**
     * 开始下载，全网版广告，内部广告-图标广告
     * <p>
     * String adType:adTypeInt
     * String adFrom:来源
     * String advertise:广告信息
     * String media:渠道
     * String topicName:专题分类名
     * String adpos:广告位
     * String pos：{blockInfo:adType,position:topicName,appKey:advertise}
     * String aiolos：由blockInfo:adType和position:topicName拼接下划线得到aiolosPos,然后传至友盟aiolos
     */
    private void download4SelfAdWithJson(String adtype) {
        // Only adPos 7 yields event values; any other adPos leaves all three empty, so
        // apkDlAndInstallStatistics sends nothing.
        String umengPos = "";
        String umengId = "";
        String aiolosPos = "";
        // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it, so it
        // propagates out of the listener callback.
        ADMediaBean bean = new Gson().fromJson(adtype, ADMediaBean.class);
        // The bean's adPos string supplies the slot number that the non-JSON path takes from
        // ADUtil.getADType.
        int adTypeInt = IntegerUtil.str2Int(bean.getAdPos());
        switch (adTypeInt) {
            case 7://图标
                umengId = "E610E0B2805E88ABA67D874D28D7D7B3";
                umengPos = "c95192fa815b4fb99d6107ded3dbf451";
                aiolosPos = "1E7AC8DD-0062-7957-463B-E7EAC520977A";
                break;
        }
        // Always called, even with empty values; the guards inside decide what is sent.
        apkDlAndInstallStatistics(umengPos, umengId, aiolosPos, bean);
    }

    /**
     * 开始下载完成，全网版广告，内部广告-图标广告
     */
    private void downloadComplete4SelfAdWithJson(String adtype) {
        // Same shape as download4SelfAdWithJson, with the download-complete values for adPos 7.
        String umengPos = "";
        String umengId = "";
        String aiolosPos = "";
        ADMediaBean bean = new Gson().fromJson(adtype, ADMediaBean.class);
        int adTypeInt = IntegerUtil.str2Int(bean.getAdPos());
        switch (adTypeInt) {
            case 7://图标
                umengId = "F3511999C7AD97C7895AF27048FAB1F4";
                umengPos = "dc0a381f997f44079be4af424e9195f0";
                aiolosPos = "780082B0-5AE8-9B92-C19F-092AF0B508C2";
                break;
        }
        apkDlAndInstallStatistics(umengPos, umengId, aiolosPos, bean);
    }

    /**
     * 开始安装，全网版广告，内部广告-图标广告
     */
    private void install4SelfAdWithJson(String adtype) {
        // Same shape again, with the install-start values for adPos 7.
        String umengPos = "";
        String umengId = "";
        String aiolosPos = "";
        ADMediaBean bean = new Gson().fromJson(adtype, ADMediaBean.class);
        int adTypeInt = IntegerUtil.str2Int(bean.getAdPos());
        switch (adTypeInt) {
            case 7://图标
                umengId = "066738AB89E76BCFF35ACBAB56E1E058";
                umengPos = "7348a86a8dcf461f95bfda43e2e46c09";
                aiolosPos = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";
                break;
        }
        apkDlAndInstallStatistics(umengPos, umengId, aiolosPos, bean);
    }

    /**
     * 开始安装完成，全网版广告，内部广告-图标广告
     */
    private void installComplete4SelfAdWithJson(String adtype) {
        // Same shape again, with the install-complete values for adPos 7.
        String umengPos = "";
        String umengId = "";
        String aiolosPos = "";
        ADMediaBean bean = new Gson().fromJson(adtype, ADMediaBean.class);
        int adTypeInt = IntegerUtil.str2Int(bean.getAdPos());
        switch (adTypeInt) {
            case 7://图标
                umengId = "918B242C6C63C776936B3C5EB149F675";
                umengPos = "d95ecf79eebf4e07981e7ba1153658bb";
                aiolosPos = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";
                break;
        }
        apkDlAndInstallStatistics(umengPos, umengId, aiolosPos, bean);
    }

    /**
     * 下载安装统计
     */
    private void apkDlAndInstallStatistics(String umengPos, String umengId, String aiolosPos, ADMediaBean bean) {
        // Sends up to three independent events, each skipped when its key is empty. The first two
        // reuse blockInfo but pair it with the app id or the position, respectively.
        if (!TextUtils.isEmpty(umengId)) {
            String descKey = bean.getAppId();
            UmengAnalytics.get().sendEventWithMap(umengId, bean.getBlockInfo(), descKey);
        }
        if (!TextUtils.isEmpty(umengPos)) {
            String descKey = bean.getPosition();
            UmengAnalytics.get().sendEventWithMap(umengPos, bean.getBlockInfo(), descKey);
        }
        if (!TextUtils.isEmpty(aiolosPos)) {//Aiolos
            // For example, blockInfo "7" and position "games" give the id "7_games".
            String adId = bean.getBlockInfo() + "_" + bean.getPosition();
            UmengAnalytics.get().sendEvent4Aiolos(aiolosPos, adId, bean.getAppKey());
        }
    }

    /**
     * continueDownload reports through the same start dispatcher as startDownload, so a resumed
     * download sends another download-start event.
     */
    private class ApkDownloadListener implements SystemDownloadListener {

        @Override
        public void startDownload(SystemDownloadInfo downloadInfo) {
            sendUM4DownloadApk(downloadInfo.getAdtype());
        }

        @Override
        public void continueDownload(SystemDownloadInfo downloadInfo) {
            sendUM4DownloadApk(downloadInfo.getAdtype());
        }

        @Override
        public void downloadComplete(SystemDownloadInfo downloadInfo) {
            // Completion statistics are sent before the install is started, so the
            // download-complete event comes before any install event for the same item.
            sendUM4DownloadComplete(downloadInfo.getAdtype());
            // The download key becomes the install fileId, and the same adtype is carried along,
            // so the install-stage events resolve to the same slot as the download.
            InstallInfo installInfo = new InstallInfo(downloadInfo.getKey(), downloadInfo.getAdtype());
            installInfo.setInstallListener(getInstallListener());
            // Downloads always go on to installPublicDirApk here, never installPrivateDirApk.
            InstallUtil.get().installPublicDirApk(installInfo);
        }
    }

    /**
     * Each callback forwards only the adtype; the rest of the InstallInfo is not read.
     */
    private class ApkInstallListener implements InstallListener {

        @Override
        public void startInstall(InstallInfo installInfo) {
            sendUM4InstallApk(installInfo.getAdtype());
        }

        @Override
        public void installComplete(InstallInfo installInfo) {
            sendUM4Installcomplete(installInfo.getAdtype());
        }
    }
}
