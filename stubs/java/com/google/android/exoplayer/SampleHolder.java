/*
 * Stand-in for ExoPlayer 1.x's SampleHolder: one sample read from a SampleSource, i.e. its bytes
 * in data (written from the buffer's position), size, timeUs and MediaExtractor-style flags.
 * The replacement mode says how replaceBuffer allocates: not at all, a heap buffer (whose array()
 * can be read) or a direct buffer.
 */
package com.google.android.exoplayer;

import java.nio.ByteBuffer;

public final class SampleHolder {

  public static final int BUFFER_REPLACEMENT_MODE_DISABLED = 0;
  public static final int BUFFER_REPLACEMENT_MODE_NORMAL = 1;
  public static final int BUFFER_REPLACEMENT_MODE_DIRECT = 2;

  public ByteBuffer data;
  public int size;
  public int flags;
  public long timeUs;

  private final int bufferReplacementMode;

  public SampleHolder(int bufferReplacementMode) {
    this.bufferReplacementMode = bufferReplacementMode;
  }

  /**
   * Puts a new buffer of capacity bytes in data; returns false when this holder may not allocate.
   */
  public boolean replaceBuffer(int capacity) {
    switch (bufferReplacementMode) {
      case BUFFER_REPLACEMENT_MODE_NORMAL:
        data = ByteBuffer.allocate(capacity);
        return true;
      case BUFFER_REPLACEMENT_MODE_DIRECT:
        data = ByteBuffer.allocateDirect(capacity);
        return true;
      default:
        return false;
    }
  }

  /** Empties the buffer for the next sample. */
  public void clearData() {
    if (data != null) {
      data.clear();
    }
  }
}
