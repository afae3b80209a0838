/*
 * One H.264 access unit cut from RTP by NALBuffer: Annex-B bytes, its kind (0 I frame, 1 P frame,
 * 2 SPS, 3 PPS, 4 other) and its presentation time in microseconds, which RTSPPlayer rebases.
 */
package com.elvefen.gmplayer.util;

public class Frame {

    public byte[] data;
    public final int type;
    public long time;

    public Frame(byte[] data, int type, long time) {
        this.data = data;
        this.type = type;
        this.time = time;
    }
}
