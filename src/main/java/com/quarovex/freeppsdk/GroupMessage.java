// A chat message received in a group chat: a OneToOneMessage plus the group id and the id of the
// moment it is attached to.
package com.quarovex.freeppsdk;

public class GroupMessage extends OneToOneMessage {

	private final String m_groupId;
	private final String m_associatedMsgId;

	public GroupMessage(String groupId, String associatedMsgId, MimeType mimeType, String sender,
			String messageId, String textContent, long createTime, String filePath, String mediaInfo,
			String holdMsgId) {
		super(mimeType, sender, messageId, textContent, createTime, filePath, mediaInfo, holdMsgId);
		m_groupId = groupId;
		m_associatedMsgId = associatedMsgId;
	}

	public String getGroupId() {
		return m_groupId;
	}

	public String getAssociatedMsgId() {
		return m_associatedMsgId;
	}
}
