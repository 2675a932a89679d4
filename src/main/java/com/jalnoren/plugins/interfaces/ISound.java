/*
 * Contract of the sound plugin: streams are named by the int id that playSound returns, and every
 * per-stream call takes that id.
 */
package com.jalnoren.plugins.interfaces;

public interface ISound {

    int playSound(String path, boolean loop);

    float getSoundDuration(String path);

    void pauseSound(int streamID);

    void resumeSound(int streamID);

    void stopSound(int streamID);

    void pauseAllSound();

    void resumeAllSound();

    void stopAllSound();

    void changeAudioVolume(int streamID, float gain);

    boolean londSoundIsPlaying(int streamID);
}
