/*
 * Lets a member pick a start and end day, then pages through their exam history for one service
 * type in a list. loadData reads the member, service and type from the launch intent, and
 * initViews builds the toolbar, the date pickers, the list adapter and an endless-scroll listener.
 * The screen switches between a search form and a results view through viewType. Confirm and
 * scrolling both call loadHistory, which sends the day range as epoch seconds with pageNumber.
 * applyHistoryResult then shows historyItems or the empty state. The chosen range and view mode
 * are saved across recreation, and the list is reloaded from page one when the locale country or
 * time zone changed.
 */
package com.gardatix.dho.mbr.lifecare

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.model.SuggestionBloodPressureObject
import com.gardatix.dho.mbr.model.SuggestionGlucoseObject
import com.gardatix.dho.mbr.model.examdata.ExamBloodPressureObject
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import java.util.Calendar
import java.util.TimeZone
import unnamed.ActivityHistoryInquiryBinding
import unnamed.DatePickerHelper
import unnamed.DateUtils
import unnamed.DualImageBinding
import unnamed.ExamHistoryAdapter2
import unnamed.ExamRecord
import unnamed.FormatUtils
import unnamed.HistoryLoadCallback
import unnamed.SuggestionManager
import unnamed.ThrottledClickListener
import unnamed.ToastUtils
import unnamed.ToolbarBinding
import unnamed.ApiRequests
import unnamed.ValuePopupKt.showValuePopup

class HistoryInquiryActivity : BaseActionBarActivity() {
    /**
     * Captured in loadData; the first end-date pick moves it to 23:59:59 of that day, and it then
     * serves as the upper bound for the end date.
     */
    private lateinit var todayCalendar: Calendar
    private var suggestionObject: SuggestionGlucoseObject? = null
    private lateinit var adapter: ExamHistoryAdapter2
    /**
     * Set by onRestoreInstanceState when the saved country or zone differs from the current one;
     * onResume consumes it to reload page one.
     */
    private var localeChanged = false
    /**
     * 0 shows the search form, 1 shows the results list; onBackPressed, onClick and state restore
     * drive it.
     */
    private var viewType = 0
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Refreshed on each downward scroll to decide whether the last row is on screen.
     */
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private lateinit var memberId: String
    private lateinit var mHealthServiceId: String
    lateinit var serviceType: String
    private lateinit var calendarStart: Calendar
    private lateinit var calendarEnd: Calendar
    /**
     * Handed to the adapter by applyHistoryResult and cleared when going back to the search form.
     */
    val historyItems = ArrayList<ExamRecord>()
    /**
     * Cleared after each load-more request, so further scroll events cannot queue the same page
     * again.
     */
    var canLoadMore = true
    /**
     * 1-based page sent to the server; reset to 1 whenever the search form is shown or the locale
     * changes.
     */
    var pageNumber = 1

    /**
     * Resolves the binding that the base class keeps from createBinding, so it is only usable
     * after createBinding has run.
     */
    private val viewBinding: ActivityHistoryInquiryBinding
        get() = getBinding() as ActivityHistoryInquiryBinding

    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * Binds the layout by hand: each lookup first records its ID in missingId, and any null lookup
     * leaves the run block early so the exception names that exact view.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_history_inquiry, null, false)
        var missingId = R.id.btnConfirm
        run {
            val btnConfirm = ViewBindings.findChildViewById<CButton>(view, R.id.btnConfirm) ?: return@run
            // groupEndDate and groupStartDate are only checked for presence; the binding does not
            // keep them.
            missingId = R.id.groupEndDate
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.groupEndDate) ?: return@run
            missingId = R.id.groupResult
            val groupResult = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.groupResult) ?: return@run
            missingId = R.id.groupSearch
            val groupSearch = ViewBindings.findChildViewById<Group>(view, R.id.groupSearch) ?: return@run
            missingId = R.id.groupStartDate
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.groupStartDate) ?: return@run
            missingId = R.id.includeEmpty
            val includeEmptyView = ViewBindings.findChildViewById<View>(view, R.id.includeEmpty) ?: return@run
            // The empty-state include must itself be an ImageView, otherwise this cast throws; the
            // same view fills both slots of DualImageBinding.
            val emptyImage = includeEmptyView as ImageView
            val includeEmpty = DualImageBinding(emptyImage, emptyImage, 0)
            missingId = R.id.ivDateEndPicker
            val ivDateEndPicker = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDateEndPicker) ?: return@run
            missingId = R.id.ivDateStartPicker
            val ivDateStartPicker = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDateStartPicker) ?: return@run
            missingId = R.id.list
            val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list) ?: return@run
            missingId = R.id.progressBarLoadMore
            val progressBarLoadMore = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBarLoadMore) ?: return@run
            missingId = R.id.toolBar
            val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar) ?: return@run
            val toolBar = ToolbarBinding.bind(toolBarView)
            missingId = R.id.tvDateEnd
            val tvDateEnd = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDateEnd) ?: return@run
            missingId = R.id.tvDateStart
            val tvDateStart = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDateStart) ?: return@run
            missingId = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitle) ?: return@run
            missingId = R.id.tvTittleDateEnd
            val tvTittleDateEnd = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTittleDateEnd) ?: return@run
            missingId = R.id.tvTittleDateStart
            val tvTittleDateStart = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTittleDateStart) ?: return@run
            // Reached only when every lookup succeeded; the root must be a ConstraintLayout.
            return ActivityHistoryInquiryBinding(
                view as ConstraintLayout, btnConfirm, groupResult, groupSearch, includeEmpty,
                ivDateEndPicker, ivDateStartPicker, list, progressBarLoadMore, toolBar,
                tvDateEnd, tvDateStart, tvTitle, tvTittleDateEnd, tvTittleDateStart
            )
        }
        // Only reached when a lookup returned null, with missingId naming that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Missing extras become empty strings, so serviceType, mHealthServiceId and memberId are
     * always set. serviceType must be set here before initViews reads it, or the lateinit access
     * throws.
     */
    override fun loadData() {
        serviceType = intent.getStringExtra("bundle.extra.lifecare_service_type").orEmpty()
        mHealthServiceId = intent.getStringExtra("bundle.extra.m_health_service_id").orEmpty()
        memberId = intent.getStringExtra("bundle.extra.member_id").orEmpty()
        // The suggestion depends on serviceType; updateBloodPressureRanges later casts it to the
        // blood-pressure type.
        suggestionObject = SuggestionManager.instance.getGlucoseSuggestion(serviceType)
        todayCalendar = Calendar.getInstance()
    }

    override fun initViews() {
        val toolbarBuilder = com.gardatix.dho.mbr.view.Toolbar.Builder(this).apply {
            // Service type "2" gets only a back button; every other type also gets a right-hand
            // info button that opens a value popup anchored to it.
            if ("2" == serviceType) {
                setTitle(R.string.STR_GLS_HISTORYCAL_INQUIRY)
                setBackListener(object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        onBackPressed()
                    }
                })
            } else {
                setTitle(R.string.STR_GLS_HISTORYCAL_INQUIRY)
                setBackListener(object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        onBackPressed()
                    }
                })
                setRightButton(R.drawable.ic_info_solid, object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        showValuePopup(this@HistoryInquiryActivity, v, serviceType)
                    }
                })
            }
        }
        (viewBinding.toolBar.toolbar as Toolbar).setBuilder(toolbarBuilder)

        // One builder is reused for both labels; the also block empties it after the first
        // toString so the start label does not inherit the end label text.
        val sbTitle = StringBuilder()
        viewBinding.tvTittleDateEnd.text = sbTitle
            .append(resources.getString(R.string.STR_SEARCH_MEMBER_ACTIVITY_END))
            .append(" :")
            .toString()
            .also { sbTitle.setLength(0) }

        viewBinding.tvTittleDateStart.text = sbTitle
            .append(resources.getString(R.string.STR_SEARCH_MEMBER_ACTIVITY_START))
            .append(" :")
            .toString()

        viewBinding.progressBarLoadMore.visibility = View.GONE
        viewBinding.tvDateStart.setOnClickListener(clickListener)
        viewBinding.tvDateEnd.setOnClickListener(clickListener)
        viewBinding.ivDateStartPicker.setOnClickListener(clickListener)
        viewBinding.ivDateEndPicker.setOnClickListener(clickListener)
        viewBinding.btnConfirm.setOnClickListener(clickListener)

        // The adapter mode is chosen from serviceType; unknown types fall back to 1.
        adapter = when {
            "3" == serviceType -> ExamHistoryAdapter2(4)
            "5" == serviceType -> ExamHistoryAdapter2(7)
            "2" == serviceType -> ExamHistoryAdapter2(10)
            "6" == serviceType -> ExamHistoryAdapter2(13)
            "7" == serviceType -> ExamHistoryAdapter2(16)
            else -> ExamHistoryAdapter2(1)
        }

        layoutManager = LinearLayoutManager(this)
        viewBinding.list.layoutManager = layoutManager
        viewBinding.list.adapter = adapter
        viewBinding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only downward scrolls are checked. Example: 5 rows visible, first visible position
            // 10 and 15 items give 5 + 10 >= 15, so page 2 is requested.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (canLoadMore && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        viewBinding.progressBarLoadMore.visibility = View.VISIBLE
                        // Incremented before loadHistory because that method reads pageNumber;
                        // false skips the full-screen progress, and the footer spinner shows
                        // instead.
                        pageNumber++
                        loadHistory(false)
                        canLoadMore = false
                    }
                }
            }
        })

        // Called before the calendars exist, which is fine because it only touches views and
        // pageNumber.
        updateViewVisibility()
        // Both ends start on today; updateDateRange then moves the start to 00:00:00 and the end
        // to 23:59:59 so the range covers whole days.
        calendarStart = Calendar.getInstance()
        calendarEnd = Calendar.getInstance()

        val year = calendarStart.get(Calendar.YEAR)
        val month = calendarStart.get(Calendar.MONTH) + 1
        val day = calendarStart.get(Calendar.DAY_OF_MONTH)
        updateDateRange(year, month, day, true)
        updateDateRange(calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH) + 1, calendarEnd.get(Calendar.DAY_OF_MONTH), false)

        // Only type "5" gets a two-column HTML header with a superscript unit; applyHistoryResult
        // shows it only for that type.
        if ("5" == serviceType) {
            sbTitle.setLength(0)
            sbTitle.append("FATR").append(" (").append("%")
                .append(")\t\t\t")
                .append("BMI").append(" (").append("kg/m<sup><small>2</small></sup>").append(")")
            viewBinding.tvTitle.text = FormatUtils.fromHtml(sbTitle.toString())
        }
    }

    /**
     * Times are sent as whole epoch seconds, so milliseconds are dropped, e.g. 86_400_500 ms
     * becomes "86400". Page size is fixed at 15, and isLoading picks the full-screen progress over
     * the footer spinner.
     */
    private fun loadHistory(isLoading: Boolean) {
        if (isLoading) showProgress(this, "")
        val startDate = (calendarStart.timeInMillis / 1000).toString()
        val endDate = (calendarEnd.timeInMillis / 1000).toString()
        ApiRequests.getExamsHistory(this, memberId, mHealthServiceId, serviceType, startDate, endDate, pageNumber, 15, isLoading, false, HistoryLoadCallback(this, isLoading))
    }

    /**
     * Takes a 1-based month and stores month - 1 in the Calendar, so month 1 becomes Calendar
     * month 0; callers holding Calendar values add 1 first.
     */
    private fun updateDateRange(year: Int, month: Int, day: Int, isStartDate: Boolean) {
        if (isStartDate) {
            viewBinding.tvDateStart.text = DateUtils.convertServerDateToLocal(applicationContext, DateUtils.formatYearMonthDay(year, month, day))
            calendarStart.set(year, month - 1, day, 0, 0, 0)
        } else {
            viewBinding.tvDateEnd.text = DateUtils.convertServerDateToLocal(applicationContext, DateUtils.formatYearMonthDay(year, month, day))
            calendarEnd.set(year, month - 1, day, 23, 59, 59)
        }
    }

    private fun updateViewVisibility() {
        // Entering results keeps pageNumber, so confirm loads whatever page is current; leaving
        // results resets it to 1 for the next search.
        if (1 == viewType) {
            viewBinding.groupSearch.visibility = View.GONE
            (viewBinding.toolBar.toolbar as Toolbar).setVisibilityBtnRight(View.VISIBLE)
            viewBinding.groupResult.visibility = View.VISIBLE
        } else {
            pageNumber = 1
            viewBinding.groupSearch.visibility = View.VISIBLE
            viewBinding.groupResult.visibility = View.GONE
            (viewBinding.toolBar.toolbar as Toolbar).setVisibilityBtnRight(View.GONE)
        }
    }

    /**
     * In the results view, back returns to the search form with an emptied list instead of closing
     * the screen.
     */
    override fun onBackPressed() {
        if (1 == viewType) {
            viewType = 0
            historyItems.clear()
            adapter.setItems(historyItems)
            updateViewVisibility()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // Switch to results first, then request with the full-screen progress.
        if (view == viewBinding.btnConfirm) {
            viewType = 1
            updateViewVisibility()
            loadHistory(true)
        } else if (view == viewBinding.tvDateStart || view == viewBinding.ivDateStartPicker) {
            // The picker reports a 0-based month, so it is used directly in Calendar.set and
            // shifted by 1 only for updateDateRange.
            val listener = object : DatePickerHelper.OnDateSetListener {
                override fun onDateSet(year: Int, month: Int, day: Int) {
                    calendarStart.set(year, month, day, 0, 0, 0)
                    // A start after the end is pulled back to the end time and the label redrawn
                    // from that clamped value.
                    if (calendarStart.timeInMillis > calendarEnd.timeInMillis) {
                        calendarStart.timeInMillis = calendarEnd.timeInMillis
                        updateDateRange(calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH) + 1, calendarStart.get(Calendar.DAY_OF_MONTH), true)
                    } else {
                        updateDateRange(year, month + 1, day, true)
                    }
                }
            }

            // Opens the picker on the end day if the start somehow lies after it, and never allows
            // days past the end.
            val isAfter = calendarStart.timeInMillis > calendarEnd.timeInMillis
            val primedDialog = if (isAfter) {
                DatePickerHelper(this, listener, calendarEnd[Calendar.YEAR], calendarEnd[Calendar.MONTH], calendarEnd[Calendar.DAY_OF_MONTH])
            } else {
                DatePickerHelper(this, listener, calendarStart[Calendar.YEAR], calendarStart[Calendar.MONTH], calendarStart[Calendar.DAY_OF_MONTH])
            }
            primedDialog.setMaxDate(calendarEnd.timeInMillis)
            primedDialog.show()
        } else if (view == viewBinding.tvDateEnd || view == viewBinding.ivDateEndPicker) {
            val listener = object : DatePickerHelper.OnDateSetListener {
                override fun onDateSet(year: Int, month: Int, day: Int) {
                    // A pick beyond todayCalendar is clamped to it; a pick before the start is
                    // raised to the start; otherwise the picked day is used as is.
                    calendarEnd.set(year, month, day, 23, 59, 59)
                    if (calendarEnd.timeInMillis > todayCalendar.timeInMillis) {
                        calendarEnd.timeInMillis = todayCalendar.timeInMillis
                        updateDateRange(calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH) + 1, calendarEnd.get(Calendar.DAY_OF_MONTH), false)
                    } else if (calendarEnd.timeInMillis < calendarStart.timeInMillis) {
                        calendarEnd.timeInMillis = calendarStart.timeInMillis
                        updateDateRange(calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH) + 1, calendarEnd.get(Calendar.DAY_OF_MONTH), false)
                    } else {
                        updateDateRange(year, month + 1, day, false)
                    }
                }
            }

            // Opens on today when the stored end already lies past todayCalendar.
            val isAfterToday = calendarEnd.timeInMillis > todayCalendar.timeInMillis
            val primedDialog = if (isAfterToday) {
                DatePickerHelper(this, listener, todayCalendar[Calendar.YEAR], todayCalendar[Calendar.MONTH], todayCalendar[Calendar.DAY_OF_MONTH])
            } else {
                DatePickerHelper(this, listener, calendarEnd[Calendar.YEAR], calendarEnd[Calendar.MONTH], calendarEnd[Calendar.DAY_OF_MONTH])
            }
            // Moved to the last second of the day so today itself stays selectable as a maximum;
            // this also changes todayCalendar for every later comparison.
            todayCalendar.set(Calendar.HOUR_OF_DAY, 23)
            todayCalendar.set(Calendar.MINUTE, 59)
            todayCalendar.set(Calendar.SECOND, 59)
            // The end date cannot be earlier than the start date
            val startLimit = primedDialog.calendar
            // startLimit is set to the current start time before it is passed to the dialog.
            startLimit.timeInMillis = calendarStart.timeInMillis
            primedDialog.dialog!!.setMinDate(startLimit)
            primedDialog.setMaxDate(todayCalendar.timeInMillis)
            primedDialog.show()
        }
    }

    /**
     * Country and zone display name are compared with the saved ones; on a change the calendars
     * are recreated under the current defaults and localeChanged is set.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        val start = savedInstanceState.getLong(BUNDLE_TIME_START)
        val end = savedInstanceState.getLong(BUNDLE_TIME_END)
        val currentCountry = SystemUtils.getCurrentLocale(resources).country
        val savedCountry = savedInstanceState.getString(BUNDLE_LOCALE_COUNTRY)
        val currentZone = TimeZone.getDefault().displayName
        val savedZone = savedInstanceState.getString(BUNDLE_TIME_ZONE)

        if (currentCountry != savedCountry || currentZone != savedZone) {
            localeChanged = true
            calendarStart = Calendar.getInstance()
            calendarEnd = Calendar.getInstance()
        }

        // getLong yields 0 for a missing key, so absent times leave the current calendars and
        // labels untouched.
        if (start > 0) {
            calendarStart.timeInMillis = start
            updateDateRange(calendarStart[Calendar.YEAR], calendarStart[Calendar.MONTH] + 1, calendarStart[Calendar.DAY_OF_MONTH], true)
        }

        if (end > 0) {
            calendarEnd.timeInMillis = end
            updateDateRange(calendarEnd[Calendar.YEAR], calendarEnd[Calendar.MONTH] + 1, calendarEnd[Calendar.DAY_OF_MONTH], false)
        }

        val savedViewType = savedInstanceState.getInt(BUNDLE_TYPE_VIEW)
        // Visibility is only recomputed when the mode really changed, which avoids resetting
        // pageNumber needlessly.
        if (viewType != savedViewType) {
            viewType = savedViewType
            updateViewVisibility()
        }

        // Intent.getExtras returns a copy, so the cleared zone key must be written back with
        // putExtras; this stops onResume from replaying these extras again.
        intent.extras?.let {
            it.putString(BUNDLE_TIME_ZONE, null)
            intent.putExtras(it)
        }
    }

    override fun onResume() {
        super.onResume()
        val extras = intent.extras
        // Extras carrying the zone key are treated as saved state, so the same restore logic
        // applies to launch extras.
        if (extras?.getString(BUNDLE_TIME_ZONE) != null) {
            onRestoreInstanceState(extras)
        }
        // A locale or zone change found during restore triggers a fresh load from page one with
        // full-screen progress.
        if (localeChanged) {
            pageNumber = 1
            localeChanged = false
            loadHistory(true)
        }
    }

    /**
     * Stores the range as raw millis and the view mode, plus the country and zone name that
     * onRestoreInstanceState compares against.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(BUNDLE_TIME_START, calendarStart.timeInMillis)
        outState.putLong(BUNDLE_TIME_END, calendarEnd.timeInMillis)
        outState.putString(BUNDLE_LOCALE_COUNTRY, SystemUtils.getCurrentLocale(resources).country)
        outState.putString(BUNDLE_TIME_ZONE, TimeZone.getDefault().displayName)
        outState.putInt(BUNDLE_TYPE_VIEW, viewType)
    }

    /**
     * Precondition: suggestionObject must be a SuggestionBloodPressureObject with non-null bpRules
     * and every item an ExamBloodPressureObject; otherwise the casts or !! throw. Flags are
     * written back onto each item in place.
     */
    fun updateBloodPressureRanges(items: ArrayList<ExamRecord>) {
        val bloodPressureObject = suggestionObject as SuggestionBloodPressureObject
        val rules = bloodPressureObject.bpRules!!

        for (item in items) {
            val exam = item as ExamBloodPressureObject
            val heartValue = exam.itemHeart.cuValue
            exam.isOutOfRangeValueHeart = SuggestionManager.isHeartRateOutOfRange(heartValue, rules)

            val chronicRenalDisease = exam.chronicRenalDisease()
            val diaBete = exam.isDiaBete
            val medication = exam.isMedication
            // Age comes from the exam birthday and, with the disease, diabetes and medication
            // flags, selects the matching rule.
            val age = DateUtils.calculateAge(exam.birthday)
            val sys = exam.itemSys.cuValue
            val dia = exam.itemDia.cuValue

            // When no rule matches, the systolic/diastolic value counts as in range.
            exam.isOutOfRangeValueSysDia = SuggestionManager
                .findBloodPressureRule(chronicRenalDisease, diaBete, medication, age, sys, dia, rules)?.isOutOfRangeValue ?: false
        }
    }

    /**
     * Hides the footer spinner and shows historyItems; an empty result shows the empty image,
     * hides the list and header, and raises a no-data toast.
     */
    fun applyHistoryResult() {
        viewBinding.progressBarLoadMore.visibility = View.GONE
        adapter.setItems(historyItems)
        if (adapter.items.isNotEmpty()) {
            viewBinding.includeEmpty.second.visibility = View.GONE
            viewBinding.tvTitle.visibility = if ("5" == serviceType) View.VISIBLE else View.GONE
            viewBinding.list.visibility = View.VISIBLE
        } else {
            viewBinding.includeEmpty.second.visibility = View.VISIBLE
            viewBinding.tvTitle.visibility = View.GONE
            viewBinding.list.visibility = View.GONE
            ToastUtils.showMessageToast(applicationContext, getString(R.string.STR_GLS_NO_DATA_FOUND))
        }
    }

    companion object {
        /**
         * Keys for saved state; BUNDLE_TIME_ZONE also marks intent extras that onResume should
         * restore from.
         */
        private const val BUNDLE_TIME_START = "BUNDLE_TIME_START"
        private const val BUNDLE_TIME_END = "BUNDLE_TIME_END"
        private const val BUNDLE_LOCALE_COUNTRY = "BUNDLE_LOCALE_COUNTRY"
        private const val BUNDLE_TIME_ZONE = "BUNDLE_TIME_ZONE"
        private const val BUNDLE_TYPE_VIEW = "BUNDLE_TYPE_VIEW"
    }

}
