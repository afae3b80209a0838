/*
 * Source of audio units for the deprecated AudioTrackRenderer: read returns the next unit or null
 * when none is waiting, seekTo skips to a time in microseconds, stop releases the source.
 */
package com.elvefen.gmplayer.audioplayer.deprecated;

import com.elvefen.gmplayer.util.AudioUnit;

public interface AudioSampleExtractor
{
    AudioUnit read();

    void seekTo(long timeUs);

    void stop();
}
