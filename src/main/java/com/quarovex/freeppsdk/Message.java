// Base of every message event object the FreePP SDK hands to its EventListener; holds a numeric id.
package com.quarovex.freeppsdk;

public class Message {

	protected long m_id;

	public Message(long id) {
		m_id = id;
	}

	public long getId() {
		return m_id;
	}
}
