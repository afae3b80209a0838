// Holder the native engine fills for FreeppSDK.getCallInfo: the call's id, peer, media type and state.
package com.quarovex.freeppsdk;

public class FreePPCallInfo {

	public String callId;
	public String peerNumber;
	public int mediaType;
	public int state;
}
