/*
 * A whole packet cut from the RTSP connection by PacketBuffer: either an interleaved RTP packet or
 * an RTSP response message.
 */
package com.elvefen.gmplayer.rtspclient;

public interface ReadablePacket {

	/**
	 * Length in bytes of the packet.
	 */
	int getLength();
}
