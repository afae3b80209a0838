/*
 * One message header. Built from a whole header line ("CSeq: 3"), or from a bare name whose value
 * is set later; the raw value is kept as text and subclasses keep a parsed form in step with it.
 */
package br.com.elvodor.rtspclient.concepts;

public class Header {

	private String name;
	private String rawValue;

	/**
	 * @param header "Name: value", or just "Name" for a header with no value yet
	 */
	public Header(String header) {
		int colon = header.indexOf(':');
		if (colon < 0) {
			name = header.trim();
			rawValue = null;
		} else {
			name = header.substring(0, colon).trim();
			rawValue = header.substring(colon + 1).trim();
		}
	}

	public Header(String name, String value) {
		this.name = name;
		this.rawValue = value;
	}

	public String getName() {
		return name;
	}

	public String getRawValue() {
		return rawValue;
	}

	public void setRawValue(String value) {
		rawValue = value;
	}

	/**
	 * Checks that the parsed name is the expected one (case-insensitively, as RTSP header names
	 * are), throwing IllegalArgumentException otherwise.
	 */
	protected final void checkName(String expected) {
		if (!expected.equalsIgnoreCase(name)) {
			throw new IllegalArgumentException("header " + name + " is not " + expected);
		}
	}

	@Override
	public String toString() {
		return name + ": " + (rawValue == null ? "" : rawValue);
	}
}
