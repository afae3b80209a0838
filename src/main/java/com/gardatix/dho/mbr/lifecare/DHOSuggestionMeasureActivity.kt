/*
 * Shows one measurement record, which may be blood pressure, temperature or glucose, together with
 * the doctor and dietitian suggestion texts picked from rule sets, and uploads the record when
 * Save is pressed. The record and an optional temperature rule arrive as intent extras in
 * loadData. initViews chooses the layout rows by record type. onResume works out the abnormal flag
 * and the matching rule objects and fills in the texts. onClick reads those same fields to build
 * the upload request, so Save sends whatever onResume last computed. The companion function builds
 * a separate category/content JSON report for the record and posts it.
 */
package com.gardatix.dho.mbr.lifecare

import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.exam.ExamDataManager
import com.gardatix.dho.mbr.model.SuggestionBloodPressureObject
import com.gardatix.dho.mbr.model.SuggestionGlucoseObject
import com.gardatix.dho.mbr.model.SuggestionRuleHealthObject
import com.gardatix.dho.mbr.model.SuggestionTemperatureObject
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.DetailBloodPressureType2View
import com.gardatix.dho.mbr.view.NoteViewLifecare
import com.gardatix.dho.mbr.view.Toolbar
import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.HashMap
import unnamed.ActivityDhoSuggestionBinding
import unnamed.AesCrypto
import unnamed.ApiConfig
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.BloodPressureRecord
import unnamed.CallbackDispatcher
import unnamed.CallbackHolder
import unnamed.NumberFormats
import unnamed.DateUtils
import unnamed.DialogUtils
import unnamed.FormatUtils
import unnamed.GlucoseRecord
import unnamed.JsonArray
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.MeasureResultCallback
import unnamed.MeasureResultCallback2
import unnamed.NetworkRequests
import unnamed.ReadingNoteCallback
import unnamed.SessionHolder
import unnamed.SessionState
import unnamed.SharedPrefs
import unnamed.StringUtils
import unnamed.SuggestionManager
import unnamed.SuggestionMeasureCallback
import unnamed.HealthServiceItem
import unnamed.TemperatureRecord
import unnamed.TemperatureRule
import unnamed.ThrottledClickListener
import unnamed.ToolbarBinding

class DHOSuggestionMeasureActivity : BaseActionBarActivity(), View.OnClickListener {

    /**
     * Set only in loadData and read by every other method, so reading it before loadData has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var measureRecord: SessionState

    /**
     * Comes from the intent through a safe cast, so it is null when the extra is absent or of
     * another type; the temperature paths apply !! to it and throw in that case.
     */
    @JvmField
    var temperatureRuleObject: TemperatureRule? = null

    /**
     * Filled by onResume for glucose records. On Save its nCode goes out as note_code_1 and its
     * dCode as note_code_2; when it is null both codes are sent as empty strings.
     */
    @JvmField
    var glucoseRule: SuggestionRuleHealthObject? = null

    /**
     * Filled by onResume for blood pressure records. Save sends its codes only if pulseRule is
     * also non-null.
     */
    @JvmField
    var bloodPressureRule: SuggestionBloodPressureObject.SuggestionRuleBloodPressureObject.SuggestionRule? = null

    /**
     * The heart-rate rule matched by onResume. Its codes go on the pulse item of the blood
     * pressure upload.
     */
    @JvmField
    var pulseRule: SuggestionBloodPressureObject.SuggestionRuleBloodPressureObject.SuggestionRule? = null

    /**
     * The temperature rule matched by onResume. It supplies note_code_1 (nCode) and note_code_2
     * (dCode) for the temperature upload, and empty strings when it is null.
     */
    @JvmField
    var temperatureSuggestionRule: SuggestionTemperatureObject.SuggestionRuleTemperatureObject? = null

    /**
     * Recomputed by onResume for each record type and sent on Save as is_abnormal, "1" when true
     * and "0" otherwise.
     */
    @JvmField
    var abnormalFlag = false

    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * Looks up each required child in a fixed order, nesting one check inside the next. Before
     * each lookup, id is set to the view about to be searched, so when a lookup returns null the
     * code falls out of the nesting with id naming that view. For example, a layout without tvHour
     * leaves id at R.id.tvHour, and the exception message carries its resource name.
     */
    override fun createBinding(): ViewBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_dho_suggestion, null, false)
        // id tracks the last looked-up child so a missing view can be reported by name
        var id: Int = R.id.btnCancel
        val btnCancel = ViewBindings.findChildViewById<CButton>(view, R.id.btnCancel)
        if (btnCancel != null) {
            id = R.id.btnSave
            val btnSave = ViewBindings.findChildViewById<CButton>(view, R.id.btnSave)
            if (btnSave != null) {
                id = R.id.itemViewNote
                val noteView = ViewBindings.findChildViewById<View>(view, R.id.itemViewNote)
                if (noteView != null) {
                    // The note row is wrapped by CallbackHolder.bind; initViews and onResume later
                    // cast its payload to NoteViewLifecare.
                    val itemViewNote = CallbackHolder.bind(noteView)
                    id = R.id.ivGlucose
                    val ivGlucose = ViewBindings.findChildViewById<ImageView>(view, R.id.ivGlucose)
                    if (ivGlucose != null) {
                        id = R.id.llConfirm
                        // llConfirm and scrollView below are only checked for presence and are not
                        // passed into the binding.
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llConfirm) != null) {
                            id = R.id.llDetailValueBloodPressure
                            val llDetailValueBloodPressure = ViewBindings.findChildViewById<DetailBloodPressureType2View>(
                                view,
                                R.id.llDetailValueBloodPressure
                            )
                            if (llDetailValueBloodPressure != null) {
                                id = R.id.llValueGlucose
                                val llValueGlucose = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llValueGlucose)
                                if (llValueGlucose != null) {
                                    id = R.id.scrollView
                                    if (ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollView) != null) {
                                        id = R.id.toolBar
                                        val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                                        if (toolBarView != null) {
                                            // The toolbar is an included layout, so it is wrapped
                                            // in its own ToolbarBinding rather than used as a
                                            // plain view.
                                            val toolBar = ToolbarBinding.bind(toolBarView)
                                            id = R.id.tvDate
                                            val tvDate = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDate)
                                            if (tvDate != null) {
                                                id = R.id.tvDietitianSuggest
                                                val tvDietitianSuggest =
                                                    ViewBindings.findChildViewById<CTextView>(view, R.id.tvDietitianSuggest)
                                                if (tvDietitianSuggest != null) {
                                                    id = R.id.tvDoctorSuggest
                                                    val tvDoctorSuggest =
                                                        ViewBindings.findChildViewById<CTextView>(view, R.id.tvDoctorSuggest)
                                                    if (tvDoctorSuggest != null) {
                                                        id = R.id.tvHour
                                                        val tvHour = ViewBindings.findChildViewById<CTextView>(view, R.id.tvHour)
                                                        if (tvHour != null) {
                                                            id = R.id.tvInfo
                                                            val tvInfo = ViewBindings.findChildViewById<CTextView>(view, R.id.tvInfo)
                                                            if (tvInfo != null) {
                                                                id = R.id.tvItemUnit
                                                                val tvItemUnit =
                                                                    ViewBindings.findChildViewById<CTextView>(view, R.id.tvItemUnit)
                                                                if (tvItemUnit != null) {
                                                                    id = R.id.tvItemValue
                                                                    val tvItemValue =
                                                                        ViewBindings.findChildViewById<CTextView>(view, R.id.tvItemValue)
                                                                    if (tvItemValue != null) {
                                                                        // The root is cast to LinearLayout, so a layout with
                                                                        // a different root type throws ClassCastException
                                                                        // here.
                                                                        return ActivityDhoSuggestionBinding(
                                                                            view as LinearLayout,
                                                                            btnCancel,
                                                                            btnSave,
                                                                            itemViewNote,
                                                                            ivGlucose,
                                                                            llDetailValueBloodPressure,
                                                                            llValueGlucose,
                                                                            toolBar,
                                                                            tvDate,
                                                                            tvDietitianSuggest,
                                                                            tvDoctorSuggest,
                                                                            tvHour,
                                                                            tvInfo,
                                                                            tvItemUnit,
                                                                            tvItemValue
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; id holds the view that was
        // missing at that point.
        val resourceName: String = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        // The cast has no fallback, so a missing extra or one that is not a SessionState throws
        // here and the screen cannot open.
        measureRecord = getIntent().getSerializableExtra("bundle.extra.extra_measure_record") as SessionState
        // The safe cast leaves the field null instead of throwing, but only blood pressure and
        // glucose records can run without it.
        temperatureRuleObject = getIntent().getSerializableExtra("bundle.temperature_rule_object") as? TemperatureRule
    }

    /**
     * Sets up the toolbar, the note row and the buttons, then shows the value rows that suit the
     * record type.
     */
    override fun initViews() {
        val binding: ActivityDhoSuggestionBinding = this.binding as ActivityDhoSuggestionBinding
        val toolbarBuilder: Toolbar.Builder = Toolbar.Builder(this)
        toolbarBuilder.setTitle(R.string.STR_GLS_DHO_SUGGESTIONS)
        toolbarBuilder.setBackClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View?) {
                onBackPressed()
            }
        })
        (binding.toolBar.toolbar as Toolbar).setBuilder(toolbarBuilder)
        ((binding.itemViewNote.first as NoteViewLifecare?)!!.bindViews())
        // Both buttons get the same listener; onClick tells them apart by comparing view ids.
        binding.btnSave.setOnClickListener(clickListener)
        binding.btnCancel.setOnClickListener(clickListener)
        // Blood pressure uses the three-value detail view and returns early. Every other type
        // reaches the lines below and uses the single value row plus the info text.
        if (measureRecord is BloodPressureRecord) {
            binding.llDetailValueBloodPressure.setVisibility(View.VISIBLE)
            binding.llValueGlucose.setVisibility(View.GONE)
            binding.tvInfo.setVisibility(View.GONE)
            return
        }
        // Temperature and glucose records share this single-value layout; onResume fills it
        // differently for each.
        binding.llDetailValueBloodPressure.setVisibility(View.GONE)
        binding.llValueGlucose.setVisibility(View.VISIBLE)
        binding.tvInfo.setVisibility(View.VISIBLE)
    }

    /**
     * Cancel closes the screen. Save builds a request in one of three branches, chosen by record
     * type. Each branch sets up common parameters and a map of fields, serialises the map into one
     * "data" form field, and attaches the record's image if its file exists. Views other than
     * these two buttons are ignored after the call to super.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        val binding: ActivityDhoSuggestionBinding = this.binding as ActivityDhoSuggestionBinding
        if (view.getId() == binding.btnCancel.getId()) {
            finish()
            return
        }
        if (view.getId() == binding.btnSave.getId()) {
            if (measureRecord is BloodPressureRecord) {
                // Each branch shows the progress dialog with an empty message before it starts
                // building the request.
                BaseActionBarActivity.showProgress(this, "")
                val suggestionObject: HealthServiceItem =
                    SuggestionManager.instance.getServiceById(measureRecord.locale)!!
                val settingObjects: HealthServiceItem.ServiceSetting = suggestionObject.setting!!
                val diabeteStr: String? = settingObjects.diabete
                val bloodGlucoseStr: String? = settingObjects.bloodGlucose
                val chronicRenalDiseaseStr: String? = settingObjects.chronicRenalDisease
                val birthdates: String? = settingObjects.birthday
                val medicationStr: String? = settingObjects.medication
                val jc: BloodPressureRecord = measureRecord as BloodPressureRecord
                var pulse_code: String? = ""
                var pulse_note: String? = ""
                var bp_code: String? = ""
                var bp_note: String? = ""
                // The codes are filled only when both the pulse rule and the blood pressure rule
                // were found. Otherwise all four stay empty, so a partial set of codes is never
                // sent.
                if (pulseRule != null && bloodPressureRule != null) {
                    pulse_code = pulseRule!!.dCode
                    pulse_note = pulseRule!!.nCode
                    bp_code = bloodPressureRule!!.dCode
                    bp_note = bloodPressureRule!!.nCode
                }
                // Builds three items: pulse, systolic and diastolic. Each carries its cu and si
                // values with their unit strings. Systolic and diastolic share the blood pressure
                // codes, and in every item nCode goes to note_code_1 and dCode to note_code_2.
                val itemsJson: JsonArray = JsonArray()
                try {
                    val itemJson1: JsonObject2 = JsonObject2()
                    itemJson1.putObject("exam_item_id", "00002C-04")
                    itemJson1.putDouble("cu_value", jc.pulseMmHg)
                    itemJson1.putDouble("si_value", jc.pulsePa)
                    itemJson1.putObject("cu_string", "/min")
                    itemJson1.putObject("si_string", "/sec")
                    itemJson1.putObject("note_code_1", pulse_note)
                    itemJson1.putObject("note_code_2", pulse_code)
                    val itemJson2: JsonObject2 = JsonObject2()
                    itemJson2.putObject("exam_item_id", "00002C-06")
                    itemJson2.putDouble("cu_value", jc.systolicMmHg)
                    itemJson2.putDouble("si_value", jc.systolicPa)
                    itemJson2.putObject("cu_string", "mmHg")
                    itemJson2.putObject("si_string", "Pa")
                    itemJson2.putObject("note_code_1", bp_note)
                    itemJson2.putObject("note_code_2", bp_code)
                    val itemJson3: JsonObject2 = JsonObject2()
                    itemJson3.putObject("exam_item_id", "00002C-07")
                    itemJson3.putDouble("cu_value", jc.diastolicMmHg)
                    itemJson3.putDouble("si_value", jc.diastolicPa)
                    itemJson3.putObject("cu_string", "mmHg")
                    itemJson3.putObject("si_string", "Pa")
                    itemJson3.putObject("note_code_1", bp_note)
                    itemJson3.putObject("note_code_2", bp_code)
                    // The items are added only after all three objects are built. If a
                    // JsonException is thrown while building them, none are added and the array is
                    // sent empty.
                    itemsJson.add(itemJson1)
                    itemsJson.add(itemJson2)
                    itemsJson.add(itemJson3)
                } catch (e: JsonException) {
                    e.printStackTrace()
                }
                // Encodes the flag that onResume set, true as "1" and false as "0".
                val abnormal: String = if (abnormalFlag) "1" else "0"
                val callback: SuggestionMeasureCallback = SuggestionMeasureCallback(this, suggestionObject, jc)
                // The token is resolved in order: the in-memory SessionHolder value first, then
                // the decrypted "health_token" preference, and finally an empty string. A decrypt
                // failure is caught and also gives an empty string, so the request is still sent.
                val savedToken: String? = SessionHolder.healthToken
                val healthToken: String = if (savedToken != null && !StringUtils.isEmpty(savedToken)) {
                    savedToken
                } else {
                    try {
                        val encryptedToken: String? = SharedPrefs.getString("health_token", null)
                        if (encryptedToken != null && !StringUtils.isEmpty(encryptedToken)) {
                            AesCrypto.decrypt(encryptedToken)
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                }
                // Common parameters are added first, so the explicit puts that follow replace any
                // entry with the same key, because HashMap.put overwrites.
                val paramsMap: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                // The record timestamp is passed three ways: as a Long under exam_time, and as a
                // decimal string both to the common parameters and to sendRequest.
                val examTime: Long = jc.timestamp
                ApiRequestUtil.addCommonMapParamsSimple(
                    paramsMap,
                    "5dYN3DNi44CSEgqb10xUAOsaUiZPfu",
                    healthToken,
                    "" + examTime
                )
                paramsMap.put("token", healthToken)
                paramsMap.put("health_service_id", jc.healthServiceId)
                paramsMap.put("m_health_service_id", jc.mHealthServiceId)
                paramsMap.put("exam_time", examTime)
                paramsMap.put("diabetes_status", diabeteStr)
                paramsMap.put("blood_glucose", bloodGlucoseStr)
                paramsMap.put("chronic_renal_disease", chronicRenalDiseaseStr)
                paramsMap.put("medication", medicationStr)
                paramsMap.put("birthday", birthdates)
                paramsMap.put("is_abnormal", abnormal)
                paramsMap.put("img_caption", jc.imageCaption)
                paramsMap.put("prefered_unit", ExamDataManager.getExamTypeUnit())
                // Unlike extra_info in the temperature branch, items is stored as the JsonArray
                // itself, so it becomes a nested array inside the serialised data.
                paramsMap.put("items", itemsJson)
                var paramsMap2: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                // The whole parameter map becomes a single JSON string under "data", and that one
                // field is the entire form body.
                paramsMap2.put("data", JsonObject2(paramsMap).toString())
                // The image is attached under "image" only when the path is non-empty and the file
                // exists. A missing file means the record is uploaded without an image and no
                // error is reported.
                var fileList: MutableMap<String?, File?> = HashMap<String?, File?>()
                val imagePath: String? = jc.imagePath
                if (imagePath != null && !StringUtils.isEmpty(imagePath)) {
                    try {
                        val f: File = File(imagePath)
                        if (f.exists()) {
                            fileList.put("image", f)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The URL path is the same key that was given to the common parameters and that is
                // passed to sendRequest below.
                val url: String = DialogUtils.buildUrl(
                    HealthyApplication.getInstance().domain.baseUrl,
                    "/5dYN3DNi44CSEgqb10xUAOsaUiZPfu"
                )
                // The two sendRequest calls differ only in the file argument: null when there is
                // no image, and the file map when there is one.
                if (fileList.isEmpty()) {
                    ApiRequests.sendRequest(
                        callback,
                        this,
                        url,
                        "5dYN3DNi44CSEgqb10xUAOsaUiZPfu",
                        "createExamBloodPressure",
                        paramsMap2 as HashMap<String, String>,
                        null,
                        false,
                        healthToken,
                        "" + examTime
                    )
                    return
                }
                ApiRequests.sendRequest(
                    callback,
                    this,
                    url,
                    "5dYN3DNi44CSEgqb10xUAOsaUiZPfu",
                    "createExamBloodPressure",
                    paramsMap2 as HashMap<String, String>,
                    fileList,
                    false,
                    healthToken,
                    "" + examTime
                )
                return
            }
            // Temperature branch. It needs temperatureRuleObject, which is applied with !! both
            // inside and outside the try.
            if (measureRecord is TemperatureRecord) {
                BaseActionBarActivity.showProgress(this, "")
                val extraInfo: JsonObject2 = JsonObject2()
                val record: TemperatureRecord = measureRecord as TemperatureRecord
                try {
                    val rule: TemperatureRule? =
                        temperatureRuleObject
                    // A null rule throws NullPointerException here. Only JsonException is caught,
                    // so the exception propagates after the progress dialog is already showing.
                    extraInfo.putObject("device_type", rule!!.deviceType)
                    extraInfo.putObject("cu_range_device", rule.cuRangeDevice)
                    extraInfo.putObject("si_range_device", rule.siRangeDevice)
                    // The device ranges come from the rule, while the unit strings come from the
                    // record itself.
                    extraInfo.putObject("cu_uom_device", record.cuUnit)
                    extraInfo.putObject("si_uom_device", record.siUnit)
                } catch (e: JsonException) {
                    e.printStackTrace()
                }
                // Note codes are empty when onResume found no temperature rule.
                val noteCode1: String?
                val noteCode2: String?
                if (temperatureSuggestionRule == null) {
                    noteCode1 = ""
                    noteCode2 = ""
                } else {
                    noteCode2 = temperatureSuggestionRule!!.dCode
                    noteCode1 = temperatureSuggestionRule!!.nCode
                }
                val abnormal: String = if (abnormalFlag) "1" else "0"
                // The rule's deviceType is converted to Int and sent below as its decimal string
                // under plasma_glucose_status.
                val type: Int =
                    temperatureRuleObject!!.deviceType.toInt()
                val extraInfoStr: String = extraInfo.toString()
                val callback2: MeasureResultCallback2 =
                    MeasureResultCallback2(this, record)
                val savedToken: String? = SessionHolder.healthToken
                val healthToken: String = if (savedToken != null && !StringUtils.isEmpty(savedToken)) {
                    savedToken
                } else {
                    try {
                        val encryptedToken: String? = SharedPrefs.getString("health_token", null)
                        if (encryptedToken != null && !StringUtils.isEmpty(encryptedToken)) {
                            AesCrypto.decrypt(encryptedToken)
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                }
                val paramsMap3: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                val examTime2: Long = record.timestamp
                ApiRequestUtil.addCommonMapParamsSimple(
                    paramsMap3,
                    "5dYN3DNi44CSEgqb10xUAOsaUiZPfu",
                    healthToken,
                    "" + examTime2
                )
                paramsMap3.put("token", healthToken)
                paramsMap3.put("health_service_id", record.healthServiceId)
                paramsMap3.put("m_health_service_id", record.mHealthServiceId)
                paramsMap3.put("exam_time", examTime2)
                paramsMap3.put("plasma_glucose_status", type.toString())
                paramsMap3.put("note_code_1", noteCode1)
                paramsMap3.put("note_code_2", noteCode2)
                paramsMap3.put("is_abnormal", abnormal)
                // extra_info is put as an already-serialised string, so inside "data" it appears
                // as a JSON string value, not as a nested object.
                paramsMap3.put("extra_info", extraInfoStr)
                // Temperature values are put as they are, while the glucose branch formats its
                // values through a NumberFormat first.
                paramsMap3.put("cu_value", record.value)
                paramsMap3.put("si_value", record.siValue)
                paramsMap3.put("img_caption", record.imageCaption)
                var paramsMap4: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                paramsMap4.put("data", JsonObject2(paramsMap3).toString())
                var fileList2: MutableMap<String?, File?> = HashMap<String?, File?>()
                val imagePath2: String? = record.imagePath
                if (imagePath2 != null && !StringUtils.isEmpty(imagePath2)) {
                    try {
                        val f2: File = File(imagePath2)
                        if (f2.exists()) {
                            fileList2.put("image", f2)
                        }
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
                val url2: String = DialogUtils.buildUrl(
                    HealthyApplication.getInstance().domain.baseUrl,
                    "/5dYN3DNi44CSEgqb10xUAOsaUiZPfu"
                )
                if (fileList2.isEmpty()) {
                    ApiRequests.sendRequest(
                        callback2,
                        this,
                        url2,
                        "5dYN3DNi44CSEgqb10xUAOsaUiZPfu",
                        "createExamTemperature",
                        paramsMap4 as HashMap<String, String>,
                        null,
                        false,
                        healthToken,
                        "" + examTime2
                    )
                    return
                }
                ApiRequests.sendRequest(
                    callback2,
                    this,
                    url2,
                    "5dYN3DNi44CSEgqb10xUAOsaUiZPfu",
                    "createExamTemperature",
                    paramsMap4 as HashMap<String, String>,
                    fileList2,
                    false,
                    healthToken,
                    "" + examTime2
                )
                return
            }
            // Any record that is neither blood pressure nor temperature is handled as glucose; the
            // cast to GlucoseRecord below requires that.
            BaseActionBarActivity.showProgress(this, "")
            val jc2: SessionState = measureRecord
            val suggestionObject2: HealthServiceItem =
                SuggestionManager.instance.getServiceById(jc2.locale)!!
            val settingObjects2: HealthServiceItem.ServiceSetting = suggestionObject2.setting!!
            val diabeteStr2: String? = settingObjects2.diabete
            val bloodGlucoseStr2: String? = settingObjects2.bloodGlucose
            val noteCode12: String?
            val noteCode22: String?
            if (glucoseRule == null) {
                noteCode12 = ""
                noteCode22 = ""
            } else {
                noteCode22 = glucoseRule!!.dCode
                noteCode12 = glucoseRule!!.nCode
            }
            // Throws ClassCastException for any other SessionState subtype.
            val record2: GlucoseRecord = jc2 as GlucoseRecord
            val abnormal2: String = if (abnormalFlag) "1" else "0"
            val callback3: MeasureResultCallback = MeasureResultCallback(this, suggestionObject2, record2)
            val savedToken: String? = SessionHolder.healthToken
            val healthToken: String = if (savedToken != null && !StringUtils.isEmpty(savedToken)) {
                savedToken
            } else {
                try {
                    val encryptedToken: String? = SharedPrefs.getString("health_token", null)
                    if (encryptedToken != null && !StringUtils.isEmpty(encryptedToken)) {
                        AesCrypto.decrypt(encryptedToken)
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
            val paramsMap5: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            val examTime3: Long = record2.timestamp
            // The glucose request uses its own key, and that key is also used in its URL path and
            // its sendRequest call.
            ApiRequestUtil.addCommonMapParamsSimple(
                paramsMap5,
                "6VnrLlAOfuUkvL3EtqvIQXS6lpUZBS",
                healthToken,
                "" + examTime3
            )
            paramsMap5.put("token", healthToken)
            paramsMap5.put("health_service_id", record2.healthServiceId)
            paramsMap5.put("m_health_service_id", record2.mHealthServiceId)
            paramsMap5.put("exam_time", examTime3)
            // cu_value and si_value are formatted through the shared ApiRequests.integerFormat, so
            // they are sent as strings.
            val nf: NumberFormat = ApiRequests.integerFormat
            paramsMap5.put("cu_value", nf.format(record2.value))
            paramsMap5.put("si_value", nf.format(record2.siValue))
            paramsMap5.put("diabetes_status", diabeteStr2)
            paramsMap5.put("plasma_glucose_status", record2.plasmaGlucoseStatus)
            paramsMap5.put("blood_glucose", bloodGlucoseStr2)
            paramsMap5.put("note_code_1", noteCode12)
            paramsMap5.put("note_code_2", noteCode22)
            paramsMap5.put("is_abnormal", abnormal2)
            paramsMap5.put("img_caption", record2.imageCaption)
            paramsMap5.put("prefered_unit", ExamDataManager.getExamTypeUnit())
            var paramsMap6: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            paramsMap6.put("data", JsonObject2(paramsMap5).toString())
            var fileList3: MutableMap<String?, File?> = HashMap<String?, File?>()
            val imagePath3: String? = record2.imagePath
            if (imagePath3 != null && !StringUtils.isEmpty(imagePath3)) {
                try {
                    val f3: File = File(imagePath3)
                    if (f3.exists()) {
                        fileList3.put("image", f3)
                    }
                } catch (e3: Exception) {
                    e3.printStackTrace()
                }
            }
            val url3: String = DialogUtils.buildUrl(
                HealthyApplication.getInstance().domain.baseUrl,
                "/6VnrLlAOfuUkvL3EtqvIQXS6lpUZBS"
            )
            if (fileList3.isEmpty()) {
                ApiRequests.sendRequest(
                    callback3,
                    this,
                    url3,
                    "6VnrLlAOfuUkvL3EtqvIQXS6lpUZBS",
                    "createExamGlucose",
                    paramsMap6 as HashMap<String, String>,
                    null,
                    false,
                    healthToken,
                    "" + examTime3
                )
                return
            }
            ApiRequests.sendRequest(
                callback3,
                this,
                url3,
                "6VnrLlAOfuUkvL3EtqvIQXS6lpUZBS",
                "createExamGlucose",
                paramsMap6 as HashMap<String, String>,
                fileList3,
                false,
                healthToken,
                "" + examTime3
            )
        }
    }

    /**
     * Runs on every resume and rebuilds the display from measureRecord. It rewrites abnormalFlag
     * and the rule fields that Save reads, so a new layout or rule type must be set here before
     * onClick can send it.
     */
    override fun onResume() {
        super.onResume()
        val binding: ActivityDhoSuggestionBinding = this.binding as ActivityDhoSuggestionBinding
        val sb: StringBuilder = StringBuilder()
        val jc: SessionState = measureRecord
        // !! throws if no suggestion service matches the record, or if the service has no
        // settings.
        val suggestionObject: HealthServiceItem =
            SuggestionManager.instance.getServiceById(jc.locale)!!
        val settingObjects: HealthServiceItem.ServiceSetting = suggestionObject.setting!!
        // A single suggestion object is fetched with the record's token. Each branch then casts it
        // to the type it needs, while the glucose branch uses it as it is.
        val suggestionResultObj: SuggestionGlucoseObject = SuggestionManager.instance.getGlucoseSuggestion(
            jc.token
        )!!
        // The timestamp is multiplied by 1000, so it is held in seconds. The formatted text is
        // split on spaces: parts[0] is the date and parts[1] the time, and in 12-hour mode
        // parts[2] holds the day-period marker, which is appended after a space.
        val parts: List<String> =
            StringUtils.split(DateUtils.formatMillisWithLocalTime(applicationContext, jc.timestamp * 1000L), " ")
        binding.tvDate.text = parts[0]
        binding.tvHour.text =
            if (DateFormat.is24HourFormat(applicationContext)) parts[1] else parts[1] + " " + parts[2]
        if (jc is BloodPressureRecord) {
            val rule4: SuggestionBloodPressureObject = suggestionResultObj as SuggestionBloodPressureObject
            // Systolic, diastolic and pulse are written into the tvItemValue child of their own
            // sub-view inside the detail view.
            binding.llDetailValueBloodPressure.vSys.findViewById<TextView>(R.id.tvItemValue)
                .text = jc.systolicMmHg.toString()
            binding.llDetailValueBloodPressure.vDia.findViewById<TextView>(R.id.tvItemValue)
                .text = jc.diastolicMmHg.toString()
            binding.llDetailValueBloodPressure.vHeart.findViewById<TextView>(R.id.tvItemValue)
                .text = jc.pulseMmHg.toString()
            // When the pulse is out of range it is drawn in the out-of-range colour; otherwise it
            // keeps the pulse chart colour.
            val heartOutOfRange: Boolean =
                SuggestionManager.isHeartRateOutOfRange(jc.pulseMmHg.toString(), rule4.bpRules)
            binding.llDetailValueBloodPressure.vHeart.findViewById<TextView>(
                R.id.tvItemValue
            ).setTextColor(
                ContextCompat.getColor(
                    binding.llDetailValueBloodPressure.context,
                    if (heartOutOfRange) R.color.exam_value_out_of_range else R.color.chart_PUL
                )
            )
            // The rule is matched from chronic renal disease, the alarm setting, medication, age
            // from the birthday, and systolic and diastolic as strings. Here it is used only to
            // colour the values, and the same call is repeated below to store the rule.
            val rule_bp: SuggestionBloodPressureObject.SuggestionRuleBloodPressureObject.SuggestionRule? =
                SuggestionManager.findBloodPressureRule(
                    ("1" == settingObjects.chronicRenalDisease),
                    settingObjects.isAlarmEnabled,
                    ("1" == settingObjects.medication),
                    DateUtils.calculateAge(settingObjects.birthday),
                    jc.systolicMmHg.toString(),
                    jc.diastolicMmHg.toString(),
                    rule4.bpRules
                )
            // When no rule matches, the values count as in range, so systolic and diastolic keep
            // their chart colours.
            val outOfRangeValue: Boolean = rule_bp?.isOutOfRangeValue ?: false
            binding.llDetailValueBloodPressure.vSys.findViewById<TextView>(
                R.id.tvItemValue
            ).setTextColor(
                ContextCompat.getColor(
                    binding.llDetailValueBloodPressure.context,
                    if (outOfRangeValue) R.color.exam_value_out_of_range else R.color.chart_SYS
                )
            )
            // Diastolic uses the same out-of-range result as systolic, so both are flagged
            // together.
            binding.llDetailValueBloodPressure.vDia.findViewById<TextView>(
                R.id.tvItemValue
            ).setTextColor(
                ContextCompat.getColor(
                    binding.llDetailValueBloodPressure.context,
                    if (outOfRangeValue) R.color.exam_value_out_of_range else R.color.chart_DIA
                )
            )
            // The record is abnormal if either the heart rate or the blood pressure is out of
            // range. Save sends this as is_abnormal.
            abnormalFlag = heartOutOfRange || outOfRangeValue
            bloodPressureRule = SuggestionManager.findBloodPressureRule(
                ("1" == settingObjects.chronicRenalDisease),
                settingObjects.isAlarmEnabled,
                ("1" == settingObjects.medication),
                DateUtils.calculateAge(settingObjects.birthday),
                jc.systolicMmHg.toString(),
                jc.diastolicMmHg.toString(),
                rule4.bpRules
            )
            pulseRule = SuggestionManager.findHeartRateRule(jc.pulseMmHg.toString(), rule4.bpRules)
            // !! on both rules throws if either lookup found no match, so the screen needs a pulse
            // rule and a blood pressure rule for every displayed reading.
            val pulseRawSuggestions: Array<String> = SuggestionManager.getRuleTexts(
                pulseRule!!,
                rule4.suggestionTexts
            )
            val diagnosesRawSuggestions: Array<String> = SuggestionManager.getRuleTexts(
                bloodPressureRule!!,
                rule4.suggestionTexts
            )
            // Index 0 of each text array goes to the doctor view and index 1 to the dietitian
            // view. Within each, the diagnosis text comes first, then a blank line, then the pulse
            // text.
            sb.setLength(0)
            binding.tvDoctorSuggest.text =
                sb.append(diagnosesRawSuggestions[0]).append("\n\n").append(pulseRawSuggestions[0])
                    .toString()
            sb.setLength(0)
            binding.tvDietitianSuggest.text =
                sb.append(diagnosesRawSuggestions[1]).append("\n\n").append(pulseRawSuggestions[1])
                    .toString()
        } else if (jc is TemperatureRecord) {
            // For temperature, the flag comes from isGlucoseAlert with the rule's deviceType and
            // the reading.
            abnormalFlag = SuggestionManager.isGlucoseAlert(
                temperatureRuleObject!!.deviceType,
                jc.value
            )
            binding.ivGlucose.setImageResource(R.drawable.health_blood_pressure_temperature)
            val result: SuggestionTemperatureObject = suggestionResultObj as SuggestionTemperatureObject
            // With the pattern "###.#", at most one decimal is shown, so a reading of 37.0 prints
            // as 37.
            val df2: DecimalFormat = FormatUtils.createDecimalFormat("###.#")
            sb.setLength(0)
            // The base colour is set to black, and then an HTML font tag recolours only the
            // number: red when abnormal and dark grey otherwise. The unit stays outside the tag,
            // and the separate unit view is hidden because the unit is inline.
            binding.tvItemValue.setTextColor(
                ContextCompat.getColor(
                    getApplicationContext(),
                    R.color.black_3
                )
            )
            sb.append(if (abnormalFlag) "<font color='#FF0000'>" else "<font color='#333333'>")
            sb.append(df2.format(jc.value)).append("</font>").append(" ").append(
                jc.cuUnit
            )
            binding.tvItemValue.text = FormatUtils.fromHtml(sb.toString())
            binding.tvItemUnit.visibility = View.GONE
            sb.setLength(0)
            // The info lines are joined with <br> rather than newlines because the text is
            // rendered through fromHtml. They show the value, the measurement type name for the
            // deviceType, and the normal range with its unit.
            sb.append(getResources().getString(R.string.STR_TEMPERATURE))
                .append(getResources().getString(R.string.STR_COLON)).append(" ")
                .append(df2.format(jc.value)).append(" ").append(jc.cuUnit).append(
                    "<br>"
                )
                .append(getResources().getString(R.string.STR_TYPE_OF_MEASUREMENT))
                .append(getResources().getString(R.string.STR_COLON)).append(" ").append(
                    SuggestionManager.getTemperatureName(
                        this,
                        temperatureRuleObject!!.deviceType
                    )
                ).append("<br>")
                .append(getResources().getString(R.string.STR_NORMAL))
                .append(getResources().getString(R.string.STR_COLON)).append(" ").append(
                    temperatureRuleObject!!.cuRangeDevice
                ).append(" ").append(jc.cuUnit)
            binding.tvInfo.text = FormatUtils.fromHtml(sb.toString())
            val temperatureRule: TemperatureRule? =
                temperatureRuleObject
            // The match is stored in temperatureSuggestionRule for Save. The !! uses that follow
            // throw if no rule matched the value.
            temperatureSuggestionRule =
                SuggestionManager.findTemperatureRule(jc.value, temperatureRule!!.deviceType, result.tempRules)
            val texts: Array<String> = SuggestionManager.getDiagnosisTexts(
                temperatureSuggestionRule!!.dCode,
                temperatureSuggestionRule!!.nCode,
                result.suggestionTexts
            )
            binding.tvDoctorSuggest.text = texts[0]
            binding.tvDietitianSuggest.text = texts[1]
        } else if (jc is GlucoseRecord) {
            // Glucose abnormality is checked from the value, the diabetes setting and the plasma
            // glucose status, with a constant false second argument.
            abnormalFlag = SuggestionManager.instance.checkGlucoseRange(
                jc.value,
                false,
                settingObjects.diabete,
                jc.plasmaGlucoseStatus
            )
            binding.tvItemValue.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (abnormalFlag) R.color.exam_value_out_of_range else R.color.black_3
                )
            )
            val numFormat: DecimalFormat = NumberFormats.numberFormat
            binding.tvItemValue.text = jc.formatValue(numFormat)
            binding.tvItemUnit.text = jc.cuUnit
            // Status 0, 1 and 2 select the fasting, two-hour and random label; any other status
            // leaves the label empty.
            val str33: String = when (jc.plasmaGlucoseStatus) {
                0 -> getString(R.string.STR_GLS_FASTING_PLASMA_GLUCOSE)
                1 -> getString(R.string.STR_GLS_2_HOUR_PLASMA_GLUCOSE)
                2 -> getString(R.string.STR_GLS_RANDOM_PLASMA_GLUCOSE)
                else -> ""
            }
            // Matched by value, by isEnabled, by the status as a string and by the diabetes
            // setting. The result is stored for Save, which sends its nCode and dCode.
            glucoseRule = SuggestionManager.findGlucoseRule(
                jc.value,
                jc.isEnabled,
                jc.plasmaGlucoseStatus.toString(),
                suggestionResultObj.bgRules,
                settingObjects.diabete
            )
            // The diabetes-history line shows Yes or No according to isAlarmEnabled.
            val alarmStr: String = if (settingObjects.isAlarmEnabled) {
                DialogUtils.concatThree(
                    getString(R.string.STR_GLS_HISTORY_OF_DIABETES),
                    ": ",
                    getString(R.string.STR_YES)
                )
            } else {
                DialogUtils.concatThree(
                    getString(R.string.STR_GLS_HISTORY_OF_DIABETES),
                    ": ",
                    getString(R.string.STR_NO)
                )
            }
            // The normal-range line is empty when no rule matched. Otherwise it is the rule's
            // siLabel when isEnabled is true and its cuLabel when it is false.
            val norm: String? = if (glucoseRule == null) {
                ""
            } else if (jc.isEnabled) {
                glucoseRule!!.siLabel
            } else {
                glucoseRule!!.cuLabel
            }
            sb.setLength(0)
            // The info text has three lines: the status label with the value and unit, then the
            // diabetes-history line, then the normal range.
            binding.tvInfo.text = sb.append(str33).append(" = ").append(
                jc.formatValue(numFormat)
            ).append(" ").append(jc.cuUnit).append("\n").append(
                alarmStr
            ).append("\n").append(norm).toString()
            // getDiagnosisTexts is called with the rule's dCode and nCode; when no rule matched,
            // both suggestion texts are left empty.
            val matchedGlucoseRule: SuggestionRuleHealthObject? = glucoseRule
            if (matchedGlucoseRule == null) {
                binding.tvDoctorSuggest.text = ""
                binding.tvDietitianSuggest.text = ""
            } else {
                val rawSuggestions: Array<String> = SuggestionManager.getDiagnosisTexts(
                    matchedGlucoseRule.dCode,
                    matchedGlucoseRule.nCode,
                    suggestionResultObj.suggestionTexts
                )
                binding.tvDoctorSuggest.text = rawSuggestions[0]
                binding.tvDietitianSuggest.text = rawSuggestions[1]
            }
        }
        // On every resume the note row is given the record's image path and caption, along with a
        // new ReadingNoteCallback.
        val listener: ReadingNoteCallback = ReadingNoteCallback(this)
        val noteView: NoteViewLifecare = binding.itemViewNote.first as NoteViewLifecare
        noteView.showNote(jc.sessionToken, jc.refreshToken, listener)
    }

    companion object {
        /**
         * Builds a report of the form {category, content} and posts it as a form body. For
         * example, a blood pressure of 120/80 with pulse 70 becomes category "BPM" with content
         * {sys:{value:120,unit:"mmHg"}, dia:{value:80,unit:"mmHg"}, pul:{value:70,unit:"/min"}}.
         * Glucose reports use "BGM" with a "glu" entry, and temperature reports use "BTM" with a
         * "bt" entry, each holding the value and the record's cu unit. Any other record type, or a
         * JsonException, returns without sending anything.
         */
        @JvmStatic
        fun sendMeasureFeedback(activity: DHOSuggestionMeasureActivity, jc: SessionState) {
            val valueObj: JsonObject2 = try {
                if (jc is BloodPressureRecord) {
                    val sysObj: JsonObject2 = JsonObject2()
                    sysObj.putDouble("value", jc.systolicMmHg)
                    sysObj.putObject("unit", "mmHg")
                    val diaObj: JsonObject2 = JsonObject2()
                    diaObj.putDouble("value", jc.diastolicMmHg)
                    diaObj.putObject("unit", "mmHg")
                    val pulseObj: JsonObject2 = JsonObject2()
                    pulseObj.putDouble("value", jc.pulseMmHg)
                    pulseObj.putObject("unit", "/min")
                    val valueObj2: JsonObject2 = JsonObject2()
                    valueObj2.putObject("sys", sysObj)
                    valueObj2.putObject("dia", diaObj)
                    valueObj2.putObject("pul", pulseObj)
                    val reportObj: JsonObject2 = JsonObject2()
                    reportObj.putObject("category", "BPM")
                    reportObj.putObject("content", valueObj2)
                    reportObj
                } else if (jc is GlucoseRecord) {
                    val valueObj22: JsonObject2 = JsonObject2()
                    valueObj22.putDouble("value", jc.value)
                    valueObj22.putObject("unit", jc.cuUnit)
                    val obj: JsonObject2 = JsonObject2()
                    obj.putObject("glu", valueObj22)
                    val reportObj: JsonObject2 = JsonObject2()
                    reportObj.putObject("category", "BGM")
                    reportObj.putObject("content", obj)
                    reportObj
                } else if (jc is TemperatureRecord) {
                    val valueObj22: JsonObject2 = JsonObject2()
                    valueObj22.putDouble("value", jc.value)
                    valueObj22.putObject("unit", jc.cuUnit)
                    val temp: JsonObject2 = JsonObject2()
                    temp.putObject("bt", valueObj22)
                    val reportObj: JsonObject2 = JsonObject2()
                    reportObj.putObject("category", "BTM")
                    reportObj.putObject("content", temp)
                    reportObj
                } else {
                    return
                }
            } catch (e: JsonException) {
                e.printStackTrace()
                return
            }
            val report: String = valueObj.toString()
            // The record_id field is filled from the record's retryCount, formatted as a decimal
            // string.
            val recordId: Int = jc.retryCount
            val callback: CallbackHolder = CallbackHolder(9, activity, jc)
            val dispatcher: CallbackDispatcher = CallbackDispatcher(activity, 14)
            val body: HashMap<String?, String?> = HashMap<String?, String?>()
            // The credentials come from ApiConfig, and the endpoint applies !!, so a null endpoint
            // throws before anything is sent.
            body.put("api_key", ApiConfig.ocrApiKey)
            body.put("api_secret", ApiConfig.ocrApiSecret)
            body.put("record_id", recordId.toString())
            body.put("feedback", report)
            val baseUrl: String = ApiConfig.ocrFeedbackApi!!
            // The body goes out under the "feedBackOCR" name together with the dispatcher and the
            // holder built above; no file map is passed.
            NetworkRequests.sendRequest(
                activity,
                baseUrl,
                body,
                null,
                "feedBackOCR",
                dispatcher,
                callback
            )
        }
    }
}
