/*
 * Shows one blood pressure or glucose measurement for confirmation before passing it on to
 * DHOSuggestionMeasureActivity. The record arrives as a serialized extra that loadData reads into
 * measureRecord. initViews sets up the toolbar, the note panel and both buttons, and populateData
 * runs on every onResume. When fromLocal is false, populateData hides the values and asks for the
 * service settings of the record's locale. Otherwise it reads the cached service, colours each
 * value by the suggestion rules and fills in the date and time. Next copies the chosen meal type
 * into a glucose record and forwards the record under the same extra key.
 */
package com.gardatix.dho.mbr.lifecare

import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.exam.ExamDataManager
import com.gardatix.dho.mbr.model.SuggestionBloodPressureObject
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.DetailBloodPressureView
import com.gardatix.dho.mbr.view.NoteViewLifecare
import com.gardatix.dho.mbr.view.Toolbar
import com.gardatix.dho.mbr.view.TypeMealView
import unnamed.BloodPressureRecord
import unnamed.ApiRequests
import unnamed.ClickListener
import unnamed.DateUtils
import unnamed.DialogUtils
import unnamed.GlucoseRecord
import unnamed.ItemViewNoteBinding
import unnamed.NumberFormats
import unnamed.PreviewResponseHandler
import unnamed.PreviewSaveValueMeasureBinding
import unnamed.SessionState
import unnamed.StringUtils
import unnamed.SuggestionManager
import unnamed.ToolbarBinding
import unnamed.ZoomImageDialog

class PreviewSaveValueMeasureActivity : BaseActionBarActivity() {
    companion object {
        const val defaultPosition = 0
    }

    /**
     * Chooses the path in populateData: false requests service settings and shows nothing, true
     * draws from cached service data. It starts false, so the first populateData always takes the
     * request path.
     */
    @JvmField
    var fromLocal = false
    /**
     * Filled only by loadData; reading it earlier, from the click listener or populateData, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var measureRecord: SessionState

    // The base activity hands the binding out as a plain ViewBinding
    private val viewBinding: PreviewSaveValueMeasureBinding
        get() = binding as PreviewSaveValueMeasureBinding

    override fun getActivityInstance(): BaseActionBarActivity? {
        return this
    }

    // Binds the layout by hand and reports the first required view that is missing
    override fun createBinding(): ViewBinding? {
        val view = layoutInflater.inflate(R.layout.activity_save_value_measure, null, false)
        // Each nested check moves missingId to the ID about to be looked up, so the throw below
        // names the first view that is absent. For example, with btnCancel present and btnNext
        // absent, the nesting falls through with missingId equal to R.id.btnNext.
        var missingId = R.id.btnCancel
        val btnCancel = ViewBindings.findChildViewById<CButton>(view, R.id.btnCancel)
        if (btnCancel != null) {
            missingId = R.id.btnNext
            val btnNext = ViewBindings.findChildViewById<CButton>(view, R.id.btnNext)
            if (btnNext != null) {
                missingId = R.id.itemViewNote
                val itemViewNote = ViewBindings.findChildViewById<View>(view, R.id.itemViewNote)
                if (itemViewNote != null) {
                    // The note item and the toolbar are included layouts, so they are wrapped in
                    // their own bindings rather than stored as bare views.
                    val noteBinding = ItemViewNoteBinding.bind(itemViewNote)
                    missingId = R.id.llConfirm
                    // llConfirm is only checked for presence and is not passed to the binding,
                    // which is why populateData finds it again with findViewById.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llConfirm) != null) {
                        missingId = R.id.llTypeBloodPressure
                        val llTypeBloodPressure =
                            ViewBindings.findChildViewById<DetailBloodPressureView>(view, R.id.llTypeBloodPressure)
                        if (llTypeBloodPressure != null) {
                            missingId = R.id.llTypeGlucose
                            val llTypeGlucose = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llTypeGlucose)
                            if (llTypeGlucose != null) {
                                missingId = R.id.scrollView
                                val scrollView = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollView)
                                if (scrollView != null) {
                                    missingId = R.id.toolBar
                                    val toolBar = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                                    if (toolBar != null) {
                                        val toolBarBinding = ToolbarBinding.bind(toolBar)
                                        missingId = R.id.tvDate
                                        val tvDate = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDate)
                                        if (tvDate != null) {
                                            missingId = R.id.tvHour
                                            val tvHour = ViewBindings.findChildViewById<CTextView>(view, R.id.tvHour)
                                            if (tvHour != null) {
                                                missingId = R.id.tvItemUnit
                                                val tvItemUnit =
                                                    ViewBindings.findChildViewById<CTextView>(view, R.id.tvItemUnit)
                                                if (tvItemUnit != null) {
                                                    missingId = R.id.tvItemValue
                                                    val tvItemValue =
                                                        ViewBindings.findChildViewById<CTextView>(view, R.id.tvItemValue)
                                                    if (tvItemValue != null) {
                                                        missingId = R.id.typeMealView
                                                        val typeMealView =
                                                            ViewBindings.findChildViewById<TypeMealView>(view, R.id.typeMealView)
                                                        if (typeMealView != null) {
                                                            // The root is cast to RelativeLayout, so a layout
                                                            // whose root has another type throws
                                                            // ClassCastException here even when every child was
                                                            // found.
                                                            return PreviewSaveValueMeasureBinding(
                                                                view as RelativeLayout, btnCancel, btnNext, noteBinding,
                                                                llTypeBloodPressure, llTypeGlucose, scrollView, toolBarBinding,
                                                                tvDate, tvHour, tvItemUnit, tvItemValue, typeMealView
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
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        // Uses the same key that the Next button writes for the next screen. The cast throws if
        // the extra is absent or is not a SessionState.
        measureRecord =
            intent.getSerializableExtra("bundle.extra.extra_measure_record") as SessionState
    }

    override fun initViews() {
        (viewBinding.toolBar.toolbar as Toolbar).apply {
            setBuilder(Toolbar.Builder(this@PreviewSaveValueMeasureActivity).apply {
                setTitle(R.string.STR_DATA_PREVIEW)
                setBackListener {
                    onBackPressed()
                }
            })
        }
        (viewBinding.itemViewNote.payload as NoteViewLifecare).visibility = View.GONE
        (viewBinding.itemViewNote.payload as NoteViewLifecare).bindViews()
        (viewBinding.itemViewNote.payload as NoteViewLifecare).setupScrollView(viewBinding.scrollView)

        // Both buttons share one listener, which tells them apart by comparing the clicked view
        // with each button.
        viewBinding.btnCancel.setOnClickListener(clickListener2)
        viewBinding.btnNext.setOnClickListener(clickListener2)
    }

    /**
     * Property initializers run during construction, so this listener already exists when
     * initViews attaches it. viewBinding is a getter and is read only when a click happens.
     */
    private val clickListener2 =
        View.OnClickListener { v ->
            if (viewBinding.btnCancel.equals(v)) {
                onBackPressed()
            } else if (viewBinding.btnNext.equals(v)) {
                val intent = Intent(this, DHOSuggestionMeasureActivity::class.java)
                // The meal type is copied from the selector only here. Changing the selector
                // before this point only recolours the value on screen and leaves the record
                // unchanged.
                if (measureRecord is GlucoseRecord) {
                    (measureRecord as GlucoseRecord).mealType =
                        viewBinding.typeMealView.selectedType
                }
                // The possibly updated record is forwarded under the key that loadData reads.
                intent.putExtra("bundle.extra.extra_measure_record", measureRecord)
                startActivity(intent)
            }
        }

    override fun populateData() {
        if (!fromLocal) {
            // Values stay hidden until the service settings have been requested
            viewBinding.llTypeBloodPressure.visibility = View.GONE
            viewBinding.llTypeGlucose.visibility = View.GONE
            findViewById<View>(R.id.llConfirm).visibility = View.GONE
            showProgress(this, "")
            // The response handler gets this activity. The return means nothing is drawn on this
            // path in this call.
            ApiRequests.getServiceSettingMeasure(
                this,
                measureRecord.locale,
                PreviewResponseHandler(this)
            )
            return
        }
        // The !! here, and on setting and referExamItems below, throws if no service is cached for
        // the record's locale or if its data is incomplete.
        val serviceOffline = SuggestionManager.instance.getServiceById(measureRecord.locale)!!

        if (measureRecord is BloodPressureRecord) {
            val bloodPressureRecord = measureRecord as BloodPressureRecord
            // The suggestion fetched by token is cast to SuggestionBloodPressureObject. A
            // suggestion of any other type throws ClassCastException.
            val suggestionBloodPressureObject = SuggestionManager.instance.getGlucoseSuggestion(measureRecord.token) as SuggestionBloodPressureObject

            val llTypeBloodPressure = viewBinding.llTypeBloodPressure
            val sdkServiceSettings = serviceOffline.setting!!
            // Entries are read by position: 0 is heart rate, 1 is systolic and 2 is diastolic. A
            // null entry leaves that row's converted text unset, and an array shorter than three
            // throws an index exception.
            val healthServiceItemArray = serviceOffline.referExamItems!!
            // The same format object from the view is used for all three converted-value texts.
            val decimalFormat = llTypeBloodPressure.decimalFormat
            llTypeBloodPressure.vSys.findViewById<TextView>(R.id.tvItemValue).text =
                bloodPressureRecord.systolicMmHg.toString()
            llTypeBloodPressure.vDia.findViewById<TextView>(R.id.tvItemValue).text =
                bloodPressureRecord.diastolicMmHg.toString()
            llTypeBloodPressure.vHeart.findViewById<TextView>(R.id.tvItemValue).text =
                bloodPressureRecord.pulseMmHg.toString()
            // A true result draws the pulse in the out-of-range colour, and false draws it in
            // chart_PUL.
            val pulseInRange = SuggestionManager.isHeartRateOutOfRange(
                bloodPressureRecord.pulseMmHg.toString(),
                suggestionBloodPressureObject.bpRules
            )
            llTypeBloodPressure.vHeart.findViewById<TextView>(R.id.tvItemValue)
                .setTextColor(
                    ContextCompat.getColor(
                        llTypeBloodPressure.context, if (pulseInRange) R.color.exam_value_out_of_range else R.color.chart_PUL
                    )
                )

            // The renal and pregnancy flags count as true only when the stored string is exactly
            // "1". Age is calculated from the stored birthday, and the systolic and diastolic
            // values are passed as strings.
            val selectedBloodPressureRule = SuggestionManager.findBloodPressureRule(
                    "1" == sdkServiceSettings.chronicRenalDisease,
                    sdkServiceSettings.isAlarmEnabled,
                    "1" == sdkServiceSettings.medication,
                    DateUtils.calculateAge(sdkServiceSettings.birthday),
                    bloodPressureRecord.systolicMmHg.toString(),
                    bloodPressureRecord.diastolicMmHg.toString(),
                    suggestionBloodPressureObject.bpRules
            )
            // A missing rule counts as in range. One result colours systolic and diastolic
            // together, so both turn out-of-range or both keep their chart colours (chart_SYS and
            // chart_DIA).
            val outOfRange = selectedBloodPressureRule?.isOutOfRangeValue ?: false
            llTypeBloodPressure.vSys.findViewById<TextView>(R.id.tvItemValue).setTextColor(
                ContextCompat.getColor(
                    llTypeBloodPressure.context,
                    if (outOfRange) R.color.exam_value_out_of_range else R.color.chart_SYS
                )
            )
            llTypeBloodPressure.vDia.findViewById<TextView>(R.id.tvItemValue).setTextColor(
                ContextCompat.getColor(
                    llTypeBloodPressure.context,
                    if (outOfRange) R.color.exam_value_out_of_range else R.color.chart_DIA
                )
            )


            // Heart Rate
            if (healthServiceItemArray[0] != null) llTypeBloodPressure.vHeart.findViewById<TextView>(
                R.id.tvConvertValue
            ).text =
                ExamDataManager.describeReferItem(
                    bloodPressureRecord.pulseMmHg.toDouble(),
                    "/min",
                    "",
                    healthServiceItemArray[0],
                    decimalFormat
                )
            // SYS
            if (healthServiceItemArray[1] != null) llTypeBloodPressure.vSys.findViewById<TextView>(R.id.tvConvertValue).text =
                ExamDataManager.describeReferItem(
                    bloodPressureRecord.systolicMmHg.toDouble(),
                    "mmHg",
                    "Pa",
                    healthServiceItemArray[1],
                    decimalFormat
                )
            // DIA
            if (healthServiceItemArray[2] != null) llTypeBloodPressure.vDia.findViewById<TextView>(R.id.tvConvertValue).text =
                ExamDataManager.describeReferItem(
                    bloodPressureRecord.diastolicMmHg.toDouble(),
                    "mmHg",
                    "Pa",
                    healthServiceItemArray[2],
                    decimalFormat
                )
        } else if (measureRecord is GlucoseRecord) {
            // Only the glucose branch fills the value, unit, meal selector, date and hour fields.
            val glucoseRecord = measureRecord as GlucoseRecord

            val sdkServiceSettings = serviceOffline.setting!!
            val diabete = sdkServiceSettings.diabete
            val mealType = glucoseRecord.mealType
            // The check is given the value, a fixed false flag, the stored diabete setting and the
            // record's meal type. A true result selects the out-of-range colour and false selects
            // gray_6.
            val mealTypeOut = SuggestionManager.instance.checkGlucoseRange(
                glucoseRecord.glucoseValue,
                    false,
                    diabete,
                    mealType
            )
            viewBinding.tvItemValue.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    if (mealTypeOut) R.color.exam_value_out_of_range else R.color.gray_6
                )
            )
            viewBinding.tvItemValue.text = glucoseRecord.formatValue(NumberFormats.standard)
            viewBinding.tvItemUnit.text = glucoseRecord.memo
            viewBinding.typeMealView.setTypeMeal(glucoseRecord.mealType)
            // On a meal change the value is rechecked with the new type and the cached setting,
            // and only the text colour is updated.
            viewBinding.typeMealView.setOnChangeTypeListener { type: Int ->
                val newMealTypeOut = SuggestionManager.instance.checkGlucoseRange(
                    glucoseRecord.glucoseValue, false, serviceOffline.setting!!.diabete, type
                )
                viewBinding.tvItemValue.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        if (newMealTypeOut) R.color.exam_value_out_of_range else R.color.gray_6
                    )
                )
            }
            // The timestamp is multiplied by 1000 before formatting, so it is in seconds. The
            // formatted text is split on spaces into a date part followed by time parts.
            val dateTimes =
                StringUtils.split(
                    DateUtils.formatMillisWithLocalTime(
                        applicationContext, measureRecord.timestamp * 1000L
                    ), " "
                ).toTypedArray()
            viewBinding.tvDate.text = dateTimes[0]
            // With a 24-hour clock the hour is the second part alone. Otherwise the second and
            // third parts are joined with a space, so a three-part result ending in "9:30" and
            // "PM" shows "9:30 PM". This needs at least three parts, or the index throws.
            viewBinding.tvHour.text =
                if (DateFormat.is24HourFormat(applicationContext)) dateTimes[1] else DialogUtils.join(
                    dateTimes[1], " ", dateTimes[2]
                )
        }

        (viewBinding.itemViewNote.payload as NoteViewLifecare).showNote(
            measureRecord.sessionToken, measureRecord.refreshToken
        ) { image -> ZoomImageDialog(this).showImage(image) }
    }

    /**
     * populateData runs on every resume, so returning to this screen redraws the values. While
     * fromLocal is false, it also sends the service-settings request again.
     */
    override fun onResume() {
        super.onResume()
        populateData()
    }
}
