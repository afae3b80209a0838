/*
 * Lets the user enter a new exam record (a name, a date and a set of item values) and post it to
 * the server. initViews builds an EditExamAdapter that is given this activity's dataChangeMap and
 * keeps the name and date in its examName and examDateText. The adapter calls back here for date
 * picking and saving. onSaveRequested runs submitExamData, which validates the input, turns each
 * change into a JSON item and posts it, then opens ShowExamDataActivity from the reply and
 * finishes. onBackPressed asks before leaving filled-in input, and the instance-state methods
 * carry the name, date and changes across recreation.
 */
package com.gardatix.dho.mbr.exam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ExamGuideActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.Toolbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AesCrypto;
import unnamed.ActivityEditExamDataBinding;
import unnamed.ApiParams;
import unnamed.ApiRequests;
import unnamed.ConfirmDialog;
import unnamed.DatePickerHelper;
import unnamed.DateUtils;
import unnamed.DialogUtils;
import unnamed.DispatchingClickListener;
import unnamed.EditExamAdapter;
import unnamed.ErrorCallback2;
import unnamed.ExamSaveClickListener;
import unnamed.FormatUtils;
import unnamed.ForwardingCallback;
import unnamed.ItemChange;
import unnamed.ItemInfo;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;

/**
 * Serves as the adapter's ExamActionCallback for date and save requests, and as the
 * DateSetListener that receives the picked date.
 */
public final class NewExamDataActivity extends BaseActionBarActivity implements DatePickerHelper.DateSetListener, EditExamAdapter.ExamActionCallback {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created in initViews. submitExamData, onBackPressed and the instance-state methods all read
     * or write its examName and examDateText, so it must exist before any of them run.
     */
    public EditExamAdapter adapter;
    /**
     * Built on the first back press that needs confirmation and reused after that.
     */
    public ConfirmDialog exitDialog;
    /**
     * Pending item edits keyed by item code. The same instance is handed to the adapter, and its
     * entries are what submitExamData sends and onSaveInstanceState saves.
     */
    public final ConcurrentHashMap<String, ItemChange> dataChangeMap = new ConcurrentHashMap<>();

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        return ActivityEditExamDataBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void initViews() {
        Toolbar toolbar = ((ActivityEditExamDataBinding) getBinding()).toolBar.toolbarView;
        Toolbar.Builder d = new Toolbar.Builder(this);
        d.setTitle(R.string.STR_NEW_EXAM_ACTIVITY_NEW_EXAM_DATA);
        // The back arrow goes through onBackPressed, so filled-in input still triggers the exit
        // confirmation.
        d.setLeftClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                NewExamDataActivity.this.onBackPressed();
            }
        });
        // The help icon opens ExamGuideActivity on top of this screen without finishing it.
        d.setRightIcon(R.drawable.ic_help, new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                Context context = NewExamDataActivity.this;
                context.startActivity(new Intent(context, ExamGuideActivity.class));
            }
        });
        toolbar.setBuilder(d);
        ((ActivityEditExamDataBinding) getBinding()).listExam.setNestedScrollingEnabled(false);
        ((ActivityEditExamDataBinding) getBinding()).listExam.setLayoutManager(new LinearLayoutManager(this));
        EditExamAdapter editExamAdapter = new EditExamAdapter(0, this.dataChangeMap, this);
        this.adapter = editExamAdapter;
        // A missing name extra becomes an empty string, so examName is never null. A non-blank
        // extra also means onBackPressed will always ask before leaving.
        String stringExtra = getIntent().getStringExtra("bundle.extra.exam_name");
        if (stringExtra == null) {
            stringExtra = "";
        }
        editExamAdapter.examName = stringExtra;
        ((ActivityEditExamDataBinding) getBinding()).listExam.setAdapter(this.adapter);
        this.adapter.recyclerView = ((ActivityEditExamDataBinding) getBinding()).listExam;
    }

    /**
     * When emptyDataAllowed is false, empty changes are stripped from the shared map itself, not a
     * copy, so later saves and back presses see the reduced map.
     */
    public final void submitExamData(final ErrorCallback2 errorCallback, boolean emptyDataAllowed) {
        String str;
        String token = "";
        // Progress is shown up front. Every early return below calls showProgress again with a
        // null message before leaving, and on the send path the callback methods make that call.
        BaseActionBarActivity.showProgress(this, "");
        String examNameRaw = this.adapter.examName;
        // Name and date are both required. If either is blank, a toast is shown and nothing is
        // sent.
        if (FormatUtils.isAnyEmpty(examNameRaw, this.adapter.examDateText)) {
            BaseActionBarActivity.showProgress(this, (String) null);
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_EXAM_ACTIVITY_HOSPITAL_NAME_AND_DATE_NOT_EMPTY));
            return;
        }
        String examName = FormatUtils.fixEncoding(examNameRaw);
        ConcurrentHashMap<String, ItemChange> changes = this.dataChangeMap;
        if (!emptyDataAllowed) {
            EditExamAdapter.removeEmptyChanges(changes);
        }
        // This check runs after the empty-change removal, so a map holding only blank edits counts
        // as empty.
        if (changes.isEmpty()) {
            BaseActionBarActivity.showProgress(this, (String) null);
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_EXAM_ACTIVITY_PLEASE_FILL));
            return;
        }
        // Reject SI body temperatures below 32
        if (changes.containsKey("00002C-05")) {
            ItemChange itemChange = changes.get("00002C-05");
            ItemInfo itemInfo = itemChange.itemInfo;
            if ("00002C-05".equals(itemInfo.itemCode)) {
                // The check applies only to SI entries that have a value. For example, 31.5 is
                // rejected and 32.0 goes through.
                if (itemInfo.isSiType() && !StringUtils.isBlank(itemInfo.categoryA)) {
                    float f;
                    try {
                        f = Float.parseFloat(itemInfo.categoryA);
                    } catch (NumberFormatException e) {
                        f = 32.0f;
                    }
                    if (f < 32.0f) {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_MESSAGE_TOAST_TEMPERATURE_MUST_NOT_BE_LOWER_THAN_33));
                        BaseActionBarActivity.showProgress(this, (String) null);
                        return;
                    }
                }
            }
        }
        // Each change becomes at most one JSON object. Changes that fail their kind's rule are
        // skipped silently rather than reported.
        JsonArray jsonArray = new JsonArray();
        Set<String> keySet = changes.keySet();
        for (String key : keySet) {
            ItemChange change = changes.get(key);
            final ItemInfo info = change.itemInfo;
            JsonObject2 item = new JsonObject2();
            boolean isSiType = info.isSiType();
            String itemCodeDialog = info.itemCode;
            // The item kind comes from itemName parsed as an int. Kinds 1 to 4 are handled, and
            // any other number adds nothing. The parse sits outside the try, which only catches
            // JsonException.
            int oid = Integer.parseInt(info.itemName);
            // SI items take the numeric text from categoryA and the free text from categoryC.
            // Other items use unitTypeAlt and categoryB.
            if (isSiType) {
                str = info.categoryA;
            } else {
                str = info.unitTypeAlt;
            }
            String categoryA = str;
            String categoryB = isSiType ? info.categoryC : info.categoryB;
            try {
                if (oid != 1) {
                    if (oid != 2) {
                        if (oid != 3) {
                            // Kind 4 is text only. It is sent when categoryB has text, with both
                            // numeric values empty and the same text in cu_string and si_string.
                            if (oid == 4 && !StringUtils.isBlank(categoryB)) {
                                item.putObject("exam_item_id", itemCodeDialog);
                                item.putObject("si_value", "");
                                item.putObject("cu_value", "");
                                item.putObject("cu_string", categoryB);
                                item.putObject("si_string", categoryB);
                                jsonArray.put(item);
                                item.toString();
                            }
                        } else if (!StringUtils.isBlank(categoryA) || !StringUtils.isBlank(categoryB)) {
                            item.putObject("exam_item_id", itemCodeDialog);
                            item.putObject("prefered_unit", info.unitLabel);
                            // A value counts as numeric only if FormatUtils.parseDouble accepts
                            // it; otherwise both numeric fields go out empty. For example, abc
                            // with a blank note is still sent, carrying only its id, unit and
                            // empty values.
                            boolean isNumber = false;
                            if (!StringUtils.isBlank(categoryA)) {
                                try {
                                    FormatUtils.parseDouble(categoryA);
                                    isNumber = true;
                                } catch (Exception e) {
                                }
                            }
                            if (isNumber) {
                                ExamDataManager.putFormattedValues(isSiType, categoryA, info, item);
                            } else {
                                item.putObject("si_value", "");
                                item.putObject("cu_value", "");
                            }
                            if (!StringUtils.isBlank(categoryB)) {
                                item.putObject("cu_string", categoryB);
                                item.putObject("si_string", categoryB);
                            }
                            jsonArray.put(item);
                            item.toString();
                        }
                    } else if (!StringUtils.isBlank(categoryB)) {
                        item.putObject("exam_item_id", itemCodeDialog);
                        item.putObject("si_value", "");
                        item.putObject("cu_value", "");
                        item.putObject("cu_string", categoryB);
                        item.putObject("si_string", categoryB);
                        jsonArray.put(item);
                    }
                } else if (!StringUtils.isBlank(categoryA)) {
                    item.putObject("exam_item_id", itemCodeDialog);
                    item.putObject("prefered_unit", info.unitLabel);
                    boolean isNumber2 = false;
                    try {
                        FormatUtils.parseDouble(categoryA);
                        isNumber2 = true;
                    } catch (Exception e2) {
                    }
                    if (isNumber2) {
                        ExamDataManager.putFormattedValues(isSiType, categoryA, info, item);
                        item.putObject("cu_string", "");
                        item.putObject("si_string", "");
                        item.toString();
                        jsonArray.put(item);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Context applicationContext = getApplicationContext();
        String examDateText = this.adapter.examDateText;
        // The adapter's local date text is converted to the server format before it is sent.
        String examDate = DateUtils.localDateToServerString(applicationContext, examDateText, true);
        // The in-memory session token is used first; otherwise the stored health_token is
        // decrypted. If both are missing or decryption throws, the token stays empty and the
        // request is still sent.
        String sessionToken = SessionHolder.token;
        if (sessionToken != null && !StringUtils.isBlank(sessionToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String savedToken = SharedPrefs.getString("health_token", (String) null);
                if (savedToken != null && !StringUtils.isBlank(savedToken)) {
                    token = AesCrypto.decrypt(savedToken);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // The same path string is the key for the common parameters, the URL suffix and an
        // argument to sendRequest. The token-and-date array is passed to both addCommonParams and
        // sendRequest.
        ApiParams.addCommonParams(hashMap, "o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn", new String[]{token, examDate});
        hashMap.put("token", token);
        hashMap.put("exam_date", examDate);
        hashMap.put("exam_name", examName);
        hashMap.put("exam_items", jsonArray);
        HashMap<String, String> jsonMap = new HashMap<>();
        // The whole parameter map, including the exam_items array, is serialized to one JSON
        // string sent under the single form key data.
        jsonMap.put("data", new JsonObject2(hashMap).toString());
        String apiUrl = DialogUtils.concat(HealthyApplication.Companion.getInstance().getDomain().baseUrl, "/o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn");
        ApiRequests.sendRequest(errorCallback, this, apiUrl, "o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn", "newExamData", jsonMap, null, false, new String[]{token, examDate});
    }

    @Override
    public final void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        EditExamAdapter editExamAdapter = this.adapter;
        Context applicationContext = getApplicationContext();
        editExamAdapter.examDateText = DateUtils.convertServerDateToLocal(applicationContext, DateUtils.formatYearMonthDay(year, monthOfYear + 1, dayOfMonth));
        this.adapter.notifyItemChanged(0);
    }

    @Override
    public final void onDatePickRequested() {
        SystemUtils.hideKeyboard(this);
        String examDateStr = this.adapter.examDateText;
        Calendar calendar;
        if (!StringUtils.isBlank(examDateStr)) {
            Context applicationContext = getApplicationContext();
            calendar = DateUtils.parseLocalDateToCalendar(applicationContext, examDateStr);
        } else {
            calendar = Calendar.getInstance();
        }
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar currentDate = Calendar.getInstance();
        ForwardingCallback dateSetCallback = new ForwardingCallback(this, 8);
        DatePickerDialog datePickerDialog = new DatePickerDialog();
        datePickerDialog.initialize(dateSetCallback, year, month, day);
        datePickerDialog.setThemeDark(false);
        int color = Color.parseColor("#9933cc");
        // Rebuilding the color with alpha 255 keeps it fully opaque.
        datePickerDialog.setAccentColor(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)));
        datePickerDialog.setOkText(getString(R.string.STR_BTN_OK));
        datePickerDialog.setCancelText(getString(R.string.STR_BTN_CANCEL));
        datePickerDialog.showNow(getSupportFragmentManager(), "DatePickerDialog");
        // Setting it non-cancelable means back presses and outside taps don't dismiss it.
        datePickerDialog.setCancelable(false);
    }

    @Override
    public final void onBackPressed() {
        ConcurrentHashMap<String, ItemChange> changes = this.dataChangeMap;
        // Empty changes are removed from the shared map before the test, so blank edits alone
        // never force the prompt.
        EditExamAdapter.removeEmptyChanges(changes);
        if (StringUtils.isBlank(this.adapter.examName)) {
            if (StringUtils.isBlank(this.adapter.examDateText) && changes.isEmpty()) {
                finish();
                return;
            }
        }
        Dialog dialog = this.exitDialog;
        // The isShowing check stops repeated back presses from calling show on a dialog that is
        // already open.
        if (dialog == null || !dialog.isShowing()) {
            if (this.exitDialog == null) {
                ConfirmDialog.DialogBuilder error = new ConfirmDialog.DialogBuilder(this, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
                error.setMessage(R.string.STR_NEW_EXAM_ACTIVITY_CONFIRM_EXIT);
                // Yes goes to ExamSaveClickListener and No to DispatchingClickListener, and both
                // are given this activity.
                ExamSaveClickListener saveListener = new ExamSaveClickListener(this);
                error.positiveTextRes = R.string.STR_YES;
                error.positiveListener = saveListener;
                DispatchingClickListener exitListener = new DispatchingClickListener(this, 10);
                error.negativeTextRes = R.string.STR_NO;
                error.negativeListener = exitListener;
                this.exitDialog = new ConfirmDialog(error);
            }
            ConfirmDialog confirmDialog = this.exitDialog;
            confirmDialog.show();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String examDate = savedInstanceState.getString("dateExam");
        if (examDate == null) {
            examDate = "";
        }
        String examName = savedInstanceState.getString("nameExam");
        if (examName == null) {
            examName = "";
        }
        Serializable serializable = savedInstanceState.getSerializable("itemDataObjects");
        ArrayList objs;
        if (serializable instanceof ArrayList) {
            objs = (ArrayList) serializable;
        } else {
            objs = null;
        }
        if (null != objs) {
            // The map is cleared only when a saved list exists, so restored state fully replaces
            // what was there.
            this.dataChangeMap.clear();
            for (Object obj : objs) {
                ItemChange itemChange = (ItemChange) obj;
                this.dataChangeMap.put(itemChange.itemInfo.itemCode, itemChange);
            }
        }
        EditExamAdapter editExamAdapter = this.adapter;
        editExamAdapter.examName = examName;
        editExamAdapter.examDateText = examDate;
        // The adapter is pointed back at the activity's map and fully redrawn, since the name,
        // date and every row may have changed.
        this.adapter.dataChangeMap = this.dataChangeMap;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dateExam", this.adapter.examDateText);
        outState.putString("nameExam", this.adapter.examName);
        // The values are copied into an ArrayList, which is Serializable and is the type
        // onRestoreInstanceState looks for.
        outState.putSerializable("itemDataObjects", new ArrayList<>(this.dataChangeMap.values()));
    }

    @Override
    public final void onSaveRequested() {
        // Saves with emptyDataAllowed set to false, so blank changes are discarded before sending.
        submitExamData(new ErrorCallback2() {
            @Override
            public final void onError2(int code, String msg, boolean errorDisplayNeeded) {
                BaseActionBarActivity.showProgress(NewExamDataActivity.this, (String) null);
                if (errorDisplayNeeded) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, NewExamDataActivity.this, code, msg);
                }
            }

            @Override
            public final void onFailure(String response) {
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, NewExamDataActivity.this, NewExamDataActivity.this.getString(R.string.STR_TOAST_SUCCESS));
                BaseActionBarActivity.showProgress(NewExamDataActivity.this, (String) null);
                try {
                    Object json = new JsonParser2(response).nextValue();
                    JsonObject2 jsObj = json instanceof JsonObject2 ? (JsonObject2) json : null;
                    // A reply that is not a JSON object raises JsonException, which is caught
                    // below. The user stays on this screen even though the success toast has
                    // already appeared.
                    if (jsObj == null) {
                        String name = json.getClass().getName();
                        throw new JsonException("Value " + json + " of type " + name + " cannot be converted to JSONObject");
                    }
                    Object dataObjJson = jsObj.map.get("data");
                    if (dataObjJson == null || dataObjJson == JsonObject2.NULL) {
                        dataObjJson = null;
                    }
                    JsonObject2 dataObj = dataObjJson instanceof JsonObject2 ? (JsonObject2) dataObjJson : null;
                    Intent intent = new Intent(NewExamDataActivity.this, ShowExamDataActivity.class);
                    // A missing exam_id is passed on as an empty string.
                    intent.putExtra("bundle.extra.exam_id", dataObj.optString("exam_id", ""));
                    NewExamDataActivity.this.startActivity(intent);
                    NewExamDataActivity.this.setResult(RESULT_OK);
                    NewExamDataActivity.this.finish();
                } catch (JsonException e2) {
                    BaseActionBarActivity.showProgress(NewExamDataActivity.this, (String) null);
                    e2.printStackTrace();
                }
            }
        }, false);
    }
}
