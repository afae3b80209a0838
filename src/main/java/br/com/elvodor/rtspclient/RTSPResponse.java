/*
 * An RTSP response parsed from the text of one message: status line "RTSP/1.0 200 OK", headers up
 * to the blank line, then the entity body (the SDP of a DESCRIBE reply). toString returns the text
 * as received.
 */
package br.com.elvodor.rtspclient;

import br.com.elvodor.rtspclient.concepts.Header;
import br.com.elvodor.rtspclient.concepts.Response;

public class RTSPResponse extends RTSPMessage implements Response {

	private final String text;
	private final int statusCode;
	private final String statusText;

	/**
	 * @throws IllegalArgumentException when the text does not start with an RTSP status line
	 */
	public RTSPResponse(String text) {
		this.text = text;

		int headerEnd = text.indexOf("\r\n\r\n");
		int bodyStart = headerEnd + 4;
		if (headerEnd < 0) {
			headerEnd = text.indexOf("\n\n");
			bodyStart = headerEnd + 2;
		}
		if (headerEnd < 0) {
			headerEnd = text.length();
			bodyStart = text.length();
		}

		String[] lines = text.substring(0, headerEnd).split("\r\n|\n|\r");
		String status = lines[0].trim();
		setLine(status);
		String[] parts = status.split(" ", 3);
		if (parts.length < 2 || !parts[0].startsWith("RTSP/")) {
			throw new IllegalArgumentException("invalid status line: " + status);
		}
		try {
			statusCode = Integer.parseInt(parts[1]);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("invalid status code: " + status);
		}
		statusText = parts.length > 2 ? parts[2] : "";

		for (int i = 1; i < lines.length; i++) {
			if (lines[i].length() > 0) {
				addHeader(new Header(lines[i]));
			}
		}

		if (bodyStart < text.length()) {
			setEntity(text.substring(bodyStart));
		}
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusText() {
		return statusText;
	}

	/**
	 * Value of a header, or null when the response has none.
	 */
	public String getHeaderValue(String name) {
		Header header = findHeader(name);
		return header == null ? null : header.getRawValue();
	}

	@Override
	public String toString() {
		return text;
	}
}
