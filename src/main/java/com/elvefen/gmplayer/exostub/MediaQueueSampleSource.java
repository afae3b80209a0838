/*
 * SampleSource over a live MediaQueueExtractor (frames and audio units queued from RTSP). Like a
 * plain extractor source, an enabled track gives its format first and then its queued samples,
 * but readiness follows the queue: once data ran out, playback waits until the queue again holds
 * maxQueueUs (the re-buffer threshold) past the playback position; a threshold of 0 or less waits
 * for any newer sample. The live stream has no end and seeking does nothing.
 */
package com.elvefen.gmplayer.exostub;

import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackInfo;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.source.SampleExtractor;

import java.io.IOException;

public class MediaQueueSampleSource implements SampleSource
{
    private final SampleExtractor mExtractor;
    private final long mMaxQueueUs;
    private int mRemainingReleaseCount;

    private boolean mPrepared;
    private TrackInfo[] mTrackInfos;
    private boolean[] mTrackEnabled;
    private boolean[] mPendingFormat;
    private boolean mBuffered;

    public MediaQueueSampleSource(SampleExtractor extractor, int downstreamRendererCount, long maxQueueUs)
    {
        mExtractor = extractor;
        mRemainingReleaseCount = downstreamRendererCount;
        mMaxQueueUs = maxQueueUs;
    }

    @Override
    public synchronized boolean prepare() throws IOException
    {
        if (mPrepared)
            return true;

        if (!mExtractor.prepare())
            return false;

        mTrackInfos = mExtractor.getTrackInfos();
        mTrackEnabled = new boolean[mTrackInfos.length];
        mPendingFormat = new boolean[mTrackInfos.length];
        mPrepared = true;
        return true;
    }

    @Override
    public int getTrackCount()
    {
        return mTrackInfos.length;
    }

    @Override
    public TrackInfo getTrackInfo(int track)
    {
        return mTrackInfos[track];
    }

    @Override
    public synchronized void enable(int track, long positionUs)
    {
        mTrackEnabled[track] = true;
        mPendingFormat[track] = true;
        mExtractor.selectTrack(track);
    }

    @Override
    public synchronized void disable(int track)
    {
        if (mTrackEnabled != null && mTrackEnabled[track])
        {
            mTrackEnabled[track] = false;
            mExtractor.deselectTrack(track);
        }
    }

    /**
     * Called by each renderer; the first renderer's call decides for all of them at that moment.
     */
    @Override
    public synchronized boolean continueBuffering(long positionUs)
    {
        long bufferedUs = mExtractor.getBufferedPositionUs();
        if (bufferedUs < 0)
        {
            mBuffered = false;
        }
        else if (mBuffered)
        {
            mBuffered = bufferedUs >= positionUs;
        }
        else
        {
            mBuffered = bufferedUs - positionUs >= Math.max(mMaxQueueUs, 1);
        }
        return mBuffered;
    }

    @Override
    public synchronized int readData(int track, long positionUs, MediaFormatHolder formatHolder,
                                     SampleHolder sampleHolder, boolean onlyReadDiscontinuity)
    {
        if (onlyReadDiscontinuity || !mTrackEnabled[track])
            return NOTHING_READ;

        if (mPendingFormat[track])
        {
            mExtractor.getTrackMediaFormat(track, formatHolder);
            mPendingFormat[track] = false;
            return FORMAT_READ;
        }

        try
        {
            return mExtractor.readSample(track, sampleHolder);
        }
        catch (IOException e)
        {
            return NOTHING_READ;
        }
    }

    @Override
    public void seekToUs(long positionUs)
    {
        // a live queue can't seek
    }

    @Override
    public long getBufferedPositionUs()
    {
        long bufferedUs = mExtractor.getBufferedPositionUs();
        return bufferedUs < 0 ? TrackRenderer.UNKNOWN_TIME_US : bufferedUs;
    }

    @Override
    public synchronized void release()
    {
        if (--mRemainingReleaseCount == 0)
            mExtractor.release();
    }
}
