/*
 * Stand-in for ExoPlayer 1.x's hls.HlsPlaylistParser: reads the tags of an m3u8 playlist that the
 * player needs (#EXT-X-STREAM-INF, #EXTINF, #EXT-X-MEDIA-SEQUENCE, #EXT-X-TARGETDURATION,
 * #EXT-X-DISCONTINUITY, #EXT-X-ENDLIST) and resolves each URL against the playlist's own URL.
 */
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.util.ManifestParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistParser implements ManifestParser<HlsPlaylist> {

  private static final Pattern BANDWIDTH = Pattern.compile("BANDWIDTH=(\\d+)");
  private static final Pattern CODECS = Pattern.compile("CODECS=\"([^\"]*)\"");

  public HlsPlaylistParser() {
  }

  @Override
  public HlsPlaylist parse(InputStream inputStream, String connectionUrl) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
    List<HlsPlaylist.Variant> variants = new ArrayList<HlsPlaylist.Variant>();
    List<HlsPlaylist.Segment> segments = new ArrayList<HlsPlaylist.Segment>();
    int mediaSequence = 0;
    int targetDuration = 0;
    boolean live = true;
    boolean sawHeader = false;

    int variantBandwidth = -1;
    String variantCodecs = null;
    boolean expectVariantUrl = false;
    long segmentDurationUs = -1;
    boolean discontinuity = false;

    String line;
    while ((line = reader.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty()) {
        continue;
      }
      if (line.startsWith("#EXTM3U")) {
        sawHeader = true;
      } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
        Matcher bandwidth = BANDWIDTH.matcher(line);
        variantBandwidth = bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : 0;
        Matcher codecs = CODECS.matcher(line);
        variantCodecs = codecs.find() ? codecs.group(1) : null;
        expectVariantUrl = true;
      } else if (line.startsWith("#EXTINF:")) {
        String value = line.substring("#EXTINF:".length());
        int comma = value.indexOf(',');
        if (comma >= 0) {
          value = value.substring(0, comma);
        }
        segmentDurationUs = (long) (parseDouble(value) * 1000000);
      } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
        mediaSequence = (int) parseDouble(line.substring("#EXT-X-MEDIA-SEQUENCE:".length()));
      } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
        targetDuration = (int) parseDouble(line.substring("#EXT-X-TARGETDURATION:".length()));
      } else if (line.startsWith("#EXT-X-DISCONTINUITY")) {
        discontinuity = true;
      } else if (line.startsWith("#EXT-X-ENDLIST")) {
        live = false;
      } else if (!line.startsWith("#")) {
        String url = resolve(connectionUrl, line);
        if (expectVariantUrl) {
          variants.add(new HlsPlaylist.Variant(url, variantBandwidth, variantCodecs));
          expectVariantUrl = false;
        } else {
          segments.add(new HlsPlaylist.Segment(url, Math.max(segmentDurationUs, 0), discontinuity));
          segmentDurationUs = -1;
          discontinuity = false;
        }
      }
    }
    if (!sawHeader) {
      throw new IOException("not an m3u8 playlist: " + connectionUrl);
    }
    // One HlsPlaylist carries both kinds here. Its type depends only on whether any
    // #EXT-X-STREAM-INF URL line was seen, and live is forced off for master playlists. ExoPlayer
    // 1.x's parser instead returns an HlsMasterPlaylist or an HlsMediaPlaylist subclass.
    int type = variants.isEmpty() ? HlsPlaylist.TYPE_MEDIA : HlsPlaylist.TYPE_MASTER;
    return new HlsPlaylist(type, connectionUrl, variants, segments, mediaSequence, targetDuration,
        type == HlsPlaylist.TYPE_MEDIA && live);
  }

  private static double parseDouble(String value) throws IOException {
    try {
      return Double.parseDouble(value.trim());
    } catch (NumberFormatException e) {
      throw new IOException("invalid number in playlist: " + value);
    }
  }

  private static String resolve(String base, String url) throws IOException {
    try {
      return URI.create(base).resolve(url).toString();
    } catch (IllegalArgumentException e) {
      throw new IOException("invalid url in playlist: " + url);
    }
  }
}
