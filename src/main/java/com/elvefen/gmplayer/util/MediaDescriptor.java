/*
 * Holds the parameters of one video and one audio track and decides whether the player can handle
 * them. Both inner descriptors start with NOT_SET sentinels and are filled through public fields
 * and the setters setEncodingParams, setEncodingParamsByFormat, setH264ParameterSets and
 * setMPEGConfig. They are then checked by matchSupportedMediaFormat, which for H.264 also derives
 * width and height from the SPS. MediaEncodingNames supplies the name lookups and support checks,
 * and AudioFormat supplies the per-codec range checks.
 */
package com.elvefen.gmplayer.util;

import android.util.Base64;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.rtspclient.SPSParser;

public class MediaDescriptor
{
	private static final String LOG_TAG = "MediaDescriptor";
	
    /**
     * Sentinel for int fields that are not yet set; the range checks reject it because it is
     * negative.
     */
    public static final int INT_VALUE_NOT_SET = -1;
    public static final String STR_VALUE_NOT_SET = "";

    public static final int MEDIA_TYPE_VIDEO = 0;
    public static final int MEDIA_TYPE_AUDIO = 1;

    public static final int MEDIA_FORMAT_NOT_SET = -1;
    /**
     * RTP payload numbers at or above this value make getEncondingNameByMediaFormat return the
     * dynamic name.
     */
    public static final int MEDIA_FORMAT_DYNAMIC = 96;

    private VideoDescriptor mVideoDescriptor;
    private AudioDescriptor mAudioDescriptor;

    public AudioDescriptor getAudio()
    {
        return this.mAudioDescriptor;
    }

    public VideoDescriptor getVideo()
    {
        return this.mVideoDescriptor;
    }

    /**
     * initialize
     */
    public MediaDescriptor()
    {
        // Both descriptors always exist, so getVideo and getAudio never return null. They are
        // inner classes and need this outer instance to be created.
        mVideoDescriptor = new VideoDescriptor();
        mAudioDescriptor = new AudioDescriptor();
    }

    public static final int FRAME_RATE_NOT_SET = -1;
    public static final String ENCODING_NAME_NOT_SET = MediaEncodingNames.ENCODING_NAME_NOT_SET;
    public static final String TRACK_NAME_NOT_SET = STR_VALUE_NOT_SET;
    public static final int INTERLEAVED_CHANNEL_NOT_SET = INT_VALUE_NOT_SET;
    /**
     * Clock given to non-PCM audio by setEncodingParamsByFormat.
     */
    private static final int CLOCK_RATE_DEAFAULT = 90000;
    /**
     * Clock and sample rate given to PCMA/PCMU audio when only the payload number is known.
     */
    private static final int SAMPLE_RATE_PCM = 8000;

    /**
     * Not static, so it can only be created through a MediaDescriptor instance. NALBuffer reads
     * clockRate from it as its timestamp scale.
     */
    public class VideoDescriptor
    {
        /**
         * @see com.elvefen.gmplayer.util.MediaDescriptor#MEDIA_FORMAT_NOT_SET
         */
        public int mediaFormat = MEDIA_FORMAT_NOT_SET;
        public String trackName = TRACK_NAME_NOT_SET;
        public String encodingName = ENCODING_NAME_NOT_SET;
        /**
         * RTP timestamp ticks per second; must be positive to pass matchSupportedMediaFormat.
         */
        public int clockRate = INT_VALUE_NOT_SET;
        public int frameRate = FRAME_RATE_NOT_SET;
        public int interleavedChannel1 = INTERLEAVED_CHANNEL_NOT_SET;
        public int interleavedChannel2 = INTERLEAVED_CHANNEL_NOT_SET;

        /**
         * Written by matchSupportedMediaFormat from the SPS for H.264 tracks; otherwise stays -1.
         */
        public int width = INT_VALUE_NOT_SET;
        public int height = INT_VALUE_NOT_SET;

        /**
         * Raw parameter set bytes decoded from Base64 by setH264ParameterSets; null until then.
         */
        public byte[] sps = null;
        public byte[] pps = null;

        /**
         * Check encoding data format
         * 
         * @param encodingName
         *            encoding name
         * @return true if equal; false otherwise
         */
        public boolean isCodec(String encodingName)
        {
            // The field must be non-null. A null argument simply yields false.
            return this.encodingName.equalsIgnoreCase(encodingName);
        }

        /**
         * The checks run in order and stop at the first failure: encoding name, clock rate, then,
         * for H.264, the SPS, the PPS and the resolution parsed from the SPS. The parsed width and
         * height are stored in the fields even when they fail the check.
         */
        public boolean matchSupportedMediaFormat()
        {
            Log.d(LOG_TAG, "check video format");
            // check encoding
            if (!MediaEncodingNames.checkSupportedVideoFormat(encodingName))
            {
                Log.w(LOG_TAG, "unsupported encoding name " + encodingName);
                return false;
            }

            // check clockrate
            if (clockRate <= 0)
            {
                Log.w(LOG_TAG, "invalid clock rate " + clockRate);
                return false;
            }

            // check sps pps
            if (isCodec(MediaEncodingNames.ENCODING_NAME_H264))
            {
                if (sps == null)
                {
                    Log.w(LOG_TAG, "invalid SPS");
                    return false;
                }

                if (pps == null)
                {
                    Log.w(LOG_TAG, "invalid PPS");
                    return false;
                }

                // Index 0 holds the width and index 1 the height.
                int[] resolution = SPSParser.getWidthAndHeight(sps);
                width = resolution[0];
                height = resolution[1];

                Log.d(LOG_TAG, "get resolution from sps, width = " + width + ", height = " + height);

                if (width <= 0)
                {
                    Log.w(LOG_TAG, "invalid width " + width);
                    return false;
                }
                if (height <= 0)
                {
                    Log.w(LOG_TAG, "invalid height " + height);
                    return false;
                }
            }
            Log.d(LOG_TAG, "check video format successfully");
            return true;
        }

        public void setEncodingParams(String encoding, int clock)
        {
            // The name is replaced only while it is still none, undefined or dynamic, so a
            // concrete name set earlier is kept, while the clock rate is always overwritten. For
            // example, a descriptor already named H264 keeps that name when called with dynamic.
            if (isCodec(ENCODING_NAME_NOT_SET) || isCodec(MediaEncodingNames.ENCODING_NAME_UNDEFINED)
                    || isCodec(MediaEncodingNames.ENCODING_NAME_DYNAMIC))
            {
                this.encodingName = encoding;
            }
            this.clockRate = clock;
        }

        public void setEncodingParamsByFormat(int format)
        {
            this.mediaFormat = format;
            // Video always gets the 90000 clock. Because of the name guard, a format of 96 or more
            // sets the name to dynamic only if no concrete name was known.
            setEncodingParams(MediaEncodingNames.getEncondingNameByMediaFormat(format), 90000);
        }

        public void setH264ParameterSets(String spsStr, String ppsStr)
        {
            try
            {
                // If spsStr fails to decode, neither array changes. If only ppsStr fails, sps is
                // already replaced and pps keeps its old value. Either way the error is only
                // logged, and matchSupportedMediaFormat later rejects an array that is still null.
                this.sps = Base64.decode(spsStr, Base64.DEFAULT);
                this.pps = Base64.decode(ppsStr, Base64.DEFAULT);
            }
            catch (IllegalArgumentException e)
            {
                Log.e(LOG_TAG, "decode SPS and PPS failed");
            }
        }

    }

    public static final int AUDIO_CHANNEL_NOT_SET = INT_VALUE_NOT_SET;
    public static final int AUDIO_CHANNEL_MONO = 1;
    public static final int AUDIO_CHANNEL_STEREO = 2;
    
    /**
     * Works the same way as VideoDescriptor. The mode, config and length fields matter only for
     * MPEG4-GENERIC tracks.
     */
    public class AudioDescriptor
    {
        /**
         * @see com.elvefen.gmplayer.util.MediaDescriptor#MEDIA_FORMAT_NOT_SET
         */
        public int mediaFormat = MEDIA_FORMAT_NOT_SET;
        public String trackName = TRACK_NAME_NOT_SET;
        public String encodingName = ENCODING_NAME_NOT_SET;
        /**
         * For PCMA/PCMU, it is the same as the sampleRate. Otherwise, it is
         * individual
         */
        public int clockRate = INT_VALUE_NOT_SET;
        public int sampleRate = INT_VALUE_NOT_SET;
        public int audioChannel = AUDIO_CHANNEL_NOT_SET;
        public int interleavedChannel1 = INTERLEAVED_CHANNEL_NOT_SET;
        public int interleavedChannel2 = INTERLEAVED_CHANNEL_NOT_SET;

        /**
         * MPEG4-GENERIC parameters; an empty string or -1 means the parameter is absent.
         */
        public String mode = STR_VALUE_NOT_SET;
        public int config = INT_VALUE_NOT_SET;
        public int objectType = INT_VALUE_NOT_SET;
        public int sizeLength = INT_VALUE_NOT_SET;
        public int indexLength = INT_VALUE_NOT_SET;
        public int indexDeltaLength = INT_VALUE_NOT_SET;

        /**
         * Check encoding data format
         * 
         * @param encodingName
         *            encoding name
         * @return true if equal; false otherwise
         */
        public boolean isCodec(String encodingName)
        {
            return this.encodingName.equalsIgnoreCase(encodingName);
        }

        /**
         * Check if audio data is PCMA or PCMU encoded
         * 
         * @return true if it is PCMA/PCMU; false otherwise
         */
        public boolean isPCMSample()
        {
            return MediaEncodingNames.checkIsPCMSample(this.encodingName);
        }

        private void parseMPEGConfigToParams()
        {
            // Reads bits 3 to 6 as the channel index, bits 7 to 10 as the sample-rate index and
            // bits 11 to 15 as the object type. For config 0x1210 this gives channel index 2, rate
            // index 4 and object type 2; the two indexes are passed to AudioFormat.
            audioChannel = AudioFormat.MPEG4_GENERIC
                    .getChannelByConfig((this.config >>> 3) & 0x0F);
            sampleRate = AudioFormat.MPEG4_GENERIC.getSampleRateByConfig((this.config >>> 7) & 0x0F);
            objectType = (this.config >>> 11) & 0x1F;
        }

        /**
         * PCMA/PCMU need a sample rate and channel count that AudioFormat.PCM accepts.
         * MPEG4-GENERIC needs a config plus a valid object type, sample rate, channel count and
         * mode, and non-negative size, index and index delta lengths.
         */
        public boolean matchSupportedMediaFormat()
        {
            Log.d(LOG_TAG, "check audio format");
            // check encoding
            if (!MediaEncodingNames.checkSupportedAudioFormat(encodingName))
            {
                Log.w(LOG_TAG, "unsupported encoding name " + encodingName);
                return false;
            }

            // check clockrate
            if (clockRate <= 0)
            {
                Log.w(LOG_TAG, "invalid clock rate " + clockRate);
                return false;
            }

            if (MediaEncodingNames.checkIsPCMSample(this.encodingName))
            {
                if (!AudioFormat.PCM.checkSampleRate(this.sampleRate))
                {
                    Log.w(LOG_TAG, "invalid sample rate " + sampleRate);
                    return false;
                }
                if (!AudioFormat.PCM.checkChannel(this.audioChannel))
                {
                    Log.w(LOG_TAG, "invalid audio channel " + audioChannel);
                    return false;
                }
            } else if (isCodec(MediaEncodingNames.ENCODING_NAME_MPEG4_GENERIC))
            {
                // objectType, sampleRate and audioChannel are derived from the config only by
                // setMPEGConfig, so a track without a config is rejected here.
                if (config == INT_VALUE_NOT_SET)
                {
                    Log.w(LOG_TAG, "config not found");
                    return false;
                }

                if (!AudioFormat.MPEG4_GENERIC.checkObjectType(objectType))
                {
                    Log.w(LOG_TAG, "invalid object type " + objectType);
                    return false;
                }

                if (!AudioFormat.MPEG4_GENERIC.checkSampleRate(sampleRate))
                {
                    Log.w(LOG_TAG, "invalid sample rate " + sampleRate);
                    return false;
                }

                if (!AudioFormat.MPEG4_GENERIC.checkChannel(audioChannel))
                {
                    Log.w(LOG_TAG, "invalid audio channel " + audioChannel);
                    return false;
                }

                if (!AudioFormat.MPEG4_GENERIC.checkMode(mode))
                {
                    Log.w(LOG_TAG, "invalid mode " + mode);
                    return false;
                }

                if ((sizeLength < 0) || (indexLength < 0) || (indexDeltaLength < 0))
                {
                    Log.w(LOG_TAG, "invalid size length " + sizeLength);
                    return false;
                }
            }
            Log.d(LOG_TAG, "check audio format successfully");
            return true;
        }

        /**
         * It is the same as setEncodingParams(encoding, clock, AUDIO_CHANNEL_MONO)
         * 
         * @see com.elvefen.gmplayer.util.MediaDescriptor.AudioDescriptor
         *      #setEncodingParams(java.lang.String, int, int)
         * @param encoding
         *            encoding name
         * @param clock
         *            clock rate
         */
        public void setEncodingParams(String encoding, int clock)
        {
            // Defaults to a single channel.
            setEncodingParams(encoding, clock, AUDIO_CHANNEL_MONO);
        }

        public void setEncodingParamsByFormat(int format)
        {
            this.mediaFormat = format;
            String encodingName = MediaEncodingNames.getEncondingNameByMediaFormat(format);
            // PCM formats get 8000 and anything else 90000. For example, format 8 gives PCMA at
            // 8000, and format 97 gives dynamic at 90000, with the name kept if it is already
            // concrete.
            int clock = (MediaEncodingNames.checkIsPCMSample(encodingName)) ? SAMPLE_RATE_PCM
                    : CLOCK_RATE_DEAFAULT;
            setEncodingParams(encodingName, clock);
        }

        /**
         * Overwrites audioChannel, sampleRate and objectType. A later setEncodingParams call
         * resets sampleRate to the clock and the channel to its argument, so this must come after
         * it.
         */
        public void setMPEGConfig(int config)
        {
            this.config = config;
            parseMPEGConfigToParams();
        }

        /**
         * The clock rate is also taken as the sample rate.
         * 
         * @param encoding
         *            encoding name
         * @param clock
         *            clock rate
         * @param channel
         *            audio channel
         */
        public void setEncodingParams(String encoding, int clock, int channel)
        {
            // Uses the same name guard as the video version; clock, sample rate and channel are
            // always written.
            if (isCodec(ENCODING_NAME_NOT_SET) || isCodec(MediaEncodingNames.ENCODING_NAME_UNDEFINED)
                    || isCodec(MediaEncodingNames.ENCODING_NAME_DYNAMIC))
            {
                this.encodingName = encoding;
            }
            this.clockRate = clock;
            this.sampleRate = clock;
            this.audioChannel = channel;
        }
    }

}
