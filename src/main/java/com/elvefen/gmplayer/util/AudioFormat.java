/*
 * Value tables and checks for the audio formats GMPlayer plays: MPEG4-GENERIC (AAC, with the
 * sampling-frequency and channel-configuration indexes of its AudioSpecificConfig/ADTS header)
 * and G.711 PCM (PCMA/PCMU, decoded to 16-bit samples).
 */
package com.elvefen.gmplayer.util;

public class AudioFormat {

    public static class MPEG4_GENERIC {

        /** Sampling frequencies by their 4-bit index. */
        private static final int[] SAMPLE_RATES = {
                96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
                16000, 12000, 11025, 8000, 7350
        };

        /** Channel counts by their 4-bit channel configuration (0 means "given elsewhere"). */
        private static final int[] CHANNELS = {
                -1, 1, 2, 3, 4, 5, 6, 8
        };

        /** The ADTS header carries the object type minus one in two bits: Main, LC, SSR, LTP. */
        public static boolean checkObjectType(int objectType) {
            return objectType >= 1 && objectType <= 4;
        }

        public static boolean checkSampleRate(int sampleRate) {
            return getSampleRateValue(sampleRate) >= 0;
        }

        public static boolean checkChannel(int channel) {
            return getChannelValue(channel) > 0;
        }

        /** Only the AU-header modes of RFC 3640 that AudioHandler_MPEG4_GENERIC parses. */
        public static boolean checkMode(String mode) {
            return mode != null && (mode.equalsIgnoreCase("AAC-hbr") || mode.equalsIgnoreCase("AAC-lbr"));
        }

        public static int getSampleRateByConfig(int index) {
            if (index < 0 || index >= SAMPLE_RATES.length) {
                return MediaDescriptor.INT_VALUE_NOT_SET;
            }
            return SAMPLE_RATES[index];
        }

        public static int getChannelByConfig(int index) {
            if (index < 0 || index >= CHANNELS.length) {
                return MediaDescriptor.AUDIO_CHANNEL_NOT_SET;
            }
            return CHANNELS[index];
        }

        /** Index of a sampling frequency, or -1 when it has none. */
        public static int getSampleRateValue(int sampleRate) {
            for (int i = 0; i < SAMPLE_RATES.length; i++) {
                if (SAMPLE_RATES[i] == sampleRate) {
                    return i;
                }
            }
            return -1;
        }

        /** Channel configuration of a channel count, or -1 when it has none. */
        public static int getChannelValue(int channel) {
            for (int i = 1; i < CHANNELS.length; i++) {
                if (CHANNELS[i] == channel) {
                    return i;
                }
            }
            return -1;
        }
    }

    public static class PCM {

        private static final int[] SAMPLE_RATES = {
                8000, 11025, 16000, 22050, 32000, 44100, 48000
        };

        public static boolean checkSampleRate(int sampleRate) {
            for (int rate : SAMPLE_RATES) {
                if (rate == sampleRate) {
                    return true;
                }
            }
            return false;
        }

        public static boolean checkChannel(int channel) {
            return channel == MediaDescriptor.AUDIO_CHANNEL_MONO || channel == MediaDescriptor.AUDIO_CHANNEL_STEREO;
        }
    }
}
