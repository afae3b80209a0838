/*
 * Lets the user enter or edit one blood glucose value tied to a meal type chosen in TypeMealView.
 * The selected meal type maps to a MeasurementType: 0 is FPG, 1 is TWOhPG, and anything else is RPG.
 * That type's itemCode finds the exam item in serviceHealthObject.items, and the item's cusiFactor
 * and cusiOperand drive every conversion here. initViews converts back from a stored
 * convertedValue, onSave converts the entered value forward, and onClick opens a unit-conversion
 * dialog whose result is converted back into the field. onSave validates the text, builds a
 * GlucoseRecord and passes it to PreviewSaveValueMeasureActivity.
 */
package com.gardatix.dho.mbr.lifecare.glucose

import android.content.Intent
import android.view.View
import android.widget.ImageView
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
import com.gardatix.dho.mbr.view.CLinearLayout
import com.gardatix.dho.mbr.view.CNumberEditText
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import com.gardatix.dho.mbr.view.TypeMealView
import unnamed.GlucoseRecord
import unnamed.ConvertExamDialog
import unnamed.NumberFormats
import unnamed.FormatUtils
import unnamed.MeasurementType
import unnamed.InputBloodGlucoseBinding
import unnamed.NoteBinding
import unnamed.SuggestionManager
import unnamed.TimeSaveBinding
import unnamed.ToastUtil
import unnamed.ToolbarBinding

/**
 * Screen for glucose entry, built on InputMeasureActivity, which supplies binding, measureRecord,
 * serviceHealthObject, calendar and the note fields.
 */
class InputBloodGlucoseActivity : InputMeasureActivity() {
    
    override fun getActivityInstance(): BaseActionBarActivity = this

    // Binds the layout's views by id; a missing view fails with its resource name.
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_input_blood_glucose, null, false)
        // id tracks the view being looked up, so the exception after the chain names the first one
        // that was not found.
        var id = R.id.edtItemValue
        val edtItemValue = ViewBindings.findChildViewById<CNumberEditText>(view, R.id.edtItemValue)
        if (edtItemValue != null) {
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
                        id = R.id.ivChangeUnit
                        val ivChangeUnit = ViewBindings.findChildViewById<ImageView>(view, R.id.ivChangeUnit)
                        if (ivChangeUnit != null) {
                            id = R.id.llContent
                            val llContent = ViewBindings.findChildViewById<CLinearLayout>(view, R.id.llContent)
                            if (llContent != null) {
                                // The root view is passed twice below, once as the binding root
                                // and once as rootLayout.
                                val rootLayout = view as RelativeLayout
                                id = R.id.scrContent
                                val scrContent = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrContent)
                                if (scrContent != null) {
                                    id = R.id.toolBar
                                    val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                                    if (toolBarView != null) {
                                        val toolBar = ToolbarBinding.bind(toolBarView)
                                        id = R.id.tvItemUnit
                                        val tvItemUnit = ViewBindings.findChildViewById<CTextView>(view, R.id.tvItemUnit)
                                        if (tvItemUnit != null) {
                                            id = R.id.typeMealView
                                            val typeMealView = ViewBindings.findChildViewById<TypeMealView>(view, R.id.typeMealView)
                                            if (typeMealView != null) {
                                                return InputBloodGlucoseBinding(
                                                    rootLayout, edtItemValue, includeButtonConfirm, includeNote,
                                                    includeTimeSave, ivChangeUnit, llContent, rootLayout, scrContent,
                                                    toolBar, tvItemUnit, typeMealView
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
        // Reached only when a lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Adds nothing to the base loading.
     */
    override fun loadData() {
        super.loadData()
    }

    override fun initViews() {
        super.initViews()

        (binding as InputBloodGlucoseBinding).ivChangeUnit.setOnClickListener(clickListener)

        (binding as InputBloodGlucoseBinding).typeMealView.setTypeMeal(2)
        (binding as InputBloodGlucoseBinding).tvItemUnit.text = "mg/dL"

        if (measureRecord is GlucoseRecord) {
            val glucoseRecord = measureRecord as GlucoseRecord
            (binding as InputBloodGlucoseBinding).typeMealView.setTypeMeal(glucoseRecord.mealType)

            val glucoseValue: Double
            // A record with usesConvertedValue is shown by converting convertedValue back with
            // false, using the item for the current meal type. The formatted string is then parsed
            // back to a Double.
            if (glucoseRecord.usesConvertedValue) {
                val mealType = (binding as InputBloodGlucoseBinding).typeMealView.selectedMealType
                val glucoseCode = when (mealType) {
                    0 -> MeasurementType.FPG.code
                    1 -> MeasurementType.TWOhPG.code
                    else -> MeasurementType.RPG.code
                }
                val item = SuggestionManager.findItemByCode(glucoseCode, serviceHealthObject.items)
                // If no item matches the code, the method returns early and the field stays empty.
                if (item == null) return

                val value = glucoseRecord.convertedValue
                glucoseValue = ExamDataManager.calculateFormatted(
                    false,
                    value,
                    FormatUtils.parseDouble(item.cusiFactor),
                    item.cusiOperand,
                    NumberFormats.decimalFormat
                ).toDouble()
            } else {
                // Records without converted values are shown from value directly.
                glucoseValue = glucoseRecord.value
            }

            // "###" writes no fraction digits, so the field shows a whole number.
            val decimalFormat = FormatUtils.createDecimalFormat("###")
            (binding as InputBloodGlucoseBinding).edtItemValue.setText(decimalFormat.format(glucoseValue))
        }
    }

    override fun getToolbarTitle(): String = getString(R.string.STR_GLS_INPUT_BLOOD_GLUCOSE_VALUE)

    override fun getToolbar(): Toolbar = (binding as InputBloodGlucoseBinding).toolBar.toolBar as Toolbar

    override fun onSave() {
        // This text is not trimmed, so only a truly empty field triggers the toast. A field of
        // spaces reaches the number check below.
        val valueString = (binding as InputBloodGlucoseBinding).edtItemValue.text.toString()
        if (valueString.isEmpty()) {
            ToastUtil.showMessageToast(applicationContext, getString(R.string.STR_GLS_PLEASE_INPUT_VALUE))
            return
        }

        val record = GlucoseRecord()

        // A new record is always built. When editing, it keeps the edited record's recordId.
        if (measureRecord != null) {
            record.recordId = measureRecord!!.retryCount
        }

        record.serviceType = serviceHealthObject.serviceType
        record.healthServiceCode = serviceHealthObject.healthServiceCode
        record.mHealthServiceId = serviceHealthObject.healthServiceId

        // restoreCalendar runs before calendar is read. The time is stored in seconds, so
        // 1,700,000,000,123 ms becomes 1,700,000,000.
        restoreCalendar()
        record.measureTime = calendar.timeInMillis / 1000
        // The meal type is saved with the record and also chooses the exam item used for
        // conversion below.
        record.mealType = (binding as InputBloodGlucoseBinding).typeMealView.selectedMealType

        if (HealthyApplication.instance.member != null) {
            HealthyApplication.instance.member!!.id
        }

        val mealType = (binding as InputBloodGlucoseBinding).typeMealView.selectedMealType
        val glucoseCode = when (mealType) {
            0 -> MeasurementType.FPG.code
            1 -> MeasurementType.TWOhPG.code
            else -> MeasurementType.RPG.code
        }

        // The !! throws NullPointerException when no item in serviceHealthObject.items matches the
        // code.
        val glucoseItem = SuggestionManager.findItemByCode(glucoseCode, serviceHealthObject.items)!!
        // Text that is not a number, such as spaces or a lone decimal point, shows the input toast
        // and leaves onSave before any record is sent.
        val value = valueString.toDoubleOrNull()
        if (value == null) {
            ToastUtil.showMessageToast(applicationContext, getString(R.string.STR_GLS_PLEASE_INPUT_VALUE))
            return
        }
        // With true, the entered value is converted for convertedValue, and the record keeps both
        // forms.
        val glucosePaConverted = ExamDataManager.calculate(
            true,
            value,
            FormatUtils.parseDouble(glucoseItem.cusiFactor),
            glucoseItem.cusiOperand
        )

        record.convertedValue = glucosePaConverted
        record.value = value

        val noteConverted = getValueEditText().text.toString().trim()
        record.note = noteConverted
        // The image path is copied only when it is not blank.
        if (!imageNotePath.isBlank()) {
            record.imageNotePath = imageNotePath
        }

        // isChanged compares convertedValue when the old record used it, and value otherwise. Both
        // comparisons use exact Double equality.
        if (measureRecord != null && measureRecord is GlucoseRecord) {
            val oldRecord = measureRecord as GlucoseRecord
            if (oldRecord.usesConvertedValue) {
                record.isChanged = record.convertedValue != oldRecord.convertedValue
            } else {
                record.isChanged = record.value != oldRecord.value
            }
        }

        // The preview screen receives the record under this extra key. Nothing is stored here.
        val intent = Intent(this, PreviewSaveValueMeasureActivity::class.java)
        intent.putExtra("bundle.extra.extra_measure_record", record)
        startActivity(intent)
    }

    /**
     * The base class handles its own views first. This override adds only the unit-conversion
     * icon.
     */
    override fun onClick(view: View) {
        super.onClick(view)

        if (view.id == (binding as InputBloodGlucoseBinding).ivChangeUnit.id) {
            val mealType = (binding as InputBloodGlucoseBinding).typeMealView.selectedMealType
            val glucoseEnum = when (mealType) {
                0 -> MeasurementType.FPG
                1 -> MeasurementType.TWOhPG
                else -> MeasurementType.RPG
            }

            val unit = glucoseEnum.primaryUnit
            // The dialog receives both the enum's siRange and the matched item's siRange, together
            // with the enum's unit.
            val siRange = glucoseEnum.secondaryUnit
            
            // Throws NullPointerException if the meal type's code has no matching item.
            val item = SuggestionManager.findItemByCode(glucoseEnum.code, serviceHealthObject.items)!!
            
            val dialog = ConvertExamDialog(
                this, "", item.cusiOperand, item.cusiFactor, false, unit, item.siRange, siRange
            )
            dialog.listener = object : ConvertExamDialog.OnConvertListener {
                // Text that cannot be parsed becomes 0.0. The value is then converted with false
                // and written to the field as formatted text, so for example 0.0 ends up as the
                // formatted result of converting zero.
                override fun onConvert(value: String) {
                    var valueDouble: Double
                    try {
                        valueDouble = FormatUtils.parseDouble(value)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        valueDouble = 0.0
                    }

                    val converted = ExamDataManager.calculateFormatted(
                        false,
                        valueDouble,
                        FormatUtils.parseDouble(item.cusiFactor),
                        item.cusiOperand,
                        NumberFormats.decimalFormat
                    )
                    (binding as InputBloodGlucoseBinding).edtItemValue.setText(converted)
                }
            }
            // Nothing changes in the field until the listener's onConvert runs.
            dialog.show()
        }
    }
}
