/*
 * One audio access unit taken from RTP: the encoded bytes, the codec family (0 G.711 PCM, 1
 * MPEG4-GENERIC AAC), the presentation time in microseconds and whether it follows the previous
 * unit without a gap (false after packet loss, so players can flush).
 */
package com.elvefen.gmplayer.util;

public class AudioUnit {

    public static final int TYPE_PCM = 0;
    public static final int TYPE_MPEG4_GENERIC = 1;

    public final byte[] data;
    public final int type;
    public long time;
    public final boolean continuous;

    public AudioUnit(byte[] data, int type, long time, boolean continuous) {
        this.data = data;
        this.type = type;
        this.time = time;
        this.continuous = continuous;
    }
}
