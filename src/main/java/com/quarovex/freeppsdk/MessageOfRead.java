// Status event object: a sent message was read by the peer; carries the message id and the time.
package com.quarovex.freeppsdk;

public class MessageOfRead extends Message {

	private String m_messageId;

	public MessageOfRead(long time) {
		super(time);
	}

	public String getMessageId() {
		return m_messageId;
	}

	public void setMessageId(String messageId) {
		m_messageId = messageId;
	}
}
