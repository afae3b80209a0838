/*
 * Stand-in for ExoPlayer 1.x's SampleSource: the tracks a renderer reads. After prepare, a
 * renderer enables its track, polls continueBuffering and reads formats and samples with readData,
 * whose result is one of the constants below.
 */
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource {

  int END_OF_STREAM = -1;
  int NOTHING_READ = -2;
  int SAMPLE_READ = -3;
  int FORMAT_READ = -4;

  /** Returns true once the tracks are known; may be called again until it does. */
  boolean prepare() throws IOException;

  int getTrackCount();

  TrackInfo getTrackInfo(int track);

  void enable(int track, long positionUs);

  void disable(int track);

  /**
   * Returns true when enough is buffered at positionUs to play on; throws when loading failed for
   * good.
   */
  boolean continueBuffering(long positionUs) throws IOException;

  /**
   * Reads the track's format (first after enable or seek) or its next sample; with
   * onlyReadDiscontinuity set nothing is read.
   */
  int readData(int track, long positionUs, MediaFormatHolder formatHolder, SampleHolder sampleHolder,
      boolean onlyReadDiscontinuity);

  void seekToUs(long positionUs);

  /** Microseconds buffered up to, or TrackRenderer.UNKNOWN_TIME_US / END_OF_TRACK_US. */
  long getBufferedPositionUs();

  void release();
}
