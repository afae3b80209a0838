/*
 * An RTSP client session over one connection: connect, the requests of a playback session and
 * the receive timeout after which the listener hears receiveTimeout.
 */
package br.com.elvodor.rtspclient.concepts;

import br.com.elvodor.rtspclient.MissingHeaderException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public interface Client {

	boolean connect(String uri, boolean overSSL);

	void disconnect();

	void options(URI uri, String authorization) throws MissingHeaderException, IOException, URISyntaxException;

	void describe(URI uri, String authorization) throws MissingHeaderException, IOException, URISyntaxException;

	void setup(URI uri, int port, int mediaType, String resource, int channel1, int channel2)
			throws MissingHeaderException, IOException, URISyntaxException;

	void play() throws MissingHeaderException, IOException, URISyntaxException;

	void pause() throws MissingHeaderException, IOException, URISyntaxException;

	void teardown() throws MissingHeaderException, IOException, URISyntaxException;

	void setReceiveTimeout(int timeoutMs);
}
