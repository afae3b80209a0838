/*
 * Decodes H.264 frames in software through the ffmpeg wrapper and shows each picture on a Surface
 * via SurfaceDisplayer. putData and the updateParameter overloads post messages to one
 * HandlerThread, which owns the codec, so decoding and parameter changes happen in order on that
 * thread. initialize must run first, because it creates the codec from the stored size and the
 * given SPS and PPS. The latest decoded picture is also kept for getData, which another thread can
 * poll under the object lock.
 */
package com.elvefen.gmplayer.deprecated;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.FFmpeg.ffmpeg;
import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.mediaqueue.VideoQueue;
import com.elvefen.gmplayer.util.Frame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

class H264SoftwareDecoder
{
    private static final String LOG_TAG = "H264SoftwareDecoder";

    private static final int MESSAGE_DECODE_FRAME = 0;
    private static final int MESSAGE_UPDATE_SPS = 1;
    private static final int MESSAGE_UPDATE_PPS = 2;
    private static final int MESSAGE_STOP = 4;

    private Handler mHandler;
    private HandlerThread mThread;
    private ffmpeg mH264Codec;
    private VideoQueue mVideogQueue;
    private SurfaceDisplayer mSurfaceDisplayer;
    private List<byte[]> mDecodeList;
    private byte[] mSPS;
    private byte[] mPPS;
    /**
     * Output buffer of width × height × 2 bytes, reused for every decoded picture; for example,
     * 640 × 480 gives 614400.
     */
    private byte[] mImagePixel;
    private int mWidth;
    private int mHeight;
    /**
     * Counts frames accepted after the first IDR. Together with mDisplayedImage it feeds the rate
     * logged at stop.
     */
    private int mReceivedFrame = 0;
    private int mDisplayedImage = 0;

    private boolean mGotFirstIDR = false;
    private boolean mFirstFrameDisplayed = false;
    private DecoderListener mListener;

    public H264SoftwareDecoder(DecoderListener listener, int width, int height, Surface surface, int queue_size)
    {
        mListener = listener;

        mWidth = width;
        mHeight = height;
        mImagePixel = new byte[mWidth * mHeight * 2];
        mVideogQueue = new VideoQueue(queue_size);
        mDecodeList = new ArrayList<>();
        mSurfaceDisplayer = new SurfaceDisplayer(mWidth, mHeight, surface);

        mThread = new HandlerThread("SoftwareDecoder");
        mThread.start();
        mHandler = new Handler(mThread.getLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch(msg.what)
                {
                    case MESSAGE_DECODE_FRAME:
                        Frame frame = mVideogQueue.get();
                        if(frame != null)
                            decodeData(frame);
                        break;
                    case MESSAGE_UPDATE_SPS:
                        byte[] sps = (byte[]) msg.obj;
                        int width = msg.arg1;
                        int height = msg.arg2;
                        updateSPS(sps, width, height);
                        break;
                    case MESSAGE_UPDATE_PPS:
                        byte[] pps = (byte[]) msg.obj;
                        updatePPS(pps);
                        break;
                    case MESSAGE_STOP:
                        // Quitting discards pending messages, but the rest of this case still runs
                        // because it is the current message.
                        mThread.quit();

                        mH264Codec.Destroy();

                        mSurfaceDisplayer.stop();
                        mSurfaceDisplayer = null;

                        showDisplayedRate();
                        break;
                }
            }
        };
    }

    private void decodeData(Frame frame)
    {
        // DecoderNal writes into mImagePixel. Only a positive result is treated as a picture;
        // otherwise nothing is stored or displayed.
        int pic = mH264Codec.DecoderNal(frame.data, frame.data.length, mImagePixel);
        if(pic > 0)
        {
            // Stored before display, so getData can return the picture even if the displayer
            // refuses it.
            storeData();

            // Only pictures the displayer accepts count toward mDisplayedImage and the first-frame
            // callback.
            boolean isDisplayed = mSurfaceDisplayer.display(ByteBuffer.wrap(mImagePixel));
            if(isDisplayed)
            {
                mDisplayedImage++;

                if(mFirstFrameDisplayed == false)
                {
                    mFirstFrameDisplayed = true;
                    mListener.onFirstFrameDisplayed(frame.time);
                }
            }
        }
    }

    private void putMetadata(byte[] data)
    {
        // The output from feeding a parameter set is not used, so a one-byte scratch array
        // receives it and mImagePixel is left untouched.
        byte mImagePixel[] = new byte[1];
        mH264Codec.DecoderNal(data, data.length, mImagePixel);
    }

    private void showDisplayedRate()
    {
        // If no frame was received, this is 0/0 in float and logs NaN.
        float rate = (float) mDisplayedImage / (float) mReceivedFrame;
        Log.d(LOG_TAG, "frame received/displayed : " + mReceivedFrame + "/" + mDisplayedImage + ", displayed rate = " + rate);
    }

    private synchronized void storeData()
    {
        // Only the latest picture is kept, and a new one replaces any not yet taken. The list
        // holds a copy, so later decodes do not overwrite it.
        mDecodeList.clear();
        mDecodeList.add(mImagePixel.clone());
    }

    private void updatePPS(byte[] pps)
    {
        mPPS = pps;
        putMetadata(pps);
    }

    private void updateSPS(byte[] sps, int width, int height)
    {
        mSPS = sps;

        mWidth = width;
        mHeight = height;

        mSurfaceDisplayer.updateResolution(width, height);

        // Reallocated for the new size before the codec is rebuilt at that size.
        mImagePixel = new byte[mWidth * mHeight * 2];

        // The old codec is destroyed and a fresh one is initialised. On failure the listener is
        // told and no SPS or PPS is fed.
        mH264Codec.Destroy();
        mH264Codec = new ffmpeg();
        int result = mH264Codec.Init(mWidth, mHeight);
        if(result == -1)
        {
            mListener.onInitializeCodecFailed();
            Log.e(LOG_TAG, "Initialize ffmpeg codec failed!");
            return;
        }

        // Both stored parameter sets are replayed, so a PPS received earlier still applies to the
        // new codec.
        putMetadata(mSPS);
        putMetadata(mPPS);
    }

    public synchronized ByteBuffer getData()
    {
        if(mDecodeList.size() > 0)
        {
            // Removing the entry means each picture is returned at most once; null means nothing
            // new since the last call.
            byte[] imagePixel = mDecodeList.remove(0);
            return ByteBuffer.wrap(imagePixel);
        }
        return null;
    }

    public boolean initialize(byte[] sps, byte[] pps)
    {
        mSPS = sps;
        mPPS = pps;

        mH264Codec = new ffmpeg();
        int result = mH264Codec.Init(mWidth, mHeight);
        if(result == -1)
        {
            Log.e(LOG_TAG, "Initialize ffmpeg codec failed!");
            return false;
        }

        putMetadata(mSPS);
        putMetadata(mPPS);
        return true;
    }

    public synchronized void putData(Frame frame)
    {
        // frame type 0 is an IDR frame
        if(frame.type == 0)
            mGotFirstIDR = true;

        // Frames before the first IDR are dropped and not counted.
        if(mGotFirstIDR)
        {
            mVideogQueue.put(frame);
            mReceivedFrame++;

            Message msg = Message.obtain();
            msg.what = MESSAGE_DECODE_FRAME;
            mHandler.sendMessage(msg);
        }
    }

    public void stop()
    {
        Message msg = Message.obtain();
        msg.what = MESSAGE_STOP;
        mHandler.sendMessageAtFrontOfQueue(msg);
    }

    public void updateParameter(byte[] sps, int width, int height)
    {
        Message msg = Message.obtain();
        msg.what = MESSAGE_UPDATE_SPS;
        msg.obj = sps;
        msg.arg1 = width;
        msg.arg2 = height;
        mHandler.sendMessage(msg);
    }

    public void updateParameter(byte[] pps)
    {
        Message msg = Message.obtain();
        msg.what = MESSAGE_UPDATE_PPS;
        msg.obj = pps;
        mHandler.sendMessage(msg);
    }
}
