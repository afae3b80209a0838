/*
 * G.711 mu-law decoder: each input byte becomes one 16-bit linear sample, through a 256-entry
 * table built once from the ITU-T G.711 rule (bias 0x84, inverted bits on the wire).
 */
package com.elvefen.gmplayer.codec;

public class AudioDecoder_PCMU extends AudioDecoder
{
    private static final int BIAS = 0x84;

    private static final short[] TABLE = new short[256];

    static
    {
        for (int i = 0; i < 256; i++)
        {
            TABLE[i] = decodeSample((byte) i);
        }
    }

    private static short decodeSample(byte ulaw)
    {
        int u = ~ulaw & 0xFF;
        int value = ((u & 0x0F) << 3) + BIAS;
        value <<= (u & 0x70) >> 4;
        return (short) (((u & 0x80) != 0) ? (BIAS - value) : (value - BIAS));
    }

    @Override
    public short[] decode(byte[] data)
    {
        return decode(data, data.length);
    }

    /**
     * Decodes the first length bytes (all of them when length is out of range).
     */
    @Override
    public short[] decode(byte[] data, int length)
    {
        if (length < 0 || length > data.length)
        {
            length = data.length;
        }
        short[] out = new short[length];
        for (int i = 0; i < length; i++)
        {
            out[i] = TABLE[data[i] & 0xFF];
        }
        return out;
    }

    @Override
    public void stop()
    {
        // nothing held
    }
}
