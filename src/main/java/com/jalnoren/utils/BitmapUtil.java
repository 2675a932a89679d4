/*
 * Decodes an image from the APK's assets through App's asset manager.
 */
package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnoren.app.App;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * @return the image at that assets path, or null when there is none
     */
    public static Bitmap getBitmapFromAssets(String path) {
        // The stream is closed on both paths; a file that exists but isn't an image also gives
        // null, from decodeStream.
        try (InputStream in = App.get().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtil.e("no asset " + path);
            return null;
        }
    }
}
