/*
 * Collects one body-temperature reading and hands it to a preview screen. loadData picks the
 * starting rule code, loads the rule list and the exam item whose units and conversion factors
 * every later step uses. initViews fills the picker text and, when editing, pre-fills the field
 * from the existing record. onSave validates and rounds the typed value, builds a
 * TemperatureRecord with both the raw and the converted value, and passes it with the selected
 * rule to PreviewSaveValueTEMPActivity. The rule picker and the unit-conversion dialog both write
 * back into the same binding and the shared temperatureRule field.
 */
package com.gardatix.dho.mbr.lifecare.temperature_management

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.exam.ExamDataManager
import com.gardatix.dho.mbr.lifecare.InputMeasureActivity
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CLinearLayout
import com.gardatix.dho.mbr.view.CNumberEditText
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import java.text.DecimalFormat
import java.util.ArrayList
import unnamed.ConvertExamDialog
import unnamed.FormatUtils
import unnamed.HealthServiceItem
import unnamed.IncludeNoteBinding
import unnamed.InputTemperatureBinding
import unnamed.SessionState
import unnamed.MeasurementType
import unnamed.MultiLayoutBinding
import unnamed.SuggestionManager
import unnamed.TemperatureRecord
import unnamed.TemperatureRule
import unnamed.TimeSaveBinding
import unnamed.ToastUtil
import unnamed.UnitPickerDialog

class InputTEMPActivity : InputMeasureActivity() {
    /**
     * Filled in loadData and searched by code in setUnit; the !! there assumes loadData has
     * already run.
     */
    var rules: ArrayList<TemperatureRule>? = null
    val measureType: MeasurementType
    lateinit var temperatureRule: TemperatureRule
    var unitDialog: UnitPickerDialog? = null
    /**
     * Starting rule code, replaced in loadData by the latest exam's glucoseStatus when an exam
     * exists, then passed to setUnit in initViews.
     */
    var measureUnit: String = "1"

    // - Data
    lateinit var referExamItem: HealthServiceItem.ReferExamItem
    /**
     * Pattern "###.#" keeps at most one fraction digit; it is used both to round user input before
     * the range check and to format converted values.
     */
    lateinit var inputFormat: DecimalFormat

    private val inputBinding: InputTemperatureBinding
        get() = getBinding() as InputTemperatureBinding

    /**
     * Checks each required child in a fixed order and builds the binding only when all are found;
     * the same rootLayout fills both the root slot and its own id slot.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_input_temperature, null, false)
        var missingId = R.id.edtValue
        val edtValue = ViewBindings.findChildViewById<CNumberEditText>(view, R.id.edtValue)
        if (edtValue != null) {
            missingId = R.id.includeButtonConfirm
            val includeButtonConfirm = ViewBindings.findChildViewById<View>(view, R.id.includeButtonConfirm)
            if (includeButtonConfirm != null) {
                val buttonConfirmBinding = MultiLayoutBinding.bindButtonConfirm(includeButtonConfirm)
                missingId = R.id.includeNote
                val includeNote = ViewBindings.findChildViewById<View>(view, R.id.includeNote)
                if (includeNote != null) {
                    val noteBinding = IncludeNoteBinding.bind(includeNote)
                    missingId = R.id.includeTimeSave
                    val includeTimeSave = ViewBindings.findChildViewById<View>(view, R.id.includeTimeSave)
                    if (includeTimeSave != null) {
                        val timeSaveBinding = TimeSaveBinding.bind(includeTimeSave)
                        missingId = R.id.ivChangeUnit
                        val ivChangeUnit = ViewBindings.findChildViewById<ImageView>(view, R.id.ivChangeUnit)
                        if (ivChangeUnit != null) {
                            missingId = R.id.llContent
                            val llContent = ViewBindings.findChildViewById<CLinearLayout>(view, R.id.llContent)
                            if (llContent != null) {
                                val rootLayout = view as RelativeLayout
                                missingId = R.id.scrContent
                                val scrContent = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrContent)
                                if (scrContent != null) {
                                    missingId = R.id.toolBar
                                    val toolBar = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                                    if (toolBar != null) {
                                        val toolbarBinding = MultiLayoutBinding.bindToolbar(toolBar)
                                        missingId = R.id.tvTypeMeasure
                                        val tvTypeMeasure = ViewBindings.findChildViewById<CTextView>(view,
                                                R.id.tvTypeMeasure)
                                        if (tvTypeMeasure != null) {
                                            missingId = R.id.tvUnit
                                            val tvUnit = ViewBindings.findChildViewById<CTextView>(view, R.id.tvUnit)
                                            if (tvUnit != null) {
                                                return InputTemperatureBinding(rootLayout, edtValue,
                                                        buttonConfirmBinding, noteBinding, timeSaveBinding,
                                                        ivChangeUnit, llContent, rootLayout, scrContent,
                                                        toolbarBinding, tvTypeMeasure, tvUnit)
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
        // missingId is set before each lookup, so it holds the first ID that was not found and the
        // exception names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    override fun loadData() {
        super.loadData()
        val latestExam: HealthServiceItem.LastExam? = serviceHealthObject.lastExam
        if (latestExam != null) {
            measureUnit = latestExam.glucoseStatus
        }
        rules = SuggestionManager.instance.plasmaGlucoseRules as ArrayList<TemperatureRule>?

        // Throws if no refer item matches the measure type's code; the unit names, factor and
        // operand read in initViews, onSave, setUnit and onClick all come from this item.
        referExamItem = SuggestionManager.findItemByCode(measureType.code, serviceHealthObject.referExamItems)!!

        inputFormat = FormatUtils.createDecimalFormat("###.#")
    }

    override fun initViews() {
        super.initViews()
        inputBinding.tvTypeMeasure.setOnClickListener(clickListener)
        inputBinding.ivChangeUnit.setOnClickListener(clickListener)
        // setUnit reads rules and referExamItem, so it relies on loadData having filled them
        // first.
        setUnit(measureUnit)
        val lR: SessionState? = measureRecord
        if (lR is TemperatureRecord) {
            // A non-forced record shows its stored value as is; a forced one shows compareValue
            // converted with siUom as source and cuUom as target, the reverse of the order used in
            // onSave.
            inputBinding.edtValue.setText(
                    when {
                        !lR.isForced -> lR.value.toString()
                        else -> {
                            ExamDataManager.formatConvertedValue(false,
                                    lR.compareValue.toString(), referExamItem.siUom,
                                    referExamItem.cuUom, referExamItem.cusiFactor,
                                    referExamItem.cusiOperand, inputFormat)
                        }
                    })
        }
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.STR_INPUT_BODY_TEMPERATURE)
    }

    override fun getToolbar(): Toolbar {
        return inputBinding.toolBar.toolbar as Toolbar
    }

    /**
     * An empty field shows a toast and reopens the keyboard without building a record; otherwise
     * the method builds and validates a record and opens the preview.
     */
    override fun onSave() {
        val inputValue: String = inputBinding.edtValue.text.toString().trim()
        if (inputValue.isEmpty()) {
            ToastUtil.showMessageToast(applicationContext, getString(R.string.STR_GLS_PLEASE_INPUT_VALUE))
            val edtValue = inputBinding.edtValue
            SystemUtils.showKeyboard(this, edtValue)
            return
        }
        val lR = TemperatureRecord()
        val currentRecord: SessionState? = measureRecord
        if (currentRecord != null) {
            lR.retryCount = currentRecord.retryCount
        }
        lR.serviceType = serviceHealthObject.serviceType
        lR.serviceCode = serviceHealthObject.healthServiceCode
        lR.serviceId = serviceHealthObject.healthServiceId
        // The calendar is restored before it is read; the timestamp is kept in whole seconds, so
        // 1500 ms becomes 1.
        restoreCalendar()
        lR.timestamp = (calendar.timeInMillis / 1000)
        lR.refreshToken = getValueEditText().text.toString().trim()

        // Parsing, formatting with inputFormat and parsing again rounds the value to one decimal,
        // so 36.55 becomes a one-decimal value before it is stored or range-checked.
        val nValue = FormatUtils.parseDouble(inputFormat.format(FormatUtils.parseDouble(inputValue)))
        // compareValue is the rounded value converted from cuUom to siUom with the item's factor
        // and operand; value keeps the typed unit.
        lR.compareValue = FormatUtils.parseDouble(ExamDataManager.formatConvertedValue(true,
                nValue.toString(), referExamItem.cuUom, referExamItem.siUom,
                referExamItem.cusiFactor, referExamItem.cusiOperand, inputFormat))
        lR.value = nValue
        lR.siUnit = referExamItem.siUom
        lR.cuUnit = referExamItem.cuUom

        // Only values from 32 to 42 are accepted
        if (!(nValue >= 32.0 && nValue <= 42.0)) {
            // The bounds are inclusive and apply to the rounded value: 42.04 rounds to 42 and
            // passes, 42.06 rounds to 42.1 and fails; on failure no preview is started and the
            // built record is dropped.
            ToastUtil.showMessageToast(this, this.resources.getString(R.string.STR_INVALID_VALUE))
            return
        }

        // The image path is attached only when it is not blank, so an empty path leaves
        // sessionToken at its default.
        if (!imageNotePath.isBlank()) {
            lR.sessionToken = imageNotePath
        }

        val oldMeasureRecord: SessionState? = measureRecord
        // When editing, isEnabled is true only if the reading changed, comparing compareValue for
        // a forced original and value otherwise; with no earlier record the flag keeps its
        // default.
        if (oldMeasureRecord is TemperatureRecord) {
            lR.isEnabled = if (oldMeasureRecord.isForced) {
                lR.compareValue != oldMeasureRecord.compareValue
            } else {
                lR.value != oldMeasureRecord.value
            }
        }

        // These extra keys must match the ones PreviewSaveValueTEMPActivity reads in loadData.
        val intentPreview = Intent(this, PreviewSaveValueTEMPActivity::class.java)
        intentPreview.putExtra("bundle.extra.extra_measure_record", lR)
        intentPreview.putExtra("bundle.temperature_rule_object", temperatureRule)
        startActivity(intentPreview)
    }


    /**
     * Shows the name for the code and, for every rule with that code, stores it in temperatureRule
     * and shows its range above the CU unit; with no match both stay as they were.
     */
    fun setUnit(code: String) {
        inputBinding.tvTypeMeasure.text = SuggestionManager.getTemperatureName(applicationContext, code)
        for (rule: TemperatureRule in rules!!) {
            if (code == rule.code) {
                temperatureRule = rule
                val rangeText = rule.rangeText + "<br/>" + referExamItem.cuUom
                inputBinding.tvUnit.text = FormatUtils.fromHtml(rangeText)
            }
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            inputBinding.tvTypeMeasure.id -> {
                // The dialog is created once with the rule code current at the first click, and
                // later clicks reopen the same instance.
                if (unitDialog == null) {
                    unitDialog = UnitPickerDialog(this,
                            temperatureRule.code) { code: String -> setUnit(code) }
                }
                if (unitDialog != null) {
                    unitDialog!!.show()
                }
            }
            R.id.ivChangeUnit -> {
                // Opens a converter seeded with the item's operand, factor, CU unit, the current
                // rule's unit and the measure type's default unit.
                val convertExamDialog = ConvertExamDialog(this,
                        measureType.code, referExamItem.cusiOperand,
                        referExamItem.cusiFactor, false, referExamItem.cuUom,
                        temperatureRule.unit, measureType.secondaryUnit)
                convertExamDialog.listener = object : ConvertExamDialog.OnConvertListener {
                    override fun onConvert(value: String) {
                        // A result that cannot be parsed falls back to 0.0 rather than aborting.
                        val inputValue: Double = try {
                            FormatUtils.parseDouble(value)
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                            0.0
                        }
                        // The converted text only fills the field; it is validated and rounded
                        // again when onSave runs.
                        val finalText = ExamDataManager.formatConvertedValue(
                                false,
                                inputValue.toString(), referExamItem.siUom,
                                referExamItem.cuUom, referExamItem.cusiFactor,
                                referExamItem.cusiOperand, inputFormat)
                        inputBinding.edtValue.setText(finalText)
                    }
                }
                convertExamDialog.show()
            }
            else -> {
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    init {
        this.measureType = MeasurementType.TEMPERATURE
    }
}
