// The public face of the FreePP engine: the app reaches it through getInstance(), which hands out
// the shared FreeppStreamSDKImpl; FreeppSDKImpl and FreeppStreamSDKImpl implement every member.
// Where the native engine can't load, it hands out the relay stand-in (stubs: freeppstub).
package com.quarovex.freeppsdk;

import android.content.Context;
import android.view.View;

import com.quarovex.freeppstreamsdk.impl.FreeppStreamSDKImpl;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Callers reach the members below through getInstance, which decides on each call which
 * implementation answers them.
 */
public abstract class FreeppSDK {

	/** Set once the native engine has failed to load. */
	private static volatile FreeppSDK standIn;

	/**
	 * Once a load failure has been seen, the relay object is returned straight away and the native
	 * path is never retried. Until then each call goes back to FreeppStreamSDKImpl.getInstance, so
	 * nothing here caches a successful result.
	 */
	public static FreeppSDK getInstance() {
		// The field is volatile so a write made on one thread after a failed load is seen by every
		// other thread. If two threads fail at once, both write the same INSTANCE, so the outcome
		// is the same.
		if (standIn != null) {
			return standIn;
		}
		// LinkageError covers UnsatisfiedLinkError as well as NoClassDefFoundError and
		// ExceptionInInitializerError from a failed class initialisation. Any other exception from
		// the call is not caught and reaches the caller.
		try {
			return FreeppStreamSDKImpl.getInstance();
		} catch (LinkageError e) {
			// The native engine can't load (no .so files): the relay stand-in takes its place.
			standIn = freeppstub.RelayFreeppSDK.INSTANCE;
			return standIn;
		}
	}

	// Engine start, account and settings.
	public abstract boolean initialize(Context context, String gcmProjectId, EventListener evListener);

	/**
	 * Keys are plain strings. The audio settings dialog, for example, passes "key.audio.mode" with
	 * the chosen mode written as a decimal string, "0" to "3".
	 */
	public abstract int setParameter(String key, String avale);

	public abstract String getParameter(String key);

	public abstract String bindAppAccount(String appKey, boolean isRebind, String bindInfo, String sceneid);

	public abstract int logoutAppAccount(boolean isuninstall);

	public abstract void setNickName(String user_nickname);

	public abstract void updateMyProfile(boolean bindornot);

	public abstract void isLoginOrGetMyProfile();

	public abstract void setGcmRegID(String regID);

	public abstract int getGcmRegID();

	public abstract void dealGcmMessages(String msg);

	public abstract void unResgisterNetworkReceiver();

	public abstract int getLastErrorCode();

	public abstract long getCurrentServerTime();

	public abstract String getUserBalance(String payregion);

	public abstract UserProfile GetUserProfile(String attr);

	public abstract List<UserProfile> GetUserProfiles(Set<String> users);

	public abstract Map<String, String> queryAppAccountByFreePPID(String[] freeppIds);

	public abstract Map<String, String> queryFreePPIDByAppAccount(String[] appAccounts);

	// Calls and conferences.
	public abstract String makeCall(String destination, int mediaType);

	public abstract String makeOutboundCall(String callerIdNumber, String destination);

	public abstract int answerCall(String callId);

	public abstract int hangupCall(String callId);

	public abstract int holdCall(String callId, int operateMode);

	public abstract int muteCall(String callId, int mode);

	public abstract int sendDTMF(String callId, String tone, int duration, int interval);

	public abstract String[] getAllCallIDList();

	/**
	 * Returns the FreePPCallInfo for one call id; getAllCallIDList lists the call ids as an array
	 * of strings.
	 */
	public abstract FreePPCallInfo getCallInfo(String callId);

	public abstract int getCallQualityLevel(String callId);

	public abstract int setAudioOutput(int audioOutput);

	public abstract void setAudioPause();

	public abstract int setCamera(int camIndex);

	public abstract int startVideoSend(String callId);

	public abstract int stopVideoSend(String callId, int screenOption);

	/**
	 * Takes the local view first and the remote view second, for example the SurfaceViews that
	 * ViERenderer.CreateLocalRenderer and CreateRemoteRenderer return.
	 */
	public abstract int setVideoDisplay(View localDisplay, View remotDisplay);

	public abstract View getVideoLocalDisplay();

	public abstract View getVideoRemoteDisplay();

	public abstract void SetVideoOrientationRotate(int previewRotate, int displayRotate);

	public abstract int startMediaRecord(String callId, String filePath, int fileFormat, int mediaType, int option);

	public abstract int stopMediaRecord(String filePath);

	public abstract String joinConference(String[] attendees, int mediaType, String conferenceId, String[] adminList, String conferenceName);

	public abstract int ctrlConference(String conferenceId, int action, String attendee);

	public abstract int hangupConference(String conferenceId);

	public abstract int listConference(String conferenceId);

	public abstract int subConferenceVideo(String conferenceId, String attendeeId);

	// Messages and group chats.
	public abstract String sendMessage(String id, String fileSortId, String messageBody, String filePath, String extra);

	public abstract String sendGroupMessage(String id, String fileSortId, String messageBody, String filePath, String extra);

	/**
	 * msgID is a message id, the same kind of key that EventListener's attachment download
	 * callbacks carry.
	 */
	public abstract int downloadMessageAttachment(String msgID, int type, String filePath);

	public abstract void clearMessage(String[] msgids);

	public abstract int reportMessageStatus(String freeppid, String msgid, int Status);

	public abstract void checkNewMessage();

	public abstract String createGroupChat(String groupName, String[] members);

	public abstract int joinGroupChat(String groupID, String[] members);

	public abstract int leaveGroupChat(String groupID);

	/**
	 * The returned Group hands out its member set without a copy; see Group.getMemberList.
	 */
	public abstract Group getGroupChatInfo(String groupid);

	public abstract List<Group> getGroupChatInfoList();
}
