/*
 * Lists the RTP encoding names, classifies them, and maps static payload numbers to names.
 * MediaDescriptor uses the lookup to fill in an encoding from a payload number and the check
 * methods to decide which tracks the player accepts: only PCMA, PCMU and MPEG4-GENERIC audio, and
 * H264 video. All name comparisons ignore case, and a null name always yields false.
 */
package com.elvefen.gmplayer.util;

public class MediaEncodingNames
{
    /**
     * G.711 PCM mu-law
     */
    public static final String ENCODING_NAME_PCMU = "PCMU";
    public static final String ENCODING_NAME_G722 = "G722";
    public static final String ENCODING_NAME_GSM = "GSM";
    public static final String ENCODING_NAME_DVI4 = "DVI4";
    public static final String ENCODING_NAME_LPC = "LPC";
    /**
     * G.711 PCM A-law
     */
    public static final String ENCODING_NAME_PCMA = "PCMA";
    public static final String ENCODING_NAME_G728 = "G728";
    public static final String ENCODING_NAME_MPA = "MPA";
    public static final String ENCODING_NAME_CELB = "CelB";
    public static final String ENCODING_NAME_NV = "nv";
    public static final String ENCODING_NAME_H261 = "H261";
    public static final String ENCODING_NAME_JPEG = "JPEG";
    public static final String ENCODING_NAME_H264 = "H264";
    public static final String ENCODING_NAME_L16 = "L16";
    public static final String ENCODING_NAME_MP2T = "MP2T";
    public static final String ENCODING_NAME_MPV = "MPV";
    /**
     * Undefined static payload type
     */
    public static final String ENCODING_NAME_UNDEFINED = "undefined";
    /**
     * Dynamic encoding
     */
    public static final String ENCODING_NAME_DYNAMIC = "dynamic";
    /**
     * MPEG4 generic type encoding
     * <p>
     * This encoding type usually presents in audio track
     */
    public static final String ENCODING_NAME_MPEG4_GENERIC = "MPEG4-GENERIC";
    /**
     * Encoding name not set
     */
    public static final String ENCODING_NAME_NOT_SET = "none";

    /**
     * Check if the audio data is PCMA/PCMU encoded.
     * 
     * @param encodingName
     *            the input encoding string
     * @return true if it is PCMA/PCMU; false, otherwise
     */
    public static boolean checkIsPCMSample(String encodingName)
    {
        if (encodingName == null)
        {
            return false;
        }

        if (encodingName.equalsIgnoreCase(ENCODING_NAME_PCMA)
                || encodingName.equalsIgnoreCase(ENCODING_NAME_PCMU))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Check if the input audio encoding is supported by the application.
     * 
     * @param encodingName
     *            the input encoding string
     * @return true if it is supported; false, otherwise
     */
    public static boolean checkSupportedAudioFormat(String encodingName)
    {
        if (encodingName == null)
        {
            return false;
        }

        // MPEG4-GENERIC matches regardless of case, so mpeg4-generic is accepted too.
        if (checkIsPCMSample(encodingName))
        {
            return true;
        } else if (encodingName.equalsIgnoreCase(MediaEncodingNames.ENCODING_NAME_MPEG4_GENERIC))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Check if the input video encoding is supported by the application.
     * 
     * @param encodingName
     *            the input encoding string
     * @return true if it is supported; false, otherwise
     */
    public static boolean checkSupportedVideoFormat(String encodingName)
    {
        if (encodingName == null)
        {
            return false;
        }
        if (encodingName.equalsIgnoreCase(MediaEncodingNames.ENCODING_NAME_H264))
        {
            return true;
        }

        return false;
    }

    /**
     * Get the corresponding string by the input media format defined in the RTP
     * packet header.
     * 
     * @param mediaFormat
     *            media format
     * @return the encoding name of the media format
     */
    public static String getEncondingNameByMediaFormat(int mediaFormat)
    {
        // Numbers with no case give undefined, for example 4, 12, 13, 16 to 24, 27, 29, 30, 34 to
        // 95, and negatives such as MEDIA_FORMAT_NOT_SET; 96 and above give dynamic. Both 5 and 6
        // map to DVI4, and both 10 and 11 map to L16, so a name does not identify a single number.
        switch (mediaFormat)
        {
        case 0:
            return ENCODING_NAME_PCMU;
        case 1:
            return ENCODING_NAME_1016;
        case 2:
            return ENCODING_NAME_G721;
        case 3:
            return ENCODING_NAME_GSM;
        case 5:
        case 6:
            return ENCODING_NAME_DVI4;
        case 7:
            return ENCODING_NAME_LPC;
        case 8:
            return ENCODING_NAME_PCMA;
        case 9:
            return ENCODING_NAME_G722;
        case 10:
        case 11:
            return ENCODING_NAME_L16;
        case 14:
            return ENCODING_NAME_MPA;
        case 15:
            return ENCODING_NAME_G728;
        case 25:
            return ENCODING_NAME_CELB;
        case 26:
            return ENCODING_NAME_JPEG;
        case 28:
            return ENCODING_NAME_NV;
        case 31:
            return ENCODING_NAME_H261;
        case 32:
            return ENCODING_NAME_MPV;
        case 33:
            return ENCODING_NAME_MP2T;
        default:
            if (mediaFormat >= MediaDescriptor.MEDIA_FORMAT_DYNAMIC)
                return ENCODING_NAME_DYNAMIC;
            else
                return ENCODING_NAME_UNDEFINED;
        }
    }

    /**
     * Declared after the switch that uses them; as static constants they can be referenced from
     * anywhere in the class.
     */
    public static final String ENCODING_NAME_1016 = "1016";
    public static final String ENCODING_NAME_G721 = "G721";
}
