/*
 * Lets the user enter or edit one blood pressure reading, made of systolic, diastolic and pulse
 * values. The base class calls createBinding to get the typed binding it keeps in binding.
 * loadData fills suggestionBPObject with the rule set. initViews fills the three fields from an
 * existing measureRecord. onSave validates the text, builds a new BloodPressureRecord that holds
 * both the entered values and their ExamDataManager conversions, and rejects readings that the
 * rules mark as undefined. It then hands the record to PreviewSaveValueMeasureActivity. loadData
 * must run before onSave, because suggestionBPObject is lateinit and is read there.
 */
package com.gardatix.dho.mbr.lifecare.bloodpressure

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.exam.ExamDataManager
import com.gardatix.dho.mbr.lifecare.InputMeasureActivity
import com.gardatix.dho.mbr.lifecare.PreviewSaveValueMeasureActivity
import com.gardatix.dho.mbr.model.SuggestionBloodPressureObject
import com.gardatix.dho.mbr.view.CLinearLayout
import com.gardatix.dho.mbr.view.CNumberEditText
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import unnamed.BloodPressureRecord
import unnamed.DateUtils
import unnamed.FormatUtils
import unnamed.InputBloodPressureBinding
import unnamed.NoteBinding
import unnamed.SuggestionManager
import unnamed.TimeSaveBinding
import unnamed.ToastUtil
import unnamed.ToolbarBinding

/**
 * Screen for blood pressure entry, built on InputMeasureActivity, which supplies binding,
 * measureRecord, serviceHealthObject, calendar and the note fields used below.
 */
class InputBloodPressureActivity : InputMeasureActivity() {

    /**
     * Set only in loadData. Reading it earlier throws UninitializedPropertyAccessException, and
     * onSave reads it whenever serviceHealthObject.setting is non-null.
     */
    lateinit var suggestionBPObject: SuggestionBloodPressureObject
    
    override fun getActivityInstance(): BaseActionBarActivity = this

    // Binds the layout's views by id; a missing view fails with its resource name.
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_input_blood_pressure, null, false)
        // id always holds the id being looked up, so when the chain falls through, the exception
        // names the first view that was not found rather than the last one tried.
        var id = R.id.edtValueDia
        val edtValueDia = ViewBindings.findChildViewById<CNumberEditText>(view, R.id.edtValueDia)
        if (edtValueDia != null) {
            id = R.id.edtValueHeart
            val edtValueHeart = ViewBindings.findChildViewById<CNumberEditText>(view, R.id.edtValueHeart)
            if (edtValueHeart != null) {
                id = R.id.edtValueSys
                val edtValueSys = ViewBindings.findChildViewById<CNumberEditText>(view, R.id.edtValueSys)
                if (edtValueSys != null) {
                    id = R.id.includeButtonConfirm
                    val includeButtonConfirmView = ViewBindings.findChildViewById<View>(view, R.id.includeButtonConfirm)
                    if (includeButtonConfirmView != null) {
                        val includeButtonConfirm = ToolbarBinding.bindConfirmButton(includeButtonConfirmView)
                        id = R.id.includeNote
                        val includeNoteView = ViewBindings.findChildViewById<View>(view, R.id.includeNote)
                        if (includeNoteView != null) {
                            val includeNote = NoteBinding.bind(includeNoteView)
                            id = R.id.includeTimeSave
                            val includeTimeSaveView = ViewBindings.findChildViewById<View>(view, R.id.includeTimeSave)
                            if (includeTimeSaveView != null) {
                                val includeTimeSave = TimeSaveBinding.bind(includeTimeSaveView)
                                id = R.id.llContent
                                val llContent = ViewBindings.findChildViewById<CLinearLayout>(view, R.id.llContent)
                                if (llContent != null) {
                                    // The inflated root serves both as the binding root and as its
                                    // rootLayout field, which is why it is passed twice below.
                                    val rootLayout = view as RelativeLayout
                                    id = R.id.scrContent
                                    val scrContent = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrContent)
                                    if (scrContent != null) {
                                        id = R.id.toolBar
                                        val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                                        if (toolBarView != null) {
                                            val toolBar = ToolbarBinding.bind(toolBarView)
                                            id = R.id.tvUnitDia
                                            val tvUnitDia = ViewBindings.findChildViewById<CTextView>(view, R.id.tvUnitDia)
                                            if (tvUnitDia != null) {
                                                id = R.id.tvUnitHeart
                                                val tvUnitHeart = ViewBindings.findChildViewById<CTextView>(view, R.id.tvUnitHeart)
                                                if (tvUnitHeart != null) {
                                                    id = R.id.tvUnitSys
                                                    val tvUnitSys = ViewBindings.findChildViewById<CTextView>(view, R.id.tvUnitSys)
                                                    if (tvUnitSys != null) {
                                                        return InputBloodPressureBinding(
                                                            rootLayout, edtValueDia, edtValueHeart, edtValueSys,
                                                            includeButtonConfirm, includeNote, includeTimeSave, llContent,
                                                            rootLayout, scrContent, toolBar, tvUnitDia, tvUnitHeart, tvUnitSys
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
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        super.loadData()
        // The cast throws ClassCastException if the returned suggestion object is not a
        // SuggestionBloodPressureObject.
        suggestionBPObject = SuggestionManager.instance.getGlucoseSuggestion("3") as SuggestionBloodPressureObject
    }

    override fun initViews() {
        super.initViews()

        (binding as InputBloodPressureBinding).tvUnitHeart.text = "/min"
        (binding as InputBloodPressureBinding).tvUnitSys.text = "mmHg"
        (binding as InputBloodPressureBinding).tvUnitDia.text = "mmHg"

        // For a new entry, where measureRecord is null or of another type, the three fields stay
        // empty and only the unit labels are set.
        if (measureRecord is BloodPressureRecord) {
            val bloodPressureRecord = measureRecord as BloodPressureRecord

            val pulseConverted: Double
            val systolicConverted: Double
            val diastolicConverted: Double

            // Records with usesConvertedValue keep their Pa values as the source. calculate with
            // false reverses the true-direction conversion that onSave applies, which brings them
            // back to the units shown on screen.
            if (bloodPressureRecord.usesConvertedValue) {
                // referExamItems must be non-null and ordered pulse, systolic, diastolic. A null
                // list throws NullPointerException and fewer than three items throws
                // IndexOutOfBoundsException.
                val referExamItems = serviceHealthObject.referExamItems!!

                val pulseRefer = referExamItems[0]
                val systolicRefer = referExamItems[1]
                val diastolicRefer = referExamItems[2]

                // Each value uses its own item's factor
                pulseConverted = ExamDataManager.calculate(
                    false,
                    bloodPressureRecord.pulsePa,
                    FormatUtils.parseDouble(pulseRefer.cusiFactor),
                    pulseRefer.cusiOperand
                )
                systolicConverted = ExamDataManager.calculate(
                    false,
                    bloodPressureRecord.systolicPa,
                    FormatUtils.parseDouble(systolicRefer.cusiFactor),
                    systolicRefer.cusiOperand
                )
                diastolicConverted = ExamDataManager.calculate(
                    false,
                    bloodPressureRecord.diastolicPa,
                    FormatUtils.parseDouble(diastolicRefer.cusiFactor),
                    diastolicRefer.cusiOperand
                )
            } else {
                // Records without converted values are shown straight from their stored pulse and
                // mmHg fields.
                pulseConverted = bloodPressureRecord.pulse
                systolicConverted = bloodPressureRecord.systolicMmHg
                diastolicConverted = bloodPressureRecord.diastolicMmHg
            }

            // The "###" pattern writes no fraction digits, so each field shows a whole number.
            val decimalFormat = FormatUtils.createDecimalFormat("###")

            (binding as InputBloodPressureBinding).edtValueHeart.setText(decimalFormat.format(pulseConverted))
            (binding as InputBloodPressureBinding).edtValueSys.setText(decimalFormat.format(systolicConverted))
            (binding as InputBloodPressureBinding).edtValueDia.setText(decimalFormat.format(diastolicConverted))
        }
    }

    override fun getToolbarTitle(): String = getString(R.string.STR_GLS_INPUT_BLOOD_PRESSURE_VALUE)

    /**
     * Takes the Toolbar inside the included toolbar layout. The cast fails if that view is not the
     * app's Toolbar type.
     */
    override fun getToolbar(): Toolbar = (binding as InputBloodPressureBinding).toolBar.toolBar as Toolbar

    /**
     * Every value is checked first, and each empty field stops the save with the same toast. Only
     * after that is a fresh record assembled and passed on for preview.
     */
    override fun onSave() {
        val systolicString = (binding as InputBloodPressureBinding).edtValueSys.text.toString().trim()
        // Because of trim, a field holding only spaces counts as empty.
        if (systolicString.isEmpty()) {
            ToastUtil.showMessageToast(applicationContext, getString(R.string.STR_GLS_PLEASE_INPUT_VALUE))
            return
        }

        val diastolicString = (binding as InputBloodPressureBinding).edtValueDia.text.toString().trim()
        if (diastolicString.isEmpty()) {
            ToastUtil.showMessageToast(applicationContext, getString(R.string.STR_GLS_PLEASE_INPUT_VALUE))
            return
        }

        val pulseString = (binding as InputBloodPressureBinding).edtValueHeart.text.toString().trim()
        if (pulseString.isEmpty()) {
            ToastUtil.showMessageToast(applicationContext, getString(R.string.STR_GLS_PLEASE_INPUT_VALUE))
            return
        }

        // A new record is always built. When editing, it carries over the edited record's
        // recordId.
        val record = BloodPressureRecord()

        if (measureRecord != null) {
            record.recordId = measureRecord!!.retryCount
        }

        record.serviceType = serviceHealthObject.serviceType
        record.healthServiceCode = serviceHealthObject.healthServiceCode
        record.mHealthServiceId = serviceHealthObject.healthServiceId

        if (HealthyApplication.instance.member != null) {
            HealthyApplication.instance.member!!.id
        }

        // restoreCalendar runs before calendar is read. measureTime is stored in seconds, so
        // 1,700,000,000,123 ms becomes 1,700,000,000.
        restoreCalendar()
        record.measureTime = calendar.timeInMillis / 1000

        // Text that is not a number, such as a lone decimal point, stops the save with an
        // invalid-value toast.
        val systolic = systolicString.toDoubleOrNull()
        val diastolic = diastolicString.toDoubleOrNull()
        val pulse = pulseString.toDoubleOrNull()
        if (systolic == null || diastolic == null || pulse == null) {
            ToastUtil.showMessageToast(this, getString(R.string.STR_INVALID_VALUE))
            return
        }

        // Uses the same pulse, systolic, diastolic order and the same non-null, three-item
        // requirement as initViews.
        val referExamItems = serviceHealthObject.referExamItems!!
        val pulseRefer = referExamItems[0]
        val systolicRefer = referExamItems[1]
        val diastolicRefer = referExamItems[2]

        // With true, the entered values are converted for the Pa fields, and the record keeps both
        // forms.
        val pulsePa = ExamDataManager.calculate(
            true,
            pulse,
            FormatUtils.parseDouble(pulseRefer.cusiFactor),
            pulseRefer.cusiOperand
        )
        val systolicPa = ExamDataManager.calculate(
            true,
            systolic,
            FormatUtils.parseDouble(systolicRefer.cusiFactor),
            systolicRefer.cusiOperand
        )
        val diastolicPa = ExamDataManager.calculate(
            true,
            diastolic,
            FormatUtils.parseDouble(diastolicRefer.cusiFactor),
            diastolicRefer.cusiOperand
        )

        record.pulse = pulse
        record.pulsePa = pulsePa
        record.systolicMmHg = systolic
        record.systolicPa = systolicPa
        record.diastolicMmHg = diastolic
        record.diastolicPa = diastolicPa

        // The rule check runs only when a setting exists. Without one, any parsed values go on to
        // preview.
        val setting = serviceHealthObject.setting
        if (setting != null) {
            // Both flags count as set only for the exact string "1". Any other value, including
            // null, counts as off.
            val isDialysis = "1" == setting.chronicRenalDisease
            val isAlarm = setting.isAlarmEnabled
            val isPregnancy = "1" == setting.medication
            val birthday = setting.birthday
            val age = DateUtils.calculateAge(birthday)

            val ruleObject = suggestionBPObject
            val bpRules = ruleObject.bpRules
            // The rule lookup receives the values as Double strings, so 120 is passed as "120.0".
            val suggestionBPValue = SuggestionManager.findBloodPressureRule(
                isDialysis,
                isAlarm,
                isPregnancy,
                age,
                record.systolicMmHg.toString(),
                record.diastolicMmHg.toString(),
                bpRules
            )
            // A null result lets the save continue. Only a match flagged isValueNotInRuleDefined
            // aborts it, with an invalid-value toast.
            if (suggestionBPValue != null && suggestionBPValue.isValueNotInRuleDefined) {
                ToastUtil.showMessageToast(this, getString(R.string.STR_INVALID_VALUE))
                return
            }
        }

        // The note is trimmed. The image path is copied only when it is not blank, so a blank path
        // leaves the record's default in place.
        val noteConverted = getValueEditText().text.toString().trim()
        record.note = noteConverted
        if (!imageNotePath.isBlank()) {
            record.imageNotePath = imageNotePath
        }

        // isChanged compares in the form the old record relied on: the Pa values if
        // usesConvertedValue is set, otherwise the raw values. Doubles are compared exactly, so
        // 120.0 against 120.0 is unchanged.
        if (measureRecord != null && measureRecord is BloodPressureRecord) {
            val oldRecord = measureRecord as BloodPressureRecord
            record.isChanged =
                if (oldRecord.usesConvertedValue) record.systolicPa != oldRecord.systolicPa
                        || record.diastolicPa != oldRecord.diastolicPa
                        || record.pulsePa != oldRecord.pulsePa
                else record.systolicMmHg != oldRecord.systolicMmHg
                        || record.diastolicMmHg != oldRecord.diastolicMmHg
                        || record.pulse != oldRecord.pulse
        }

        // This activity does not store the record itself. It passes the record to the preview
        // screen under this extra key.
        val intent = Intent(this, PreviewSaveValueMeasureActivity::class.java)
        intent.putExtra("bundle.extra.extra_measure_record", record)
        startActivity(intent)
    }
}
