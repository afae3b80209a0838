/*
 * An RTSP request. setLine(uri, method) checks the URI and builds "METHOD uri RTSP/1.0"; the
 * one-argument constructor parses such a line back.
 */
package br.com.elvodor.rtspclient;

import br.com.elvodor.rtspclient.concepts.Request;

import java.net.URI;
import java.net.URISyntaxException;

public class RTSPRequest extends RTSPMessage implements Request {

	private Method method;
	private String uri;

	public RTSPRequest() {
	}

	/**
	 * @param line a request line such as "DESCRIBE rtsp://host/stream RTSP/1.0"
	 * @throws URISyntaxException when the line has no valid method and URI
	 */
	public RTSPRequest(String line) throws URISyntaxException {
		String[] parts = line.trim().split(" +");
		if (parts.length < 2) {
			throw new URISyntaxException(line, "not a request line");
		}
		Method method;
		try {
			method = Method.valueOf(parts[0]);
		} catch (IllegalArgumentException e) {
			throw new URISyntaxException(line, "unknown method " + parts[0]);
		}
		setLine(parts[1], method);
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public String getURI() {
		return uri;
	}

	public void setURI(String uri) {
		this.uri = uri;
	}

	public void setLine(String uri, Method method) throws URISyntaxException {
		setMethod(method);
		setURI(new URI(uri).toString());
		super.setLine(method.toString() + ' ' + uri + " RTSP/1.0");
	}
}
