/*
 * Wraps the audio plugin in static calls: every method looks the plugin up by its key anew and
 * forwards its arguments unchanged, so no state is kept here. When the lookup returns null, the
 * void calls do nothing, the two value calls return 0 and the playing check returns false. The int
 * returned by playSound and the streamID taken by the per-stream calls pass through untouched, and
 * the plugin decides what they mean.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ISound;

/**
 * 音频插件
 */
public class SoundPao extends BasePao {

    public static int playSound(String path, boolean loop) {
        ISound plugin = getPlugin("Sound");
        if (plugin == null) {
            // The plugin itself may also return 0, so callers cannot tell a missing plugin apart
            // from that result.
            return 0;
        } else {
            return plugin.playSound(path, loop);
        }
    }

    public static float getSoundDuration(String path) {
        ISound plugin = getPlugin("Sound");
        if (plugin == null) {
            // Falls back to a duration of 0 when no plugin is found.
            return 0;
        } else {
            return plugin.getSoundDuration(path);
        }
    }

    public static void pauseSound(int streamID) {
        ISound plugin = getPlugin("Sound");
        if (plugin != null) {
            plugin.pauseSound(streamID);
        }

    }

    public static void resumeSound(int streamID) {
        ISound plugin = getPlugin("Sound");
        if (plugin != null) {
            plugin.resumeSound(streamID);
        }
    }

    public static void stopSound(int streamID) {
        ISound plugin = getPlugin("Sound");
        if (plugin != null) {
            plugin.stopSound(streamID);
        }
    }

    public static void pauseAllSound() {
        ISound plugin = getPlugin("Sound");
        if (plugin != null) {
            plugin.pauseAllSound();
        }
    }

    public static void resumeAllSound() {
        ISound plugin = getPlugin("Sound");
        if (plugin != null) {
            plugin.resumeAllSound();
        }
    }

    public static void stopAllSound() {
        ISound plugin = getPlugin("Sound");
        if (plugin != null) {
            plugin.stopAllSound();
        }
    }

    public static void changeAudioVolume(int streamID, float gain) {
        ISound plugin = getPlugin("Sound");
        if (plugin != null) {
            plugin.changeAudioVolume(streamID, gain);
        }
    }

    public static boolean londSoundIsPlaying(int streamID) {
        ISound plugin = getPlugin("Sound");
        // The && skips the plugin call when the lookup is null and gives false.
        return plugin != null && plugin.londSoundIsPlaying(streamID);
    }

}
