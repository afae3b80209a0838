/*
 * Translates encoding names into MIME type strings and checks MIME strings for support.
 * createFromEncodingName maps the four encodings MediaEncodingNames supports and returns
 * UNSUPPORTED for any other. The check methods mirror those in MediaEncodingNames but compare
 * exactly, so case matters here.
 */
package com.elvefen.gmplayer.util;

public class MimeType
{
    public static final String AUDIO = "audio";
    public static final String VIDEO = "video";
    /**
     * Returned by createFromEncodingName for any encoding without a mapping; the check methods
     * reject it.
     */
    public static final String UNSUPPORTED = "unsupported";

    /**
     * H264 AVC video mime type
     */
    public static final String VIDEO_H264 = "video/avc";
    public static final String AUDIO_MPEG4_GENERIC = "audio/mp4a-latm";
    /**
     * PCMA audio mime type
     */
    public static final String AUDIO_PCMA = "audio/g711-alaw";
    /**
     * PCMU audio mime type
     */
    public static final String AUDIO_PCMU = "audio/g711-mlaw";

    /**
     * The argument must not be null, because the comparison is called on it. Matching ignores
     * case, so h264 gives video/avc.
     */
    public static String createFromEncodingName(String encodingName)
    {
        if (encodingName.equalsIgnoreCase(MediaEncodingNames.ENCODING_NAME_H264))
        {
            return MimeType.VIDEO_H264;
        } else if (encodingName.equalsIgnoreCase(MediaEncodingNames.ENCODING_NAME_PCMA))
        {
            return MimeType.AUDIO_PCMA;
        } else if (encodingName.equalsIgnoreCase(MediaEncodingNames.ENCODING_NAME_PCMU))
        {
            return MimeType.AUDIO_PCMU;
        } else if (encodingName.equalsIgnoreCase(MediaEncodingNames.ENCODING_NAME_MPEG4_GENERIC))
        {
            return MimeType.AUDIO_MPEG4_GENERIC;
        } else
        {
            return MimeType.UNSUPPORTED;
        }
    }
    
    public static boolean checkIsPCMSample(String mimeType)
    {
        if (mimeType == null)
        {
            return false;
        }

        // Exact, case-sensitive match against the two G.711 types.
        if (mimeType.equals(MimeType.AUDIO_PCMA)
                || mimeType.equals(MimeType.AUDIO_PCMU))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Check if the input audio mime type is supported by the application.
     * 
     * @param mimeType
     *            the input audio mime type string
     * @return true if it is supported; false, otherwise
     */
    public static boolean checkSupportedAudioFormat(String mimeType)
    {
        if (mimeType == null)
        {
            return false;
        }

        // Accepts exactly the three audio types that createFromEncodingName can produce.
        if (checkIsPCMSample(mimeType))
        {
            return true;
        } else if (mimeType.equals(MimeType.AUDIO_MPEG4_GENERIC))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Check if the input video mime type is supported by the application.
     * 
     * @param mimeType
     *            the input video mime type string
     * @return true if it is supported; false, otherwise
     */
    public static boolean checkSupportedVideoFormat(String mimeType)
    {
        if (mimeType == null)
        {
            return false;
        }
        // video/avc is the only video type that createFromEncodingName produces, and the only one
        // accepted here.
        if (mimeType.equals(MimeType.VIDEO_H264))
        {
            return true;
        }

        return false;
    }
}
