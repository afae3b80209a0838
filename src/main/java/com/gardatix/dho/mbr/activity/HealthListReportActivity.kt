/*
 * Shows the user's health reports for one section chosen by the launching intent, either as a list
 * or, for one report, as server-sent HTML in a WebView. The flag typeList picks the mode:
 * populateData toggles the list, the empty-state image and the WebView, and rebuilds the toolbar
 * to match, while onResume refetches either the report list or the current report's section. The
 * list request fills reportList, which the adapter shares, and then calls populateData. The
 * section request loads its HTML and adds a delete button to the toolbar. Pressing back in section
 * mode returns to the list and refetches it, and typeList, selection and currentReport survive
 * recreation through the saved-instance bundle.
 */
package com.gardatix.dho.mbr.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.exam.ExamListActivity
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.Toolbar
import unnamed.ActivityListHealthReportBinding
import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.ConfirmDialog
import unnamed.DateUtils
import unnamed.DialogUtils
import unnamed.DispatchingClickListener
import unnamed.ErrorCallback2
import unnamed.HealthReportAdapter
import unnamed.HealthReportObject
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.JsonParser2
import unnamed.MapUtils
import unnamed.ReportItemClickListener
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.ThrottledClickListener
import unnamed.ToolbarBinding

class HealthListReportActivity : BaseActionBarActivity() {
    /**
     * This activity creates the list and passes it to the adapter by reference. The list callback
     * clears and refills it in place, so the adapter sees the new rows once it is notified.
     */
    lateinit var reportList: ArrayList<HealthReportObject>

    lateinit var reportAdapter: HealthReportAdapter

    var dialog: ConfirmDialog? = null

    /**
     * True while the list is shown, false while one report's section is in the WebView; every
     * lifecycle and back-press branch checks it.
     */
    @JvmField
    var typeList = true
    /**
     * Index into both strReportSections and strReportTitles, which hold nine entries each, so
     * valid values run from 0 to 8. For example, 2 picks the digestive-system title and the third
     * section string.
     */
    var selection = ListView.INVALID_POSITION
    /**
     * The report whose section is on screen; onResume reloads it, and it is saved with the
     * instance state only in section mode.
     */
    @JvmField
    var currentReport: HealthReportObject? = null

    public override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_list_health_report, null, false)
        // id tracks the view being looked up, so the exception below names the first missing one;
        // if lvReports is absent, id is R.id.lvReports when that lookup fails.
        var id = R.id.ivNoData
        val ivNoData = ViewBindings.findChildViewById<ImageView>(view, R.id.ivNoData)
        if (ivNoData != null) {
            id = R.id.lvReports
            val lvReports = ViewBindings.findChildViewById<ListView>(view, R.id.lvReports)
            if (lvReports != null) {
                id = R.id.toolBar
                val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                if (toolBarView != null) {
                    val toolBar = ToolbarBinding.bind(toolBarView)
                    id = R.id.webFullReport
                    val webFullReport = ViewBindings.findChildViewById<WebView>(view, R.id.webFullReport)
                    if (webFullReport != null) {
                        return ActivityListHealthReportBinding(
                            view as ConstraintLayout,
                            ivNoData,
                            lvReports,
                            toolBar,
                            webFullReport
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        // A fresh empty list is created here, before initViews hands it to the adapter.
        reportList = ArrayList()

        // Both arrays keep the same order, so one index selects a matching section string and
        // toolbar title; the last entry pairs SECTION_00 with the full-report title.
        strReportSections = arrayOf(
            getString(R.string.STR_HEALTH_ANALYSIS_SECTION_01),
            getString(R.string.STR_HEALTH_ANALYSIS_SECTION_02),
            getString(R.string.STR_HEALTH_ANALYSIS_SECTION_03),
            getString(R.string.STR_HEALTH_ANALYSIS_SECTION_04),
            getString(R.string.STR_HEALTH_ANALYSIS_SECTION_05),
            getString(R.string.STR_HEALTH_ANALYSIS_SECTION_06),
            getString(R.string.STR_HEALTH_ANALYSIS_SECTION_07),
            getString(R.string.STR_HEALTH_ANALYSIS_SECTION_08),
            getString(R.string.STR_HEALTH_ANALYSIS_SECTION_00)
        )

        strReportTitles = arrayOf(
            getString(R.string.STR_HEALTHANALYSIS_ACTIVITY_CARDIOVASCULAR_SYSTEM),
            getString(R.string.STR_HEALTHANALYSIS_ACTIVITY_RESPIRATORY_SYSTEM),
            getString(R.string.STR_HEALTHANALYSIS_ACTIVITY_DIGESTIVE_SYSTEM),
            getString(R.string.STR_HEALTHANALYSIS_ACTIVITY_ENDOCRINE_SYSTEM),
            getString(R.string.STR_HEALTHANALYSIS_ACTIVITY_IMMUNE_SYSTEM),
            getString(R.string.STR_HEALTHANALYSIS_ACTIVITY_URINARY_SYSTEM),
            getString(R.string.STR_HEALTHANALYSIS_ACTIVITY_REPRODUCTIVE_SYSTEM),
            getString(R.string.STR_HEALTHANALYSIS_ACTIVITY_MUSCULOSKELETAL_SYSTEM),
            getString(R.string.STR_HEALTHANALYSIS_ACTIVITY_FULL_REPORT)
        )

        // The launching intent must supply the section index; without it the activity finishes.
        selection = intent.getIntExtra("bundle.extra.health_section_position", ListView.INVALID_POSITION)
        if (selection == ListView.INVALID_POSITION) finish()
    }

    override fun initViews() {
        val adapter = HealthReportAdapter()
        adapter.items = reportList
        reportAdapter = adapter
        val viewBinding = binding as ActivityListHealthReportBinding
        viewBinding.lvReports.adapter = reportAdapter
        viewBinding.lvReports.onItemClickListener = ReportItemClickListener(this)

        viewBinding.webFullReport.let {
            // The WebView is set up once here, with JavaScript and zoom controls on, file-URL
            // access from file pages off, and scroll bars drawn over the content.
            SystemUtils.clearWebView(it, false)
            val settings = it.settings
            settings.javaScriptEnabled = true
            settings.allowUniversalAccessFromFileURLs = false
            settings.allowFileAccessFromFileURLs = false
            SystemUtils.setWebViewListener(it, null)
            it.settings.builtInZoomControls = true
            it.settings.javaScriptEnabled = true
            it.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        }
    }

    override fun populateData() {
        if (typeList) {
            // In list mode the toolbar title comes from the selected section, and the right button
            // opens the exam history list.
            val toolbar = (binding as ActivityListHealthReportBinding).toolBar.toolbar as Toolbar
            val builder = Toolbar.Builder(this)
            builder.title = strReportTitles[selection]
            builder.showTitle = true
            builder.setBackListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    onBackPressed()
                }
            })

            //Listener for called to history exam
            builder.setRightButton(R.drawable.ic_history_exam,
                object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        val intent = Intent(this@HealthListReportActivity, ExamListActivity::class.java)
                        intent.putExtra("bundle.extra.exam_list_type", 2)
                        this@HealthListReportActivity.startActivity(intent)
                    }
                })
            toolbar.setBuilder(builder)

            val viewBinding = binding as ActivityListHealthReportBinding
            viewBinding.webFullReport.visibility = View.GONE
            viewBinding.lvReports.visibility = View.VISIBLE

            // The items are reassigned and the adapter is notified so that rows refetched by
            // loadReportList appear; an empty list shows ivNoData instead.
            reportAdapter.items = reportList
            reportAdapter.notifyDataSetChanged()

            if (reportList.isEmpty()) viewBinding.ivNoData.visibility = View.VISIBLE
            else viewBinding.ivNoData.visibility = View.GONE
        } else {
            // In section mode the toolbar starts bare, with only a back action; loadReportSection
            // then adds the report title, date and delete button.
            val toolbar = (binding as ActivityListHealthReportBinding).toolBar.toolbar as Toolbar
            val builder = Toolbar.Builder(this)
            builder.setBackListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    onBackPressed()
                }
            })
            toolbar.setBuilder(builder)

            val viewBinding = binding as ActivityListHealthReportBinding
            viewBinding.webFullReport.visibility = View.VISIBLE
            viewBinding.lvReports.visibility = View.GONE
            viewBinding.ivNoData.visibility = View.GONE
        }
    }

    lateinit var strReportSections: Array<String>

    lateinit var strReportTitles: Array<String>

    fun loadReportList() {
        val errorCallback = object : ErrorCallback2 {
            override fun onError2(type: Int, errorMessage: String, isCurrent: Boolean) {
                // Dismissing any dialog still on screen keeps repeated failures from stacking
                // retry dialogs.
                if (dialog?.isShowing == true) dialog?.dismiss()

                val builder: ConfirmDialog.DialogBuilder =
                    ConfirmDialog.DialogBuilder(
                        this@HealthListReportActivity,
                        ConfirmDialog.DialogButtons.CONFIRM_ONE_BUTTON
                    )

                builder.setMessage(R.string.STR_LIST_HEALTH_REPORT_ACTIVITY_GET_LIST_FAILED)
                builder.iconRes = R.drawable.ic_gathering_error
                builder.cancelable = true
                builder.dismissOnClick = true
                builder.positiveListener = DispatchingClickListener(this@HealthListReportActivity, 7)
                builder.positiveTextRes = R.string.STR_TRY_AGAIN
                dialog = ConfirmDialog(builder)

                if (dialog?.isShowing != true) dialog?.show()
            }

            override fun onFailure(result: String?) {
                try {
                    // The body must be a JSON object. Anything else throws, lands in the catch
                    // below and leaves reportList and the screen as they were, because clearing
                    // happens only after this check.
                    val parsed = JsonParser2(result).nextValue()
                    if (parsed !is JsonObject2) {
                        val typeName = parsed.javaClass.name
                        throw JsonException("Value " + parsed + " of type " + typeName + " cannot be converted to JSONObject")
                    }
                    val pairs = parsed.map

                    // Clearing first makes a refetch replace the rows rather than append to them.
                    // A missing or null data field, or no reports array, leaves the list empty,
                    // and populateData then shows the empty-state image.
                    reportList.clear()
                    var dataValue = pairs["data"]
                    if (dataValue == null || dataValue === JsonObject2.NULL) dataValue = null
                    val data = if (dataValue is JsonObject2) dataValue else null
                    if (data != null) {
                        val reports = data.optJsonArray("reports")
                        if (reports != null) {
                            for (i in 0 until reports.values.size) {
                                // One HealthReportObject is built per array element, in the order
                                // the server sent them.
                                val reportObj = HealthReportObject(reports.optJsonObject(i)!!)
                                reportList.add(reportObj)
                            }
                        }
                    }

                    populateData()
                } catch (e: JsonException) {
                    e.printStackTrace()
                }
            }
        }

        // The token is the session token when that is non-blank, otherwise the stored health_token
        // decrypted with AesCrypto. A blank stored value or any decryption exception gives an
        // empty string, and the request is still sent.
        val token: String = if (!SessionHolder.healthToken.isNullOrBlank()) {
            SessionHolder.healthToken!!
        } else {
            // Fall back to the token kept in preferences
            try {
                val storedToken = SharedPrefs.getString("health_token", null)
                if (!storedToken.isNullOrBlank()) AesCrypto.decrypt(storedToken) else ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        val params = HashMap<String, String>()
        // The same token goes into the common parameters and the token field; wrapParams runs
        // last, after every field is in the map.
        ApiRequestUtil.addCommonParams(params, URL_REPORT_GET_LIST, token)
        params["token"] = token
        MapUtils.wrapParams("data", params)

        // The endpoint constant serves both as the URL path after the domain and as a separate
        // argument, and the tag names this request.
        ApiRequests.sendRequest(
            errorCallback,
            this,
            DialogUtils.buildUrl(HealthyApplication.getInstance().getDomain().url, "/" + URL_REPORT_GET_LIST),
            URL_REPORT_GET_LIST,
            TAG_REPORT_GET_LIST,
            params,
            null,
            true,
            token
        )
    }

    fun loadReportSection(report: HealthReportObject) {
        val errorCallback = object : ErrorCallback2 {
            // A failed section fetch only shows a not-ready notice; the screen stays in its
            // current mode.
            override fun onError2(type: Int, errorMessage: String, isCurrent: Boolean) {
                val builder = ConfirmDialog.DialogBuilder(
                    this@HealthListReportActivity,
                    ConfirmDialog.DialogButtons.CONFIRM_ONE_BUTTON
                )
                builder.setMessage(R.string.STR_HEALTHANALYSIS_ACTIVITY_REPORT_NOT_READY)
                builder.dismissOnClick = true
                builder.positiveTextRes = R.string.STR_BTN_OK
                DialogUtils.show(builder)
            }

            override fun onFailure(result: String?) {
                // The response text is the section's HTML. populateData first applies the current
                // mode's visibility, then the toolbar gets this report's title, its exam date
                // converted to local form and a delete button bound to this report.
                populateData()
                val reportObj = report
                val viewBinding = binding as ActivityListHealthReportBinding
                val toolbar = viewBinding.toolBar.toolbar as Toolbar
                toolbar.setBtnRight(
                    R.drawable.ic_delete_exam,
                    DeleteExamConfirmListener(this@HealthListReportActivity, reportObj)
                )
                toolbar.setTittleLeft(reportObj.title)
                toolbar.setSubTitleLeft(DateUtils.convertServerDateToLocal(applicationContext, reportObj.examDate))
                viewBinding.webFullReport.loadDataWithBaseURL(
                    "file:///android_asset/",
                    result!!,
                    "text/html",
                    "utf-8",
                    null
                )
            }
        }

        val examId = report.examId
        val reportId = report.reportId
        // The section string comes from the same selection index as the list title.
        val section = strReportSections[selection]
        val token: String = if (!SessionHolder.healthToken.isNullOrBlank()) {
            SessionHolder.healthToken!!
        } else {
            // Fall back to the token kept in preferences
            try {
                val storedToken = SharedPrefs.getString("health_token", null)
                if (!storedToken.isNullOrBlank()) AesCrypto.decrypt(storedToken) else ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        val params = HashMap<String, String>()
        ApiRequestUtil.addCommonParams(params, URL_REPORT_GET_SECTION, token)
        params["token"] = token
        params["exam_id"] = examId
        params["report_id"] = reportId
        params["section"] = section
        MapUtils.wrapParams("data", params)

        ApiRequests.sendStringRequest(
            errorCallback,
            this,
            DialogUtils.buildUrl(HealthyApplication.getInstance().getDomain().url, "/" + URL_REPORT_GET_SECTION),
            URL_REPORT_GET_SECTION,
            TAG_REPORT_GET_SECTION,
            params,
            true,
            token
        )
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume refreshes whichever view is active; in section mode nothing
        // loads while currentReport is null.
        if (typeList) loadReportList()
        else currentReport?.let { loadReportSection(it) }
    }

    override fun onBackPressed() {
        // In section mode, back returns to the list and refetches it instead of closing the
        // activity.
        if (typeList) finish()
        else {
            typeList = true
            populateData()
            loadReportList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The mode and the index are always saved.
        outState.putBoolean("typeList", typeList)
        outState.putInt("key_selection", this.selection)
        if (!typeList) {
            outState.putSerializable("healthReportObjectCurrent", currentReport)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        typeList = savedInstanceState.getBoolean("typeList")
        // getInt falls back to 0 when the key is absent, which picks the first section.
        selection = savedInstanceState.getInt("key_selection")
        // The report is only saved while a section is shown
        currentReport = savedInstanceState.getSerializable("healthReportObjectCurrent") as HealthReportObject?
    }

    companion object {
        /**
         * The endpoint strings are used verbatim as path segments and are also passed with each
         * request, while the private tags label the two requests.
         */
        const val URL_REPORT_GET_LIST: String = "4c263xJXzmage1vlBwOO3spMvHGXFN"

        const val URL_REPORT_GET_SECTION: String = "tNe86BQj7XTc11k32yTs3VAAdck47l"

        private const val TAG_REPORT_GET_LIST: String = "health_report_get_list"

        private const val TAG_REPORT_GET_SECTION: String = "health_report_get_section"
    }
}
