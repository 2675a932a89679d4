/*
 * Controls a timer plugin and answers time-of-day and current-screen questions for it. startTime
 * and stopTime forward to TimerPao only when the build is not international and the Timer plugin
 * exists. isSleepTime compares the current time of day, in seconds, with a fixed 23:00–07:00 sleep
 * window unless setOutSleepRest has been called. The activity checks compare class names of App's
 * current or last activity with fixed names.
 */
package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.TimeUtil;

public class TimerManager {

    public static TimerManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final TimerManager INSTANCE = new TimerManager();
    }

    /**
     * 开始计时
     */
    public void startTime() {
        // isTimerAct is true when the timer must stay off, so TimerPao is called only when it is
        // false.
        if (!isTimerAct()) {
            TimerPao.startTime();
        }
    }

    public void stopTime() {
        if (!isTimerAct()) {
            TimerPao.stopTime();
        }
    }

    /**
     * True for the international build or when no plugin named "Timer" exists.
     */
    private boolean isTimerAct() {
        return ApkUtil.isInternationalApp()
                || !PluginManager.get().checkPluginIsExist("Timer");
    }

    /**
     * Converts "HH:mm" or "HH:mm:ss" into seconds since midnight and needs at least two parts. For
     * example, "23:00" gives 23*3600 = 82800 and "07:00" gives 25200.
     */
    private long getSecond(String time) {
        String[] timeList = time.split(":");
        if (timeList.length >= 2) {
            // Midnight becomes 24:00, so "00:00" gives 86400 instead of 0 and sorts after 23:00;
            // "00:00:30" gives 86430.
            if (timeList[0].equals("00") && timeList[1].equals("00")) {
                timeList[0] = "24";//转为24:00比较方便
            }
        }
        long h = IntegerUtil.str2Int(timeList[0]);
        long m = IntegerUtil.str2Int(timeList[1]);
        long second = h * 60 * 60 + m * 60;
        if (timeList.length == 3) {
            second += IntegerUtil.str2Int(timeList[2]);
        }
        return second;
    }

    /**
     * Set by setOutSleepRest and never cleared here, so once set, isSleepTime stays false for the
     * life of the singleton.
     */
    private boolean isOutSleepRest;

    public boolean isSleepTime() {
        return !isOutSleepRest && timeToSleep();
    }


    /**
     * @return 当前时间对应的秒数
     */
    private long getCurrentSecond() {
        String curTime = TimeUtil.getCurrentTime();
        // Keeps the text from index 11 on, which getSecond then splits on colons.
        String time = curTime.substring(11);
        return getSecond(time);
    }

    private boolean timeToSleep() {
        long wakeSecond = getSecondWithWake();
        long sleepSecond = getSecondWithSleep();
        long curSecond = getCurrentSecond();
        // Both bounds are inclusive: 07:00 (25200) and 23:00 (82800) count as sleep, and 12:00
        // (43200) does not. Early hours such as 00:05 give 300, which is at or below 25200, so
        // they count too.
        return (curSecond <= wakeSecond
                || curSecond >= sleepSecond
        );
    }

    private long getSecondWithWake() {
        String wakeTime = "07:00";

        return getSecond(wakeTime);
    }

    private long getSecondWithSleep() {
        String sleepTime = "23:00";
        return getSecond(sleepTime);
    }

    public boolean isUseTimeAct() {
        // A null activity is caught inside the helpers and counts as false.
        return isMainAct(App.get().curActivity) || isVideoAct(App.get().curActivity);
    }

    public boolean isHintAct() {
        boolean isHint = false;
        try {
            // Without a last activity the result stays false.
            if (App.get().getLastAct() != null) {
                if (isMainAct(App.get().getLastAct())//主界面
                        || isVideoAct(App.get().getLastAct())//视频界面
                        || isRestAct(App.get().getLastAct())//休息界面
                ) {
                    isHint = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHint;
    }

    public boolean isEnterRest() {
        // Same name check as isRestAct, but on curActivity and outside any try/catch.
        String name = App.get().curActivity.getClass().getName();
        return "com.jalnoren.plugin.rest.activity.RestActivity".equals(name);
    }

    public boolean isMainAct(Activity activity) {
        boolean isMain = false;
        try {
            String name = activity.getClass().getName();
            isMain = "com.sinyee.jalnoren.Main".equals(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMain;
    }

    private boolean isVideoAct(Activity activity) {
        boolean isVideo = false;
        try {
            String name = activity.getClass().getName();
            isVideo = "com.jalnoren.plugin.videool.activity.IqiyiVideoActivity".equals(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isVideo;
    }

    private boolean isRestAct(Activity activity) {
        boolean isRest = false;
        try {
            String name = activity.getClass().getName();
            isRest = "com.jalnoren.plugin.rest.activity.RestActivity".equals(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRest;
    }

    /**
     * 马上关闭睡眠休息
     */
    public void setOutSleepRest() {
        // Disables the sleep check for the rest of the process.
        isOutSleepRest = true;
    }
}
