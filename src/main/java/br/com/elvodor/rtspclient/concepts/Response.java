/*
 * An RTSP response: status code and reason phrase on the status line. toString gives the whole
 * message text, which the digest and channel parsers read.
 */
package br.com.elvodor.rtspclient.concepts;

public interface Response extends Message {

	int getStatusCode();

	String getStatusText();
}
