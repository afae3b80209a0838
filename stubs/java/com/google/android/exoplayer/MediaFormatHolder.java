/*
 * Stand-in for ExoPlayer 1.x's MediaFormatHolder: the slot SampleSource.readData fills with a
 * track's format when it returns FORMAT_READ.
 */
package com.google.android.exoplayer;

public final class MediaFormatHolder {

  public MediaFormat format;
}
