/*
 * Shows a stored blood-oxygen exam read-only: the suggestion text, the oxygen value coloured by
 * its stored range type, and the pulse rate. loadData fetches the suggestion set under key "7" and
 * the "###.#" formatter, and populateData reads both, so loadData must run first. Unlike the save
 * screen, no rules are matched here; the suggestion code and the range flags come from the exam
 * itself after parserExtraInfo. createBinding checks each required view and fails naming the first
 * one absent.
 */
package com.gardatix.dho.mbr.lifecare.oxygen

import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.lifecare.ViewDetailMeasureActivity
import com.gardatix.dho.mbr.model.SuggestionBloodOxygenObject
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar

import java.text.DecimalFormat

import unnamed.ActivityViewDetailBoBinding
import unnamed.DialogUtils
import unnamed.FormatUtils
import unnamed.ItemViewNoteBinding
import unnamed.MapUtils
import unnamed.SuggestionManager
import unnamed.ToolbarBinding
import unnamed.VitalSignsProfile

class ViewDetailBOActivity : ViewDetailMeasureActivity<VitalSignsProfile>() {
    /**
     * Suggestion set whose texts are looked up by the exam's stored suggestion code.
     */
    lateinit var suggestionObject: SuggestionBloodOxygenObject
    /**
     * Shows at most one decimal digit, so 97.0 appears as "97".
     */
    lateinit var inputFormat: DecimalFormat

    override fun getToolbar(): Toolbar {
        return (binding as ActivityViewDetailBoBinding).toolbarBinding.toolbar as Toolbar
    }

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    /**
     * Uses the same check chain as the save screen, but btnClose takes the place of btnCancel,
     * btnSave and llConfirm. missingId always names the view whose lookup returned null.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_view_detail_bo, null, false)
        // id of the first required view that is missing
        var missingId = R.id.barrierBottomTime
        if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrierBottomTime) != null) {
            missingId = R.id.btnClose
            if (ViewBindings.findChildViewById<CButton>(view, R.id.btnClose) != null) {
                missingId = R.id.guidelineCenterH
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineCenterH) != null) {
                    missingId = R.id.itemViewNote
                    val itemViewNote = ViewBindings.findChildViewById<View>(view, R.id.itemViewNote)
                    if (itemViewNote != null) {
                        val noteBinding = ItemViewNoteBinding.bind(itemViewNote)
                        missingId = R.id.scrollView
                        if (ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollView) != null) {
                            missingId = R.id.toolBar
                            val toolBar = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                            if (toolBar != null) {
                                val toolbarBinding = ToolbarBinding.bind(toolBar)
                                missingId = R.id.tvDate
                                val tvDate = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDate)
                                if (tvDate != null) {
                                    missingId = R.id.tvOxygenValue
                                    val tvOxygenValue = ViewBindings.findChildViewById<CTextView>(view, R.id.tvOxygenValue)
                                    if (tvOxygenValue != null) {
                                        missingId = R.id.tvPulseRateValue
                                        val tvPulseRateValue = ViewBindings.findChildViewById<CTextView>(view, R.id.tvPulseRateValue)
                                        if (tvPulseRateValue != null) {
                                            missingId = R.id.tvRecommendations
                                            val tvRecommendations = ViewBindings.findChildViewById<CTextView>(view, R.id.tvRecommendations)
                                            if (tvRecommendations != null) {
                                                missingId = R.id.tvTime
                                                val tvTime = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTime)
                                                if (tvTime != null) {
                                                    missingId = R.id.tvTittleRecommendations
                                                    val tvTittleRecommendations = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTittleRecommendations)
                                                    if (tvTittleRecommendations != null) {
                                                        // The root must be a RelativeLayout, or the cast
                                                        // throws ClassCastException.
                                                        return ActivityViewDetailBoBinding(view as RelativeLayout, noteBinding, toolbarBinding, tvDate,
                                                                tvOxygenValue, tvPulseRateValue, tvRecommendations, tvTime, tvTittleRecommendations)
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
        // Throws with the resource name of the first missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        super.loadData()

        // Set here so that it exists before populateData reads it.
        suggestionObject = SuggestionManager.instance.getGlucoseSuggestion("7") as SuggestionBloodOxygenObject
        inputFormat = FormatUtils.createDecimalFormat("###.#")
        setTitle(getString(R.string.STR_BLOOD_OXYGEN))
    }

    override fun initViews() {
        super.initViews()
        // Relies on loadData having set suggestionObject and inputFormat; otherwise reading them
        // throws UninitializedPropertyAccessException.
        populateData()
    }

    override fun populateData() {
        super.populateData()
        val exam = examMeasure
        // Called before suggestionCode and the range flags are read from the exam.
        exam.parserExtraInfo()
        val description = SuggestionManager.getTextByCode(exam.suggestionCode, suggestionObject.suggestionTexts)
        (binding as ActivityViewDetailBoBinding).descriptionText.text = description
        // One builder is reused for the labels, and setLength(0) before each clears the previous
        // label's text.
        val strValue = StringBuilder()
        strValue.setLength(0)
        strValue.append(getString(R.string.STR_RECOMMENDATIONS))
        strValue.append(getString(R.string.STR_COLON))
        (binding as ActivityViewDetailBoBinding).recommendationsTitle.text = strValue.toString()

        strValue.setLength(0)
        val unit = FormatUtils.fromHtml("%").toString()
        var value = inputFormat.format(examMeasure.bloodOxygenValue)
        // Range type 3 shows red and type 2 shows orange. Any other value gets no font colour at
        // all, unlike the dark grey on the save screen.
        if (examMeasure.isBoRangeType3)
            value = DialogUtils.wrap("<font color='#ff0000'>", value, "</font>")
        else if (examMeasure.isBoRangeType2)
            value = DialogUtils.wrap("<font color='#f7941d'>", value, "</font>")


        MapUtils.appendHtml(strValue, value, "<small>", unit, "</small>")
        (binding as ActivityViewDetailBoBinding).oxygenValueText.text = FormatUtils.fromHtml(strValue.toString())

        strValue.setLength(0)
        val unit2 = FormatUtils.fromHtml("bpm").toString()
        var value2 = inputFormat.format(examMeasure.pulseRate)
        // A pulse of zero or below shows "-- " without a colour. Otherwise every pulse not of
        // range type 1 is red, and a type-1 pulse keeps the default colour.
        if (examMeasure.pulseRate <= 0)
            value2 = "-- "
        else if (!examMeasure.isPulseRangeType1)
            value2 = DialogUtils.wrap("<font color='#ff0000'>", value2, "</font>")

        MapUtils.appendHtml(strValue, value2, "<small>", unit2, "</small>")
        (binding as ActivityViewDetailBoBinding).pulseRateText.text = FormatUtils.fromHtml(strValue.toString())
    }
}
