/*
 * A plain holder for a user's profile strings: names, number, file server host and port, and
 * avatar and profile versions. Every field starts as null and changes only through its setter,
 * with no checking or conversion.
 */
package com.quarovex.freeppsdk;

public class UserProfile {

	/**
	 * These fields have package access, so other classes in com.quarovex.freeppsdk can read or write
	 * them without going through the setters.
	 */
	String userName;
	String freepp;
	String mobile;
	String nickname;
	String file_server;
	/**
	 * The port is kept as a string, so no numeric range is enforced here.
	 */
	String file_server_port;
	/**
	 * Both version fields are opaque strings that this class never compares or parses.
	 */
	String avatar_version;
	String profile_version;
	String appName;
	
	public String getAppName() {
		return appName;
	}
	public String getAvatar_version() {
		return avatar_version;
	}
	public String getFile_server() {
		return file_server;
	}
	public String getFile_server_port() {
		return file_server_port;
	}
	public String getFreepp() {
		return freepp;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNickname() {
		return nickname;
	}
	public String getProfile_version() {
		return profile_version;
	}
	public String getUserName() {
		return userName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setAvatar_version(String avatar_version) {
		this.avatar_version = avatar_version;
	}
	public void setFile_server(String fileSever) {
		this.file_server = fileSever;
	}
	public void setFile_server_port(String fileSerPort) {
		this.file_server_port = fileSerPort;
	}
	public void setFreepp(String freepp) {
		this.freepp = freepp;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setProfile_version(String profileVersion) {
		this.profile_version = profileVersion;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
