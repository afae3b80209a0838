/*
 * Contract GMPlayerInternal drives for every transport type, with events coming back through
 * Listener as state codes with extra arguments or a video size.
 */
package com.elvefen.gmplayer;

interface MediaSession {
    void start(int start_position_millis);
    void pause();
    void stop();
    void screenshot(String folder_name, String device_name, String user_name, boolean save_to_device);
    void startRecording(String folder_name, String device_name, String user_name, int number_of_files, boolean need_audio);
    void stopRecording();
    void mute(boolean mute);
    long getPlaybackPositionMs();

    interface Listener {
        void onStateChanged(int state, int... args);
        void onVideoSizeChanged(int width, int height);
    }
}
