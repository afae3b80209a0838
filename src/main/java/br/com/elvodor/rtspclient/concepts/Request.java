/*
 * An RTSP request: method and target URI on the request line.
 */
package br.com.elvodor.rtspclient.concepts;

import java.net.URISyntaxException;

public interface Request extends Message {

	enum Method {
		OPTIONS, DESCRIBE, SETUP, PLAY, PAUSE, TEARDOWN, GET_PARAMETER, SET_PARAMETER, ANNOUNCE, RECORD, REDIRECT
	}

	Method getMethod();

	String getURI();

	/**
	 * Sets method and URI and builds the request line "METHOD uri RTSP/1.0".
	 */
	void setLine(String uri, Method method) throws URISyntaxException;
}
