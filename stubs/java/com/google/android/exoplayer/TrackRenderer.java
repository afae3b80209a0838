/*
 * Stand-in for ExoPlayer 1.x's TrackRenderer: one renderer driven by the player's thread. The
 * player calls the final methods (prepare, enable, start, stop, disable, release), which move
 * through the STATE_ constants and call the subclass's hooks; while enabled it calls doSomeWork
 * with the current playback position about every 10 ms.
 */
package com.google.android.exoplayer;

public abstract class TrackRenderer {

  /** The renderer has nothing to render in this source and is left out. */
  public static final int STATE_IGNORE = -1;
  public static final int STATE_UNPREPARED = 0;
  public static final int STATE_PREPARED = 1;
  public static final int STATE_ENABLED = 2;
  public static final int STATE_STARTED = 3;

  public static final long UNKNOWN_TIME_US = -1;
  public static final long END_OF_TRACK_US = -3;

  private int state = STATE_UNPREPARED;

  public final int getState() {
    return state;
  }

  final int prepare() throws ExoPlaybackException {
    state = doPrepare();
    return state;
  }

  final void enable(long positionUs, boolean joining) throws ExoPlaybackException {
    state = STATE_ENABLED;
    onEnabled(positionUs, joining);
  }

  final void start() throws ExoPlaybackException {
    state = STATE_STARTED;
    onStarted();
  }

  final void stop() throws ExoPlaybackException {
    state = STATE_ENABLED;
    onStopped();
  }

  final void disable() throws ExoPlaybackException {
    state = STATE_PREPARED;
    onDisabled();
  }

  final void release() throws ExoPlaybackException {
    state = STATE_UNPREPARED;
    onReleased();
  }

  /** Returns STATE_PREPARED, STATE_UNPREPARED (try again later) or STATE_IGNORE. */
  protected abstract int doPrepare() throws ExoPlaybackException;

  protected abstract void doSomeWork(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException;

  protected abstract boolean isEnded();

  protected abstract boolean isReady();

  protected abstract long getCurrentPositionUs();

  protected abstract long getDurationUs();

  protected abstract long getBufferedPositionUs();

  protected abstract void seekTo(long positionUs) throws ExoPlaybackException;

  /** A renderer that is the time source gives the playback position through getCurrentPositionUs. */
  protected boolean isTimeSource() {
    return false;
  }

  protected void onEnabled(long positionUs, boolean joining) throws ExoPlaybackException {}

  protected void onStarted() throws ExoPlaybackException {}

  protected void onStopped() throws ExoPlaybackException {}

  protected void onDisabled() throws ExoPlaybackException {}

  protected void onReleased() throws ExoPlaybackException {}

  /** Receives messages sent through ExoPlayer.sendMessage; unknown types are ignored. */
  public void handleMessage(int what, Object object) throws ExoPlaybackException {}
}
