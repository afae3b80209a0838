/*
 * Drives HLS playback in two stages: start asks HLSClientHandler for the playlist, and onManifest
 * either builds the chunk source and player on the first result or resumes the existing player on
 * later ones. The player reference is volatile, and every clear is done under the object lock that
 * getPlaybackPositionMs also takes. Player events pass through to the session listener. A terminal
 * state or a playlist error drops the player, so the next start builds a fresh one.
 */
package com.elvefen.gmplayer;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.UriDataSource;

class HLSSession implements MediaSession, HLSClientHandler.Listener, MediaPlayer.Listener {
    private static final String LOG_TAG = "HLSSession";

    private final MediaSession.Listener mListener;
    private final HLSClientHandler mClientHandler;
    private final Handler mCallerHandler;
    private final String mUri;
    private final Surface mSurface;
    /**
     * Remembered so a player created later by onManifest starts with the current mute setting.
     */
    private boolean mIsMute = false;

    private HlsChunkSource mHlsChunkSource;

    private volatile MediaPlayer mPlayer;

    public HLSSession(MediaSession.Listener listener, Handler handler, String uri, Surface surface) {
        mListener = listener;
        mCallerHandler = handler;
        mUri = uri;
        mSurface = surface;

        mClientHandler = new HLSClientHandler(this, mUri);
    }

    @Override
    public long getPlaybackPositionMs() {
        synchronized (this) {
            if (mPlayer == null) {
                return -1;
            } else {
                return mPlayer.getPlaybackPositionMs();
            }
        }
    }

    @Override
    public void mute(boolean mute) {
        mIsMute = mute;

        if (mPlayer != null) {
            mPlayer.mute(mute);
        }
    }

    @Override
    public void onManifest(HlsPlaylist manifest) {
        // The chunk source and player are created together, so a non-null player always has a
        // chunk source for pause to query.
        if (mPlayer == null) {
            DefaultBandwidthMeter bandwidth_meter = new DefaultBandwidthMeter();
            UriDataSource data_source = new UriDataSource(Define.NAME, bandwidth_meter);
            mHlsChunkSource = new HlsChunkSource(data_source, mUri, manifest, bandwidth_meter, null, 1);
            mPlayer = new HLSPlayer(this, mCallerHandler, mSurface, mUri, mHlsChunkSource);
            mPlayer.mute(mIsMute);
            mPlayer.play(0);
        }

        else {
            // A later playlist, after start is called again, resumes the existing player with -1
            // instead of building a new one.
            mPlayer.play(-1);
        }
    }

    @Override
    public void onManifestError() {
        Log.e(LOG_TAG, "receive manifest error");

        if (mPlayer != null) {
            mPlayer.stop();
            synchronized (this) {
                mPlayer = null;
            }
        }

        // Reports state 0 with reason 3, the value the player path logs as an error, and 0 as a
        // second argument.
        mListener.onStateChanged(GMPlayer.STATE_STOP, GMPlayer.STOP_CAUSE_ERROR, GMPlayer.ERROR_CONNECTION_FAILED);
    }

    @Override
    public void onStateChanged(int state, int... args) {
        if (state == GMPlayer.STATE_STOP) {
            int reason = args[0];
            if (reason == GMPlayer.STOP_CAUSE_FINISHED) {
                Log.d(LOG_TAG, "receive playback finished");
            }

            else if (reason == GMPlayer.STOP_CAUSE_ERROR) {
                Log.e(LOG_TAG, "receive player error");
            }

            mClientHandler.stop();

            synchronized (this) {
                mPlayer = null;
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
        mClientHandler.pause();

        if (mPlayer != null) {
            // A live stream is stopped and dropped rather than paused, so the next start fetches
            // the playlist again and creates a new player.
            if (mHlsChunkSource.isLive()) {
                mPlayer.stop();
                synchronized (this) {
                    mPlayer = null;
                }
            }

            else {
                mPlayer.pause();
            }
        }
    }

    @Override
    public void screenshot(String folder_name, String device_name, String user_name, boolean save_to_device) {
        if (mPlayer != null) {
            mPlayer.screenshot(folder_name, device_name, user_name, save_to_device);
        }
    }

    @Override
    public void start(int start_position_millis) {
        // The start offset is ignored; the playback start comes from onManifest.
        mClientHandler.start();
    }

    @Override
    public void stop() {
        mClientHandler.stop();

        if (mPlayer != null) {
            mPlayer.stop();
            synchronized (this) {
                mPlayer = null;
            }
        }
    }

    @Override
    public void startRecording(String folder_name, String device_name, String user_name, int number_of_files, boolean need_audio) {
    }

    @Override
    public void stopRecording() {
    }
}
