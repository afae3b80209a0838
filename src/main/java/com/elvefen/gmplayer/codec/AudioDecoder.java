/*
 * Factory and contract for audio decoders that turn encoded frames into 16-bit PCM shorts. Both
 * lookups return null when no decoder matches, and the renderer treats null as an unsupported
 * format.
 */
package com.elvefen.gmplayer.codec;

import android.media.MediaFormat;

import com.elvefen.gmplayer.util.MediaDescriptor;

public abstract class AudioDecoder
{
    public static AudioDecoder getInstance(MediaDescriptor.AudioDescriptor descriptor)
    {
        // Codec names are tried in order. Only the MPEG4-GENERIC decoder receives the descriptor,
        // which it uses to build its stream header.
        if (descriptor.isCodec("PCMA"))
        {
            return new AudioDecoder_PCMA();
        }
        else if (descriptor.isCodec("PCMU"))
        {
            return new AudioDecoder_PCMU();
        }
        else if (descriptor.isCodec("MPEG4-GENERIC"))
        {
            return new AudioDecoder_MPEG4_GENERIC(descriptor);
        }
        
        return null;
    }
    
    public static AudioDecoder getInstance(String mime)
    {
        if (mime.equals(MediaFormat.MIMETYPE_AUDIO_G711_ALAW))
        {
            return new AudioDecoder_PCMA();
        }
        else if (mime.equals(MediaFormat.MIMETYPE_AUDIO_G711_MLAW))
        {
            return new AudioDecoder_PCMU();
        }
        else if (mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC))
        {
            // no decoder is created for AAC by MIME type
            return null;
        }
        
        return null;
    }
    
    public abstract short[] decode(byte[] byteArray);
    public abstract short[] decode(byte[] byteArray, int time);
    /**
     * The renderer calls this during teardown and when track setup fails.
     */
    public abstract void stop();
}
