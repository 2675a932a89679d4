/*
 * Plays each file on its own MediaPlayer and keeps the players in a map under an increasing stream
 * id, so the other calls can pause, resume, stop or change the volume of one stream or of all. A
 * stream leaves the map and is released when it is stopped or, if it is not looping, when it
 * finishes. Every call ignores ids that are no longer in the map.
 */
package com.jalnoren.plugin.sound;

import android.media.MediaPlayer;

import com.jalnoren.plugins.interfaces.ISound;
import com.jalnoren.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The "Sound" plugin: plays sound files with Android's MediaPlayer, one stream per play.
 */
public class SoundPlugin implements ISound {

    /**
     * Live streams only; a released player is never kept here.
     */
    private final Map<Integer, MediaPlayer> streams = new HashMap<>();
    /**
     * Starts at 0 and is raised before use, so the first id is 1 and 0 can mean failure.
     */
    private int lastStreamID;

    /**
     * Prepares synchronously, so the call blocks until the file is ready to play.
     */
    private static MediaPlayer prepare(String path) throws IOException {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        return player;
    }

    /**
     * @return the new stream's id, or 0 when the file can't be played
     */
    @Override
    public int playSound(String path, boolean loop) {
        try {
            MediaPlayer player = prepare(path);
            player.setLooping(loop);
            // Taken only after prepare succeeded, so a file that fails uses no id.
            final int streamID = ++lastStreamID;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion fires only for a non-looping player, which then removes itself
                    // from the map and is released.
                    stopSound(streamID);
                }
            });
            streams.put(streamID, player);
            player.start();
            return streamID;
        } catch (IOException e) {
            LogUtil.e("can't play " + path + ": " + e);
            return 0;
        }
    }

    /**
     * @return the file's length in seconds, 0 when it can't be read
     */
    @Override
    public float getSoundDuration(String path) {
        try {
            MediaPlayer player = prepare(path);
            // getDuration is in milliseconds, so 2500 gives 2.5 seconds; the player only reads the
            // length and is released at once.
            float duration = player.getDuration() / 1000f;
            player.release();
            return duration;
        } catch (IOException e) {
            LogUtil.e("can't read " + path + ": " + e);
            return 0;
        }
    }

    @Override
    public void pauseSound(int streamID) {
        MediaPlayer player = streams.get(streamID);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void resumeSound(int streamID) {
        MediaPlayer player = streams.get(streamID);
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public void stopSound(int streamID) {
        MediaPlayer player = streams.remove(streamID);
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public void pauseAllSound() {
        for (int streamID : streams.keySet()) {
            pauseSound(streamID);
        }
    }

    @Override
    public void resumeAllSound() {
        for (int streamID : streams.keySet()) {
            resumeSound(streamID);
        }
    }

    @Override
    public void stopAllSound() {
        // Iterates a copy of the ids because stopSound removes them from the map during the loop;
        // pauseAllSound and resumeAllSound can walk the key set directly because they change no
        // keys.
        for (int streamID : streams.keySet().toArray(new Integer[0])) {
            stopSound(streamID);
        }
    }

    @Override
    public void changeAudioVolume(int streamID, float gain) {
        MediaPlayer player = streams.get(streamID);
        if (player != null) {
            // The same gain goes to both channels, so the stream keeps its balance; MediaPlayer
            // takes 0 as silence and 1 as full volume.
            player.setVolume(gain, gain);
        }
    }

    @Override
    public boolean londSoundIsPlaying(int streamID) {
        MediaPlayer player = streams.get(streamID);
        return player != null && player.isPlaying();
    }
}
