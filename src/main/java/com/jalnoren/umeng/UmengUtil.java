/*
 * Reports the play time to Umeng as the GAME_TIME event.
 */
package com.jalnoren.umeng;

public class UmengUtil {

    /**
     * 发送游戏时长
     *
     * @param time the play time in milliseconds, sent in seconds
     */
    public static void sendGameTime(long time) {
        // Integer division drops the remainder: 90,999 ms sends 90.
        UmengAnalytics.get().sendEvent("GAME_TIME", String.valueOf(time / 1000));
    }
}
