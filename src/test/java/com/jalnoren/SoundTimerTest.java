/*
 * Covers SoundPao playback on Robolectric's MediaPlayer and TimerManager's session times, sleep
 * window and activity checks. Media lengths come from ShadowMediaPlayer, and delays are played out
 * with idleFor on the main looper. Sleep-window tests move the clock by changing the JVM default
 * time zone, which restoreZone puts back after each test so later tests see the real one.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.plugins.pao.SoundPao;
import com.jalnoren.utils.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class SoundTimerTest extends HostTest {

    /**
     * Never read from disk; ShadowMediaPlayer supplies its length.
     */
    private static final String TAP = "/sdcard/tap.wav";
    /**
     * Taken when the test instance is created, before any clockAt change.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void soundPlaysPausesResumesStopsAndMeasuresItsStream() {
        // 1500 ms per source, so after 2 s the one-shot sound has ended while the looping one goes
        // on; getSoundDuration reports 1.5 seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        int looping = SoundPao.playSound(TAP, true);
        int once = SoundPao.playSound(TAP, false);
        // 0 is the failure answer, as the next test shows, and the two streams must get distinct
        // ids.
        assertNotEquals(0, looping);
        assertNotEquals(looping, once);
        assertTrue(SoundPao.londSoundIsPlaying(once));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(SoundPao.londSoundIsPlaying(once));
        assertTrue(SoundPao.londSoundIsPlaying(looping));
        SoundPao.pauseSound(looping);
        assertFalse(SoundPao.londSoundIsPlaying(looping));
        SoundPao.resumeSound(looping);
        assertTrue(SoundPao.londSoundIsPlaying(looping));
        SoundPao.changeAudioVolume(looping, 0.5f);
        SoundPao.pauseAllSound();
        assertFalse(SoundPao.londSoundIsPlaying(looping));
        SoundPao.resumeAllSound();
        assertTrue(SoundPao.londSoundIsPlaying(looping));
        SoundPao.stopAllSound();
        assertFalse(SoundPao.londSoundIsPlaying(looping));
        assertEquals(1.5f, SoundPao.getSoundDuration(TAP), 0.001f);
    }

    @Test
    public void soundAnswersNothingWithoutThePluginOrTheFile() throws Exception {
        // setDataSource throws for this path, so play must answer 0 and the length 0.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/missing.wav"), new IOException("no file"));
        assertEquals(0, SoundPao.playSound("/sdcard/missing.wav", false));
        assertEquals(0f, SoundPao.getSoundDuration("/sdcard/missing.wav"), 0f);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        int stream = SoundPao.playSound(TAP, false);
        // Without the plugin even a stream started earlier reads as not playing.
        removePlugin("Sound");
        assertEquals(0, SoundPao.playSound(TAP, false));
        assertEquals(0f, SoundPao.getSoundDuration(TAP), 0f);
        assertFalse(SoundPao.londSoundIsPlaying(stream));
        SoundPao.stopAllSound();
    }

    @Test
    public void timerKeepsThePlaySession() throws Exception {
        TimerManager.get().startTime();
        long start = SpUtil.getLong("START_TIME", -1);
        assertTrue(start > 0);
        // At millisecond resolution the sleep makes END_TIME strictly later than START_TIME.
        Thread.sleep(5);
        TimerManager.get().stopTime();
        long end = SpUtil.getLong("END_TIME", -1);
        assertTrue(end > start);
        assertEquals(end - start, SpUtil.getLong("GAME_TIME", -1));
    }

    @Test
    public void timerKeepsNothingInInternationalBuildsOrWithoutThePlugin() throws Exception {
        App.get().METADATA.putBoolean("INTERNATIONAL", true);
        TimerManager.get().startTime();
        // -1 is the default, so the start time must not have been stored.
        assertEquals(-1, SpUtil.getLong("START_TIME", -1));
        App.get().METADATA.putBoolean("INTERNATIONAL", false);
        removePlugin("Timer");
        TimerManager.get().startTime();
        assertEquals(-1, SpUtil.getLong("START_TIME", -1));
    }

    /**
     * Sets the default time zone so that the clock reads that time of day now.
     */
    private static void clockAt(int hour, int minute) {
        // Minutes since UTC midnight. For 10:00 UTC (600) and a target of 23:30 (1410) the offset
        // is +810 minutes; for 6:00 (360) it is -240. Local time then reads the target plus the
        // seconds already past in this minute, so the times tested keep clear of the window's
        // edges.
        long now = System.currentTimeMillis() / 60000 % (24 * 60);
        TimeZone.setDefault(new SimpleTimeZone((int) (hour * 60 + minute - now) * 60000, "clock"));
    }

    @Test
    public void sleepWindowRunsFromElevenToSevenUntilSetOut() {
        clockAt(23, 30);
        assertTrue(TimerManager.get().isSleepTime());
        clockAt(6, 0);
        assertTrue(TimerManager.get().isSleepTime());
        clockAt(12, 0);
        assertFalse(TimerManager.get().isSleepTime());
        clockAt(23, 30);
        TimerManager.get().setOutSleepRest();
        // Once set out, even 23:30 is not sleep time; HostTest resets isOutSleepRest before each
        // test.
        assertFalse(TimerManager.get().isSleepTime());
    }

    @Test
    public void timedAndHintActivitiesFollowTheActivityShowing() {
        assertTrue(TimerManager.get().isUseTimeAct());
        assertFalse(TimerManager.get().isEnterRest());
        Robolectric.buildActivity(RestActivity.class).setup();
        // With RestActivity showing, the game time stops counting and rest counts as entered.
        assertFalse(TimerManager.get().isUseTimeAct());
        assertTrue(TimerManager.get().isEnterRest());
        assertTrue(TimerManager.get().isHintAct());
        Robolectric.buildActivity(Activity.class).setup();
        // One plain activity after RestActivity still counts as a hint activity; a second does
        // not.
        assertTrue(TimerManager.get().isHintAct());
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(TimerManager.get().isHintAct());
    }
}
