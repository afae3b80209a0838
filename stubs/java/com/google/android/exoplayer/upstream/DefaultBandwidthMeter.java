/*
 * Stand-in for ExoPlayer 1.x's upstream.DefaultBandwidthMeter: a TransferListener that measures
 * each transfer and keeps the last estimate in bits per second (NO_ESTIMATE before the first).
 */
package com.google.android.exoplayer.upstream;

import android.os.SystemClock;

public final class DefaultBandwidthMeter implements TransferListener {

  public static final long NO_ESTIMATE = -1;

  private long transferStartMs;
  private long bytesTransferred;
  private volatile long bitrateEstimate = NO_ESTIMATE;

  public DefaultBandwidthMeter() {
  }

  public long getBitrateEstimate() {
    return bitrateEstimate;
  }

  @Override
  public synchronized void onTransferStart() {
    transferStartMs = SystemClock.elapsedRealtime();
    bytesTransferred = 0;
  }

  @Override
  public synchronized void onBytesTransferred(int bytes) {
    bytesTransferred += bytes;
  }

  @Override
  public synchronized void onTransferEnd() {
    long elapsedMs = SystemClock.elapsedRealtime() - transferStartMs;
    if (elapsedMs > 0 && bytesTransferred > 0) {
      bitrateEstimate = bytesTransferred * 8000 / elapsedMs;
    }
  }
}
