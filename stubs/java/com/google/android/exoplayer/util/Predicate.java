/*
 * Stand-in for ExoPlayer 1.x's util.Predicate: a yes/no test, used by HttpDataSource on the
 * response's Content-Type.
 */
package com.google.android.exoplayer.util;

public interface Predicate<T> {

  boolean evaluate(T input);
}
