/*
 * Contract each playback engine meets so a session can drive it without knowing the format, with
 * events sent back through Listener as state codes or a video size.
 */
package com.elvefen.gmplayer;

import com.elvefen.gmplayer.util.AudioUnit;
import com.elvefen.gmplayer.util.Frame;

interface MediaPlayer {
    void pause();
    void play(int start_position_millis);
    void stop();
    void screenshot(String folder_name, String device_name, String user_name, boolean save_to_device);
    void putVideo(Frame frame);
    void putAudio(AudioUnit audio_unit);
    void mute(boolean mute);
    long getPlaybackPositionMs();

    interface Listener {
        void onStateChanged(int state, int... args);
        void onVideoSizeChanged(int width, int height);
    }
}
