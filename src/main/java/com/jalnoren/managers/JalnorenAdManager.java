/*
 * Starts the ad system through a lazily built singleton, calling GoogleAdPao.startUp when
 * ApkUtil.isInternationalApp() is true and BBAdSystemPao.startUp otherwise.
 */
package com.jalnoren.managers;

import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.utils.ApkUtil;

/**
 * 描述：广告管理类
 */

public class JalnorenAdManager {

    private JalnorenAdManager() {
    }

    public synchronized static JalnorenAdManager get() {
        return JalnorenAdManagerHolder.INSTANCE;
    }

    private static class JalnorenAdManagerHolder {
        private static final JalnorenAdManager INSTANCE = new JalnorenAdManager();
    }

    /**
     * 启动广告
     */
    public void startUp() {
        if (ApkUtil.isInternationalApp()) {
            GoogleAdPao.startUp();
        } else {
            BBAdSystemPao.startUp();
        }
    }


}
