/*
 * Sends events through Umeng's MobclickAgent with the application as context and, when the flag is
 * set, sends the same event to AiolosAnalytics as well. Ad events go to Aiolos alone. The shorter
 * overloads leave Aiolos out.
 */
package com.jalnoren.umeng;

import com.jalnoren.aiolos.AiolosAnalytics;
import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the analytics events to Umeng and, where asked, to Aiolos too.
 */
public class UmengAnalytics {

    private UmengAnalytics() {
    }

    public static UmengAnalytics get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final UmengAnalytics INSTANCE = new UmengAnalytics();
    }

    public void sendEvent(String eventId, String label) {
        sendEvent(eventId, label, false);
    }

    public void sendEvent(String eventId, String label, boolean alsoAiolos) {
        // Needs App.get(), so events can be sent only after App.onCreate.
        MobclickAgent.onEvent(App.get(), eventId, label);
        if (alsoAiolos) {
            AiolosAnalytics.onEvent(eventId, label);
        }
    }

    public void sendEventWithMap(String eventId, String key, String value) {
        sendEventWithMap(eventId, key, value, false);
    }

    public void sendEventWithMap(String eventId, String key, String value, boolean alsoAiolos) {
        // Umeng receives a single attribute per event here.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(App.get(), eventId, map);
        if (alsoAiolos) {
            // Aiolos takes one label, so the key and value are joined: key level with value 3
            // gives level_3.
            AiolosAnalytics.onEvent(eventId, key + "_" + value);
        }
    }

    public void sendEvent4Aiolos(String eventId, String adId, String appKey) {
        AiolosAnalytics.onAdEvent(eventId, adId, appKey);
    }
}
