/*
 * Shows a list of follow-up settings of one kind, picked by the type extra, and lets the user
 * change each setting's follow flag or next return date. loadData reads the intent, and initViews
 * builds the toolbar for that type. onResume calls fetchFollowUpData, whose callback stores the
 * raw response in followUpJson and calls populateData. populateData parses that response into the
 * shared items list, shows either the list or an empty state with dialogs, and then calls
 * refreshAdapter to apply filterMode. Edits go back through updateFollowUpSetting, and
 * followUpJson and currentUnixTime are kept in instance state so the list can be rebuilt before
 * the next fetch returns.
 */
package com.gardatix.dho.mbr.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.model.FollowSettingHnsObject;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityHnsBinding;
import unnamed.AesCrypto;
import unnamed.ApiRequestUtil;
import unnamed.ApiRequests;
import unnamed.CallbackHolder;
import unnamed.ConfirmDialog;
import unnamed.DatePickerHelper;
import unnamed.DateUtils;
import unnamed.DialogUtils;
import unnamed.DispatchingClickListener;
import unnamed.ErrorCallback;
import unnamed.ExamCallback;
import unnamed.FollowUpFilterDialog;
import unnamed.FollowUpSettingAdapter;
import unnamed.ForwardingCallback;
import unnamed.ItemInfo;
import unnamed.Intrinsics;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.MapUtils;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;
import unnamed.SortComparator;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.TipDialog;
import unnamed.ToolbarBinding;

public final class HNSActivity extends BaseActionBarActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Kind of list shown, read from the intent. The values 4, 5 and 8 each choose the title,
     * toolbar button, endpoint and empty-state behaviour. A missing extra gives -1, which is
     * handled like any type other than 4 and 5.
     */
    public int type;
    /**
     * Server time in seconds, taken from the response's current_time and left at 0 when there is
     * no data object. It sets the picker's lower bound and is passed to the add screen.
     */
    public long currentUnixTime;
    /**
     * Last raw response body. populateData parses it, and it is saved in instance state so the
     * list can be rebuilt after the activity is recreated.
     */
    public String followUpJson;
    /**
     * Reused probe object: only its id is set before indexOf looks it up in items.
     */
    public FollowSettingHnsObject followSetting;
    public ConfirmDialog noticeDialog;
    public TipDialog userDefinedDialog;
    public FollowUpSettingAdapter adapter;
    /**
     * Filter applied by refreshAdapter. 100 is the default with no filtering, and the current
     * value is handed to FollowUpFilterDialog as its starting choice.
     */
    public int filterMode = 100;
    /**
     * Comma-separated ids to scroll to, filled from the intent or from an item returned by the add
     * screen. It is cleared only once a match is found, so a miss is tried again on the next
     * populateData.
     */
    public String itemIds = "";
    /**
     * Unfiltered list parsed from the response. The adapter is built over it, and refreshAdapter
     * hands the adapter a filtered copy when a filter is set.
     */
    public final ArrayList<FollowSettingHnsObject> items = new ArrayList<>();

    @Override
    public final void populateData() {
        // An empty or null followUpJson skips parsing, so items keeps its earlier contents and is
        // simply drawn again.
        String json = this.followUpJson;
        ArrayList<FollowSettingHnsObject> items = this.items;
        if (json != null && !StringUtils.isNullOrEmpty(json)) {
            try {
                String followUpJson = this.followUpJson;
                // A top-level value that is not an object throws JsonException, which the catch
                // below only logs, so items keeps its old contents.
                Object value = new JsonParser2(followUpJson).nextValue();
                if (!(value instanceof JsonObject2)) {
                    String name = value.getClass().getName();
                    String message = "Value " + value + " of type " + name + " cannot be converted to JSONObject";
                    throw new JsonException(message);
                }
                Object data = ((JsonObject2) value).map.get("data");
                // a JSON null counts as missing
                if (data == null || data == JsonObject2.NULL) {
                    data = null;
                }
                JsonObject2 dataObject;
                if (data instanceof JsonObject2) {
                    dataObject = (JsonObject2) data;
                } else {
                    dataObject = null;
                }
                JsonArray settings = dataObject != null ? dataObject.optJsonArray("settings") : null;
                // Without a data object the server time becomes 0, and showNextReturnDatePicker
                // then builds no minimum date from it.
                this.currentUnixTime = dataObject != null ? dataObject.optLong(0L, "current_time") : 0L;
                Type listType = new TypeToken<List<FollowSettingHnsObject>>() {
                }.getType();
                // settings is turned back into text and handed to Gson, which maps each entry onto
                // a FollowSettingHnsObject.
                Object result = new Gson().fromJson(String.valueOf(settings), listType);
                List followUpSettingList = (List) result;
                // The list is cleared only after parsing succeeds, so a malformed body leaves the
                // previous list on screen.
                items.clear();
                if (followUpSettingList != null && !followUpSettingList.isEmpty()) {
                    if (!followUpSettingList.isEmpty()) {
                        Collections.sort(followUpSettingList, new SortComparator(4));
                    }
                    items.addAll(followUpSettingList);
                }
            } catch (JsonException e) {
                e.printStackTrace();
            }
        }

        // The preference key is looked up by owner id, so the first-time tip flag is tracked
        // separately for each owner.
        String keyTip = DialogUtils.getStringByKey(HealthyApplication.Companion.getInstance().getOwnerDhoId(), "hns_e_tip");
        if (items.isEmpty()) {
            ((ActivityHnsBinding) getBinding()).lvFllow.setVisibility(View.GONE);
            // user-defined items (type 8) show the empty view instead of a notice
            if (8 != this.type) {
                // Any earlier notice is dismissed and dropped before a new one is built, so
                // repeated populateData calls never stack two notices.
                Dialog dialog = this.noticeDialog;
                if (dialog != null && dialog.isShowing()) {
                    Dialog current = this.noticeDialog;
                    if (current != null) {
                        current.dismiss();
                    }
                    this.noticeDialog = null;
                }

                ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(this, ConfirmDialog.DialogButtons.CONFIRM_ONE_BUTTON);
                // Type 4 gets its own message. Every other type, including -1, gets the
                // abnormal-values text.
                builder.setMessageResId(this.type == 4 ? R.string.STR_HNS_NOTE_FOLLOW_UP_CURRENT
                        : R.string.STR_NO_ABNORMAL_VALUES_FOLLOW_UP_CURRENTLY);
                DispatchingClickListener listener = new DispatchingClickListener(this, 6);
                builder.buttonTextResId = R.string.STR_BTN_OK;
                builder.clickListener = listener;
                this.noticeDialog = new ConfirmDialog(builder);
                ConfirmDialog notice = this.noticeDialog;
                if (notice != null) {
                    notice.show();
                }

                ((ActivityHnsBinding) getBinding()).grEmpty.setVisibility(View.GONE);
            } else {
                ((ActivityHnsBinding) getBinding()).grEmpty.setVisibility(View.VISIBLE);
            }

            // The tip shows only while the owner's flag is unset. It is created once, reused after
            // that, and not shown again while it is already on screen.
            if (this.type == 8 && !SharedPrefs.getBoolean(keyTip, false)) {
                if (this.userDefinedDialog == null) {
                    TipDialog.Builder builder = new TipDialog.Builder(this);
                    builder.setMessageResId(R.string.STR_LET_ADD_USER_DEFINED);
                    builder.setKey(keyTip);
                    builder.setIconResId(R.drawable.ic_user_defined_tips);
                    this.userDefinedDialog = new TipDialog(builder);
                }
                Dialog tip = this.userDefinedDialog;
                if (tip != null && !tip.isShowing()) {
                    Dialog current = this.userDefinedDialog;
                    if (current != null) {
                        current.show();
                    }
                }
            }
        } else {
            // A non-empty type-8 list sets the flag, so the add-item tip never appears again for
            // this owner.
            if (this.type == 8) {
                SharedPrefs.putBoolean(keyTip, true);
            }

            ((ActivityHnsBinding) getBinding()).grEmpty.setVisibility(View.GONE);
            ((ActivityHnsBinding) getBinding()).lvFllow.setVisibility(View.VISIBLE);
            int type = this.type;
            // A new adapter is built on every non-empty populateData from items and type, and
            // refreshAdapter then applies the filter and sort.
            this.adapter = new FollowUpSettingAdapter(items, type, this);
            RecyclerView list = ((ActivityHnsBinding) getBinding()).lvFllow;
            FollowUpSettingAdapter adapter = this.adapter;
            list.setAdapter(adapter);
            refreshAdapter();
        }

        // scroll to the item passed in, or the first of several ids
        if (!StringUtils.isNullOrEmpty(itemIds)) {
            // Example: itemIds "12,34" gives "12", while "12" on its own is used as it is.
            String itemId = StringUtils.contains(itemIds, ",")
                    ? (String) StringUtils.split(itemIds, new String[]{","}).get(0) : itemIds;
            if (this.followSetting == null) {
                this.followSetting = new FollowSettingHnsObject();
            }
            FollowSettingHnsObject setting = this.followSetting;
            Intrinsics.checkNotNull(setting);
            setting.setId(itemId);
            FollowSettingHnsObject target = this.followSetting;
            // The match depends on how FollowSettingHnsObject's equals treats a probe whose only
            // set field is the id.
            int index = items.indexOf(target);
            if (index >= 0) {
                // Cleared only when a match is found, so an id that is not yet in the list is
                // tried again after the next fetch.
                itemIds = "";
                ((ActivityHnsBinding) getBinding()).lvFllow.scrollToPosition(index);
            }
        }

        // The same null call ends refreshAdapter and the error path of fetchFollowUpData.
        BaseActionBarActivity.showProgress(this, null);
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // Checks each required view in a fixed order, updating id before every lookup so the
        // exception names the first view that is missing. For example, if lvFllow is absent, id
        // holds R.id.lvFllow when the chain stops. ivEmpty, tv_no_user and tv_user_defined are
        // checked but not kept in the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_hns, null, false);
        int id = R.id.grEmpty;
        Group grEmpty = (Group) ViewBindings.findChildViewById(view, R.id.grEmpty);
        if (grEmpty != null) {
            id = R.id.ivEmpty;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.ivEmpty) != null) {
                id = R.id.lvFllow;
                RecyclerView lvFllow = (RecyclerView) ViewBindings.findChildViewById(view, R.id.lvFllow);
                if (lvFllow != null) {
                    id = R.id.toolBar;
                    View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
                    if (toolBarView != null) {
                        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
                        if ((CTextView) ViewBindings.findChildViewById(view, R.id.tv_no_user) != null) {
                            if ((CTextView) ViewBindings.findChildViewById(view, R.id.tv_user_defined) != null) {
                                return new ActivityHnsBinding((ConstraintLayout) view, grEmpty, lvFllow, toolBar);
                            }
                            id = R.id.tv_user_defined;
                        } else {
                            id = R.id.tv_no_user;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        type = getIntent().getIntExtra("bundle.extra.type_hns", -1);
        String taskIds = getIntent().getStringExtra("bundle.extra.hns_item_ids");
        // A null extra becomes an empty string, so the later isNullOrEmpty, contains and split
        // calls always get a non-null value.
        itemIds = taskIds == null ? "" : taskIds;
    }

    @Override
    public final void initViews() {
        // Type 4 hides the right button, 5 adds a filter button and 8 adds an add button. Every
        // other type gets the user-defined title with no button. The list and the empty group both
        // start hidden until populateData decides which one to show.
        Toolbar toolbar = ((ActivityHnsBinding) getBinding()).toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setLeftClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                HNSActivity.this.onBackPressed();
            }
        });
        toolbar.setBuilder(builder);
        int type = this.type;
        int strRes;
        if (type != 4) {
            if (type != 5) {
                if (type == 8) {
                    ((ActivityHnsBinding) getBinding()).toolBar.toolbar.setBtnRight(R.drawable.ic_add_box_white2x, new ThrottledClickListener() {
                        @Override
                        public final void onThrottledClick(View v) {
                            HNSActivity activity = HNSActivity.this;
                            Intent intent = new Intent(activity, EditItemHNSActivity.class);
                            intent.putExtra("bundle.extra.hns_type_view", 1);
                            intent.putExtra("currentUnixTimeLong", activity.currentUnixTime);
                            // onResultReceived checks request code 10 to pick up the created
                            // item's id. The server time is passed along so the add screen uses
                            // the same reference time.
                            activity.startActivityWithRequest(intent, 10);
                        }
                    });
                }
                strRes = R.string.STR_USER_DEFINED_SETTING;
            } else {
                ((ActivityHnsBinding) getBinding()).toolBar.toolbar.setBtnRight(R.drawable.ic_filter, new ThrottledClickListener() {
                    @Override
                    public final void onThrottledClick(View v) {
                        HNSActivity activity = HNSActivity.this;
                        // FilterCallbackHolder carries this activity into the dialog, and the
                        // current filterMode is passed as its starting value.
                        new FollowUpFilterDialog(activity, activity.filterMode, new FilterCallbackHolder(activity)).show();
                    }
                });
                strRes = R.string.STR_ABNORMAL_VALUES_FOLLOW_UP_SETTING;
            }
        } else {
            ((ActivityHnsBinding) getBinding()).toolBar.toolbar.setVisibilityBtnRight(View.GONE);
            strRes = R.string.STR_DISEASES_FOLLOW_UP_SETTING;
        }

        ((ActivityHnsBinding) getBinding()).toolBar.toolbar.setTittleLeft(getString(strRes));
        ((ActivityHnsBinding) getBinding()).lvFllow.setVisibility(View.GONE);
        ((ActivityHnsBinding) getBinding()).grEmpty.setVisibility(View.GONE);
        ((ActivityHnsBinding) getBinding()).lvFllow.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public final void onResultReceived(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the add screen, started with request 10, is handled here.
        // The returned id goes into itemIds so that a later populateData scrolls to it.
        if (resultCode == RESULT_OK && requestCode == 10) {
            FollowSettingHnsObject followSettingObj = (FollowSettingHnsObject) (data != null
                    ? data.getSerializableExtra("bundle.extra.object") : null);
            if (followSettingObj != null) {
                itemIds = followSettingObj.getId();
            }
        }
    }

    public final void openItemInfo(ItemInfo itemInfoObject) {
        // Requests the item's exam history by its item code and hands the response to a
        // CallbackHolder built with 10, this activity and the item.
        String token = "";
        BaseActionBarActivity.showProgress(this, "");
        String itemCode = itemInfoObject.itemCode;
        String sessionToken = SessionHolder.token;
        // The token comes first from the in-memory session and otherwise from the stored
        // health_token after decryption. Any decryption error leaves the token empty, and the
        // request still goes out.
        if (sessionToken != null && !StringUtils.isNullOrEmpty(sessionToken)) {
            token = SessionHolder.token;
            Intrinsics.checkNotNull(token);
        } else {
            try {
                String storedToken = SharedPrefs.getString("health_token", null);
                if (storedToken != null && !StringUtils.isNullOrEmpty(storedToken)) {
                    token = AesCrypto.decrypt(storedToken);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CallbackHolder callback = new CallbackHolder(10, this, itemInfoObject);
        ApiRequests.getExamItemHistory(this, itemCode, token, callback);
    }

    public final void refreshAdapter() {
        // Needs adapter to be set already, which populateData does before it calls this method.
        BaseActionBarActivity.showProgress(this, "");
        int filterMode = this.filterMode;
        ArrayList<FollowSettingHnsObject> temp = this.items;
        // 100 shows all items, 101 only followed ones, anything else only unfollowed ones
        if (filterMode != 100) {
            ArrayList<FollowSettingHnsObject> filtered;
            if (filterMode != 101) {
                filtered = new ArrayList<>();
                for (FollowSettingHnsObject item : temp) {
                    if (!item.isFollow()) {
                        filtered.add(item);
                    }
                }
            } else {
                filtered = new ArrayList<>();
                for (FollowSettingHnsObject item : temp) {
                    if (item.isFollow()) {
                        filtered.add(item);
                    }
                }
            }
            temp = filtered;
        }

        // With filterMode 100, temp is items itself, so this sort reorders the shared list in
        // place. With a filter set, only the new copy is sorted.
        if (!temp.isEmpty()) {
            Collections.sort(temp, new SortComparator(4));
        }

        FollowUpSettingAdapter adapter = this.adapter;
        // Assigning items replaces what the adapter shows, and notifyDataSetChanged then redraws
        // every row.
        adapter.items = temp;
        adapter.notifyDataSetChanged();
        BaseActionBarActivity.showProgress(this, null);
    }

    public final void saveFollowStatus(FollowSettingHnsObject followSettingObj) {
        // Sends a fresh object that holds only the id and the follow flag. Other fields stay at
        // the new object's defaults instead of being copied from the list item.
        FollowSettingHnsObject update = new FollowSettingHnsObject();
        update.setId(followSettingObj.getId());
        update.setFollow(followSettingObj.getFollow());
        updateFollowUpSetting(update);
    }

    public final void fetchFollowUpData() {
        String token = "";
        // Cleared before the request, so instance state saved while the request is in flight holds
        // no old body.
        followUpJson = "";
        ErrorCallback callback = new ErrorCallback() {
            @Override
            public final void onError2(int errCode, String errMsg, boolean flag) {
                HNSActivity activity = HNSActivity.this;
                // Only error 911 redraws the screen. Because followUpJson was just cleared,
                // populateData skips parsing and redraws the current items. Every error ends with
                // the null showProgress call.
                if (911 == errCode) {
                    activity.populateData();
                }
                BaseActionBarActivity.showProgress(activity, null);
            }

            @Override
            public final void onFailure(String jsonResult) {
                HNSActivity activity = HNSActivity.this;
                // This callback receives the response body. Storing it before calling populateData
                // lets both the parse and the instance-state save see it.
                activity.followUpJson = jsonResult;
                activity.populateData();
            }
        };
        String sessionToken = SessionHolder.token;
        if (sessionToken != null && !StringUtils.isNullOrEmpty(sessionToken)) {
            token = SessionHolder.token;
            Intrinsics.checkNotNull(token);
        } else {
            try {
                String storedToken = SharedPrefs.getString("health_token", null);
                if (storedToken != null && !StringUtils.isNullOrEmpty(storedToken)) {
                    token = AesCrypto.decrypt(storedToken);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int type = this.type;
        // True only when isLoadingShowing reports no loader, so a loader that is already up is not
        // shown a second time.
        boolean showLoading = !isLoadingShowing();
        // endpoint depends on the follow-up type
        String endpoint = "65h7yexSOrCRSjfEAFlp2iE5kZ4K2R";
        if (type != 4) {
            if (type != 5) {
                if (type == 8) {
                    endpoint = "6JQKLhYIW6EiWIy26okzN8EfZcsMXBsv";
                }
            } else {
                endpoint = "a5mwhJfJxTgwWrQmXOorlye3YEqRnk";
            }
        }
        HashMap map = new HashMap<>();
        String[] params = {token};
        // The signature is built from the endpoint and the token before the token is placed into
        // the map.
        ApiRequestUtil.addSignature(map, endpoint, params);
        MapUtils.put(map, "token", token, map, "data");
        ApiRequests.sendRequest(callback, this,
                DialogUtils.concat(HealthyApplication.Companion.getInstance().getConfig().baseUrl, "/", endpoint),
                endpoint, "getFollowUpHNS", map, null, showLoading, new String[]{token});
    }

    public final void showNextReturnDatePicker(final FollowSettingHnsObject followSettingObj) {
        // Opens the picker at the item's stored next return date, and sends an update only when
        // the user picks a different day.
        String nextReturnDate = followSettingObj.getNextReturnDate();
        Calendar calendar = DateUtils.parseServerDateToCalendar(nextReturnDate);
        DatePickerHelper.OnDateSetListener listener = new DatePickerHelper.OnDateSetListener() {
            @Override
            public final void onDateSet(int year, int month, int day) {
                String selectedDate = DateUtils.formatServerDate(year, month, day, true);
                HNSActivity activity = HNSActivity.this;
                Context applicationContext = activity.getApplicationContext();
                Context appContext = activity.getApplicationContext();
                FollowSettingHnsObject object = followSettingObj;
                String currentDate = DateUtils.localDateToServerString(applicationContext,
                        DateUtils.convertServerDateToLocal(appContext, object.getNextReturnDate()), true);
                // only the date part (before the space) is compared
                if (!Intrinsics.areEqual(((String[]) StringUtils.split(selectedDate, new String[]{" "}).toArray(new String[0]))[0],
                        ((String[]) StringUtils.split(currentDate, new String[]{" "}).toArray(new String[0]))[0])) {
                    // The list item is changed in place before the request, and the request object
                    // carries only the id and the new date.
                    object.setNextReturnDate(selectedDate);
                    FollowSettingHnsObject update = new FollowSettingHnsObject();
                    update.setId(object.getId());
                    update.setNextReturnDate(object.getNextReturnDate());
                    activity.updateFollowUpSetting(update);
                }
            }
        };
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar minDate = Calendar.getInstance();
        ForwardingCallback callback = new ForwardingCallback(listener, 8);
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.initialize(callback, year, month, day);
        dialog.setThemeDark(false);
        int parseColor = Color.parseColor("#9933cc");
        dialog.setAccentColor(Color.argb(255, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor)));
        dialog.setOkText(getString(R.string.STR_BTN_OK));
        dialog.setCancelText(getString(R.string.STR_BTN_CANCEL));
        // currentUnixTime is in seconds, so it is multiplied by 1000; for example, 5 becomes 5000
        // ms. When it is 0, no minimum is built from it.
        if (currentUnixTime > 0L) {
            Calendar current = Calendar.getInstance();
            current.setTimeInMillis(currentUnixTime * 1000L);
            minDate.setTimeInMillis(current.getTimeInMillis());
            dialog.setMinDate(minDate);
        }
        dialog.showNow(getSupportFragmentManager(), "DatePickerDialog");
        dialog.setCancelable(true);
    }

    public final void updateFollowUpSetting(FollowSettingHnsObject followSettingObj) {
        // Converts the object to JSON text through Gson and parses that text again into the
        // project's JsonObject. If that parse fails, null is passed on to the request.
        JsonElement element = new Gson()
                .toJsonTree(followSettingObj, new TypeToken<FollowSettingHnsObject>() {
                }.getType());
        JsonElement asJsonObject = element.getAsJsonObject();
        JsonObject2 jsonObject;
        try {
            jsonObject = new JsonObject2(asJsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        CallbackHolder callback = new CallbackHolder(11, this, followSettingObj);
        String sessionToken = SessionHolder.token;
        String token;
        // Uses the same token lookup as the other requests, and every fallback path here ends in
        // an empty string.
        if (sessionToken != null && !StringUtils.isNullOrEmpty(sessionToken)) {
            token = SessionHolder.token;
            Intrinsics.checkNotNull(token);
        } else {
            try {
                String storedToken = SharedPrefs.getString("health_token", null);
                if (storedToken != null && !StringUtils.isNullOrEmpty(storedToken)) {
                    token = AesCrypto.decrypt(storedToken);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        int type = this.type;
        // type is passed through so the update goes out for the same kind of list that was
        // fetched.
        ApiRequests.updateFollowUpHNS(this, token, jsonObject, type, callback);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing time defaults to the current time in seconds; for example, 5000 ms becomes 5.
        currentUnixTime = savedInstanceState.getLong("currentUnixTimeLong", Calendar.getInstance().getTimeInMillis() / 1000);
        followUpJson = savedInstanceState.getString("jsonFollowUpSetting", "");
        // The activity lifecycle runs this before onResume, so the saved list shows until the
        // fetch started there replaces it.
        populateData();
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseActionBarActivity.showProgress(this, "");
        if (type == 5) {
            // the exam items must be loaded before the follow-up data
            ExamDataManager manager = ExamDataManager.INSTANCE;
            // When no exam items are cached for NR_DHO, the exam groups are fetched with an
            // ExamCallback for this activity and the method returns without calling
            // fetchFollowUpData.
            if (manager.getItemsForRange("NR_DHO").isEmpty()) {
                manager.fetchExamAreaGroup(this, new ExamCallback(this), !isLoadingShowing());
                return;
            }
        }
        fetchFollowUpData();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // followUpJson may be empty here if a fetch has cleared it and has not yet returned.
        outState.putLong("currentUnixTimeLong", currentUnixTime);
        outState.putString("jsonFollowUpSetting", followUpJson);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The notice is dismissed and dropped when the activity stops, and populateData builds a
        // new one if the list is still empty.
        Dialog dialog = this.noticeDialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog current = this.noticeDialog;
            if (current != null) {
                current.dismiss();
            }
            this.noticeDialog = null;
        }
    }
}
