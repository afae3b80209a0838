/*
 * Stand-in for ExoPlayer 1.x's source.DefaultSampleSource: a SampleSource over a SampleExtractor
 * shared by up to downstreamRendererCount renderers. The first read of an enabled track (and the
 * first after a seek) gives its format, later reads its samples; the extractor is released when
 * the last renderer releases the source.
 */
package com.google.android.exoplayer.source;

import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackInfo;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.util.Assertions;

import java.io.IOException;

public final class DefaultSampleSource implements SampleSource {

  private final SampleExtractor sampleExtractor;
  private int remainingReleaseCount;

  private boolean prepared;
  private TrackInfo[] trackInfos;
  private boolean[] trackEnabled;
  private boolean[] pendingFormat;

  public DefaultSampleSource(SampleExtractor sampleExtractor, int downstreamRendererCount) {
    this.sampleExtractor = Assertions.checkNotNull(sampleExtractor);
    this.remainingReleaseCount = downstreamRendererCount;
  }

  @Override
  public synchronized boolean prepare() throws IOException {
    if (prepared) {
      return true;
    }
    if (!sampleExtractor.prepare()) {
      return false;
    }
    trackInfos = sampleExtractor.getTrackInfos();
    trackEnabled = new boolean[trackInfos.length];
    pendingFormat = new boolean[trackInfos.length];
    prepared = true;
    return true;
  }

  @Override
  public int getTrackCount() {
    return trackInfos.length;
  }

  @Override
  public TrackInfo getTrackInfo(int track) {
    return trackInfos[track];
  }

  @Override
  public synchronized void enable(int track, long positionUs) {
    Assertions.checkState(prepared && !trackEnabled[track]);
    trackEnabled[track] = true;
    pendingFormat[track] = true;
    sampleExtractor.selectTrack(track);
    if (positionUs != 0) {
      sampleExtractor.seekTo(positionUs);
    }
  }

  @Override
  public synchronized void disable(int track) {
    if (trackEnabled != null && trackEnabled[track]) {
      trackEnabled[track] = false;
      sampleExtractor.deselectTrack(track);
    }
  }

  @Override
  public boolean continueBuffering(long positionUs) {
    return true;
  }

  @Override
  public synchronized int readData(int track, long positionUs, MediaFormatHolder formatHolder,
      SampleHolder sampleHolder, boolean onlyReadDiscontinuity) {
    if (onlyReadDiscontinuity || !trackEnabled[track]) {
      return NOTHING_READ;
    }
    if (pendingFormat[track]) {
      sampleExtractor.getTrackMediaFormat(track, formatHolder);
      pendingFormat[track] = false;
      return FORMAT_READ;
    }
    try {
      // In this stub, an IOException from the extractor is swallowed and reported as NOTHING_READ,
      // so the caller simply polls again. In ExoPlayer 1.x, SampleSource.readData declares
      // IOException, so such errors can reach the renderer.
      return sampleExtractor.readSample(track, sampleHolder);
    } catch (IOException e) {
      return NOTHING_READ;
    }
  }

  @Override
  public synchronized void seekToUs(long positionUs) {
    sampleExtractor.seekTo(positionUs);
  }

  @Override
  public long getBufferedPositionUs() {
    long position = sampleExtractor.getBufferedPositionUs();
    return position < 0 ? TrackRenderer.UNKNOWN_TIME_US : position;
  }

  @Override
  public synchronized void release() {
    if (--remainingReleaseCount == 0) {
      sampleExtractor.release();
    }
  }
}
