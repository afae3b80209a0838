/*
 * Adapts a video queue, and optionally an audio queue, to ExoPlayer's SampleExtractor interface so
 * that queued packets reach the player's decoders. The constructor turns each descriptor into a
 * MediaFormat and a TrackInfo, with array positions fixed by the track index constants. Each
 * readSample call then takes one entry from the queue for that track and copies it into the
 * caller's holder. getBufferedPositionUs reads the queues' buffered times, while seeking, track
 * selection and release do nothing.
 */
package com.elvefen.gmplayer.exostub;

import android.media.MediaExtractor;

import com.elvefen.gmplayer.mediaqueue.AudioQueue;
import com.elvefen.gmplayer.mediaqueue.VideoQueue;
import com.elvefen.gmplayer.util.AudioUnit;
import com.elvefen.gmplayer.util.Frame;
import com.elvefen.gmplayer.util.MediaDescriptor;
import com.elvefen.gmplayer.util.MimeType;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.TrackInfo;
import com.google.android.exoplayer.source.SampleExtractor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The <code>MediaQueueExtractor</code> class is an adaptor between two essential components of broadcast service -
 * that is media queue and ExoPlayer sample extractor, on top of the fact, it also plays a role
 * as a facility that continuously interacts with queue for fetching sample data and
 * serving them representing as ExoPlayer extractor. As ExoPlayer is concerned, in this adaptor
 * implemented by <code>MediaQueueExtractor</code>, the ExoPlayer extractor would be known as
 * the source from which sample data is extracted and streamed to decoder component of ExoPlayer
 * running on the farther end.
 *
 */
public class MediaQueueExtractor implements SampleExtractor
{
    /**
     * Track indices double as positions in mTrackInfos and as the track argument the player passes
     * to getTrackMediaFormat and readSample.
     */
    private static final int TRACK_VIDEO = 0;
    private static final int TRACK_AUDIO = 1;

    // Return codes of readSample
    private static final int END_OF_STREAM = -1;
    /**
     * Returned when the requested queue has nothing at the moment, so the caller can try again
     * later.
     */
    private static final int NOTHING_READ = -2;
    private static final int SAMPLE_READ = -3;

    private final VideoQueue    mVideoQueue;
    private final MediaFormat   mVideoFormat;

    /**
     * Null exactly when no audio track is exposed, and every audio path checks this field to
     * detect a video-only stream.
     */
    private final AudioQueue    mAudioQueue;
    private final MediaFormat   mAudioFormat;

    private final TrackInfo[]   mTrackInfos;

    /**
     * Instantiates the MediaQueueExtractor object, this is where sample extractor initializes on scene
     * either holding onto a queue, or two queues - video and audio queues. Additionally, the constructor
     * needs descriptors of each queue for it to characterize track information.
     *
     * @param videoQueue a queue contains video packets; must be not null.
     * @param videoDescriptor a descriptor simply describes characteristics of video packet data.
     * @param audioQueue a queue contains audio packets; may be null, in which case no audio track
     *                   is exposed.
     * @param audioDescriptor a descriptor simply describes characteristics of audio packet data;
     *                        may be null, in which case no audio track is exposed.
     */
    public MediaQueueExtractor (VideoQueue videoQueue, MediaDescriptor.VideoDescriptor videoDescriptor,
                                AudioQueue audioQueue, MediaDescriptor.AudioDescriptor audioDescriptor)
    {
        super();

        //
        // Initialize video tracks
        //
        mVideoQueue = videoQueue;

        String videoMimeType = MimeType.createFromEncodingName(videoDescriptor.encodingName);
        // Pixels are treated as square, so the pixel width-height ratio is 1.
        mVideoFormat = MediaFormat.createVideoFormat(
                videoMimeType,
                -1,
                videoDescriptor.width,
                videoDescriptor.height,
                1f,
                null);

        //
        // Initialize audio tracks
        //
        List<byte[]> configurations = null;

        // Audio is exposed only when both the queue and its descriptor are present; otherwise the
        // track array has length one and holds only video.
        if (audioQueue != null && audioDescriptor != null)
        {
            configurations = new ArrayList<>();
            // PCM gets an empty configuration list, while other encodings get the config value
            // packed as a big-endian short, so 0x1210 becomes the bytes 0x12, 0x10.
            if (!audioDescriptor.isPCMSample())
                configurations.add(ByteBuffer.allocate(2).putShort((short) audioDescriptor.config).array());

            mAudioQueue  = audioQueue;

            String audioMimeType = MimeType.createFromEncodingName(audioDescriptor.encodingName);
            mAudioFormat = MediaFormat.createAudioFormat(
                    audioMimeType,
                    audioDescriptor.sampleRate,
                    audioDescriptor.audioChannel,
                    audioDescriptor.sampleRate,
                    configurations);

            mTrackInfos = new TrackInfo[2];
            mTrackInfos[TRACK_VIDEO] =
                    new TrackInfo(videoMimeType, -1L);

            mTrackInfos[TRACK_AUDIO] =
                    new TrackInfo(audioMimeType, -1L);
        }
        else
        {
            mAudioFormat = null;
            mAudioQueue = null;
            mTrackInfos = new TrackInfo[1];
            mTrackInfos[TRACK_VIDEO] =
                    new TrackInfo(videoMimeType, -1L);
        }
    }

    /**
     * Always reports ready, since the queues need no preparation before reading.
     */
    @Override
    public boolean prepare()
    {
        return true;
    }

    @Override
    public long getBufferedPositionUs ()
    {
        if (mAudioQueue == null)
        {
            return mVideoQueue.getBufferedTimeUs();
        }

        // Takes the larger of the two buffered times, so a queue lagging behind the other does not
        // lower the reported position.
        return Math.max(mVideoQueue.getBufferedTimeUs(), mAudioQueue.getBufferedTimeUs());
    }

    @Override
    public void seekTo(long timeUs)
    {
        // Seeking is not supported.
    }

    @Override
    public void release () {}

    @Override
    public TrackInfo[] getTrackInfos ()
    {
        return mTrackInfos;
    }

    @Override
    public void getTrackMediaFormat (int track, MediaFormatHolder format)
    {
        // An index other than 0 or 1 leaves the holder unchanged, and asking for audio on a
        // video-only stream sets it to null.
        if (track == TRACK_VIDEO)
            format.format = mVideoFormat;

        else if (track == TRACK_AUDIO)
            format.format = mAudioFormat;
    }

    @Override
    public void selectTrack (int track)
    {
    }

    @Override
    public void deselectTrack (int track)
    {
    }

    @Override
    public int readSample(int track, SampleHolder sampleHolder)
    {
        if (track == TRACK_VIDEO)
        {
            // Each call removes at most one frame from the queue, and null means the queue is
            // currently empty.
            Frame videoFrame = mVideoQueue.get();

            if (videoFrame == null)
                return NOTHING_READ;

            sampleHolder.timeUs = videoFrame.time;
            // Frame type 0 is flagged as a sync sample; every other type gets no flags.
            sampleHolder.flags = (videoFrame.type == 0) ? MediaExtractor.SAMPLE_FLAG_SYNC : 0x0;

            // Without a target buffer the frame is still consumed from the queue but its bytes are
            // dropped and size is reported as 0.
            if (sampleHolder.data != null)
            {
                // Bytes are appended at the buffer's current position, and put throws
                // BufferOverflowException if fewer than data.length bytes remain; the position is
                // then set to the old position plus the sample size.
                int position = sampleHolder.data.position();
                sampleHolder.size = videoFrame.data.length;
                sampleHolder.data.put(videoFrame.data);
                ((Buffer) sampleHolder.data).position(position + sampleHolder.size);
            }
            else
            {
                sampleHolder.size = 0;
            }

            return SAMPLE_READ;
        }

        else if (track == TRACK_AUDIO)
        {
            AudioUnit data = mAudioQueue.get();

            if (data == null)
                return NOTHING_READ;

            sampleHolder.timeUs = data.time;
            // Every audio unit is marked as a sync sample, since no unit type is checked.
            sampleHolder.flags = MediaExtractor.SAMPLE_FLAG_SYNC;

            if (sampleHolder.data != null)
            {
                int position = sampleHolder.data.position();
                sampleHolder.size = data.data.length;
                sampleHolder.data.put(data.data);
                ((Buffer) sampleHolder.data).position(position + sampleHolder.size);
            }
            else
            {
                sampleHolder.size = 0;
            }

            return SAMPLE_READ;
        }

            // A negative track index reports end of stream, while any other unknown index reports
            // nothing read.
            return (track < 0) ? END_OF_STREAM : NOTHING_READ;
    }

}
