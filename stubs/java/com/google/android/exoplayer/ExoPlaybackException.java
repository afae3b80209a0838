/*
 * Stand-in for ExoPlayer 1.x's ExoPlaybackException: the checked error a renderer throws while
 * preparing or rendering; the player stops and hands it to Listener.onPlayerError.
 */
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {

  public ExoPlaybackException(String message) {
    super(message);
  }

  public ExoPlaybackException(Throwable cause) {
    super(cause);
  }
}
