/*
 * An RTSP message: a first line, headers and an optional entity body.
 */
package br.com.elvodor.rtspclient.concepts;

import br.com.elvodor.rtspclient.MissingHeaderException;

public interface Message {

	String getLine();

	/**
	 * @throws MissingHeaderException when the message has no header of that name
	 */
	Header getHeader(String name) throws MissingHeaderException;

	void addHeader(Header header);

	/**
	 * The CSeq header's value, or -1 when there is none.
	 */
	int getCSeq();

	/**
	 * The entity body, or null when there is none.
	 */
	String getEntity();

	/**
	 * The message as sent on the wire.
	 *
	 * @throws MissingHeaderException when a header the message requires is absent
	 */
	byte[] getBytes() throws MissingHeaderException;
}
