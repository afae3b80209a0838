/*
 * Stand-in for ExoPlayer 1.x's hls.HlsChunkSource: walks the segments of an HLS stream for
 * HlsSampleSource. A master playlist's variant is chosen by the measured bandwidth (the first one
 * until there is a measure, and again for each segment when adaptive); its media playlist is
 * loaded through the DataSource and, for a live stream, reloaded as new segments appear. A live
 * stream starts three segments from its end.
 */
package com.google.android.exoplayer.hls;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HlsChunkSource {

  public static final int ADAPTIVE_MODE_NONE = 0;

  private static final int LIVE_START_SEGMENTS_FROM_END = 3;
  private static final float BANDWIDTH_FRACTION = 0.75f;

  /** One downloaded segment: its bytes and its start time in the playlist (0 for the first). */
  static final class Chunk {
    final byte[] data;
    final long startTimeUs;
    final boolean discontinuity;

    Chunk(byte[] data, long startTimeUs, boolean discontinuity) {
      this.data = data;
      this.startTimeUs = startTimeUs;
      this.discontinuity = discontinuity;
    }
  }

  private final DataSource dataSource;
  private final HlsPlaylist masterPlaylist;
  private final DefaultBandwidthMeter bandwidthMeter;
  private final List<HlsPlaylist.Variant> variants = new ArrayList<HlsPlaylist.Variant>();
  private final boolean adaptive;
  private final HlsPlaylistParser parser = new HlsPlaylistParser();

  private volatile HlsPlaylist mediaPlaylist;
  private int variantIndex = -1;
  private int nextMediaSequence = -1;
  private long lastRefreshMs;
  private boolean ended;

  /**
   * @param variantIndices the variants of a master playlist that may be played, or null for all
   * @param adaptiveMode ADAPTIVE_MODE_NONE keeps the first choice of variant
   */
  public HlsChunkSource(DataSource dataSource, String playlistUrl, HlsPlaylist playlist,
      DefaultBandwidthMeter bandwidthMeter, int[] variantIndices, int adaptiveMode) {
    this.dataSource = dataSource;
    this.bandwidthMeter = bandwidthMeter;
    this.adaptive = adaptiveMode != ADAPTIVE_MODE_NONE;
    if (playlist.type == HlsPlaylist.TYPE_MASTER) {
      masterPlaylist = playlist;
      if (variantIndices == null) {
        variants.addAll(playlist.variants);
      } else {
        for (int index : variantIndices) {
          variants.add(playlist.variants.get(index));
        }
      }
    } else {
      masterPlaylist = null;
      mediaPlaylist = playlist;
      variants.add(new HlsPlaylist.Variant(playlistUrl, 0, null));
      variantIndex = 0;
    }
  }

  /** Whether the stream is live; a master playlist's answer is known once a variant was loaded. */
  public boolean isLive() {
    HlsPlaylist playlist = mediaPlaylist;
    return playlist != null && playlist.live;
  }

  /** Total duration of an on-demand stream, or -1 for live or not yet known. */
  synchronized long getDurationUs() {
    return (mediaPlaylist == null || mediaPlaylist.live) ? -1 : mediaPlaylist.getDurationUs();
  }

  synchronized boolean isEnded() {
    return ended;
  }

  /** Makes an on-demand stream continue from the segment holding positionUs. */
  synchronized void seekTo(long positionUs) {
    if (mediaPlaylist == null || mediaPlaylist.live) {
      return;
    }
    long startUs = 0;
    int index = 0;
    List<HlsPlaylist.Segment> segments = mediaPlaylist.segments;
    while (index < segments.size() - 1 && startUs + segments.get(index).durationUs <= positionUs) {
      startUs += segments.get(index).durationUs;
      index++;
    }
    nextMediaSequence = mediaPlaylist.mediaSequence + index;
    ended = false;
  }

  /**
   * Downloads the next segment; returns null when none is available yet (live) or the stream
   * ended (isEnded tells which). Runs on the loading thread.
   */
  synchronized Chunk loadNextChunk() throws IOException {
    selectVariant();
    if (mediaPlaylist == null) {
      loadMediaPlaylist();
    }
    if (nextMediaSequence < 0) {
      int skip = mediaPlaylist.live
          ? Math.max(0, mediaPlaylist.segments.size() - LIVE_START_SEGMENTS_FROM_END) : 0;
      nextMediaSequence = mediaPlaylist.mediaSequence + skip;
    }
    int index = nextMediaSequence - mediaPlaylist.mediaSequence;
    if (index >= mediaPlaylist.segments.size() && mediaPlaylist.live) {
      long refreshIntervalMs = Math.max(1, mediaPlaylist.targetDurationSecs) * 500L;
      if (SystemClock.elapsedRealtime() - lastRefreshMs < refreshIntervalMs) {
        return null;
      }
      loadMediaPlaylist();
      index = nextMediaSequence - mediaPlaylist.mediaSequence;
    }
    if (index < 0) {
      // The live window moved past us: continue at its oldest segment.
      nextMediaSequence = mediaPlaylist.mediaSequence;
      index = 0;
    }
    if (index >= mediaPlaylist.segments.size()) {
      if (!mediaPlaylist.live) {
        ended = true;
      }
      return null;
    }
    HlsPlaylist.Segment segment = mediaPlaylist.segments.get(index);
    long startTimeUs = 0;
    for (int i = 0; i < index; i++) {
      startTimeUs += mediaPlaylist.segments.get(i).durationUs;
    }
    byte[] data = load(segment.url);
    nextMediaSequence++;
    return new Chunk(data, startTimeUs, segment.discontinuity);
  }

  private void selectVariant() throws IOException {
    if (masterPlaylist == null) {
      return;
    }
    int selected = variantIndex < 0 ? 0 : variantIndex;
    if (variantIndex < 0 || adaptive) {
      long bitrate = bandwidthMeter == null ? DefaultBandwidthMeter.NO_ESTIMATE
          : bandwidthMeter.getBitrateEstimate();
      if (bitrate != DefaultBandwidthMeter.NO_ESTIMATE) {
        int best = -1;
        for (int i = 0; i < variants.size(); i++) {
          int bandwidth = variants.get(i).bandwidth;
          if (bandwidth <= bitrate * BANDWIDTH_FRACTION
              && (best < 0 || bandwidth > variants.get(best).bandwidth)) {
            best = i;
          }
        }
        if (best >= 0) {
          selected = best;
        }
      }
    }
    if (selected != variantIndex) {
      variantIndex = selected;
      loadMediaPlaylist();
    }
  }

  private void loadMediaPlaylist() throws IOException {
    String url = variants.get(variantIndex).url;
    HlsPlaylist playlist = parser.parse(new ByteArrayInputStream(load(url)), url);
    if (playlist.type != HlsPlaylist.TYPE_MEDIA) {
      throw new IOException("variant is not a media playlist: " + url);
    }
    mediaPlaylist = playlist;
    lastRefreshMs = SystemClock.elapsedRealtime();
  }

  private byte[] load(String url) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    dataSource.open(new DataSpec(Uri.parse(url)));
    try {
      byte[] buffer = new byte[16 * 1024];
      int read;
      while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
        out.write(buffer, 0, read);
      }
    } finally {
      dataSource.close();
    }
    return out.toByteArray();
  }
}
