/*
 * Lists a member's past measurements of one service type and lets the user delete them one at a
 * time. loadData reads the service type, service id and member id from the intent extras, and
 * initViews then builds the toolbar, picks the adapter view type and starts the first page load,
 * so loadData must run first. loadExams fetches a page and parses it on the IO dispatcher into the
 * shared items list, with the parser chosen by service type. populateData then runs on the main
 * thread, pushes items to the adapter and toggles the empty state. Scrolling to the end requests
 * the next page while hasMore is set, and a row's action asks for confirmation before sending a
 * delete request.
 */
package com.gardatix.dho.mbr.lifecare

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.model.SuggestionBloodPressureObject
import com.gardatix.dho.mbr.model.SuggestionGlucoseObject
import com.gardatix.dho.mbr.model.examdata.ExamBMIObject
import com.gardatix.dho.mbr.model.examdata.ExamBloodPressureObject
import com.gardatix.dho.mbr.model.examdata.ExamGlucoseObject
import com.gardatix.dho.mbr.model.examdata.ExamPEFObject
import com.gardatix.dho.mbr.model.examdata.ExamTemperatureObject
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.AsyncTaskRunner
import unnamed.ConfirmDialog
import unnamed.DeleteDataMeasureBinding
import unnamed.DialogUtils
import unnamed.DualImageBinding
import unnamed.ErrorCallback2
import unnamed.ExamHistoryAdapter2
import unnamed.ExamRecord
import unnamed.FormatUtils
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.DeleteExamCallback
import unnamed.JsonParser2
import unnamed.MapUtils
import unnamed.MeasureType
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.SuggestionManager
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.ToolbarBinding
import unnamed.VitalSignsProfile
import unnamed.DateUtils
import unnamed.ValuePopupKt.showValuePopup

class DeleteDataMeasureActivity : BaseActionBarActivity() {
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * When true, back sets RESULT_OK and finishes instead of using the default back handling; it
     * starts false.
     */
    var finishOnBack = false

    /**
     * Casts the base class's binding, so it holds the DeleteDataMeasureBinding built by
     * createBinding.
     */
    private val viewBinding: DeleteDataMeasureBinding
        get() = binding as DeleteDataMeasureBinding

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_delete_data_measure, null, false)
        // missingId always names the view being looked up, so a null lookup reports that view's
        // resource name; the checks run in the order includeNoData, lvHistory,
        // progressBarLoadMore, toolBar, tvTitle and stop at the first absent one.
        var missingId = R.id.includeNoData
        val includeNoData = ViewBindings.findChildViewById<View>(view, R.id.includeNoData)
        if (includeNoData != null) {
            val noDataImage = includeNoData as ImageView
            // The include root is an ImageView and is passed as both views of DualImageBinding.
            val noDataBinding = DualImageBinding(noDataImage, noDataImage, 1)
            missingId = R.id.lvHistory
            val lvHistory = ViewBindings.findChildViewById<RecyclerView>(view, R.id.lvHistory)
            if (lvHistory != null) {
                missingId = R.id.progressBarLoadMore
                val progressBarLoadMore =
                    ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBarLoadMore)
                if (progressBarLoadMore != null) {
                    missingId = R.id.toolBar
                    val toolBar = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                    if (toolBar != null) {
                        val toolBarBinding = ToolbarBinding.bind(toolBar)
                        missingId = R.id.tvTitle
                        val tvTitle = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitle)
                        if (tvTitle != null) {
                            // Reached only when all five views were found; the root is cast to
                            // ConstraintLayout.
                            return DeleteDataMeasureBinding(
                                view as ConstraintLayout,
                                noDataBinding,
                                lvHistory,
                                progressBarLoadMore,
                                toolBarBinding,
                                tvTitle
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Hands the whole items list to the adapter each time, so the first page and appended pages
     * are shown from the same list.
     */
    override fun populateData() {
        viewBinding.progressBarLoadMore.visibility = View.GONE
        adapter.setItems(items)
        // With items, the list shows and the no-data view hides; with none, the reverse happens
        // and a toast is shown.
        if (adapter.items.size > 0) {
            viewBinding.includeNoData.root.visibility = View.GONE
            // BMI shows a column header above the list
            if ("5" == serviceType) {
                viewBinding.tvTitle.visibility = View.VISIBLE
            } else {
                viewBinding.tvTitle.visibility = View.GONE
            }
            viewBinding.lvHistory.visibility = View.VISIBLE
        } else {
            viewBinding.includeNoData.root.visibility = View.VISIBLE
            viewBinding.tvTitle.visibility = View.GONE
            viewBinding.lvHistory.visibility = View.GONE
            ToastUtil.showMessageToast(
                applicationContext,
                getString(R.string.STR_GLS_NO_DATA_FOUND)
            )
        }
    }


    /**
     * Updated on each downward scroll for the end-of-list check.
     */
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    /**
     * Missing extras become empty strings, so type comparisons fall through to the default cases,
     * such as the glucose parsing branch.
     */
    override fun loadData() {
        serviceType = intent.getStringExtra("bundle.extra.lifecare_service_type") ?: ""
        mHealthServiceId = intent.getStringExtra("bundle.extra.m_health_service_id") ?: ""
        memberIDCaringService = intent.getStringExtra("bundle.extra.member_id") ?: ""
        // Looked up by service type and later read by applyBloodPressureRules when type 3 records
        // are parsed.
        suggestion = SuggestionManager.instance.getGlucoseSuggestion(serviceType)
    }

    lateinit var serviceType: String
    lateinit var memberIDCaringService: String
    lateinit var mHealthServiceId: String
    var suggestion: SuggestionGlucoseObject? = null

    /**
     * Both toolbar branches set the same title and back handler; only non-temperature types also
     * get the right indicator icon, which opens a value popup for the current service type.
     */
    override fun initViews() {
        val builder = Toolbar.Builder(this)
        // Temperature has no indicator icon in the toolbar
        if ("2" == serviceType) {
            builder.setTitleRes(R.string.STR_GLS_DELETE_DATA)
            builder.setBackListener(object : ThrottledClickListener() {
                override fun onThrottledClick(view: View?) {
                    onBackPressed()
                }
            })
        } else {
            builder.setTitleRes(R.string.STR_GLS_DELETE_DATA)
            builder.setBackListener(object : ThrottledClickListener() {
                override fun onThrottledClick(view: View?) {
                    onBackPressed()
                }
            })
            builder.setRightIcon(
                R.drawable.vec_toolbar_indicator,
                object : ThrottledClickListener() {
                    override fun onThrottledClick(view: View?) {
                        showValuePopup(
                            this@DeleteDataMeasureActivity,
                            view,
                            serviceType
                        )
                    }
                })
        }

        viewBinding.toolBar.toolbar.setBuilder(builder)

        viewBinding.progressBarLoadMore.visibility = View.GONE
        mLayoutManager = LinearLayoutManager(this)
        viewBinding.lvHistory.layoutManager = mLayoutManager


        // Adapter view type, chosen by the position of the measure type
        val type = MeasureType.Factory.fromCode(serviceType)
        // Maps the measure type's ordinal to the adapter's view type; for example ordinal 2 gives
        // 5, and a null or unlisted ordinal gives 17.
        val examType = when (type?.ordinal) {
            0 -> 2
            2 -> 5
            1 -> 11
            3 -> 8
            4 -> 14
            else -> 17
        }
        adapter = ExamHistoryAdapter2(examType)
        viewBinding.lvHistory.adapter = adapter
        viewBinding.lvHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (positive dy) check for more pages.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    val firstVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Triggers when the last loaded row is visible: with 15 items loaded, 6 rows
                    // visible and the first visible at 9, 6 + 9 = 15 reaches the total, so page 2
                    // is requested.
                    if (hasMore && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        viewBinding.progressBarLoadMore.visibility = View.VISIBLE
                        // page is incremented before loadExams reads it; loadExams(false) keeps
                        // existing items and skips the progress dialog.
                        page++
                        loadExams(false)
                        // Clearing hasMore stops further scroll events from requesting pages until
                        // a parsed response sets it again from the page size.
                        hasMore = false
                    }
                }
            }
        })
        adapter.listener = object : ExamHistoryAdapter2.HistoryActionListener {
            // Row taps do nothing here; only the row action leads to a delete.
            override fun onItemClick(item: ExamRecord?) {
            }

            override fun onItemAction(pos: Int, item: ExamRecord?) {
                val dialog = ConfirmDialog.Builder(
                    this@DeleteDataMeasureActivity,
                    ConfirmDialog.DialogType.CONFIRM_TWO_BUTTON
                )
                dialog.setMessage(R.string.STR_GLS_DO_YOU_WANT_TO_DELETE)
                dialog.positiveListener = object : ThrottledClickListener() {
                    override fun onThrottledClick(view: View?) {
                        // The action's record must be non-null; its id identifies the exam to
                        // delete.
                        val examId = item!!.id
                        BaseActionBarActivity.showProgress(this@DeleteDataMeasureActivity, "")
                        // This DeleteExamCallback, built with the activity and the row position,
                        // is passed as the request's listener.
                        val listener =
                            DeleteExamCallback(this@DeleteDataMeasureActivity, pos)
                        // The session token is preferred; otherwise the stored health_token is
                        // decrypted, and a blank stored value or any decryption exception yields
                        // an empty token.
                        val userToken =
                            if (SessionHolder.token != null && !SessionHolder.token!!.isBlank()) {
                                SessionHolder.token!!
                            } else {
                                try {
                                    val prefToken =
                                        SharedPrefs.getString("health_token", null)
                                    if (prefToken != null && !prefToken.isBlank()) {
                                        AesCrypto.decrypt(prefToken)
                                    } else {
                                        ""
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ""
                                }
                            }
                        val paramsMap = HashMap<String, String>()
                        ApiRequestUtil.setCommonParams(
                            paramsMap,
                            "OT9SXT5rEXNMbHGVhf586Puzdedeoj",
                            userToken,
                            examId
                        )
                        // token and exam_id are put into the map explicitly after the common
                        // parameters are set.
                        paramsMap["token"] = userToken
                        paramsMap["exam_id"] = examId
                        MapUtils.putData("data", paramsMap)
                        // The same key string serves as the path suffix and as the request key,
                        // and the token and exam id are also passed as trailing arguments.
                        ApiRequests.sendRequest(
                            listener,
                            this@DeleteDataMeasureActivity,
                            DialogUtils.joinPath(
                                HealthyApplication.getInstance().getApiConfig().domain,
                                "/OT9SXT5rEXNMbHGVhf586Puzdedeoj"
                            ),
                            "OT9SXT5rEXNMbHGVhf586Puzdedeoj",
                            "deleteExamMeasure",
                            paramsMap,
                            null, false, *arrayOf<String?>(userToken, examId)
                        )
                    }
                }
                dialog.okTextRes = R.string.STR_BTN_OK
                dialog.cancelTextRes = R.string.STR_BTN_CANCEL
                DialogUtils.show(dialog)
            }
        }

        // BMI lists get an HTML header naming the fat rate and BMI columns, with a superscript 2
        // in the BMI unit.
        if ("5" == serviceType) {
            viewBinding.tvTitle.setText(FormatUtils.fromHtml("FATR (%)\t\t\tBMI (kg/m<sup><small>2</small></sup>)"))
        }

        // The first load shows a progress dialog and replaces items.
        loadExams(true)
    }

    /**
     * showProgress doubles as the first-load flag: true shows the dialog and clears items before
     * parsing, while false appends the next page.
     */
    fun loadExams(showProgress: Boolean) {
        if (showProgress) {
            BaseActionBarActivity.showProgress(this, "")
        }
        val memberId = memberIDCaringService
        val serviceId = mHealthServiceId
        val serviceType = this.serviceType
        // No date bounds are given; results are paged by page and pageSize.
        val createdDate = ""
        val updatedDate = ""
        val pageNum: Int = page
        ApiRequests.getExamsHistory(
            this, memberId, serviceId, serviceType, createdDate, updatedDate, pageNum, pageSize, showProgress, false,
            object : ErrorCallback2 {
                override fun onError2(responseCode: Int, errorMsg: String?, fromResponse: Boolean) {
                    // Response code 911 empties the list and shows the no-data state; every error
                    // hides the progress dialog.
                    if (responseCode == 911) {
                        items.clear()
                        populateData()
                    } else if (!showProgress) {
                        viewBinding.progressBarLoadMore.visibility = View.GONE
                        page--
                        hasMore = true
                    }
                    BaseActionBarActivity.showProgress(this@DeleteDataMeasureActivity, null)
                }

                // The response body arrives here, where it is parsed and applied.
                override fun onFailure(response: String) {
                    val caller = object : AsyncTaskRunner.TaskCallback {
                        override fun onCancelled() {}

                        // Runs off the main thread and changes items directly; the adapter sees
                        // the changes only when onPostExecute calls populateData.
                        override fun doInBackground(vararg params: Any?): Any? {
                            val PAGE_SIZE = pageSize
                            val records: MutableList<ExamRecord> = items
                            if (showProgress) {
                                records.clear()
                            }
                            try {
                                val jResponse = JsonParser2(response).nextValue()
                                // A top level that is not an object throws, and the catch below
                                // logs it, leaving items cleared or unchanged.
                                if (jResponse !is JsonObject2) {
                                    val typeName = jResponse.javaClass.name
                                    throw JsonException("Value $jResponse of type $typeName cannot be converted to JSONObject")
                                }
                                var dataValue = jResponse.map["data"]
                                // A missing or JSON null data value is treated as absent, so no
                                // records are added.
                                if (dataValue == null || dataValue === JsonObject2.NULL) {
                                    dataValue = null
                                }
                                val data = dataValue as? JsonObject2
                                val holder = data?.getJsonArray("health_service_exams")
                                if (holder != null) {
                                    val type = this@DeleteDataMeasureActivity.serviceType
                                    if ("3" == type) {
                                        val list: ArrayList<ExamBloodPressureObject> =
                                            ExamBloodPressureObject.BloodPressureObjectFactory.parseList(holder)
                                        // hasMore is true when a full page came back: 15 records
                                        // with pageSize 15 allow another load, 14 do not.
                                        hasMore = list.size >= PAGE_SIZE
                                        // Blood pressure records get out-of-range flags from the
                                        // current suggestion's rules before they are added.
                                        applyBloodPressureRules(this@DeleteDataMeasureActivity, list)

                                        records.addAll(list)
                                    } else if ("5" == type) {
                                        val list = ExamBMIObject.BMIObjectFactory.parseList(holder)
                                        hasMore = list.size >= PAGE_SIZE
                                        records.addAll(list)
                                    } else if ("2" == type) {
                                        val list = ExamTemperatureObject.Companion.parseList(holder) as ArrayList<ExamTemperatureObject>
                                        hasMore = list.size >= PAGE_SIZE
                                        records.addAll(list)
                                    } else if ("6" == type) {
                                        val list = ExamPEFObject.PEFObjectFactory.parseList(holder)
                                        hasMore = list.size >= PAGE_SIZE
                                        records.addAll(list)
                                    } else if ("7" == type) {
                                        val list: ArrayList<VitalSignsProfile> =
                                            ArrayList<VitalSignsProfile>()
                                        // Vital signs rows are built one by one, skipping indexes
                                        // for which getJsonObject returns null.
                                        for (i in 0 until holder.values.size) {
                                            val json = holder.getJsonObject(i)
                                            if (json != null) {
                                                val obj = VitalSignsProfile(json)
                                                list.add(obj)
                                            }
                                        }
                                        // Counts only the rows built, so skipped entries can make
                                        // a full page look short and stop paging.
                                        hasMore = list.size >= PAGE_SIZE
                                        records.addAll(list)
                                    } else {
                                        // Any other type, including an empty one, is parsed as
                                        // glucose, and each record is flagged by
                                        // SuggestionManager's range check.
                                        val glucoseList = ExamGlucoseObject.GlucoseObjectFactory.parseList(holder)
                                        hasMore = glucoseList.size >= PAGE_SIZE
                                        for (it in glucoseList) {
                                            it.isOutOfRangeValue =
                                                SuggestionManager.instance.checkExamGlucose(it)
                                        }
                                        records.addAll(glucoseList)
                                    }
                                }
                            } catch (e: Exception) {
                                // Parse errors are only logged; onPostExecute still runs and shows
                                // whatever items hold.
                                e.printStackTrace()
                            }
                            return null
                        }

                        // Runs on the main thread in both launch paths below.
                        override fun onPostExecute(result: Any?) {
                            populateData()
                            BaseActionBarActivity.showProgress(this@DeleteDataMeasureActivity, null)
                        }
                    }
                    val params = arrayOf<Any?>()
                    val lifecycleScope = this@DeleteDataMeasureActivity.lifecycleScope
                    if (lifecycleScope == null) {
                        GlobalScope.launch(Dispatchers.IO) {
                            val result = caller.doInBackground(*params)
                            withContext(Dispatchers.Main) {
                                caller.onPostExecute(result)
                            }
                        }
                    } else {
                        // Parsing runs on the IO dispatcher, then onPostExecute resumes in the
                        // lifecycle scope, which is cancelled with the activity.
                        lifecycleScope.launch {
                            val result = withContext(Dispatchers.IO) {
                                caller.doInBackground(*params)
                            }
                            caller.onPostExecute(result)
                        }
                    }
                }
            })
    }

    /**
     * page starts at 1 and is only incremented; pageSize 15 is both the request size and the
     * full-page threshold for hasMore.
     */
    private var page = 1
    private val pageSize = 15
    private var hasMore = true
    /**
     * The single list shared by the parser, populateData and the adapter.
     */
    val items: ArrayList<ExamRecord> = ArrayList<ExamRecord>()
    lateinit var adapter: ExamHistoryAdapter2
    private val TAG = DeleteDataMeasureActivity::class.java.simpleName

    override fun onBackPressed() {
        if (finishOnBack) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Sets two flags on each record: heart rate out of range, and systolic/diastolic out of
         * range per the rule matched from kidney disease, diabetes, medication, age from birthday
         * and the two readings.
         */
        fun applyBloodPressureRules(
            activity: DeleteDataMeasureActivity,
            list: ArrayList<ExamBloodPressureObject>
        ) {
            // Requires the activity's suggestion to be a SuggestionBloodPressureObject with
            // non-null bpRules; otherwise the cast or !! throws, and loadExams' catch logs it
            // without adding the page.
            val bpRules = (activity.suggestion as SuggestionBloodPressureObject).bpRules!!
            for (`object` in list) {
                `object`.setOutOfRangeValueHeart(
                    SuggestionManager.isHeartRateOutOfRange(
                        `object`.itemHeart.cuValue, bpRules
                    )
                )
                // When no rule matches, the record's systolic/diastolic flag is set to false.
                `object`
                    .setOutOfRangeValueSysDia(
                        SuggestionManager.findBloodPressureRule(
                            `object`.chronicRenalDisease(),
                            `object`.isDiaBete,
                            `object`.isMedication,
                            DateUtils.calculateAge(`object`.birthday),
                            `object`.itemSys.cuValue,
                            `object`.itemDia.cuValue, bpRules
                        )
                            ?.isOutOfRangeValue ?: false
                    )
            }
        }

        const val NONE: Int = 0
    }
}
