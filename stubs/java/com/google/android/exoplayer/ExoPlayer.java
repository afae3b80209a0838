/*
 * Stand-in for ExoPlayer 1.x's ExoPlayer interface: a player that drives a fixed set of
 * TrackRenderers on its own thread. Factory.newInstance makes the simple ExoPlayerImpl; listener
 * callbacks arrive on the thread that made the player.
 */
package com.google.android.exoplayer;

import android.os.Looper;

public interface ExoPlayer {

  final class Factory {

    private Factory() {}

    public static ExoPlayer newInstance(int rendererCount) {
      return new ExoPlayerImpl(rendererCount);
    }
  }

  interface Listener {

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayWhenReadyCommitted();

    void onPlayerError(ExoPlaybackException error);
  }

  int STATE_IDLE = 1;
  int STATE_PREPARING = 2;
  int STATE_BUFFERING = 3;
  int STATE_READY = 4;
  int STATE_ENDED = 5;

  long UNKNOWN_TIME = -1;

  void addListener(Listener listener);

  /** Prepares the renderers, then plays them when setPlayWhenReady(true) was given. */
  void prepare(TrackRenderer... renderers);

  void setPlayWhenReady(boolean playWhenReady);

  /** Seeks to a position in milliseconds. */
  void seekTo(long positionMs);

  /** Delivers the message to the renderer's handleMessage on the playback thread. */
  void sendMessage(TrackRenderer renderer, int messageType, Object message);

  void stop();

  void release();

  /** Position in milliseconds. */
  long getCurrentPosition();

  /** Duration in milliseconds, or UNKNOWN_TIME. */
  long getDuration();

  /** The playback thread's looper, or null once it has ended. */
  Looper getPlaybackLooper();
}
