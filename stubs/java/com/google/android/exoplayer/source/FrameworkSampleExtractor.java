/*
 * Stand-in for ExoPlayer 1.x's source.FrameworkSampleExtractor: a SampleExtractor over the
 * platform's android.media.MediaExtractor, for the file formats the device itself can read. Each
 * track's samples are read in turn from the one shared extractor.
 */
package com.google.android.exoplayer.source;

import android.content.Context;
import android.media.MediaExtractor;
import android.net.Uri;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FrameworkSampleExtractor implements SampleExtractor {

  private final Context context;
  private final Uri uri;
  private final Map<String, String> headers;
  private final MediaExtractor mediaExtractor = new MediaExtractor();

  private TrackInfo[] trackInfos;

  public FrameworkSampleExtractor(Context context, Uri uri, Map<String, String> headers) {
    this.context = context;
    this.uri = uri;
    this.headers = headers;
  }

  @Override
  public boolean prepare() throws IOException {
    mediaExtractor.setDataSource(context, uri, headers);
    int count = mediaExtractor.getTrackCount();
    trackInfos = new TrackInfo[count];
    for (int i = 0; i < count; i++) {
      android.media.MediaFormat format = mediaExtractor.getTrackFormat(i);
      long durationUs = format.containsKey(android.media.MediaFormat.KEY_DURATION)
          ? format.getLong(android.media.MediaFormat.KEY_DURATION) : -1;
      trackInfos[i] = new TrackInfo(format.getString(android.media.MediaFormat.KEY_MIME), durationUs);
    }
    return true;
  }

  @Override
  public TrackInfo[] getTrackInfos() {
    return trackInfos;
  }

  @Override
  public void getTrackMediaFormat(int track, MediaFormatHolder mediaFormatHolder) {
    android.media.MediaFormat format = mediaExtractor.getTrackFormat(track);
    String mime = format.getString(android.media.MediaFormat.KEY_MIME);
    int maxInputSize = getInt(format, android.media.MediaFormat.KEY_MAX_INPUT_SIZE);
    List<byte[]> initializationData = new ArrayList<byte[]>();
    for (int i = 0; format.containsKey("csd-" + i); i++) {
      ByteBuffer csd = format.getByteBuffer("csd-" + i).duplicate();
      byte[] data = new byte[csd.remaining()];
      csd.get(data);
      initializationData.add(data);
    }
    if (mime != null && mime.startsWith("audio/")) {
      mediaFormatHolder.format = MediaFormat.createAudioFormat(mime, maxInputSize,
          getInt(format, android.media.MediaFormat.KEY_CHANNEL_COUNT),
          getInt(format, android.media.MediaFormat.KEY_SAMPLE_RATE), initializationData);
    } else {
      mediaFormatHolder.format = MediaFormat.createVideoFormat(mime, maxInputSize,
          getInt(format, android.media.MediaFormat.KEY_WIDTH),
          getInt(format, android.media.MediaFormat.KEY_HEIGHT), 1f, initializationData);
    }
  }

  @Override
  public void selectTrack(int track) {
    mediaExtractor.selectTrack(track);
  }

  @Override
  public void deselectTrack(int track) {
    mediaExtractor.unselectTrack(track);
  }

  @Override
  public long getBufferedPositionUs() {
    long cached = mediaExtractor.getCachedDuration();
    long sampleTime = mediaExtractor.getSampleTime();
    return (cached < 0 || sampleTime < 0) ? -1 : sampleTime + cached;
  }

  @Override
  public void seekTo(long positionUs) {
    mediaExtractor.seekTo(positionUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
  }

  /**
   * Gives the next sample when it belongs to the track; a sample of another selected track is
   * left for that track's reader.
   */
  @Override
  public int readSample(int track, SampleHolder sampleHolder) {
    int sampleTrack = mediaExtractor.getSampleTrackIndex();
    if (sampleTrack < 0) {
      return SampleSource.END_OF_STREAM;
    }
    if (sampleTrack != track) {
      return SampleSource.NOTHING_READ;
    }
    if (sampleHolder.data != null) {
      int position = sampleHolder.data.position();
      int size = mediaExtractor.readSampleData(sampleHolder.data, position);
      if (size < 0) {
        // -1: the extractor has no more samples
        return SampleSource.END_OF_STREAM;
      }
      sampleHolder.size = size;
      sampleHolder.data.position(position + sampleHolder.size);
    } else {
      sampleHolder.size = 0;
    }
    // Only the time and flags are copied here, with no crypto info filled for encrypted samples,
    // whereas ExoPlayer's FrameworkSampleExtractor sets the holder's crypto info from the
    // extractor when the sample is flagged as encrypted.
    sampleHolder.timeUs = mediaExtractor.getSampleTime();
    sampleHolder.flags = mediaExtractor.getSampleFlags();
    mediaExtractor.advance();
    return SampleSource.SAMPLE_READ;
  }

  @Override
  public void release() {
    mediaExtractor.release();
  }

  private static int getInt(android.media.MediaFormat format, String key) {
    return format.containsKey(key) ? format.getInteger(key) : MediaFormat.NO_VALUE;
  }
}
