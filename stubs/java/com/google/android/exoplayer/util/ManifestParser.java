/*
 * Stand-in for ExoPlayer 1.x's util.ManifestParser: turns a downloaded manifest into its model.
 */
package com.google.android.exoplayer.util;

import java.io.IOException;
import java.io.InputStream;

public interface ManifestParser<T> {

  /**
   * @param connectionUrl the URL the manifest came from, against which relative URLs resolve
   */
  T parse(InputStream inputStream, String connectionUrl) throws IOException;
}
