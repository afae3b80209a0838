/*
 * Bridges the app-facing FreeppSDK API to the native FreePPJNI engine held in m_sdk, through one
 * eagerly built shared instance. Call, conference and messaging requests are forwarded to the
 * engine. Call set-up is wrapped in audio-mode switching, so AudioManager enters a call mode
 * before media starts and returns to normal when a call fails to start or ends. Engine callbacks
 * arrive as JSON strings. Each on...Event method parses them, remaps some codes and passes typed
 * values to the EventListener saved by initialize. initialize must run first, because nearly every
 * method uses the Context and listener it stores.
 */
package com.quarovex.freeppstreamsdk.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.quarovex.freeppmobile.device.adapter.AudioModeAdapterManager;
import com.quarovex.freeppmobile.device.adapter.DeviceAdaptation;
import com.quarovex.freeppmobile.device.adapter.LocalAudioCapabilityFactory;
import com.quarovex.freeppmobile.jni.FreePPJNI;
import com.quarovex.freeppmobile.jni.ViERenderer;
import com.quarovex.freeppsdk.EventListener;
import com.quarovex.freeppsdk.FreePPCallInfo;
import com.quarovex.freeppsdk.FreeppSDK;
import com.quarovex.freeppsdk.Group;
import com.quarovex.freeppsdk.GroupMessage;
import com.quarovex.freeppsdk.JoinGroupMessage;
import com.quarovex.freeppsdk.LeaveGroupMessage;
import com.quarovex.freeppsdk.MediaType;
import com.quarovex.freeppsdk.MessageError;
import com.quarovex.freeppsdk.MessageOfRead;
import com.quarovex.freeppsdk.MessageOfReciver;
import com.quarovex.freeppsdk.MimeType;
import com.quarovex.freeppsdk.OneToOneMessage;
import com.quarovex.freeppsdk.receiver.NetworkReceiver;
import com.quarovex.freeppsdk.timetick.TimeChangeReceiver;
import com.quarovex.freeppsdk.util.FileLog;
import com.quarovex.freeppsdk.util.Print;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the engine status callbacks, the connectivity-change listener and the time-tick
 * listener, so one object both drives the engine and receives its events.
 */
public class FreeppStreamSDKImpl extends FreeppSDKImpl implements
		FreePPJNI.StatusListener, NetworkReceiver.NetWorkListener, TimeChangeReceiver.TimeChangeListener {

	private static final String TAG = FreeppStreamSDKImpl.class.getSimpleName();

	/**
	 * Both getInstance methods return this object, but the public constructor still lets other
	 * instances be built, each with its own FreePPJNI.
	 */
	private static final FreeppStreamSDKImpl SINGLE = new FreeppStreamSDKImpl();

	/**
	 * Static receivers are shared by every instance; registerRecevier and registerTimeRecevier
	 * attach them, and the unregister methods detach them from m_context.
	 */
	private static final NetworkReceiver m_network = new NetworkReceiver();
	
	private static final TimeChangeReceiver m_timechange = new TimeChangeReceiver();

	private String m_subFreeppId = "";

	/**
	 * Holds the media type of the last incoming call if it had callType 1 and a video media type
	 * (2, 4 or 6), otherwise 0; answerCall reads it to decide whether to prepare the camera.
	 */
	protected int m_callType;

	public FreeppStreamSDKImpl() {
		// The engine wrapper is stored in the inherited m_sdk field, which all forwarding methods
		// use.
		m_sdk = new FreePPJNI();
	}

	public static FreeppSDK getInstance() {
		return SINGLE;
	}

	public static FreeppStreamSDKImpl getInstanceInternalUse() {
		return SINGLE;
	}

	/**
	 * Removes runs of spaces, then lowercases with the default locale, so a manufacturer of "Foo
	 * Bar" yields "foobar".
	 */
	public static String getManufacturer() {
		String manufacturer = Build.MANUFACTURER.replaceAll(" +", "");
		if (manufacturer != null)
			return manufacturer.toLowerCase(Locale.getDefault());
		return "unknown";
	}

	/**
	 * Setting m_freeppSdkNetWorkListener marks the receiver as registered, which
	 * unResgisterNetworkReceiver checks; connectivity broadcasts then reach onStatusChange. Needs
	 * m_context, so it runs only after initialize stores it.
	 */
	private void registerRecevier() {
		m_freeppSdkNetWorkListener = this;
		m_network.registListener(this);
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		m_context.registerReceiver(m_network, intentFilter);
	}

	/**
	 * Android delivers ACTION_TIME_TICK once a minute, and only to receivers registered at runtime
	 * like this one; each tick reaches onTimeChange.
	 */
	private void registerTimeRecevier() {
		m_timeChangeListener = this;
		m_timechange.registListener(this);
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_TIME_TICK);
		m_context.registerReceiver(m_timechange, intentFilter);
	}

	@Override
	public int answerCall(String callId) {

		// Audio is switched to call mode before the engine answers so media starts in the right
		// mode, and it is switched back if answering returns nonzero.
		Print.e(TAG, "setAudioMode true");
		setAudioMode(true);

		// These are the video media types that onReceiveCallEvent records; the camera and video
		// views are prepared before answering so remote and local video can be shown at once.
		if (m_callType == MediaType.MEDIA_VIDEO
				|| m_callType == MediaType.MEDIA_VIDEO_CONFERENCE
				|| m_callType == MediaType.MEIDA_VIDEO_BAND) {
			m_sdk.cameraInitialize(m_context);
			newCallcreateVideoView();
		}

		int ret = m_sdk.answerCall(callId);
		if (ret != 0){
			setAudioMode(false);
		}

		return ret;
	}

	@Override
	public int ctrlConference(String conferenceId, int action, String attendee) {

		return m_sdk.ctrlConference(conferenceId, action, attendee);
	}

	@Override
	public void dealGcmMessages(String msg) {
		m_sdk.dealGcmMessages(msg);
	}

	/**
	 * The engine returns the IDs as JSON array text, for example ["a","b"] gives {"a","b"}. Null
	 * or empty text yields null, not an empty array.
	 */
	@Override
	public String[] getAllCallIDList() {

		String strCallIdList = m_sdk.getAllCallIDList();
		ArrayList<String> callIdList = new ArrayList<String>();

		if (strCallIdList == null) {
			return null;
		} else if (strCallIdList.length() == 0) {
			return null;
		}

		try {
			
			JSONArray arr = new JSONArray(strCallIdList);
			for (int i = 0; i < arr.length(); i++) {
				callIdList.add(arr.getString(i));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return callIdList.toArray(new String[callIdList.size()]);
	}

	@Override
	public FreePPCallInfo getCallInfo(String callId) {
		FreePPCallInfo info = new FreePPCallInfo();
		m_sdk.getCallInfo(callId, info);
		return info;
	}

	@Override
	public int getCallQualityLevel(String callId) {
		// -1 is returned without asking the engine when callId is null or empty.
		int returnLevel = -1;

		if (callId != null && callId.length() > 0) {
			returnLevel = m_sdk.getCallQualityLevel(callId);
			Print.d(TAG, "========getCallQualityLevel============ returnLevel = "
					+ returnLevel);
		}
		return returnLevel;
	}

	public int getCallType() {
		return m_callType;
	}

	@Override
	public long getCurrentServerTime() {

		long serverTime = m_sdk.getCurrentServerTime();
		Print.e(TAG, "getCurrentServerTime : " + serverTime);
		return serverTime;
	}

	@Override
	public int getGcmRegID() {

		return m_sdk.getGcmRegID();
	}

	/**
	 * Engine text shaped as {"groups":[...]} becomes Group objects. Null text gives null, empty
	 * text gives an empty list, and a JSON error stops the loop, returning the groups parsed so
	 * far.
	 */
	@Override
	public List<Group> getGroupChatInfoList() {
		String groupStr = null;
		List<Group> groupList = new ArrayList<Group>();

		groupStr = m_sdk.getGroupChatInfoList();

		if (groupStr == null) {
			return null;
		}

		if (groupStr.length() == 0) {
			return groupList;
		}

		Group tempGrp;

		try {
			JSONObject groupResObj = new JSONObject(groupStr);
			JSONArray groupArr = groupResObj.getJSONArray("groups");

			for (int i = 0; i < groupArr.length(); i++) {
				tempGrp = new Group();
				JSONObject obj = groupArr.getJSONObject(i);
				// createtime is read as a string and parsed to long.
				tempGrp.setCreateTime(Long.parseLong((String) obj
						.get("createtime")));
				tempGrp.setGroupId((String) obj.get("mmsgroupid"));

				String groupName = (String) obj.get("groupname");
				if (!TextUtils.isEmpty(groupName)) {
					try {
						// Group names arrive URL-encoded; if decoding fails, the raw name is kept.
						groupName = URLDecoder.decode(groupName, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				tempGrp.setGroupName(groupName);

				tempGrp.setOwner((String) obj.get("owner"));

				JSONArray memArr = obj.getJSONArray("attendee");
				// The attendee array is turned into plain comma-separated text by cutting the
				// brackets and removing quotes, so ["a","b"] becomes a,b before parseNumbers.
				String memJSON = memArr.toString();
				tempGrp.setMemberList(parseNumbers(memJSON.substring(1,
						memJSON.length() - 1).replace("\"", "")));
				groupList.add(tempGrp);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Print.i(TAG, "groupList = " + groupList.size());
		return groupList;
	}

	@Override
	public View getVideoLocalDisplay() {

		return ViERenderer.GetLocalView();
	}

	@Override
	public View getVideoRemoteDisplay() {
		return ViERenderer.GetRemoteView();
	}

	/**
	 * The call list is read before hanging up, so audio is reset here only when the engine already
	 * reports no calls. Otherwise the reset comes from onCallStateEvent when the call reaches its
	 * end state.
	 */
	@Override
	public int hangupCall(String callId) {

		AudioManager am = (AudioManager) m_context
				.getSystemService(Context.AUDIO_SERVICE);

		String strCallIdList = m_sdk.getAllCallIDList();
		if (strCallIdList == null || strCallIdList.length() == 0) {
			setAudioMode(false);
			Print.e(TAG, "hangupCall debug" + strCallIdList);
		}

		return m_sdk.hangupCall(callId);
	}

	@Override
	public int hangupConference(String conferenceId) {

		AudioManager am = (AudioManager) m_context
				.getSystemService(Context.AUDIO_SERVICE);
		// Unlike hangupCall, audio is always reset here, before the engine leaves the conference.
		setAudioMode(false);
		return m_sdk.hangupConference(conferenceId);
	}

	@Override
	public int holdCall(String callId, int operateMode) {

		return m_sdk.holdCall(callId, operateMode);
	}

	/**
	 * Stores the context and listener first, because the receiver registration and every later
	 * method depend on them. The device adaptation supplies audio capability and recorder choice
	 * for the engine. The network receiver and device info (platform, manufacturer, model, release
	 * and SDK level) are set whatever the engine's init result is, and that result is returned.
	 */
	@Override
	public synchronized boolean initialize(Context context, String gcmProjectId,
			EventListener evListener) {

		m_context = context;
		m_freeppSdkEventListener = evListener;

		DeviceAdaptation mDeviceAdaptation = LocalAudioCapabilityFactory.create().get();
		int capability = mDeviceAdaptation.getCapability();
		int recorder = mDeviceAdaptation.getAudioSelect();
		
		boolean iniResult = false; 
			iniResult = m_sdk.initialize(this, context, capability,
					recorder, gcmProjectId);

		registerRecevier();

		String deviceBrand = Build.MANUFACTURER;
		String deviceModel = Build.MODEL;
		String os_version = Build.VERSION.RELEASE;
		int oem_id = Build.VERSION.SDK_INT;
		
		m_sdk.setDeviceInfo("android", deviceBrand, deviceModel,
				os_version, oem_id);

		return iniResult;
	}

	@Override
	public String joinConference(String[] attendees, int mediaType,
			String conferenceId, String[] adminList,String conferenceName) {

		// Null attendees or adminList throw NullPointerException in these loops.
		JSONArray jsonAttendees = new JSONArray();
		JSONArray jsonAdminList = new JSONArray();
		for (String attendee : attendees) {
			jsonAttendees.put(attendee);
		}

		for (String admin : adminList) {
			jsonAdminList.put(admin);
		}

		// Only media types 4 and 6 prepare the camera here, while makeCall uses 2.
		if (mediaType == MediaType.MEDIA_VIDEO_CONFERENCE
				|| mediaType == MediaType.MEIDA_VIDEO_BAND) {
			m_sdk.cameraInitialize(m_context);
			newCallcreateVideoView();
		}

		setAudioMode(true);

		// A null or empty conference ID counts as failure: audio is restored and null returned.
		String id = m_sdk.joinConference(jsonAttendees.toString(), mediaType,
				conferenceId, null, null);
		if (id != null && id.length() > 0) {
			return id;
		} else {
			setAudioMode(false);
			return null;
		}
	}

	@Override
	public int listConference(String conferenceId) {
		return m_sdk.listConference(conferenceId);
	}

	@Override
	public String makeCall(String destination, int mediaType) {

		// Camera set-up happens before audio mode and dialing, and only for media type 2.
		if (mediaType == MediaType.MEDIA_VIDEO) {
			m_sdk.cameraInitialize(m_context);
			newCallcreateVideoView();
		}

		Print.e(TAG, "mmm: setAudioMode true");
		setAudioMode(true);

		// Failure is signalled by a null or empty ID from the engine; the audio mode set above is
		// then undone and null returned.
		String id = m_sdk.makeCall(destination, mediaType);
		if (id != null && id.length() > 0) {
			return id;
		} else {
			setAudioMode(false);
			return null;
		}
	}

	@Override
	public String makeOutboundCall(String callerIdNumber, String destination) {

		// Outbound calls are audio-only, so no camera is prepared.
		setAudioMode(true);

		String id = m_sdk.makeOutboundCall(callerIdNumber, destination);
		if (id != null && id.length() > 0) {
			return id;
		} else {
			setAudioMode(false);
			return null;
		}
	}

	@Override
	public int muteCall(String callId, int mode) {
		return m_sdk.muteCall(callId, mode);
	}

	/**
	 * Missing keys default to "" or 0 through the opt getters. State 4 ends a call, which resets
	 * audio and remaps the end reason before the listener is told. Throws NullPointerException if
	 * initialize never set the listener.
	 */
	@Override
	public void onCallStateEvent(String value) {
		try {
			JSONObject jsonOBJ = new JSONObject(value);
			String callId = jsonOBJ.optString("callID");
			long timestamp = jsonOBJ.optInt("timestamp");
			int state = jsonOBJ.optInt("state");
			int reason = jsonOBJ.optInt("reason");

			if (state == 4) {

				AudioManager am = (AudioManager) m_context
						.getSystemService(Context.AUDIO_SERVICE);
				setAudioMode(false);

				// map native end reasons to the SDK's reasons
				switch (reason) {
				case 8:
				case 12:
				case 13:
					reason = 10;
					break;
				case 9:
					reason = 0;
					break;
				case 11:
					reason = 9;
					break;
				default:
					break;
				}
			}

			m_freeppSdkEventListener.onCallStateEvent(callId, timestamp,
					state, reason);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The attendee's call ID comes from "callId" and their number from "callerId". State 3 ends
	 * the conference, which resets audio and applies the same reason mapping as call events.
	 */
	@Override
	public void onConferenceStateEvent(String value) {
		try {
			JSONObject jsonOBJ = new JSONObject(value);
			String conferenceId = jsonOBJ.optString("conferenceId");
			String attendeeId = jsonOBJ.optString("callId");
			String attendeeNumber = jsonOBJ.optString("callerId");
			int state = jsonOBJ.optInt("state");
			int reason = jsonOBJ.optInt("reason");

			if (state == 3) {

				AudioManager am = (AudioManager) m_context
						.getSystemService(Context.AUDIO_SERVICE);
				setAudioMode(false);

				// map native end reasons to the SDK's reasons
				switch (reason) {
				case 8:
				case 12:
				case 13:
					reason = 10;
					break;
				case 9:
					reason = 0;
					break;
				case 11:
					reason = 9;
					break;
				default:
					break;
				}
			}

			m_freeppSdkEventListener.onConferenceStateEvent(conferenceId,
					attendeeId, attendeeNumber, state, reason);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDownloadMessageAttachmentEvent(String value) {
		// Forwards the attachment download result for the message to the listener unchanged.
		try {
			JSONObject jsonOBJ = new JSONObject(value);
			String messageId = jsonOBJ.optString("messageID");
			int result = jsonOBJ.optInt("result");

			m_freeppSdkEventListener.onDownloadMessageAttachmentEvent(
					messageId, result);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDownloadMessageAttachmentProgressEvent(String value) {
		// Progress values are passed through as the engine sends them.
		try {
			JSONObject jsonOBJ = new JSONObject(value);
			String messageId = jsonOBJ.optString("messageID");
			int progress = jsonOBJ.optInt("progress");

			m_freeppSdkEventListener.onDownloadMessageAttachmentProgressEvent(
					messageId, progress);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The listener is told before m_callType is updated. Only callType 1 with media 2, 4 or 6 is
	 * recorded, so media 4 with callType 1 sets m_callType to 4 and answerCall then prepares the
	 * camera. Other calls reset it to 0.
	 */
	@Override
	public void onReceiveCallEvent(String value) {
		try {
			JSONObject jsonOBJ = new JSONObject(value);
			String callId = jsonOBJ.optString("callId");
			String phoneNumber = jsonOBJ.optString("callerId");
			String displayName = jsonOBJ.optString("callerName");
			int mediaType = jsonOBJ.optInt("media");
			int callType = jsonOBJ.optInt("callType");
			long timestamp = jsonOBJ.optInt("timestamp");

			m_freeppSdkEventListener.onReceiveCallEvent(callId, timestamp,
					phoneNumber, displayName, mediaType, callType);

			if ((mediaType == MediaType.MEDIA_VIDEO
					|| MediaType.MEDIA_VIDEO_CONFERENCE == mediaType || MediaType.MEIDA_VIDEO_BAND == mediaType)
					&& callType == 1) {
				m_callType = mediaType;
			} else {
				m_callType = 0;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceiveMessageEvent(String value) {

		try {
			String textCotent = "textContent";
			JSONObject jsonOBJ = null;
			JSONObject textObj = null;
			String requestedMessagesJson = "";
			// The free-text field is cut out before parsing, so "textContent" must be the last
			// field. With {"type":0,"textContent":"hi"} the index is 11, the prefix up to index-2
			// is {"type":0, and an added } closes it. If the key is absent or at position 0, the
			// whole string is parsed.
			int index = value.indexOf(textCotent);

			// the text content is cut off so the rest can be parsed as JSON
			if (index <= 0) {
				jsonOBJ = new JSONObject(value);
			} else {
				if (index > 2) {
					requestedMessagesJson = value.substring(0, index - 2);
				}
				requestedMessagesJson = requestedMessagesJson + "}";
				jsonOBJ = new JSONObject(requestedMessagesJson);
			}

			int type = jsonOBJ.optInt("type");

			if (type == 0
					|| type == 4) {
				String mimeType = jsonOBJ.optString("mimeType");
				String freeppId = jsonOBJ.optString("srcFreeppID");
				String dstFreeppId = jsonOBJ.optString("dstFreePPID");
				// Skips the 11-character key plus the three characters ":" after it; the end cut
				// drops the closing "}. In the example above this gives 11+11+3=25, and the
				// substring from 25 to length-2 is hi.
				int subvalueIndex = index + textCotent.length() + 3;
				String textContent = value.substring(subvalueIndex,
						value.length() - 2);
				String holdMsgId = "";
				// holdmsgid is taken from the text content when that text is itself a JSON object
				// with the key; otherwise it is taken from the outer fields, which only include
				// fields before textContent.
				try {
					textObj = new JSONObject(textContent);
					holdMsgId = textObj.getString("holdmsgid");
				} catch (Exception e) {
					holdMsgId = jsonOBJ.optString("holdmsgid");
				}
				String messageId = jsonOBJ.optString("messageID");
				String source = jsonOBJ.optString("filePath");
				int receivedTime = jsonOBJ.optInt("createTime");
				int sessionType = jsonOBJ.optInt("sessionType");
				String mediaInfoJSON = jsonOBJ.optString("mediainfo");
				
				String groupId = jsonOBJ.optString("groupID");
				String groupName = jsonOBJ.optString("groupName");
				String groupOwnerId = jsonOBJ.optString("ownerFreePPID");
				String groupMembers = jsonOBJ.optString("arrayMemberFreePPID");
				
				String associatedMmsgId = jsonOBJ.optString("momentid");
				if(associatedMmsgId == null){
					associatedMmsgId = "";
				}
				
				int createGroupTime = 0;
				String grpCreateTime = jsonOBJ.optString("grpCreateTime");
				if(grpCreateTime != null){
					createGroupTime = jsonOBJ.optInt("grpCreateTime");
				}
				
				// sessionType 0 builds a one-to-one message and keeps the event type 4 or 0.
				// sessionType 1 builds a group message that is always reported as type 0. Other
				// session types are dropped.
				if(sessionType == 0){
					OneToOneMessage receivedMessage = new OneToOneMessage(
							MimeType.buildMimeType(mimeType), freeppId, messageId,
							textContent, receivedTime, source,mediaInfoJSON,holdMsgId);
					if (type == 4){
						m_freeppSdkEventListener.onReceiveMessageEvent(4, receivedMessage);
					}else{
						m_freeppSdkEventListener.onReceiveMessageEvent(0, receivedMessage);
					}
				}else if(sessionType == 1){
					GroupMessage receivedMessage = new GroupMessage(
							groupId,associatedMmsgId,MimeType.buildMimeType(mimeType), freeppId, messageId,
							textContent, receivedTime, source,mediaInfoJSON,holdMsgId);
					m_freeppSdkEventListener.onReceiveMessageEvent(0, receivedMessage);
				}

			} else if (type == 1) {

				String groupId = jsonOBJ.optString("groupID");
				String groupName = jsonOBJ.optString("groupName");
				String ownerId = jsonOBJ.optString("invitorFreePPID");

				HashSet<String> memberList = new HashSet<String>();
				String members = jsonOBJ.optString("arrayJoinFreePPID");
				// An empty field splits into one empty string, so the set then holds "".
				String[] memArr = members.split(",");
				for (String mem : memArr) {
					Print.i(TAG, mem);
					if (memArr.length > 0) {
						memberList.add(mem);
					}
				}

				int creatTime = Integer.parseInt(jsonOBJ
						.optString("createTime"));

				JoinGroupMessage receivedMessage = new JoinGroupMessage(
						groupId, groupName, ownerId, memberList, creatTime);
				m_freeppSdkEventListener.onReceiveMessageEvent(
						1,
						receivedMessage);

			} else if (type == 2) {

				String groupId = jsonOBJ.optString("groupID");
				String member = jsonOBJ.optString("arrayLeaveFreePPID");
				HashSet<String> memberList = new HashSet<String>();
				memberList.add(member);
				int reason = jsonOBJ.optInt("leaveReason");
				int creatTime = jsonOBJ.optInt("createTime");

				LeaveGroupMessage receivedMessage = new LeaveGroupMessage(
						groupId, memberList, reason, creatTime);
				m_freeppSdkEventListener.onReceiveMessageEvent(
						2, receivedMessage);
			} else if (type == 3) {

				int msgStatus = jsonOBJ.optInt("messageStatus");
				String messageID = jsonOBJ.optString("messageID");
				int expired = jsonOBJ.optInt("createTime");

				if (1 == msgStatus) {
					MessageOfReciver receiveMsg = new MessageOfReciver(expired);
					receiveMsg.setMessageId(messageID);
					m_freeppSdkEventListener.onReceiveMessageEvent(
							3,
							receiveMsg);
				} else if (2 == msgStatus) {
					MessageOfRead mofreceiver = new MessageOfRead(expired);
					mofreceiver.setMessageId(messageID);
					m_freeppSdkEventListener.onReceiveMessageEvent(
							3,
							mofreceiver);
				}

			} else if (type == 5) {
				int errorCode = jsonOBJ.optInt("errorCode");
				String messageID = jsonOBJ.optString("messageID");
				MessageError receivedMessage = new MessageError(0);
				receivedMessage.setMessageError(errorCode);
				receivedMessage.setMessageId(messageID);
				m_freeppSdkEventListener.onReceiveMessageEvent(
						5,
						receivedMessage);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRecordStateEvent(String value) {
		try {
			JSONObject jsonOBJ = new JSONObject(value);
			String filePath = jsonOBJ.optString("filePath");
			int state = jsonOBJ.optInt("state");

			m_freeppSdkEventListener.onRecordStateEvent(filePath, state);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRemoteVideoStateEvent(String value) {
		try {
			JSONObject jsonOBJ = new JSONObject(value);
			String callId = jsonOBJ.optString("callId");
			int state = jsonOBJ.optInt("state");

			m_freeppSdkEventListener.onRemoteVideoStateEvent(callId, state);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Engine log text is written unparsed to the file log under the tag SDKLog.
	 */
	@Override
	public void onSDKLogEvent(String value) {
		FileLog.log("SDKLog", value);
	}

	@Override
	public void onSendMessageEvent(String value) {
		try {
			JSONObject jsonOBJ = new JSONObject(value);
			String messageId = jsonOBJ.optString("messageID");
			int result = jsonOBJ.optInt("result");
			long timestamp = jsonOBJ.optInt("timestamp");
			m_freeppSdkEventListener.onSendMessageEvent(messageId, result,
					timestamp);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by the network receiver on every connectivity broadcast, so the engine can re-check
	 * its network.
	 */
	@Override
	public void onStatusChange() {

		m_sdk.changeNetStatus();

	}

	@Override
	public void onSystemEvent(String value) {
		try {
			JSONObject jsonOBJ = new JSONObject(value);
			int eventType = jsonOBJ.optInt("eventType");
			
			// eventType 1 logs the app account out of the engine, with the argument false, before
			// the listener hears of it.
			if(1 == eventType){
				m_sdk.logoutAppAccount(false);
			}
			m_freeppSdkEventListener.onSystemEvent(eventType);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpdateBalanceEvent(String value) {
		try {
			JSONObject jsonOBJ = new JSONObject(value);
			String peer = jsonOBJ.optString("peer");
			int balance = jsonOBJ.optInt("balance");
			int flag = jsonOBJ.optInt("flags");
			m_freeppSdkEventListener.onUpdateBalanceEvent(peer, balance, flag);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUploadMessageAttachmentProgressEvent(String value) {
		try {
			JSONObject jsonOBJ = new JSONObject(value);
			String messageId = jsonOBJ.optString("messageID");
			int progress = jsonOBJ.optInt("progress");

			m_freeppSdkEventListener
					.onUploadMessageAttachmentProgressEvent(messageId, progress);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int sendDTMF(String callId, String tone, int duration, int interval) {

		return m_sdk.sendDTMF(callId, tone, duration, interval);
	}

	/**
	 * On start, the device's configured mode can be overridden by the engine parameter
	 * key.audio.mode when it parses as an integer; text that does not parse keeps the configured
	 * value. The result is mapped and applied only if it differs from the current mode. On stop,
	 * normal mode is restored, the speaker is turned off and Bluetooth SCO is stopped if it is on.
	 */
	public void setAudioMode(boolean start) {
		AudioManager am = (AudioManager) m_context
				.getSystemService(Context.AUDIO_SERVICE);
		if (start) {
			int configMode = AudioModeAdapterManager.getInstance().getAudioMode();
			Print.e(TAG, "===setAudioMode=====call Start== configMode = " + configMode);
            String strAudioMode = m_sdk.getParameter("key.audio.mode");
            if (!TextUtils.isEmpty(strAudioMode)) {
            	try {
            		configMode = Integer.parseInt(strAudioMode);
				} catch (NumberFormatException e) {
					Print.w(TAG, "setAudioMode", e);
				}
            }
			
			// For example, a parameter of "3" maps to MODE_IN_COMMUNICATION.
			int mode = getAudiomodeByConfigMode(configMode);
			Print.e(TAG, "===setAudioMode=====call Start==SetAudioMode============ mode = "+ mode);
			if(mode == am.getMode()){
				Print.e(TAG,"setAudioMode:current mode is " + mode +", so not set.");
			} else {
				Print.e(TAG, "setAudioMode:Start setMode ( " + mode + " )" );
				am.setMode(mode);
				Print.e(TAG, "setAudioMode:End setMode." );
			}
		} else {
			
			Print.d(TAG, "===setAudioMode========callEnd========");
			am.setMode(AudioManager.MODE_NORMAL);
			am.setSpeakerphoneOn(false);
			if(am.isBluetoothScoOn()){
				Print.e(TAG, "stop blue tooth ...");
	        	am.setBluetoothScoOn(false);
	        	am.stopBluetoothSco();
			}
			
		}
	}
	
	/**
	 * Only outputs 0, 1 and 2 are accepted; any other value returns -11 with no audio change.
	 * Valid values always return 0, even when switching fails inside.
	 */
	@Override
	public int setAudioOutput(int audioOutput) {
		Print.e(TAG, "setAudioOutput device = " + audioOutput);
		if(audioOutput != 0 &&
		   audioOutput != 1 &&
		   audioOutput != 2 ) {
			Print.w(TAG, "setAudioOutput paramert error device = " + audioOutput);
			return -11;
		}
		AudioManager am = (AudioManager) m_context
				.getSystemService(Context.AUDIO_SERVICE);
        
		// Output 1 uses the configured mode without the engine override that setAudioMode applies.
		// In MODE_IN_CALL it only turns on the speaker. Otherwise, if the speaker was off, it
		// turns it on and raises voice-call volume to its maximum.
		if (1 == audioOutput) {
			try {
				int configMode = AudioModeAdapterManager.getInstance().getAudioMode();
				Print.e(TAG, "setAudioOutput configMode = " + configMode);
				int audiomode = getAudiomodeByConfigMode(configMode);
				Print.e(TAG, "setAudioOutput audioMode = " + audiomode);
				if(audiomode == AudioManager.MODE_IN_CALL){
					am.setSpeakerphoneOn(true);
				} else {
					int streamType = AudioManager.STREAM_VOICE_CALL;
					int currVolume = am.getStreamVolume(streamType);
					Print.e(TAG, "setAudioOutput currVolume = " + currVolume);
					if(!am.isSpeakerphoneOn()){
						am.setSpeakerphoneOn(true);
						Print.e(TAG, "setAudioOutput setSpeakerphoneOn ");
						am.setStreamVolume(streamType, am.getStreamMaxVolume(streamType), 0);
					}
				
				}
				am.setMode(audiomode);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (0 == audioOutput) {
			am.setSpeakerphoneOn(false);
        	Print.e(TAG, "use blue tooth communication ...");
        		am.setBluetoothScoOn(true);
            	am.startBluetoothSco();
        		Print.e(TAG, "isBluetoothScoOn = " + am.isBluetoothScoOn());
		} else if (2 == audioOutput) {
			am.setBluetoothScoOn(true);
			am.startBluetoothSco();
		}
		return 0;
	}
	
	/**
	 * Only the mode is reset; speaker and Bluetooth SCO are left as they were, unlike
	 * setAudioMode(false).
	 */
	@Override
	public void setAudioPause() {
		AudioManager am = (AudioManager) m_context
				.getSystemService(Context.AUDIO_SERVICE);
		am.setMode(AudioManager.MODE_NORMAL);

	}

	@Override
	public int setCamera(int camIndex) {

		return m_sdk.setCamera(camIndex);

	}

	@Override
	public void setGcmRegID(String regID) {

		m_sdk.setGcmRegID(regID);
	}

	@Override
	public int setVideoDisplay(View localDisplay, View remotDisplay) {

		return m_sdk.setVideoDisplay(localDisplay, remotDisplay);
	}

	@Override
	public int startMediaRecord(String callId, String filePath,
			int fileFormat, int mediaType, int option) {
		// An empty or null call ID or file path returns -1 before the engine is called.
		if (null == callId || callId.length() <= 0) {
			return -1;
		}
		if (null == filePath || filePath.length() <= 0) {
			return -1;
		}

		return m_sdk.startMediaRecord(callId, filePath, fileFormat,
				mediaType, option);
	}

	@Override
	public int startVideoSend(String callId) {

		return m_sdk.startVideoSend(callId);
	}

	@Override
	public int stopMediaRecord(String filePath) {

		// The recording is stopped by file path, so the path must match the one given to
		// startMediaRecord.
		if (null == filePath || filePath.length() <= 0) {
			return -1;
		}

		return m_sdk.stopMediaRecord(filePath);
	}

	@Override
	public int stopVideoSend(String callId, int screenOption) {

		return m_sdk.stopVideoSend(callId, screenOption);
	}

	@Override
	public int subConferenceVideo(String conferenceId, String attendeeId) {

		return m_sdk.subConferenceVideo(conferenceId, attendeeId);
	}

	/**
	 * PTT state events from the engine are received but not passed to the listener.
	 */
	@Override
	public void onPTTStateEvent(String jsonStr) {
	}

	/**
	 * Unregisters only if registerRecevier ran. The listener field is not cleared, so a second
	 * call reaches unregisterReceiver again, and the exception Android throws for a receiver that
	 * is not registered is swallowed.
	 */
	@Override
	public void unResgisterNetworkReceiver(){
		if (m_freeppSdkNetWorkListener != null) {
			try {
				m_context.unregisterReceiver(m_network);
			}catch (Exception e) {
			}
		}	
	}

	/**
	 * Same guard and exception swallowing as the network receiver, keyed on m_timeChangeListener.
	 */
	public void unregisterTimeRecevier(){
		if(m_timeChangeListener != null){
			try {
				m_context.unregisterReceiver(m_timechange);
			}catch (Exception e) {	
			}
		}
	}
	
	/**
	 * Config value 2 maps to MODE_IN_CALL and 3 to MODE_IN_COMMUNICATION; any other value is
	 * returned unchanged and used as an AudioManager mode.
	 */
	private int getAudiomodeByConfigMode(int configMode) {
		if(configMode == 2) {
			configMode = AudioManager.MODE_IN_CALL;
		}
		
		if(configMode == 3) {
			configMode = AudioManager.MODE_IN_COMMUNICATION;
		}
		return configMode;
	}
	/**
	 * Time ticks are received but nothing is done with them.
	 */
	@Override
	public void onTimeChange() {
		
	}

	/**
	 * Thumbnail download events from the engine are not passed to the listener.
	 */
	@Override
	public void onDownloadThumbnailImageEvent(String jsonStr) {
		
	}

	@Override
	public void onDownloadThumbnailImageProgressEvent(String jsonStr) {
		
	}

}
