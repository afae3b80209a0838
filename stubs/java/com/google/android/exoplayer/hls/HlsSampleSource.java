/*
 * Stand-in for ExoPlayer 1.x's hls.HlsSampleSource: a SampleSource over an HLS stream. A loading
 * thread takes segments from the HlsChunkSource, splits them with TsExtractor and queues the
 * samples per track (video first, then audio), staying at most 30 s ahead of playback. prepare
 * succeeds once the first segment gave the track formats. Times start at 0 at the start of the
 * stream (the first segment's PTS is the origin). Ready means 2 s buffered, or the stream ended.
 */
package com.google.android.exoplayer.hls;

import android.media.MediaExtractor;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackInfo;
import com.google.android.exoplayer.TrackRenderer;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers and one loader thread share all state under a single lock. prepare starts that thread
 * and returns false until the first segment that yields a video or audio format builds the
 * per-track arrays; if loading fails before that, prepare rethrows the error. Seeks do nothing
 * while the chunk source reports live, or before preparation. After preparation, IOExceptions
 * never reach the caller: loading waits a second and tries again. release only stops the thread on
 * the last of downstreamRendererCount calls.
 */
public final class HlsSampleSource implements SampleSource {

  private static final long MAX_BUFFER_AHEAD_US = 30000000;
  private static final long MIN_BUFFER_TO_PLAY_US = 2000000;
  private static final long IDLE_WAIT_MS = 100;
  private static final long RETRY_WAIT_MS = 1000;

  private final HlsChunkSource chunkSource;
  private final boolean switchingVariantsEnabled;
  private int remainingReleaseCount;

  private final Object lock = new Object();
  private Thread loader;
  private volatile boolean released;
  private IOException prepareError;

  // Guarded by lock.
  private boolean prepared;
  private MediaFormat[] formats;
  private TrackInfo[] trackInfos;
  private ArrayDeque<TsExtractor.Sample>[] queues;
  private long[] lastQueuedTimeUs;
  private boolean[] enabled;
  private boolean[] pendingFormat;
  private boolean loadingFinished;
  private boolean buffered;
  private long playbackPositionUs;
  private long pendingSeekUs = -1;
  private long timestampOffsetUs = -1;

  /**
   * @param switchingVariantsEnabled whether the chunk source may change variant between segments
   * @param downstreamRendererCount the number of renderers that will release this source
   */
  public HlsSampleSource(HlsChunkSource chunkSource, boolean switchingVariantsEnabled,
      int downstreamRendererCount) {
    this.chunkSource = chunkSource;
    this.switchingVariantsEnabled = switchingVariantsEnabled;
    this.remainingReleaseCount = downstreamRendererCount;
  }

  @Override
  public boolean prepare() throws IOException {
    synchronized (lock) {
      if (prepared) {
        return true;
      }
      if (prepareError != null) {
        throw prepareError;
      }
      if (loader == null) {
        loader = new Thread("HlsSampleSource") {
          @Override
          public void run() {
            load();
          }
        };
        loader.start();
      }
      return false;
    }
  }

  @Override
  public int getTrackCount() {
    synchronized (lock) {
      return trackInfos.length;
    }
  }

  @Override
  public TrackInfo getTrackInfo(int track) {
    synchronized (lock) {
      return trackInfos[track];
    }
  }

  @Override
  public void enable(int track, long positionUs) {
    synchronized (lock) {
      enabled[track] = true;
      pendingFormat[track] = true;
      if (positionUs > 0) {
        seekLocked(positionUs);
      }
    }
  }

  @Override
  public void disable(int track) {
    synchronized (lock) {
      if (enabled != null) {
        enabled[track] = false;
      }
    }
  }

  @Override
  public boolean continueBuffering(long positionUs) {
    synchronized (lock) {
      playbackPositionUs = positionUs;
      lock.notifyAll();
      if (loadingFinished) {
        buffered = true;
      } else {
        long bufferedUs = bufferedPositionLocked();
        buffered = buffered ? bufferedUs > positionUs : bufferedUs >= positionUs + MIN_BUFFER_TO_PLAY_US;
      }
      return buffered;
    }
  }

  @Override
  public int readData(int track, long positionUs, MediaFormatHolder formatHolder,
      SampleHolder sampleHolder, boolean onlyReadDiscontinuity) {
    synchronized (lock) {
      // This stub never returns DISCONTINUITY_READ. With onlyReadDiscontinuity set it always reads
      // nothing, even right after a seek. ExoPlayer's HlsSampleSource is unlike this: it reports a
      // discontinuity once per track after seeking, before any further format or sample.
      if (onlyReadDiscontinuity || !enabled[track]) {
        return NOTHING_READ;
      }
      if (pendingFormat[track]) {
        formatHolder.format = formats[track];
        pendingFormat[track] = false;
        return FORMAT_READ;
      }
      TsExtractor.Sample sample = queues[track].poll();
      lock.notifyAll();
      if (sample == null) {
        return loadingFinished ? END_OF_STREAM : NOTHING_READ;
      }
      sampleHolder.timeUs = sample.timeUs;
      sampleHolder.flags = sample.keyFrame ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
      if (sampleHolder.data == null || sampleHolder.data.remaining() < sample.data.length) {
        sampleHolder.size = 0;
        return NOTHING_READ;
      }
      sampleHolder.data.put(sample.data);
      sampleHolder.size = sample.data.length;
      return SAMPLE_READ;
    }
  }

  @Override
  public void seekToUs(long positionUs) {
    synchronized (lock) {
      seekLocked(positionUs);
    }
  }

  @Override
  public long getBufferedPositionUs() {
    synchronized (lock) {
      if (loadingFinished) {
        return TrackRenderer.END_OF_TRACK_US;
      }
      long bufferedUs = bufferedPositionLocked();
      return bufferedUs < 0 ? TrackRenderer.UNKNOWN_TIME_US : bufferedUs;
    }
  }

  @Override
  public void release() {
    synchronized (lock) {
      if (--remainingReleaseCount > 0) {
        return;
      }
      released = true;
      lock.notifyAll();
    }
    if (loader != null) {
      loader.interrupt();
    }
  }

  private void seekLocked(long positionUs) {
    if (chunkSource.isLive() || queues == null) {
      return;
    }
    for (int i = 0; i < queues.length; i++) {
      queues[i].clear();
      lastQueuedTimeUs[i] = -1;
    }
    pendingSeekUs = positionUs;
    loadingFinished = false;
    buffered = false;
    playbackPositionUs = positionUs;
    lock.notifyAll();
  }

  /** The earliest of the enabled tracks' newest queued times. */
  private long bufferedPositionLocked() {
    if (lastQueuedTimeUs == null) {
      return -1;
    }
    long bufferedUs = Long.MAX_VALUE;
    boolean any = false;
    for (int i = 0; i < lastQueuedTimeUs.length; i++) {
      if (enabled[i]) {
        any = true;
        bufferedUs = Math.min(bufferedUs, lastQueuedTimeUs[i]);
      }
    }
    return any ? bufferedUs : -1;
  }

  private void load() {
    TsExtractor extractor = new TsExtractor();
    while (!released) {
      try {
        synchronized (lock) {
          if (pendingSeekUs >= 0) {
            chunkSource.seekTo(pendingSeekUs);
            pendingSeekUs = -1;
          }
          while (!released && prepared && pendingSeekUs < 0
              && bufferedPositionLocked() - playbackPositionUs > MAX_BUFFER_AHEAD_US) {
            lock.wait(IDLE_WAIT_MS);
          }
        }
        if (released) {
          return;
        }
        HlsChunkSource.Chunk chunk = chunkSource.loadNextChunk();
        if (chunk == null) {
          synchronized (lock) {
            if (chunkSource.isEnded() && prepared) {
              loadingFinished = true;
            }
          }
          Thread.sleep(IDLE_WAIT_MS);
          continue;
        }
        extractor.consume(chunk.data);
        addSamples(extractor, chunk);
      } catch (InterruptedException e) {
        return;
      } catch (IOException e) {
        synchronized (lock) {
          if (!prepared) {
            prepareError = e;
            return;
          }
        }
        try {
          Thread.sleep(RETRY_WAIT_MS);
        } catch (InterruptedException interrupted) {
          return;
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  private void addSamples(TsExtractor extractor, HlsChunkSource.Chunk chunk) {
    synchronized (lock) {
      if (pendingSeekUs >= 0) {
        extractor.videoSamples.clear();
        extractor.audioSamples.clear();
        return;
      }
      if (!prepared) {
        List<MediaFormat> found = new ArrayList<MediaFormat>();
        if (extractor.videoFormat != null) {
          found.add(extractor.videoFormat);
        }
        if (extractor.audioFormat != null) {
          found.add(extractor.audioFormat);
        }
        if (found.isEmpty()) {
          return;
        }
        long durationUs = chunkSource.getDurationUs();
        int count = found.size();
        formats = found.toArray(new MediaFormat[count]);
        trackInfos = new TrackInfo[count];
        queues = new ArrayDeque[count];
        lastQueuedTimeUs = new long[count];
        enabled = new boolean[count];
        pendingFormat = new boolean[count];
        for (int i = 0; i < count; i++) {
          trackInfos[i] = new TrackInfo(formats[i].mimeType, durationUs);
          queues[i] = new ArrayDeque<TsExtractor.Sample>();
          lastQueuedTimeUs[i] = -1;
        }
        prepared = true;
      }
      if (timestampOffsetUs < 0) {
        long first = Long.MAX_VALUE;
        if (!extractor.videoSamples.isEmpty()) {
          first = Math.min(first, extractor.videoSamples.get(0).timeUs);
        }
        if (!extractor.audioSamples.isEmpty()) {
          first = Math.min(first, extractor.audioSamples.get(0).timeUs);
        }
        if (first != Long.MAX_VALUE) {
          timestampOffsetUs = first - chunk.startTimeUs;
        }
      }
      int videoTrack = extractor.videoFormat != null && formats[0] == extractor.videoFormat ? 0 : -1;
      int audioTrack = -1;
      for (int i = 0; i < formats.length; i++) {
        if (formats[i] == extractor.audioFormat) {
          audioTrack = i;
        }
      }
      queue(videoTrack, extractor.videoSamples);
      queue(audioTrack, extractor.audioSamples);
      lock.notifyAll();
    }
  }

  private void queue(int track, List<TsExtractor.Sample> samples) {
    if (track >= 0) {
      for (TsExtractor.Sample sample : samples) {
        long timeUs = Math.max(0, sample.timeUs - timestampOffsetUs);
        queues[track].add(new TsExtractor.Sample(sample.data, timeUs, sample.keyFrame));
        lastQueuedTimeUs[track] = Math.max(lastQueuedTimeUs[track], timeUs);
      }
    }
    samples.clear();
  }
}
