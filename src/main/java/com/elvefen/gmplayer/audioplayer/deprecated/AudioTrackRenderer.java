/*
 * Pulls audio units from an AudioSampleExtractor, decodes them and writes 16-bit PCM to a
 * streaming AudioTrack, pacing each write against a wall-clock media time. configure must succeed
 * first, and every public call does nothing until it has. Public methods only post messages.
 * Reading, timing, pausing and teardown all run in order on the handler thread, which owns the
 * track, the decoder and the timing fields. Pause, mute and stop jump the queue, while seek and
 * resume wait behind earlier messages.
 */
package com.elvefen.gmplayer.audioplayer.deprecated;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.codec.AudioDecoder;
import com.elvefen.gmplayer.util.AudioUnit;
import com.elvefen.gmplayer.util.MediaDescriptor;

public class AudioTrackRenderer
{
    private static final String LOG_TAG = "AudioTrackRenderer";
    private static final int MESSAGE_SEEK_AND_START = 0;
    private static final int MESSAGE_READ_SAMPLE = 1;
    private static final int MESSAGE_PAUSE = 2;
    private static final int MESSAGE_RESUME = 3;
    private static final int MESSAGE_STOP = 4;
    private static final int MESSAGE_MUTE = 5;
    /**
     * This lead is added to the seek target and subtracted from the base time. It is also how late
     * a sample may be before it is dropped.
     */
    private static final int AUDIO_TRACK_DELAY_US = 100000;
    /**
     * mBaseTimeUs is the wall time in microseconds that maps to media time zero. mPausedTimeMs is
     * the wall time in milliseconds when the last pause was handled.
     */
    private long mBaseTimeUs = -1, mPausedTimeMs = -1;
    
    private AudioTrack mAudioTrack;
    private HandlerThread mThread;
    private Handler mHandler;
    
    private AudioDecoder mAudioDecoder;
    private boolean mConfigureSuccessfully = false;
    private boolean mIsMute = false;
    private final Listener mListener;
    private final AudioSampleExtractor mSampleExtractor;
    
    public interface Listener
    {
        void onDropAudio();
    }
    
    public
    AudioTrackRenderer(Listener listener, AudioSampleExtractor track)
    {
        mListener = listener;
        mSampleExtractor = track;
    }
    
    private void
    _mute(boolean mute)
    {
        mIsMute = mute;
    }
    
    private void
    _pause()
    {
        mPausedTimeMs = System.currentTimeMillis();
        mHandler.removeMessages(MESSAGE_READ_SAMPLE); // stop reading the next sample
    }
    
    private void
    _read()
    {
        AudioUnit audioUnit = mSampleExtractor.read();
        // Muted units are still read and then discarded, so the extractor keeps pace with the
        // clock and unmuting does not replay stale audio.
        if (audioUnit == null || mIsMute)
            return;
        
        // This is the current media time, found by subtracting the base from wall time. Example:
        // right after seekAndStart(2000000) it reads about 2100000, the extractor's seek point.
        long nowUs = System.currentTimeMillis() * 1000 - mBaseTimeUs;
        long expectedTimeUs = audioUnit.time;
        long delayUs = expectedTimeUs - nowUs;
        
        // A sample more than 100 ms behind the clock is dropped: a delayUs of -150000 is dropped,
        // while -50000 is still written.
        if (delayUs < -AUDIO_TRACK_DELAY_US)
        {
            mListener.onDropAudio();
            return; 	// drop late audio sample
        }
        else if (delayUs > 5 * 1000000)
        {
            Log.w(LOG_TAG, "incorrect audio time");
            mListener.onDropAudio();
            return;		// drop sample with implausible audio time
        }
        
        // On a break in the stream, pausing, flushing and restarting the track throws away audio
        // still queued, so the new segment is not played after stale data.
        if (!audioUnit.continuous)
        {
            Log.v(LOG_TAG, "audio discontinuous");
            try
            {
                mAudioTrack.pause();
                mAudioTrack.flush();
                mAudioTrack.play();
            }
            catch (IllegalArgumentException e)
            {
                Log.e(LOG_TAG, "Clear audio track failed!");
                e.printStackTrace();
            }
        }
        
        // delay writing data to AudioTrack
        if (delayUs > 11000)	// preroll 10ms
        {
            try
            {
                // This blocks the handler thread until 10 ms before the sample is due; for
                // example, a delayUs of 50000 sleeps 40 ms. Pause and stop messages wait until the
                // sleep ends.
                Thread.sleep((delayUs - 10000) / 1000);
            }
            catch (InterruptedException e)
            {
                // Set the interrupt flag
                Thread.currentThread().interrupt();
            }
        }
        
        short[] decodedData = mAudioDecoder.decode(audioUnit.data);
        if (decodedData == null)
            return;
        mAudioTrack.write(decodedData, 0, decodedData.length); // TODO: handle write error
    }
    
    private void
    _schedule()
    {
        // Each handled READ schedules the next one 10 ms later. This loop ends only when _pause or
        // _stop removes the pending READ message.
        mHandler.sendEmptyMessageDelayed(MESSAGE_READ_SAMPLE, 10);
    }
    
    private void
    _seek(Long timeUs)
    {
        mSampleExtractor.seekTo(timeUs + AUDIO_TRACK_DELAY_US);
    }
    
    private void
    _set_base_time(Long timeUs)
    {
        // Example: with timeUs 2000000 the base lies 2.1 s before now, so the media clock reads
        // 2100000 at once, matching the seek target in _seek.
        mBaseTimeUs = System.currentTimeMillis() * 1000 - timeUs - AUDIO_TRACK_DELAY_US;
    }
    
    private void
    _stop()
    {
        // Reads are stopped before the thread quits, and quitting discards any messages still
        // queued. Track errors during teardown are logged and then ignored.
        mSampleExtractor.stop();
        mHandler.removeMessages(MESSAGE_READ_SAMPLE);
        mThread.quit();
        
        mAudioDecoder.stop();
        try
        {
            mAudioTrack.stop();
            mAudioTrack.release();
        }
        catch (IllegalStateException e)
        {
            Log.e(LOG_TAG, "Stop audio track failed!");
        }
    }
    
    private void
    _update_base_time()
    {
        // Moving the base forward by the length of the pause keeps the media clock frozen while
        // paused; for example, a 3000 ms pause adds 3000000 to mBaseTimeUs.
        long pausedDurationMs = (System.currentTimeMillis() - mPausedTimeMs);
        mBaseTimeUs += pausedDurationMs * 1000;
        
        Log.v(LOG_TAG, "paused duration = " + pausedDurationMs);
    }
    
    public boolean
    configure(MediaDescriptor.AudioDescriptor descriptor)
    {
        final int sampleRate = descriptor.sampleRate;
        final int channelConfiguration;
        
        if (descriptor.audioChannel == MediaDescriptor.AUDIO_CHANNEL_MONO)
            channelConfiguration = AudioFormat.CHANNEL_OUT_MONO;
        else if (descriptor.audioChannel == MediaDescriptor.AUDIO_CHANNEL_STEREO)
            channelConfiguration = AudioFormat.CHANNEL_OUT_STEREO;
        else
            channelConfiguration = -1;
        
        mAudioDecoder = AudioDecoder.getInstance(descriptor);
        // Returning false here leaves mConfigureSuccessfully false, so every later public call
        // does nothing.
        if (mAudioDecoder == null)
        {
            Log.e(LOG_TAG, "Unsupported audio format!");
            return false;
        }
        
        try
        {
            int intSize = AudioTrack.getMinBufferSize(sampleRate, channelConfiguration, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer is twice the minimum size. The track starts playing at once, and _read
            // feeds it data later.
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfiguration, AudioFormat.ENCODING_PCM_16BIT, intSize * 2, AudioTrack.MODE_STREAM);
            mAudioTrack.play();
        }
        catch (IllegalArgumentException e)
        {
            Log.e(LOG_TAG, "Initialize audio track failed!");
            e.printStackTrace();
            // The decoder created above is stopped here, because no handler thread exists yet to
            // run _stop.
            mAudioDecoder.stop();
            return false;
        }
        catch (IllegalStateException e)
        {
            Log.e(LOG_TAG, "Initialize audio track failed!");
            e.printStackTrace();
            mAudioDecoder.stop();
            return false;
        }
        
        mThread = new HandlerThread("AudioTrackRenderer");
        mThread.start();
        mHandler = new Handler(mThread.getLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    default:
                        break;
                    case MESSAGE_MUTE:
                        _mute(msg.arg1 > 0);
                        break;
                    case MESSAGE_PAUSE:
                        _pause();
                        break;
                    case MESSAGE_READ_SAMPLE:
                        _read();
                        _schedule();
                        break;
                    case MESSAGE_RESUME:
                        _update_base_time();
                        _schedule();
                        break;
                    case MESSAGE_SEEK_AND_START:
                        // The same Long value sets both the base and the seek target, so both
                        // carry the 100 ms lead.
                        _set_base_time((Long)msg.obj);
                        _seek((Long)msg.obj);
                        mHandler.removeMessages(MESSAGE_READ_SAMPLE);
                        _schedule();
                        break;
                    case MESSAGE_STOP:
                        _stop();
                        break;
                }
            }
        };
        
        mConfigureSuccessfully = true;
        return true;
    }
    
    public void
    mute(boolean mute)
    {
        if (!mConfigureSuccessfully)
            return;
        
        Message msg = Message.obtain();
        msg.what = MESSAGE_MUTE;
        msg.arg1 = mute ? 1 : 0;
        mHandler.sendMessageAtFrontOfQueue(msg);
    }
    
    public void
    pause()
    {
        if (!mConfigureSuccessfully)
            return;
        
        Message msg = Message.obtain();
        msg.what = MESSAGE_PAUSE;
        mHandler.sendMessageAtFrontOfQueue(msg);
    }
    
    public void
    resume()
    {
        if (!mConfigureSuccessfully)
            return;
        
        mHandler.sendEmptyMessage(MESSAGE_RESUME);
    }
    
    public void
    seekAndStart(long timeUs)
    {
        if (!mConfigureSuccessfully)
            return;
        
        Message msg = Message.obtain();
        msg.what = MESSAGE_SEEK_AND_START;
        msg.obj = timeUs;
        mHandler.sendMessage(msg);
    }
    
    public void
    stop()
    {
        if (!mConfigureSuccessfully)
            return;
        
        Message msg = Message.obtain();
        msg.what = MESSAGE_STOP;
        // Stop goes to the front of the queue so teardown runs before any queued reads.
        mHandler.sendMessageAtFrontOfQueue(msg);
    }
}
