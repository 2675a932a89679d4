/*
 * Reads a build flag from App's meta-data; an INTERNATIONAL entry that is absent or not a boolean
 * reads as false.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

public class ApkUtil {

    /**
     * The build flag INTERNATIONAL of the manifest's meta-data.
     */
    public static boolean isInternationalApp() {
        return App.get().METADATA.getBoolean("INTERNATIONAL");
    }
}
