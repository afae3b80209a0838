/*
 * Holds frames in a bounded first-in-first-out queue between put and get. When the queue grows
 * past about maxDuration seconds of frames, put drops from the head a leading type 0 frame and the
 * type 1 frames behind it, then adds the new frame, and counts every drop.
 */
package com.elvefen.gmplayer.mediaqueue;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.util.Frame;

import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoQueue {

    private static final String LOG_TAG = "VideoQueue";

    private static final int MAX_FRAME = 30;

    private static final int SHOW_DEBUG_LOG_INTERVAL = 10;

    private final ConcurrentLinkedQueue<Frame> mQueue;
    private final int mFrameRate;
    private final int mMaxDuration;

    /*
     * Debug information
     */
    private int mDroppedCount;
    private long mLastestSampleTimeUs;


    public VideoQueue(int frameRate) {
        this(frameRate, 3);
    }


    public VideoQueue(int frameRate, int maxDuration) {
        mQueue = new ConcurrentLinkedQueue<Frame>();
        // The frame rate is clamped to the range 1 to 30, and a zero or negative rate falls back
        // to 30.
        if (frameRate > MAX_FRAME) {
            mFrameRate = MAX_FRAME;
        } else if (frameRate > 0) {
            mFrameRate = frameRate;
        } else {
            mFrameRate = MAX_FRAME;
        }
        mMaxDuration = maxDuration;

        mDroppedCount = 0;
        mLastestSampleTimeUs = -1;
    }


    private void maybeShowDebugLog() {
        if (mDroppedCount % SHOW_DEBUG_LOG_INTERVAL == 0) {
            Log.w(LOG_TAG, "video buffer drop count = " + mDroppedCount);
        }
    }


    public synchronized Frame get() {
        return mQueue.poll();
    }


    public synchronized long getBufferedTimeUs() {
        return mLastestSampleTimeUs;
    }


    public int getDroppedCount() {
        return mDroppedCount;
    }


    public synchronized void put(Frame frame) {
        // The bound is frame rate times duration, e.g. 25 and 3 give 75, and it is checked before
        // adding.
        if (mQueue.size() > mFrameRate * mMaxDuration) {
            // frame type 0 is an I-frame, type 1 a P-frame
            Frame peek = mQueue.peek();
            // After this, the loop drops every type 1 frame up to the next frame of another type,
            // so the consumer next gets a frame that is not type 1; a head of any other type drops
            // nothing.
            if (peek != null && peek.type == 0) {
                Log.v(LOG_TAG, "video buffer drop I");
                mDroppedCount++;
                mQueue.poll();
                maybeShowDebugLog();
            }
            while ((peek = mQueue.peek()) != null && peek.type == 1) {
                Log.v(LOG_TAG, "video buffer drop P");
                mDroppedCount++;
                mQueue.poll();
                maybeShowDebugLog();
            }
        }
        mQueue.offer(frame);
        // Time of the newest frame put; it stays -1 before any put.
        mLastestSampleTimeUs = frame.time;
    }

}
