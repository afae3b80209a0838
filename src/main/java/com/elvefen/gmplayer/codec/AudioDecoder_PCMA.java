/*
 * G.711 A-law decoder: each input byte becomes one 16-bit linear sample, through a 256-entry table
 * built once from the ITU-T G.711 segment rule.
 */
package com.elvefen.gmplayer.codec;

public class AudioDecoder_PCMA extends AudioDecoder
{
    private static final short[] TABLE = new short[256];

    static
    {
        for (int i = 0; i < 256; i++)
        {
            TABLE[i] = decodeSample((byte) i);
        }
    }

    /**
     * Even bits are inverted on the wire (XOR 0x55); the 3-bit segment scales the 4-bit step, and
     * a set top bit means a positive sample.
     */
    private static short decodeSample(byte alaw)
    {
        int a = (alaw ^ 0x55) & 0xFF;
        int value = (a & 0x0F) << 4;
        int segment = (a & 0x70) >> 4;
        switch (segment)
        {
            case 0:
                value += 8;
                break;
            case 1:
                value += 0x108;
                break;
            default:
                value += 0x108;
                value <<= segment - 1;
                break;
        }
        return (short) (((a & 0x80) != 0) ? value : -value);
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
