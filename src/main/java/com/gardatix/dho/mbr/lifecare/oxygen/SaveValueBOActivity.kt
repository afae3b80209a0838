/*
 * Shows a just-taken blood-oxygen and pulse reading for confirmation and uploads it. loadData
 * picks the first pulse range and the first blood-oxygen rule whose formula holds for the record.
 * Those two picks drive everything after: populateData colours the values from them, and
 * isAbnormal and extraData carry them into the request that saveMeasure builds. loadData must
 * therefore run before populateData, extraData or saveMeasure, since all of them read its lateinit
 * results. createBinding checks every required view of the layout and fails naming the first
 * absent one.
 */
package com.gardatix.dho.mbr.lifecare.oxygen

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.lifecare.SaveMeasureActivity
import com.gardatix.dho.mbr.model.SuggestionBloodOxygenObject
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar

import java.io.File
import java.text.DecimalFormat

import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.ActivitySaveValueBoBinding
import unnamed.BigDecimalWrapper
import unnamed.DialogUtils
import unnamed.ErrorCallback2
import unnamed.FormatUtils
import unnamed.ItemViewNoteBinding
import unnamed.JsonArray
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.MapUtils
import unnamed.RangeValueLists
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.StringUtils
import unnamed.SuggestionManager
import unnamed.ToastUtil
import unnamed.ToolbarBinding
import unnamed.BloodOxygenMeasure

class SaveValueBOActivity : SaveMeasureActivity<BloodOxygenMeasure>() {
    /**
     * Blood-oxygen rule chosen in loadData. It supplies the normal, red and orange flags, the
     * suggestion code, and the number sent as bo_range_value.
     */
    lateinit var ruleSuggestionObject: SuggestionBloodOxygenObject.SuggestionRuleOxygenObject
    /**
     * Formatter built with pattern "###.#", so at most one decimal is shown: 97.0 shows as "97"
     * and 98.46 as "98.5".
     */
    lateinit var inputFormat: DecimalFormat
    /**
     * Suggestion set fetched under key "7". It holds the blood-oxygen rules and the texts looked
     * up by rule code.
     */
    lateinit var suggestionObject: SuggestionBloodOxygenObject
    /**
     * Pulse range chosen in loadData. Its normal field decides the pulse colour and is sent as
     * pulse_range_value.
     */
    lateinit var pulseRange: RangeValueLists.PlRangeItem

    override fun loadData() {
        super.loadData()
        // The same key is passed to getGlucoseSuggestion below, so the rules and texts come from
        // the set stored under it.
        shareContent = "7"
        inputFormat = FormatUtils.createDecimalFormat("###.#")
        val pulseValue = record.pulseRate

        // the first range whose formula holds for the measured value
        var matchedRange: RangeValueLists.PlRangeItem? = null
        // Ranges are tried in list order and the first match wins, so when ranges overlap their
        // order decides the result. In each range's value text every x is replaced by the pulse
        // rate's string form, and BigDecimalWrapper evaluates the result. A positive compareValue
        // counts as a match.
        val conf: RangeValueLists? = SuggestionManager.instance.serviceConfig
        val plRanges = conf?.plRangeList
        if (plRanges != null) {
            val x = pulseValue.toString()
            for (range in plRanges) {
                val formula = StringUtils.replacePlaceholder(range.value, "x", x)
                val isIn = BigDecimalWrapper(formula).compareValue().toInt() > 0
                if (isIn) {
                    matchedRange = range
                    break
                }
            }
        }
        // Throws NullPointerException when the config or its range list is missing or no range
        // matches, so loadData cannot finish without a pulse range.
        pulseRange = matchedRange!!


        suggestionObject = SuggestionManager.instance.getGlucoseSuggestion(shareContent!!) as SuggestionBloodOxygenObject
        val value = record.bloodOxygenValue
        // Blood-oxygen rules are matched the same way, with bloodOxygenValue put in place of x and
        // the first rule that holds taken.
        var matchedRule: SuggestionBloodOxygenObject.SuggestionRuleOxygenObject? = null
        val boRules = suggestionObject.boRules
        if (boRules != null && boRules.isNotEmpty()) {
            val x = value.toString()
            for (range in boRules) {
                val formula = StringUtils.replacePlaceholder(range.value, "x", x)
                val isIn = BigDecimalWrapper(formula).compareValue().toInt() > 0
                if (isIn) {
                    matchedRule = range
                    break
                }
            }
        }
        // A null or empty rule list, or no matching rule, leaves matchedRule null and makes this
        // throw NullPointerException.
        ruleSuggestionObject = matchedRule!!

        // A rule whose isNormal is false marks the reading abnormal, and saveMeasure sends this as
        // is_abnormal "1" or "0".
        isAbnormal = !ruleSuggestionObject.isNormal
    }

    override fun initViews() {
        super.initViews()
        // Filling the views here relies on loadData having set the lateinit fields first; reading
        // one that is unset throws UninitializedPropertyAccessException.
        populateData()
    }

    override fun populateData() {
        super.populateData()

        (binding as ActivitySaveValueBoBinding).descriptionText.text = SuggestionManager.getTextByCode(ruleSuggestionObject.code, suggestionObject.suggestionTexts)
        // One builder is reused for three labels, and setLength(0) before each clears the previous
        // label's text.
        val strValue = StringBuilder()
        strValue.setLength(0)
        strValue.append(getString(R.string.STR_RECOMMENDATIONS))
        strValue.append(getString(R.string.STR_COLON))
        (binding as ActivitySaveValueBoBinding).recommendationsTitle.text = strValue.toString()

        strValue.setLength(0)
        val unit = FormatUtils.fromHtml("%").toString()
        var value = inputFormat.format(record.bloodOxygenValue)
        // Red wins over orange when a rule sets both flags. Any other rule shows the value in dark
        // grey (#333333).
        if (ruleSuggestionObject.isAbNormalRed)
            value = DialogUtils.wrap("<font color='#ff0000'>", value, "</font>")
        else if (ruleSuggestionObject.isAbNormalOrange)
            value = DialogUtils.wrap("<font color='#f7941d'>", value, "</font>")
        else
            value = DialogUtils.wrap("<font color='#333333'>", value, "</font>")

        // appendHtml gets the coloured value and the unit wrapped in <small>, and fromHtml then
        // renders the built string as styled text.
        MapUtils.appendHtml(strValue, value, "<small>", unit, "</small>")
        (binding as ActivitySaveValueBoBinding).oxygenValueText.text = FormatUtils.fromHtml(strValue.toString())

        val unit2 = FormatUtils.fromHtml("bpm").toString()
        var value2 = inputFormat.format(record.pulseRate)

        strValue.setLength(0)
        // A pulse of zero or below means none was taken, so it shows "-- " and saveMeasure leaves
        // pulse_rate out. Otherwise only a range whose normal is 1 keeps dark grey, and every
        // other pulse is red.
        if (record.pulseRate <= 0)
            value2 = "<font color='#333333'>-- </font>"
        else if (pulseRange.normal == 1)
            value2 = DialogUtils.wrap("<font color='#333333'>", value2, "</font>")
        else
            value2 = DialogUtils.wrap("<font color='#ff0000'>", value2, "</font>")

        MapUtils.appendHtml(strValue, value2, "<small>", unit2, "</small>")
        (binding as ActivitySaveValueBoBinding).pulseRateText.text = FormatUtils.fromHtml(strValue.toString())

    }

    /**
     * Built afresh on each read from the matched rule and range. If a put throws JsonException,
     * the trace is printed and the object is returned with whatever was put before the failure.
     */
    override fun getExtraInfo(): JsonObject2 {
            val extra = JsonObject2()
            try {
                extra.putInt(ruleSuggestionObject.normalValue, "bo_range_value")
                extra.putInt(pulseRange.normal, "pulse_range_value")
                extra.putObject("suggestion_code", ruleSuggestionObject.code)
            } catch (e: JsonException) {
                e.printStackTrace()
            }
            return extra
        }


    override fun saveMeasure() {
        // The progress shown here is hidden again in both callback paths by calling showProgress
        // with null.
        showProgress(this, "")

        val extraInfo = getExtraInfo()
        val abnormal = isAbnormal
        val measure = record
        val extraInfoStr = extraInfo.toString()

        // In onError2, code 961 shows the exam date and time message and the four listed codes
        // show nothing. Any other code shows an error toast only when save is true, and progress
        // is hidden in every case.
        val callback = object : ErrorCallback2 {
            override fun onError2(errorCode: Int, message: String?, save: Boolean) {
                when (errorCode) {
                    961 -> ToastUtil.showMessageToast(this@SaveValueBOActivity, getString(R.string.STR_MESSAGE_ERROR_CODE_MEASURE_DATE_TIME))
                    17042018,
                    18042018,
                    19042018,
                    20042018 -> { // nothing
                    }
                    else -> {
                        if (save) ToastUtil.showErrorToast(this@SaveValueBOActivity, errorCode, message)
                    }
                }
                showProgress(this@SaveValueBOActivity, null)
            }

            // This path ends the save: it hides the progress, shows the STR_TOAST_SUCCESS message
            // and calls openLifecareList.
            override fun onFailure(error: String?) {
                showProgress(this@SaveValueBOActivity, null)
                ToastUtil.showMessageToast(this@SaveValueBOActivity, resources.getString(R.string.STR_TOAST_SUCCESS))
                openLifecareList()
            }
        }

        // The session token is preferred. When it is null or blank, the stored health_token
        // preference is decrypted instead; any exception there is printed and leaves token empty,
        // and the request is still sent with it.
        var token = ""
        val sessionToken = SessionHolder.token
        if (sessionToken != null && !StringUtils.isBlank(sessionToken)) {
            token = SessionHolder.token!!
        } else {
            try {
                val saveToken = SharedPrefs.getString("health_token", null)
                if (saveToken != null && !StringUtils.isBlank(saveToken)) token = AesCrypto.decrypt(saveToken)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val params: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        val now = measure.examTime
        // The same token and the exam time as a string go both into the common parameters and,
        // further down, into sendRequest.
        ApiRequestUtil.addCommonMapParamsSimple(params, "5dYN3DNi44CSEgqb10xUAOsaUiZPfu", token, now.toString())
        params["token"] = token
        params["health_service_id"] = measure.healthServiceCode
        params["m_health_service_id"] = measure.healthServiceId
        params["exam_time"] = now

        params["blood_oxygen_value"] = measure.bloodOxygenValue
        // pulse_rate is sent only for a positive pulse, and extra_info only when its JSON string
        // is not blank.
        if (measure.pulseRate > 0)
            params["pulse_rate"] = measure.pulseRate
        params["is_abnormal"] = if (abnormal) "1" else "0"
        if (!StringUtils.isBlank(extraInfoStr)) params["extra_info"] = extraInfoStr
        params["img_caption"] = measure.imageCaption

        // All fields travel as one JSON string under the single form key data.
        val json = JsonObject2(params)
        val requestParams = HashMap<String, String>()
        requestParams["data"] = json.toString()


        // The image is attached only when imagePath is non-blank and the file exists. Any
        // exception while checking is printed, and the upload goes on without the image.
        val fileParams = HashMap<String, File>()
        if (measure.imagePath != null && !StringUtils.isBlank(measure.imagePath)) {
            try {
                val image = measure.imagePath!!
                val file = File(image)
                if (file.exists())
                    fileParams["image"] = file
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // Both calls are identical except that the file map is passed only when it holds the
        // image, and null otherwise.
        if (fileParams.isEmpty()) {
            ApiRequests.sendRequest(callback, this, DialogUtils.buildUrl(HealthyApplication.getInstance().getApiConfig().baseUrl, "/5dYN3DNi44CSEgqb10xUAOsaUiZPfu"),
                    "5dYN3DNi44CSEgqb10xUAOsaUiZPfu", "createExamBMI", requestParams, null, false, token, now.toString())
        } else {
            ApiRequests.sendRequest(callback, this, DialogUtils.buildUrl(HealthyApplication.getInstance().getApiConfig().baseUrl, "/5dYN3DNi44CSEgqb10xUAOsaUiZPfu"),
                    "5dYN3DNi44CSEgqb10xUAOsaUiZPfu", "createExamBMI", requestParams, fileParams, false, token, now.toString())
        }
    }

    override fun getTargetClass(): Class<*> {
        return ChartHistoryBOActivity::class.java
    }

    override val toolbar: Toolbar
        get() {
        return (binding as ActivitySaveValueBoBinding).toolbarBinding.toolbar as Toolbar
    }

    /**
     * No birthday and no items are supplied for this measure type: null and an empty JSON array.
     */
    override fun getBirthday(): String? {
            return null
        }

    override fun getItems(): JsonArray {
            return JsonArray()
        }

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    /**
     * Each required view is looked up in a fixed order, and missingId is moved to the next id
     * before each lookup. When a lookup returns null the nested ifs fall through, so missingId
     * names exactly that view.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_save_value_bo, null, false)
        // id of the first required view that is missing
        var missingId = R.id.barrierBottomTime
        if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrierBottomTime) != null) {
            missingId = R.id.btnCancel
            if (ViewBindings.findChildViewById<CButton>(view, R.id.btnCancel) != null) {
                missingId = R.id.btnSave
                if (ViewBindings.findChildViewById<CButton>(view, R.id.btnSave) != null) {
                    missingId = R.id.guidelineCenterH
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineCenterH) != null) {
                        missingId = R.id.itemViewNote
                        val itemViewNote = ViewBindings.findChildViewById<View>(view, R.id.itemViewNote)
                        if (itemViewNote != null) {
                            // The note and toolbar includes are bound to their own bindings, which
                            // are then passed into the screen binding.
                            val noteBinding = ItemViewNoteBinding.bind(itemViewNote)
                            missingId = R.id.llConfirm
                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llConfirm) != null) {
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
                                                                // Reached only when every checked view exists. The
                                                                // root must be a RelativeLayout, or the cast throws
                                                                // ClassCastException.
                                                                return ActivitySaveValueBoBinding(view as RelativeLayout, noteBinding, toolbarBinding, tvDate,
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
            }
        }
        // The error names the resource of the first missing view. For example, a layout that has
        // the views before btnSave but not btnSave itself reports btnSave's resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
