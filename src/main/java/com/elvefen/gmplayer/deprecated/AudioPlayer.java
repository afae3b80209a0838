/*
 * Plays decoded audio through an Android AudioTrack. configure picks a decoder for the descriptor,
 * opens a streaming 16-bit PCM track and starts a worker HandlerThread. put and stop only post
 * messages to that thread, so decoding, writing to the track and teardown all run there in arrival
 * order. configure must succeed before put or stop do anything, because both check the flag it
 * sets last.
 */
package com.elvefen.gmplayer.deprecated;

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

class AudioPlayer
{
    private static final String LOG_TAG = "AudioPlayer";

    private static final int MESSAGE_DECODE_AUDIO = 0;
    private static final int MESSAGE_STOP = 1;

    /**
     * Bound to mThread's looper and created only by a successful configure.
     */
    private Handler mHandler;
    private HandlerThread mThread;
    private AudioTrack mAudioTrack;
    private AudioDecoder mAudioDecoder;
    /**
     * Set only as configure's last step, so put and stop do nothing after a failed configure.
     */
    private boolean mConfigureSuccessfully = false;

    public AudioPlayer()
    {
    }

    private void _put(AudioUnit audioUnit)
    {
        // Runs on the worker thread. A null decode result is skipped, so a unit that yields no
        // samples is dropped without notice.
        short[] audioData = mAudioDecoder.decode(audioUnit.data);
        if(audioData != null)
            mAudioTrack.write(audioData, 0, audioData.length);
    }

    private void _stop()
    {
        // Quitting the looper discards messages still queued, so units posted before stop but not
        // yet handled are never played.
        mThread.quit();
        mAudioDecoder.stop();
        try
        {
            mAudioTrack.stop();
            mAudioTrack.release();
        }
        catch(IllegalStateException e)
        {
            Log.e(LOG_TAG, "Stop audio track failed!");
        }
    }

    public boolean configure(MediaDescriptor.AudioDescriptor audioDescriptor)
    {
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int sampleRate = audioDescriptor.sampleRate;
        int audioChannel = audioDescriptor.audioChannel;

        int channel;
        // Only one or two channels map to an output mask. Any other count leaves -1, which is
        // passed to AudioTrack unchanged.
        if(audioChannel == MediaDescriptor.AUDIO_CHANNEL_MONO)
            channel = AudioFormat.CHANNEL_OUT_MONO;
        else if(audioChannel == MediaDescriptor.AUDIO_CHANNEL_STEREO)
            channel = AudioFormat.CHANNEL_OUT_STEREO;
        else
            channel = -1;

        mAudioDecoder = AudioDecoder.getInstance(audioDescriptor);
        if(mAudioDecoder == null)
        {
            Log.e(LOG_TAG, "Unsupported audio format!");
            return false;
        }

        int audioBufferSize = 0;
        try
        {
            audioBufferSize = AudioTrack.getMinBufferSize(sampleRate, channel, audioFormat);
            // The track gets twice the reported minimum in stream mode; for example, a 3528-byte
            // minimum becomes 7056 bytes.
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channel, audioFormat, audioBufferSize * 2, AudioTrack.MODE_STREAM);
            mAudioTrack.play();
        }
        catch(IllegalArgumentException e)
        {
            Log.e(LOG_TAG, "Initialize audio track failed!");
            // The decoder was already obtained, so it is stopped on this failure path. The worker
            // thread has not been started yet.
            mAudioDecoder.stop();
            return false;
        }
        catch(IllegalStateException e)
        {
            Log.e(LOG_TAG, "Initialize audio track failed!");
            mAudioTrack.release();
            mAudioDecoder.stop();
            return false;
        }

        mThread = new HandlerThread("AudioPlayer");
        mThread.start();
        mHandler = new Handler(mThread.getLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch(msg.what)
                {
                    case MESSAGE_DECODE_AUDIO:
                        AudioUnit audioUnit = (AudioUnit) msg.obj;
                        _put(audioUnit);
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

    public void put(AudioUnit audioUnit)
    {
        if(mConfigureSuccessfully)
        {
            Message msg = Message.obtain();
            msg.what = MESSAGE_DECODE_AUDIO;
            msg.obj = audioUnit;
            mHandler.sendMessage(msg);
        }
    }

    public void stop()
    {
        if(mConfigureSuccessfully)
        {
            Message msg = Message.obtain();
            msg.what = MESSAGE_STOP;
            // Placed at the front so teardown runs before any decode messages already waiting.
            mHandler.sendMessageAtFrontOfQueue(msg);
        }
    }
}
