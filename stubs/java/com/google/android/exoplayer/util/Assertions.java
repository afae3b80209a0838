/*
 * Stand-in for ExoPlayer 1.x's util.Assertions: argument and state checks that throw at once.
 */
package com.google.android.exoplayer.util;

public final class Assertions {

  private Assertions() {}

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }
}
