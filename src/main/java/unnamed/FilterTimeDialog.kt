/*
 * Lets the user pick a start day and an end day, then deletes every chat message exchanged with
 * the other party in that range, along with the image and audio files those messages point to.
 * Taps on the two date labels open a DatePickerHelper in start or end mode (pickerMode 10 or 11),
 * and onDateSet writes the picked day back into startDate or endDate and into the matching label.
 * On OK the labels' texts, not the Calendar fields, are parsed into a window from midnight to
 * 23:59:59. Matching rows are queried through MessageDao, their files removed, the rows deleted by
 * id and the chat refreshed.
 */
package unnamed

import android.database.DatabaseUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CTextView
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Acts as its own DateSetListener, so the picker reports its result back through onDateSet.
 */
class FilterTimeDialog(activity: BaseActionBarActivity) : BaseBindingDialog(activity), DatePickerHelper.DateSetListener {
    /** The dialog's binding, typed. */
    private val views: FilterTimeBinding
        get() = getBinding() as FilterTimeBinding

    /**
     * Only when this is set does OK delete anything; with null, OK just dismisses.
     */
    var listener: ChatActivityHolder? = null
    /**
     * Holds 10 while the start label's picker is open and 11 for the end label's picker.
     */
    private var pickerMode = 0
    /**
     * Both calendars are lateinit and first set in setUpViews, so that must run before
     * showDatePicker or onDateSet reads them.
     */
    private lateinit var startDate: Calendar
    private lateinit var endDate: Calendar

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Barrier, guideline and the two caption views are only checked for presence and are not kept
     * in the binding.
     */
    override fun createBinding(): FilterTimeBinding {
        val view = layoutInflater.inflate(R.layout.dialog_filter_time, null, false)
        // Every required child is checked in turn; id holds the one reported when missing
        var id = R.id.barrier
        if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier) != null) {
            id = R.id.btnOk
            val btnOk = ViewBindings.findChildViewById<CButton>(view, R.id.btnOk)
            if (btnOk != null) {
                id = R.id.guideline
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) != null) {
                    id = R.id.tvEnd
                    if (ViewBindings.findChildViewById<CTextView>(view, R.id.tvEnd) != null) {
                        id = R.id.tvEndDate
                        val tvEndDate = ViewBindings.findChildViewById<CTextView>(view, R.id.tvEndDate)
                        if (tvEndDate != null) {
                            id = R.id.tvStart
                            if (ViewBindings.findChildViewById<CTextView>(view, R.id.tvStart) != null) {
                                id = R.id.tvStartDate
                                val tvStartDate = ViewBindings.findChildViewById<CTextView>(view, R.id.tvStartDate)
                                if (tvStartDate != null) {
                                    id = R.id.vDivider
                                    val vDivider = ViewBindings.findChildViewById<View>(view, R.id.vDivider)
                                    if (vDivider != null) {
                                        id = R.id.viewFormat
                                        val viewFormat = ViewBindings.findChildViewById<View>(view, R.id.viewFormat)
                                        if (viewFormat != null) {
                                            return FilterTimeBinding(view as ConstraintLayout, btnOk, tvEndDate, tvStartDate, vDivider, viewFormat)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; id is the last one assigned, which is the first
        // missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setUpViews() {
        startDate = Calendar.getInstance()
        endDate = Calendar.getInstance()
    }

    override fun setUpListeners() {
        // Both labels start on today's formatted date, so pressing OK at once covers just today.
        val currentDate = DateUtils.formatMillisToLocalDate(context, System.currentTimeMillis())
        views.tvStartDate.text = currentDate
        views.tvEndDate.text = currentDate

        // All three views share one click listener; onBindView below branches on the ids of these
        // same three views.
        views.tvStartDate.setOnClickListener(enterAnimator)
        views.tvEndDate.setOnClickListener(enterAnimator)
        views.btnOk.setOnClickListener(enterAnimator)
    }

    override fun onDateSet(year: Int, month: Int, day: Int) {
        // A fresh calendar keeps the current time of day, and only year, month and day are
        // replaced, so the stored date carries the time the pick was made.
        val pickerDate = GregorianCalendar(Locale.getDefault())
        pickerDate[year, month] = day
        val date = DateUtils.formatMillisToLocalDate(context, pickerDate.timeInMillis)
        // Any mode other than 10 updates the end date.
        if (pickerMode == 10) {
            startDate = pickerDate
            views.tvStartDate.text = date
        } else {
            endDate = pickerDate
            views.tvEndDate.text = date
        }
    }

    override fun onBindView(view: View) {
        when (view.id) {
            views.tvStartDate.id -> {
                pickerMode = 10
                showDatePicker(pickerMode)
            }
            views.tvEndDate.id -> {
                pickerMode = 11
                showDatePicker(pickerMode)
            }
            views.btnOk.id -> {
                // The whole delete runs only when there is a listener; dismiss follows in every
                // case.
                listener?.run {
                    val startDate = views.tvStartDate.text.toString()
                    val endDate = views.tvEndDate.text.toString()
                    BaseActionBarActivity.showProgress(activity, "")
                    // Parsing expects each label to hold three '-'-separated numbers read as year,
                    // month and day; text with fewer parts leaves that bound at 0.
                    val startDateArray = startDate.split("-")
                    val endDateArray = endDate.split("-")
                    val context = activity

                    // Both bounds default to 0, and the query uses that value whenever a label
                    // fails to parse.
                    var timeSplitStart = 0L
                    var timeSplitEnd = 0L

                    if (startDateArray.size > 2) {
                        try {
                            val year = startDateArray[0].toInt()
                            // Calendar months count from 0, so a month field of 3 becomes 2.
                            val month = startDateArray[1].toInt() - 1
                            val day = startDateArray[2].toInt()
                            val calendar = Calendar.getInstance()
                            calendar.set(year, month, day, 0, 0, 0)
                            timeSplitStart = calendar.timeInMillis
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.showMessageToast(context, "timeSplitStart>>e>>" + e.message)
                        }
                    }
                    if (endDateArray.size > 2) {
                        try {
                            val year = endDateArray[0].toInt()
                            val month = endDateArray[1].toInt() - 1
                            val day = endDateArray[2].toInt()
                            val calendar = Calendar.getInstance()
                            // The end bound is 23:59:59 of the chosen day, so the inclusive <= in
                            // the query covers the whole day.
                            calendar.set(year, month, day, 23, 59, 59)
                            timeSplitEnd = calendar.timeInMillis
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.showMessageToast(context, "timeSplitEnd>>e>>" + e.message)
                        }
                    }

                    val dao = MessageDao.INSTANCE
                    // Both ids are quoted by sqlEscapeString before they are joined into the where
                    // text; !! throws if either id is null.
                    val myFreeppId = DatabaseUtils.sqlEscapeString(HealthyApplication.getInstance().ownerFreeppId!!)
                    val oppositeFreeppId = DatabaseUtils.sqlEscapeString(activity.destFreePpId!!)
                    // Messages sent in either direction between both users within the chosen range
                    val where = "((m_dst_freepp_id=" + oppositeFreeppId + " AND m_src_freepp_id=" + myFreeppId +
                            ") OR (m_dst_freepp_id=" + myFreeppId + " AND m_src_freepp_id=" + oppositeFreeppId +
                            ")) AND m_msg_time >= " + timeSplitStart / 1000 + " AND m_msg_time <= " + timeSplitEnd / 1000
                    val listChat: ArrayList<ChatMessage>? = dao.query2(where, null, null, arrayOf(), CursorRowMapper3(dao, 0)) as ArrayList<ChatMessage>?

                    // Remove the local media files that belong to the messages being deleted
                    if (listChat != null) {
                        // Files are deleted before the rows, while title and mimeType are still at
                        // hand.
                        for (item in listChat) {
                            item.run {
                                MimeType2.of(mimeType)?.let {
                                    var path: String? = null
                                    // Only the major types image and audio map to a folder; any
                                    // other type leaves path null, so no file is touched.
                                    when {
                                        "image" == it.major -> {
                                            path = DialogUtils.joinPath(FileUtils.getChatImagesDir(), title)
                                        }
                                        "audio" == it.major -> {
                                            path = DialogUtils.joinPath(FileUtils.getVoicesChatPath(), title)
                                        }
                                    }
                                    path?.run {
                                        val file = File(path)
                                        if (file.exists()) {
                                            file.delete()
                                        }
                                    }

                                }
                            }
                        }
                    }

                    val arrId = ArrayList<Int>()
                    if (listChat!!.isNotEmpty()) {
                        for (item in listChat) {
                            item.run {
                                arrId.add(localId)
                            }
                        }
                        // Turns the ids into an SQL list: Arrays.toString gives [3, 7, 9], which
                        // becomes (3, 7, 9) for the IN clause. An empty result skips the delete.
                        var arrStr = Arrays.toString(arrId.toTypedArray())
                        arrStr = arrStr.replace("[", "(")
                        arrStr = arrStr.replace("]", ")")
                        dao.delete(HealthDatabaseHelper.instance.writableDb, "m_id IN $arrStr", null, true)
                    }
                    // The refresh runs even when nothing was deleted.
                    activity.reloadMessages()
                }
                dismiss()
            }
        }
    }

    /**
     * Opens the picker on the stored date of the label being edited and also passes a second
     * calendar to the helper.
     */
    private fun showDatePicker(pickerType: Int) {
        var datePicker: DatePickerHelper? = null
        val currentCalendar = Calendar.getInstance()
        when (pickerType) {
            10 -> {
                // Start mode opens on startDate, then setMaxDate gets endDate minus one day.
                datePicker = DatePickerHelper(activity as FragmentActivity, this, startDate[Calendar.YEAR], startDate[Calendar.MONTH], startDate[Calendar.DAY_OF_MONTH])
                val tempCal = endDate.clone() as Calendar
                tempCal.add(Calendar.DATE, -1)
                datePicker.setMaxDate(tempCal.timeInMillis)
            }
            11 -> {
                // End mode opens on endDate, and setMaxDate below always gets the current time.
                datePicker = DatePickerHelper(activity as FragmentActivity, this, endDate[Calendar.YEAR], endDate[Calendar.MONTH], endDate[Calendar.DAY_OF_MONTH])
                val tempCal = startDate.clone() as Calendar
                // Start date older than one hour: the end picker begins on the following day
                if (tempCal.timeInMillis < currentCalendar.timeInMillis - 3600000) {
                    tempCal.add(Calendar.DAY_OF_MONTH, 1)
                    // The moved time is written into the helper's own calendar before that
                    // calendar is handed to the dialog.
                    val minDateCal = datePicker.calendar
                    minDateCal.timeInMillis = tempCal.timeInMillis
                    datePicker.dialog!!.setMinDate(minDateCal)
                }
                datePicker.setMaxDate(currentCalendar.timeInMillis)
            }
        }
        // datePicker stays null for any other type, so nothing is shown.
        datePicker?.show()
    }
}
