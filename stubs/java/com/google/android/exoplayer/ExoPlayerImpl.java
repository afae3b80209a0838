/*
 * Stand-in player loop behind ExoPlayer.Factory: a HandlerThread prepares the renderers, enables
 * those that take part, and then calls doSomeWork on each about every 10 ms. The position comes
 * from a renderer that is a time source, otherwise from a clock that runs while playing. The
 * state is BUFFERING until every renderer is ready, READY while they are, ENDED when all ended.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the renderers on a HandlerThread and posts state, play-when-ready and error events to the
 * creating thread's looper. It differs from ExoPlayer 1.x in how readiness is decided: here a
 * renderer counts as ready only through its own isReady and isEnded. ExoPlayer 1.x also requires a
 * minimum buffered duration, checked against getBufferedPositionUs, which this stub never reads.
 */
final class ExoPlayerImpl implements ExoPlayer, Handler.Callback {

  private static final int MSG_PREPARE = 1;
  private static final int MSG_DO_SOME_WORK = 2;
  private static final int MSG_SET_PLAY_WHEN_READY = 3;
  private static final int MSG_SEEK_TO = 4;
  private static final int MSG_STOP = 5;
  private static final int MSG_RELEASE = 6;
  private static final int MSG_CUSTOM = 7;

  private static final int WORK_INTERVAL_MS = 10;
  private static final int PREPARE_RETRY_MS = 10;

  private final HandlerThread thread;
  private final Handler handler;
  private final Handler eventHandler;
  private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();

  // Playback-thread state.
  private TrackRenderer[] renderers;
  private final List<TrackRenderer> enabledRenderers = new ArrayList<TrackRenderer>();
  private TrackRenderer timeSource;
  private int state = STATE_IDLE;
  private boolean internalPlayWhenReady;
  private boolean rendererStarted;
  private long clockBaseElapsedUs;
  private long clockBasePositionUs;
  private boolean clockRunning;

  // Read from any thread.
  private volatile boolean playWhenReady;
  private volatile long positionUs;
  private volatile long durationUs = TrackRenderer.UNKNOWN_TIME_US;
  private volatile boolean released;

  ExoPlayerImpl(int rendererCount) {
    Looper eventLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    eventHandler = new Handler(eventLooper);
    thread = new HandlerThread("ExoPlayerImplInternal", Process.THREAD_PRIORITY_AUDIO);
    thread.start();
    handler = new Handler(thread.getLooper(), this);
  }

  @Override
  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  @Override
  public void prepare(TrackRenderer... renderers) {
    handler.obtainMessage(MSG_PREPARE, renderers).sendToTarget();
  }

  @Override
  public void setPlayWhenReady(boolean playWhenReady) {
    this.playWhenReady = playWhenReady;
    handler.obtainMessage(MSG_SET_PLAY_WHEN_READY, playWhenReady ? 1 : 0, 0).sendToTarget();
  }

  @Override
  public void seekTo(long positionMs) {
    positionUs = positionMs * 1000;
    handler.obtainMessage(MSG_SEEK_TO, positionMs * 1000).sendToTarget();
  }

  @Override
  public void sendMessage(TrackRenderer renderer, int messageType, Object message) {
    handler.obtainMessage(MSG_CUSTOM, messageType, 0, new Object[] {renderer, message}).sendToTarget();
  }

  @Override
  public void stop() {
    handler.sendEmptyMessage(MSG_STOP);
  }

  @Override
  public void release() {
    // Returns as soon as MSG_RELEASE is posted. ExoPlayer 1.x's release blocks until the playback
    // thread has released the renderers, but here they may still be working when this call
    // returns.
    if (!released) {
      released = true;
      handler.sendEmptyMessage(MSG_RELEASE);
    }
  }

  @Override
  public long getCurrentPosition() {
    return positionUs / 1000;
  }

  @Override
  public long getDuration() {
    long duration = durationUs;
    return duration < 0 ? UNKNOWN_TIME : duration / 1000;
  }

  @Override
  public Looper getPlaybackLooper() {
    return released ? null : thread.getLooper();
  }

  @Override
  public boolean handleMessage(Message msg) {
    try {
      switch (msg.what) {
        case MSG_PREPARE:
          doPrepare((TrackRenderer[]) msg.obj);
          return true;
        case MSG_DO_SOME_WORK:
          doSomeWork();
          return true;
        case MSG_SET_PLAY_WHEN_READY:
          doSetPlayWhenReady(msg.arg1 != 0);
          return true;
        case MSG_SEEK_TO:
          doSeekTo((Long) msg.obj);
          return true;
        case MSG_STOP:
          doStop();
          return true;
        case MSG_RELEASE:
          doRelease();
          return true;
        case MSG_CUSTOM:
          Object[] target = (Object[]) msg.obj;
          ((TrackRenderer) target[0]).handleMessage(msg.arg1, target[1]);
          return true;
        default:
          return false;
      }
    } catch (ExoPlaybackException e) {
      notifyError(e);
      stopInternal();
      return true;
    } catch (RuntimeException e) {
      notifyError(new ExoPlaybackException(e));
      stopInternal();
      return true;
    }
  }

  private void doPrepare(TrackRenderer[] renderers) throws ExoPlaybackException {
    if (renderers != null) {
      this.renderers = renderers;
      setState(STATE_PREPARING);
    }
    if (this.renderers == null || state != STATE_PREPARING) {
      return;
    }
    handler.removeMessages(MSG_DO_SOME_WORK);
    if (!prepareRenderers()) {
      handler.sendEmptyMessageDelayed(MSG_PREPARE, PREPARE_RETRY_MS);
    }
  }

  /** Returns false while a renderer still needs time to prepare. */
  private boolean prepareRenderers() throws ExoPlaybackException {
    for (TrackRenderer renderer : renderers) {
      if (renderer.getState() == TrackRenderer.STATE_UNPREPARED
          && renderer.prepare() == TrackRenderer.STATE_UNPREPARED) {
        return false;
      }
    }
    long duration = TrackRenderer.UNKNOWN_TIME_US;
    boolean durationKnown = true;
    enabledRenderers.clear();
    timeSource = null;
    for (TrackRenderer renderer : renderers) {
      if (renderer.getState() != TrackRenderer.STATE_PREPARED) {
        continue;
      }
      renderer.enable(positionUs, false);
      enabledRenderers.add(renderer);
      if (timeSource == null && renderer.isTimeSource()) {
        timeSource = renderer;
      }
      long rendererDuration = renderer.getDurationUs();
      if (rendererDuration < 0) {
        durationKnown = false;
      } else {
        duration = Math.max(duration, rendererDuration);
      }
    }
    durationUs = durationKnown ? duration : TrackRenderer.UNKNOWN_TIME_US;
    setState(STATE_BUFFERING);
    handler.sendEmptyMessage(MSG_DO_SOME_WORK);
    return true;
  }

  private void doSomeWork() throws ExoPlaybackException {
    if (state != STATE_BUFFERING && state != STATE_READY) {
      return;
    }
    long operationStartMs = SystemClock.elapsedRealtime();
    updatePosition();
    long elapsedRealtimeUs = operationStartMs * 1000;
    boolean allReady = true;
    boolean allEnded = true;
    for (TrackRenderer renderer : enabledRenderers) {
      renderer.doSomeWork(positionUs, elapsedRealtimeUs);
      allEnded = allEnded && renderer.isEnded();
      allReady = allReady && renderer.isReady();
    }

    if (allEnded && !enabledRenderers.isEmpty()) {
      setState(STATE_ENDED);
      stopRenderers();
      return;
    }
    if (state == STATE_BUFFERING && allReady) {
      setState(STATE_READY);
      if (internalPlayWhenReady) {
        startRenderers();
      }
    } else if (state == STATE_READY && !allReady) {
      setState(STATE_BUFFERING);
      stopRenderers();
    }

    long nextMs = operationStartMs + WORK_INTERVAL_MS - SystemClock.elapsedRealtime();
    handler.sendEmptyMessageDelayed(MSG_DO_SOME_WORK, Math.max(0, nextMs));
  }

  private void doSetPlayWhenReady(boolean playWhenReady) throws ExoPlaybackException {
    internalPlayWhenReady = playWhenReady;
    if (!playWhenReady) {
      stopRenderers();
    } else if (state == STATE_READY) {
      startRenderers();
    }
    final int currentState = state;
    eventHandler.post(new Runnable() {
      @Override
      public void run() {
        for (Listener listener : listeners) {
          listener.onPlayWhenReadyCommitted();
          listener.onPlayerStateChanged(ExoPlayerImpl.this.playWhenReady, currentState);
        }
      }
    });
  }

  private void doSeekTo(long positionUs) throws ExoPlaybackException {
    this.positionUs = positionUs;
    clockBasePositionUs = positionUs;
    clockBaseElapsedUs = SystemClock.elapsedRealtime() * 1000;
    if (state != STATE_BUFFERING && state != STATE_READY && state != STATE_ENDED) {
      return;
    }
    stopRenderers();
    for (TrackRenderer renderer : enabledRenderers) {
      renderer.seekTo(positionUs);
    }
    setState(STATE_BUFFERING);
    handler.removeMessages(MSG_DO_SOME_WORK);
    handler.sendEmptyMessage(MSG_DO_SOME_WORK);
  }

  private void doStop() {
    stopInternal();
    setState(STATE_IDLE);
  }

  private void doRelease() {
    stopInternal();
    if (renderers != null) {
      for (TrackRenderer renderer : renderers) {
        try {
          if (renderer.getState() == TrackRenderer.STATE_PREPARED) {
            renderer.release();
          }
        } catch (ExoPlaybackException | RuntimeException e) {
          // releasing continues with the other renderers
        }
      }
      renderers = null;
    }
    thread.quit();
  }

  /** Stops and disables every enabled renderer, ending the work loop. */
  private void stopInternal() {
    handler.removeMessages(MSG_DO_SOME_WORK);
    handler.removeMessages(MSG_PREPARE);
    try {
      stopRenderers();
    } catch (ExoPlaybackException | RuntimeException e) {
      // disabling continues below
    }
    for (TrackRenderer renderer : enabledRenderers) {
      try {
        if (renderer.getState() == TrackRenderer.STATE_ENABLED) {
          renderer.disable();
        }
      } catch (ExoPlaybackException | RuntimeException e) {
        // disabling continues with the other renderers
      }
    }
    enabledRenderers.clear();
    timeSource = null;
  }

  private void startRenderers() throws ExoPlaybackException {
    if (rendererStarted) {
      return;
    }
    rendererStarted = true;
    clockBasePositionUs = positionUs;
    clockBaseElapsedUs = SystemClock.elapsedRealtime() * 1000;
    clockRunning = true;
    for (TrackRenderer renderer : enabledRenderers) {
      renderer.start();
    }
  }

  private void stopRenderers() throws ExoPlaybackException {
    if (!rendererStarted) {
      return;
    }
    updatePosition();
    rendererStarted = false;
    clockRunning = false;
    for (TrackRenderer renderer : enabledRenderers) {
      if (renderer.getState() == TrackRenderer.STATE_STARTED) {
        renderer.stop();
      }
    }
  }

  private void updatePosition() {
    if (timeSource != null && rendererStarted) {
      long rendererPositionUs = timeSource.getCurrentPositionUs();
      if (rendererPositionUs >= 0) {
        positionUs = rendererPositionUs;
        clockBasePositionUs = rendererPositionUs;
        clockBaseElapsedUs = SystemClock.elapsedRealtime() * 1000;
        return;
      }
    }
    if (clockRunning) {
      positionUs = clockBasePositionUs + SystemClock.elapsedRealtime() * 1000 - clockBaseElapsedUs;
    }
  }

  private void setState(final int newState) {
    if (state == newState) {
      return;
    }
    state = newState;
    eventHandler.post(new Runnable() {
      @Override
      public void run() {
        for (Listener listener : listeners) {
          listener.onPlayerStateChanged(playWhenReady, newState);
        }
      }
    });
  }

  private void notifyError(final ExoPlaybackException error) {
    eventHandler.post(new Runnable() {
      @Override
      public void run() {
        for (Listener listener : listeners) {
          listener.onPlayerError(error);
        }
      }
    });
  }
}
