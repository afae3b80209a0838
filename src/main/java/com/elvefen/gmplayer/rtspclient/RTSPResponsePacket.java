/*
 * The raw bytes of one RTSP response (status line, headers and any body), as PacketBuffer cut
 * them; RTSPClient parses the text into a response.
 */
package com.elvefen.gmplayer.rtspclient;

public class RTSPResponsePacket implements ReadablePacket {

	private final byte[] mData;

	public RTSPResponsePacket(byte[] data) {
		mData = data;
	}

	public byte[] getData() {
		return mData;
	}

	@Override
	public int getLength() {
		return mData.length;
	}

	/**
	 * The message as text; RTSP headers are ASCII, and a body (SDP) is UTF-8.
	 */
	@Override
	public String toString() {
		return new String(mData, java.nio.charset.StandardCharsets.UTF_8);
	}
}
