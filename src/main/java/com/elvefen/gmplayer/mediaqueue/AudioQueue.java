/*
 * Holds audio units in a bounded first-in-first-out queue between a producer calling put and a
 * consumer calling get, dropping the oldest unit once the bound is passed and counting the drops.
 */
package com.elvefen.gmplayer.mediaqueue;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.util.AudioUnit;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AudioQueue {
    
    private static final String LOG_TAG = "AudioQueue";

    /**
     * Units allowed per unit of mMaxDuration; the default of 3 gives a bound of 300.
     */
    private static final int MAX_AUDIO_UNIT = 100;

    private static final int SHOW_DEBUG_LOG_INTERVAL = 10;

    private final ConcurrentLinkedQueue<AudioUnit> mQueue;
    private final int mMaxDuration;

    /*
     * Debug information
     */
    private int mDroppedCount;
    private long mLastestSampleTimeUs;


    public AudioQueue() {
        this(3);
    }


    public AudioQueue(int maxDuration) {
        mQueue = new ConcurrentLinkedQueue<AudioUnit>();
        mMaxDuration = maxDuration;

        mDroppedCount = 0;
        mLastestSampleTimeUs = -1;
    }


    private void maybeShowDebugLog() {
        // Warns on every tenth drop.
        if (mDroppedCount % SHOW_DEBUG_LOG_INTERVAL == 0) {
            Log.w(LOG_TAG, "audio buffer drop count = " + mDroppedCount);
        }
    }


    public synchronized AudioUnit get() {
        return mQueue.poll();
    }


    public synchronized long getBufferedTimeUs() {
        return mLastestSampleTimeUs;
    }


    public int getDroppedCount() {
        return mDroppedCount;
    }


    public synchronized void put(AudioUnit u) {
        // The size is checked before adding, so the queue can hold one unit over the bound: with a
        // bound of 300 it peaks at 301.
        if (mQueue.size() > mMaxDuration * MAX_AUDIO_UNIT) {
            Log.v(LOG_TAG, "audio buffer drop");
            mDroppedCount++;
            mQueue.poll();
            maybeShowDebugLog();
        }
        mQueue.offer(u);
        // Time of the newest unit put, not of the oldest still queued; it stays -1 until the first
        // put.
        mLastestSampleTimeUs = u.time;
    }

}
