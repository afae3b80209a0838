/*
 * Stand-in for ExoPlayer 1.x's source.SampleExtractor: reads the tracks of one media source for
 * DefaultSampleSource. readSample returns a SampleSource result (SAMPLE_READ, NOTHING_READ or
 * END_OF_STREAM).
 */
package com.google.android.exoplayer.source;

import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.TrackInfo;

import java.io.IOException;

public interface SampleExtractor {

  /** Returns true once the tracks are known. */
  boolean prepare() throws IOException;

  TrackInfo[] getTrackInfos();

  void getTrackMediaFormat(int track, MediaFormatHolder mediaFormatHolder);

  void selectTrack(int track);

  void deselectTrack(int track);

  long getBufferedPositionUs();

  void seekTo(long positionUs);

  int readSample(int track, SampleHolder sampleHolder) throws IOException;

  void release();
}
