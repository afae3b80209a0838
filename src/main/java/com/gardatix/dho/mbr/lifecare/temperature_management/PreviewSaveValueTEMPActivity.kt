/*
 * Shows a read-only preview of a temperature record before it is confirmed. loadData reads the
 * record and rule from the intent extras that InputTEMPActivity puts in, and creates the same
 * one-decimal format. initViews sets up the toolbar and the note view, wires the buttons and calls
 * populateData, which fills value, date, time, units, range and note. Cancel closes only this
 * screen; Next forwards the same record and rule to DHOSuggestionMeasureActivity under the same
 * keys.
 */
package com.gardatix.dho.mbr.lifecare.temperature_management

import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.lifecare.DHOSuggestionMeasureActivity
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.NoteViewLifecare
import com.gardatix.dho.mbr.view.Toolbar
import java.text.DecimalFormat
import unnamed.DateUtils
import unnamed.FormatUtils
import unnamed.ItemViewNoteBinding
import unnamed.MultiLayoutBinding
import unnamed.SaveValueTemperatureBinding
import unnamed.SuggestionManager
import unnamed.TemperatureRecord
import unnamed.TemperatureRule
import unnamed.ThrottledClickListener
import unnamed.ZoomImageDialog

public class PreviewSaveValueTEMPActivity : BaseActionBarActivity() {

    lateinit var inputFormat: DecimalFormat
    lateinit var tempRecord: TemperatureRecord
    lateinit var temperatureRule: TemperatureRule

    private val previewBinding: SaveValueTemperatureBinding
        get() = getBinding() as SaveValueTemperatureBinding

    /**
     * Each required view is looked up in turn; btnCancel, btnNext and llConfirm are only checked
     * for presence and are not stored in the binding.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_save_value_temperature, null, false)
        var missingId = R.id.btnCancel
        if (ViewBindings.findChildViewById<CButton>(view, R.id.btnCancel) != null) {
            missingId = R.id.btnNext
            if (ViewBindings.findChildViewById<CButton>(view, R.id.btnNext) != null) {
                missingId = R.id.itemViewNote
                val itemViewNote = ViewBindings.findChildViewById<View>(view, R.id.itemViewNote)
                if (itemViewNote != null) {
                    val noteBinding = ItemViewNoteBinding.bind(itemViewNote)
                    missingId = R.id.llConfirm
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llConfirm) != null) {
                        missingId = R.id.scrollView
                        val scrollView = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollView)
                        if (scrollView != null) {
                            missingId = R.id.toolBar
                            val toolBar = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                            if (toolBar != null) {
                                val toolbarBinding = MultiLayoutBinding.bindToolbar(toolBar)
                                missingId = R.id.tvDate
                                val tvDate = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDate)
                                if (tvDate != null) {
                                    missingId = R.id.tvRange
                                    val tvRange = ViewBindings.findChildViewById<CTextView>(view, R.id.tvRange)
                                    if (tvRange != null) {
                                        missingId = R.id.tvTime
                                        val tvTime = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTime)
                                        if (tvTime != null) {
                                            missingId = R.id.tvTypeMeasure
                                            val tvTypeMeasure = ViewBindings.findChildViewById<CTextView>(view,
                                                    R.id.tvTypeMeasure)
                                            if (tvTypeMeasure != null) {
                                                missingId = R.id.tvUnit
                                                val tvUnit = ViewBindings.findChildViewById<CTextView>(view,
                                                        R.id.tvUnit)
                                                if (tvUnit != null) {
                                                    missingId = R.id.tvValue
                                                    val tvValue = ViewBindings.findChildViewById<CTextView>(view,
                                                            R.id.tvValue)
                                                    if (tvValue != null) {
                                                        return SaveValueTemperatureBinding(view as RelativeLayout,
                                                                noteBinding, scrollView, toolbarBinding, tvDate,
                                                                tvRange, tvTime, tvTypeMeasure, tvUnit, tvValue)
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
        // missingId names the first view that was not found, because it is set before each lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    override fun loadData() {
        // Both casts throw if the extra is missing or of another type, and populateData depends on
        // both fields being set.
        tempRecord = intent.getSerializableExtra("bundle.extra.extra_measure_record") as TemperatureRecord
        temperatureRule = intent.getSerializableExtra("bundle.temperature_rule_object") as TemperatureRule
        inputFormat = FormatUtils.createDecimalFormat("###.#")
    }

    override fun initViews() {
        val toolbar = previewBinding.toolBar.toolbar as Toolbar
        val builder = Toolbar.Builder(this)
        builder.setTitleRes(R.string.STR_DATA_PREVIEW)
        // The back arrow goes through onBackPressed, so it behaves like the system back key.
        builder.setBackListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                onBackPressed()
            }
        })
        toolbar.setBuilder(builder)

        val itemViewNote = previewBinding.itemViewNote.payload as NoteViewLifecare
        // The note view is bound and tied to the scroll view here, before populateData calls
        // showNote on it.
        itemViewNote.bindViews()
        // - Setup scrollViewNote
        itemViewNote.setupScrollView(previewBinding.scrollView)

        // Buttons are looked up by ID instead of through the binding, which has no fields for
        // them.
        findViewById<View>(R.id.btnCancel).setOnClickListener(clickListener)
        findViewById<View>(R.id.btnNext).setOnClickListener(clickListener)
        populateData()
    }

    override fun populateData() {
        // A true result from isGlucoseAlert for the rule code and value turns the number red;
        // otherwise it uses the normal text colour.
        val isErrorValue = SuggestionManager.isGlucoseAlert(temperatureRule.code, tempRecord.value)
        previewBinding.tvValue.text = inputFormat.format(tempRecord.value)
        previewBinding.tvValue.setTextColor(when {
            isErrorValue -> ContextCompat.getColor(applicationContext, R.color.red)
            else -> ContextCompat.getColor(applicationContext, R.color.black_3)
        })

        // The timestamp is stored in seconds, so it is scaled back to milliseconds, e.g. 1 becomes
        // 1000; fractions of a second dropped at save are not restored.
        val dateParts = DateUtils.formatMillisWithLocalTime(applicationContext, tempRecord.timestamp.times(1000L))
                .split(" ").toTypedArray()
        previewBinding.tvDate.text = dateParts[0]
        // In 12-hour mode a third part, such as the AM/PM marker, is appended to the time; the
        // 24-hour form uses only the time part.
        previewBinding.tvTime.text = if (DateFormat.is24HourFormat(applicationContext)) dateParts[1] else dateParts[1] + " " + dateParts[2]

        // The unit is HTML-rendered so markup in the unit name shows as formatted text.
        previewBinding.tvUnit.text = FormatUtils.fromHtml(tempRecord.cuUnit)

        previewBinding.tvTypeMeasure.text = SuggestionManager.getTemperatureName(applicationContext, temperatureRule.code)
        // The range joins the rule's range text and the unit with a space, where the input screen
        // puts a line break between them.
        previewBinding.tvRange.text = FormatUtils.fromHtml(temperatureRule.rangeText + " " + tempRecord.cuUnit)

        val noteView = previewBinding.itemViewNote.payload as NoteViewLifecare
        // sessionToken carries the image path and refreshToken the note text, as set in onSave;
        // tapping the image opens it in a zoom dialog.
        noteView.showNote(tempRecord.sessionToken, tempRecord.refreshToken, object : NoteViewLifecare.OnImageClickListener {
            override fun onImageClick(imagePath: String) {
                ZoomImageDialog(this@PreviewSaveValueTEMPActivity).showImage(imagePath)
            }
        })

    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only this screen is finished; the record is neither saved nor forwarded.
            R.id.btnCancel -> {
                this.finish()
            }
            R.id.btnNext -> {
                val intent = Intent(this, DHOSuggestionMeasureActivity::class.java)
                // The same record and rule objects go on under the keys this screen read, so the
                // next screen can read them the same way.
                intent.putExtra("bundle.extra.extra_measure_record", tempRecord)
                intent.putExtra("bundle.temperature_rule_object", temperatureRule)

                this.startActivity(intent)
            }
        }
    }
}
