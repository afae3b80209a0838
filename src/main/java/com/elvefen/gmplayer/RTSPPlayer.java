/*
 * Feeds video frames and optional audio units into bounded queues, rebasing their timestamps so
 * each stream starts near zero, and hands those queues to a VideoPlayer through an extractor and a
 * sample source. Each stream's base is captured from its first positive timestamp. If the other
 * stream already has a base, the two are aligned when their arrival offsets agree within one
 * second. play only schedules the real start after the buffering delay through a Handler message,
 * and stop cancels it. Player callbacks go on to the caller's listener, and drop statistics are
 * logged on state 0 and on stop.
 */
package com.elvefen.gmplayer;

import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.elvefen.gmplayer.exostub.MediaQueueExtractor;
import com.elvefen.gmplayer.exostub.MediaQueueSampleSource;
import com.elvefen.gmplayer.mediaqueue.AudioQueue;
import com.elvefen.gmplayer.mediaqueue.VideoQueue;
import com.elvefen.gmplayer.util.AudioUnit;
import com.elvefen.gmplayer.util.Frame;
import com.elvefen.gmplayer.util.MediaDescriptor;

import java.text.DecimalFormat;

class RTSPPlayer implements MediaPlayer, VideoPlayer.Listener {

    private static final String LOG_TAG = "RTSPPlayer";
    private static final int MSG_START = 0;

    private final MediaPlayer.Listener mListener;

    private final int mBufferedTimeMs;
    /**
     * Held in microseconds. It is added to rebased timestamps so output starts later, except that
     * early video frames are doubled instead.
     */
    private final int mExtendedBufferedTimeUs;
    private final VideoPlayer mPlayer;
    private final VideoQueue mVideoQueue;
    private final AudioQueue mAudioQueue;
    private int mTotalVideo;
    private int mTotalAudio;
    private final Handler mHandler;

    /**
     * A value of -1 means no base has been captured yet; the adjust methods test for it with a
     * check below zero.
     */
    private long mBaseVideoTimeUs;
    private long mBaseVideoTimeReceivedUs;
    private long mBaseAudioTimeUs;
    private long mBaseAudioTimeReceivedUs;

    public RTSPPlayer(MediaPlayer.Listener l, Handler rendererHandler, Surface surface, MediaDescriptor.VideoDescriptor videoDesc, MediaDescriptor.AudioDescriptor audioDesc, int bufferedTimeMs, int extendedExcessTimeMs, int sampleSourceMaxQueueMs, int playerOption) {
        mTotalVideo = 0;
        mTotalAudio = 0;
        mBaseVideoTimeUs = -1;
        mBaseVideoTimeReceivedUs = -1;
        mBaseAudioTimeUs = -1;
        mBaseAudioTimeReceivedUs = -1;
        mListener = l;
        mBufferedTimeMs = bufferedTimeMs;
        mExtendedBufferedTimeUs = extendedExcessTimeMs * 1000;
        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // constructor must run on a thread that has one, and MSG_START runs there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START:
                        mPlayer.play(0);
                        break;
                }
            }
        };
        // Queue size in seconds
        int queueSizeMs = Math.max(bufferedTimeMs + extendedExcessTimeMs, sampleSourceMaxQueueMs);
        // Example: buffered 2000, extended 1000 and sample-source max 4000 give max(3000, 4000) =
        // 4000, plus 5000 = 9000, so the queues hold 9 seconds. Integer division already
        // truncates, so the floor changes nothing.
        queueSizeMs += 5000;
        int queueSizeSeconds = (int)Math.floor(queueSizeMs/1000);
        mVideoQueue = new VideoQueue(videoDesc.frameRate, queueSizeSeconds);
        // With no audio descriptor the audio queue stays null, which putAudio and showLog both
        // check.
        if (audioDesc != null) mAudioQueue = new AudioQueue(queueSizeSeconds);
        else mAudioQueue = null;
        MediaQueueExtractor mqe = new MediaQueueExtractor(mVideoQueue, videoDesc, mAudioQueue, audioDesc);
        // The track count is 2 with audio and 1 without. The long factor keeps the
        // millisecond-to-microsecond conversion from overflowing int.
        MediaQueueSampleSource mqss = new MediaQueueSampleSource(mqe, (audioDesc == null)? 1: 2, sampleSourceMaxQueueMs * (long)1000);
        mPlayer = new VideoPlayer(this, rendererHandler, mqss, surface, playerOption, audioDesc != null, (audioDesc != null)? audioDesc.isPCMSample(): false);
    }

    /***********************
     * Instance Methods
     **********************/

    @Override
    public long getPlaybackPositionMs() {
        return mPlayer.getPlaybackPositionMs();
    }

    @Override
    public void mute(boolean enabled) {
        mPlayer.mute(enabled);
    }

    @Override
    public void onStateChanged(int state, int... args) {
        // State 0 first logs drop statistics, then is forwarded like any other state.
        if (state == GMPlayer.STATE_STOP) {
            showLog();
        }
        mListener.onStateChanged(state, args);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        mListener.onVideoSizeChanged(width, height);
    }

    @Override
    public void pause() {
        // Does nothing
    }

    @Override
    public void play(int startAtMs) {
        // startAtMs is ignored. The start waits mBufferedTimeMs so the queues can fill first, and
        // each call posts another start message.
        mHandler.sendEmptyMessageDelayed(MSG_START, mBufferedTimeMs);
    }

    @Override
    public void putAudio(AudioUnit u) {
        if (mAudioQueue != null) {
            // Only positive times are rebased and time 0 is queued as is. A unit that rebases
            // below zero, or arrives negative, is dropped by the next check and not counted.
            if (u.time > 0) adjustAudioTime(u);
            if (u.time >= 0) {
                Log.v(LOG_TAG, "audio time : " + u.time);
                mAudioQueue.put(u);
                mTotalAudio++;
            }
        }
    }

    @Override
    public void putVideo(Frame f) {
        // Same filtering as audio: rebasing can push a late or out-of-order frame below zero, and
        // it is then dropped.
        if (f.time > 0) adjustVideoTime(f);
        if (f.time >= 0) {
            Log.v(LOG_TAG, "video time : " + f.time);
            mVideoQueue.put(f);
            mTotalVideo++;
        }
    }

    @Override
    public void screenshot(String path, String name, String postfix, boolean synchronous) {
        mPlayer.screenshot(path, name, postfix, synchronous);
    }

    @Override
    public void stop() {
        mPlayer.stop();
        mHandler.removeMessages(MSG_START);
        showLog();
    }

    private void adjustAudioTime(AudioUnit u) {
        // The first rebased unit fixes the base, stamped with the local arrival time in
        // microseconds.
        if (mBaseAudioTimeReceivedUs < 0) {
            mBaseAudioTimeReceivedUs = System.nanoTime() / 1000;
            mBaseAudioTimeUs = u.time;
            if (mBaseVideoTimeReceivedUs >= 0) {
                if (audioVideoBaseTimeIsTheSame()) {
                    // set audio base time to video base time
                    mBaseAudioTimeUs = mBaseVideoTimeUs;
                    Log.d(LOG_TAG, "base audio time (align base video time) : " + mBaseAudioTimeUs);
                }
                else {
                    // push audio base time to later time
                    mBaseAudioTimeUs -= (mBaseAudioTimeReceivedUs - mBaseVideoTimeReceivedUs);
                    Log.d(LOG_TAG, "base audio time (doesn't align base audio time) : " + mBaseAudioTimeUs);
                }
            }
            else {
                Log.d(LOG_TAG, "base audio time : " + mBaseAudioTimeUs);
            }
        }
        // Adjust time
        u.time -= mBaseAudioTimeUs;
        // Add extended excess time
        if (mExtendedBufferedTimeUs > 0) {
            u.time += mExtendedBufferedTimeUs;
        }
    }

    private void adjustVideoTime(Frame f) {
        if (mBaseVideoTimeReceivedUs < 0) {
            mBaseVideoTimeReceivedUs = System.nanoTime() / 1000;
            mBaseVideoTimeUs = f.time;
            if (mBaseAudioTimeReceivedUs >= 0) {
                if (audioVideoBaseTimeIsTheSame()) {
                    // set video base time to audio base time
                    mBaseVideoTimeUs = mBaseAudioTimeUs;
                    Log.d(LOG_TAG, "base video time (align base audio time) : " + mBaseVideoTimeUs);
                }
                else {
                    // push video base time to later time
                    mBaseVideoTimeUs -= (mBaseVideoTimeReceivedUs - mBaseAudioTimeReceivedUs);
                    Log.d(LOG_TAG, "base video time (doesn't align base audio time) : " + mBaseVideoTimeUs);
                }
            }
            else {
                Log.d(LOG_TAG, "base video time : " + mBaseVideoTimeUs);
            }
        }
        // Adjust time
        f.time -= mBaseVideoTimeUs;
        // Add extended excess time
        if (mExtendedBufferedTimeUs > 0) {
            // Example with a 1,000,000 µs extension: a frame at 500,000 becomes 1,000,000 and one
            // at 999,999 becomes 1,999,998, while a frame at 1,000,000 gets the offset and becomes
            // 2,000,000, so the timeline stays continuous.
            if (f.time < mExtendedBufferedTimeUs) {
                // Stretch the early frames over twice their time to fill the extended section
                Log.v(LOG_TAG, "video time (before extended) : " + f.time);
                f.time *= 2;
            }
            else {
                f.time += mExtendedBufferedTimeUs;
            }
        }
    }

    /**
     * Each delta is arrival clock minus media timestamp. Example: video arrived at 10,000,000 with
     * timestamp 9,000,000 and audio at 10,200,000 with 9,200,000; both deltas are 1,000,000, so
     * the streams share a clock.
     */
    private boolean audioVideoBaseTimeIsTheSame() {
        long deltaVideoBaseTimeUs = mBaseVideoTimeReceivedUs - mBaseVideoTimeUs;
        long deltaAudioBaseTimeUs = mBaseAudioTimeReceivedUs - mBaseAudioTimeUs;
        Log.d(LOG_TAG, "video time diff : " + deltaVideoBaseTimeUs);
        Log.d(LOG_TAG, "audio time diff : " + deltaAudioBaseTimeUs);
        return Math.abs(deltaVideoBaseTimeUs - deltaAudioBaseTimeUs) < (long)1000000;
    }

    // Show queue drop count and player drop count
    private void showLog() {
        // Example: 1000 frames with 20 queue drops and 5 player drops give 2.5%. The count check
        // avoids dividing by a zero total.
        if (mTotalVideo > 0) {
            int queueDroppedCount = mVideoQueue.getDroppedCount();
            int playerDroppedCount = mPlayer.getDroppedCount();
            DecimalFormat df = new DecimalFormat("#.##");
            Log.d(LOG_TAG, "video frame total/queue-drop/player-drop : " + mTotalVideo + "/" + queueDroppedCount + "/" + playerDroppedCount + ", loss rate : " + df.format((queueDroppedCount + playerDroppedCount) * 100.f / mTotalVideo) + "%");
        }
        if (mTotalAudio > 0 && mAudioQueue != null) {
            int queueDroppedCount = mAudioQueue.getDroppedCount();
            int playerDroppedCount = 0; // audio player drops are not counted
            DecimalFormat df = new DecimalFormat("#.##");
            Log.d(LOG_TAG, "audio unit total/queue-drop/player-drop : " + mTotalAudio + "/" + queueDroppedCount + "/" + playerDroppedCount + ", loss rate : " + df.format((queueDroppedCount + playerDroppedCount) * 100.f / mTotalAudio) + "%");
        }
    }


}
