/*
 * Collects bytes read from an RTSP connection and cuts them into whole packets: '$'-framed RTP
 * data with a channel byte and two-byte length, and RTSP messages starting with "RTSP".
 * extractPackets sizes each packet from mOffset via getPacketLength, skips past corrupt data, then
 * rewinds leftovers to index 0 for the next add. Each RTP packet is held back until a following
 * packet parses, so a broken successor discards it too.
 */
package com.elvefen.gmplayer.rtspclient;

import com.elvefen.gmplayer.Log;

import java.util.ArrayList;

/*
 * PacketBuffer is a container of data buffer for RTSP/RTP packets combining.
 * It is not thread-safe.
 */
public class PacketBuffer {
	
	private static final String LOG_TAG = "PacketBuffer";
	
	@SuppressWarnings("unused")
	private static final int MESSAGE_NOT_ENOUGH_INFORMATION = -1;
	
	private static final int MESSAGE_BROKEN_PACKET = -2;
	
	private static final int SIZE_TCP_INTERLEAVED_FRAME = 4;

	private byte[] mBuffer;
	
	private int mOffset = 0;
	
	private int mTail = 0;
	
	private ArrayList<Integer> mValidChannelList;
	
	/**
	 * Last parsed RTP packet, withheld until the next packet shows the stream is still aligned; it
	 * is kept across calls.
	 */
	private RTPPacket mUnconfirmedRtpPacket;
	
	public PacketBuffer(int size) {
		
		mBuffer = new byte[size];
		
		mValidChannelList = new ArrayList<Integer>();
	}
	
	/**
	 * Scans from mOffset + 1 for an accepted '$' header or "RTSP"; if none is found, mOffset stops
	 * at the scan end, normally mTail - 1, keeping the last byte.
	 */
	private boolean findAndMoveToNextPacket() {
		
		int i = mOffset + 1;
		
		for (; i < mTail - 1; i++) {
			
			if (isRTPPacket(i) || isRTSPMessagePacket(i)) {
				
				Log.e(LOG_TAG, "found next, dropped length = " + (i - mOffset));
				
				mOffset = i;
				
				return true;
			}
		}
		
		Log.e(LOG_TAG, "not found next, dropped length = " + (i - mOffset));
		
		mOffset = i;
		
		return false;
	}
	
	private int getInt(byte[] b, int start, int end) {
		
		return (int) getLong(b, start, end);
	}
	
	/**
	 * Reads b[start..end) as an unsigned big-endian number, e.g. 0x05 0xDC gives 1500.
	 */
	private long getLong(byte[] b, int start, int end) {
		
		long value = 0;
		
		for (int i = start; i < end; i++) {
			
			long b_int = b[i] & 0xFF;		
			
			value = (value << 8) + b_int;
		}
		
		return value;
	}
	
	/**
	 * Full packet size at mOffset, or -1 if fewer than 4 bytes are buffered; e.g. frame 24 00 05
	 * DC gives 4 + 1500 = 1504.
	 */
	private int getPacketLength(boolean skip) {
		
		if (remainDataLength() < SIZE_TCP_INTERLEAVED_FRAME) {
			
			return MESSAGE_NOT_ENOUGH_INFORMATION;
		}
		
		if (isRTPPacket(mOffset)) {
			
			int rtp_length = getInt(mBuffer, mOffset + 2, mOffset + 4);
			
			return 4 + rtp_length;
		}
		
		if (isRTSPMessagePacket(mOffset)) {
			
			// Header bytes plus Content-Length, or -1 before the blank line arrives, which equals
			// MESSAGE_NOT_ENOUGH_INFORMATION.
			return getRTSPMessageLength();
		}
		
		if (skip) {
		
			return findAndMoveToNextPacket() ? getPacketLength(true) : MESSAGE_NOT_ENOUGH_INFORMATION;
		
		} else {
			
			return MESSAGE_BROKEN_PACKET;
		}
	}
	
	private int getRTSPMessageLength() {
		
		return RTSPMessageParser.getRTSPMessageLength(mBuffer, mOffset, remainDataLength());
	}
	
	private boolean isRTPPacket(int offset) {
		
		return (mBuffer[offset] == '$' && isValidChannel(mBuffer[offset + 1]));
	}
	
	private boolean isRTSPMessagePacket(int offset) {
		
		return (mBuffer[offset] == 'R' && mBuffer[offset + 1] == 'T' 
				&& mBuffer[offset + 2] == 'S' && mBuffer[offset + 3] == 'P');
	}
	
	/**
	 * Channels 0 to 3 always pass, others only after addValidChannel; the signed byte argument
	 * makes 0x80 to 0xFF negative.
	 */
	private boolean isValidChannel(int id) {
		
		if (id > 3 || id < 0) {
			
			for (int i : mValidChannelList)
				if (id == i)
					return true;
		
			return false;
		}
		
		return true;
	}
	
	private int remainDataLength() {
		
		return mTail - mOffset;
	}
	
	private void removeUnconfirmedPacket() {
		
		if (mUnconfirmedRtpPacket != null) {
			
			Log.v(LOG_TAG, "remove unconfirmed packet");
			
			mUnconfirmedRtpPacket = null;
		}
	}
	
	private void resetBuffer() {
		
		Log.e(LOG_TAG, "reset, dropped length = " + (mTail - mOffset));
		
		mOffset = 0;
		
		mTail = 0;
	}
	
	/**
	 * Moves pending bytes to the front, e.g. mOffset 900 and mTail 1000 leave 100 bytes at 0 and
	 * mTail 100.
	 */
	private void rewind() {
		
		System.arraycopy(mBuffer, mOffset, mBuffer, 0, mTail - mOffset);
		
		mTail -= mOffset;
		
		mOffset = 0;
	}
	
	public void add(byte[] rawData, int size) {
		
		// When the data would not fit, all pending bytes, partial packet included, are discarded
		// first.
		if (mTail + size > mBuffer.length) {
			
			Log.e(LOG_TAG, "buffer will out of index, reset buffer");
			
			resetBuffer();
		}
		
		System.arraycopy(rawData, 0, mBuffer, mTail, size);
		
		mTail += size;
	}
	
	public void addValidChannel(int id) {
		
		mValidChannelList.add(id);
	}
	
	public ArrayList<ReadablePacket> extractPackets() {
		
		ArrayList<ReadablePacket> packets = new ArrayList<ReadablePacket>();
		
		while (true) {
			
			int packetLength = getPacketLength(false);
			
			if (packetLength == MESSAGE_BROKEN_PACKET) {
				
				Log.e(LOG_TAG, "broken packet (incorrect header)");
				
				removeUnconfirmedPacket();
				
				if (!findAndMoveToNextPacket())
					break;
				
			} else if (packetLength == MESSAGE_NOT_ENOUGH_INFORMATION) {
				
				break;
			} else if ((packetLength <= 16) || 
					(packetLength > mBuffer.length)) {
				
				Log.e(LOG_TAG, "broken packet (incorrect length)");
				
				removeUnconfirmedPacket();
				
				if (!findAndMoveToNextPacket())
					break;
			
			} else if (packetLength > remainDataLength()) {
			
				break;
			
			} else {
				
				if (isRTSPMessagePacket(mOffset)) {
					
					byte[] packet = new byte[packetLength];
					
					System.arraycopy(mBuffer, mOffset, packet, 0, packetLength);
					
					mOffset += packetLength;
					
					// Emits the held RTP packet before the RTSP message so arrival order is kept.
					if (mUnconfirmedRtpPacket != null)
						packets.add(mUnconfirmedRtpPacket);
					
					mUnconfirmedRtpPacket = null;
					
					RTSPResponsePacket rtspResponsePacket = new RTSPResponsePacket(packet);
					
					packets.add(rtspResponsePacket);
					
				} else {
					
					byte[] packet = new byte[packetLength];
					
					System.arraycopy(mBuffer, mOffset, packet, 0, packetLength);
					
					mOffset += packetLength;
					
					try {
					
						RTPPacket rtpPacket = new RTPPacket(packet, packetLength);
						
						if (mUnconfirmedRtpPacket != null)
							packets.add(mUnconfirmedRtpPacket);
						
						mUnconfirmedRtpPacket = rtpPacket;
						
					} catch (BrokenPacketException e) {
						
						Log.e(LOG_TAG, "broken packet (incorrect payload)");
						
						e.printStackTrace();
						
						removeUnconfirmedPacket();
						
						// Step back one byte so the scan starts where the following packet begins.
						mOffset -= 1;
						
						if (!findAndMoveToNextPacket())
							break;
					}
					
					
				}
			}
			
		}
		
		// Runs on every exit so leftover bytes start at index 0 for the next add.
		rewind();
	
		return packets;
	}

}
