/*
 * Reassembles H.264 RTP payloads into frames that each begin with a 00 00 00 01 start code. merge
 * takes one RTPPacket at a time and handles single NAL unit packets and FU-A fragments, copying
 * NAL bytes into the shared mBuffer after the start code. When a NAL is complete, merge calls
 * extractFrameFromBuffer, which may hold slices in mSliceQueue until a packet with the marker bit
 * closes the picture. getPresentationTime turns RTP timestamps into microseconds. After
 * setFrameBroken, input is dropped until the next IDR NAL arrives.
 */
package com.elvefen.gmplayer.rtsphandler;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.rtspclient.RTPPacket;
import com.elvefen.gmplayer.util.Frame;
import com.elvefen.gmplayer.util.MediaDescriptor;

import java.util.ArrayList;

public class NALBuffer {
	
	/**
	 * Written once into mBuffer[0..3] by the constructor and never overwritten, because every
	 * reset puts mOffset back to 4, so each extracted frame starts with these bytes.
	 */
	private static final byte[] NAL_START_CODE = {
		0x00,
		0x00,
		0x00,
		0x01
	};
	
	private static final String LOG_TAG = "NalBuffer";
	private final byte[] mBuffer;
	private int mOffset;
	private int mFrameType;
	private long mFrameTime;
	/**
	 * Set by setFrameBroken; while it is true, merge discards packets, and only a NAL of type 5
	 * clears it.
	 */
	private boolean mFrameBroken;
	/**
	 * Slices of types 0 and 1 that arrived without the marker bit and are waiting to be joined;
	 * never more than 15 entries.
	 */
	private final ArrayList<Frame> mSliceQueue;
	private final int mTimeScale;
	private long mPreviousPresentationTimeUs;
	
	public NALBuffer(int bufferSize, MediaDescriptor.VideoDescriptor desc) {
		mBuffer = new byte[bufferSize];
		System.arraycopy(NAL_START_CODE, 0, mBuffer, 0, 4);
		mSliceQueue = new ArrayList<Frame>();
		mTimeScale = desc.clockRate;
		mOffset = 4;
		mPreviousPresentationTimeUs = 0;
		mFrameBroken = false;
		mFrameType = 4;
		mFrameTime = 0;
	}
	
	
	private Frame extractFrameFromBuffer(boolean bHasMarker) {
        // Copies the start code plus the NAL bytes, so the Frame owns its data and mBuffer can be
        // reused for the next packet.
        byte[] nalBuf = new byte[mOffset];
        System.arraycopy(mBuffer, 0, nalBuf, 0, mOffset);
        
        Frame frame = new Frame(nalBuf, mFrameType, mFrameTime);
        
        // frame types 2, 3 and 4 are never collected as slices
        if (frame.type == 2 || frame.type == 3 || frame.type == 4) {
        	mSliceQueue.clear();
        	return frame;
        }
        // With the marker bit set the picture is complete. A lone NAL is returned as is; otherwise
        // all queued slices whose type equals mFrameType, this one included, are joined in arrival
        // order, each keeping its own start code. For example, queued type 1 slices of 1200 and
        // 800 bytes plus a last slice of 500 bytes give one 2500-byte frame.
        if (bHasMarker) {	
        	if (mSliceQueue.isEmpty()) {
        		return frame;
        	}
        	else {
	            mSliceQueue.add(frame);
	        	Log.v(LOG_TAG, mSliceQueue.size() + " slices in a frame");
	            int len = 0;
	        	for (int i = 0;i < mSliceQueue.size();i ++) {
	        		Frame f = mSliceQueue.get(i);
	        		if (f.type == mFrameType) {
	            	len += f.data.length;
	        		}
	        	}
	        	byte[] rtpbuf = new byte[len];
	        	int pos = 0;
	        	for (int i = 0;i < mSliceQueue.size();i ++) {
	        		Frame f = mSliceQueue.get(i);
	        		if (f.type == mFrameType) {
	        			System.arraycopy(f.data, 0, rtpbuf, pos, f.data.length);
	        			pos += f.data.length;
	        		}
	            }
	        	mSliceQueue.clear();
	        	return new Frame(rtpbuf, mFrameType, mFrameTime);
	        }
        }
        else {
            // Without the marker, the slice is parked and null is returned. Once 15 slices are
            // queued they are discarded first, so the queue never exceeds 15.
            if (mSliceQueue.size() >= 15) {
            	Log.w(LOG_TAG, "too many slices in queue : " + mSliceQueue.size());
            	mSliceQueue.clear();
            }
            mSliceQueue.add(frame);
           return null;
        }	
	}
	
	private long getPresentationTime(RTPPacket rp) {
		long diff;
		long time = rp.getTimestamp();
		// A zero timestamp reuses the last presentation time instead of rewinding to 0.
		if (time == 0) {
			Log.w(LOG_TAG, "RTP timestamp is 0");
			return mPreviousPresentationTimeUs;
		}
		
		// Scales ticks to microseconds in long arithmetic; with a 90000 clock, timestamp 180000
		// gives 2,000,000 us.
		time = time * 1000000L / mTimeScale;
		diff = time - mPreviousPresentationTimeUs;
		// A jump of more than 30 s after the first frame returns the old time once and then adopts
		// the new one. For example, previous 1,000,000 and time 40,000,000 give diff 39,000,000,
		// so 1,000,000 is returned and 40,000,000 is stored.
		if (mPreviousPresentationTimeUs > 0 && diff > 30000000) {
			Log.w(LOG_TAG, "diff is too large : " + diff);
			long previous = mPreviousPresentationTimeUs;
			mPreviousPresentationTimeUs += diff;
			return previous;
		}
		else {
			mPreviousPresentationTimeUs = time;
			return time;
		}	
	}
	
	/**
	 * Leaves mFrameBroken and mSliceQueue alone; only the write position and the current NAL's
	 * type and time are cleared.
	 */
	private void resetBuffer() {
		mOffset = 4;
		mFrameType = 4;
		mFrameTime = 0;
	}
	
	public Frame merge(RTPPacket rp) {
		// Checked before any parsing so that no copy below can run past mBuffer; the partial NAL
		// is discarded.
		if (mOffset + rp.getPayloadLength() > mBuffer.length) {
			Log.e(LOG_TAG, "buffer will out of index, reset buffer");
			resetBuffer();
			return null;
		}
		if (rp.getPayloadLength() < 1) {
			Log.e(LOG_TAG, "invalid payload length : " + rp.getPayloadLength());
			return null;
		}
		byte[] payload = rp.getPayload();
		// FU-A fragmentation unit
		if ((payload[0] & 0x1f) == 28) {
			if (rp.getPayloadLength() < 2) {
				Log.e(LOG_TAG, "invalid payload length : " + rp.getPayloadLength());
				return null;
			}
			// start bit: rebuild the NAL header from FU indicator and FU header
			if ((payload[1] & 0xc0) == 0x80) {
				resetBuffer();
				// Keeps only the NRI bits (0x60) of the indicator and the type bits of the FU
				// header.
				mBuffer[mOffset] = (byte)(payload[0] & 0x60 | payload[1] & 0x1f);
				mOffset ++;
				if ((payload[1] & 0x1f) == 5) {
					mFrameType = 0;
					mFrameBroken = false;
				}
				else if ((payload[1] & 0x1f) == 1) 
					mFrameType = 1;
				else if ((payload[1] & 0x1f) == 7) {
					mFrameType = 4;
				}
				else if ((payload[1] & 0x1f) == 8) {
					mFrameType = 4;
				}
				else 
					mFrameType = 4;
				
				mFrameTime = getPresentationTime(rp);
			}
			
	    	// Tested after the start fragment is handled, so a broken stream resumes only at the
	    	// start of an IDR NAL. Without a start fragment there is no NAL header in mBuffer.
	    	if (mFrameBroken || mOffset == 4)
	    		return null;
    		
    		System.arraycopy(payload, 2, mBuffer, mOffset, rp.getPayloadLength() - 2);
    		mOffset = mOffset + rp.getPayloadLength() - 2;
    		
    		// end bit
    		if ((payload[1] & 0xc0) == 0x40) {
    			Frame frame = extractFrameFromBuffer(rp.hasMarker());
    			resetBuffer();
    			return frame;
	    	}
		}
		// single NAL unit packet
		else if ((payload[0] & 0x1f) < 24) {
			resetBuffer();
	    	if ((payload[0] & 0x1f) == 5) {
				mFrameType = 0;
				mFrameBroken = false;
			}
			else if ((payload[0] & 0x1f) == 1) 
				mFrameType = 1;
			else if ((payload[0] & 0x1f) == 7) {
				mFrameType = 2;
			}
			else if ((payload[0] & 0x1f) == 8) {
				mFrameType = 3;
			}
	    	else
	    		mFrameType = 4;
			
			mFrameTime = getPresentationTime(rp);
	    	
	    	if (mFrameBroken)
	    		return null;
    		
    		System.arraycopy(payload, 0, mBuffer, mOffset, rp.getPayloadLength());
    		mOffset = mOffset + rp.getPayloadLength();
    		
    		Frame frame = extractFrameFromBuffer(rp.hasMarker());
			resetBuffer();
			return frame;
		}
		
		return null;
	}
	
	/**
	 * Drops the queued slices and the partial NAL, and makes merge return null until an IDR NAL
	 * starts.
	 */
	public void setFrameBroken() {
		mFrameBroken = true;
		mSliceQueue.clear();
		resetBuffer();
	}
}
