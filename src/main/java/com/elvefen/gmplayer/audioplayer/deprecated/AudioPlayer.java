/*
 * Plays one audio stream by handing all work to an AudioTrackRenderer that the constructor builds
 * and configures, and counts the samples the renderer reports as dropped. The count is volatile
 * because callbacks come from the renderer's handler thread while callers may read it from other
 * threads.
 */
package com.elvefen.gmplayer.audioplayer.deprecated;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.util.MediaDescriptor;

class AudioPlayer implements AudioTrackRenderer.Listener
{
    private final static String LOG_TAG = "AudioPlayer";
    
    private final AudioTrackRenderer mRenderer;
    private volatile int mDroppedCount;
    
    public AudioPlayer(MediaDescriptor.AudioDescriptor descriptor, AudioSampleExtractor extractor)
    {
        mRenderer = new AudioTrackRenderer(this, extractor);
        mRenderer.configure(descriptor);
        mDroppedCount = 0;
    }
    
    public int getDroppedCount()
    {
        return mDroppedCount;
    }
    
    public void mute(boolean mute)
    {
        mRenderer.mute(mute);
    }
    
    @Override
    public void onDropAudio()
    {
        Log.v(LOG_TAG, "drop late audio");
        // The renderer calls this only from its own handler thread, so this non-atomic increment
        // has a single writer.
        mDroppedCount += 1;
    }
    
    public void pause()
    {
        mRenderer.pause();
    }
    
    public void play(long timeUs)
    {
        // A negative time resumes from the paused position; zero or more seeks to that time and
        // starts there.
        if (timeUs >= 0)
            mRenderer.seekAndStart(timeUs); // Note: time unit is micro-second
        else
            mRenderer.resume();
    }
    
    public void stop()
    {
        mRenderer.stop();
    }
}
