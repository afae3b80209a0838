/*
 * Feeds H.264 frames to a platform MediaCodec decoder that renders straight to a Surface.
 * Producers call putData and the putConfiguration overloads, which queue work as messages for one
 * HandlerThread; that thread makes all input-side codec calls. getData is polled from the caller's
 * thread to drain and render output buffers. setConfigurations must store SPS, PPS and size before
 * initialize, which creates the codec and feeds both parameter sets as codec-config buffers.
 * Frames are dropped until the first IDR frame arrives, and stop tears down the codec and the
 * thread.
 */
package com.elvefen.gmplayer.deprecated;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.mediaqueue.VideoQueue;
import com.elvefen.gmplayer.util.Frame;

import java.nio.ByteBuffer;

class H264HardwareDecoder
{
    private static final String LOG_TAG_RICK = "H264HardwareDecoder";

    private static final int MESSAGE_DECODE_FRAME = 0;
    private static final int MESSAGE_UPDATE_SPS = 1;
    private static final int MESSAGE_UPDATE_PPS = 2;
    private static final int MESSAGE_STOP = 3;

    /**
     * Timeouts are in microseconds, as MediaCodec expects: 3 s for frame input, 5 s for config
     * input and 10 ms when polling output.
     */
    private static final long INPUT_QUEUE_WAITING_TIME = 3000000;
    private static final long INPUT_QUEUE_CONFIG_WAITING_TIME = 5000000;
    private static final long OUTPUT_QUEUE_WAITING_TIME = 10000;

    private Handler mHandler;
    private HandlerThread mThread;
    /**
     * Frames wait here. Each MESSAGE_DECODE_FRAME pulls one, and a null get just skips that
     * message.
     */
    private VideoQueue mFrameDecodingQueue;

    /**
     * Reused on every getData call; dequeueOutputBuffer fills it in place.
     */
    private MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private MediaCodec codec;
    private long presentationTimeUs = 0;

    private byte[] mSPS;
    private byte[] mPPS;

    private ByteBuffer[] codecInputBuffers;
    private ByteBuffer[] codecOutputBuffers;

    private int mWidth;
    private int mHeight;

    /**
     * Gate for putData: nothing is queued until a frame of type 0 has been seen.
     */
    private boolean mGotFirstIDR = false;
    /**
     * Makes onFirstFrameDisplayed fire once per instance; _reset does not clear it.
     */
    private boolean mFirstFrameDisplayed = false;

    private DecoderListener mListener;
    private Surface mSurface;

    public H264HardwareDecoder(DecoderListener listener, Surface surface, int queue_size)
    {
        mListener = listener;
        mSurface = surface;
        mFrameDecodingQueue = new VideoQueue(queue_size);

        mThread = new HandlerThread("FrameDispatcher");
        mThread.start();
        mHandler = new Handler(mThread.getLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch(msg.what)
                {
                    case MESSAGE_DECODE_FRAME:
                        Frame frame = mFrameDecodingQueue.get();
                        if(frame != null)
                            _putData(frame);
                        break;
                    case MESSAGE_UPDATE_SPS:
                        // A new SPS replaces the stored copy and is fed to the running codec.
                        // mWidth and mHeight change, but the codec is not reconfigured here, so
                        // the new size takes effect only on the next initialize.
                        mSPS = (byte[]) msg.obj;
                        mWidth = msg.arg1;
                        mHeight = msg.arg2;
                        _putConfiguration(mSPS);
                        break;
                    case MESSAGE_UPDATE_PPS:
                        mPPS = (byte[]) msg.obj;
                        _putConfiguration(mPPS);
                        break;
                    case MESSAGE_STOP:
                        _stop();
                        _destroy();
                        break;
                }
            }
        };
    }

    private void _destroy()
    {
        mThread.quit();
    }

    private void _putConfiguration(byte[] configData)
    {
        // A failed or timed-out dequeue leaves index at -1, so the parameter set is dropped
        // without retry.
        int index = -1;
        try
        {
            index = codec.dequeueInputBuffer(INPUT_QUEUE_CONFIG_WAITING_TIME);
        }
        catch(Exception e)
        {
            Log.e(LOG_TAG_RICK, "Dequeue inputBuffer failed!");
        }

        if(index >= 0)
        {
            ByteBuffer buffer = codecInputBuffers[index];
            buffer.clear();
            buffer.put(configData);
            int length = configData.length;

            try
            {
                // Timestamp 0 and the codec-config flag mark the buffer as SPS or PPS rather than
                // picture data.
                codec.queueInputBuffer(index, 0, length, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
            }
            catch(Exception e)
            {
                Log.e(LOG_TAG_RICK, "Queue inputBuffer failed!");
            }
        }
    }

    private void _putData(Frame frame)
    {
        _putData(frame, 0, frame.data.length);
    }

    private void _reset()
    {
        // Pending decode messages are dropped first so no frame is fed while the codec is rebuilt.
        // Frames already in mFrameDecodingQueue stay there.
        mHandler.removeMessages(MESSAGE_DECODE_FRAME);

        _stop();
        // initialize reuses the stored SPS, PPS and size. On failure it has already stopped the
        // codec and quit the thread.
        if(initialize() == false)
            mListener.onInitializeCodecFailed();
    }

    private void _stop()
    {
        try
        {
            codec.stop();
            codec.release();
        }
        catch(Exception e)
        {
            Log.e(LOG_TAG_RICK, "Stop media codec failed!");
        }
    }

    /**
     * Returns true only when a decoded buffer was rendered. Format changes, buffer-set changes and
     * timeouts return false, so callers poll repeatedly. state is only written, when the
     * end-of-stream flag appears.
     */
    public boolean getData(MediaState state)
    {
        int outputBufIndex;

        try
        {
            outputBufIndex = codec.dequeueOutputBuffer(info, OUTPUT_QUEUE_WAITING_TIME);
        }
        catch(Exception e)
        {
            Log.e(LOG_TAG_RICK, "Dequeue outputBuffer failed!");
            return false;
        }

        if(outputBufIndex >= 0)
        {
            try
            {
                // Passing true renders the buffer to the configured Surface as it is released.
                codec.releaseOutputBuffer(outputBufIndex, true);
            }
            catch(Exception e)
            {
                Log.e(LOG_TAG_RICK, "Release outputBuffer failed!");
                return false;
            }

            if((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                state.endOfMedia = true;

            if(mFirstFrameDisplayed == false)
            {
                mFirstFrameDisplayed = true;
                // Reports the presentation time of the first rendered frame, read from the shared
                // info object.
                mListener.onFirstFrameDisplayed(info.presentationTimeUs);
            }

            return true;
        }
        else if(outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
        {
            try
            {
                // Refreshed when the codec signals a new buffer set; in this class the array is
                // only logged.
                codecOutputBuffers = codec.getOutputBuffers();
                Log.d(LOG_TAG_RICK, "output buffer length = " + codecOutputBuffers.length);
            }
            catch(Exception e)
            {
                Log.e(LOG_TAG_RICK, "Update output buffers failed!");
            }
        }
        else if(outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
        {
            try
            {
                MediaFormat format = codec.getOutputFormat();
                Log.d(LOG_TAG_RICK, "output format : " + format);
            }
            catch(Exception e)
            {
                Log.e(LOG_TAG_RICK, "Update output format failed!");
            }
        }
        return false;
    }

    public boolean initialize()
    {
        try
        {
            // The size comes from setConfigurations or the last SPS message. The format carries no
            // SPS or PPS, so both are queued by hand right after start.
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
            String mime = format.getString(MediaFormat.KEY_MIME);
            Log.d(LOG_TAG_RICK, "mime = " + mime + ", width = " + mWidth + ", height = " + mHeight);

            codec = MediaCodec.createDecoderByType(mime);
            codec.configure(format, mSurface, null, 0);
            codec.start();
            // The cached arrays are indexed by _putConfiguration and _putData with the dequeued
            // indices.
            codecInputBuffers = codec.getInputBuffers();
            codecOutputBuffers = codec.getOutputBuffers();

            _putConfiguration(mSPS);
            _putConfiguration(mPPS);
            return true;
        }
        catch(Exception e)
        {
            Log.e(LOG_TAG_RICK, "Initialize media codec failed!");
            // Any failure here stops the codec and ends the worker thread, so this instance
            // accepts no further queued work.
            _stop();
            _destroy();
            return false;
        }
    }

    public void notifyEndOfStream()
    {
        // Called directly, not through the handler, so it runs on the caller's thread and can
        // block up to 3 s waiting for an input slot.
        int inputBufIndex = codec.dequeueInputBuffer(INPUT_QUEUE_WAITING_TIME);
        if(inputBufIndex >= 0)
        {
            // A zero-length buffer with the end-of-stream flag lets getData later see
            // BUFFER_FLAG_END_OF_STREAM and set endOfMedia.
            codec.queueInputBuffer(inputBufIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    public void putConfiguration(byte[] sps, int width, int height)
    {
        Message msg = Message.obtain();
        msg.what = MESSAGE_UPDATE_SPS;
        msg.obj = sps;
        msg.arg1 = width;
        msg.arg2 = height;
        mHandler.sendMessage(msg);
    }

    public void putConfiguration(byte[] pps)
    {
        Message msg = Message.obtain();
        msg.what = MESSAGE_UPDATE_PPS;
        msg.obj = pps;
        mHandler.sendMessage(msg);
    }

    public void putData(Frame frame)
    {
        // frame type 0 is an IDR frame
        if(frame.type == 0)
            mGotFirstIDR = true;

        if(mGotFirstIDR)
        {
            // The frame is stored before the message is sent, so the worker finds it when it
            // handles that message.
            mFrameDecodingQueue.put(frame);

            Message msg = Message.obtain();
            msg.what = MESSAGE_DECODE_FRAME;
            mHandler.sendMessage(msg);
        }
    }

    public void setConfigurations(byte[] sps, byte[] pps, int width, int height)
    {
        mSPS = sps;
        mPPS = pps;
        mWidth = width;
        mHeight = height;
    }

    public void stop()
    {
        Message msg = Message.obtain();
        msg.what = MESSAGE_STOP;
        // At the front of the queue so teardown precedes pending work; quitting the looper then
        // discards the rest.
        mHandler.sendMessageAtFrontOfQueue(msg);
    }

    private void _putData(Frame frame, int offset, int length)
    {
        int index = -1;
        try
        {
            index = codec.dequeueInputBuffer(INPUT_QUEUE_WAITING_TIME);
        }
        catch(Exception e1)
        {
            Log.e(LOG_TAG_RICK, "Dequeue inputBuffer failed!");
            // A dequeue exception rebuilds the codec. index stays -1, so the current frame is
            // dropped.
            _reset();
        }

        if(index >= 0)
        {
            ByteBuffer buffer = codecInputBuffers[index];
            buffer.clear();
            buffer.put(frame.data, offset, length);
            int bufferLength = frame.data.length;
            try
            {
                // frame.time becomes the presentation timestamp and later comes back through
                // info.presentationTimeUs.
                codec.queueInputBuffer(index, 0, bufferLength, frame.time, 0);
            }
            catch(Exception e)
            {
                Log.e(LOG_TAG_RICK, "Queue inputBuffer failed!");
            }
        }
    }
}
