/*
 * Adapts the FreeppSDK API onto the native FreePPJNI instance held in m_sdk. Most methods turn
 * Java arguments into JSON array text or comma-joined strings, call the matching native method,
 * and turn its reply back into Java objects, maps, null or empty values. Profile and account
 * queries parse the JSON text the native layer returns. Video views are built through ViERenderer
 * and handed to the native layer, either posted to the main-thread Handler (which createUiHandler
 * must set up first) or run directly on the caller's thread. Argument checks record failures in a
 * per-thread error code.
 */
package com.quarovex.freeppstreamsdk.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.quarovex.freeppmobile.jni.FreePPJNI;
import com.quarovex.freeppmobile.jni.ViERenderer;
import com.quarovex.freeppsdk.EventListener;
import com.quarovex.freeppsdk.FreeppSDK;
import com.quarovex.freeppsdk.Group;
import com.quarovex.freeppsdk.MimeType;
import com.quarovex.freeppsdk.UserProfile;
import com.quarovex.freeppsdk.receiver.NetworkReceiver;
import com.quarovex.freeppsdk.timetick.TimeChangeReceiver;
import com.quarovex.freeppsdk.util.Print;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogUtils;

public abstract class FreeppSDKImpl extends FreeppSDK{
	/**
	 * Context handed to ViERenderer when views are built; nothing in this class assigns it, so it
	 * must be set before either video-view method runs.
	 */
	public Context m_context;
	private String m_appKey;
	/**
	 * Native engine that every SDK method delegates to; it must be non-null before any of them is
	 * called.
	 */
	public FreePPJNI m_sdk;
	/**
	 * Stays null until createUiHandler runs, so createVideoView called earlier throws
	 * NullPointerException.
	 */
	private Handler m_uiHandler;
	private final int DEFAULT_MAX_GROUP_MEMBER = 150;
	/**
	 * Error code kept per thread, starting at 0 on each one: -11 for empty arguments or
	 * unparseable query replies, -22 for an unusable attachment file. A value set on one thread is
	 * not seen by another.
	 */
	private static final ThreadLocal<Integer>  LAST_ERROR_CODE = new ThreadLocal<Integer>(){
		@Override
		public Integer initialValue() {
			return 0;
		}
	};
	private String TAG = getClass().getSimpleName();
	private Map<String, String> m_parameters = new ConcurrentHashMap<String, String>();
	protected EventListener m_freeppSdkEventListener = null;
	protected NetworkReceiver.NetWorkListener m_freeppSdkNetWorkListener = null;
	protected TimeChangeReceiver.TimeChangeListener m_timeChangeListener = null;
	private long m_serialNumber = 0;
	/**
	 * Always decodes once. With flag null or "1" it decodes a second time, so "%2541" becomes
	 * "%41" and then "A". With "2" the second step only turns "%25" into "%". Any other flag
	 * returns the single decode.
	 */
	private String tempDecode(String value, String flag) {
		String urlDecode = urlDecode(value);
		if(flag == null || "1".equals(flag)){
			return urlDecode(urlDecode);
		}else if("2".equals(flag)){
			return urlDecode.replaceAll("%25", "%");
		}else if("3".equals(flag)){
		}

		return urlDecode;
		
	}

	/**
	 * Returns the input unchanged when it is null or empty, or when UTF-8 decoding raises
	 * UnsupportedEncodingException. URLDecoder also turns '+' into a space.
	 */
	private String urlDecode(String value) {
		try {
			if (!TextUtils.isEmpty(value))
				return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
		public UserProfile GetUserProfile(String attr) {
			UserProfile userProfile  = new UserProfile();
			if((attr != null) && (attr.length() > 0)){
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(attr);
				String jsonString = jsonArray.toString();
				byte[]resultArrayBytes = m_sdk.getUserProfiles(jsonString);
				String resultString = null;
				try {
					resultString = new String(resultArrayBytes,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if(resultString != null){
					JSONArray resultJsonArray;
					try {
						resultJsonArray = new JSONArray(resultString);
						if(resultJsonArray.length() > 0){
							JSONObject result = resultJsonArray.getJSONObject(0);
							userProfile.setFreepp(result.optString("frp"));
							userProfile.setNickname(result.optString("nkn"));
							userProfile.setUserName(result.optString("urn"));
							// optInt falls back to 0, so a missing "pv" gives a profile version of
							// "0".
							userProfile.setProfile_version(String.valueOf(result.optInt("pv")));
							userProfile.setAvatar_version(String.valueOf(result.getInt("av")));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return userProfile;
			}
			return null;
		}
	
	@Override
		public List<UserProfile> GetUserProfiles(Set<String> users) {
			if((users != null) && (users.size() )> 0){
				JSONArray jsonArray = new JSONArray();
				Iterator<String> iterator = users.iterator();
				while(iterator.hasNext()){
					String value = iterator.next();
					if(value.length() != 0){
						jsonArray.put(value);
					}
				}
				String jsonString = jsonArray.toString();
				String resultString = null;
				byte[] resultArrayBytes = m_sdk.getUserProfiles(jsonString);
				try {
					resultString = new String(resultArrayBytes,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				List<UserProfile> userProfiles = new ArrayList<UserProfile>();
				if(resultString == null)
					return userProfiles;
				try {
					JSONArray jsonArr = new JSONArray(resultString);
					int x = jsonArr.length();
					for(int i = 0; i < x; i++){
						JSONObject result = jsonArr.getJSONObject(i);
						UserProfile userProfile  = new UserProfile();
						userProfile.setFreepp(result.optString("frp"));
						userProfile.setNickname(result.optString("nkn"));
						userProfile.setUserName(result.optString("urn"));
						if(!result.optString("appname").isEmpty()){
							userProfile.setAppName(result.optString("appname"));
						}
						userProfile.setProfile_version(String.valueOf(result.optInt("pv")));
						userProfile.setAvatar_version(String.valueOf(result.getInt("av")));
						userProfiles.add(userProfile);
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
				// Passing the list through a HashSet drops duplicates as UserProfile.equals and
				// hashCode define them, and loses the reply's order.
				return new ArrayList<UserProfile>(new HashSet<UserProfile>(userProfiles));
			}
			return null;
		}

	@Override
		public void SetVideoOrientationRotate(int previewRotate, int displayRotate) {
			Print.e(TAG, "SetVideoOrientationRotate: previewRotate = " + previewRotate);
			m_sdk.SetVideoOrientationRotate(previewRotate, displayRotate);
		}



	@Override
	public synchronized String bindAppAccount(String appKey, boolean isRebind,String bindInfo, String sceneid) {
		String result = m_sdk.bindAppAccount(appKey, isRebind?1:0, bindInfo, sceneid);
		if(result!=null&&result.length()>0){
			return  result ;
		}
		return null;
	}

	@Override
	public void checkNewMessage() {
		m_sdk.checkNewMessage();
	}
	@Override
	public void clearMessage(String[] msgids) {
		// An empty array is sent to the native layer as "" rather than as the JSON text "[]".
		if (msgids.length==0) {
			m_sdk.clearMessage("");
		}else{
			JSONArray jsonArray = new JSONArray();
			for (String msg:msgids) {
				jsonArray.put(msg);
			}
			m_sdk.clearMessage(jsonArray.toString());
		}
	}

	@Override
	public String createGroupChat(String groupName, String[] members) {
		String selectedFreeppId = "";
		for(int i=0;i<members.length;i++) {
			selectedFreeppId = DialogUtils.builderOf(selectedFreeppId).append(members[i]).toString();
			if(i+1<members.length) {
				selectedFreeppId = DialogUtils.concat(selectedFreeppId, ",");
			}
		}
		String id  = m_sdk.createGroupChat(groupName, selectedFreeppId);
		
		if(id!=null&&id.length()>0){
			return  id ;
		}
		return null;
	}

	public void createUiHandler(Context context){
		// Uses the application context's main looper, so posted work runs on the UI thread
		// whatever thread calls this, and the Handler holds no reference to the given context.
		m_uiHandler = new Handler(context.getApplicationContext().getMainLooper());
	}

	/**
	 * Returns before the views exist, because renderer setup is posted to the main thread;
	 * newCallcreateVideoView does the same work at once on the caller's thread.
	 */
	public void createVideoView() {
		m_uiHandler.post(new Runnable() {

			@Override
			public void run() {
				ViERenderer.CreateLocalRenderer(m_context);
				ViERenderer.CreateRemoteRenderer(m_context,false);
				SurfaceView local = ViERenderer.GetLocalView();
				SurfaceView remote = ViERenderer.GetRemoteView();
				// Both renderers are created before their views are fetched, so the native layer
				// receives the views just made.
				m_sdk.setVideoDisplay(local, remote);
			}
		});
	}

	@Override
	public int downloadMessageAttachment(String msgID,int type, String filePath) {
		// Creates missing parent directories so the native download can write to filePath. The
		// path must have a parent, because getParent() returning null makes new File(parent)
		// throw.
		File path=new File(filePath);
	     String parent=path.getParent();
	     File parentDir=new File(parent);
		if (!parentDir.exists()) {
			parentDir.mkdirs();
			
		}
		return m_sdk.downloadMessageAttachment(msgID,type,filePath);
	}
	@Override
	public Group getGroupChatInfo(String groupid) {
		// The native call fills the Group passed in and returns its members as comma-separated
		// text. The result is null when that text is null or no group id was filled in. "a,b,a"
		// becomes {a,b}, and "" becomes a set holding one empty string.
		Group group=new Group();
		String menberlist= m_sdk.getGroupChatInfo(groupid, group);
		if(menberlist!=null&&group.getGroupId()!=null&&group.getGroupId().length()>0)
		{
			HashSet<String> menberSet=new HashSet<>();
			String[] menbers=menberlist.split(",");
			for (String string : menbers) {
				Print.i(TAG, string);
				if(menbers.length>0)
					menberSet.add(string);
			}
			group.setMemberList(menberSet);
		}
		else {
			return  null;
		}
		return group;
	}

	@Override
	public int getLastErrorCode() {
		
		int code = LAST_ERROR_CODE.get();
		if (code != 0) {
			LAST_ERROR_CODE.set(0);
			return code;
		}
		return m_sdk.getLastErrorCode();
	}
	@Override
	public String getParameter(String key) {
		String value = m_sdk.getParameter(key);
		if(value!=null&&value.length()>0)
		{
			return value;
		}
		return "";
	}
	public String getRootCsAddress() {
	    String rootAddress = m_sdk.getParameter("rootcs");
	    Print.i(TAG,"rootAddress = " + rootAddress);
	    return rootAddress;
	}
	@Override
	public String getUserBalance(String payregion) {
		String balance = m_sdk.getUserBalance(payregion);
		Print.e(TAG, "getUserBalance balance = " + balance);
		return balance;
	}
	@Override
	public void isLoginOrGetMyProfile() {
		m_sdk.isLoginOrGetMyProfile();
	}
	@Override
	public int joinGroupChat(String groupID, String[] members) {
		String selectedFreeppId = "";
		for(int i=0;i<members.length;i++) {
			selectedFreeppId = DialogUtils.builderOf(selectedFreeppId).append(members[i]).toString();
			if(i+1<members.length) {
				selectedFreeppId = DialogUtils.concat(selectedFreeppId, ",");
			}
		}
		// Members are joined the same way as in createGroupChat, and the native status is returned
		// unchanged.
		return m_sdk.joinGroupChat(groupID, selectedFreeppId);
	}

	@Override
	public int leaveGroupChat(String groupID) {
		return m_sdk.leaveGroupChat(groupID);
	}

	@Override
	public int logoutAppAccount(boolean isuninstall) {
		return m_sdk.logoutAppAccount(isuninstall);
	}
	public void newCallcreateVideoView(){
		ViERenderer.CreateLocalRenderer(m_context);
		ViERenderer.CreateRemoteRenderer(m_context,false);
		SurfaceView local = ViERenderer.GetLocalView();
		SurfaceView remote = ViERenderer.GetRemoteView();
		m_sdk.setVideoDisplay(local, remote);
	}

	/**
	 * Returns false and sets the error code to -11 when no strings are given or any string is null
	 * or empty, stopping at the first one. ("a","") gives false, ("a","b") gives true.
	 */
	public boolean notEmptyOrSetLastErrorCode(String ...args){
		boolean result = true;
		if(args==null||args.length==0){
			result =false;
		}else{
			for (String str : args) {
				if(TextUtils.isEmpty(str)){
					result = false;
					break;
				}
			}
		}
		if(!result){
			LAST_ERROR_CODE.set(-11);
		}
		return result;
	}

	/**
	 * Splits on commas and trims each piece, so " a, b ,a" gives {a,b}. Null or empty input gives
	 * an empty set, and "a,,b" also yields an empty-string entry.
	 */
	public Set<String> parseNumbers(final String numbers){
		if(TextUtils.isEmpty(numbers)){
			return new HashSet<String>();
		}
		String numbers_array[] = numbers.split(",");
		HashSet<String> target = new HashSet<String>(numbers_array.length);
		for(String number : numbers_array){
			target.add(number.trim());
		}
		return target;
	}
	
	@Override
	public Map<String, String> queryAppAccountByFreePPID(String[] freeppIds) {
		Map<String,String> result =new  HashMap<String,String>();   
		JSONArray jsonArray = new JSONArray();
		for (String id:freeppIds) {
			jsonArray.put(id);
		}
		String resultString =m_sdk.QueryAccountByFreeppID(jsonArray.toString());
		try {
			JSONObject jsonObject=new JSONObject(resultString);
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = jsonObject.getString(key);
				result.put(key, value);
			}
		} catch (JSONException e) {
			LAST_ERROR_CODE.set(-11);
		}
		return result;
	}

	@Override
	public Map<String, String> queryFreePPIDByAppAccount(String[] appAccounts) {
		Map<String,String> result =new  HashMap<String,String>();  
		
		JSONArray jsonArray = new JSONArray();
		for (String id:appAccounts) {
			jsonArray.put(id);
		}
		String Array = jsonArray.toString();
		
		String resultString =m_sdk.QueryFreePPIDByAccount(Array );
		try {
			JSONObject jsonObject=new JSONObject(resultString);
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = jsonObject.getString(key);
				result.put(key, value);
			}
		} catch (JSONException e) {
			LAST_ERROR_CODE.set(-11);
		}
		return result;
	}

	@Override
	public int reportMessageStatus(String freeppid , String msgid, int Status) {
		return m_sdk.reportMessageStatus(freeppid,msgid,Status);
	}
	@Override
	public String sendGroupMessage(String id , String fileSortId , 
			          String messageBody , String filePath ,String extra){
		MimeType type = MimeType.buildMimeType(fileSortId);
		if(type.isFile()){
			File testFile = new File(filePath);
			//验证路径其有效性
			if(!(testFile.exists()&&testFile.isFile()&&testFile.canRead())){
				LAST_ERROR_CODE.set(-22);
				return null;
			}
		}
		String localFilePath = filePath!=null?filePath:"";
		String userData = extra!=null?extra:"";
		String strData = messageBody!=null?messageBody:"";
		String msgid = m_sdk.sendGroupMessage(id, fileSortId, strData, localFilePath, userData);
		if(msgid!=null&&msgid.length()>0){
			return  msgid ;
		}
		return null;
	}

	@Override
	public String sendMessage(String id, String fileSortId, 
			                  String messageBody, String filePath,String extra) {
		MimeType type = MimeType.buildMimeType(fileSortId);
		if(type.isFile()){
			File testFile = new File(filePath);
			//验证路径其有效性
			if(!(testFile.exists()&&testFile.isFile()&&testFile.canRead())){
				LAST_ERROR_CODE.set(-22);
				return null;
			}
		}
		String localFilePath = filePath!=null?filePath:"";
		String userData = extra!=null?extra:"";
		String strData = messageBody!=null?messageBody:"";
		String msgid = m_sdk.sendMessage(id, fileSortId, strData, localFilePath, userData);
		if(msgid!=null&&msgid.length()>0){
			return  msgid ;
		}
		return null;
	}
	/**
	 * Affects only the calling thread's code.
	 */
	public void setLastErrorCode(int code){
		LAST_ERROR_CODE.set(code);
	}
	@Override
	public void setNickName(String user_nickname) {
		m_sdk.setNickName(user_nickname);
	}
	@Override
	public int setParameter(String key, String avale) {
		return m_sdk.setParameter(key, avale);
	}
	@Override
	public void updateMyProfile(boolean bindornot) {
		Print.i(TAG, "updateMyProfile  isAuth= "+bindornot);
		m_sdk.updateMyProfile(bindornot);
		
	}

}
