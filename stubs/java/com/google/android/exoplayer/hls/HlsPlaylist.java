/*
 * Stand-in for ExoPlayer 1.x's hls.HlsPlaylist: a parsed m3u8 file. A master playlist lists
 * variants (one per bitrate); a media playlist lists segments with their durations, starting at
 * mediaSequence, and is live until it carries #EXT-X-ENDLIST. URLs are absolute.
 */
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

public final class HlsPlaylist {

  public static final int TYPE_MASTER = 0;
  public static final int TYPE_MEDIA = 1;

  public static final class Variant {
    public final String url;
    public final int bandwidth;
    public final String codecs;

    public Variant(String url, int bandwidth, String codecs) {
      this.url = url;
      this.bandwidth = bandwidth;
      this.codecs = codecs;
    }
  }

  public static final class Segment {
    public final String url;
    public final long durationUs;
    public final boolean discontinuity;

    public Segment(String url, long durationUs, boolean discontinuity) {
      this.url = url;
      this.durationUs = durationUs;
      this.discontinuity = discontinuity;
    }
  }

  public final int type;
  public final String baseUrl;
  public final List<Variant> variants;
  public final List<Segment> segments;
  public final int mediaSequence;
  public final int targetDurationSecs;
  public final boolean live;

  HlsPlaylist(int type, String baseUrl, List<Variant> variants, List<Segment> segments,
      int mediaSequence, int targetDurationSecs, boolean live) {
    this.type = type;
    this.baseUrl = baseUrl;
    this.variants = Collections.unmodifiableList(variants);
    this.segments = Collections.unmodifiableList(segments);
    this.mediaSequence = mediaSequence;
    this.targetDurationSecs = targetDurationSecs;
    this.live = live;
  }

  /** Sum of the segment durations. */
  public long getDurationUs() {
    long total = 0;
    for (Segment segment : segments) {
      total += segment.durationUs;
    }
    return total;
  }
}
