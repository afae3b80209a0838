/*
 * Stand-in for ExoPlayer 1.x's MediaCodecTrackRenderer: a renderer that feeds one track of a
 * SampleSource through an android.media.MediaCodec decoder. Each doSomeWork drains ready output
 * buffers into processOutputBuffer (the subclass renders or plays them) and then fills free input
 * buffers with samples. Samples before the first key frame after a seek or flush are dropped, and
 * output older than a seek target is passed with shouldSkip set.
 */
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.os.Handler;

import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.util.Assertions;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes one SampleSource track through android.media.MediaCodec. The playClearSamplesWithoutKeys
 * argument is ignored and onCryptoError is never called. ExoPlayer 1.x uses that flag to decide
 * how clear samples are played and reports codec crypto failures through that callback.
 */
public abstract class MediaCodecTrackRenderer extends TrackRenderer {

  public interface EventListener {

    void onDecoderInitializationError(DecoderInitializationException e);

    void onCryptoError(MediaCodec.CryptoException e);
  }

  /** The decoder for a format could not be created or configured. */
  public static class DecoderInitializationException extends Exception {

    public DecoderInitializationException(MediaFormat format, Throwable cause) {
      super("decoder init failed: " + (format == null ? null : format.mimeType), cause);
    }
  }

  private static final int DEFAULT_MAX_INPUT_SIZE = 1024 * 1024;

  public final CodecCounters codecCounters = new CodecCounters();

  protected final Handler eventHandler;

  private final SampleSource source;
  private final EventListener eventListener;
  private final MediaFormatHolder formatHolder = new MediaFormatHolder();
  private final SampleHolder sampleHolder = new SampleHolder(SampleHolder.BUFFER_REPLACEMENT_MODE_DISABLED);
  private final MediaCodec.BufferInfo outputBufferInfo = new MediaCodec.BufferInfo();

  private int trackIndex;
  private MediaFormat format;
  private MediaCodec codec;
  private boolean codecHasQueuedBuffers;
  private int inputIndex = -1;
  private int outputIndex = -1;
  private boolean waitingForFirstSyncFrame;
  private boolean inputStreamEnded;
  private boolean outputStreamEnded;
  private boolean sourceIsReady;
  private long skipUntilUs = Long.MIN_VALUE;

  /**
   * @param drmSessionManager not used; protected content is not played
   */
  public MediaCodecTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
      boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener) {
    this.source = Assertions.checkNotNull(source);
    this.eventHandler = eventHandler;
    this.eventListener = eventListener;
  }

  /** True when the device lists a decoder for the MIME type. */
  protected boolean handlesMimeType(String mimeType) {
    if (mimeType == null) {
      return false;
    }
    for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
      if (info.isEncoder()) {
        continue;
      }
      for (String type : info.getSupportedTypes()) {
        if (type.equalsIgnoreCase(mimeType)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  protected int doPrepare() throws ExoPlaybackException {
    try {
      if (!source.prepare()) {
        return STATE_UNPREPARED;
      }
    } catch (IOException e) {
      throw new ExoPlaybackException(e);
    }
    for (int i = 0; i < source.getTrackCount(); i++) {
      if (handlesMimeType(source.getTrackInfo(i).mimeType)) {
        trackIndex = i;
        return STATE_PREPARED;
      }
    }
    return STATE_IGNORE;
  }

  @Override
  protected void onEnabled(long positionUs, boolean joining) {
    source.enable(trackIndex, positionUs);
    sourceIsReady = false;
    inputStreamEnded = false;
    outputStreamEnded = false;
    waitingForFirstSyncFrame = true;
  }

  @Override
  protected void onDisabled() {
    format = null;
    releaseCodec();
    source.disable(trackIndex);
  }

  @Override
  protected void onReleased() {
    source.release();
  }

  @Override
  protected void seekTo(long positionUs) {
    source.seekToUs(positionUs);
    sourceIsReady = false;
    inputStreamEnded = false;
    outputStreamEnded = false;
    skipUntilUs = positionUs;
    flushCodec();
  }

  @Override
  protected void onStarted() {
  }

  @Override
  protected void onStopped() {
  }

  @Override
  protected void doSomeWork(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
    try {
      sourceIsReady = source.continueBuffering(positionUs);
    } catch (IOException e) {
      throw new ExoPlaybackException(e);
    }
    if (format == null) {
      readFormat(positionUs);
    }
    if (codec == null && format != null && canInitCodec()) {
      initCodec();
    }
    if (codec != null) {
      while (drainOutputBuffer(positionUs, elapsedRealtimeUs)) {}
      while (feedInputBuffer(positionUs)) {}
    }
  }

  @Override
  protected boolean isEnded() {
    return outputStreamEnded;
  }

  @Override
  protected boolean isReady() {
    return format != null && (sourceIsReady || outputIndex >= 0);
  }

  @Override
  protected long getCurrentPositionUs() {
    return UNKNOWN_TIME_US;
  }

  @Override
  protected long getDurationUs() {
    return source.getTrackInfo(trackIndex).durationUs;
  }

  @Override
  protected long getBufferedPositionUs() {
    return source.getBufferedPositionUs();
  }

  /** Sees each sample just before it goes to the decoder (its bytes are data[0, size)). */
  protected void onInputSampleQueued(SampleHolder sample, boolean keyFrame) {
  }

  /** Whether the decoder may be created now; subclasses wait for what they render to. */
  protected boolean canInitCodec() {
    return true;
  }

  /** Configures the created decoder; a subclass rendering to a surface passes it here. */
  protected void configureCodec(MediaCodec codec, android.media.MediaFormat format) {
    codec.configure(format, null, null, 0);
  }

  /** The decoder's output format changed; audio and video subclasses adapt to it. */
  protected void onOutputFormatChanged(android.media.MediaFormat format) {
  }

  /**
   * Handles one output buffer; returns true when it was released (rendered, played or skipped)
   * and false to be offered the same buffer again on the next doSomeWork.
   */
  protected abstract boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs,
      MediaCodec codec, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, int bufferIndex,
      boolean shouldSkip) throws ExoPlaybackException;

  protected final MediaFormat getFormat() {
    return format;
  }

  private void readFormat(long positionUs) {
    int result = source.readData(trackIndex, positionUs, formatHolder, sampleHolder, false);
    if (result == SampleSource.FORMAT_READ) {
      format = formatHolder.format;
    } else if (result == SampleSource.END_OF_STREAM) {
      inputStreamEnded = true;
      outputStreamEnded = true;
    }
  }

  private void initCodec() throws ExoPlaybackException {
    android.media.MediaFormat frameworkFormat = format.getFrameworkMediaFormatV16();
    if (!frameworkFormat.containsKey(android.media.MediaFormat.KEY_MAX_INPUT_SIZE)) {
      frameworkFormat.setInteger(android.media.MediaFormat.KEY_MAX_INPUT_SIZE, DEFAULT_MAX_INPUT_SIZE);
    }
    try {
      codec = MediaCodec.createDecoderByType(format.mimeType);
      configureCodec(codec, frameworkFormat);
      codec.start();
      codecCounters.codecInitCount++;
    } catch (IOException | RuntimeException e) {
      releaseCodec();
      notifyDecoderInitializationError(new DecoderInitializationException(format, e));
      throw new ExoPlaybackException(e);
    }
    inputIndex = -1;
    outputIndex = -1;
    codecHasQueuedBuffers = false;
    waitingForFirstSyncFrame = true;
  }

  /** Stops and frees the decoder; it is created again when needed. */
  protected void releaseCodec() {
    if (codec == null) {
      return;
    }
    inputIndex = -1;
    outputIndex = -1;
    codecHasQueuedBuffers = false;
    try {
      codec.stop();
    } catch (RuntimeException e) {
      // released below anyway
    } finally {
      codec.release();
      codec = null;
      codecCounters.codecReleaseCount++;
    }
  }

  private void flushCodec() {
    inputIndex = -1;
    outputIndex = -1;
    waitingForFirstSyncFrame = true;
    if (codec != null && codecHasQueuedBuffers) {
      codec.flush();
      codecHasQueuedBuffers = false;
    }
  }

  private boolean feedInputBuffer(long positionUs) {
    if (inputStreamEnded) {
      return false;
    }
    if (inputIndex < 0) {
      inputIndex = codec.dequeueInputBuffer(0);
      if (inputIndex < 0) {
        return false;
      }
    }
    sampleHolder.data = codec.getInputBuffer(inputIndex);
    sampleHolder.clearData();
    sampleHolder.size = 0;
    sampleHolder.flags = 0;
    int result = source.readData(trackIndex, positionUs, formatHolder, sampleHolder, false);
    switch (result) {
      case SampleSource.FORMAT_READ:
        // A new format only replaces the field, and the running decoder keeps its old
        // configuration. ExoPlayer 1.x instead reconfigures an adaptive decoder, or releases it
        // and creates a new one for the new format.
        format = formatHolder.format;
        return true;
      case SampleSource.END_OF_STREAM:
        codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        inputIndex = -1;
        inputStreamEnded = true;
        return false;
      case SampleSource.SAMPLE_READ:
        boolean sync = (sampleHolder.flags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        if (waitingForFirstSyncFrame && !sync) {
          return true;
        }
        waitingForFirstSyncFrame = false;
        onInputSampleQueued(sampleHolder, sync);
        codec.queueInputBuffer(inputIndex, 0, sampleHolder.size, sampleHolder.timeUs,
            sync ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        inputIndex = -1;
        codecHasQueuedBuffers = true;
        return true;
      default:
        return false;
    }
  }

  private boolean drainOutputBuffer(long positionUs, long elapsedRealtimeUs)
      throws ExoPlaybackException {
    if (outputStreamEnded) {
      return false;
    }
    if (outputIndex < 0) {
      outputIndex = codec.dequeueOutputBuffer(outputBufferInfo, 0);
      if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        outputIndex = -1;
        codecCounters.outputFormatChangedCount++;
        onOutputFormatChanged(codec.getOutputFormat());
        return true;
      }
      if (outputIndex < 0) {
        return outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED;
      }
      if ((outputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
        codec.releaseOutputBuffer(outputIndex, false);
        outputIndex = -1;
        outputStreamEnded = true;
        return false;
      }
    }
    // Output is skipped by comparing its timestamp with the last seek position. ExoPlayer 1.x
    // instead skips output buffers whose input samples the source flagged as decode-only.
    boolean shouldSkip = outputBufferInfo.presentationTimeUs < skipUntilUs;
    if (!shouldSkip) {
      skipUntilUs = Long.MIN_VALUE;
    }
    ByteBuffer buffer = codec.getOutputBuffer(outputIndex);
    if (processOutputBuffer(positionUs, elapsedRealtimeUs, codec, buffer, outputBufferInfo,
        outputIndex, shouldSkip)) {
      outputIndex = -1;
      return true;
    }
    return false;
  }

  private void notifyDecoderInitializationError(final DecoderInitializationException e) {
    if (eventHandler != null && eventListener != null) {
      eventHandler.post(new Runnable() {
        @Override
        public void run() {
          eventListener.onDecoderInitializationError(e);
        }
      });
    }
  }
}
