/*
 * Runs a health data form made of four radio groups, four option spinners, two hour wheels, a
 * birthday picker, three multi-select history lists and a note. createBinding inflates the layout
 * and checks every required view, loadData builds the spinner option lists and reads the stored
 * history lists, and initViews wires the listeners and then requests the saved data from the
 * server. Each field title is purple while the field is empty and turns black once it holds a
 * value; the history lists are edited in GeneralHistoryActivity and come back through
 * onResultReceived. Saving snapshots the form with buildGeneralData into generalData and posts
 * that snapshot, while back compares a fresh snapshot with generalData and asks before discarding
 * edits. selectionBuilder and the two lookup objects are reused by every call rather than
 * allocated each time.
 */
package com.gardatix.dho.mbr.general_data;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import antistatic.spinnerwheel.WheelHorizontalView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.model.GeneralDataObject;
import com.gardatix.dho.mbr.model.GeneralObject;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CSpinner;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.HorizontalRadioGroup;
import com.gardatix.dho.mbr.view.Toolbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.AesCrypto;
import unnamed.FormBinding;
import unnamed.ApiRequestUtil;
import unnamed.ForwardingCallback;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;
import unnamed.CSpinnerAdapter;
import unnamed.ActionClickListener;
import unnamed.StringUtils;
import unnamed.KeyValueItem;
import unnamed.ToastUtil;
import unnamed.ViewLayoutHelper;
import unnamed.SuggestionManager;
import unnamed.SelectionPrefs;
import unnamed.ConfirmDialog;
import unnamed.MapUtils;
import unnamed.DispatchingClickListener;
import unnamed.ApiRequests;
import unnamed.ResponseCallback;
import unnamed.DatePickerHelper;
import unnamed.SharedPrefs;
import unnamed.DateUtils;
import unnamed.HealthServiceItem;
import unnamed.WheelTextAdapter;
import unnamed.LanguageUtils;
import unnamed.SessionHolder;
import unnamed.NumberRangeAdapter;
import unnamed.DialogUtils;
import unnamed.WheelChangeListener;
import unnamed.GeneralDataResponseHandler;

public final class GeneralDataActivity extends BaseActionBarActivity implements DatePickerHelper.DateSetListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Sent to the server with each save as is_update, "1" when true and "0" otherwise.
     */
    public boolean isUpdate;
    /**
     * Option lists built by createOptionList in loadData and wrapped in the spinner adapters; each
     * item is a KeyValueItem whose value is "-9999" for a blank entry or a running index for a
     * real one.
     */
    public ArrayList bloodTypeList;
    public ArrayList marriageList;
    public ArrayList smokingList;
    public ArrayList alcoholList;

    /**
     * History item lists, first read from preferences in loadData and then replaced by whatever
     * list GeneralHistoryActivity returns; only the items marked selected are sent on save, as
     * codes.
     */
    public ArrayList medicalList;
    public ArrayList medicationList;
    public ArrayList familyList;
    /**
     * Built by onBackPressed the first time an edited form is left, then kept and shown again on
     * later attempts, together with the listeners it was built with.
     */
    public ConfirmDialog confirmDialog;

    /**
     * Scratch buffer shared by updateSummary and restoreMultiSelection; each resets its length to
     * zero before use, so its content means something only within a single call.
     */
    public final StringBuilder selectionBuilder = new StringBuilder();
    /**
     * Probe objects for List.indexOf: selectSpinnerValue and restoreMultiSelection overwrite their
     * value or code before each search, so matching rests on the equals methods of KeyValueItem
     * and GeneralObject.
     */
    public final KeyValueItem lookupItem = new KeyValueItem();
    public final GeneralObject lookupObject = new GeneralObject();
    /**
     * Last snapshot treated as saved: onBackPressed compares a fresh snapshot against it to detect
     * edits, onClick replaces it just before saving, and the save callback reads gender and
     * birthday from it.
     */
    public GeneralDataObject generalData = new GeneralDataObject();

    /**
     * Snapshot held in generalData before onClick replaced it; a failed save puts it back.
     */
    private GeneralDataObject previousData;

    public static final int DEFAULT_POSITION = 0;

    /**
     * Inflates the layout and binds all required views.
     *
     * @return The view binding instance.
     */
    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent and without attaching; the root is later cast to LinearLayout,
        // so the layout's root element must be a LinearLayout or the cast throws.
        View root = getLayoutInflater().inflate(R.layout.activity_general_data, null, false);
        // Holds the id being looked up at each step, so when a view is missing the exception after
        // the block names exactly the first missing view.
        int missingId;
        // Every lookup breaks out of this labelled block on null; control falls past the block
        // only when a view is missing, because success returns from inside it.
        lookup:
        {
            missingId = R.id.btnSave;
            CButton btnSave = (CButton) ViewBindings.findChildViewById(root, R.id.btnSave);
            if (btnSave == null) break lookup;
            missingId = R.id.edtNote;
            CEditText edtNote = (CEditText) ViewBindings.findChildViewById(root, R.id.edtNote);
            if (edtNote == null) break lookup;
            missingId = R.id.rdgBetelChewing;
            HorizontalRadioGroup rdgBetelChewing = (HorizontalRadioGroup) ViewBindings.findChildViewById(root, R.id.rdgBetelChewing);
            if (rdgBetelChewing == null) break lookup;
            missingId = R.id.rdgCoffee;
            HorizontalRadioGroup rdgCoffee = (HorizontalRadioGroup) ViewBindings.findChildViewById(root, R.id.rdgCoffee);
            if (rdgCoffee == null) break lookup;
            missingId = R.id.rdgGender;
            HorizontalRadioGroup rdgGender = (HorizontalRadioGroup) ViewBindings.findChildViewById(root, R.id.rdgGender);
            if (rdgGender == null) break lookup;
            missingId = R.id.rdgGiveBirth;
            HorizontalRadioGroup rdgGiveBirth = (HorizontalRadioGroup) ViewBindings.findChildViewById(root, R.id.rdgGiveBirth);
            if (rdgGiveBirth == null) break lookup;
            missingId = R.id.rlConfirm;
            // rlConfirm is checked only for presence; it is not passed into the binding.
            if ((RelativeLayout) ViewBindings.findChildViewById(root, R.id.rlConfirm) == null) break lookup;
            LinearLayout rootLayout = (LinearLayout) root;
            missingId = R.id.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, R.id.scrollView);
            if (scrollView == null) break lookup;
            missingId = R.id.spnAlcohol;
            CSpinner spnAlcohol = (CSpinner) ViewBindings.findChildViewById(root, R.id.spnAlcohol);
            if (spnAlcohol == null) break lookup;
            missingId = R.id.spnBloodType;
            CSpinner spnBloodType = (CSpinner) ViewBindings.findChildViewById(root, R.id.spnBloodType);
            if (spnBloodType == null) break lookup;
            missingId = R.id.spnMarriage;
            CSpinner spnMarriage = (CSpinner) ViewBindings.findChildViewById(root, R.id.spnMarriage);
            if (spnMarriage == null) break lookup;
            missingId = R.id.spnSmoking;
            CSpinner spnSmoking = (CSpinner) ViewBindings.findChildViewById(root, R.id.spnSmoking);
            if (spnSmoking == null) break lookup;
            missingId = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(root, R.id.toolBar);
            if (toolBarView == null) break lookup;
            // The toolbar is an included layout, so it is bound on its own and its binding, not
            // the raw view, goes into FormBinding.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            missingId = R.id.tvAlcohol;
            CTextView tvAlcohol = (CTextView) ViewBindings.findChildViewById(root, R.id.tvAlcohol);
            if (tvAlcohol == null) break lookup;
            missingId = R.id.tvBirthdayTitle;
            CTextView tvBirthdayTitle = (CTextView) ViewBindings.findChildViewById(root, R.id.tvBirthdayTitle);
            if (tvBirthdayTitle == null) break lookup;
            missingId = R.id.tvBloodType;
            CTextView tvBloodType = (CTextView) ViewBindings.findChildViewById(root, R.id.tvBloodType);
            if (tvBloodType == null) break lookup;
            missingId = R.id.tvDailySleepHour;
            CTextView tvDailySleepHour = (CTextView) ViewBindings.findChildViewById(root, R.id.tvDailySleepHour);
            if (tvDailySleepHour == null) break lookup;
            missingId = R.id.tvDailyWorkHour;
            CTextView tvDailyWorkHour = (CTextView) ViewBindings.findChildViewById(root, R.id.tvDailyWorkHour);
            if (tvDailyWorkHour == null) break lookup;
            missingId = R.id.tvDateBirthday;
            CTextView tvDateBirthday = (CTextView) ViewBindings.findChildViewById(root, R.id.tvDateBirthday);
            if (tvDateBirthday == null) break lookup;
            missingId = R.id.tvFamilyHistory;
            CTextView tvFamilyHistory = (CTextView) ViewBindings.findChildViewById(root, R.id.tvFamilyHistory);
            if (tvFamilyHistory == null) break lookup;
            missingId = R.id.tvMarriageTitle;
            CTextView tvMarriageTitle = (CTextView) ViewBindings.findChildViewById(root, R.id.tvMarriageTitle);
            if (tvMarriageTitle == null) break lookup;
            missingId = R.id.tvMedicalHistory;
            CTextView tvMedicalHistory = (CTextView) ViewBindings.findChildViewById(root, R.id.tvMedicalHistory);
            if (tvMedicalHistory == null) break lookup;
            missingId = R.id.tvMedicationHistory;
            CTextView tvMedicationHistory = (CTextView) ViewBindings.findChildViewById(root, R.id.tvMedicationHistory);
            if (tvMedicationHistory == null) break lookup;
            missingId = R.id.tvNote;
            CTextView tvNote = (CTextView) ViewBindings.findChildViewById(root, R.id.tvNote);
            if (tvNote == null) break lookup;
            missingId = R.id.tvSelectFamilyHistory;
            CTextView tvSelectFamilyHistory = (CTextView) ViewBindings.findChildViewById(root, R.id.tvSelectFamilyHistory);
            if (tvSelectFamilyHistory == null) break lookup;
            missingId = R.id.tvSelectMedicalHistory;
            CTextView tvSelectMedicalHistory = (CTextView) ViewBindings.findChildViewById(root, R.id.tvSelectMedicalHistory);
            if (tvSelectMedicalHistory == null) break lookup;
            missingId = R.id.tvSelectMedicationHistory;
            CTextView tvSelectMedicationHistory = (CTextView) ViewBindings.findChildViewById(root, R.id.tvSelectMedicationHistory);
            if (tvSelectMedicationHistory == null) break lookup;
            missingId = R.id.tvSmoking;
            CTextView tvSmoking = (CTextView) ViewBindings.findChildViewById(root, R.id.tvSmoking);
            if (tvSmoking == null) break lookup;
            missingId = R.id.whvDailyWorking;
            WheelHorizontalView whvDailyWorking = (WheelHorizontalView) ViewBindings.findChildViewById(root, R.id.whvDailyWorking);
            if (whvDailyWorking == null) break lookup;
            missingId = R.id.whvSleepTime;
            WheelHorizontalView whvSleepTime = (WheelHorizontalView) ViewBindings.findChildViewById(root, R.id.whvSleepTime);
            if (whvSleepTime == null) break lookup;
            // The argument order must match the FormBinding constructor exactly; many arguments
            // share the types CTextView and CSpinner, so a swapped pair would still compile and
            // bind the wrong view.
            return new FormBinding(rootLayout, btnSave, edtNote, rdgBetelChewing,
                    rdgCoffee, rdgGender, rdgGiveBirth, scrollView, spnAlcohol,
                    spnBloodType, spnMarriage, spnSmoking, toolBar, tvAlcohol,
                    tvBirthdayTitle, tvBloodType, tvDailySleepHour, tvDailyWorkHour, tvDateBirthday,
                    tvFamilyHistory, tvMarriageTitle, tvMedicalHistory, tvMedicationHistory, tvNote,
                    tvSelectFamilyHistory, tvSelectMedicalHistory, tvSelectMedicationHistory, tvSmoking, whvDailyWorking,
                    whvSleepTime);
        }
        // The full resource name of the missing id goes into the message, so the failure names the
        // view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Builds the spinner option lists and loads the stored history lists.
     */
    @Override
    public final void loadData() {
        String[] bloodTypeArr = getResources().getStringArray(R.array.STR_GENERALDATA_ACTVITY_ARR_BLOOD_TYPE);
        // setupSpinners wraps these lists in adapters, so loadData must have run before initViews.
        // Blank entries in each resource array become placeholders with value "-9999", and the
        // rest get the indices 0, 1, 2 in order.
        bloodTypeList = createOptionList(bloodTypeArr);

        String[] marriageArr = getResources().getStringArray(R.array.STR_GENERALDATA_ACTVITY_ARR_MARRIAGE);
        marriageList = createOptionList(marriageArr);

        String[] smokingArr = getResources().getStringArray(R.array.STR_GENERALDATA_ACTVITY_ARR_SMOKING);
        smokingList = createOptionList(smokingArr);

        // The alcohol options are built in code: a blank first entry that becomes the placeholder
        // at position 0, two single strings, and one entry made of four strings joined by
        // newline-and-indent runs and passed through trimIndent. Their values come out
        // as "-9999", "0", "1" and "2".
        String[] alcoholArr = new String[]{
                "",
                getString(R.string.STR_GENERALDATA_ACTIVITY_ARR_ALCOHOL_ITEM_NO),
                getString(R.string.STR_GENERALDATA_ACTIVITY_ARR_ALCOHOL_ITEM_SOCIAL),
                kotlin.text.StringsKt.trimIndent("\n            " +
                        getString(R.string.STR_GENERALDATA_ACTIVITY_ARRAY_ALCOHOL_ITEM_MORE_THAN) +
                        "\n            " +
                        getString(R.string.STR_GENERALDATA_ACTIVITY_ARR_ALCOHOL_ITEM_ALCOHOL_ITEM1) +
                        "\n            " +
                        getString(R.string.STR_GENERALDATA_ACTIVITY_ARR_ALCOHOL_ITEM_ALCOHOL_ITEM2) +
                        "\n            " +
                        getString(R.string.STR_GENERALDATA_ACTIVITY_ARR_ALCOHOL_ITEM_ALCOHOL_ITEM3) +
                        "\n            ")
        };
        alcoholList = createOptionList(alcoholArr);

        // Read from preferences as GeneralObject arrays under these keys; these are the full item
        // lists with their selection flags, which joinSelectedCodes and updateSummary later read.
        this.medicalList = SelectionPrefs.loadListFromPrefs("_personal_history", GeneralObject[].class);
        familyList = SelectionPrefs.loadListFromPrefs("_family_history", GeneralObject[].class);
        medicationList = SelectionPrefs.loadListFromPrefs("_medications", GeneralObject[].class);
    }

    /**
     * Configures views, spinners, scroll wheels and listeners, then loads the saved data.
     */
    @Override
    public final void initViews() {
        // loadSummary runs last, so the toolbar, wheels, click handlers, spinner adapters and
        // radio listeners all exist before the saved data is requested.
        setupToolbar();
        setupWheelHandlers();
        setupDateClickHandlers();
        setupSpinners();
        setupCheckedListeners();
        loadSummary();
    }

    private void setupToolbar() {
        Toolbar toolbar = ((FormBinding) getBinding()).titleBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(R.string.STR_GENERALDATA_ACTIVITY_MENU_HEALTH_FILES);
        // Navigation goes through onBackPressed rather than finish, so the unsaved-change check
        // also covers the toolbar navigation button.
        builder.setNavigationClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                GeneralDataActivity.this.onBackPressed();
            }
        });
        // The info action opens a cancelable warning dialog with a close button and no title,
        // showing the required-information message.
        builder.addAction(R.drawable.ic_info_circle_selector, new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(
                        GeneralDataActivity.this, ConfirmDialog.DialogButtons.WARNING_NO_TITLE);
                builder.setMessage(R.string.STR_GENERAL_ACTVITY_REQUIRE_INFO);
                builder.iconRes = R.drawable.ic_toast_danger;
                builder.cancelable = true;
                builder.showCloseButton = true;
                DialogUtils.showDialog(builder);
            }
        });
        toolbar.setBuilder(builder);
    }

    /**
     * All five views share one clickListener field; onClick below tells them apart by view id.
     */
    private void setupDateClickHandlers() {
        ((FormBinding) getBinding()).labelAge.setOnClickListener(clickListener);
        ((FormBinding) getBinding()).labelUnit1.setOnClickListener(clickListener);
        ((FormBinding) getBinding()).labelUnit2.setOnClickListener(clickListener);
        ((FormBinding) getBinding()).labelDate.setOnClickListener(clickListener);
        ((FormBinding) getBinding()).saveButton.setOnClickListener(clickListener);
    }

    /**
     * Each spinner gets an adapter over one option list. Its listener turns the paired title black
     * when a position above 0 is chosen and purple at position 0, where the blank placeholder sits
     * when the list starts with one; the alcohol list always does. For example, choosing position
     * 2 turns the title black, and going back to 0 turns it purple again.
     */
    private void setupSpinners() {
        ((FormBinding) getBinding()).weightSpinner.setAdapter(new CSpinnerAdapter(bloodTypeList));
        ((FormBinding) getBinding()).ageSpinner.setAdapter(new CSpinnerAdapter(marriageList));
        ((FormBinding) getBinding()).levelSpinner.setAdapter(new CSpinnerAdapter(smokingList));
        ((FormBinding) getBinding()).heightSpinner.setAdapter(new CSpinnerAdapter(alcoholList));

        ((FormBinding) getBinding()).weightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((FormBinding) getBinding()).labelGender.setTextColor(ContextCompat.getColor(getApplicationContext(), i > 0 ? R.color.black : R.color.purple));
            }

            // When nothing is selected, the title keeps its current colour.
            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        ((FormBinding) getBinding()).ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((FormBinding) getBinding()).labelSmoking.setTextColor(ContextCompat.getColor(getApplicationContext(), i > 0 ? R.color.black : R.color.purple));
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        ((FormBinding) getBinding()).levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((FormBinding) getBinding()).labelUnit3.setTextColor(ContextCompat.getColor(getApplicationContext(), i > 0 ? R.color.black : R.color.purple));
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        ((FormBinding) getBinding()).heightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((FormBinding) getBinding()).labelName.setTextColor(ContextCompat.getColor(getApplicationContext(), i > 0 ? R.color.black : R.color.purple));
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setupWheelHandlers() {
        // One adapter over the range 0 to 23 is shared by both wheels and uses the centred text
        // item layout; both wheels start at item 1.
        WheelTextAdapter adapter = new NumberRangeAdapter(this, 0, 23);
        adapter.defaultLayoutId = R.layout.item_wheel_text_center;
        adapter.textViewId = R.id.text;
        ((FormBinding) getBinding()).wheelHeight.setViewAdapter(adapter);
        ((FormBinding) getBinding()).wheelHeight.setCurrentItem(1);

        ((FormBinding) getBinding()).wheelWeight.setViewAdapter(adapter);
        ((FormBinding) getBinding()).wheelWeight.setCurrentItem(1);

        ((FormBinding) getBinding()).wheelHeight.a(new WheelChangeListener(this, 0));
        ((FormBinding) getBinding()).wheelWeight.a(new WheelChangeListener(this, 1));

        // Let the multi-line texts scroll inside the scroll view
        ScrollView scrollView = ((FormBinding) getBinding()).scrollContainer;
        // The line counts pair by index with the views below: 5 each for labelAlcohol,
        // labelExercise and labelLevel, and 3 for noteInput. Both arrays must keep the same length
        // and order.
        int[] lines = {5, 5, 5, 3};
        TextView[] textViews = {((FormBinding) getBinding()).labelAlcohol, ((FormBinding) getBinding()).labelExercise,
                ((FormBinding) getBinding()).labelLevel, ((FormBinding) getBinding()).noteInput};
        ViewLayoutHelper.setupScrollableTexts(scrollView, lines, textViews);
    }

    /**
     * The activity itself listens to all four radio groups; onCheckedChanged tells them apart by
     * group id.
     */
    private void setupCheckedListeners() {
        ((FormBinding) getBinding()).genderGroup.setOnCheckedChangeListener(this);
        ((FormBinding) getBinding()).exerciseGroup.setOnCheckedChangeListener(this);
        ((FormBinding) getBinding()).smokingGroup.setOnCheckedChangeListener(this);
        ((FormBinding) getBinding()).alcoholGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Requests the saved general data from the server.
     */
    private void loadSummary() {
        // The handler receives the response of this request. The token comes from the in-memory
        // session when it is non-blank, otherwise from the stored "health_token" preference
        // decrypted with AesCrypto.
        GeneralDataResponseHandler handler = new GeneralDataResponseHandler(this);
        String cachedToken = SessionHolder.healthToken;
        String token;
        if (cachedToken != null && !StringUtils.isBlank(cachedToken)) {
            token = SessionHolder.healthToken;
        } else {
            try {
                String savedToken = SharedPrefs.getString("health_token", null);
                if (savedToken != null && !StringUtils.isBlank(savedToken)) {
                    token = AesCrypto.decrypt(savedToken);
                } else {
                    // An empty token is used when nothing is stored or when decryption throws, so
                    // the request is still sent rather than abandoned.
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        // The endpoint name appears as the checksum key, as the URL path after baseUrl and as the
        // request name argument, so all three must change together.
        HashMap map = new HashMap<>();
        ApiRequestUtil.putChecksum(map, "BYpZrQr5QG79O3LAekBcNiOP3DBk6F", new String[]{token});
        MapUtils.putAndWrap(map, "token", token, map, "data");
        ApiRequests.sendRequest(handler, this, HealthyApplication.holder.getInstance().getApiConfig().baseUrl + "/BYpZrQr5QG79O3LAekBcNiOP3DBk6F",
                "BYpZrQr5QG79O3LAekBcNiOP3DBk6F", "loadGeneralData", map, null, true, new String[]{token});
    }

    /**
     * Reads every input into a new object and leaves generalData alone. onBackPressed compares the
     * result with generalData and onClick stores it before saving, so both rely on
     * GeneralDataObject equality and on this method reading the same fields each time.
     */
    public final GeneralDataObject buildGeneralData() {
        GeneralDataObject data = new GeneralDataObject();
        // Gender passes the first-checked state and then the second-checked state; the three
        // groups after it pass the second-checked state first, so keep each setter's argument
        // order as it is when editing.
        // The binding's group names differ from their views (alcoholGroup is rdgGender, genderGroup
        // rdgBetelChewing, smokingGroup rdgCoffee), as GeneralDataResponseHandler fills them.
        data.setGender(((FormBinding) getBinding()).alcoholGroup.isFirstChecked(), ((FormBinding) getBinding()).alcoholGroup.isSecondChecked());
        data.setGiveBirth(((FormBinding) getBinding()).exerciseGroup.isSecondChecked(), ((FormBinding) getBinding()).exerciseGroup.isFirstChecked());
        data.setBetelNutChewing(((FormBinding) getBinding()).genderGroup.isSecondChecked(), ((FormBinding) getBinding()).genderGroup.isFirstChecked());
        data.setCoffee(((FormBinding) getBinding()).smokingGroup.isSecondChecked(), ((FormBinding) getBinding()).smokingGroup.isFirstChecked());
        // The birthday is the trimmed label text converted to the server format by DateUtils; an
        // empty label goes through the same call.
        data.setBirthday(DateUtils.localDateToServerString(getApplicationContext(), StringUtils.trim(((FormBinding) getBinding()).labelAge.getText().toString()).toString(), false));
        KeyValueItem bloodItem = (KeyValueItem) ((FormBinding) getBinding()).weightSpinner.getSelectedItem();
        // A placeholder item with value "-9999" and a null selection both become an empty string.
        // For example, alcohol at position 0 is saved as "", and position 2 is saved as "1".
        data.setBloodType(bloodItem == null || "-9999".equals(bloodItem.value) ? "" : bloodItem.value);
        KeyValueItem marriageItem = (KeyValueItem) ((FormBinding) getBinding()).ageSpinner.getSelectedItem();
        data.setMarriageStatus(marriageItem == null || "-9999".equals(marriageItem.value) ? "" : marriageItem.value);
        KeyValueItem smokingItem = (KeyValueItem) ((FormBinding) getBinding()).levelSpinner.getSelectedItem();
        data.setSmoking(smokingItem == null || "-9999".equals(smokingItem.value) ? "" : smokingItem.value);
        KeyValueItem alcoholItem = (KeyValueItem) ((FormBinding) getBinding()).heightSpinner.getSelectedItem();
        data.setAlcohol(alcoholItem == null || "-9999".equals(alcoholItem.value) ? "" : alcoholItem.value);

        // When the wheel's a field is negative, the hours are sent as an empty string; otherwise
        // as its decimal text, so 8 becomes "8".
        data.setDailyWorkHours(((FormBinding) getBinding()).wheelHeight.a >= 0 ? String.valueOf(((FormBinding) getBinding()).wheelHeight.a) : "");
        data.setSleepHours(((FormBinding) getBinding()).wheelWeight.a >= 0 ? String.valueOf(((FormBinding) getBinding()).wheelWeight.a) : "");
        // Each history list adds the codes of its selected items as a JSON array string, or ""
        // when none is selected. A fresh JsonArray is passed each time because joinSelectedCodes
        // appends into the array it receives.
        data.setPersonalHistory(joinSelectedCodes(medicalList, new JsonArray()));
        data.setMedicationSupplements(joinSelectedCodes(medicationList, new JsonArray()));
        data.setFamilyHistory(joinSelectedCodes(familyList, new JsonArray()));
        data.setNote(StringUtils.trim(String.valueOf(((FormBinding) getBinding()).noteInput.getText())).toString());
        return data;
    }

    /**
     * Posts the snapshot held in generalData, not the live form, so callers must assign
     * generalData first, as onClick does.
     */
    public final void saveData() {
        GeneralDataObject data = this.generalData;
        final GeneralDataObject previous = previousData;
        String isUpdateFlag = isUpdate ? "1" : "0";
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public final void onError(int errorCode, String errorMsg, boolean showMessage) {
                if (previous != null && generalData == data) {
                    generalData = previous;
                }
                if (showMessage) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, GeneralDataActivity.this, errorCode, errorMsg);
                }
            }

            @Override
            public final void onSuccess(String response) {
                HealthyApplication.InstanceHolder holder = HealthyApplication.holder;
                HealthyApplication application = holder.getInstance();
                String gender = generalData.getGender();
                MemberObject member = application.member;
                if (member != null) {
                    member.setGender(gender == null ? "" : gender);
                }
                String birthday = generalData.getBirthday();
                MemberObject currentMember = holder.getInstance().member;
                // Objects.equals accepts null on both sides, so with no member loaded a non-null
                // birthday counts as a change. On a change, the member (if any) and every loaded
                // service item that has member info receive the new birthday.
                if (!Objects.equals(birthday, currentMember != null ? currentMember.getBirthdate() : null)) {
                    MemberObject updatedMember = holder.getInstance().member;
                    if (updatedMember != null) {
                        updatedMember.setBirthdate(generalData.getBirthday());
                    }
                    // Propagate the new birthday to the loaded service items
                    SuggestionManager manager = SuggestionManager.instance;
                    String newBirthday = generalData.getBirthday();
                    ArrayList items = manager.serviceList;
                    // Items without a setting are skipped; the items in the manager's own list
                    // are updated in place.
                    if (!items.isEmpty()) {
                        for (Object item : items) {
                            HealthServiceItem.ServiceSetting info = ((HealthServiceItem) item).setting;
                            if (info == null) {
                                continue;
                            }
                            info.birthday = newBirthday;
                        }
                    }
                }
                // An incomplete profile is still saved, but the screen stays open and shows a
                // warning; only a complete profile finishes the activity.
                if (!generalData.isComplete()) {
                    ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(GeneralDataActivity.this, ConfirmDialog.DialogButtons.WARNING_NO_TITLE);
                    builder.setMessage(R.string.STR_GENERAL_ACTVITY_NOT_COMPLETE_FIELDS);
                    builder.iconRes = R.drawable.ic_toast_danger;
                    builder.cancelable = true;
                    builder.showCloseButton = true;
                    DialogUtils.showDialog(builder);
                    return;
                }
                GeneralDataActivity.this.finish();
            }
        };
        // Uses the same token lookup order as loadSummary: session first, then the decrypted
        // preference, then an empty string.
        String cachedToken = SessionHolder.healthToken;
        String token;
        if (cachedToken != null && !StringUtils.isBlank(cachedToken)) {
            token = SessionHolder.healthToken;
        } else {
            try {
                String savedToken = SharedPrefs.getString("health_token", null);
                if (savedToken != null && !StringUtils.isBlank(savedToken)) {
                    token = AesCrypto.decrypt(savedToken);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        // Send the request.
        try {
            // The body is the snapshot's JSON plus the checksum, token and is_update fields,
            // serialised as one string under the "data" key.
            JsonObject2 json = data.toJson();
            ApiRequestUtil.putChecksumJson(json, "UD8tOGU9UR1qADcsCg01FMdYSelFLG", new String[]{token});
            json.putObject("token", token);
            json.putObject("is_update", isUpdateFlag);
            HashMap map = new HashMap<>();
            map.put("data", json.toString());
            ApiRequests.sendRequest(callback, this, HealthyApplication.holder.getInstance().getApiConfig().baseUrl + "/UD8tOGU9UR1qADcsCg01FMdYSelFLG",
                    "UD8tOGU9UR1qADcsCg01FMdYSelFLG", "saveGeneralData", map, null, true, new String[]{token});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the names of the selected items of a list and colours its title.
     *
     * @param list      Items of the list.
     * @param tvTitle   List title view.
     * @param tvSummary View that shows the selected names.
     */
    public final void updateSummary(ArrayList list, CTextView tvTitle, CTextView tvSummary) {
        // Reset first because the buffer is shared with restoreMultiSelection.
        selectionBuilder.setLength(0);
        // Each selected item adds its name followed by a list separator, in list order; unselected
        // items add nothing.
        for (Object aList : list) {
            GeneralObject item = (GeneralObject) aList;
            if (item.isSelected()) {
                selectionBuilder.append(item.getName());
                selectionBuilder.append(LanguageUtils.getListSeparator());
            }
        }
        String summary = "";
        // The trailing separator is removed by trimming whitespace and then dropping the last
        // remaining character. With a separator of ", ", for example, names A and B give "A, B, ",
        // which trims to "A, B," and is cut to "A, B".
        if (selectionBuilder.length() > 0) {
            String trimmed = StringUtils.trim(selectionBuilder.toString()).toString();
            summary = trimmed.substring(0, trimmed.length() - 1);
        }
        // A non-blank summary turns the title black and shows the names; otherwise the title turns
        // purple and the summary is emptied.
        if (!StringUtils.isBlank(summary)) {
            tvTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
            tvSummary.setText(summary);
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.purple));
            tvSummary.setText("");
        }
        // The scroll offsets are reset so a long summary shows from its start, since these views
        // scroll inside the scroll view.
        tvSummary.setScrollX(0);
        tvSummary.setScrollY(0);
    }

    /**
     * Restores previously selected items for a list.
     *
     * @param items   Items in the list.
     * @param keys    JSON array string that contains the codes of the saved selection.
     * @param tvTitle List title view.
     * @param tvDesc  List description view.
     */
    public static final void restoreMultiSelection(GeneralDataActivity activity, List items, String keys, CTextView tvTitle, CTextView tvDesc) {
        // Because this method is static, it uses the shared lookup object and builder of the
        // activity passed in; that activity must be the one that owns the given views.
        GeneralObject lookup = activity.lookupObject;
        StringBuilder builder = activity.selectionBuilder;
        builder.setLength(0);
        try {
            // Blank keys return before any view changes, so the title and the text keep what they
            // had; the builder has still been cleared.
            if (StringUtils.isBlank(keys)) return;
            // keys must be a JSON array string; the toString of each element becomes the code
            // searched for in the list.
            JsonArray codes = new JsonArray(keys);
            int length = codes.values.size();
            for (int k = 0; k < length; k++) {
                lookup.setCode(codes.get(k).toString());
                // Codes not found in the list are skipped. Matched items are only ever set
                // selected and never cleared, so earlier selections in the list stay. For example,
                // keys ["3","9"] with only code 3 present select one item and show only its name.
                int index = items.indexOf(lookup);
                if (index >= 0) {
                    GeneralObject item = (GeneralObject) items.get(index);
                    item.setSelected(true);
                    builder.append(item.getName());
                    builder.append(LanguageUtils.getListSeparator());
                }
            }

            // Uses the same separator removal and colouring as updateSummary, but decides on the
            // raw builder length rather than on a blank summary.
            if (builder.length() > 0) {
                tvTitle.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.black));
                String summary = StringUtils.trim(builder.toString()).toString();
                tvDesc.setText(summary.substring(0, summary.length() - 1));
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.purple));
                tvDesc.setText("");
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the value into the shared lookup item and selects the first option that indexOf finds
     * equal to it. A blank value changes nothing. A value that is not found turns the title purple
     * and leaves the spinner where it was. A match moves the spinner there and turns the title
     * black.
     */
    public static final void selectSpinnerValue(GeneralDataActivity activity, ArrayList list, String value, CTextView tvTitle, CSpinner spinner) {
        KeyValueItem lookup = activity.lookupItem;
        if (!StringUtils.isBlank(value)) {
            lookup.value = value;
            int pos = list.indexOf(lookup);
            if (pos < 0) {
                tvTitle.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.purple));
            } else {
                spinner.setSelection(pos);
                tvTitle.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.black));
            }
        }
    }

    /**
     * Sets and styles the note text view.
     *
     * @param value Note to show.
     */
    public static final void setNoteText(GeneralDataActivity activity, String value) {
        // A null note clears the field and turns its title purple; any non-null value, even an
        // empty string, turns the title black.
        if (value != null) {
            ((FormBinding) activity.getBinding()).labelNote.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.black));
            ((FormBinding) activity.getBinding()).noteInput.setText(value);
        } else {
            ((FormBinding) activity.getBinding()).labelNote.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.purple));
            ((FormBinding) activity.getBinding()).noteInput.setText("");
        }
        ((FormBinding) activity.getBinding()).noteInput.setScrollX(0);
        ((FormBinding) activity.getBinding()).noteInput.setScrollY(0);
    }

    /**
     * Adds the codes of the selected items to a JSON array.
     *
     * @param item      Items to read the selection from.
     * @param jsonArray Array that receives the selected codes.
     * @return String form of the array, or an empty string if nothing is selected.
     */
    public static String joinSelectedCodes(final ArrayList item, final JsonArray jsonArray) {
        // Appends into the array it is given, so a non-empty array keeps its earlier codes. The
        // empty-string result depends on the final size of the array, not only on what was added.
        // For example, selected codes 2 and 5 give the array's string form, and no selection gives
        // "".
        GeneralObject p;
        for (Object anItem : item) {
            p = (GeneralObject) anItem;
            if (p.isSelected()) {
                jsonArray.add(p.getCode());
            }
        }
        return jsonArray.values.size() > 0 ? jsonArray.toString() : "";
    }

    /**
     * Creates the option list for a spinner; blank entries get the value "-9999".
     *
     * @param entries Spinner elements.
     * @return List of {@link KeyValueItem}.
     */
    public static ArrayList createOptionList(String[] entries) {
        // counter advances only on non-blank entries, so each index counts real options and not
        // array positions. For example, ["", "A", " ", "B"] gives the values "-9999", "0", "-9999"
        // and "1"; an entry of only whitespace counts as blank.
        ArrayList<KeyValueItem> options = new ArrayList<>();
        int counter = 0;
        for (String entry : entries) {
            String id = "-9999";
            if (!"".equals(StringUtils.trim(entry).toString())) {
                id = String.valueOf(counter++);
            }
            // The entry text is stored untrimmed next to its value.
            options.add(new KeyValueItem(entry, id));
        }
        return options;
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return GeneralDataActivity.this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResultReceived(int requestCode, int resultCode, final Intent data) {
        // Any result other than RESULT_OK, including a cancel, leaves the lists and summaries
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request codes 10, 11 and 12 are the ones onClick uses for the three history screens;
        // each case stores the returned list and redraws its summary.
        ArrayList list = null;
        switch (requestCode) {
            case 10: { // Case 10: Personal History / Medical History
                // A missing intent, a missing extra or an extra that is not an ArrayList all end
                // as an empty list, which replaces the stored list and so clears that history's
                // selection.
                Serializable extra = data != null ? data.getSerializableExtra("bundle.extra.general_list") : null;
                if (extra instanceof ArrayList) {
                    list = (ArrayList) extra;
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                medicalList = list;
                // The title and summary views are labelUnit1 and labelAlcohol here,
                // labelUnit2 and labelExercise for code 11, and labelDate and labelLevel for code
                // 12.
                this.updateSummary(list, ((FormBinding) getBinding()).labelUnit1, ((FormBinding) getBinding()).labelAlcohol);
                break;
            }
            case 11: { // Case 11: Medications/Supplements
                Serializable extra = data != null ? data.getSerializableExtra("bundle.extra.general_list") : null;
                if (extra instanceof ArrayList) {
                    list = (ArrayList) extra;
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                medicationList = list;
                this.updateSummary(list, ((FormBinding) getBinding()).labelUnit2, ((FormBinding) getBinding()).labelExercise);
                break;
            }
            case 12: { // Case 12: Family History
                Serializable extra = data != null ? data.getSerializableExtra("bundle.extra.general_list") : null;
                if (extra instanceof ArrayList) {
                    list = (ArrayList) extra;
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                familyList = list;
                this.updateSummary(list, ((FormBinding) getBinding()).labelDate, ((FormBinding) getBinding()).labelLevel);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called with the date picked in the birthday picker; it accepts the date only if it is not in
     * the future, and then recolours the birthday title.
     */
    @Override
    public final void onDateSet(int year, int month, int day) {
        // Today at midnight, for the future date check
        final Calendar systemCalendar = Calendar.getInstance();
        // The time fields are zeroed on both calendars so that only dates are compared; picking
        // today compares equal and is accepted.
        systemCalendar.set(Calendar.HOUR_OF_DAY, 0);
        systemCalendar.set(Calendar.MINUTE, 0);
        systemCalendar.set(Calendar.SECOND, 0);
        systemCalendar.set(Calendar.MILLISECOND, 0);

        // The picked date is formatted and parsed back, so the date compared is the one the label
        // would show. Picking tomorrow, for example, gives compareTo above 0, shows a toast and
        // keeps the old label text.
        String localDateString = DateUtils.formatLocalDate(this.getApplicationContext(), year, month, day);

        final Calendar targetCalendar = DateUtils.parseLocalDateToCalendar(this.getApplicationContext(), localDateString);

        targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
        targetCalendar.set(Calendar.MINUTE, 0);
        targetCalendar.set(Calendar.SECOND, 0);
        targetCalendar.set(Calendar.MILLISECOND, 0);

        // Future dates are rejected
        if (targetCalendar.compareTo(systemCalendar) > 0) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getString(R.string.STR_ERROR_VALD_1018));
        } else {
            ((FormBinding) getBinding()).labelAge.setText(localDateString);
        }

        // The title colour follows whether the label has text after the check, not whether this
        // pick was accepted, so a rejected pick keeps a black title if an earlier date was set.
        if (!StringUtils.isBlank(((FormBinding) getBinding()).labelAge.getText().toString())) {
            ((FormBinding) getBinding()).labelBirth.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        } else {
            ((FormBinding) getBinding()).labelBirth.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.purple));
        }
    }

    /**
     * Leaves the screen at once when nothing was edited; otherwise it shows the exit confirmation
     * instead of finishing.
     */
    @Override
    public final void onBackPressed() {
        // A fresh snapshot that equals generalData, by GeneralDataObject equality, closes the
        // screen at once.
        GeneralDataObject current = this.buildGeneralData();
        // Check if user info was changed.
        if (Objects.equals(generalData, current)) {
            finish();
        } else {
            // The dialog is not shown again while it is already visible. It is built only once, so
            // its listeners keep the snapshot passed in when it was created.
            if (confirmDialog == null || !confirmDialog.isShowing()) {
                // Display confirmation dialog.
                if (confirmDialog == null) {
                    ConfirmDialog.DialogBuilder dialogBuilder = new ConfirmDialog.DialogBuilder(this, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
                    dialogBuilder.setMessage(R.string.STR_NEW_EXAM_ACTIVITY_CONFIRM_EXIT);
                    // Both listeners receive the activity and the number 4; the positive one also
                    // receives the snapshot taken on this call.
                    ActionClickListener positiveListener = new ActionClickListener(4, this, current);
                    dialogBuilder.positiveTextRes = R.string.STR_YES;
                    dialogBuilder.positiveListener = positiveListener;
                    DispatchingClickListener negativeListener = new DispatchingClickListener(this, 4);
                    dialogBuilder.negativeTextRes = R.string.STR_NO;
                    dialogBuilder.negativeListener = negativeListener;
                    confirmDialog = new ConfirmDialog(dialogBuilder);
                }
                if (confirmDialog != null) {
                    confirmDialog.show();
                }
            }
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // A change in any of the four groups turns that group's title black; nothing here turns it
        // purple again.
        final int id = group.getId();
        if (id == ((FormBinding) getBinding()).genderGroup.getId()) {
            ((FormBinding) getBinding()).genderGroup.setTitleColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        } else if (id == ((FormBinding) getBinding()).exerciseGroup.getId()) {
            ((FormBinding) getBinding()).exerciseGroup.setTitleColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        } else if (id == ((FormBinding) getBinding()).smokingGroup.getId()) {
            ((FormBinding) getBinding()).smokingGroup.setTitleColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        } else if (id == ((FormBinding) getBinding()).alcoholGroup.getId()) {
            ((FormBinding) getBinding()).alcoholGroup.setTitleColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }
    }

    /**
     * Handles the birthday field, the three history fields and the save button; every click first
     * reaches the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        // The birthday view is matched by its resource id, and the other views by the ids of their
        // binding fields.
        if (id == R.id.tvDateBirthday) {
            final String dateStr = StringUtils.trim(((FormBinding) getBinding()).labelAge.getText().toString()).toString();

            Calendar calendar;
            // An empty birthday opens the picker at today's date; otherwise the picker opens at
            // the parsed saved date.
            if (dateStr.length() > 0) {
                calendar = DateUtils.parseLocalDateToCalendar(this.getApplicationContext(), dateStr);
            } else {
                Calendar c = Calendar.getInstance();
                calendar = c;
            }
            // Calendar.MONTH is zero-based, and that value is passed to the picker unchanged.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            Calendar now = Calendar.getInstance();
            ForwardingCallback forwarder = new ForwardingCallback(this, 8);

            DatePickerDialog datePicker = new DatePickerDialog();
            datePicker.initialize(forwarder, year, month, day);
            datePicker.setThemeDark(false);

            // Accent colour
            int accentColor = Color.parseColor("#9933cc");
            // The parsed colour is rebuilt with full alpha, 255, from its red, green and blue
            // channels.
            datePicker.setAccentColor(Color.argb(255, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)));

            datePicker.setOkText(getString(R.string.STR_BTN_OK));
            datePicker.setCancelText(getString(R.string.STR_BTN_CANCEL));

            // showNow shows the dialog fragment synchronously under the tag "DatePickerDialog";
            // the dialog is made non-cancelable after it is shown.
            datePicker.showNow(getSupportFragmentManager(), "DatePickerDialog");
            datePicker.setCancelable(false);

        } else if (id == ((FormBinding) getBinding()).labelUnit1.getId()) {
            // Each history screen receives the current list and a type number, 5, 6 or 7, and is
            // started with the request code that onResultReceived maps back: 10 for medical, 11
            // for medication and 12 for family history.
            Intent intent = new Intent(this, GeneralHistoryActivity.class);
            intent.putExtra("bundle.extra.general_list", this.medicalList);
            intent.putExtra("bundle.extra.general_type", 5);
            this.startActivityWithRequest(intent, 10);

        } else if (id == ((FormBinding) getBinding()).labelUnit2.getId()) {
            Intent intent = new Intent(this, GeneralHistoryActivity.class);
            intent.putExtra("bundle.extra.general_list", this.medicationList);
            intent.putExtra("bundle.extra.general_type", 6);
            this.startActivityWithRequest(intent, 11);

        } else if (id == ((FormBinding) getBinding()).labelDate.getId()) {
            Intent intent = new Intent(this, GeneralHistoryActivity.class);
            intent.putExtra("bundle.extra.general_list", this.familyList);
            intent.putExtra("bundle.extra.general_type", 7);
            this.startActivityWithRequest(intent, 12);

        } else if (id == ((FormBinding) getBinding()).saveButton.getId()) {
            // The snapshot is stored before saving because saveData reads generalData, and
            // afterwards the back check sees the saved form as unchanged.
            previousData = generalData;
            generalData = buildGeneralData();
            saveData();
        }
    }
}
