/*
 * RTSP PAUSE request that refuses to serialize unless a Session header is present; parsing and all
 * other behaviour come from RTSPRequest.
 */
package br.com.elvodor.rtspclient.messages;

import br.com.elvodor.rtspclient.MissingHeaderException;
import br.com.elvodor.rtspclient.RTSPRequest;

import java.net.URISyntaxException;

public class RTSPPauseRequest extends RTSPRequest {

	public RTSPPauseRequest() {
	}

	/**
	 * Before exposing this message to outside, it's needed to validate the message requirements. To do
	 * so, this checks for the existence of mandatory headers.
	 * @see br.com.elvodor.rtspclient.concepts.Message#getBytes()
	 */
	@Override
	public byte[] getBytes() throws MissingHeaderException {
		// The returned header is discarded; the call only serves to throw MissingHeaderException
		// when the Session header is absent, so no bytes are produced.
		getHeader("Session"); // exception thrown when no session header
		return super.getBytes();
	}

	/**
	 * Parse a new message for the line.
	 * @param line The line string in case the line has only one line
	 * @throws URISyntaxException Error parsing the uri string.
	 */
	public RTSPPauseRequest(String line) throws URISyntaxException {
		super(line);
	}
}
