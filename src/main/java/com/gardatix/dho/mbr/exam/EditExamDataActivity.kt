/*
 * Lets the user edit the item values, name and date of one stored exam result and send the edited
 * set back to the server. initViews builds the toolbar and list and starts a request for the exam
 * by the id read in loadData; populateData pairs the item definitions with the exam's result
 * items and fills two maps keyed by item code, an untouched baseline and a working copy that the
 * adapter edits in place. saveExamData and onBackPressed compare the working map, name and date
 * against the baseline to decide whether to send, close directly or ask for confirmation. The
 * working map, name and date are carried across recreation through the saved-instance bundle.
 */
package com.gardatix.dho.mbr.exam

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.activity.ExamGuideActivity
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.Toolbar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import unnamed.ActivityEditExamDataBinding
import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.CallbackDispatcher
import unnamed.ConfirmDialog
import unnamed.DatePickerHelper
import unnamed.DateUtils
import unnamed.DialogUtils
import unnamed.DispatchingClickListener
import unnamed.EditExamAdapter
import unnamed.ErrorCallback2
import unnamed.ExamResult
import unnamed.ExitConfirmListener
import unnamed.ForwardingCallback
import unnamed.FormatUtils
import unnamed.ItemChange
import unnamed.ItemInfo
import unnamed.JsonArray
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.StringUtils
import unnamed.ThrottledClickListener
import unnamed.ToastUtil

/**
 * Serves as the adapter's callback for save and date-pick requests and as the date picker's
 * receiver, so actions in the list rows drive saving and the date field through this activity.
 */
class EditExamDataActivity : BaseActionBarActivity(), DatePickerHelper.DateSetHandler,
    EditExamAdapter.ExamActionCallback {

    /**
     * Read from the intent in loadData, falling back to an empty string when the extra is absent;
     * it is used for the fetch, the update request and the next screen.
     */
    lateinit var examId: String
    /**
     * Built on the first back press that finds unsaved changes and reused on later ones.
     */
    var exitDialog: ConfirmDialog? = null
    lateinit var adapter: EditExamAdapter
    /**
     * Server copy of the exam; its name and date are the baseline that saveExamData and
     * onBackPressed compare the adapter's fields against.
     */
    @JvmField var examData = ExamResult()

    // Item data as loaded from the server, used to detect edits
    val originalDataMap = ConcurrentHashMap<String, ItemChange>()

    // Item data being edited by the user
    val changedDataMap = ConcurrentHashMap<String, ItemChange>()

    // Set when the working map was restored from the saved-instance bundle
    private var restoredChanges = false

    /**
     * Casts whatever the base class holds, so it is only usable once the result of createBinding
     * has been installed.
     */
    private val binding: ActivityEditExamDataBinding
        get() = getBinding() as ActivityEditExamDataBinding

    /**
     * Rebuilds both maps only when the exam has result items; with none, the maps keep their
     * content and the adapter is still rebound. A working map restored from the saved state is
     * kept, and only the baseline is rebuilt. Each definition with a nonblank code is matched
     * against every result item, and each match yields a baseline entry plus an independent
     * serialized copy, so edits in the working map never reach the baseline.
     */
    override fun populateData() {
        val examItems = ExamDataManager.instance.getItemsForRange("NR_DHO")
        val resultItems = ArrayList(examData.examItems)
        if (resultItems.isNotEmpty()) {
            if (!restoredChanges) changedDataMap.clear()
            originalDataMap.clear()
            // Every definition is compared with every result item, so a code matched by several
            // result items ends with the last match in both maps.
            for (examItem in examItems) {
                val itemCode = examItem.itemCode
                if (StringUtils.isBlank(itemCode)) {
                    continue
                }
                // The definition's unit becomes the copy's unitLabel, which saveExamData later
                // sends as prefered_unit.
                val itemUnit = examItem.localizedNameAlt
                for (resultItem in resultItems) {
                    val comment = resultItem.enString
                    if (resultItem.examItemId == itemCode) {
                        try {
                            // Deep copy of the exam item through serialization
                            val itemStream = ByteArrayOutputStream()
                            val itemOut = ObjectOutputStream(itemStream)
                            itemOut.writeObject(examItem)
                            itemOut.close()
                            val itemCopy = ObjectInputStream(ByteArrayInputStream(itemStream.toByteArray()))
                                .readObject() as ItemInfo
                            val change = ItemChange()
                            change.itemInfo = itemCopy
                            // The unit comes from the first result item whose id equals the code
                            // ignoring case, else the exam's defaultUnit; so "abc" and "ABC" match
                            // here although the enclosing match is case-sensitive.
                            var unit = examData.examUnit
                            for (item in examData.examItems) {
                                if (item.examItemId.equals(itemCode, ignoreCase = true)) {
                                    unit = item.preferredUnit
                                    break
                                }
                            }
                            itemCopy.localizedNameAlt = unit
                            itemCopy.unitLabel = itemUnit
                            // Result values go into the copy's generic fields (cuValue to
                            // unitTypeAlt, siValue to categoryA, cuString to categoryB, siString
                            // to categoryC), and saveExamData reads them back through the same
                            // mapping.
                            itemCopy.unitTypeAlt = resultItem.cuValue
                            itemCopy.categoryA = resultItem.siValue
                            itemCopy.categoryB = resultItem.cuString
                            itemCopy.categoryC = resultItem.siString
                            itemCopy.categoryE = resultItem.enValue
                            // A blank result comment leaves the definition's own comment and note
                            // unchanged.
                            if (!StringUtils.isBlank(comment)) {
                                itemCopy.categoryD = comment
                            }
                            if (!StringUtils.isBlank(comment)) {
                                itemCopy.sourceDescription = comment
                            }
                            itemCopy.extraCode = resultItem.enUnit
                            // The baseline holds this object, and the working map gets a second
                            // object graph serialized from it, so the two maps share no mutable
                            // instances.
                            originalDataMap[itemCode] = change
                            val changeStream = ByteArrayOutputStream()
                            val changeOut = ObjectOutputStream(changeStream)
                            changeOut.writeObject(change)
                            changeOut.close()
                            val changeCopy = ObjectInputStream(ByteArrayInputStream(changeStream.toByteArray()))
                                .readObject() as ItemChange
                            if (!restoredChanges) changedDataMap[itemCode] = changeCopy
                        } catch (e: CloneNotSupportedException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // The adapter receives the working map itself, not a copy, so its edits land directly in
        // changedDataMap.
        adapter.dataChangeMap = changedDataMap
        adapter.notifyDataSetChanged()
    }

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    override fun createBinding(): ViewBinding {
        return ActivityEditExamDataBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        examId = intent.getStringExtra("bundle.extra.exam_id") ?: ""
    }

    /**
     * The adapter is created around the working map before the request starts, so the list exists
     * while the progress indicator shows; the response is routed through CallbackDispatcher under
     * CODE_GET_DATA_BY_ID.
     */
    override fun initViews() {
        val toolbar = binding.toolBar.toolbar as Toolbar
        val builder = Toolbar.Builder(this@EditExamDataActivity)
        builder.setTitle(R.string.STR_EXAM_ACTIVITY_EDIT_EXAM_DATA)
        builder.setLeftButton(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                onBackPressed()
            }
        })
        builder.setRightButton(R.drawable.ic_info, object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                val intent = Intent(this@EditExamDataActivity, ExamGuideActivity::class.java)
                startActivity(intent)
            }
        })
        toolbar.setBuilder(builder)
        val listExam = binding.listExam
        listExam.isNestedScrollingEnabled = false
        listExam.layoutManager = LinearLayoutManager(this)
        adapter = EditExamAdapter(1, changedDataMap, this)
        adapter.recyclerView = listExam
        listExam.adapter = adapter
        showProgress(this, "")
        ApiRequests.getExamDataById(
            this,
            examId,
            CallbackDispatcher(this, CODE_GET_DATA_BY_ID)
        )
    }

    /**
     * Checks run in order: name and date must both be filled, the working map must be nonempty,
     * and item "00002C-05" in SI type must not be below 32. Each failed check shows a toast and
     * returns. With isThrowToProfileData false and nothing changed, the screen closes without a
     * request; otherwise the items are turned into JSON and sent, and the outcome goes to
     * callback.
     */
    fun saveExamData(callback: ErrorCallback2, isThrowToProfileData: Boolean) {
        var healthToken = ""
        showProgress(this, "")
        var examName = adapter.examName
        val examDate = adapter.examDateText
        if (FormatUtils.isAnyEmpty(examName, examDate)) {
            // showProgress is called with null on every exit that sends nothing, balancing the
            // call with an empty message made at the start.
            showProgress(this, null)
            ToastUtil.showMessageToast(this,
                getString(R.string.STR_EXAM_ACTIVITY_HOSPITAL_NAME_AND_DATE_NOT_EMPTY)
            )
            return
        }
        if (changedDataMap.isEmpty()) {
            showProgress(this, null)
            ToastUtil.showMessageToast(this, getString(R.string.STR_EXAM_ACTIVITY_PLEASE_FILL))
            return
        }
        examName = FormatUtils.fixEncoding(examName)
        if (changedDataMap.containsKey("00002C-05")) {
            val data = changedDataMap["00002C-05"]!!.itemInfo
            if (data.itemCode == "00002C-05" && data.isSiType()
                && !StringUtils.isBlank(data.categoryA)
                && data.categoryA.toFloatOrNull()?.let { it < 32.0f } == true
            ) {
                ToastUtil.showMessageToast(this,
                    getString(R.string.STR_MESSAGE_TOAST_TEMPERATURE_MUST_NOT_BE_LOWER_THAN_33)
                )
                showProgress(this, null)
                return
            }
        }
        val server_format_examDate = examData.examDate
        val current_format_examDate = DateUtils.convertServerDateToLocal(applicationContext, server_format_examDate)
        var isExamDataChanged = true
        // The map comparison runs only when saving is not forced and both the name and the local
        // form of the server date equal the adapter's values; otherwise isExamDataChanged stays
        // true and the request is always sent. The adapter prunes the working map before the
        // equality test.
        if (!isThrowToProfileData && examData.examName == examName) {
            if (current_format_examDate == adapter.examDateText) {
                EditExamAdapter.removeEmptyChanges(changedDataMap)
                isExamDataChanged = originalDataMap != changedDataMap
            }
        }
        if (isExamDataChanged) {
            val items = JsonArray()
            // Keys are copied into a set before the loop, and each value is then read back from
            // the map with !!.
            val examItemIds = HashSet(changedDataMap.keys)
            for (key in examItemIds) {
                val data = changedDataMap[key]!!
                val exam_item_data = data.itemInfo
                val exam_item_id = exam_item_data.itemCode
                val isExamSiType = exam_item_data.isSiType()
                // itemName parsed as an integer chooses the result kind; a non-integer throws
                // NumberFormatException, and kinds other than 1 to 4 add nothing to items.
                val level_result = exam_item_data.itemName.toInt()
                // SI-type items take the number from categoryA and the text from categoryC, other
                // items from unitTypeAlt and categoryB, mirroring how populateData filled
                // those fields.
                val value = if (isExamSiType) exam_item_data.categoryA else exam_item_data.unitTypeAlt
                val resultRange = if (isExamSiType) exam_item_data.categoryC else exam_item_data.categoryB
                when (level_result) {
                    // Kind 1 sends numbers only: a blank value or one FormatUtils.parseNumber
                    // rejects produces no entry, and both string fields are sent empty.
                    1 -> if (!StringUtils.isBlank(value)) {
                        val item = JsonObject2()
                        try {
                            item.putObject("exam_item_id", exam_item_id)
                            item.putObject("prefered_unit", exam_item_data.unitLabel)
                            var isNumber: Boolean
                            try {
                                FormatUtils.parseNumber(value)
                                isNumber = true
                            } catch (ignored: Exception) {
                                isNumber = false
                            }
                            if (isNumber) {
                                ExamDataManager
                                    .putFormattedValues(isExamSiType, value, exam_item_data, item)
                                item.putObject("cu_string", "")
                                item.putObject("si_string", "")
                                items.put(item)
                            }
                        } catch (e: JsonException) {
                            e.printStackTrace()
                        }
                    }
                    // Kind 2 sends text only: the same string goes into cu_string and si_string
                    // with empty numeric fields, and blank text skips the item.
                    2 -> try {
                        if (!StringUtils.isBlank(resultRange)) {
                            val item = JsonObject2()
                            item.putObject("exam_item_id", exam_item_id)
                            item.putObject("si_value", "")
                            item.putObject("cu_value", "")
                            item.putObject("cu_string", resultRange)
                            item.putObject("si_string", resultRange)
                            items.put(item)
                        }
                    } catch (e: JsonException) {
                        e.printStackTrace()
                    }
                    // Kind 3 sends an entry when either a number or text exists. Numbers are
                    // formatted only when they parse, and the text fields are set last,
                    // overwriting the empty strings from the numeric branch; for example, value
                    // "5.2" with text "High" sends both, and value "abc" with text "High" sends
                    // empty numbers and "High".
                    3 -> if (!StringUtils.isBlank(value)
                        || !StringUtils.isBlank(resultRange)
                    ) {
                        try {
                            val item = JsonObject2()
                            item.putObject("exam_item_id", exam_item_id)
                            item.putObject("prefered_unit", exam_item_data.unitLabel)
                            if (StringUtils.isBlank(value)) {
                                item.putObject("si_value", "")
                                item.putObject("cu_value", "")
                            } else {
                                var isNumber: Boolean
                                try {
                                    FormatUtils.parseNumber(value)
                                    isNumber = true
                                } catch (ignored: Exception) {
                                    isNumber = false
                                }

                                if (isNumber) {
                                    ExamDataManager
                                        .putFormattedValues(isExamSiType, value, exam_item_data, item)
                                    item.putObject("cu_string", "")
                                    item.putObject("si_string", "")
                                } else {
                                    item.putObject("si_value", "")
                                    item.putObject("cu_value", "")
                                }
                            }

                            item.putObject("cu_string", resultRange)
                            item.putObject("si_string", resultRange)
                            items.put(item)
                        } catch (e: JsonException) {
                            e.printStackTrace()
                        }
                    }
                    // Kind 4 is built exactly like kind 2.
                    4 -> {
                        if (!StringUtils.isBlank(resultRange)) {
                            try {
                                val item = JsonObject2()
                                item.putObject("exam_item_id", exam_item_id)
                                item.putObject("si_value", "")
                                item.putObject("cu_value", "")
                                item.putObject("cu_string", resultRange)
                                item.putObject("si_string", resultRange)
                                items.put(item)
                            } catch (e: JsonException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            // Keep the server's date string when the date was not changed
            val newest_examDate = if (current_format_examDate == adapter.examDateText
                && StringUtils.contains(examData.examDate, ":")
            ) {
                examData.examDate
            } else {
                DateUtils.localDateToServerString(applicationContext, adapter.examDateText, true)
            }
            // The token comes from SessionHolder first, else is decrypted from the "health_token"
            // preference; if both are missing or decryption throws, the request goes out with an
            // empty token.
            val cachedToken = SessionHolder.healthToken
            if (cachedToken != null && !StringUtils.isBlank(cachedToken)) {
                healthToken = SessionHolder.healthToken!!
            } else {
                try {
                    val storedToken = SharedPrefs.getString("health_token", null)
                    if (storedToken != null && !StringUtils.isBlank(storedToken)) {
                        healthToken = AesCrypto.decrypt(storedToken)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val params = HashMap<String, Any>()
            // The same token and date are given to addCommonMapParams and set again as explicit
            // params, and the whole map is serialized to one JSON string under the "data" key.
            ApiRequestUtil.addCommonMapParams(params, "o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn", healthToken, newest_examDate)
            params["token"] = healthToken
            params["exam_date"] = newest_examDate
            params["exam_name"] = examName
            params["exam_id"] = examId
            params["exam_items"] = items
            val requestEntity = HashMap<String, String>()
            requestEntity["data"] = JsonObject2(params).toString()
            // The endpoint path matches the method identifier passed to sendRequest.
            val url = DialogUtils.concat(
                HealthyApplication.holder.getInstance().getAppConfig().apiBaseUrl,
                "/o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn"
            )
            ApiRequests.sendRequest(
                callback, this, url, "o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn",
                "updateExamData", requestEntity, null,
                false, healthToken, newest_examDate
            )
        } else {
            // Nothing differs from the baseline, so the screen closes without a request.
            showProgress(this, null)
            finish()
        }
    }

    /**
     * The picker's month is zero-based, hence the + 1: a pick of month 0, day 5 is formatted as
     * month 1, day 5. The result is converted to local text, which later comparisons use, and only
     * row 0 is refreshed.
     */
    override fun onDateSet(year: Int, month: Int, day: Int) {
        val date = DateUtils.formatYearMonthDay(year, month + 1, day)
        adapter.examDateText = DateUtils.convertServerDateToLocal(applicationContext, date)
        adapter.notifyItemChanged(0)
    }

    /**
     * Opens the picker on the date currently in the field, or today when it is blank; the chosen
     * date comes back through DateSetDispatcher with code 8.
     */
    override fun onDatePickRequested() {
        SystemUtils.hideKeyboard(this)
        val dateStr = adapter.examDateText
        val calendar: Calendar = if (!StringUtils.isBlank(dateStr)) {
            DateUtils.parseLocalDateToCalendar(applicationContext, dateStr)
        } else {
            Calendar.getInstance()
        }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val today = Calendar.getInstance()
        val dialog = DatePickerDialog.newInstance(ForwardingCallback(this, 8), year, month, day)
        dialog.setThemeDark(false)
        dialog.setAccentColor(Color.parseColor("#9933cc"))
        dialog.setOkText(getString(R.string.STR_BTN_OK))
        dialog.setCancelText(getString(R.string.STR_BTN_CANCEL))
        dialog.showNow(supportFragmentManager, "DatePickerDialog")
        dialog.isCancelable = false
    }

    /**
     * Closes without asking only when the name, the local date and the pruned working map all
     * equal the baseline. Otherwise it shows a yes/no dialog, does nothing while that dialog is
     * already visible, passes Yes to ExitConfirmListener, and dispatches No under
     * CODE_EXIT_CONFIRM.
     */
    override fun onBackPressed() {
        val nameA = examData.examName
        val dateA = examData.examDate
        val dateB = DateUtils.convertServerDateToLocal(applicationContext, dateA)
        if ((nameA == adapter.examName) && (dateB == adapter.examDateText)) {
            EditExamAdapter.removeEmptyChanges(changedDataMap)
            if (originalDataMap == changedDataMap) {
                finish()
                return
            }
        }
        if (exitDialog != null && exitDialog!!.isShowing) return
        if (exitDialog == null) {
            val builder = ConfirmDialog.Builder(
                this@EditExamDataActivity,
                ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON
            )
            builder.setMessage(R.string.STR_EDIT_EXAM_ACTIVITY_CONFIRM_SAVE)
            val callback = ExitConfirmListener(this@EditExamDataActivity)
            builder.positiveTextRes = R.string.STR_YES
            builder.positiveListener = callback
            val negativeListener = DispatchingClickListener(this, CODE_EXIT_CONFIRM)
            builder.negativeTextRes = R.string.STR_NO
            builder.negativeListener = negativeListener
            exitDialog = ConfirmDialog(builder)
        }
        exitDialog!!.show()
    }

    /**
     * Rebuilds the working map from the list written by onSaveInstanceState, keying each entry by
     * its itemCode again; the baseline map is not part of the bundle. The adapter gets the
     * restored name, date text and map, then redraws every row.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val examDate = savedInstanceState.getString("dateExam") ?: ""
        val examName = savedInstanceState.getString("nameExam") ?: ""
        val itemDataObjects = savedInstanceState
            .getSerializable("itemDataObjects") as? ArrayList<*>
        if (itemDataObjects != null) {
            restoredChanges = true
            changedDataMap.clear()
            val objectsLength = itemDataObjects.size
            for (i in 0 until objectsLength) {
                val data = itemDataObjects[i] as ItemChange
                val key = data.itemInfo.itemCode
                changedDataMap[key] = data
            }
        }
        adapter.examName = examName
        adapter.examDateText = examDate
        adapter.dataChangeMap = changedDataMap
        adapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) { // Save the current state
        super.onSaveInstanceState(outState)
        outState.putString("dateExam", adapter.examDateText)
        outState.putString("nameExam", adapter.examName)
        // The values are copied into an ArrayList so the bundle holds one serializable list; the
        // keys are rebuilt from itemCode on restore.
        outState.putSerializable("itemDataObjects", ArrayList(changedDataMap.values))
    }

    /**
     * Saves with isThrowToProfileData false, so an unchanged form closes without a request.
     * onError2 hides the progress and shows the error; onFailure shows the success toast, opens
     * ShowExamDataActivity for the same exam id with CLEAR_TOP, and closes this screen.
     */
    override fun onSaveRequested() {
        saveExamData(object : ErrorCallback2 {
            override fun onError2(errCode: Int, errDetail: String?, closeApp: Boolean) {
                showProgress(this@EditExamDataActivity, null)
                ToastUtil.showErrorToast(this@EditExamDataActivity, errCode, errDetail)
            }

            override fun onFailure(response: String) {
                ToastUtil.showMessageToast(this@EditExamDataActivity, getString(R.string.STR_TOAST_SUCCESS))
                showProgress(this@EditExamDataActivity, null)
                val intent = Intent(this@EditExamDataActivity, ShowExamDataActivity::class.java)
                intent.putExtra("bundle.extra.exam_id", examId)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }, false)
    }

    /**
     * Request codes that tell the dispatchers which response is being routed back to this
     * activity.
     */
    companion object {
        private const val CODE_GET_DATA_BY_ID = 15
        private const val CODE_EXIT_CONFIRM = 3
    }
}
