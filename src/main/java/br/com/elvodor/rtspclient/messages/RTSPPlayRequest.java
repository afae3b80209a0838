/*
 * RTSP PLAY request that serializes only when a Session header is set, otherwise inheriting
 * parsing and output from RTSPRequest.
 */
package br.com.elvodor.rtspclient.messages;

import br.com.elvodor.rtspclient.MissingHeaderException;
import br.com.elvodor.rtspclient.RTSPRequest;

import java.net.URISyntaxException;

public class RTSPPlayRequest extends RTSPRequest {

	public RTSPPlayRequest() {
	}

	/**
	 * Before exposing this message to outside, it's needed to validate the message requirements. To do
	 * so, this checks for the existence of mandatory headers.
	 * @see br.com.elvodor.rtspclient.concepts.Message#getBytes()
	 */
	@Override
	public byte[] getBytes() throws MissingHeaderException {
		// Result unused: getHeader is called only for the MissingHeaderException it raises when
		// Session is missing, which stops getBytes before super builds any bytes.
		getHeader("Session"); // exception thrown when no session header
		return super.getBytes();
	}

	/**
	 * Parse a new message for the line.
	 * @param line The line string in case the line has only one line
	 * @throws URISyntaxException Error parsing the uri string.
	 */
	public RTSPPlayRequest(String line) throws URISyntaxException {
		super(line);
	}
}
