/*
 * Plays a file URI by picking a player from its extension, relaying control calls to it and
 * passing player events back to the session listener. Finish and error reasons are logged on the
 * way. Recording is not supported, and its calls do nothing.
 */
package com.elvefen.gmplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

class FileSession implements MediaSession, MediaPlayer.Listener {
    private static final String LOG_TAG = "FileSession";

    private final MediaSession.Listener mListener;
    private final MediaPlayer mPlayer;

    public FileSession(MediaSession.Listener listener, Handler handler, String uri, Surface surface, Context context) {
        mListener = listener;

        // The check is case-sensitive, so a name ending in ".AVI" goes to SupportedFilePlayer.
        if (uri.endsWith(".avi")) {
            mPlayer = new AVIFilePlayer(this, handler, surface, uri);
        } else {
            mPlayer = new SupportedFilePlayer(this, handler, surface, uri, context);
        }
    }

    @Override
    public long getPlaybackPositionMs() {
        return mPlayer.getPlaybackPositionMs();
    }

    @Override
    public void mute(boolean mute) {
        mPlayer.mute(mute);
    }

    @Override
    public void onStateChanged(int state, int... args) {
        if (state == GMPlayer.STATE_STOP) {
            // A state 0 event must carry at least one argument; args[0] is read as the reason,
            // with 2 logged as finished and 3 as an error.
            int reason = args[0];
            if (reason == GMPlayer.STOP_CAUSE_FINISHED) {
                Log.d(LOG_TAG, "receive playback finished");
            }

            else if (reason == GMPlayer.STOP_CAUSE_ERROR) {
                Log.e(LOG_TAG, "receive player error");
            }
        }

        mListener.onStateChanged(state, args);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        mListener.onVideoSizeChanged(width, height);
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void screenshot(String folder_name, String device_name, String user_name, boolean save_to_device) {
        mPlayer.screenshot(folder_name, device_name, user_name, save_to_device);
    }

    @Override
    public void start(int start_position_millis) {
        // Session start maps straight to player play with the same start offset.
        mPlayer.play(start_position_millis);
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void startRecording(String folder_name, String device_name, String user_name, int number_of_files, boolean need_audio) {
    }

    @Override
    public void stopRecording() {
    }
}
