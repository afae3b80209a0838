/*
 * Stand-in for ExoPlayer 1.x's upstream.DataSpec: which data to read, i.e. a URI, a start position
 * and a length (-1 for "to the end").
 */
package com.google.android.exoplayer.upstream;

import android.net.Uri;

public final class DataSpec {

  public static final int LENGTH_UNBOUNDED = -1;

  public final Uri uri;
  public final long position;
  public final long length;

  public DataSpec(Uri uri) {
    this(uri, 0, LENGTH_UNBOUNDED);
  }

  public DataSpec(Uri uri, long position, long length) {
    this.uri = uri;
    this.position = position;
    this.length = length;
  }
}
