// Event object: members were invited into a group chat (group id and name, inviter, members, time).
package com.quarovex.freeppsdk;

import java.util.Set;

public class JoinGroupMessage extends Message {

	private final String m_groupId;
	private final String m_groupName;
	private final String m_ownerId;
	private final Set<String> m_memberList;
	private final long m_createTime;

	public JoinGroupMessage(String groupId, String groupName, String ownerId, Set<String> memberList, long createTime) {
		// The Message id is fixed at 0 for this event, so getId always returns 0; the event time
		// is kept in m_createTime instead.
		super(0);
		m_groupId = groupId;
		m_groupName = groupName;
		m_ownerId = ownerId;
		// The caller's set is kept as given, and getMemberList returns that same object, so the
		// final field does not stop its contents from changing.
		m_memberList = memberList;
		m_createTime = createTime;
	}

	public String getGroupId() {
		return m_groupId;
	}

	public String getGroupName() {
		return m_groupName;
	}

	public String getOwnerId() {
		return m_ownerId;
	}

	public Set<String> getMemberList() {
		return m_memberList;
	}

	public long getCreateTime() {
		return m_createTime;
	}
}
