/*
 * Plays an HLS stream from a prepared chunk source by building a sample source over it and handing
 * that to a VideoPlayer. Control calls go straight to that player, and its events go straight to
 * the listener. Audio is always enabled and PCM handling never is.
 */
package com.elvefen.gmplayer;

import android.os.Handler;
import android.view.Surface;

import com.elvefen.gmplayer.util.AudioUnit;
import com.elvefen.gmplayer.util.Frame;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsSampleSource;

class HLSPlayer implements MediaPlayer, VideoPlayer.Listener {
    private final MediaPlayer.Listener mListener;
    private final VideoPlayer mPlayer;

    public HLSPlayer(MediaPlayer.Listener listener, Handler handler, Surface surface, String uri, HlsChunkSource source) {
        mListener = listener;

        // The sample source is built from the chunk source that HLSSession created for the fetched
        // playlist.
        HlsSampleSource sample_source = new HlsSampleSource(source, true, 2);
        // Unlike the AVI path, audio is requested without checking the stream, and 500 is passed
        // where that path passes 250.
        mPlayer = new VideoPlayer(this, handler, sample_source, surface, 500, true, false);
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
    public void play(int start_position_millis) {
        mPlayer.play(start_position_millis);
    }

    @Override
    public void screenshot(String folder_name, String device_name, String user_name, boolean save_to_device) {
        mPlayer.screenshot(folder_name, device_name, user_name, save_to_device);
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void putAudio(AudioUnit audio_unit) {
    }

    @Override
    public void putVideo(Frame frame) {
    }
}
