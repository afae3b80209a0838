/*
 * Stand-in for ExoPlayer 1.x's audio.AudioTrack: wraps a streaming 16-bit PCM
 * android.media.AudioTrack. reconfigure takes the channel count and sample rate of the decoded
 * audio, initialize creates the platform track, and handleBuffer writes without blocking, telling
 * the caller whether the buffer is used up and whether the position jumped. The playback position
 * is the first buffer's time plus what the track has played.
 */
package com.google.android.exoplayer.audio;

import android.media.AudioFormat;
import android.media.AudioManager;

import java.nio.ByteBuffer;

public final class AudioTrack {

  /** The platform track could not be created. */
  public static final class InitializationException extends Exception {

    public InitializationException(int audioTrackState, int sampleRate, int channelConfig, int bufferSize) {
      super("AudioTrack init failed: " + audioTrackState + ", " + sampleRate + ", " + channelConfig
          + ", " + bufferSize);
    }
  }

  /** The platform track refused data. */
  public static final class WriteException extends Exception {

    public final int errorCode;

    public WriteException(int errorCode) {
      super("AudioTrack write failed: " + errorCode);
      this.errorCode = errorCode;
    }
  }

  public static final int RESULT_POSITION_DISCONTINUITY = 1;
  public static final int RESULT_BUFFER_CONSUMED = 2;

  public static final int SESSION_ID_NOT_SET = 0;

  public static final long CURRENT_POSITION_NOT_SET = Long.MIN_VALUE;

  private static final int BYTES_PER_SAMPLE = 2;

  private android.media.AudioTrack audioTrack;
  private int sampleRate;
  private int channelCount;
  private int channelConfig;
  private int bufferSize;
  private float volume = 1.0f;

  private long submittedBytes;
  private long startMediaTimeUs = CURRENT_POSITION_NOT_SET;
  private boolean startMediaTimeSet;
  private int bytesRemaining;

  public AudioTrack() {
  }

  /**
   * Takes the output format of the decoded audio; a change of channels or rate resets the track.
   */
  public void reconfigure(android.media.MediaFormat format) {
    int channels = format.containsKey(android.media.MediaFormat.KEY_CHANNEL_COUNT)
        ? format.getInteger(android.media.MediaFormat.KEY_CHANNEL_COUNT) : 1;
    int rate = format.containsKey(android.media.MediaFormat.KEY_SAMPLE_RATE)
        ? format.getInteger(android.media.MediaFormat.KEY_SAMPLE_RATE) : 8000;
    if (channels == channelCount && rate == sampleRate) {
      return;
    }
    reset();
    channelCount = channels;
    sampleRate = rate;
    channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
    int minBufferSize = android.media.AudioTrack.getMinBufferSize(sampleRate, channelConfig,
        AudioFormat.ENCODING_PCM_16BIT);
    bufferSize = Math.max(minBufferSize, 0) * 4;
  }

  public int initialize() throws InitializationException {
    return initialize(SESSION_ID_NOT_SET);
  }

  /** Creates the platform track, in the given audio session when one is set; returns the session. */
  public int initialize(int sessionId) throws InitializationException {
    releaseTrack();
    android.media.AudioTrack track;
    try {
      if (sessionId == SESSION_ID_NOT_SET) {
        track = new android.media.AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize, android.media.AudioTrack.MODE_STREAM);
      } else {
        track = new android.media.AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize, android.media.AudioTrack.MODE_STREAM, sessionId);
      }
    } catch (IllegalArgumentException e) {
      throw new InitializationException(android.media.AudioTrack.STATE_UNINITIALIZED, sampleRate,
          channelConfig, bufferSize);
    }
    int state = track.getState();
    if (state != android.media.AudioTrack.STATE_INITIALIZED) {
      track.release();
      throw new InitializationException(state, sampleRate, channelConfig, bufferSize);
    }
    audioTrack = track;
    audioTrack.setVolume(volume);
    submittedBytes = 0;
    startMediaTimeSet = false;
    return audioTrack.getAudioSessionId();
  }

  public boolean isInitialized() {
    return audioTrack != null;
  }

  public void play() {
    if (audioTrack != null) {
      audioTrack.play();
    }
  }

  public void pause() {
    if (audioTrack != null) {
      audioTrack.pause();
    }
  }

  public void setVolume(float volume) {
    this.volume = volume;
    if (audioTrack != null) {
      audioTrack.setVolume(volume);
    }
  }

  /** Releases the platform track and forgets what was written. */
  public void reset() {
    releaseTrack();
    submittedBytes = 0;
    bytesRemaining = 0;
    startMediaTimeSet = false;
  }

  /** The next buffer starts a new timeline. */
  public void handleDiscontinuity() {
    startMediaTimeSet = false;
  }

  /**
   * Writes as much of size bytes (from offset) as the track takes now; the same buffer is offered
   * again until the result has RESULT_BUFFER_CONSUMED.
   */
  public int handleBuffer(ByteBuffer buffer, int offset, int size, long presentationTimeUs)
      throws WriteException {
    if (size == 0) {
      return RESULT_BUFFER_CONSUMED;
    }
    int result = 0;
    if (bytesRemaining == 0) {
      bytesRemaining = size;
      if (!startMediaTimeSet) {
        startMediaTimeSet = true;
        startMediaTimeUs = Math.max(0, presentationTimeUs - framesToDurationUs(bytesToFrames(submittedBytes)));
        result |= RESULT_POSITION_DISCONTINUITY;
      }
    }
    ByteBuffer data = buffer.duplicate();
    int start = offset + size - bytesRemaining;
    data.limit(offset + size);
    data.position(start);
    int written = audioTrack.write(data, bytesRemaining, android.media.AudioTrack.WRITE_NON_BLOCKING);
    if (written < 0) {
      bytesRemaining = 0;
      throw new WriteException(written);
    }
    bytesRemaining -= written;
    submittedBytes += written;
    if (bytesRemaining == 0) {
      result |= RESULT_BUFFER_CONSUMED;
    }
    return result;
  }

  /** True while written audio is still waiting to be played. */
  public boolean hasPendingData() {
    return audioTrack != null
        && bytesToFrames(submittedBytes) > (audioTrack.getPlaybackHeadPosition() & 0xFFFFFFFFL);
  }

  /** True once a full platform buffer has been written. */
  public boolean hasEnoughDataToBeginPlayback() {
    return submittedBytes >= bufferSize;
  }

  public long getCurrentPositionUs(boolean sourceEnded) {
    if (audioTrack == null || !startMediaTimeSet) {
      return CURRENT_POSITION_NOT_SET;
    }
    long playedFrames = audioTrack.getPlaybackHeadPosition() & 0xFFFFFFFFL;
    return startMediaTimeUs + framesToDurationUs(playedFrames);
  }

  private void releaseTrack() {
    if (audioTrack != null) {
      final android.media.AudioTrack toRelease = audioTrack;
      audioTrack = null;
      toRelease.flush();
      toRelease.release();
    }
  }

  private long bytesToFrames(long bytes) {
    return channelCount <= 0 ? 0 : bytes / (BYTES_PER_SAMPLE * channelCount);
  }

  private long framesToDurationUs(long frames) {
    return sampleRate <= 0 ? 0 : frames * 1000000L / sampleRate;
  }
}
