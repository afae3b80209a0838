/*
 * Holds a header whose value is an int, keeping the parsed int and the header's raw string value
 * in step.
 */
package br.com.elvodor.rtspclient.headers;

import br.com.elvodor.rtspclient.concepts.Header;

public class BaseIntegerHeader extends Header {

	private int value;
	
	public BaseIntegerHeader(String name) {
		super(name);
		String s = getRawValue();
		if (s != null) {
			// A raw value that is not a decimal integer makes this throw NumberFormatException.
			value = Integer.parseInt(s);
		}
	}

	public final int getValue() {
		return this.value;
	}

	public final void setValue(int value) {
		this.value = value;
		setRawValue(String.valueOf(value));
	}
	
	public BaseIntegerHeader(String name, int value) {
		super(name);
		setValue(value);
	}

	public BaseIntegerHeader(String name, String value){
		super(value);
		checkName(name);
		this.value = Integer.parseInt(getRawValue());
	}
}
