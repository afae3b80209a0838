/*
 * Common part of RTSP requests and responses: the first line, the headers in order and an optional
 * entity body, written out as CRLF-separated text.
 */
package br.com.elvodor.rtspclient;

import br.com.elvodor.rtspclient.concepts.Header;
import br.com.elvodor.rtspclient.concepts.Message;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class RTSPMessage implements Message {

	/**
	 * Each header line ends with CRLF, and one more CRLF after the last header marks the end of
	 * the header block.
	 */
	protected static final String CRLF = "\r\n";

	private String line;
	/**
	 * Headers are kept in insertion order, and a replaced header keeps its place, so toString
	 * writes them in the order they were first added.
	 */
	private final List<Header> headers = new ArrayList<Header>();
	private String entity;

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	/**
	 * Replaces a header of the same name, so resending a request keeps one CSeq.
	 */
	public void addHeader(Header header) {
		// Names match case-insensitively, so adding "cseq: 5" replaces an existing "CSeq" header.
		for (int i = 0; i < headers.size(); i++) {
			if (headers.get(i).getName().equalsIgnoreCase(header.getName())) {
				headers.set(i, header);
				return;
			}
		}
		headers.add(header);
	}

	public Header getHeader(String name) throws MissingHeaderException {
		Header header = findHeader(name);
		if (header == null) {
			throw new MissingHeaderException(name);
		}
		return header;
	}

	protected Header findHeader(String name) {
		for (Header header : headers) {
			if (header.getName().equalsIgnoreCase(name)) {
				return header;
			}
		}
		return null;
	}

	public int getCSeq() {
		Header header = findHeader("CSeq");
		// RTSPClient matches a reply to its request by this value; a missing, empty-valued or
		// non-numeric CSeq gives -1, and " 7 " gives 7 after trim.
		if (header == null || header.getRawValue() == null) {
			return -1;
		}
		try {
			return Integer.parseInt(header.getRawValue().trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public byte[] getBytes() throws MissingHeaderException {
		return toString().getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(line).append(CRLF);
		for (Header header : headers) {
			sb.append(header.toString()).append(CRLF);
		}
		// The blank line is written even without an entity, so a bodyless message ends with two
		// CRLFs.
		sb.append(CRLF);
		if (entity != null) {
			sb.append(entity);
		}
		return sb.toString();
	}
}
