/*
 * GMPlayer's video renderer: decodes H.264 with MediaCodec straight onto the Surface given by
 * message MSG_SET_SURFACE, releasing each frame when the playback position reaches it. A frame
 * more than the late delay (message MSG_SET_MAX_LATE_DELAY, in ms) behind is dropped; frames a
 * little early wait. The listener hears of the picture size, the first frame drawn, dropped
 * frames and finished screenshots. A screenshot (message MSG_SCREENSHOT) decodes the last key
 * frame with advancedfunction.Screenshot on its own thread.
 */
package com.elvefen.gmplayer.exostub;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import com.elvefen.gmplayer.advancedfunction.Screenshot;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.drm.DrmSessionManager;

import java.nio.ByteBuffer;

/**
 * ExoPlayer drives the decoder through the overridden hooks, and the overrides share a few fields.
 * canInitCodec holds decoder creation back until a valid surface is set, and setSurface releases
 * the decoder so it is rebuilt for the new one. processOutputBuffer picks, for each decoded
 * buffer, whether to draw, drop or hold it, using drawnToSurface, the playback state and the late
 * delay. onInputSampleQueued keeps a copy of the latest key frame, and onOutputFormatChanged keeps
 * the visible size; screenshot uses both. Every listener call is posted to eventHandler and
 * skipped when the handler or listener is null.
 */
public class GMMediaCodecVideoTrackRenderer extends GMMediaCodecTrackRenderer {

    public interface EventListener extends GMMediaCodecTrackRenderer.EventListener {

        void onDroppedFrames(int count, long elapsedMs);

        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);

        /** The first frame after enabling or seeking was drawn; value is its time in us. */
        void onDrawnToSurface(Surface surface, long value);

        /** A screenshot was saved to fileName, or null when it failed. */
        void onScreenshotFinished(String fileName);
    }

    /** What a screenshot is saved as: folder, names used in the file path, thumbnail or not. */
    public static class ScreenshotParams {
        public String folderName;
        public String deviceName;
        public String userName;
        public boolean isThumbnail;
    }

    public static final int MSG_SET_SURFACE = 1;
    public static final int MSG_SET_MAX_LATE_DELAY = 2;
    public static final int MSG_SCREENSHOT = 3;

    /** Frames due within this time are released now. */
    private static final long EARLY_RELEASE_US = 30000;

    private final Handler eventHandler;
    private final EventListener eventListener;
    private final int videoScalingMode;
    private final int maxDroppedFrameCountToNotify;

    private Surface surface;
    /**
     * Starts at 250 ms, so a frame is dropped once it is more than 250000 us late.
     */
    private long maxLateDelayUs = 250000;

    /**
     * Cleared by onEnabled, seekTo and setSurface, so the next frame is drawn at once and
     * onDrawnToSurface fires again.
     */
    private boolean drawnToSurface;
    /**
     * Starts at -1 so that the first output format always reports a size, and so that screenshot
     * can tell no size is known yet.
     */
    private int currentWidth = -1;
    private int currentHeight = -1;
    /**
     * Drops are reported in batches: after maxDroppedFrameCountToNotify drops, and again when the
     * renderer stops.
     */
    private int droppedFrameCount;
    private long droppedFrameAccumulationStartTimeMs;

    private byte[] lastKeyFrame;

    public GMMediaCodecVideoTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
                                          boolean playClearSamplesWithoutKeys, int videoScalingMode,
                                          long allowedJoiningTimeMs, Surface surface, Handler eventHandler,
                                          EventListener eventListener, int maxDroppedFrameCountToNotify) {
        super(source, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener);
        this.videoScalingMode = videoScalingMode;
        this.surface = surface;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.maxDroppedFrameCountToNotify = maxDroppedFrameCountToNotify;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        switch (messageType) {
            case MSG_SET_SURFACE:
                setSurface((Surface) message);
                break;
            case MSG_SET_MAX_LATE_DELAY:
                // The message is whole milliseconds, and the long multiply keeps large values from
                // overflowing: 100 becomes 100000 us.
                maxLateDelayUs = ((Integer) message) * 1000L;
                break;
            case MSG_SCREENSHOT:
                screenshot((ScreenshotParams) message);
                break;
            default:
                super.handleMessage(messageType, message);
                break;
        }
    }

    @Override
    protected boolean handlesMimeType(String mimeType) {
        // Checks for null first, so a missing MIME type is refused, not dereferenced; super then
        // still has to accept the type.
        return mimeType != null && mimeType.startsWith("video/") && super.handlesMimeType(mimeType);
    }

    @Override
    protected boolean canInitCodec() {
        // A null or invalid surface holds the decoder back, and it is created on a later check
        // once a valid one has been set.
        return surface != null && surface.isValid();
    }

    @Override
    protected void configureCodec(MediaCodec codec, android.media.MediaFormat format) {
        codec.configure(format, surface, null, 0);
        // Called only after configure, once the decoder has its output surface.
        codec.setVideoScalingMode(videoScalingMode);
    }

    @Override
    protected void onEnabled(long positionUs, boolean joining) {
        super.onEnabled(positionUs, joining);
        drawnToSurface = false;
    }

    @Override
    protected void onStarted() {
        super.onStarted();
        droppedFrameCount = 0;
        // Opens a new drop-counting window; the elapsed time in onDroppedFrames is measured from
        // here or from the last report.
        droppedFrameAccumulationStartTimeMs = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onStopped() {
        // Reports the drops left over before stopping, so a batch under the threshold is not lost.
        maybeNotifyDroppedFrames();
        super.onStopped();
    }

    @Override
    protected void seekTo(long positionUs) {
        super.seekTo(positionUs);
        drawnToSurface = false;
    }

    @Override
    protected void onInputSampleQueued(SampleHolder sample, boolean keyFrame) {
        if (keyFrame && sample.data != null && sample.size > 0) {
            byte[] frame = new byte[sample.size];
            // duplicate gives its own position over the same bytes, so reading from 0 does not
            // move the holder's buffer. The copy stays valid after the holder is refilled with
            // later samples.
            ByteBuffer data = sample.data.duplicate();
            data.position(0);
            data.get(frame, 0, sample.size);
            lastKeyFrame = frame;
        }
    }

    @Override
    protected void onOutputFormatChanged(android.media.MediaFormat format) {
        int width = format.getInteger(android.media.MediaFormat.KEY_WIDTH);
        int height = format.getInteger(android.media.MediaFormat.KEY_HEIGHT);
        if (format.containsKey("crop-right") && format.containsKey("crop-left")) {
            // The crop edges are inclusive, so crop-left 0 and crop-right 1919 give 1920. Likewise
            // a KEY_HEIGHT of 1088 with crop-top 0 and crop-bottom 1079 is reported as 1080.
            width = format.getInteger("crop-right") - format.getInteger("crop-left") + 1;
        }
        if (format.containsKey("crop-bottom") && format.containsKey("crop-top")) {
            height = format.getInteger("crop-bottom") - format.getInteger("crop-top") + 1;
        }
        MediaFormat inputFormat = getFormat();
        // A missing or non-positive ratio from the input format is reported as square pixels.
        float ratio = (inputFormat != null && inputFormat.pixelWidthHeightRatio > 0)
                ? inputFormat.pixelWidthHeightRatio : 1f;
        // Only a real change is posted, so repeated format changes at the same size do not notify
        // again.
        if (width != currentWidth || height != currentHeight) {
            currentWidth = width;
            currentHeight = height;
            notifyVideoSizeChanged(width, height, ratio);
        }
    }

    @Override
    protected boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, MediaCodec codec,
                                          ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo,
                                          int bufferIndex, boolean shouldSkip) {
        if (shouldSkip) {
            codec.releaseOutputBuffer(bufferIndex, false);
            codecCounters.skippedOutputBufferCount++;
            return true;
        }

        // Time passed since this round of work began moves the position on.
        long elapsedSinceStartOfLoopUs = SystemClock.elapsedRealtime() * 1000 - elapsedRealtimeUs;
        // Positive means the frame is ahead of the clock. With pts 1040000, position 1000000 and
        // 5000 us spent in the loop, earlyUs is 35000: not below 30000, so the buffer is held. A
        // pts of 1020000 gives 15000 and is drawn now.
        long earlyUs = bufferInfo.presentationTimeUs - positionUs - elapsedSinceStartOfLoopUs;

        if (!drawnToSurface) {
            // The first frame is shown at once, even before playback starts.
            renderOutputBuffer(codec, bufferIndex, bufferInfo.presentationTimeUs);
            return true;
        }

        // Returning false keeps the buffer with the decoder, so after the first frame nothing more
        // is drawn while the renderer is not started.
        if (getState() != STATE_STARTED) {
            return false;
        }

        // With the default delay, earlyUs of -300000 is below -250000 and the frame is released
        // without drawing.
        if (earlyUs < -maxLateDelayUs) {
            codec.releaseOutputBuffer(bufferIndex, false);
            codecCounters.droppedOutputBufferCount++;
            droppedFrameCount++;
            if (droppedFrameCount >= maxDroppedFrameCountToNotify) {
                maybeNotifyDroppedFrames();
            }
            return true;
        }

        if (earlyUs < EARLY_RELEASE_US) {
            renderOutputBuffer(codec, bufferIndex, bufferInfo.presentationTimeUs);
            return true;
        }

        // The frame is still too early, so it is held and offered again on a later pass.
        return false;
    }

    private void renderOutputBuffer(MediaCodec codec, int bufferIndex, long presentationTimeUs) {
        codec.releaseOutputBuffer(bufferIndex, true);
        codecCounters.renderedOutputBufferCount++;
        if (!drawnToSurface) {
            drawnToSurface = true;
            // The first frame's time in microseconds is reported once; the flag stops later frames
            // from reporting.
            notifyDrawnToSurface(surface, presentationTimeUs);
        }
    }

    private void setSurface(Surface surface) {
        // The same surface again is a no-op, so the decoder is not torn down for nothing.
        if (this.surface == surface) {
            return;
        }
        this.surface = surface;
        drawnToSurface = false;
        // The decoder renders to one surface; it is created again for the new one.
        releaseCodec();
    }

    private void screenshot(ScreenshotParams params) {
        // Read into a local once, so a key frame queued meanwhile cannot swap the frame halfway
        // through.
        byte[] frame = lastKeyFrame;
        if (frame == null) {
            // With no key frame queued yet, the listener hears null and no file is written.
            notifyScreenshotFinished(null);
            return;
        }
        Screenshot.Listener listener = new Screenshot.Listener() {
            @Override
            public void onFinishScreenshot(String filePath) {
                notifyScreenshotFinished(filePath);
            }
        };
        // The decoded size is passed only once a real size has been seen; otherwise the other
        // constructor is used, without width and height.
        if (currentWidth > 0 && currentHeight > 0) {
            new Screenshot(listener, frame, currentWidth, currentHeight, params.isThumbnail,
                    params.folderName, params.deviceName, params.userName, true);
        } else {
            new Screenshot(listener, frame, params.isThumbnail,
                    params.folderName, params.deviceName, params.userName, true);
        }
    }

    private void maybeNotifyDroppedFrames() {
        if (droppedFrameCount > 0 && eventHandler != null && eventListener != null) {
            // Count and elapsed time are copied into finals before the reset below, because the
            // posted Runnable runs later.
            final int count = droppedFrameCount;
            final long now = SystemClock.elapsedRealtime();
            final long elapsedMs = now - droppedFrameAccumulationStartTimeMs;
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onDroppedFrames(count, elapsedMs);
                }
            });
            droppedFrameCount = 0;
            // The next window starts when this report was made, not when playback started.
            droppedFrameAccumulationStartTimeMs = now;
        }
    }

    private void notifyVideoSizeChanged(final int width, final int height, final float ratio) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onVideoSizeChanged(width, height, ratio);
                }
            });
        }
    }

    private void notifyDrawnToSurface(final Surface surface, final long value) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onDrawnToSurface(surface, value);
                }
            });
        }
    }

    private void notifyScreenshotFinished(final String fileName) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onScreenshotFinished(fileName);
                }
            });
        }
    }
}
