/*
 * Decodes AAC frames through the ffmpeg wrapper into little-endian 16-bit PCM. Before the first
 * frame, it builds a header from the descriptor's object type, sample rate and channel count, and
 * feeds that header to the codec once. All output goes through one byte buffer and one reused
 * short array, so each result is valid only until the next decode call.
 */
package com.elvefen.gmplayer.codec;

import com.FFmpeg.ffmpeg;
import com.elvefen.gmplayer.util.AudioFormat;
import com.elvefen.gmplayer.util.MediaDescriptor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioDecoder_MPEG4_GENERIC extends AudioDecoder
{
    private final ffmpeg mCodec;
    private byte[] mLPCMBuffer = new byte[88200];
    private boolean mIsFirstData = true;
    private short[] mLPCMAudio;
    
    private final byte[] DEFAULT_ADTS_HEADER = new byte[]{
            (byte)0xFF, (byte)0xF1, 0x00, 0x00, 0x00, 0x1F, (byte)0xFC
    };
    private final MediaDescriptor.AudioDescriptor mDescriptor;
    
    public AudioDecoder_MPEG4_GENERIC(MediaDescriptor.AudioDescriptor descriptor)
    {
        mDescriptor = descriptor;
        mCodec = new ffmpeg();
        mCodec.AudioInit(86018); // AV_CODEC_ID_AAC
        mIsFirstData = true;
    }
    
    private byte[] getADTSHeader(byte[] data)
    {
        // The template is cloned so the fields ORed in below never change it.
        byte[] adtsHeader = DEFAULT_ADTS_HEADER.clone();
        int objectType = mDescriptor.objectType;
        int sampleRateIdx = AudioFormat.MPEG4_GENERIC.getSampleRateValue(mDescriptor.sampleRate);
        int channelIdx = AudioFormat.MPEG4_GENERIC.getChannelValue(mDescriptor.audioChannel);
        
        // fill in ADTS data
        adtsHeader[2] = (byte)(((objectType - 1) << 6) & 0xC0 | adtsHeader[2]);
        adtsHeader[2] = (byte)((sampleRateIdx << 2) & 0x3C | adtsHeader[2]);
        adtsHeader[2] = (byte)((channelIdx >>> 2) & 0x01 | adtsHeader[2]);
        adtsHeader[3] = (byte)((channelIdx << 6) & 0xC0 | adtsHeader[3]);
        // The frame length is split across three bytes: bits 11-12 go into byte 3, bits 3-10 into
        // byte 4, and bits 0-2 into the top of byte 5. Example: a length of 300 gives 0, 37 and
        // 0x80.
        adtsHeader[3] = (byte)((data.length >>> 11) & 0x03 | adtsHeader[3]);
        adtsHeader[4] = (byte)((data.length >>> 3));
        adtsHeader[5] = (byte)((data.length << 5) & 0xE0 | adtsHeader[5]);
        return adtsHeader;
    }
    
    @Override
    public short[] decode(byte[] data, int time)
    {
        return null;
    }
    
    @Override
    public void stop()
    {
        mCodec.AudioDestroy();
    }
    
    @Override
    public short[] decode(byte[] data)
    {
        if (mIsFirstData)
        {
            mIsFirstData = false;
            
            byte[] adtsHeader = getADTSHeader(data);
            // The header alone primes the codec, and whatever it writes to the buffer is
            // discarded.
            mCodec.AudioDecode(adtsHeader, adtsHeader.length, mLPCMBuffer);
        }
        
        int lengthOfPCMData = mCodec.AudioDecode(data, data.length, mLPCMBuffer);
        if (lengthOfPCMData < 0)
        {
            return null;
        }
        
        // Bytes become samples here, so 4096 bytes give 2048 shorts. The array is reallocated only
        // when that count changes.
        int size = lengthOfPCMData / 2;
        if (mLPCMAudio == null || mLPCMAudio.length != size)
            mLPCMAudio = new short[size];
        
        ByteBuffer.wrap(mLPCMBuffer, 0, lengthOfPCMData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(mLPCMAudio);
        return mLPCMAudio;
    }
}
