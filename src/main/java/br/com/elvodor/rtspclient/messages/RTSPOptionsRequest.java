/*
 * Builds or parses an RTSP OPTIONS request, whose request line may target "*" instead of a URI.
 */
package br.com.elvodor.rtspclient.messages;

import br.com.elvodor.rtspclient.RTSPRequest;
import br.com.elvodor.rtspclient.concepts.Request;

import java.net.URI;
import java.net.URISyntaxException;

public class RTSPOptionsRequest extends RTSPRequest {

	public RTSPOptionsRequest() {
	}

	@Override
	public void setLine(String uri, Request.Method method) throws URISyntaxException {
		setMethod(method);		
		// "*" is stored as is; any other value must parse as a java.net.URI, or URISyntaxException
		// is thrown before the line is set.
		setURI("*".equals(uri) ? uri : new URI(uri).toString());
		super.setLine(method.toString() + ' ' + uri + " RTSP/1.0");
	}

	/**
	 * Parse a new message for the line.
	 * @param line The line string in case the line has only one line
	 * @throws URISyntaxException Error parsing the uri string.
	 */
	public RTSPOptionsRequest(String line) throws URISyntaxException {
		super(line);
	}
}
