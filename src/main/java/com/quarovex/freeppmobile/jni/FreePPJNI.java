/*
 * Binds the Java side to a native engine for calls, conferences, push-to-talk, video, messaging
 * and account handling. The engine's libraries load when the class is first used. Requests go in
 * through the native methods, and results come back as int codes, Strings or byte arrays.
 * Asynchronous events reach Java through StatusListener callbacks, each carrying one String
 * payload. initialize is the only shown method that hands a StatusListener to native code. A
 * private static helper sets the priority of the calling thread once per process.
 */
package com.quarovex.freeppmobile.jni;

import android.content.Context;

import com.quarovex.freeppsdk.util.Print;

public class FreePPJNI {

	static {
		// This block runs once, when the class is initialized, before any native method can be
		// used. If either library cannot be found, System.loadLibrary throws UnsatisfiedLinkError
		// and the class cannot be used.
		System.loadLibrary("VideoEngine");
		System.loadLibrary("MediaEngineJni");
	}

	/**
	 * Interface fields are implicitly public static final, so implementers and callers can read
	 * these type and status codes as StatusListener constants.
	 */
	public interface StatusListener {
		int MESSAGE_BOJECT_TYPE_MMS = 0;
		int MESSAGE_BOJECT_TYPE_JOIN = 1;
		int MESSAGE_BOJECT_TYPE_LEAVE = 2;
		int MESSAGE_BOJECT_TYPE_STATUS = 3;
		int MESSAGE_BOJECT_TYPE_JSON_NOTICE = 4;
		int MESSAGE_BOJECT_TYPE_ERROR = 5;
		/**
		 * The status codes reuse the values 1 and 2, which are also message object type codes, so
		 * the two sets can only be told apart by context.
		 */
		int MESSAGE_STATUS_RECEIVED = 1;
		int MESSAGE_STATUS_READED = 2;

		void onCallStateEvent(String data);
		void onReceiveCallEvent(String data);
		void onSystemEvent(String data);
		void onSDKLogEvent(String data);
		void onReceiveMessageEvent(String data);
		void onSendMessageEvent(String data);
		void onDownloadMessageAttachmentEvent(String data);
		void onUploadMessageAttachmentProgressEvent(String data);
		void onDownloadMessageAttachmentProgressEvent(String data);		
		void onDownloadThumbnailImageEvent(String data);		
		void onDownloadThumbnailImageProgressEvent(String data);
		void onConferenceStateEvent(String data);
		void onRecordStateEvent(String data);
		void onRemoteVideoStateEvent(String data);
		void onPTTStateEvent(String data);
		void onUpdateBalanceEvent(String data);
	}

	public native void SetVideoOrientationRotate(int orientaion, int type);
	
	/**
	 * The listener and Context are passed to native code here, so this is where the callback
	 * target for the StatusListener events is supplied.
	 */
	public native boolean initialize(StatusListener listener, Context context,
			int sdk_version, int more_good_log_flag, String external_dir);

	public native void dealGcmMessages(String data);

	public native int getCallQualityLevel(String callId);

	public native int getLastErrorCode();

	public native int setCamera(int currentUsedVideoDevIndex);

	public native String makeCall(String to, int video);

	public native String makeOutboundCall(String dst, String data);
	
	public native int answerCall(String data);

	public native int hangupCall(String data);

	public native int holdCall(String callId, int onHold);

	public native int muteCall(String callId, int mute);

	public native int sendDTMF(String callId, String key, int dtmf_duration_ms,
			int playDtmfTone);

	public native int setVideoDisplay(Object remote, Object local);

	public native boolean cameraInitialize(Context context);

	public native int setRingbackTone(int fileId, String path);

	/**
	 * This overloads the void getCallInfo(String, Object) below. This form takes an int id and
	 * returns a String, while the other takes a number and an Object and returns nothing.
	 */
	public native String getCallInfo(int callId);

	public native String getAllCallIDList();

	public native int startMediaRecord(String callId, String file_name, int direction,
			int AudioCodec, int video_length);

	public native int stopMediaRecord(String callId);

	public native String joinConference(String conference_id, int conference_type,
			String caller, String call_id, String ext_conf);

	public native int subConferenceVideo(String callId, String conference_id);

	public native int listConference(String callId);

	public native int hangupConference(String confID);

	public native int ctrlConference(String callId, int video,
			String control_params);

	public native int setParameter(String cmd, String value);

	public native String getParameter(String cmd);

	public native int enterPTTChannel(String channelId);

	public native int leavePTTChannel(String channelId);

	public native int pushTalk(String callId);

	public native int releaseTalk(String callId);

	public native int startVideoSend(String callId);

	public native int stopVideoSend(String callId, int video);

	public native String bindAppAccount(String nickname, int sdk_version,
			String pushtoken, String currentCode);

	public native int logoutAppAccount(boolean reserved);

	public native String getGroupChatInfo(String groupId, Object o);

	public native String getGroupChatInfoList();

	public native void updateMyProfile(boolean authorizeMy);

	public native void checkNewMessage();

	public native void getCallInfo(String number, Object obj);

	public native void changeNetStatus();

	public native void isLoginOrGetMyProfile();

	public native void clearMessage(String account);

	public native void setDeviceInfo(String deviceUUID, String deviceID,
			String userAgent, String version, int ptt_error);

	public native void setGcmRegID(String deviceRegID);

	public native String createGroupChat(String groupName, String members);

	public native int leaveGroupChat(String groupID);

	public native int joinGroupChat(String groupID, String members);

	public native String sendMessage(String account, String content,
			String attachmentFile, String captionContent, String remoteURL);

	public native int reportMessageStatus(String messageID, String userAccount,
			int messageType);

	public native String sendGroupMessage(String groupID, String content,
			String attachmentFile, String captionContent, String remoteURL);

	public native int downloadMessageAttachment(String messageID,
			int messageType, String localImagePath);

	public native int getGcmRegID();

	public native long getCurrentServerTime();

	public native byte[] getUserProfiles(String account);

	public native String QueryFreePPIDByAccount(String account);

	public native String QueryAccountByFreeppID(String account);

	public native String getUserBalance(String freeppID);

	public native void setNickName(String nickname);
	
	/**
	 * This flag starts true, so only the first call to setNativeThreadPriority acts. Because it is
	 * static, that one call counts for the whole process.
	 */
	private static boolean _doNativeThreadInited = true;
  	/**
  	 * Sets the priority of whichever thread calls it to THREAD_PRIORITY_DEFAULT, returning 0 on
  	 * success or -1 if that throws. The flag is cleared after the first attempt whether or not it
  	 * worked, so every later call returns 0 without changing any priority.
  	 */
  	private static int setNativeThreadPriority()
  	{
      int retVal = 0;
      if (_doNativeThreadInited)
        {
          	try{
          		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
          	}
          	catch(Exception e){
          		Print.i("freeppVE", "Set native thread priority failed: " + e.getMessage());
          		retVal = -1;
          	}
          	_doNativeThreadInited = false;
        }
      return retVal;
  	}
}
