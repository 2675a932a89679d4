/*
 * Writes the start time on startTime and, on stopTime, the end time and the difference between the
 * two, so GAME_TIME holds the length of the last session.
 */
package com.jalnoren.plugin.timer;

import com.jalnoren.plugins.interfaces.ITimer;
import com.jalnoren.utils.SpUtil;

/**
 * The "Timer" plugin: keeps the play session in the stored keys START_TIME, END_TIME and
 * GAME_TIME (milliseconds).
 */
public class TimerPlugin implements ITimer {

    @Override
    public void startTime() {
        SpUtil.putLong("START_TIME", System.currentTimeMillis());
    }

    /**
     * Ends the session started last; does nothing when none is stored.
     */
    @Override
    public void stopTime() {
        // A missing key reads as -1, which the check below treats as no session.
        long startTime = SpUtil.getLong("START_TIME", -1);
        // START_TIME is kept, so a second stopTime measures from the same start: started at
        // 1,000,000 and stopped at 1,090,000 gives GAME_TIME 90,000.
        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            SpUtil.putLong("END_TIME", endTime);
            SpUtil.putLong("GAME_TIME", endTime - startTime);
        }
    }
}
