/*
 * Stand-in for ExoPlayer 1.x's MediaFormat: a track's format as a sample source reports it (MIME
 * type, largest sample, picture size or channels and sample rate, codec-specific data), convertible
 * into the android.media.MediaFormat that MediaCodec and the audio track take.
 */
package com.google.android.exoplayer;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class MediaFormat {

  public static final int NO_VALUE = -1;

  public final String mimeType;
  public final int maxInputSize;
  public final int width;
  public final int height;
  public final float pixelWidthHeightRatio;
  public final int channelCount;
  public final int sampleRate;
  public final List<byte[]> initializationData;

  private android.media.MediaFormat frameworkMediaFormat;

  public static MediaFormat createVideoFormat(String mimeType, int maxInputSize, int width, int height,
      float pixelWidthHeightRatio, List<byte[]> initializationData) {
    return new MediaFormat(mimeType, maxInputSize, width, height, pixelWidthHeightRatio, NO_VALUE,
        NO_VALUE, initializationData);
  }

  public static MediaFormat createAudioFormat(String mimeType, int maxInputSize, int channelCount,
      int sampleRate, List<byte[]> initializationData) {
    return new MediaFormat(mimeType, maxInputSize, NO_VALUE, NO_VALUE, NO_VALUE, channelCount,
        sampleRate, initializationData);
  }

  private MediaFormat(String mimeType, int maxInputSize, int width, int height,
      float pixelWidthHeightRatio, int channelCount, int sampleRate, List<byte[]> initializationData) {
    this.mimeType = mimeType;
    this.maxInputSize = maxInputSize;
    this.width = width;
    this.height = height;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    this.channelCount = channelCount;
    this.sampleRate = sampleRate;
    this.initializationData = initializationData == null
        ? Collections.<byte[]>emptyList() : initializationData;
  }

  /**
   * The same format for the framework: values that are not set are left out, and the
   * codec-specific data become csd-0, csd-1, ...
   */
  public android.media.MediaFormat getFrameworkMediaFormatV16() {
    if (frameworkMediaFormat == null) {
      android.media.MediaFormat format = new android.media.MediaFormat();
      format.setString(android.media.MediaFormat.KEY_MIME, mimeType);
      setIfSet(format, android.media.MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);
      setIfSet(format, android.media.MediaFormat.KEY_WIDTH, width);
      setIfSet(format, android.media.MediaFormat.KEY_HEIGHT, height);
      setIfSet(format, android.media.MediaFormat.KEY_CHANNEL_COUNT, channelCount);
      setIfSet(format, android.media.MediaFormat.KEY_SAMPLE_RATE, sampleRate);
      for (int i = 0; i < initializationData.size(); i++) {
        format.setByteBuffer("csd-" + i, ByteBuffer.wrap(initializationData.get(i)));
      }
      frameworkMediaFormat = format;
    }
    return frameworkMediaFormat;
  }

  private static void setIfSet(android.media.MediaFormat format, String key, int value) {
    if (value > 0) {
      format.setInteger(key, value);
    }
  }
}
