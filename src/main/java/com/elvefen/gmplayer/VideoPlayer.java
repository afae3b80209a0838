/*
 * Wraps an ExoPlayer with one video renderer and, optionally, one audio renderer, and turns their
 * callbacks into the state reports of its Listener. The constructor builds the renderers and sends
 * the output surface and maximum late delay to the video renderer as messages. play then seeks,
 * prepares once and starts playback. Audio stays at volume zero until the first frame is drawn,
 * and mute takes effect only after that. Flags for first frame drawn, rebuffering and decoder
 * error are shared across callbacks to pick which state to report. stop and end of stream release
 * the ExoPlayer, so the instance is single-use.
 */
package com.elvefen.gmplayer;

import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

import com.elvefen.gmplayer.exostub.AbsoluteMediaCodecAudioTrackRenderer;
import com.elvefen.gmplayer.exostub.AbsolutePCMDirectAudioTrackRenderer;
import com.elvefen.gmplayer.exostub.GMMediaCodecTrackRenderer;
import com.elvefen.gmplayer.exostub.GMMediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;

class VideoPlayer implements GMMediaCodecVideoTrackRenderer.EventListener, ExoPlayer.Listener {
    private static final String LOG_TAG = "VideoPlayer";

    /**
     * States arrive as an int plus optional int arguments; every state 2 report from this class
     * carries width, height and duration in milliseconds.
     */
    public interface Listener {
        public void onStateChanged(int state, int... args);

        public void onVideoSizeChanged(int width, int height);
    }

    private final Handler mCallerHandler;
    private final Listener mListener;
    private final GMMediaCodecVideoTrackRenderer mVideoRenderer;
    private final TrackRenderer mAudioRenderer;
    private final ExoPlayer mExoPlayer;

    /**
     * Width, height and duration start at -1, meaning not yet known; onVideoSizeChanged and
     * onDrawnToSurface fill them.
     */
    private int mWidth;
    private int mHeight;
    private int mDurationMs;
    private boolean mIsMute;
    private boolean mIsPrepared;
    private boolean mFirstFrameDrawn;
    private boolean mIsRebuffering;
    /**
     * Set by a decoder initialization error or by an IllegalStateException in a player error. It
     * decides whether onPlayerError quits the playback looper or releases the player.
     */
    private boolean mStopedByDecoderError;
    private int mDroppedCount;

    public VideoPlayer(Listener listener, Handler callerHandler, SampleSource source, Surface surface, int maxLateDelayMs, boolean hasAudio, boolean pcmDirectAudio) {
        mListener = listener;
        mCallerHandler = callerHandler;
        mWidth = -1;
        mHeight = -1;
        mDurationMs = -1;
        mIsMute = false;
        mIsPrepared = false;
        mFirstFrameDrawn = false;
        mIsRebuffering = false;
        mStopedByDecoderError = false;
        mDroppedCount = 0;

        // The surface argument here is null; the real surface arrives through message 1 below. The
        // new Handler binds to the constructing thread's looper, so renderer events come back on
        // that thread, and that thread must have a looper.
        mVideoRenderer = new GMMediaCodecVideoTrackRenderer(source,
                /* drmSessionManager= */null,
                /* playClearSamplesWithoutKeys= */true,
                /* videoScalingMode= */1,
                /* allowedJoiningTimeMs= */0L,
                /* surface= */null,
                new Handler(),
                this,
                /* maxDroppedFrameCountToNotify= */1);

        if (hasAudio) {
            if (pcmDirectAudio) {
                mAudioRenderer = new AbsolutePCMDirectAudioTrackRenderer(source);
            } else {
                mAudioRenderer = new AbsoluteMediaCodecAudioTrackRenderer(source);
            }
            // The renderer count given to the factory matches the number of renderers later passed
            // to prepare: two here, one in the branch below.
            mExoPlayer = ExoPlayer.Factory.newInstance(2); //RENDERER_COUNT
            mExoPlayer.addListener(this);
        } else {
            mAudioRenderer = null;
            mExoPlayer = ExoPlayer.Factory.newInstance(1); //RENDERER_COUNT
            mExoPlayer.addListener(this);
        }

        // message 1: set output surface
        mExoPlayer.sendMessage(
                mVideoRenderer,
                1,
                surface);

        // message 2: set maximum late delay
        mExoPlayer.sendMessage(
                mVideoRenderer,
                2,
                maxLateDelayMs);
    }

    /**
     * Detects a decoder failure from the message text, which names the exception class; a null
     * message counts as no decoder error.
     */
    private boolean isMediaCodecError(String msg) {
        if (msg != null && msg.contains("java.lang.IllegalStateException")) {
            Log.e(LOG_TAG, "video player decoder error (IllegalStateException)");
            return true;
        } else {
            return false;
        }
    }

    /**
     * The flag makes prepare run once, so later play calls with a position only seek.
     */
    private void maybePrepare() {
        if (!mIsPrepared) {
            if (mAudioRenderer != null) {
                mExoPlayer.prepare(mVideoRenderer, mAudioRenderer);
            } else {
                mExoPlayer.prepare(mVideoRenderer);
            }
            mIsPrepared = true;
        }
    }

    private void updateAudioVolume() {
        if (mAudioRenderer != null) {
            // Keeps audio silent until a frame is on screen, so sound doesn't run ahead of the
            // picture. For example, when unmuted the volume is 0.0 before the first frame and 1.0
            // after it.
            final float volume = (mIsMute || (!mFirstFrameDrawn)) ? 0.0f : 1.0f;
            // message 1: set volume
            mExoPlayer.sendMessage(mAudioRenderer,
                    1,
                    volume);
        }
    }

    public int getDroppedCount() {
        return mDroppedCount;
    }

    public long getPlaybackPositionMs() {
        return mExoPlayer.getCurrentPosition();
    }

    public void mute(boolean isMute) {
        mIsMute = isMute;
        // Before the first frame the volume is already zero; onDrawnToSurface applies the stored
        // flag when the frame appears.
        if (mFirstFrameDrawn) {
            updateAudioVolume();
        }
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
    }

    @Override
    public void onDecoderInitializationError(GMMediaCodecTrackRenderer.DecoderInitializationException e) {
        Log.e(LOG_TAG, "video player decoder error (DecoderInitializationException)");
        // The flag survives until onPlayerError, which then quits the looper instead of releasing
        // the player.
        mStopedByDecoderError = true;
    }

    @Override
    public void onDrawnToSurface(Surface surface, long value) {
        // The first drawn frame marks the start of playback: the volume is restored, the duration
        // is read and state 2 is reported with the stored size.
        mFirstFrameDrawn = true;
        updateAudioVolume();
        mDurationMs = (int) mExoPlayer.getDuration();
        Log.d(LOG_TAG, "drawn to surface, video duration = " + mDurationMs);
        mListener.onStateChanged(GMPlayer.STATE_PLAYING, mWidth, mHeight, mDurationMs);
    }

    @Override
    public void onDroppedFrames(int frameNum, long moreThanMs) {
        Log.v(LOG_TAG, "drop late video");
        ++mDroppedCount;
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(LOG_TAG, "video player error : " + error.getMessage());

        // OR-ing keeps an earlier decoder initialization error set even when this message doesn't
        // mention IllegalStateException.
        mStopedByDecoderError |= isMediaCodecError(error.getMessage());
        if (mStopedByDecoderError) {
            // On decoder errors only the playback looper is quit; other errors release the player.
            // Either way the listener gets the failure state.
            if (mExoPlayer.getPlaybackLooper() != null) {
                mExoPlayer.getPlaybackLooper().quit();
            }
        } else {
            mExoPlayer.release();
        }
        mListener.onStateChanged(GMPlayer.STATE_STOP, GMPlayer.STOP_CAUSE_ERROR, GMPlayer.ERROR_PLAY_VIDEO_FAILED);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        String text = null;
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                // Buffering counts as rebuffering only after the first frame and only once per
                // stall, so startup buffering and repeated buffering callbacks don't send state 3
                // again.
                if (mFirstFrameDrawn && !mIsRebuffering) {
                    Log.d(LOG_TAG, "rebuffering started");
                    mIsRebuffering = true;
                    mListener.onStateChanged(GMPlayer.STATE_REBUFFERING);
                }
                text = "internal player state : buffering";
                break;
            case ExoPlayer.STATE_ENDED:
                // The end of the stream stops and releases the player before reporting the end
                // state.
                stop();
                mListener.onStateChanged(GMPlayer.STATE_STOP, GMPlayer.STOP_CAUSE_FINISHED);
                text = "internal player state : ended";
                break;
            case ExoPlayer.STATE_IDLE:
                text = "internal player state : idle";
                break;
            case ExoPlayer.STATE_PREPARING:
                text = "internal player state : preparing";
                break;
            case ExoPlayer.STATE_READY:
                // Only a ready state that ends a stall reports state 2 again; the first ready is
                // covered by onDrawnToSurface.
                if (mIsRebuffering) {
                    Log.d(LOG_TAG, "rebuffering ended");
                    mIsRebuffering = false;
                    mListener.onStateChanged(GMPlayer.STATE_PLAYING, mWidth, mHeight, mDurationMs);
                }
                text = "internal player state : ready";
                break;
            default:
                text = "internal player state : unknown";
                break;
        }
        Log.d(LOG_TAG, text);
    }

    @Override
    public void onScreenshotFinished(String fileName) {
        // The renderer's screenshot result goes to the caller's handler as message 4, the same
        // message ScreenshotThread sends.
        mCallerHandler.obtainMessage(GMPlayer.MSG_NOTIFY_FINISH_SCREENSHOT, fileName).sendToTarget();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        Log.d(LOG_TAG, "video size changed, width = " + width + ", height = " + height);
        mWidth = width;
        mHeight = height;
        // Size changes before the first frame are only stored; they reach the listener inside the
        // state 2 report.
        if (mFirstFrameDrawn) {
            mListener.onVideoSizeChanged(width, height);
        }
    }

    public void pause() {
        mExoPlayer.setPlayWhenReady(false);
    }

    public void play(int positionMs) {
        // A non-negative position restarts from that point. The first-frame flag and volume are
        // reset so audio stays silent until a new frame draws, then the player seeks and prepares
        // on first use, e.g. play(0) at start. A negative position resumes without seeking and
        // reports state 2 at once with the known size and duration.
        if (positionMs >= 0) {
            mFirstFrameDrawn = false;
            updateAudioVolume();
            mExoPlayer.seekTo(positionMs);
            maybePrepare();
        } else {
            mListener.onStateChanged(GMPlayer.STATE_PLAYING, mWidth, mHeight, mDurationMs);
        }
        mExoPlayer.setPlayWhenReady(true);
    }

    public void screenshot(String folderName, String deviceName, String userName, boolean isThumbnail) {
        GMMediaCodecVideoTrackRenderer.ScreenshotParams params = new GMMediaCodecVideoTrackRenderer.ScreenshotParams();
        params.folderName = folderName;
        params.deviceName = deviceName;
        params.userName = userName;
        params.isThumbnail = isThumbnail;

        // message 3: take a screenshot
        mExoPlayer.sendMessage(
                mVideoRenderer,
                3,
                params);
    }

    /**
     * Clearing playWhenReady halts output before stop and release; after release the ExoPlayer
     * can't be used, so playing again needs a new VideoPlayer.
     */
    public void stop() {
        mExoPlayer.setPlayWhenReady(false);
        mExoPlayer.stop();
        mExoPlayer.release();
    }
}
