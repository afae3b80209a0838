/*
 * Plays one PCM-type audio track from a SampleSource through an ExoPlayer AudioTrack, turning each
 * sample to 16-bit values with an AudioDecoder before writing it. doPrepare picks the first track
 * whose MIME type passes MimeType.checkIsPCMSample and gets a decoder for it. Each doSomeWork call
 * first reads the track format, then initializes the AudioTrack, then moves one sample at a time
 * from source to decoder to AudioTrack. One SampleHolder holds both the raw sample and its decoded
 * form. shouldReadInputBuffer decides whether the next call reads a new sample or retries the one
 * it holds.
 */
package com.elvefen.gmplayer.exostub;

import android.os.Handler;

import com.elvefen.gmplayer.codec.AudioDecoder;
import com.elvefen.gmplayer.util.MimeType;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.util.Assertions;

import java.io.IOException;
import java.nio.ByteOrder;

public final class AbsolutePCMDirectAudioTrackRenderer extends TrackRenderer {
    public interface EventListener {
        void onAudioTrackInitializationError(AudioTrack.InitializationException e);

        void onAudioTrackWriteError(AudioTrack.WriteException e);
    }
    /**
     * Only two states exist, so the Math.max in doSomeWork always gives SOURCE_STATE_READY once
     * the source can keep buffering.
     */
    private static final int SOURCE_STATE_NOT_READY = 0;
    private static final int SOURCE_STATE_READY = 1;

    private static final int DEFAULT_BUFFER_SIZE = 32000;
    private final SampleSource source;
    private final Handler eventHandler;
    private final EventListener eventListener;

    private final MediaFormatHolder formatHolder;
    private final SampleHolder sampleHolder;

    /**
     * Set in doPrepare for the chosen track's MIME type, and used by feedInputBuffer on every
     * sample.
     */
    private AudioDecoder pcmDecoder;

    private MediaFormat format;
    private int trackIndex;
    private int sourceState;
    private boolean inputStreamEnded;

    private AudioTrack audioTrack;

    private int audioSessionId;

    /**
     * True when the held sample has been fully written or dropped, so the next feed reads a fresh
     * one. False while the AudioTrack has not yet taken all of it.
     */
    private boolean shouldReadInputBuffer;

    public static final int MSG_SET_VOLUME = 1;

    public AbsolutePCMDirectAudioTrackRenderer(SampleSource source) {
        this(source, null, null);
    }

    public AbsolutePCMDirectAudioTrackRenderer(SampleSource source, Handler eventHandler,
            EventListener eventListener) {
        this.source = Assertions.checkNotNull(source);
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        sampleHolder = new SampleHolder(1);
        sampleHolder.replaceBuffer(DEFAULT_BUFFER_SIZE);
        formatHolder = new MediaFormatHolder();
        audioTrack = new AudioTrack();
        shouldReadInputBuffer = true;
    }

    @Override
    public boolean isTimeSource() {
        return false;
    }

    @Override
    public long getCurrentPositionUs() {
        return -1L;
    }

    @Override
    public int doPrepare() throws ExoPlaybackException {
        boolean sourcePrepared;
        try {
            sourcePrepared = this.source.prepare();
        } catch (IOException e) {
            throw new ExoPlaybackException(e);
        }
        if (!sourcePrepared) {
            // Unprepared makes the player call doPrepare again later, once the source is able to
            // prepare.
            return STATE_UNPREPARED;
        }
        for (int i = 0; i < this.source.getTrackCount(); i++) {
            if (handleMimeType(this.source.getTrackInfo(i).mimeType)) {
                this.trackIndex = i;
                this.pcmDecoder = AudioDecoder.getInstance(this.source.getTrackInfo(i).mimeType);
                return STATE_PREPARED;
            }
        }

        // No track passed the MIME check, so the player leaves this renderer out.
        return STATE_IGNORE;
    }

    @Override
    public void doSomeWork(long timeUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        try {
        	if (false)
        		throw new IOException();
            this.sourceState = this.source.continueBuffering(timeUs) ? Math.max(SOURCE_STATE_READY, this.sourceState)
                    : SOURCE_STATE_NOT_READY;
            if (this.format == null) {
                readFormat(timeUs);
            } else {
                // Initialization waits until the format is known, because readFormat and
                // feedInputBuffer reconfigure the AudioTrack from it. The session id it returns is
                // kept so a later initialize after reset reuses it.
                if (!this.audioTrack.isInitialized()) {
                    try {
                        this.audioSessionId = this.audioTrack.initialize(this.audioSessionId);
                    } catch (AudioTrack.InitializationException e) {
                        notifyAudioTrackInitializationError(e);
                        throw new ExoPlaybackException(e);
                    }
                    // If the renderer was already started before initialization, onStarted's
                    // play() had no initialized track, so playback starts here.
                    if (getState() == STATE_STARTED) {
                        this.audioTrack.play();
                    }
                }

                feedInputBuffer(timeUs);

            }
        } catch (IOException e)  {
            throw new ExoPlaybackException(e);
        }
    }

    @Override
    public boolean isEnded() {
        return this.inputStreamEnded
                && (!this.audioTrack.hasPendingData() || !this.audioTrack.hasEnoughDataToBeginPlayback());
    }

    @Override
    public boolean isReady() {
        return this.audioTrack.hasPendingData()
                || (this.format != null && this.sourceState != SOURCE_STATE_NOT_READY);
    }

    @Override
    public long getDurationUs() {
        return this.source.getTrackInfo(this.trackIndex).durationUs;
    }

    @Override
    public long getBufferedPositionUs() {
        return this.source.getBufferedPositionUs();
    }

    @Override
    public void onEnabled(long positionUs, boolean joining) {
        this.source.enable(this.trackIndex, positionUs);
        this.sourceState = SOURCE_STATE_NOT_READY;
        this.inputStreamEnded = false;
    }

    @Override
    public void seekTo(long timeUs) {
        this.source.seekToUs(timeUs);
        this.sourceState = SOURCE_STATE_NOT_READY;
        this.inputStreamEnded = false;
        this.shouldReadInputBuffer = true;
        this.audioTrack.reset();
    }

    @Override
    public void onStarted() {
        this.audioTrack.play();
    }

    @Override
    public void onStopped() {
        this.audioTrack.pause();
    }

    @Override
    public void onDisabled() {
        // Clearing the session id lets the next initialize pick up a fresh audio session.
        this.audioSessionId = AudioTrack.SESSION_ID_NOT_SET;
        this.shouldReadInputBuffer = true;
        this.audioTrack.reset();
        this.source.disable(this.trackIndex);
    }

    @Override
    public void onReleased() {
        this.source.release();
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_VOLUME) {
            // The message must be a Float, or the cast throws ClassCastException.
            this.audioTrack.setVolume((Float) message);
        } else {
            super.handleMessage(messageType, message);
        }
    }


    private void feedInputBuffer(long positionUs) throws ExoPlaybackException {
        if (!this.audioTrack.isInitialized() || this.inputStreamEnded) {
            return;
        }

        if (this.shouldReadInputBuffer) {
        	this.sampleHolder.clearData();
            int result = this.source.readData(this.trackIndex, positionUs, this.formatHolder,
                    this.sampleHolder, false);
            // After a format change the track is reconfigured. FORMAT_READ is not SAMPLE_READ, so
            // the method then returns and the next call reads again.
            if (result == SampleSource.FORMAT_READ) {
                this.format = this.formatHolder.format;
                this.audioTrack.reconfigure(this.format.getFrameworkMediaFormatV16());
            }

            if (result == SampleSource.END_OF_STREAM) {
                this.inputStreamEnded = true;
                return;
            }

            if (result != SampleSource.SAMPLE_READ) {
                return;
            }

        	this.shouldReadInputBuffer = false;
        	int inSamplesNum = this.sampleHolder.size;
        	// The decoder takes the first inSamplesNum bytes of the sample and returns 16-bit
        	// values. These are written back in little-endian order over the buffer, grown first
        	// when too small.
        	short[] outs = this.pcmDecoder.decode(this.sampleHolder.data.array(), inSamplesNum);
        	if (this.sampleHolder.data.capacity() < outs.length * 2) {
        		this.sampleHolder.replaceBuffer(outs.length * 2);
        	}
        	this.sampleHolder.clearData();
            this.sampleHolder.data.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(outs);

        	// The size is set as one short per input byte, so a 1000-byte sample becomes 2000
        	// bytes of output.
        	this.sampleHolder.size = inSamplesNum * 2;
        }

        long timeUs = this.sampleHolder.timeUs;
        // Samples more than 100 ms late are dropped; samples more than 100 ms early wait.
        long realTimeUs = timeUs - positionUs;
        if (realTimeUs < -100000) {
            this.shouldReadInputBuffer = true;
            return;
        }
        if (realTimeUs > 100000) {
            return;
        }

        try {
            int handleBufferResult = this.audioTrack.handleBuffer(this.sampleHolder.data, 0,
                    this.sampleHolder.size, timeUs);
            // A partial write leaves the flag false, so the remaining data is offered again with
            // the same timestamp.
            this.shouldReadInputBuffer = (handleBufferResult & AudioTrack.RESULT_BUFFER_CONSUMED) != 0;
        } catch (AudioTrack.WriteException e) {
            notifyAudioTrackWriteError(e);
            throw new ExoPlaybackException(e);
        }
    }

    /**
     * Runs on each doSomeWork until a format arrives. Any other read result leaves format null,
     * and the renderer stays not ready.
     */
    private void readFormat(long timeUs) {
        if (this.source.readData(this.trackIndex, timeUs, this.formatHolder, this.sampleHolder,
                false) == SampleSource.FORMAT_READ) {
            this.format = this.formatHolder.format;
            this.audioTrack.reconfigure(this.format.getFrameworkMediaFormatV16());
        }
    }

    /**
     * The error is posted through the handler so the listener runs on the handler's thread. When
     * no handler or no listener was given, nothing is sent.
     */
    private void notifyAudioTrackInitializationError(final AudioTrack.InitializationException e) {
        if (this.eventHandler != null && this.eventListener != null) {
            this.eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    AbsolutePCMDirectAudioTrackRenderer.this.eventListener
                            .onAudioTrackInitializationError(e);
                }
            });
        }
    }

    private void notifyAudioTrackWriteError(final AudioTrack.WriteException e) {
        if (this.eventHandler != null && this.eventListener != null) {
            this.eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    AbsolutePCMDirectAudioTrackRenderer.this.eventListener.onAudioTrackWriteError(e);
                }
            });
        }
    }

    private static boolean handleMimeType(String mimeType) {
        return MimeType.checkIsPCMSample(mimeType);
    }
}
