/*
 * Answers questions about the active network through ConnectivityManager on App's context.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

public class NetUtil {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetActive() {
        NetworkInfo info = activeNetwork();
        // A network can be active but not yet connected, so both are checked.
        return info != null && info.isConnected();
    }

    public static boolean isWiFiActive() {
        // Only the active network's type counts: with Wi-Fi and mobile data both up, the one the
        // system routes through decides.
        return isNetActive() && activeNetwork().getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True on mobile data, where traffic is paid for.
     */
    public static boolean isUseTraffic() {
        return isNetActive() && activeNetwork().getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
