/*
 * UI helpers on App's resources, plus a Handler on the main looper that moves work to the UI
 * thread.
 */
package com.jalnoren.utils;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.app.App;

public class UIUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isPortraitScene() {
        return App.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTablet() {
        // Large and xlarge screen sizes count as tablets; the size bits are masked out of
        // screenLayout first.
        return (App.get().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Runs the task later on the UI thread.
     */
    public static void postTaskSafely(Runnable task) {
        // Always queues, even on the UI thread, so the task runs after the current one ends.
        HANDLER.post(task);
    }

    /**
     * Runs the task on the UI thread: now when called there, else later.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    public static int dip2Px(int dip) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 15 dip at density 1.5 is
        // 22.5, which gives 23.
        return (int) (dip * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void drawBackgroundWithId(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    /**
     * @return the string resource of that name
     */
    public static String getString(String name) {
        // A name with no string resource gives id 0, and getString(0) throws
        // Resources.NotFoundException.
        return App.get().getString(App.get().getResources().getIdentifier(name, "string", App.get().getPackageName()));
    }

    public static void drawWithDrawable(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    public static void drawWithDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
