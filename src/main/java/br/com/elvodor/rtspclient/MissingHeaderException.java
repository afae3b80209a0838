/*
 * Thrown when a message lacks a header it needs, e.g. a PLAY or PAUSE request without Session, or
 * when a header asked for by name is not in the message.
 */
package br.com.elvodor.rtspclient;

public class MissingHeaderException extends Exception {

	private static final long serialVersionUID = 1L;

	public MissingHeaderException(String headerName) {
		super("missing header: " + headerName);
	}
}
