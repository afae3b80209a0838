// A FreePP group chat as the engine reports it: id, name, owner, creation time and member ids.
package com.quarovex.freeppsdk;

import java.util.HashSet;
import java.util.Set;

/**
 * A plain mutable bean: every field has a getter and a setter, and nothing checks the values set.
 */
public class Group {

	private String groupId;
	private String groupName;
	private String owner;
	private long createTime;
	/**
	 * Starts as an empty HashSet, so getMemberList gives an empty set rather than null unless
	 * setMemberList is handed null.
	 */
	private Set<String> memberList = new HashSet<String>();

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns the stored set itself, so adding to it or removing from it changes this group.
	 */
	public Set<String> getMemberList() {
		return memberList;
	}

	/**
	 * Keeps the given set without a copy, so later changes made by the caller show up here.
	 */
	public void setMemberList(Set<String> memberList) {
		this.memberList = memberList;
	}
}
