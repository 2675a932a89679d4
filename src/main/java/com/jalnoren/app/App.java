/*
 * Reads the manifest's meta-data once at startup and keeps the build defaults and the screen
 * orientation from it. It then creates the plugins named there through PluginManager and follows
 * every activity through a lifecycle tracker. Other classes reach this object through the static
 * get(), so anything that calls App.get() works only after onCreate has run. The tracker keeps the
 * list of live activities that exit() finishes, as well as the current and previous resumed
 * activity.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.jalnoren.managers.PluginManager;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the manifest's meta-data, creates the build's plugins and tracks the
 * activities.
 */
public class App extends Application {

    /**
     * Set at the start of onCreate and null until then.
     */
    private static App sInstance;

    /**
     * Never null once onCreate has run, because a missing meta-data block is replaced by an empty
     * Bundle.
     */
    public Bundle METADATA;
    /**
     * The build's default SDK types, used while no type is stored.
     */
    public String mDefaultStartupState;
    public String mDefaultBannerState;
    public Activity curActivity;
    private Activity lastActivity;
    public Activity mainActivity;
    public boolean isOutRestAct;
    public boolean mGameshowBanner;
    public boolean isScreenVertical;
    public boolean u3d;
    /**
     * Activities created and not yet destroyed, in creation order.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static App get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, since UIUtil.isPortraitScene below reads resources through App.get().
        sInstance = this;
        try {
            METADATA = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // getApplicationInfo leaves metaData null when the manifest declares none, and loadPlugins
        // below iterates the bundle's keys.
        if (METADATA == null) {
            METADATA = new Bundle();
        }
        // A numeric meta-data value reads back as a number, so the defaults are taken as text.
        mDefaultStartupState = String.valueOf(METADATA.get("DEFAULT_STARTUP_STATE"));
        // An absent key gives the text "null" here, not a Java null.
        mDefaultBannerState = String.valueOf(METADATA.get("DEFAULT_BANNER_STATE"));
        // Read once here, so it keeps the orientation the app had at startup.
        isScreenVertical = UIUtil.isPortraitScene();
        // Needs the non-null METADATA guaranteed above.
        PluginManager.get().loadPlugins(METADATA);
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public Activity getCurrentAct() {
        return curActivity;
    }

    public Activity getLastAct() {
        return lastActivity;
    }

    /**
     * 退出应用
     */
    public void exit() {
        // Iterates a copy, so changes to the list made while the activities finish can't break the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The process ends right after finish is requested, without waiting for
        // onActivityDestroyed.
        Process.killProcess(Process.myPid());
    }

    /**
     * Keeps the activity list and the current and previous fields up to date; the callbacks with
     * empty bodies only satisfy the interface.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
            // Which activity counts as main is decided by TimerManager.
            if (TimerManager.get().isMainAct(activity)) {
                mainActivity = activity;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only a change of activity moves the previous one into lastActivity: resuming A, then
            // B, then A again leaves current A and last B, while resuming A twice in a row changes
            // nothing.
            if (curActivity != activity) {
                lastActivity = curActivity;
                curActivity = activity;
                LogUtil.t("showing " + activity.getClass().getName());
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
