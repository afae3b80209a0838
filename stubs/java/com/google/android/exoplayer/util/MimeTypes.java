/*
 * Stand-in for ExoPlayer 1.x's util.MimeTypes: tells audio MIME types ("audio/...") apart.
 */
package com.google.android.exoplayer.util;

public final class MimeTypes {

  private MimeTypes() {}

  public static boolean isAudio(String mimeType) {
    return mimeType != null && mimeType.startsWith("audio/");
  }
}
