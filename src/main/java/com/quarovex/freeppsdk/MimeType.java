// The content type of a FreePP message ("text/plain", "image/jpeg", "audio/amr", ...); image, audio
// and video types travel with an attachment file.
package com.quarovex.freeppsdk;

import java.util.Locale;

public class MimeType {

	private final String value;

	private MimeType(String value) {
		this.value = value != null ? value : "";
	}

	public static MimeType buildMimeType(String value) {
		return new MimeType(value);
	}

	public String getValue() {
		return value;
	}

	/** The part after '/', e.g. "plain" for "text/plain"; the whole value when there is no '/'. */
	public String getSubtype() {
		int slash = value.indexOf('/');
		return slash < 0 ? value : value.substring(slash + 1);
	}

	public boolean isFile() {
		String v = value.toLowerCase(Locale.ROOT);
		return v.startsWith("image/") || v.startsWith("audio/") || v.startsWith("video/");
	}

	@Override
	public String toString() {
		return value;
	}
}
