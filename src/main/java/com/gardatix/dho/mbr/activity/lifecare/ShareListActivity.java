/*
 * Shows the members and doctors that the current health service is shared with, fetched from the
 * server on each resume unless a restored flag says to skip. loadData reads the stored divisions
 * and the two service ids from the intent, and initViews wires the toolbar, the reload button and
 * an adapter that holds the same sharedEntities and divisions lists. requestSharingList sends the
 * request, and its callback refills sharedEntities, contactKeys and doctorEmails before handing
 * the list to the adapter. updateTipVisibility switches between the list and the empty placeholder
 * and may show a one-time tip. Unbind broadcasts delivered to update remove entries locally
 * without asking the server again.
 */
package com.gardatix.dho.mbr.activity.lifecare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.model.SettingObject;
import com.gardatix.dho.mbr.model.SharedEntity;
import com.gardatix.dho.mbr.service.FreePPReceiver;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import unnamed.ActivityShareListBinding;
import unnamed.AesCrypto;
import unnamed.ApiRequestUtil;
import unnamed.ApiRequests;
import unnamed.BroadcastObservable;
import unnamed.CallbackDispatcher;
import unnamed.DialogUtils;
import unnamed.ErrorCallback2;
import unnamed.Intrinsics;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.ListUtilsKt;
import unnamed.MapUtils;
import unnamed.SessionHolder;
import unnamed.SharedListAdapter;
import unnamed.SharedPrefs;
import unnamed.ShareListItemClickListener;
import unnamed.ShareSelectDialog;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.TipDialog;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;

public final class ShareListActivity extends BaseActionBarActivity implements Observer {

    public static final int NO_ID = 0;

    /**
     * Both ids default to "" so the request parameters built from them are never null, even when
     * the intent lacks the extras.
     */
    public String healthServiceId;
    public String mHealthServiceId;
    public SharedListAdapter listAdapter;
    /**
     * Member contact strings, each either an email or country code plus phone, kept without
     * duplicates while parsing.
     */
    public final ArrayList contactKeys;
    /**
     * Doctor emails only, kept without duplicates while parsing; members never add to this list.
     */
    public final ArrayList doctorEmails;
    /**
     * Members come first and doctors after them, in server order; this same list instance is what
     * the adapter receives after each load or removal.
     */
    public final ArrayList sharedEntities;
    /**
     * Filled only in loadData and passed to the adapter together with sharedEntities.
     */
    public final ArrayList divisions;
    /**
     * Built on first need and then reused, so the tip is never stacked as two dialogs.
     */
    public TipDialog tipDialog;
    /**
     * When true, onResume skips the request; onPause clears it and onRestoreInstanceState sets it
     * from the saved bundle.
     */
    public boolean skipReload;

    public ShareListActivity() {
        healthServiceId = "";
        mHealthServiceId = "";
        contactKeys = new ArrayList();
        doctorEmails = new ArrayList();
        sharedEntities = new ArrayList();
        divisions = new ArrayList();
    }

    @Override
    public BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_share_list, null, false);
        // Required children are checked in order, and missingId is moved forward before each
        // lookup so the exception names the first child that was not found.
        int missingId = R.id.btnReload;
        CButton btnReload = (CButton) ViewBindings.findChildViewById(view, R.id.btnReload);

        if (btnReload != null) {
            missingId = R.id.lvShareList;
            ListView lvShareList = (ListView) ViewBindings.findChildViewById(view, R.id.lvShareList);

            if (lvShareList != null) {
                missingId = R.id.rlNoList;
                RelativeLayout rlNoList = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlNoList);

                if (rlNoList != null) {
                    missingId = R.id.toolBar;
                    View toolBar = ViewBindings.findChildViewById(view, R.id.toolBar);

                    if (toolBar != null) {
                        // The toolbar is an included layout, so it is wrapped in its own binding
                        // rather than cast directly.
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBar);
                        return new ActivityShareListBinding((LinearLayout) view, btnReload, lvShareList, rlNoList, toolbarBinding);
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        // A layout without one of the four required views fails right here instead of later with a
        // null view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void loadData() {
        // The value is a JSON array of SettingObject; when it is null, Gson returns null, so the
        // adapter gets an empty divisions list.
        String json = SharedPrefs.getString("_Divisions", null);

        // Empty stored lists are treated as missing
        if ("[]".equals(json) || "[[]]".equals(json)) {
            json = null;
        }

        SettingObject[] settingObjects = (SettingObject[]) HealthyApplication.holder.getInstance().getGson().fromJson(json, SettingObject[].class);
        ArrayList arrayList = settingObjects != null ? ListUtilsKt.arrayListOf(Arrays.copyOf(settingObjects, settingObjects.length)) : new ArrayList();

        // Appends without clearing, so the list holds exactly one copy only while loadData runs
        // once per instance.
        divisions.addAll(arrayList);

        // A missing extra becomes "" rather than null.
        String extra = getIntent().getStringExtra("bundle.extra.health_service_id");

        if (extra == null) {
            extra = "";
        }

        healthServiceId = extra;
        String extra2 = getIntent().getStringExtra("bundle.extra.m_health_service_id");

        if (extra2 == null) {
            extra2 = "";
        }

        mHealthServiceId = extra2;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = ((ActivityShareListBinding) getBinding()).toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitleResId(R.string.STR_SHARELIST_ACTIVITY_SHARELIST);
        builder.setBackListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ShareListActivity.this.finish();
            }
        });
        // Opens a selection dialog whose choice is reported through a CallbackDispatcher built
        // with this activity and code 28.
        builder.setRightIcon(R.drawable.ic_toolbar_add, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                int no_id = ShareListActivity.NO_ID;
                ShareListActivity activity = ShareListActivity.this;
                String string_please_seclect = activity.getString(R.string.STR_SELECT_CAMERA_TOSHARE_ACTIVITY_PLEASE_SECLECT);
                Intrinsics.checkNotNullExpressionValue(string_please_seclect, "getString(...)");
                CallbackDispatcher cb = new CallbackDispatcher(activity, 28);

                new ShareSelectDialog(activity, string_please_seclect, cb).show();
            }
        });

        toolbar.setBuilder(builder);
        ((ActivityShareListBinding) getBinding()).btnReload.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The adapter is emptied first so old rows are not shown while the new request is
                // in flight.
                listAdapter.setSharedEntities(new ArrayList());
                requestSharingList();
            }
        });

        ((ActivityShareListBinding) getBinding()).rlNoList.setVisibility(View.GONE);
        ((ActivityShareListBinding) getBinding()).lvShareList.setVisibility(View.VISIBLE);
        // The adapter shares these lists instead of copying them, so the later setSharedEntities
        // calls hand it the same instance again.
        listAdapter = new SharedListAdapter(sharedEntities, divisions);
        listAdapter.listener = new AdapterListener(ShareListActivity.this);
        ((ActivityShareListBinding) getBinding()).lvShareList.setAdapter(listAdapter);
        ((ActivityShareListBinding) getBinding()).lvShareList.setOnItemClickListener(new ShareListItemClickListener());
    }

    @Override
    public void onResultReceived(final int requestCode, int resultCode, Intent data) {
        // Reloads only when request 2508 ends with RESULT_OK (-1); other results leave the list as
        // it is.
        if (requestCode == 2508 && resultCode == RESULT_OK) {
            listAdapter.setSharedEntities(new ArrayList());
            requestSharingList();
        }
    }

    /**
     * toShow picks list or placeholder, and isConnectionFailed set to true hides the reload
     * button; the right toolbar button is then shown exactly when reload is hidden. Example: error
     * code 911 passes true, so reload is hidden and the right button appears; any other error
     * passes false, giving the opposite.
     */
    public final void updateTipVisibility(boolean toShow, boolean isConnectionFailed) {
        ((ActivityShareListBinding) getBinding()).btnReload.setVisibility(isConnectionFailed ? View.GONE : View.VISIBLE);

        final String key = "shared_list_tip" + mHealthServiceId;
        Intrinsics.checkNotNullParameter(key, "key");

        // The tip flag is kept per owner and per service id, so each pair shows its own tip once.
        String key2 = DialogUtils.concat(HealthyApplication.holder.getInstance().getOwnerDhoId(), key);

        if (toShow) {
            ((ActivityShareListBinding) getBinding()).rlNoList.setVisibility(View.GONE);
            ((ActivityShareListBinding) getBinding()).lvShareList.setVisibility(View.VISIBLE);
            // A non-empty list sets the flag, so the tip is never shown later for this owner and
            // service.
            SharedPrefs.putBoolean(key2, true);
        } else {
            ((ActivityShareListBinding) getBinding()).rlNoList.setVisibility(View.VISIBLE);
            ((ActivityShareListBinding) getBinding()).lvShareList.setVisibility(View.GONE);

            // The tip appears only while the flag is still false, and the builder also receives
            // the same key.
            if (!SharedPrefs.getBoolean(key2, false)) {
                if (this.tipDialog == null) {
                    TipDialog.Builder tip_builder = new TipDialog.Builder(this);
                    tip_builder.setMessageResId(R.string.STR_LET_ADD_TO_SHARED_LIST);
                    tip_builder.setKey(key2);
                    tip_builder.setIconResId(R.drawable.ic_tip_shared_list);
                    this.tipDialog = new TipDialog(tip_builder);
                }

                // Showing only when the dialog is not already visible keeps repeated empty results
                // from reopening it.
                if (this.tipDialog != null && this.tipDialog != null && !this.tipDialog.isShowing()) {
                    if(this.tipDialog != null) {
                        this.tipDialog.show();
                    }
                }
            }
        }

        if (((ActivityShareListBinding) getBinding()).btnReload.getVisibility() == View.VISIBLE) {
            Toolbar toolbar = ((ActivityShareListBinding) getBinding()).toolBar.toolbar;
            toolbar.setVisibilityBtnRight(View.GONE);
        } else {
            Toolbar toolbar2 = ((ActivityShareListBinding) getBinding()).toolBar.toolbar;
            toolbar2.setVisibilityBtnRight(View.VISIBLE);
        }
    }

    /**
     * Shows progress first, and every callback path closes it again with the null call, so the
     * spinner never stays up after a response or error.
     */
    public final void requestSharingList() {
        BaseActionBarActivity.showProgress(this, "");
        ApiRequests apiRequests = ApiRequests.INSTANCE;
        String jsonHealthID = healthServiceId;
        String jsonHealthModuleID = mHealthServiceId;
        ErrorCallback2 cb = new ErrorCallback2() {
            @Override
            public void onError2(int code, String desc, boolean isServerError) {
                ShareListActivity activity = ShareListActivity.this;

                // Code 911 never raises a toast; other codes raise one only when the error is
                // marked as coming from the server.
                if (code != 911 && isServerError) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, code, desc);
                }

                boolean isConnectionFailed = false;

                if (code == 911) {
                    isConnectionFailed = true;
                }

                int num = ShareListActivity.NO_ID;
                // Every error shows the empty placeholder, whatever list was shown before.
                activity.updateTipVisibility(false, isConnectionFailed);
                BaseActionBarActivity.showProgress(activity, null);
            }

            // Carries the raw response body; clearing the three lists first makes a reload replace
            // the old data instead of adding to it.
            @Override
            public void onFailure(String jsonRawData) {
                ShareListActivity activity = ShareListActivity.this;
                ArrayList doctorEmails = activity.doctorEmails;
                ArrayList contactKeys = activity.contactKeys;
                ArrayList sharedEntities = activity.sharedEntities;

                try {
                    sharedEntities.clear();
                    contactKeys.clear();
                    doctorEmails.clear();
                    Object obj = new JsonParser2(jsonRawData).nextValue();

                    // A top-level value that is not an object throws and lands in the catch below.
                    if (!(obj instanceof JsonObject2)) {
                        String name = obj.getClass().getName();
                        String message = "Value " + obj + " of type " + name + " cannot be converted to JSONObject";
                        throw new JsonException(message);
                    }

                    Object obj2 = ((JsonObject2) obj).map.get("data");

                    // A missing or JSON-null "data" leaves both arrays null, so the list ends up
                    // empty and the placeholder is shown.
                    if (obj2 == null || obj2 == JsonObject2.NULL) {
                        obj2 = null;
                    }

                    JsonObject2 dataJo;
                    JsonArray dataMembersJa;
                    JsonArray dataDoctorsJa;

                    if (obj2 instanceof JsonObject2) {
                        dataJo = (JsonObject2) obj2;
                    } else {
                        dataJo = null;
                    }

                    dataMembersJa = null;

                    if (dataJo != null) {
                        dataMembersJa = dataJo.optJsonArray("members");
                    }

                    dataDoctorsJa = null;

                    if (dataJo != null) {
                        dataDoctorsJa = dataJo.optJsonArray("doctors");
                    }

                    // Members are parsed with type 1 and doctors with type 2; the order of the two
                    // loops fixes members before doctors.
                    if (dataMembersJa != null) {
                        int count = dataMembersJa.values.size();

                        for (int i = 0; i < count; i++) {
                            JsonObject2 jo = dataMembersJa.getJsonObject(i);
                            SharedEntity item = new SharedEntity();
                            Intrinsics.checkNotNull(jo);
                            item.parseDataShared(jo, 1);

                            if (!StringUtils.isNullOrEmpty(item.getEmail()) && !contactKeys.contains(item.getEmail())) {
                                contactKeys.add(item.getEmail());
                            }

                            // The phone key joins country code and phone with no separator, e.g.
                            // code "81" and phone "12345" give "8112345"; it is skipped when the
                            // phone is empty.
                            if (!StringUtils.isNullOrEmpty(item.getPhone()) && !contactKeys.contains(item.getCountryCode() + item.getPhone() )) {
                                contactKeys.add(item.getCountryCode() + item.getPhone());
                            }

                            sharedEntities.add(item);
                        }
                    }

                    if (dataDoctorsJa != null) {
                        int count2 = dataDoctorsJa.values.size();

                        for (int i = 0; i < count2; i++) {
                            JsonObject2 jo2 = dataDoctorsJa.getJsonObject(i);
                            SharedEntity item2 = new SharedEntity();
                            Intrinsics.checkNotNull(jo2);
                            item2.parseDataShared(jo2, 2);

                            if (!StringUtils.isNullOrEmpty(item2.getEmail()) && !doctorEmails.contains(item2.getEmail())) {
                                doctorEmails.add(item2.getEmail());
                            }

                            sharedEntities.add(item2);
                        }
                    }

                    activity.listAdapter.setSharedEntities(sharedEntities);
                    // An empty result shows the placeholder; passing true keeps the reload button
                    // hidden and the right toolbar button shown.
                    activity.updateTipVisibility(sharedEntities.size() > 0, true);
                    BaseActionBarActivity.showProgress(activity, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    int num = ShareListActivity.NO_ID;
                    activity.updateTipVisibility(false, false);
                    BaseActionBarActivity.showProgress(activity, null);
                }
            }
        };
        apiRequests.getClass();

        // The in-memory session token is preferred; otherwise the stored "health_token" is
        // decrypted, and a failed decryption leaves the token "" while the request still goes out.
        String token = "";

        if (SessionHolder.sessionToken != null && !StringUtils.isNullOrEmpty(SessionHolder.sessionToken)) {
            token = SessionHolder.sessionToken;
            Intrinsics.checkNotNull(token);
        } else {
            try {
                String encodedToken = SharedPrefs.getString("health_token", null);

                if (encodedToken != null && !StringUtils.isNullOrEmpty(encodedToken)) {
                    token = AesCrypto.decrypt(encodedToken);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        String kind = "getSharingList";
        boolean silently = false;
        String API = "K0SWItZ7yjIJHm9rmTwqhbz9l1ZCLW";
        HashMap params = new HashMap();

        ApiRequestUtil.INSTANCE.getClass();
        // Common parameters are added first, then the token and both service ids; the same token
        // array is passed again to sendRequest.
        ApiRequestUtil.addCommonMapParams(params, API, new String[]{token});

        params.put("token", token);
        params.put("health_service_id", jsonHealthID);
        params.put("m_health_service_id", jsonHealthModuleID);

        MapUtils.putMap("data", params);
        // The endpoint path is the base URL followed by the same name passed as API.
        String url = DialogUtils.concat(HealthyApplication.holder.getInstance().getDomain().baseUrl, "/K0SWItZ7yjIJHm9rmTwqhbz9l1ZCLW");
        // silently is false, so the request is not sent as a silent one.
        ApiRequests.sendRequest(cb, this, url, API, kind, params, null, silently, new String[]{token});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BroadcastObservable broadcastObservable = FreePPReceiver.broadcastRelay;
        FreePPReceiver.ObserverHub hub = null;
        hub.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        BroadcastObservable broadcastObservable = FreePPReceiver.broadcastRelay;
        FreePPReceiver.ObserverHub hub = null;
        hub.unregisterObserver(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing on pause makes the next resume request the list again.
        skipReload = false;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs before onResume, so a recreated activity applies the saved
        // flag to its first resume.
        skipReload = savedInstanceState.getBoolean("bundle_on_save_key");
    }

    @Override
    public void onResume() {
        super.onResume();

        // skipReload starts false, so the first resume after creation always loads the list.
        if (!skipReload) {
            requestSharingList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Saves the flag so onRestoreInstanceState can read it back after recreation.
        outState.putBoolean("bundle_on_save_key", skipReload);
    }

    /**
     * Acts only on received-message intents whose type is "text/bind_unbind_user" and whose value
     * is "2"; everything else is ignored.
     */
    @Override
    public void update(Observable o, Object intent) {
        Intrinsics.checkNotNullParameter(o, "o");
        Intrinsics.checkNotNullParameter(intent, "data");

        if (intent instanceof Intent) {
            if ("com.gardatix.dho.mbr.action.msg.received".equals(((Intent) intent).getAction())) {
                String mine_type = ((Intent) intent).getStringExtra("extra_message_application_json_type");
                String mine_data = ((Intent) intent).getStringExtra("extra_message_application_json_value");

                if ("text/bind_unbind_user".equalsIgnoreCase(mine_type) && "2".equalsIgnoreCase(mine_data)) {
                    String unbindHealthId = ((Intent) intent).getStringExtra("extra_healthid");

                    if (unbindHealthId == null) {
                        unbindHealthId = "";
                    }

                    String nurseUnbindHealthId = ((Intent) intent).getStringExtra("extra_nurse_unbind_ids");
                    String nurseUnbindHealthIds;

                    if (nurseUnbindHealthId != null) {
                        nurseUnbindHealthIds = nurseUnbindHealthId;
                    } else {
                        nurseUnbindHealthIds = "";
                    }

                    // Nothing changes when the broadcast has no health id or the list is already
                    // empty.
                    if (!StringUtils.isNullOrEmpty(unbindHealthId) && !sharedEntities.isEmpty()) {
                        ArrayList unbindHealthIdList = new ArrayList();
                        unbindHealthIdList.add(unbindHealthId);

                        if (!StringUtils.isNullOrEmpty(nurseUnbindHealthIds)) {
                            // Extra ids come comma-separated and join the main id in one list of
                            // ids to remove.
                            String[] str_array = (String[]) StringUtils.split(nurseUnbindHealthIds, new String[]{","}).toArray(new String[0]);
                            unbindHealthIdList.addAll(ListUtilsKt.listOf(Arrays.copyOf(str_array, str_array.length)));
                        }

                        // Drop every shared entry whose id was unbound, stopping once all ids are matched
                        for(int i = 0; i < sharedEntities.size(); i++) {
                            SharedEntity item = (SharedEntity) sharedEntities.get(i);
                            int m = unbindHealthIdList.size();

                            // Each id removes at most one entry, so two entries with the same id
                            // need the id listed twice.
                            for(int j = 0; j < m; j++) {
                                if (Intrinsics.areEqual(item.getId(), unbindHealthIdList.get(j))) {
                                    unbindHealthIdList.remove(j);
                                    sharedEntities.remove(i);
                                    // Removing at i shifts the next entry into i, so the index is
                                    // moved back to examine it after the increment. Example:
                                    // entries [A,B,C] with ids [B] remove B, i returns to 1 for C,
                                    // and the loop stops because no ids remain.
                                    i--;
                                    doctorEmails.remove(item.getEmail());
                                    // Only the entry's email is removed from the two key lists; a
                                    // phone-based contact key stays.
                                    contactKeys.remove(item.getEmail());
                                    break;
                                }
                            }

                            if (unbindHealthIdList.isEmpty()) {
                                break;
                            }
                        }

                        listAdapter.setSharedEntities(sharedEntities);
                        // true keeps the reload button hidden; an empty list after removal shows
                        // the placeholder and possibly the tip.
                        updateTipVisibility(sharedEntities.size() > 0, true);
                    }
                }
            }
        }
    }
}
