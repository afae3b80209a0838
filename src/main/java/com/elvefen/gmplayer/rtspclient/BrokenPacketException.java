/*
 * Checked exception for packet bytes that cannot be parsed, thrown by RTPPacket and caught by
 * PacketBuffer.
 */
package com.elvefen.gmplayer.rtspclient;

import unnamed.MapUtils;

public class BrokenPacketException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
	public BrokenPacketException(String message) {
		
		super(MapUtils.concat("broken packet: ", message));

	}

}
