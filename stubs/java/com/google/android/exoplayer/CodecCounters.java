/*
 * Stand-in for ExoPlayer 1.x's CodecCounters: running counts of what a codec renderer did with
 * its output buffers.
 */
package com.google.android.exoplayer;

public final class CodecCounters {

  public int codecInitCount;
  public int codecReleaseCount;
  public int outputFormatChangedCount;
  public int renderedOutputBufferCount;
  public int skippedOutputBufferCount;
  public int droppedOutputBufferCount;
}
