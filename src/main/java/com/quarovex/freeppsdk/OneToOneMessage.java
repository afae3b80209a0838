// A chat message received from one peer: content type, sender, message id, text, creation time,
// attachment path, media info JSON and the id of the held message it refers to.
package com.quarovex.freeppsdk;

public class OneToOneMessage extends Message {

	protected MimeType m_mimeType;
	protected String m_sender;
	protected String m_messageId;
	protected String m_textContent;
	protected long m_createTime;
	protected String m_filePath;
	protected String m_mediaInfo;
	protected String m_holdMsgId;

	public OneToOneMessage(MimeType mimeType, String sender, String messageId, String textContent,
			long createTime, String filePath, String mediaInfo, String holdMsgId) {
		super(0);
		m_mimeType = mimeType;
		m_sender = sender;
		m_messageId = messageId;
		m_textContent = textContent;
		m_createTime = createTime;
		m_filePath = filePath;
		m_mediaInfo = mediaInfo;
		m_holdMsgId = holdMsgId;
	}

	public MimeType getMimeType() {
		return m_mimeType;
	}

	public String getSender() {
		return m_sender;
	}

	public String getMessageId() {
		return m_messageId;
	}

	public String getTextContent() {
		return m_textContent;
	}

	public long getCreateTime() {
		return m_createTime;
	}

	public String getFilePath() {
		return m_filePath;
	}

	public String getMediaInfo() {
		return m_mediaInfo;
	}

	public String getHoldMsgId() {
		return m_holdMsgId;
	}
}
