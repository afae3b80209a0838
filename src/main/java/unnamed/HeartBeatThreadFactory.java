/*
 * A ThreadFactory that passes every runnable to DefaultHeartBeatInfo.e and returns the thread that
 * call gives back.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;

import java.util.concurrent.ThreadFactory;

public final class HeartBeatThreadFactory implements ThreadFactory {
  @Override
  public final Thread newThread(Runnable r) {
    return DefaultHeartBeatInfo.e(r);
  }
}
