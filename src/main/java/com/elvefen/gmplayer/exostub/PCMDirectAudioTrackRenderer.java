/*
 * Plays one PCM-type track of a SampleSource through an ExoPlayer AudioTrack, and the renderer
 * serves as the playback clock. doPrepare picks the first track whose MIME type passes the PCM
 * check and builds a matching AudioDecoder. doSomeWork reads the format first, then initializes
 * the AudioTrack, and from then on calls feedInputBuffer on each pass. feedInputBuffer reads a
 * sample, decodes it in place in the shared SampleHolder to 16-bit little-endian PCM and hands it
 * to the track. The reported position is the highest AudioTrack position seen since the last
 * enable, seek or discontinuity.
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

/**
 * Renders PCM samples read from a {@link SampleSource}, converted by an
 * {@link AudioDecoder} to 16-bit PCM, through an {@link AudioTrack}.
 */
public final class PCMDirectAudioTrackRenderer extends TrackRenderer {
    /**
     * Message type for handleMessage; its payload must be a Float, which is passed to
     * AudioTrack.setVolume.
     */
    public static final int MSG_SET_VOLUME = 1;


    /**
     * Two-value readiness flag set from continueBuffering and read by isReady; enabling and
     * seeking clear it.
     */
    private static final int SOURCE_STATE_NOT_READY = 0;
    private static final int SOURCE_STATE_READY = 1;
    /**
     * Capacity in bytes of the single buffer that holds both the raw sample and its decoded PCM,
     * so a sample's decoded output must fit in it.
     */
    private static final int DEFAULT_BUFFER_SIZE = 32000;


    /**
     * Callbacks are posted on eventHandler, and only when both the handler and the listener were
     * given.
     */
    public static interface EventListener {
        void onAudioTrackInitializationError(AudioTrack.InitializationException e);
        void onAudioTrackWriteError(AudioTrack.WriteException e);
    }


    private final SampleSource                                  source;
    private final EventListener                                 eventListener;
    private final Handler                                       eventHandler;
    private final SampleHolder                                  sampleHolder;
    private final MediaFormatHolder                             formatHolder;

    private AudioTrack                                          audioTrack;
    private MediaFormat                                         format;
    private AudioDecoder pcmDecoder;
    /**
     * True when a new sample must be read; false while a decoded buffer is still being offered to
     * the AudioTrack.
     */
    private boolean                                             shouldReadInputBuffer;
    private boolean                                             inputStreamEnded;
    /**
     * Index of the track chosen in doPrepare; every read, enable and duration lookup uses it.
     */
    private int                                                 trackIndex;

    /**
     * Playback position in microseconds; getCurrentPositionUs only ever raises it, and a seek or
     * discontinuity resets it.
     */
    private long                                                currentPositionUs;

    /**
     * Session id returned by AudioTrack.initialize, passed back on later initializations so a
     * re-created track keeps the session.
     */
    private int                                                 audioSessionId;
    private int                                                 sourceState;


    public PCMDirectAudioTrackRenderer(SampleSource source) {
        this(source, null, null);
    }


    public PCMDirectAudioTrackRenderer(SampleSource source, 
            Handler eventHandler, EventListener eventListener) {
        this.source = Assertions.checkNotNull(source);
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.sampleHolder = new SampleHolder(SampleHolder.BUFFER_REPLACEMENT_MODE_DIRECT);
        this.sampleHolder.replaceBuffer(DEFAULT_BUFFER_SIZE);
        this.formatHolder = new MediaFormatHolder();
        this.audioTrack = new AudioTrack();
        // Starting true makes the first feedInputBuffer call read a sample.
        this.shouldReadInputBuffer = true;

    }


    private void feedInputBuffer() throws ExoPlaybackException {
        // Nothing is fed until doSomeWork has initialized the track, and nothing after end of
        // stream.
        if (!audioTrack.isInitialized() || inputStreamEnded) {
            return;
        }
        if (shouldReadInputBuffer) {
            sampleHolder.clearData();
            int result = source.readData(trackIndex, currentPositionUs, formatHolder, sampleHolder,
                    false);
            if (result == SampleSource.FORMAT_READ) {
                format = formatHolder.format;
                // A format change in mid-stream reconfigures the track before any later sample is
                // written.
                audioTrack.reconfigure(format.getFrameworkMediaFormatV16());
            } else if (result == SampleSource.END_OF_STREAM) {
                inputStreamEnded = true;
            }

            // For any result other than SAMPLE_READ the flag stays true, so the next call reads
            // again.
            if (result != SampleSource.SAMPLE_READ) {
                return;
            }

            // Cleared before decoding, so each sample is decoded once and the same decoded buffer
            // is offered on later calls until the track reports it consumed.
            shouldReadInputBuffer = false;

            // decode the sample into 16-bit PCM before handing it to the AudioTrack
            int byteSize = sampleHolder.size;
            short[] audioShorts = pcmDecoder.decode(sampleHolder.data.array(), byteSize);
            if (sampleHolder.data.capacity() < audioShorts.length * 2) {
                sampleHolder.replaceBuffer(audioShorts.length * 2);
            }
            
            sampleHolder.clearData();
            // The decoded shorts overwrite the raw bytes from the start of the buffer, grown above
            // when too small, through a short view, which leaves the byte buffer's position
            // unchanged, so the data starts at offset 0 as handleBuffer expects.
            sampleHolder.data.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(audioShorts);
            // Byte size of the decoded data, one short per input byte; for example 160 input bytes
            // give size 320.
            sampleHolder.size = byteSize * 2;
        }

        int handleBufferResult;
        try {
            // The track may take only part of the buffer; the result flags say whether all of it
            // was consumed and whether timestamps jumped.
            handleBufferResult = audioTrack.handleBuffer(sampleHolder.data, 0, sampleHolder.size,
                    sampleHolder.timeUs);
        } catch (AudioTrack.WriteException e) {
            notifyAudioTrackWriteError(e);
            throw new ExoPlaybackException(e);
        }

        if ((handleBufferResult & AudioTrack.RESULT_POSITION_DISCONTINUITY) != 0) {
            // On a timestamp jump the stored maximum is dropped so that getCurrentPositionUs can
            // adopt the track's new position.
            currentPositionUs = AudioTrack.CURRENT_POSITION_NOT_SET;
        }

        if ((handleBufferResult & AudioTrack.RESULT_BUFFER_CONSUMED) != 0) {
            shouldReadInputBuffer = true;
        }

    }


    private static boolean handleMimeType(String mimeType) {
        return MimeType.checkIsPCMSample(mimeType);
    }


    private void notifyAudioTrackInitializationError(final AudioTrack.InitializationException e) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable()  {
                @Override
                public void run() {
                    eventListener.onAudioTrackInitializationError(e);
                }
            });
        }
    }


    private void notifyAudioTrackWriteError(final AudioTrack.WriteException e) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable()  {
                @Override
                public void run() {
                    eventListener.onAudioTrackWriteError(e);
                }
            });
        }
    }


    /**
     * Reads only to catch the format; any other read result is ignored here.
     */
    private void readFormat() {
        if (source.readData(trackIndex, currentPositionUs, formatHolder, sampleHolder,
                false) == SampleSource.FORMAT_READ) {
            format = formatHolder.format;
            audioTrack.reconfigure(format.getFrameworkMediaFormatV16());
        }
    }


    @Override
    public int doPrepare() throws ExoPlaybackException {
        try {
            // An unprepared source leaves the renderer unprepared for another attempt.
            if (!source.prepare()) {
                return TrackRenderer.STATE_UNPREPARED;
            }
            // The first track that passes the PCM check wins; with none, STATE_IGNORE takes the
            // renderer out of playback.
            for (int i = 0; i < source.getTrackCount(); i++) {
                if (handleMimeType(source.getTrackInfo(i).mimeType)) {
                    trackIndex = i;
                    pcmDecoder = AudioDecoder.getInstance(source.getTrackInfo(i).mimeType);
                    
                    return TrackRenderer.STATE_PREPARED;
                }
            }
            return TrackRenderer.STATE_IGNORE;
        } catch (IOException e) {
            throw new ExoPlaybackException(e);
        }
    }


    @Override
    public void doSomeWork(long timeUs, long timeElapsedSinceLastDoMillis)
            throws ExoPlaybackException {
        try {
            if (source.continueBuffering(timeUs)) {
                // READY is kept while buffering continues, and any failure drops back to
                // NOT_READY.
                sourceState = sourceState == SOURCE_STATE_NOT_READY ? SOURCE_STATE_READY : sourceState;
            } else {
                sourceState = SOURCE_STATE_NOT_READY;
            }
            // The stages run in order across calls: format, then track initialization, then
            // feeding, so the track is only created once it has been configured.
            if (format == null) {
                // We don't have the format yet, so try and read it.
                readFormat();
            } else {
                // We've already read the format.
                if (!audioTrack.isInitialized()) {
                    // Initialize and start the audio track now.
                    int audioSessionId = this.audioSessionId;
                    try {
                        this.audioSessionId = audioTrack.initialize(audioSessionId);
                    } catch (AudioTrack.InitializationException e) {
                        notifyAudioTrackInitializationError(e);
                        throw new ExoPlaybackException(e);
                    }
                    // If the renderer has not started yet, onStarted begins playback later.
                    if (getState() == TrackRenderer.STATE_STARTED) {
                        audioTrack.play();
                    }
                }
                feedInputBuffer();
            }
        } catch (IOException e) {
            throw new ExoPlaybackException(e);
        }
    }


    @Override
    public long getBufferedPositionUs() {
        long sourceBufferedPosition = source.getBufferedPositionUs();
        // Unknown and end-of-track markers pass through; otherwise the result never trails
        // playback, e.g. source 2,000,000 and playback 2,300,000 give 2,300,000.
        return sourceBufferedPosition == UNKNOWN_TIME_US
                || sourceBufferedPosition == END_OF_TRACK_US ? sourceBufferedPosition : Math.max(
                sourceBufferedPosition, getCurrentPositionUs());
    }


    @Override
    public long getCurrentPositionUs() {
        long audioTrackCurrentPositionUs = audioTrack.getCurrentPositionUs(isEnded());
        if (audioTrackCurrentPositionUs != AudioTrack.CURRENT_POSITION_NOT_SET) {
            // Taking the maximum keeps the reported position from moving backwards between resets.
            currentPositionUs = Math.max(currentPositionUs, audioTrackCurrentPositionUs);
        }
        return currentPositionUs;
    }


    @Override
    public long getDurationUs() {
        // Read from the chosen track's info, so it is only meaningful after doPrepare.
        return source.getTrackInfo(trackIndex).durationUs;
    }


    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_VOLUME) {
            // A payload that is not a Float throws ClassCastException.
            audioTrack.setVolume((Float) message);
        } else {
            super.handleMessage(messageType, message);
        }
    }


    @Override
    public boolean isEnded() {
        // Ended once input has ended and the track holds either no pending data or too little to
        // begin playback, so a short tail that never starts does not hold the renderer open.
        return inputStreamEnded && (!audioTrack.hasPendingData() || !audioTrack.hasEnoughDataToBeginPlayback());
    }


    @Override
    public boolean isReady() {
        // Ready while the track still has data, or once a format is known and the source last
        // reported it could keep buffering.
        return audioTrack.hasPendingData()
                || (format != null && sourceState != SOURCE_STATE_NOT_READY);
    }


    @Override
    public boolean isTimeSource() {
        // the audio track serves as the time source
        return true;
    }


    @Override
    public void onDisabled() {
        // With the session id forgotten and the read flag set, the next enable starts with a fresh
        // session and a freshly read sample.
        audioSessionId = AudioTrack.SESSION_ID_NOT_SET;
        shouldReadInputBuffer = true;
        audioTrack.reset();
        source.disable(trackIndex);
    }


    @Override
    public void onReleased() {
        source.release();
    }


    @Override
    public void onEnabled(long positionUs, boolean joining) {
        // Relies on trackIndex from doPrepare, so preparing must come first.
        source.enable(trackIndex, positionUs);
        sourceState = SOURCE_STATE_NOT_READY;
        inputStreamEnded = false;
        currentPositionUs = positionUs;
    }


    @Override
    public void onStarted() {
        audioTrack.play();
    }


    @Override
    public void onStopped() {
        audioTrack.pause();
    }


    @Override
    public void seekTo(long timeUs) {
        source.seekToUs(timeUs);
        sourceState = SOURCE_STATE_NOT_READY;
        inputStreamEnded = false;
        shouldReadInputBuffer = true;
        // Emptying the track keeps audio from before the seek from playing.
        audioTrack.reset();
        // Starting from the seek target lets the next track position win the maximum, even after a
        // backward seek.
        currentPositionUs = timeUs;
    }
}
