/*
 * Plays a file or URI through the MediaPlayer interface by probing its tracks and, when a video
 * track exists, driving a VideoPlayer over an ExoPlayer sample source. The constructor probes with
 * MediaExtractor first. If the source can't be opened or has no video track, the inner player
 * stays null and every control call does nothing, except play, which reports a failure state.
 * VideoPlayer callbacks are forwarded unchanged to the MediaPlayer listener, and putVideo and
 * putAudio are empty because samples are read from the source itself.
 */
package com.elvefen.gmplayer;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.elvefen.gmplayer.util.AudioUnit;
import com.elvefen.gmplayer.util.Frame;
import com.google.android.exoplayer.source.DefaultSampleSource;
import com.google.android.exoplayer.source.FrameworkSampleExtractor;

import java.io.IOException;

class SupportedFilePlayer implements MediaPlayer, VideoPlayer.Listener {
    private static final String LOG_TAG = "SupportedFilePlayer";

    private final MediaPlayer.Listener mListener;
    private final VideoPlayer mPlayer;

    public SupportedFilePlayer(MediaPlayer.Listener listener, Handler callerHandler, Surface surface, String source, Context context) {
        mListener = listener;

        // Check if video file is supported
        int trackCount = getValidTrackCount(context, source);
        // Only 1 (video) or 2 (video plus audio) are accepted; 0 leaves mPlayer null, which every
        // later method checks before use.
        if (trackCount != 1 && trackCount != 2) {
            mPlayer = null;
            return;
        }

        // The track count tells the sample source how many tracks to expose, in line with the one
        // or two renderers VideoPlayer builds from hasAudio.
        DefaultSampleSource sampleSource = new DefaultSampleSource(new FrameworkSampleExtractor(context, Uri.parse(source), null), trackCount);
        boolean hasAudio = trackCount > 1;
        boolean pcmDirect = false;
        // 250 is the maximum late delay in milliseconds, which VideoPlayer forwards to its video
        // renderer; pcmDirect false selects the MediaCodec audio renderer.
        mPlayer = new VideoPlayer(this, callerHandler, sampleSource, surface, 250, hasAudio, pcmDirect);
    }

    /**
     * Opens a separate MediaExtractor only to read MIME types. Any video track gives 1, video plus
     * any audio track gives 2, otherwise 0. Extra tracks of one kind don't change this, e.g.
     * video, audio, audio still returns 2.
     */
    private int getValidTrackCount(Context context, String source) {
        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(context, Uri.parse(source), null);
        } catch (IOException e) {
            Log.e(LOG_TAG, "MediaExtractor extracts file failed!");
            e.printStackTrace();
            extractor.release();
            return 0; // not supported
        }

        int countTrack = extractor.getTrackCount();
        boolean foundVideoTrack = false;
        boolean foundAudioTrack = false;

        for (int i = 0; i < countTrack; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            Log.d(LOG_TAG, "track " + i + " mime = " + format.getString(MediaFormat.KEY_MIME));
            // Matching is by MIME prefix, so tracks of any other kind, such as text, are ignored.
            if (format.getString(MediaFormat.KEY_MIME).startsWith("video")) {
                foundVideoTrack = true;
            } else if (format.getString(MediaFormat.KEY_MIME).startsWith("audio")) {
                foundAudioTrack = true;
            }
        }

        extractor.release();

        if (foundVideoTrack) {
            if (foundAudioTrack) {
                return 2; // video + audio supported
            } else {
                return 1; // video-only supported
            }
        } else {
            Log.e(LOG_TAG, "MediaExtractor must have video track!");
            return 0; // not supported
        }
    }

    public void putVideo(Frame frame) {
    }

    public void putAudio(AudioUnit frame) {
    }

    /**
     * -1 tells the caller no position exists because the source was rejected.
     */
    public long getPlaybackPositionMs() {
        if (null != mPlayer) {
            return mPlayer.getPlaybackPositionMs();
        } else {
            return -1;
        }
    }

    public void mute(boolean isMute) {
        if (null != mPlayer) {
            mPlayer.mute(isMute);
        }
    }

    /**
     * Passing the varargs array on as is keeps the extra state arguments intact.
     */
    public void onStateChanged(int state, int... args) {
        mListener.onStateChanged(state, args);
    }

    public void onVideoSizeChanged(int width, int height) {
        mListener.onVideoSizeChanged(width, height);
    }

    public void pause() {
        if (null != mPlayer) {
            mPlayer.pause();
        }
    }

    public void play(int positionMs) {
        if (null != mPlayer) {
            mPlayer.play(positionMs);
        } else {
            // Sends the same state and arguments VideoPlayer reports on a player error, so the
            // caller handles an unsupported file like a failed playback.
            mListener.onStateChanged(GMPlayer.STATE_STOP, GMPlayer.STOP_CAUSE_ERROR, GMPlayer.ERROR_PLAY_VIDEO_FAILED);
        }
    }

    public void screenshot(String folderName, String deviceName, String userName, boolean isThumbnail) {
        if (null != mPlayer) {
            mPlayer.screenshot(folderName, deviceName, userName, isThumbnail);
        }
    }

    public void stop() {
        if (null != mPlayer) {
            mPlayer.stop();
        }
    }
}
