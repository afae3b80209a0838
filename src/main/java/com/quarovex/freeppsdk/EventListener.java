// Callbacks of the FreePP SDK: call, conference, message, attachment, record, video, system and
// balance events, each already parsed from the engine's JSON. The application implements it and
// passes it to FreeppSDK.initialize.
package com.quarovex.freeppsdk;

public interface EventListener {

	void onCallStateEvent(String callId, long timestamp, int state, int reason);

	void onReceiveCallEvent(String callId, long timestamp, String phoneNumber, String displayName, int mediaType, int callType);

	void onConferenceStateEvent(String conferenceId, String attendeeId, String attendeeNumber, int state, int reason);

	/**
	 * type 0 (message, OneToOneMessage or GroupMessage), 1 (JoinGroupMessage), 2
	 * (LeaveGroupMessage), 3 (MessageOfReciver or MessageOfRead), 4 (OneToOneMessage), 5
	 * (MessageError).
	 */
	void onReceiveMessageEvent(int type, Message message);

	void onSendMessageEvent(String messageId, int result, long timestamp);

	void onDownloadMessageAttachmentEvent(String messageId, int result);

	void onDownloadMessageAttachmentProgressEvent(String messageId, int progress);

	void onUploadMessageAttachmentProgressEvent(String messageId, int progress);

	void onRecordStateEvent(String filePath, int state);

	void onRemoteVideoStateEvent(String callId, int state);

	void onSystemEvent(int eventType);

	void onUpdateBalanceEvent(String peer, int balance, int flags);
}
