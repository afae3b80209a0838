/*
 * Stand-in for ExoPlayer 1.x's upstream.TransferListener: told when a transfer starts, as bytes
 * arrive, and when it ends.
 */
package com.google.android.exoplayer.upstream;

public interface TransferListener {

  void onTransferStart();

  void onBytesTransferred(int bytesTransferred);

  void onTransferEnd();
}
