/*
 * Splits one RTP packet of MPEG-4 generic audio into access units. The payload starts with a
 * 16-bit count of AU-header bits, then the AU headers padded to whole bytes, then the units' data
 * back to back. extract reads each header's size field using bit widths taken from the track
 * descriptor, derives each unit's offset, checks that everything fits in the payload, and copies
 * the units out. Each unit has any leading ADTS header removed and gets one presentation time per
 * packet, computed from the RTP timestamp and the clock rate, with mPreviousPresentationTimeUs
 * carried from packet to packet.
 */
package com.elvefen.gmplayer.rtsphandler;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.rtspclient.RTPPacket;
import com.elvefen.gmplayer.util.AudioUnit;
import com.elvefen.gmplayer.util.MediaDescriptor;

import java.util.ArrayList;

public class AudioHandler_MPEG4_GENERIC extends AudioHandler {

	private static final String LOG_TAG = "AudioHandler-MPEG4-GENERIC";

	/**
	 * Bit widths from the track's fmtp attributes: AU size, AU index for the first header, and AU
	 * index delta for each later header.
	 */
	private final int SIZE_LENGTH_IN_BITS;
	private final int INDEX_LENGTH_IN_BITS;
	private final int INDEX_DELTA_LENGTH_IN_BITS;

	/**
	 * Makes the ADTS notice appear only once per handler.
	 */
	private boolean mShowADTSStreamLog;

	private final int mTimeScale;
	private long mPreviousPresentationTimeUs;

	/**
	 * The extraction will be accomplished here.<br>
	 * With the loss flag.
	 */
	@Override
	public AudioUnit[] extract(RTPPacket rtpPacket, boolean lossed) {
		byte[] payload = rtpPacket.getPayload();

		// RTP payload must exist
		if (payload.length <= 2) {
			Log.w(LOG_TAG, "invalid payload length: " + payload.length);
			return null;
		}

		// parse the headers

		// headers length in bits
		int nHeaderBitsLength = getInt(payload, 0, HEADERS_SIZE);
		// Rounds up to whole bytes, e.g. 16 bits gives 2 bytes and 13 bits also gives 2.
		int nHeadersSizeInBytes = nHeaderBitsLength / 8 + (nHeaderBitsLength % 8 == 0 ? 0 : 1); // bits to bytes

		// sanity check
		if (nHeadersSizeInBytes <= 0 || nHeadersSizeInBytes >= payload.length - HEADERS_SIZE) {
			Log.w(LOG_TAG, "invalid headers size: " + nHeadersSizeInBytes);
			return null;
		}

		// parse the access units
		ArrayList<AU> aus = new ArrayList<>();

		int nTotalAUSSize = 0;
		int nAUHeaderOffset = 0;
		// Each header is its size bits followed by index bits, or index-delta bits after the
		// first; the loop stops when the next header would not fit. E.g. sizelength 13 and
		// indexlength 3 with 16 header bits give exactly one unit.
		while (nAUHeaderOffset < nHeaderBitsLength) {
			if (aus.size() == 0 && INDEX_LENGTH_IN_BITS + SIZE_LENGTH_IN_BITS + nAUHeaderOffset > nHeaderBitsLength) {
				break; // out of headers size
			}
			if (aus.size() > 0 && INDEX_DELTA_LENGTH_IN_BITS + SIZE_LENGTH_IN_BITS + nAUHeaderOffset > nHeaderBitsLength) {
				break; // out of headers size
			}

			int nDataSize = 0;
			for (int i = 0; i < SIZE_LENGTH_IN_BITS; i++) {
				// The size field is the header's leading bits, read most significant first, with
				// bit positions counted from after the 2-byte length field.
				nDataSize += (getBit(payload, nAUHeaderOffset + HEADERS_SIZE * 8 + i) << (SIZE_LENGTH_IN_BITS - i - 1));
			}

			// sanity check
			if (nDataSize <= 0) {
				Log.w(LOG_TAG, "invalid data size: " + nDataSize);
				return null;
			}

			// add to access units
			AU au = new AU();
			au.dataSize = nDataSize;
			// Units follow the padded headers back to back, so each offset adds the sizes of all
			// earlier units.
			au.dataOffset = HEADERS_SIZE + nHeadersSizeInBytes + nTotalAUSSize;
			aus.add(au);

			nTotalAUSSize += nDataSize;

			// increase the offset
			if (aus.size() == 1) {
				nAUHeaderOffset += INDEX_LENGTH_IN_BITS + SIZE_LENGTH_IN_BITS;
			} else {
				nAUHeaderOffset += INDEX_DELTA_LENGTH_IN_BITS + SIZE_LENGTH_IN_BITS;
			}
		}

		// sanity check
		if (payload.length < HEADERS_SIZE + nHeadersSizeInBytes + nTotalAUSSize) {
			Log.w(LOG_TAG, "invalid data size: " + nTotalAUSSize);
			return null;
		}

		// Computed once, so every unit from this packet shares the same time.
		long presentationTimeUs = getPresentationTime(rtpPacket);

		// gen output buffers
		AudioUnit[] outBuffers = new AudioUnit[aus.size()];
		for (int i = 0; i < aus.size(); i++) {
			AU au = aus.get(i);

			// The unit's last flag is false only for the first unit of a packet that follows a
			// loss.
			byte[] auData = new byte[au.dataSize];
			System.arraycopy(payload, au.dataOffset, auData, 0, au.dataSize);

			// remove ADTS header
			auData = maybeRemoveADTSHeader(auData);

			// output buffer
			outBuffers[i] = new AudioUnit(auData, AudioUnit.TYPE_MPEG4_GENERIC, presentationTimeUs, (i != 0 || !lossed));
		}

		return outBuffers;
	}

	private int getBit(byte[] input, int startBit) {
		int bytePos = startBit / 8;
		int bitPos = startBit % 8;

		// Bit 0 is the most significant bit of byte 0.
		return (input[bytePos] >> (7 - bitPos)) & 1;
	}

	/**
	 * indexFrom is included and indexTo is excluded
	 */
	private int getInt(byte[] input, int indexFrom, int indexTo) {
		return (int) getLong(input, indexFrom, indexTo);
	}

	/**
	 * indexFrom is included and indexTo is excluded
	 */
	private long getLong(byte[] input, int indexFrom, int indexTo) {
		long ret = 0;

		for (int i = indexFrom; i < indexTo; i++) {
			// Big-endian: e.g. bytes 0x00,0x10 give 16.
			ret = (ret << 8) + (input[i] & 0xFF);
		}

		return ret;
	}

	private long getPresentationTime(RTPPacket rtpPacket) {
		long rtpTimestamp = rtpPacket.getTimestamp();

		// A zero timestamp reuses the last time instead of jumping back to 0.
		if (rtpTimestamp == 0) {
			Log.w(LOG_TAG, "RTP timestamp is 0");
			return mPreviousPresentationTimeUs;
		}

		// E.g. timestamp 88200 at clock rate 44100 gives 2,000,000 microseconds.
		long presentationTimeUs = rtpTimestamp * 1000000l / mTimeScale;

		// sanity check
		long diff = presentationTimeUs - mPreviousPresentationTimeUs;
		// A jump of more than 30 s after the first stamped packet returns the old time for this
		// packet while storing the new one, so the next packet is compared against the new base.
		if (mPreviousPresentationTimeUs > 0 && diff > 30 * 1000000l) {
			Log.w(LOG_TAG, "diff is too large : " + diff);
			long previousPresentationTimeUs = mPreviousPresentationTimeUs;
			mPreviousPresentationTimeUs += diff;
			return previousPresentationTimeUs;
		}

		mPreviousPresentationTimeUs = presentationTimeUs;
		return presentationTimeUs;
	}

	private byte[] maybeRemoveADTSHeader(byte[] input) {
		byte[] output = input;

		// An ADTS header starts with a 12-bit all-ones sync word; the lowest bit of byte 1 is
		// protection_absent, and when it is 0 a 2-byte CRC follows the 7-byte header.
		if (input.length >= 7 && (input[0] & 0xFF) == 0xFF && (input[1] & 0xF0) == 0xF0) {
			if (!mShowADTSStreamLog) {
				mShowADTSStreamLog = true;
				Log.w(LOG_TAG, "ADTS header found");
			}

			boolean aac_protection_absent = (input[1] & 0x1) > 0 ? true : false;
			int HEADER_SIZE = 7;

			if (!aac_protection_absent && input.length >= 9) {
				HEADER_SIZE += 2; // add CRC_check
			}

			if (input.length >= HEADER_SIZE) {
				// remove ADTS header
				output = new byte[input.length - HEADER_SIZE];
				System.arraycopy(input, HEADER_SIZE, output, 0, input.length - HEADER_SIZE);
			}
		}

		return output;
	}

	public class AU {
		private int dataSize;

		private int dataOffset;

		private AU() {}
	}

	/**
	 * The bit widths come from the fmtp attributes SDPParser stores; a clock rate of 0 makes
	 * getPresentationTime throw ArithmeticException.
	 */
	public AudioHandler_MPEG4_GENERIC(MediaDescriptor.AudioDescriptor descriptor) {
		SIZE_LENGTH_IN_BITS = descriptor.sizeLength;
		INDEX_LENGTH_IN_BITS = descriptor.indexLength;
		INDEX_DELTA_LENGTH_IN_BITS = descriptor.indexDeltaLength;

		mTimeScale = descriptor.clockRate;
		mPreviousPresentationTimeUs = 0;

		mShowADTSStreamLog = false;
	}

	private static final int HEADERS_SIZE = 2;

}
