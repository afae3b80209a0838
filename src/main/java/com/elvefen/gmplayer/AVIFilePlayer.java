/*
 * Plays a local AVI file by wrapping an AVI extractor in a sample source and handing it to a
 * VideoPlayer, whose callbacks it passes on to its own listener. If the extractor cannot be
 * initialised, both the extractor and the player stay null. Every control call then does nothing,
 * position reads -1, and play reports a terminal state instead. The extractor is released on stop
 * and when the player reports state 0.
 */
package com.elvefen.gmplayer;

import android.os.Handler;
import android.view.Surface;

import com.elvefen.gmplayer.container.AVIExtractor;
import com.elvefen.gmplayer.exostub.AVISampleExtractor;
import com.elvefen.gmplayer.util.AudioUnit;
import com.elvefen.gmplayer.util.Frame;
import com.elvefen.gmplayer.util.MimeType;
import com.google.android.exoplayer.source.DefaultSampleSource;

class AVIFilePlayer implements MediaPlayer, VideoPlayer.Listener {
    private static final String LOG_TAG = "AVIFilePlayer";

    private final MediaPlayer.Listener mListener;
    private final VideoPlayer mPlayer;
    private final AVIExtractor mAVIExtractor;

    public AVIFilePlayer(MediaPlayer.Listener listener, Handler handler, Surface surface, String avi_file) {
        mListener = listener;

        // Returns null when init throws, which selects the null-player path below.
        mAVIExtractor = getAVIExtractor(avi_file);

        if (mAVIExtractor != null) {
            AVIExtractor.TrackInfo audio_track = mAVIExtractor.getAudioTrackInfo();
            boolean need_audio = audio_track != null;
            // PCM handling is requested only when an audio track exists and its mime passes
            // MimeType.checkIsPCMSample.
            boolean need_pcm = audio_track != null && MimeType.checkIsPCMSample(audio_track.mime);
            // The count passed is 2 when there is an audio track and 1 for video only.
            DefaultSampleSource sample_source = new DefaultSampleSource(new AVISampleExtractor(mAVIExtractor), need_audio ? 2 : 1);
            mPlayer = new VideoPlayer(this, handler, sample_source, surface, 250, need_audio, need_pcm);

        } else {
            mPlayer = null;
        }
    }

    private AVIExtractor getAVIExtractor(String file) {
        AVIExtractor object = new AVIExtractor(file);
        try {
            object.init();
        } catch (Exception ex) {
            Log.e(LOG_TAG, "initialize AVI extractor failed : " + ex.getMessage());
            object = null;
        }
        return object;
    }

    @Override
    public long getPlaybackPositionMs() {
        return mPlayer != null ? mPlayer.getPlaybackPositionMs() : -1;
    }

    @Override
    public void mute(boolean mute) {
        if (mPlayer != null) {
            mPlayer.mute(mute);
        }
    }

    @Override
    public void onStateChanged(int state, int... args) {
        // State 0 is treated as the end of playback here, so the extractor is released before the
        // listener hears of it.
        if (state == GMPlayer.STATE_STOP) {
            if (mAVIExtractor != null) {
                mAVIExtractor.release();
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
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void play(int start_position_millis) {
        if (mPlayer != null) {
            mPlayer.play(start_position_millis);
        } else {
            // With no player, reports state 0 with reason 3, which FileSession logs as a player
            // error, plus a second argument 32.
            mListener.onStateChanged(GMPlayer.STATE_STOP, GMPlayer.STOP_CAUSE_ERROR, GMPlayer.ERROR_PLAY_VIDEO_FAILED);
        }
    }

    @Override
    public void screenshot(String folder_name, String device_name, String user_name, boolean save_to_device) {
        if (mPlayer != null) {
            mPlayer.screenshot(folder_name, device_name, user_name, save_to_device);
        }
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }

        if (mAVIExtractor != null) {
            mAVIExtractor.release();
        }
    }

    @Override
    public void putAudio(AudioUnit audio_unit) {
    }

    @Override
    public void putVideo(Frame frame) {
    }
}
