/*
 * Wraps each RTP payload as a single PCM audio unit, without parsing it, whose presentation time
 * is the RTP timestamp divided by the clock rate. The last time is kept between packets to handle
 * zero timestamps and jumps over 30 s.
 */
package com.elvefen.gmplayer.rtsphandler;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.rtspclient.RTPPacket;
import com.elvefen.gmplayer.util.AudioUnit;
import com.elvefen.gmplayer.util.MediaDescriptor;

/**
 * Extract PCM data from RTP packet
 */
public class AudioHandler_PCM extends AudioHandler {

	private static final String LOG_TAG = "AudioHandler-PCM";

	private final int mTimeScale;
	private long mPreviousPresentationTimeUs;

	/**
	 * The extraction will be accomplished here.<br>
	 * With the loss flag.
	 */
	@Override
	public AudioUnit[] extract(RTPPacket rtpPacket, boolean lossed) {
		byte[] payload = rtpPacket.getPayload();

		// gen output buffers
		AudioUnit[] outBuffers = { new AudioUnit(payload, AudioUnit.TYPE_PCM, getPresentationTime(rtpPacket), !lossed) };

		return outBuffers;
	}

	/**
	 * A zero timestamp repeats the last time, and a jump over 30 s returns the old time once while
	 * storing the new one as the base for the next packet.
	 */
	private long getPresentationTime(RTPPacket rtpPacket) {
		long rtpTimestamp = rtpPacket.getTimestamp();

		if (rtpTimestamp == 0) {
			Log.w(LOG_TAG, "RTP timestamp is 0");
			return mPreviousPresentationTimeUs;
		}

		// E.g. timestamp 16000 at 8000 Hz gives 2,000,000 microseconds.
		long presentationTimeUs = rtpTimestamp * 1000000l / mTimeScale;

		// sanity check
		long diff = presentationTimeUs - mPreviousPresentationTimeUs;
		if (mPreviousPresentationTimeUs > 0 && diff > 30 * 1000000l) {
			Log.w(LOG_TAG, "diff is too large : " + diff);
			long previousPresentationTimeUs = mPreviousPresentationTimeUs;
			mPreviousPresentationTimeUs += diff;
			return previousPresentationTimeUs;
		}

		mPreviousPresentationTimeUs = presentationTimeUs;
		return presentationTimeUs;
	}

	public AudioHandler_PCM(MediaDescriptor.AudioDescriptor descriptor) {
		mTimeScale = descriptor.clockRate;
		mPreviousPresentationTimeUs = 0;
	}

}
