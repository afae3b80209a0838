/*
 * Stand-in for ExoPlayer 1.x's TrackInfo: a track's MIME type and duration in microseconds
 * (-1 when unknown).
 */
package com.google.android.exoplayer;

public final class TrackInfo {

  public final String mimeType;
  public final long durationUs;

  public TrackInfo(String mimeType, long durationUs) {
    this.mimeType = mimeType;
    this.durationUs = durationUs;
  }
}
