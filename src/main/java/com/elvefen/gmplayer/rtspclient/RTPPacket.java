/*
 * Parses one RTP packet, optionally led by the 4-byte '$' interleaved frame, into header fields
 * and a payload copy. The constructor reads everything once; getters return fallback values when
 * rtp_len is under the 12-byte fixed header. Read failures and negative payload sizes surface as
 * BrokenPacketException.
 */
package com.elvefen.gmplayer.rtspclient;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class RTPPacket implements ReadablePacket {
	
	private String TAG = "RtpPacket";

	private int tcp_interleave_frame = 4;

	private int version = 2;						
	private int channel = 0;						
	private boolean padding = false;				
	private boolean extensions = false;			
	private int cc = 0;							
	private boolean marker = false;				
	private int payloadType;					
	private int seqNumber;						
	private long timestamp;						
	private long ssrc;							
	private byte[] payload;

	/**
	 * RTP length: the frame's length field when framed, otherwise len.
	 */
	private int rtp_len; 


	public RTPPacket(byte[] data, int len) throws BrokenPacketException {
		
		DataInputStream in;
		
		try {
		
			in = new DataInputStream(new ByteArrayInputStream(data));
			
			int firstByte = in.read() & 0xff;

			// Framed input: channel and big-endian length come from the frame, e.g. 24 01 05 DC
			// gives channel 1 and rtp_len 1500, and the RTP header starts at the fifth byte.
			if (firstByte == '$') {
				channel = in.read() & 0xff;
				rtp_len = in.read() & 0xff;
				rtp_len <<= 8;
				rtp_len |= in.read() & 0xff;
				firstByte = in.read() & 0xff;
			} else {
				rtp_len = len;
			}
	
			// Top two bits are the version, 0x20 padding, 0x10 extension, low four bits the CSRC
			// count; 0x80 gives version 2 with no flags.
			version = (firstByte & 0xc0) >> 6;
			padding = ((firstByte & 0x20) == 0x20);
			extensions = ((firstByte & 0x10) == 0x10);
			cc = firstByte & 0x0f;
			
			int secondByte = in.read();
			marker = ((secondByte & 0x80) == 0x80);
			payloadType = secondByte & 0x7f;
	
			seqNumber = in.read() & 0xff;
			seqNumber <<= 8;
			seqNumber |= in.read() & 0xff;
	
			// Built in a long so 32-bit values above 2^31 stay positive.
			long wrapAround = (in.read() & 0xFFL) << 24;
			wrapAround |= (in.read() & 0xFFL) << 16;
			wrapAround |= (in.read() & 0xFFL) << 8;
			wrapAround |= in.read() & 0xFFL;
			timestamp = wrapAround;
	
			wrapAround = (in.read() & 0xFFL) << 24;
			wrapAround |= (in.read() & 0xFFL) << 16;
			wrapAround |= (in.read() & 0xFFL) << 8;
			wrapAround |= in.read() & 0xFFL;
			ssrc = wrapAround;
	
			// rtp_len minus 12 and 4 per CSRC, e.g. 1500 with cc 0 gives 1488; extension and
			// padding bytes stay in the payload, and a negative size raises
			// NegativeArraySizeException.
			payload = new byte[getPayloadLength()];
	
			// If data is shorter than claimed, the rest of payload stays zero.
			in.read (payload, 0, payload.length);
	
			in.close();
		
		} catch (IOException e) {
			
			e.printStackTrace();
			
			throw new BrokenPacketException("read packet failed");
			
		} catch (NegativeArraySizeException e) {
			
			e.printStackTrace();
			
			throw new BrokenPacketException("negative payload length");
		}
	}

	/**
	 * Maps a signed byte to 0 to 255, e.g. -1 to 255.
	 */
	private static int getInt(byte b) {
		return (b + 256) % 256;
	}	

	private static int getInt(byte[] b, int start, int end) {
		return (int) getLong(b, start, end);
	}
	
	private static long getLong(byte[] b, int start, int end) {
		long value = 0;
		
		for (int i = start; i < end; i++) {
			
			long b_int = b[i] & 0xFF;		
			
			value = value << 8;
			value = value + b_int;
		}
		
		return value;
	}
	
	private static boolean getBit(byte b, int index) {
		boolean value = ((b >> index) == 1);

		return value;
	}

	public int getChannel() {
		
		if (rtp_len >= 12)
			return channel;
		else
			return -1;
	}

	public int getCscrCount() {
		
		if (rtp_len >= 12)
			return cc;
		else
			return 0;
	}

	/**
	 * 12 fixed bytes plus 4 per CSRC, e.g. cc 2 gives 20.
	 */
	public int getHeaderLength() {
		
		if (rtp_len >= 12)
			return 12 + getCscrCount() * 4;
		else
			return rtp_len;
	}

	public int getLength() {
		return rtp_len;
	}

	public byte[] getPayload() {
		return payload;
	}

	public int getPayloadLength() {
		
		if (rtp_len >= 12)
			return rtp_len - getHeaderLength();
		else
			return 0;
	}

	public int getPayloadType() {
		
		if (rtp_len >= 12)
			return payloadType;
		else
			return -1;
	}

	public int getRTPLength() {
		return rtp_len;
	}

	public int getSequenceNumber() {
		
		if (rtp_len >= 12)
			return seqNumber;
		else
			return 0;
	}

	public long getSscr() {
		
		if (rtp_len >= 12)
			return ssrc;
		else
			return 0;
	}
	
	public long getTimestamp() {
		
		if (rtp_len >= 12)
			return timestamp;
		else
			return 0;
	}

	public int getVersion() {
		
		if (rtp_len >= 12)
			return version;
		else
			return 0;
	}

	public boolean hasExtension() {
		
		if (rtp_len >= 12)
			return extensions;
		else
			return false;
	}

	public boolean hasMarker() {
		
		if (rtp_len >= 12)
			return marker;
		else
			return false;
	}

	public boolean hasPadding() {
		
		if (rtp_len >= 12)
			return padding;
		else
			return false;
	}
}
