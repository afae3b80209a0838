/*
 * Reads an AVI file through a RandomAccessFile. It walks the RIFF chunk tree to collect the main
 * header, the per-stream headers and formats, the position of the movi list, and the idx1 index.
 * It then builds parallel per-sample arrays (stream, key flag, offset, length, time), which the
 * public accessors read from. init must run first: it parses the file, checks that there are one
 * or two usable streams, sets the cursors, derives timestamps and builds a 10-second seek table,
 * while release closes the file. Two cursor models share the index: per-stream cursors driven by
 * advance(int) and seekTo, and one interleaved cursor used by the no-argument methods, with sample
 * bytes read lazily from the movi data.
 */
package com.elvefen.gmplayer.container;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.util.MimeType;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import unnamed.DialogUtils;

/**
 * Holds the parsed header data and sample index as instance state, so each instance serves one
 * file path and its public methods only give meaningful results after init has succeeded.
 */
public class AVIExtractor {
    // --------------------------------------------------------------------------------
    // private constant field
    // --------------------------------------------------------------------------------
    private static final String LOG_TAG = "AVIExtractor";

    private static final int TIME_SCALE = 1000;

    // max buffer size is 256 KB = 256 * 1024 bytes
    private static final int MAX_SAMPLE_SIZE = 256 * 1024;

    // tag for stream
    private static final String AVIST_VIDEO = "vids";  // for video stream
    /**
     * get_mime compares the four-character stream type read from each strh chunk against these two
     * codes; any other type yields no mime and rejects the file.
     */
    private static final String AVIST_AUDIO = "auds";  // for audio stream

    // handler for different codec (or stream type) and tag in AVI container
    private static final int CODEC_HANDLER_H264_LOWER = 0x34363268; // "h264" (little-endian FourCC)
    private static final int CODEC_HANDLER_H264_UPPER = 0x34363248; // "H264" (little-endian FourCC)
    /**
     * get_mime maps this handler to the generic "audio" mime, which setAudioInfo later replaces
     * when the strf format tag is one of the known values.
     */
    private static final int CODEC_HANDLER_AUDIO_DEFAULT = 0x000001;
    private static final int CODEC_HANDLER_PCMA = 0x616D6370; // "pcma" (little-endian FourCC)
    private static final int CODEC_HANDLER_PCMU = 0x756D6370; // "pcmu" (little-endian FourCC)

    // format tag for indicating audio format in AVI container
    private static final int FORMAT_TAG_PCMA = 0x06; // for PCMA (G.711 a-law)
    /**
     * setAudioInfo compares the format word from an audio strf chunk against these tags to choose
     * the final mime of the track.
     */
    private static final int FORMAT_TAG_PCMU = 0x07; // for PCMU (G.711 u-law)
    private static final int FORMAT_TAG_AAC = 0x00FF; // for AAC (MPEG-4 AAC audio)

    // AVI index flag for key frame
    private static final int AVIIF_KEYFRAME = 0x10; // the sample is key frame

    // --------------------------------------------------------------------------------
    // Container
    // --------------------------------------------------------------------------------
    public static class AviInfo {
        // --------------------------------------------------------------------------------
        // public field
        // --------------------------------------------------------------------------------
        public int streamCount;     // stream count
        /**
         * Copied from the avih header; it is only logged and is not used to size the sample
         * arrays.
         */
        public int frameCount;      // total video frame count
        /**
         * Microseconds per frame as stored in avih; per-sample timing uses the video TrackInfo
         * interval instead.
         */
        public int frameInterval;   // video frame interval (us)
        public int width;           // video width (the value in avi header)
        public int height;          // video height (the value in avi header)

        // --------------------------------------------------------------------------------
        // constructor
        // --------------------------------------------------------------------------------
        public AviInfo(int streamCount, int totalFrameCount, int frameInterval, int width, int height) {
            this.streamCount = streamCount;
            this.frameCount = totalFrameCount;
            this.frameInterval = frameInterval;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Per-stream record built from one strh chunk; audio-only fields are filled in afterwards from
     * the following strf chunk through setAudioInfo, and NO_VALUE (-1) marks any field that is
     * absent or was not positive.
     */
    public static class TrackInfo {
        // --------------------------------------------------------------------------------
        // private constant field
        // --------------------------------------------------------------------------------
        private static final int NO_VALUE = -1;

        // --------------------------------------------------------------------------------
        // public field
        // --------------------------------------------------------------------------------
        public String mime;          // mime type
        public int sampleCount;      // total sample count in the stream
        /**
         * Derived as scale * 1000000 / rate, so it is truncated to whole microseconds.
         */
        public int sampleInterval;   // sample interval (us)
        public long duration;        // duration of the stream (us)
        public int maxInputSize;     // max sample size in the stream
        public int width;            // width (video only)
        public int height;           // height (video only)
        public float pixelWidthHeightRatio; // pixel width-height ratio (video only)
        public int formatTag;        // format tag (audio only)
        public int channelCount;     // channel count (audio only)
        public int sampleRate;       // sample rate (audio only)
        public int config;           // config data (AAC only)

        // --------------------------------------------------------------------------------
        // constructor
        // --------------------------------------------------------------------------------
        public TrackInfo(String mime, int scale, int rate, int totalSampleCount, int maxBufferSize,
                         int width, int height) {
            this.mime = mime;
            this.sampleCount = totalSampleCount;
            // rate is always positive here because parse_strh rejects a non-positive rate before
            // building a track; for example, scale 1 and rate 25 gives 1 * 1000000 / 25 = 40000
            // us.
            sampleInterval = scale * 1000000 / rate; // us
            // Counts one interval more than the sample count, e.g. 250 samples at 40000 us gives
            // 251 * 40000 = 10040000 us; the long cast happens before the multiply so the product
            // cannot overflow int.
            duration = (long) (totalSampleCount + 1) * sampleInterval; // us
            // A zero or negative buffer size from the header becomes NO_VALUE rather than being
            // kept.
            maxInputSize = checkPositive(maxBufferSize);
            this.width = checkPositive(width);
            this.height = checkPositive(height);
            pixelWidthHeightRatio = 1f; // pixels are treated as square
            formatTag = NO_VALUE;
            channelCount = NO_VALUE;
            sampleRate = NO_VALUE;
            config = NO_VALUE;
        }

        /**
         * Called from parse_strf for the most recently added audio track; the mime changes only
         * for the three known tags, so any other tag keeps the mime chosen from the strh handler,
         * such as plain "audio".
         */
        public void setAudioInfo(int formatTag, int channelCount, int sampleRate, int config) {
            this.formatTag = formatTag;
            if (formatTag == FORMAT_TAG_PCMA) {
                mime = "audio/g711-alaw";
            } else if (formatTag == FORMAT_TAG_PCMU)  {
                mime = "audio/g711-mlaw";
            } else if (formatTag == FORMAT_TAG_AAC)  {
                mime = "audio/mp4a-latm";
            }
            // Non-positive channel counts or sample rates are normalised to NO_VALUE, matching the
            // other fields.
            this.channelCount = checkPositive(channelCount);
            this.sampleRate = checkPositive(sampleRate);
            // Stored as read: -1 when the strf chunk carried no extra bytes, otherwise the first
            // two extra bytes read big-endian.
            this.config = config;
        }

        /**
         * Audio constructor: every video-only field, including pixelWidthHeightRatio (which
         * becomes -1f), starts at NO_VALUE, and the audio fields wait for setAudioInfo.
         */
        public TrackInfo(String mime, int scale, int rate, int totalSampleCount, int maxBufferSize) {
            this.mime = mime;
            this.sampleCount = totalSampleCount;
            sampleInterval = scale * 1000000 / rate; // us
            duration = (long) (totalSampleCount + 1) * sampleInterval; // us
            maxInputSize = checkPositive(maxBufferSize);
            width = NO_VALUE;
            height = NO_VALUE;
            pixelWidthHeightRatio = NO_VALUE;
            formatTag = NO_VALUE;
            channelCount = NO_VALUE;
            sampleRate = NO_VALUE;
            config = NO_VALUE;
        }

        /**
         * Maps any value of zero or below to NO_VALUE so callers can test one sentinel.
         */
        private int checkPositive(int value) {
            return (value <= 0) ? NO_VALUE : value;
        }
    }

    // --------------------------------------------------------------------------------
    // private field
    // --------------------------------------------------------------------------------
    private String mUri;
    /**
     * Opened by init and set back to null by release; the stream-based readSampleData overloads
     * return null or -1 while it is null.
     */
    private RandomAccessFile mFile;
    private AviInfo mAviInfo;
    /**
     * One entry per accepted strh chunk, in file order, so the list index is the stream number
     * that idx1 chunk ids refer to.
     */
    private ArrayList<TrackInfo> mTrackInfo = new ArrayList<TrackInfo>();

    // media data header
    private int m_media_data_header_offset = -1; // offset of the header

    // sample index
    private int[] m_quick_sample_index_10s; // quick index for quick seek
    /**
     * Stream number of each idx1 entry, parsed from the first two characters of its chunk id, e.g.
     * "01wb" gives stream 1.
     */
    private int[] m_sample_stream;
    /**
     * True when the idx1 flags have the AVIIF_KEYFRAME bit set.
     */
    private boolean[] m_sample_flag_key;
    /**
     * Offset from idx1, relative to m_media_data_header_offset; the sum is the file position of
     * the sample's chunk header.
     */
    private int[] m_sample_offset;
    /**
     * Payload length from idx1; sample reads use the length stored in the chunk header instead,
     * and this value feeds PCM timing.
     */
    private int[] m_sample_length;
    /**
     * Presentation time in microseconds filled by set_sample_time, or -1 for a stream that is
     * neither the chosen video nor the chosen audio stream.
     */
    private long[] m_sample_time;

    /**
     * Number of 16-byte idx1 entries; it stays 0 until an idx1 chunk is parsed, and
     * check_file_info rejects the file in that case.
     */
    private int m_total_sample_count = 0;
    /**
     * Interleaved cursor over all samples, used by the no-argument accessors; it runs from 0 up to
     * m_total_sample_count, which means end of data.
     */
    private int m_current_sample_index = -1;
    /**
     * Per-stream cursors into the index arrays; -1 means the stream has no further sample or a
     * seek found no key frame.
     */
    private int m_current_video_sample_index = -1;
    private int m_current_audio_sample_index = -1;
    /**
     * Indices into mTrackInfo chosen by check_file_info, or -1 when no supported track of that
     * kind exists.
     */
    private int m_video_stream = -1;
    private int m_audio_stream = -1;

    // --------------------------------------------------------------------------------
    // private method
    // --------------------------------------------------------------------------------
    private void check_file_info() throws IOException {
        // Runs after parsing and throws an IOException at the first broken rule: movi found, index
        // present, avih present, one or two streams, one track per declared stream, and a
        // supported video track (plus a supported audio track when there are two streams).
        Log.i(LOG_TAG, "check file start");
        if (m_media_data_header_offset < 0) {
            Log.e(LOG_TAG, "Media data not found.");
            throw new IOException("Media data not found.");
        }

        if (m_total_sample_count <= 0) {
            Log.e(LOG_TAG, "Index not found.");
            throw new IOException("Index not found.");
        }

        if (mAviInfo == null) {
            Log.e(LOG_TAG, "AVI info not found.");
            throw new IOException("AVI info not found.");
        }

        if (mAviInfo.streamCount < 1 || mAviInfo.streamCount > 2) {
            Log.e(LOG_TAG, "Stream count must be 1-2.");
            throw new IOException("Stream count must be 1-2.");
        }

        if (mAviInfo.streamCount != mTrackInfo.size()) {
            Log.e(LOG_TAG, "Track info not match.");
            throw new IOException("Track info not match.");
        }

        // Picks the first track whose mime MimeType accepts as video; the audio loop below does
        // the same for audio, so with two streams both could in principle match the same index.
        for (int i = 0; i < mTrackInfo.size(); i++) {
            if (MimeType.checkSupportedVideoFormat(mTrackInfo.get(i).mime)) {
                m_video_stream = i;
                break;
            }
        }

        for (int i = 0; i < mTrackInfo.size(); i++) {
            if (MimeType.checkSupportedAudioFormat(mTrackInfo.get(i).mime)) {
                m_audio_stream = i;
                break;
            }
        }

        if (mAviInfo.streamCount == 1) {
            if (m_video_stream == -1) {
                Log.e(LOG_TAG, "Video info not found.");
                throw new IOException("Video info not found.");
            }
            Log.i(LOG_TAG, "check file done, video stream = " + m_video_stream);
        } else {
            if (m_video_stream == -1) {
                Log.e(LOG_TAG, "Video info not found.");
                throw new IOException("Video info not found.");
            }
            if (m_audio_stream == -1) {
                Log.e(LOG_TAG, "Audio info not found.");
                throw new IOException("Audio info not found.");
            }
            Log.i(LOG_TAG, "check file done, video stream = " + m_video_stream +
                    ", audio stream = " + m_audio_stream);
        }
    }

    /**
     * Little-endian decode, where byte 0 is least significant; for example {0x10, 0x00, 0x00,
     * 0x00} gives 16, and a 2-byte array gives 0 to 65535.
     */
    private int convert_bytes_to_int(byte[] bytes) {
        int result = 0;
        for (int i = 0; i < bytes.length; i++) {
            result += (bytes[i] & 0xFF) << (i * 8);
        }
        return result;
    }

    /**
     * Big-endian decode, where the first byte is most significant; for example {0x12, 0x10} gives
     * 0x1210 = 4624.
     */
    private int convert_bytes_to_int_reverse(byte[] bytes) {
        int result = 0;
        for (int i = 0; i < bytes.length; i++) {
            result += (bytes[i] & 0xFF) << ((bytes.length - 1 - i) * 8);
        }
        return result;
    }

    /**
     * Linear scan from start that returns the first index belonging to stream, or -1 when none is
     * left; a start at or past the end also gives -1.
     */
    private int find_next_sample(int start, int stream) {
        for (int i = start; i < m_total_sample_count; i++) {
            if (m_sample_stream[i] == stream) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Buckets are 10 seconds wide despite the variable name: us = 25000000 gives bucket 2, and the
     * scan starts at that bucket's first sample and returns the first key sample of the stream
     * whose time is at or after us. It returns -1 past the last bucket or when no such key sample
     * follows.
     */
    private int find_seek_position(int stream, long us) {
        long sec = us / (10 * 1000 * 1000);
        if (sec >= m_quick_sample_index_10s.length) {
            return -1;
        }

        // Every bucket holds a real index, because set_quick_sample_index fills empty buckets from
        // the next one, so the loop never starts at -1.
        for (int i = m_quick_sample_index_10s[(int) sec]; i < m_total_sample_count; i++) {
            if (m_sample_stream[i] == stream && m_sample_flag_key[i] &&
                    m_sample_time[i] >= us) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null for any type and handler pair not listed, which makes parse_strh reject the
     * chunk.
     */
    private String get_mime(String track_type, int coding_type) {
        if (track_type.equals(AVIST_VIDEO)) {
            switch (coding_type) {
                case CODEC_HANDLER_H264_LOWER: case CODEC_HANDLER_H264_UPPER:
                    return "video/avc";
            }
        } else if (track_type.equals(AVIST_AUDIO)) {
            switch (coding_type) {
                case CODEC_HANDLER_AUDIO_DEFAULT:
                    return "audio";
                case CODEC_HANDLER_PCMU:
                    return "audio/g711-mlaw";
                case CODEC_HANDLER_PCMA:
                    return "audio/g711-alaw";
            }
        }
        return null;
    }

    /**
     * Puts the interleaved cursor on the first entry and each per-stream cursor on that stream's
     * first sample; the audio cursor stays -1 when there is no audio stream.
     */
    private void init_current_position() {
        m_current_sample_index = 0;
        m_current_video_sample_index = find_next_sample(0, m_video_stream);
        if (m_audio_stream >= 0) {
            m_current_audio_sample_index = find_next_sample(0, m_audio_stream);
        }
    }

    /**
     * Reads fixed little-endian dwords from the main header: microseconds per frame at byte 0,
     * total frames at 16, stream count at 24, width at 32 and height at 40 after the skips, so at
     * least 56 bytes are required.
     */
    private void parse_avih(byte[] data) throws IOException {
        if (data.length < 56) {
            Log.e(LOG_TAG, "Broken chunk(avih): incorrect length.");
            throw new IOException("Broken chunk(avih): incorrect length.");
        }

        byte[] bytes = new byte[4];
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

        in.readFully(bytes);
        int us_per_frame = convert_bytes_to_int(bytes); // microseconds per frame
        in.skip(12);
        in.readFully(bytes);
        int total_frame_count = convert_bytes_to_int(bytes);
        in.skip(4);
        in.readFully(bytes);
        int stream_count = convert_bytes_to_int(bytes);
        in.skip(4);
        in.readFully(bytes);
        int width = convert_bytes_to_int(bytes);
        in.readFully(bytes);
        int height = convert_bytes_to_int(bytes);

        in.close();

        mAviInfo = new AviInfo(
                stream_count,
                total_frame_count,
                us_per_frame,
                width,
                height
        );
    }

    /**
     * Each idx1 entry is 16 bytes: a chunk id whose first two characters give the stream number,
     * then flags, offset and length as little-endian dwords.
     */
    private void parse_idx1(byte[] data) throws IOException {
        byte[] fcc_bytes = new byte[2];
        byte[] flag_bytes = new byte[4];
        byte[] offset_bytes = new byte[4];
        byte[] length_bytes = new byte[4];

        // Integer division drops a trailing partial entry, e.g. 3208 bytes gives 200 entries and
        // the last 8 bytes are ignored.
        m_total_sample_count = data.length / 16;

        if (m_total_sample_count <= 0) {
            Log.e(LOG_TAG, "Broken chunk(idx1): empty index.");
            throw new IOException("Broken chunk(idx1): empty index.");
        }

        m_sample_stream = new int[m_total_sample_count];
        m_sample_flag_key = new boolean[m_total_sample_count];
        m_sample_offset = new int[m_total_sample_count];
        m_sample_length = new int[m_total_sample_count];
        m_sample_time = new long[m_total_sample_count];

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

        for (int i = 0; i < m_total_sample_count; i++) {
            in.readFully(fcc_bytes);
            in.skip(2);
            in.readFully(flag_bytes);
            in.readFully(offset_bytes);
            in.readFully(length_bytes);

            // Integer.parseInt throws NumberFormatException when the two characters are not
            // digits; init catches it, closes the file and rethrows it.
            m_sample_stream[i] = Integer.parseInt(new String(fcc_bytes));
            m_sample_flag_key[i] = (convert_bytes_to_int(flag_bytes) & AVIIF_KEYFRAME) != 0;
            m_sample_offset[i] = convert_bytes_to_int(offset_bytes);
            m_sample_length[i] = convert_bytes_to_int(length_bytes);
        }

        in.close();
    }

    /**
     * Applies to the track returned by DialogUtils.getFromEnd(mTrackInfo, 1), so a strf chunk is
     * only accepted after at least one strh chunk has added a track.
     */
    private void parse_strf(byte[] data) throws IOException {
        if (mTrackInfo.size() <= 0) {
            Log.e(LOG_TAG, "Broken chunk(strf): corresponding strh not found.");
            throw new IOException("Broken chunk(strf): corresponding strh not found.");
        }

        TrackInfo track = (TrackInfo) DialogUtils.getFromEnd(mTrackInfo, 1);

        // The audio format layout is read as the format tag (2 bytes), the channel count (2 bytes)
        // and the sample rate (4 bytes), then 8 bytes are skipped, and optional extra bytes follow
        // at offset 16.
        if (track.mime.startsWith("audio")) { // audio
            if (data.length < 16) {
                Log.e(LOG_TAG, "Broken chunk(audio strf): incorrect length.");
                throw new IOException("Broken chunk(audio strf): incorrect length.");
            }

            byte[] word = new byte[2];
            byte[] dword = new byte[4];

            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

            in.readFully(word);
            int format_tag = convert_bytes_to_int(word);
            in.readFully(word);
            int channel_count = convert_bytes_to_int(word);
            in.readFully(dword);
            int sample_rate = convert_bytes_to_int(dword);
            in.skipBytes(8);
            int extra_size = -1;
            int config_data = -1;

            // The extra fields are optional: a 16-byte chunk leaves extra_size and config at -1,
            // and config is read only when the extra size is at least 2 and the chunk holds 20
            // bytes.
            if (data.length >= 18) {
                in.readFully(word);
                extra_size = convert_bytes_to_int(word);
                if (extra_size >= 2 && data.length >= 20) {
                    in.readFully(word);
                    config_data = convert_bytes_to_int_reverse(word);
                }
            }

            in.close();

            track.setAudioInfo(format_tag, channel_count, sample_rate, config_data);
        } else if (track.mime.startsWith("video")) { // video
            if (data.length < 40) {
                Log.e(LOG_TAG, "Broken chunk(video strf): incorrect length.");
                throw new IOException("Broken chunk(video strf): incorrect length.");
            }
        }
    }

    /**
     * Reads the stream header at fixed offsets: type at 0, handler at 4, scale at 20, rate at 24,
     * sample count at 32, buffer size at 36, and the two words at offsets 52 and 54 as width and
     * height.
     */
    private void parse_strh(byte[] data) throws IOException {
        if (data.length < 56) {
            Log.e(LOG_TAG, "Broken chunk(strh): incorrect length.");
            throw new IOException("Broken chunk(strh): incorrect length.");
        }

        byte[] word = new byte[2];
        byte[] dword = new byte[4];

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

        in.readFully(dword);
        String track_type = new String(dword);
        in.readFully(dword);
        int codec_handler = convert_bytes_to_int(dword);
        in.skip(12);
        in.readFully(dword);
        int scale = convert_bytes_to_int(dword);
        in.readFully(dword);
        int rate = convert_bytes_to_int(dword);
        in.skip(4);
        in.readFully(dword);
        int sample_count = convert_bytes_to_int(dword);
        in.readFully(dword);
        int max_buffer_size = convert_bytes_to_int(dword);
        in.skip(12);
        in.readFully(word);
        int width = convert_bytes_to_int(word);
        in.readFully(word);
        int height = convert_bytes_to_int(word);

        in.close();

        // Non-positive scale, rate or count is refused here, before TrackInfo divides by rate and
        // uses the count.
        String mime = get_mime(track_type, codec_handler);
        if (mime == null || scale <= 0 || rate <= 0 || sample_count <= 0) {
            Log.e(LOG_TAG, "Broken chunk(strh): unexpected content.");
            throw new IOException("Broken chunk(strh): unexpected content.");
        }

        // get_mime only returns strings starting with "video" or "audio", so each accepted strh
        // adds exactly one track.
        if (mime.startsWith("video")) { // VIDEO
            mTrackInfo.add(new TrackInfo(mime, scale, rate,
                    sample_count, max_buffer_size, width, height));
        } else if (mime.startsWith("audio")) { // AUDIO
            mTrackInfo.add(new TrackInfo(mime, scale, rate, sample_count, max_buffer_size));
        }
    }

    private void read_file_info() throws IOException {
        Log.i(LOG_TAG, "parse file start");
        read_riff();
        Log.i(LOG_TAG, "parse file done");
    }

    /**
     * Walks the chunks of one list body of total_length bytes from the current file pointer, with
     * position counting bytes from the start of that body. It returns total_length only when the
     * walk ends exactly there, and -1 after any break or overrun.
     */
    private int read_list(int total_length) throws IOException {
        byte[] word = new byte[4];

        int position = 0;
        while (position < total_length) {
            mFile.readFully(word);
            String chunk_id = new String(word);
            mFile.readFully(word);
            int length = convert_bytes_to_int(word);
            // Each chunk starts with an 8-byte header: a four-character id followed by a
            // little-endian size.
            position += 8;

            if (chunk_id.equals("LIST")) { // the chunk is also a LIST
                // A LIST size includes the 4-byte list type read next, so subtracting 4 leaves the
                // body length.
                length -= 4;
                mFile.readFully(word);
                String list_id = new String(word);
                position += 4;
                if (length > 0) {
                    Log.v(LOG_TAG, "read LIST " + list_id + " " + length);

                    if (list_id.equals("movi")) {
                        // At the RIFF level, where position counts from file byte 12, position + 8
                        // is the file offset of the "movi" type code; this is the base that the
                        // idx1 offsets are added to.
                        m_media_data_header_offset = position + 8;
                        Log.v(LOG_TAG, "skip LIST movi");
                        // skipBytes can skip fewer bytes at end of file; a short skip stops the
                        // walk and makes the result -1.
                        int skip_length = mFile.skipBytes(length);
                        if (skip_length < length) {
                            break;
                        }
                        position += skip_length;
                    } else if (list_id.equals("hdrl") || list_id.equals("strl")) {
                        // Descends into header and stream lists; a nested -1 result is less than
                        // length, so the outer walk stops too.
                        int readLength = read_list(length);
                        if (readLength < length) {
                            break;
                        }
                        position += readLength;
                    } else {
                        Log.v(LOG_TAG, "skip unused LIST " + list_id);
                        int skip_length = mFile.skipBytes(length);
                        if (skip_length < length) {
                            break;
                        }
                        position += skip_length;
                    }
                } else {
                    // A LIST whose size does not exceed its own type code stops the walk, so the
                    // caller sees -1.
                    Log.e(LOG_TAG, "Unexpected length " + length + " on LIST " + list_id + ".");
                    break;
                }
            } else { // chunk
                if (length > 0) {
                    Log.v(LOG_TAG, "read chunk " + chunk_id + " " + length);
                    if (chunk_id.equals("avih")) {
                        // Known chunks are read whole into memory and parsed as they are met, so a
                        // strf is always handled after its strh.
                        byte[] data = read_chunk_data(length);
                        position += length;
                        parse_avih(data);
                    } else if (chunk_id.equals("strh")) {
                        byte[] data = read_chunk_data(length);
                        position += length;
                        parse_strh(data);
                    } else if (chunk_id.equals("strf")) {
                        byte[] data = read_chunk_data(length);
                        position += length;
                        parse_strf(data);
                    } else if (chunk_id.equals("idx1")) {
                        byte[] data = read_chunk_data(length);
                        position += length;
                        parse_idx1(data);
                    } else {
                        Log.v(LOG_TAG, "skip unused chunk " + chunk_id);
                        // RIFF chunks are padded to even sizes, so length & 1 adds the pad byte,
                        // e.g. a 7-byte chunk skips 8 bytes.
                        int skip_length = mFile.skipBytes(length + (length & 1));
                        if (skip_length < length + (length & 1)) {
                            break;
                        }
                        position += skip_length;
                    }
                } else {
                    Log.e(LOG_TAG, "Unexpected length " + length + " on " + chunk_id + ".");
                    break;
                }
            }
        }

        // Exact consumption is required; overshooting the list end also counts as failure.
        return (position == total_length) ? position : -1;
    }

    /**
     * Refuses a length larger than the bytes left in the file before allocating the array, so a
     * corrupt size cannot request a huge buffer.
     */
    private byte[] read_chunk_data(int length) throws IOException {
        if (length > mFile.length() - mFile.getFilePointer()) {
            Log.e(LOG_TAG, "Broken chunk: length exceeds file size.");
            throw new IOException("Broken chunk: length exceeds file size.");
        }
        byte[] data = new byte[length];
        mFile.readFully(data);
        return data;
    }

    /**
     * Checks the 12-byte "RIFF" size "AVI " header, then parses the rest as one list; the RIFF
     * size includes the 4-byte "AVI " code, hence the subtraction.
     */
    private void read_riff() throws IOException {
        byte[] bytes = new byte[4];

        mFile.readFully(bytes);
        String header = new String(bytes);
        mFile.readFully(bytes);
        int file_length = convert_bytes_to_int(bytes);
        mFile.readFully(bytes);
        String type = new String(bytes);

        if (!header.equals("RIFF") || !type.equals("AVI ")) {
            Log.e(LOG_TAG, "Not a AVI file.");
            throw new IOException("Not a AVI file.");
        }

        file_length -= 4;
        if (file_length <= 0) {
            String msg = "Parsing AVI failed by invalid length: " + file_length + ".";
            Log.e(LOG_TAG, msg);
            throw new IOException(msg);
        }

        Log.v(LOG_TAG, "read RIFF " + file_length);

        // The whole body must be consumed exactly, otherwise parsing fails.
        if (read_list(file_length) != file_length) {
            Log.e(LOG_TAG, "Parsing AVI failed.");
            throw new IOException("Parsing AVI failed.");
        }
    }

    /**
     * The position points at the sample's chunk header: the 4-byte id is skipped and the 4-byte
     * size is read, then that many bytes are appended at the buffer's position. It returns -1 for
     * a size outside 0..MAX_SAMPLE_SIZE; a buffer without room throws BufferOverflowException,
     * which the callers catch.
     */
    private int read_sample_data(ByteBuffer sample_buffer, int position) throws IOException {
        byte[] dword = new byte[4];

        mFile.seek(position);
        mFile.skipBytes(4); // skip the chunk title '00dc' or '01wb' or others
        mFile.readFully(dword);
        int length = convert_bytes_to_int(dword);
        if (length < 0 || length > MAX_SAMPLE_SIZE) {
            return -1;
        }
        byte[] byte_buffer = new byte[length];
        mFile.readFully(byte_buffer);
        sample_buffer.put(byte_buffer);

        return length;
    }

    /**
     * Builds a table of 10-second buckets sized from the last sample's time, e.g. 35000000 us
     * gives 3 + 1 = 4 buckets; each bucket holds the first index whose time falls in it.
     */
    private void set_quick_sample_index() {
        Log.i(LOG_TAG, "set quick sample index start");
        m_quick_sample_index_10s = new int[(int)(m_sample_time[m_total_sample_count - 1] / (10 * 1000 * 1000)) + 1];
        int i;
        for (i = 0; i < m_quick_sample_index_10s.length; i++) {
            m_quick_sample_index_10s[i] = -1;
        }
        for (i = 0; i < m_total_sample_count; i++) {
            int sec_10 = (int)(m_sample_time[i] / (10 * 1000 * 1000));
            if (m_quick_sample_index_10s[sec_10] == -1) {
                m_quick_sample_index_10s[sec_10] = i;
            }
        }

        // Starts at the second-last bucket because the last one always holds the final sample;
        // empty buckets take the next bucket's start, so a seek into a gap begins at the next
        // populated bucket.
        for (i = m_quick_sample_index_10s.length - 2; i >= 0; i--) {
            if (m_quick_sample_index_10s[i] == -1) {
                m_quick_sample_index_10s[i] = m_quick_sample_index_10s[i + 1];
            }
        }
        Log.i(LOG_TAG, "set quick sample index done");
    }

    /**
     * Times follow interleave order. Each video sample advances video time by one interval, and
     * audio samples after it are stamped from that video time plus an audio offset that resets at
     * every video sample.
     */
    private void set_sample_time() {
        Log.i(LOG_TAG, "set sample time start");
        int video_interval = getVideoTrackInfo().sampleInterval;
        int audio_interval = (getAudioTrackInfo() == null) ? 0 :
                getAudioTrackInfo().sampleInterval;
        // Starting one interval below zero makes the first video sample's time exactly 0.
        long video_current_time = -video_interval;
        long audio_current_time = 0;

        // When MimeType.checkIsPCMSample accepts the audio mime, the offset grows by interval
        // times byte length: with a 40000 us video interval, an audio interval of 125 and 320-byte
        // chunks, two audio chunks after a video frame at 0 get 0 and 40000.
        boolean is_pcma = (getAudioTrackInfo() == null) ? false :
                MimeType.checkIsPCMSample(getAudioTrackInfo().mime);

        for (int i = 0; i < m_total_sample_count; i++) {
            int stream = m_sample_stream[i];
            if (stream == m_video_stream) {
                video_current_time += video_interval;
                m_sample_time[i] = video_current_time;
                audio_current_time = 0;
            } else if (stream == m_audio_stream) {
                m_sample_time[i] = video_current_time + audio_current_time;
                audio_current_time += is_pcma ? audio_interval * m_sample_length[i] :
                        audio_interval;
            } else {
                m_sample_time[i] = -1;
            }
        }
        Log.i(LOG_TAG, "set sample time done");
    }

    /**
     * Logs only the header fields and the parsed track fields; formatTag and config are not
     * printed.
     */
    private void show_log() {
        Log.d(LOG_TAG, "--------< AVI information >--------");
        Log.d(LOG_TAG, "stream count = " + mAviInfo.streamCount);
        Log.d(LOG_TAG, "frame count = " + mAviInfo.frameCount);
        Log.d(LOG_TAG, "frame interval = " + mAviInfo.frameInterval);
        Log.d(LOG_TAG, "video width = " + mAviInfo.width);
        Log.d(LOG_TAG, "video height = " + mAviInfo.height);
        Log.d(LOG_TAG, "--------------< end >--------------");

        for (int i = 0; i < mTrackInfo.size(); i++) {
            TrackInfo track_info = mTrackInfo.get(i);
            Log.d(LOG_TAG, "--------< track " + i + " information >--------");
            Log.d(LOG_TAG, "mime = " + track_info.mime);
            Log.d(LOG_TAG, "sampleCount = " + track_info.sampleCount);
            Log.d(LOG_TAG, "sampleInterval = " + track_info.sampleInterval);
            Log.d(LOG_TAG, "duration = " + track_info.duration);
            Log.d(LOG_TAG, "maxInputSize = " + track_info.maxInputSize);
            Log.d(LOG_TAG, "width = " + track_info.width);
            Log.d(LOG_TAG, "height = " + track_info.height);
            Log.d(LOG_TAG, "pixelWidthHeightRatio = " + track_info.pixelWidthHeightRatio);
            Log.d(LOG_TAG, "channelCount = " + track_info.channelCount);
            Log.d(LOG_TAG, "sampleRate = " + track_info.sampleRate);
            Log.d(LOG_TAG, "----------------< end >----------------");
        }
    }

    // --------------------------------------------------------------------------------
    // public method
    // --------------------------------------------------------------------------------
    public AVIExtractor(String uri) {
        // Only stores the path; no file access happens until init.
        mUri = uri;
    }

    /*
     * throws IOException if initialize failed
     */
    public synchronized void init() throws IOException {
        // Runs once: a later call does nothing while mFile is set. The order matters:
        // check_file_info chooses the stream indices that the cursor setup and set_sample_time
        // need, and m_sample_time must be filled before set_quick_sample_index reads it; on any
        // exception the file is closed and the exception rethrown.
        try {
            if (mFile == null) {
                mFile = new RandomAccessFile(mUri, "r");
                read_file_info();
                check_file_info();
                init_current_position();
                set_sample_time();
                set_quick_sample_index();
                Log.i(LOG_TAG, "extract AVI succsessfully");
                show_log();
            }
        } catch(Exception e) {
            release();
            throw e;
        }
    }

    /**
     * Close failures are printed rather than thrown, and mFile stays set if close throws.
     */
    public synchronized void release() {
        try {
            if (mFile != null) {
                mFile.close();
                mFile = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized int getVideoTrack() {
        return m_video_stream;
    }

    public synchronized int getAudioTrack() {
        return m_audio_stream;
    }

    /**
     * Returns null when check_file_info found no supported video track.
     */
    public synchronized TrackInfo getVideoTrackInfo() {
        return (m_video_stream >= 0) ? mTrackInfo.get(m_video_stream) : null;
    }

    public synchronized TrackInfo getAudioTrackInfo() {
        return (m_audio_stream >= 0) ? mTrackInfo.get(m_audio_stream) : null;
    }

    public synchronized TrackInfo getTrackInfo(int stream) {
        // Out-of-range stream numbers give null instead of an exception.
        return (stream < mTrackInfo.size() && stream >= 0) ? mTrackInfo.get(stream) : null;
    }

    public synchronized int getTrackCount() {
        return mTrackInfo.size();
    }

    /**
     * Moves only the named stream's cursor to its next sample; once the cursor is -1 it stays
     * there until seekTo, and other stream numbers are ignored.
     */
    public synchronized void advance(int stream) {
        if (stream == m_video_stream) {
            if (m_current_video_sample_index >= 0) {
                m_current_video_sample_index++;
                m_current_video_sample_index = find_next_sample(
                        m_current_video_sample_index, m_video_stream);
            }
        } else if (stream == m_audio_stream) {
            if (m_current_audio_sample_index >= 0) {
                m_current_audio_sample_index++;
                m_current_audio_sample_index = find_next_sample(
                        m_current_audio_sample_index, m_audio_stream);
            }
        }
    }

    /**
     * Returns 1 for a key sample, 0 otherwise, and -1 when the cursor is exhausted or the stream
     * is neither chosen stream.
     */
    public synchronized int getSampleFlags(int stream) {
        int flag;
        if (stream == m_video_stream) {
            if (m_current_video_sample_index < 0) {
                return -1;
            }
            flag = m_sample_flag_key[m_current_video_sample_index] ? 1 : 0;
        } else if (stream == m_audio_stream) {
            if (m_current_audio_sample_index < 0) {
                return -1;
            }
            flag = m_sample_flag_key[m_current_audio_sample_index] ? 1 : 0;
        } else {
            flag = -1;
        }
        return flag;
    }

    /**
     * Returns the time stamped by set_sample_time, in microseconds, or -1 as for the flags.
     */
    public synchronized long getSampleTime(int stream) {
        long time;
        if (stream == m_video_stream) {
            if (m_current_video_sample_index < 0) {
                return -1;
            }
            time = m_sample_time[m_current_video_sample_index];
        } else if (stream == m_audio_stream) {
            if (m_current_audio_sample_index < 0) {
                return -1;
            }
            time = m_sample_time[m_current_audio_sample_index];
        } else {
            time = -1;
        }
        return time;
    }

    /**
     * Returns a new array holding the current sample's payload without moving the cursor; I/O
     * errors and out-of-range chunk sizes give null.
     */
    public synchronized byte[] readSampleData(int stream) {
        if (mFile == null) {
            return null;
        }

        byte[] result;
        try {
            if (stream == m_video_stream) {
                if (m_current_video_sample_index < 0) {
                    return null;
                }
                // Absolute file position is the idx1 offset plus the movi base found while
                // parsing.
                result = read_sample_data(
                        m_sample_offset[m_current_video_sample_index] +
                                m_media_data_header_offset);
            } else if (stream == m_audio_stream) {
                if (m_current_audio_sample_index < 0) {
                    return null;
                }
                result = read_sample_data(
                        m_sample_offset[m_current_audio_sample_index] +
                                m_media_data_header_offset);
            } else {
                result = null;
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Read sample failed!");
            result = null;
        } catch (BufferOverflowException e) {
            Log.e(LOG_TAG, "Sample buffer is full!");
            result = null;
        }
        return result;
    }

    /**
     * Same as the array overload, but appends to the caller's buffer and returns the byte count,
     * or -1 on any failure.
     */
    public synchronized int readSampleData(ByteBuffer sampleBuffer, int stream) {
        if (mFile == null) {
            return -1;
        }

        int result;
        try {
            if (stream == m_video_stream) {
                if (m_current_video_sample_index < 0) {
                    return -1;
                }
                result = read_sample_data(sampleBuffer,
                        m_sample_offset[m_current_video_sample_index] +
                                m_media_data_header_offset);
            } else if (stream == m_audio_stream) {
                if (m_current_audio_sample_index < 0) {
                    return -1;
                }
                result = read_sample_data(sampleBuffer,
                        m_sample_offset[m_current_audio_sample_index] +
                                m_media_data_header_offset);
            } else {
                result = -1;
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Read sample failed!");
            result = -1;
        } catch (BufferOverflowException e) {
            Log.e(LOG_TAG, "Sample buffer is full!");
            result = -1;
        }
        return result;
    }

    /**
     * Repositions only that stream's cursor to the first key sample at or after us; -1 when none
     * exists, after which reads return -1 or null and advance does nothing.
     */
    public synchronized void seekTo(int stream, long us) {
        if (stream == m_video_stream) {
            m_current_video_sample_index = find_seek_position(stream, us);
        } else if (stream == m_audio_stream) {
            m_current_audio_sample_index = find_seek_position(stream, us);
        }
    }

    /**
     * Stream number of the sample under the interleaved cursor, or -1 once that cursor reaches the
     * end.
     */
    public int getSampleTrackIndex() {
        return m_current_sample_index >= m_total_sample_count ? -1 :
                m_sample_stream[m_current_sample_index];
    }

    /**
     * Stops at m_total_sample_count, so repeated calls past the end keep the cursor at the end
     * value.
     */
    public void advance() {
        if (m_current_sample_index < m_total_sample_count) {
            m_current_sample_index++;
        }
    }

    /**
     * Array form of read_sample_data: it reads the chunk size after the 4-byte id and returns a
     * new array, or null when the size is outside 0..MAX_SAMPLE_SIZE.
     */
    private byte[] read_sample_data(int position) throws IOException {
        byte[] dword = new byte[4];

        mFile.seek(position);
        mFile.skipBytes(4); // skip the chunk title '00dc' or '01wb' or others
        mFile.readFully(dword);
        int length = convert_bytes_to_int(dword);
        if (length < 0 || length > MAX_SAMPLE_SIZE) {
            return null;
        }
        byte[] buffer = new byte[length];
        mFile.readFully(buffer);

        return buffer;
    }

    /**
     * Interleaved form of the flag query: 1 for key, 0 for not key, -1 past the end.
     */
    public int getSampleFlags() {
        return m_current_sample_index >= m_total_sample_count ? -1 :
                (m_sample_flag_key[m_current_sample_index] ? 1 : 0);
    }

    /**
     * Interleaved form of the time query; samples of unselected streams report -1 as well.
     */
    public long getSampleTime() {
        return m_current_sample_index >= m_total_sample_count ? -1 :
                m_sample_time[m_current_sample_index];
    }

    /**
     * Reads the sample under the interleaved cursor into the buffer without advancing; this
     * returns the byte count, or -1 past the end or on failure.
     */
    public int readSampleData(ByteBuffer sample_buffer) {
        try {
            return m_current_sample_index >= m_total_sample_count ? -1 :
                    read_sample_data(sample_buffer,
                            m_sample_offset[m_current_sample_index] +
                                    m_media_data_header_offset);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Read sample failed!");
            return -1;
        } catch (BufferOverflowException e) {
            Log.e(LOG_TAG, "Sample buffer is full!");
            return -1;
        }
    }
}
