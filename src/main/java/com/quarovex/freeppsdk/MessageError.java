/*
 * A Message that also carries an error code and a string message id, both set through setters
 * after construction.
 */
package com.quarovex.freeppsdk;

public class MessageError extends Message {
	
	/**
	 * Stays null until setMessageId is called, and is separate from the long id given to the
	 * constructor.
	 */
	private String m_messageId;
	protected int m_errorCode;
	
	public MessageError(long id){
		super(id);
	}
	
	public int getMessageErrorCode() {
		return m_errorCode;
	}

	public String getMessageId() {
		return m_messageId;
	}

	public void setMessageError(int m_errorCode) {
		this.m_errorCode = m_errorCode;
	}

	public void setMessageId(String m_messageId) {
		this.m_messageId = m_messageId;
	}		
}
