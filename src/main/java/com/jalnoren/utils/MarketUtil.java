/*
 * Checks whether an app market is installed and opens ad links in whatever app handles them,
 * starting it from the application context.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

public class MarketUtil {

    /**
     * @return whether an app market is installed
     */
    public static boolean checkDownloadMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.get().getPackageName()));
        return !App.get().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Opens the ad's link.
     */
    public static void openLink(String appUrl, String imageName, String appName, String analysisInfo, int showType) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        // Required when an activity is started from a non-activity context such as App.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }
}
