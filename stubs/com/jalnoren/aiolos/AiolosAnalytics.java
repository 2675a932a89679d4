package com.jalnoren.aiolos;

import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's own analytics SDK (Aiolos), which is not to be had: it keeps and logs
 * what it is sent, each event as {id, label, appKey}.
 */
public class AiolosAnalytics {

    public static final List<String[]> SENT = new ArrayList<>();

    public static void onEvent(String eventId, String label) {
        onAdEvent(eventId, label, "");
    }

    public static void onAdEvent(String eventId, String adId, String appKey) {
        SENT.add(new String[]{eventId, adId, appKey});
        LogUtil.t("aiolos " + eventId + " " + adId + " " + appKey);
    }
}
