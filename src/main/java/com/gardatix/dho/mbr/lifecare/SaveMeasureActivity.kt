/*
 * Shows a preview of one measurement record and uploads it to the server when the user saves.
 * loadData reads the health service and the record from intent extras. populateData then fills in
 * the date, time and note from that record, so it must run after loadData. The save button calls
 * saveMeasure. It gathers values from the subclass hooks, picks a token and sends the request,
 * with an image attached if one exists. The shared callback reports errors, and its other path
 * opens the list screen through openLifecareList.
 */
package com.gardatix.dho.mbr.lifecare

import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import android.widget.ScrollView
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.view.NoteViewLifecare
import com.gardatix.dho.mbr.view.Toolbar
import java.io.File
import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.DateUtils
import unnamed.DialogUtils
import unnamed.ErrorCallback2
import unnamed.JsonArray
import unnamed.JsonObject2
import unnamed.ActivitySaveValueBoBinding
import unnamed.HealthServiceItem
import unnamed.SaveValueBmiBinding
import unnamed.SaveValuePefBinding
import unnamed.SessionHolder
import unnamed.SessionState
import unnamed.SharedPrefs
import unnamed.StringUtils
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.ZoomImageDialog
import unnamed.ValuePopupKt.showValuePopup

/**
 * Subclasses supply the toolbar and the four hooks (items, extra info, birthday, target class)
 * that fill out the upload.
 */
abstract class SaveMeasureActivity<T: SessionState> : BaseActionBarActivity() {
    companion object {
        /**
         * Base index into the parts of the split date and time string: the date, then the time,
         * then an optional marker.
         */
        internal const val DEFAULT_INDEX = 0;
    }

    @JvmField
    var isAbnormal = false
    lateinit var healthService: HealthServiceItem
    lateinit var record: T

    /**
     * Picks the date view from whichever binding type is in use. Any binding that is not one of
     * the first two is cast to ActivitySaveValueBoBinding, so an unlisted type throws
     * ClassCastException.
     */
    private val dateView by lazy {
        when(binding) {
            is SaveValueBmiBinding -> (binding as SaveValueBmiBinding).tvDate
            is SaveValuePefBinding -> (binding as SaveValuePefBinding).tvDate
            else -> (binding as ActivitySaveValueBoBinding).tvDate
        }
    }

    private val timeView by lazy {
        when(binding) {
            is SaveValueBmiBinding -> (binding as SaveValueBmiBinding).tvTime
            is SaveValuePefBinding -> (binding as SaveValuePefBinding).tvTime
            else -> (binding as ActivitySaveValueBoBinding).tvTime
        }
    }

    /**
     * Each branch casts the note child to NoteViewLifecare, so the layout must hold that view
     * type.
     */
    private val noteView by lazy {
        when(binding) {
            is SaveValueBmiBinding -> (binding as SaveValueBmiBinding).noteBinding.payload as NoteViewLifecare
            is SaveValuePefBinding -> (binding as SaveValuePefBinding).itemViewNote.payload as NoteViewLifecare
            else -> (binding as ActivitySaveValueBoBinding).noteBinding.payload as NoteViewLifecare
        }
    }

    abstract val toolbar: Toolbar

    override fun initViews() {
        toolbar.setBuilder(
            Toolbar.Builder(this)
                .setTitle(R.string.STR_DATA_PREVIEW)
                .setLeftClickListener(object: ThrottledClickListener() {
                    override fun onThrottledClick(v: View?) {
                        onBackPressed()
                    }
                })
                .addRightButton(R.drawable.ic_more, object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View?) {
                        // shareContent must be non-null by the time the icon is tapped, or the
                        // `!!` throws.
                        showValuePopup(activityInstance, v!!, shareContent!!)
                    }
                })

        )

        // Touching noteView here resolves the lazy binding lookup, so binding must already be set
        // up.
        noteView.bindViews()
        noteView.setupScrollView(findViewById<ScrollView>(R.id.scrollView))

        // Both buttons use the same listener; onClick below tells them apart by id.
        findViewById<View>(R.id.btnCancel).setOnClickListener(clickListener)
        findViewById<View>(R.id.btnSave).setOnClickListener(clickListener)
    }

    override fun loadData() {
        // A missing extra yields null and the non-null cast throws. The record cast to T is
        // unchecked, so a wrong type only fails later, when a member is used.
        healthService = intent.getSerializableExtra("bundle.extra.measure_object") as HealthServiceItem
        record = intent.getSerializableExtra("bundle.extra.extra_measure_record") as T
    }

    override fun populateData() {
        // The timestamp is in seconds, so it is multiplied by 1000 for milliseconds. The formatted
        // text is split on spaces into date, time and, in 12-hour mode, a marker.
        val dateAndTime = StringUtils.split(
            DateUtils.formatMillisWithLocalTime(
                applicationContext,
                record.timestamp * 1000
            ), " "
        )
        dateView.text = dateAndTime[DEFAULT_INDEX];

        // In 12-hour format the AM/PM marker is a separate part
        timeView.text = if (DateFormat.is24HourFormat(applicationContext)) {
            dateAndTime[DEFAULT_INDEX+1];
        } else {
            // Needs a third part in the split text; if the formatted text has only two, this index
            // throws.
            dateAndTime[DEFAULT_INDEX+1] + " " + dateAndTime[DEFAULT_INDEX+2];
        }

        val callback: NoteViewLifecare.OnImageClickListener = object : NoteViewLifecare.OnImageClickListener {
            override fun onImageClick(imgPath: String) {
                ZoomImageDialog(activityInstance).showImage(imgPath)
            }
        }
        // sessionToken is used as the image path and refreshToken as the note text, the same way
        // saveMeasure sends them as "image" and "img_caption".
        noteView.showNote(record.sessionToken, record.refreshToken, callback);
    }

    open abstract fun getItems(): JsonArray;

    open abstract fun getExtraInfo(): JsonObject2;

    open abstract fun getBirthday(): String?;

    open abstract fun getTargetClass(): Class<*>;

    @JvmField
    var plasmaGlucoseStatus: String? = null
    @JvmField
    var shareContent: String? = null

    protected open fun saveMeasure() {
        showProgress(this, "")
        // Snapshots the hook results and fields into locals before the request is built, so the
        // parameters hold the values at click time.
        val extraInfo: JsonObject2 = getExtraInfo()
        val measure = record
        val plasmaGlucoseStatus = this.plasmaGlucoseStatus
        val isAbnormal = this.isAbnormal
        val examTime = measure.timestamp
        val items = getItems()
        val strExtraInfo = extraInfo.toString()
        val birthday = getBirthday()

        val callback: ErrorCallback2 = object : ErrorCallback2 {
            override fun onError2(code: Int, description: String?, showToast: Boolean) {
                var display = showToast
                // Code 961 gets its own date/time message in place of the generic error toast. The
                // listed codes get no toast at all.
                when (code) {
                    961 -> {
                        ToastUtil.showMessageToast(
                            activityInstance,
                            getString(R.string.STR_MESSAGE_ERROR_CODE_MEASURE_DATE_TIME)
                        )
                        display = false
                    }

                    // No error toast for these codes
                    17042018,
                    18042018,
                    19042018,
                    20042018 -> { display = false }

                }
                if (display) {
                    ToastUtil.showErrorToast(activityInstance, code, description)
                }
                // The progress indicator is hidden on every error path, whatever the code.
                showProgress(this@SaveMeasureActivity, null)
            }

            override fun onFailure(message: String?) {
                showProgress(this@SaveMeasureActivity, null)
                ToastUtil.showMessageToast(
                    activityInstance,
                    resources.getString(R.string.STR_TOAST_SUCCESS)
                )
                openLifecareList()
            }

        }

        // Prefer the in-memory token, else decrypt the stored one
        var token: String = ""
        // The in-memory token wins. The stored "health_token" value is decrypted only when the
        // in-memory one is blank.
        val cachedToken = SessionHolder.healthToken ?: ""

        try {
            if (StringUtils.isBlankString(cachedToken)) {
                val safeToken = SharedPrefs.getString(
                    "health_token",
                    null
                )
                if (null != safeToken && !StringUtils.isBlankString(safeToken)) {
                    token = AesCrypto.decrypt(safeToken)
                }
            } else {
                token = cachedToken
            }
        } catch (e: Exception) {
            // Any exception from reading or decrypting is only printed. The token keeps its
            // earlier value and the request still goes out.
            e.printStackTrace()
        }

        val params: MutableMap<String, Any?> = HashMap()
        // The common parameters use the same token and the exam time as a string that are also
        // passed to sendRequest.
        ApiRequestUtil.addCommonMapParamsSimple(
            params, "5dYN3DNi44CSEgqb10xUAOsaUiZPfu", token, examTime.toString()
        )
        params["token"] = token
        // The record's region and locale fill the two service id fields.
        params["health_service_id"] = measure.region
        params["m_health_service_id"] = measure.locale
        params["exam_time"] = examTime
        params["plasma_glucose_status"] = plasmaGlucoseStatus
        params["is_abnormal"] = if (isAbnormal) "1" else "0"
        params["birthday"] = birthday
        params["items"] = items
        // extra_info is sent only when the serialized extra info is non-blank.
        if (!StringUtils.isBlankString(strExtraInfo)) {
            params["extra_info"] = strExtraInfo
        }
        params["img_caption"] = measure.refreshToken

        val requestData = HashMap<String, String>()
        requestData["data"] = JsonObject2(params).toString()
        val files = HashMap<String, File>()
        // An image is attached only when sessionToken is a non-blank path to a file that exists.
        // Errors while checking are printed and skipped.
        if (measure.sessionToken != null && !StringUtils.isBlankString(measure.sessionToken!!)) {
            try {
                val file = File(measure.sessionToken!!)
                if (file.exists()) {
                    files["image"] = file
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val url = DialogUtils.appendPath(
            HealthyApplication.holder.instance.domain.baseUrl,
            "/5dYN3DNi44CSEgqb10xUAOsaUiZPfu"
        )
        // The two calls differ only in the files argument: null when no image was found, the map
        // otherwise.
        if (files.isEmpty()) {
            ApiRequests.sendRequest(
                callback, this, url, "5dYN3DNi44CSEgqb10xUAOsaUiZPfu", "createExamBMI",
                requestData, null, false, token, examTime.toString()
            )
        } else {
            ApiRequests.sendRequest(
                callback, this, url, "5dYN3DNi44CSEgqb10xUAOsaUiZPfu", "createExamBMI",
                requestData, files, false, token, examTime.toString()
            )
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnSave -> saveMeasure()
            R.id.btnCancel -> finish()
        }
    }

    /**
     * Starts the subclass's target screen with the lifecare type, the health service, the owner id
     * and the clear-top flag.
     */
    fun openLifecareList() {
        val intent = Intent()
        val ownerId = HealthyApplication.holder.instance.ownerDhoId
        intent.setClass(activityInstance, getTargetClass())
        intent.putExtra("bundle.extra.lifecare_type", 9009)
        intent.putExtra("bundle.extra.measure_object", healthService)
        intent.putExtra("bundle.extra.owner_id", ownerId)
        intent.putExtra("bundle.extra.is_clear_top", true)
        startActivity(intent)
    }
}
