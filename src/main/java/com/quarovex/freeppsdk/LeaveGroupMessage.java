// Event object: members left a group chat (group id, members, leave reason, time).
package com.quarovex.freeppsdk;

import java.util.Set;

public class LeaveGroupMessage extends Message {

	private final String m_groupId;
	private final Set<String> m_memberList;
	/**
	 * A raw reason code, passed through unchanged from the constructor.
	 */
	private final int m_reason;
	private final long m_createTime;

	public LeaveGroupMessage(String groupId, Set<String> memberList, int reason, long createTime) {
		// As in JoinGroupMessage, the Message id is 0 and the time is kept in m_createTime.
		super(0);
		m_groupId = groupId;
		// Stored without a copy; getMemberList hands back this same set.
		m_memberList = memberList;
		m_reason = reason;
		m_createTime = createTime;
	}

	public String getGroupId() {
		return m_groupId;
	}

	public Set<String> getMemberList() {
		return m_memberList;
	}

	public int getReason() {
		return m_reason;
	}

	public long getCreateTime() {
		return m_createTime;
	}
}
