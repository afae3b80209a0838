/*
 * Shows a paged account statement in a RecyclerView, for either one month or a from/to date range
 * read from the intent. loadStatement sends getMemberBillingStatement with the current page. A
 * successful reply is parsed by StatementLoadTask, which updates page and hasMore on this activity
 * and appends rows to historyBillingAdapter. Scrolling to the end requests the next page while
 * hasMore is set. Two toolbar actions open currency popups built in onResume; picking a currency
 * saves it and redraws the list in that currency.
 */
package com.gardatix.dho.mbr.activity.billing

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
import com.gardatix.dho.mbr.view.Toolbar
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ActivityHistoryBillingAccBinding
import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.BillingHistoryAdapter
import unnamed.CurrencyConversionPopup
import unnamed.ConversionParams
import unnamed.CurrencyManager
import unnamed.CurrencyPopup
import unnamed.DispatcherHolder
import unnamed.ErrorCallback2
import unnamed.MapUtils
import unnamed.OneTaskRunner
import unnamed.OneTaskRunnerAlt
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.ToolbarBinding

class HistoryBillingMyAccActivity : BaseActionBarActivity() {
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var historyBillingAdapter: BillingHistoryAdapter
    /**
     * Set by StatementLoadTask after each reply and cleared as soon as a next-page load starts, so
     * one burst of scrolling triggers only one request.
     */
    var hasMore = false
    var dateFrom: String? = null
    var dateTo: String? = null
    /**
     * When non-blank, the month takes precedence, and dateFrom and dateTo are neither read from
     * the intent nor sent.
     */
    var selectedMonth: String? = null
    var timeZone: String? = null
    /**
     * Next page to request, starting at 1; StatementLoadTask replaces it with the page number from
     * the reply and advances it when more pages remain.
     */
    var page = 1
    lateinit var currencySelected: ConversionParams
    var currencies = ArrayList<ConversionParams>()
    lateinit var conversionPopupWindow: CurrencyConversionPopup
    lateinit var selectConversionPopupWindow: CurrencyPopup
    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * Checks each required child in layout order, with id naming the current one, and throws with
     * that view's resource name as soon as one is missing.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_history_billing_acc, null, false)
        // Tracks the view that is checked, for the error message
        var id = R.id.ivEmpty
        val emptyImage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivEmpty)
        if (emptyImage != null) {
            id = R.id.lvHistory
            val historyList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.lvHistory)
            if (historyList != null) {
                id = R.id.prbLoadMore
                val loadMoreProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.prbLoadMore)
                if (loadMoreProgress != null) {
                    id = R.id.toolBar
                    val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                    if (toolbarView != null) {
                        val toolbarBinding = ToolbarBinding.bind(toolbarView)
                        return ActivityHistoryBillingAccBinding(view as ConstraintLayout, emptyImage, historyList,
                                loadMoreProgress, toolbarBinding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        val tz: TimeZone = TimeZone.getDefault()
        // Offset of the default zone at the current instant, so daylight saving is included.
        val offset: Int = tz.getOffset(Calendar.getInstance(tz).timeInMillis)
        // Hours and minutes are formatted separately with %d and abs. An offset of +19800000 ms
        // gives UTC+5:30 and -12600000 ms gives UTC-3:30. A zero offset gives UTC+0:0, since
        // minutes are not zero-padded.
        timeZone = "UTC" + (if (offset >= 0) "+" else "-") + String.format(
                Locale.getDefault(), "%d:%d", abs(offset / 3600000),
                abs(offset / 60000 % 60)
        )
        selectedMonth = intent.getStringExtra("key.bundle.month.selected")
        if (selectedMonth.isNullOrBlank()) {
            dateFrom = intent.getStringExtra("key.bundle.time.date.from")
            dateTo = intent.getStringExtra("key.bundle.time.date.to")
        }
        // The cast has no null check, so this screen requires a ConversionParams under
        // key.bundle.current_charge.
        currencySelected = intent.getSerializableExtra("key.bundle.current_charge") as ConversionParams
    }

    override fun initViews() {
        val viewBinding = binding as ActivityHistoryBillingAccBinding
        val builder = Toolbar.Builder(this)
        builder.setTitleRes(R.string.STR_ACCOUNT_INFO_ACTIVITY_ACCOUNT_STATEMENT)
        builder.setOnBackClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                onBackPressed()
            }
        })
        // Both actions toggle popups that are only created in onResume, which runs before the
        // toolbar can be tapped.
        builder.addFirstAction(R.drawable.ic_conversion,
                object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        conversionPopupWindow.toggle(v)
                    }
                })
        builder.addSecondAction(R.drawable.ic_conversion_currency,
                object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        selectConversionPopupWindow.toggle(v)
                    }
                })
        (viewBinding.toolbarBinding.toolbar as Toolbar).setBuilder(builder)
        // Starts with the list shown and both the empty image and the load-more spinner hidden;
        // the load results decide what is visible afterwards.
        viewBinding.loadMoreProgress.visibility = View.GONE
        viewBinding.emptyImage.visibility = View.GONE
        viewBinding.historyList.visibility = View.VISIBLE
        mLayoutManager = LinearLayoutManager(this)
        viewBinding.historyList.layoutManager = mLayoutManager
        // The adapter starts empty and is only appended to, so every page adds to the rows already
        // shown.
        historyBillingAdapter = BillingHistoryAdapter(ArrayList(), currencySelected)
        viewBinding.historyList.adapter = historyBillingAdapter
        viewBinding.historyList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //check for scroll down
                if (dy > 0) {
                    val visibleItemCount = mLayoutManager.childCount
                    val totalItemCount = mLayoutManager.itemCount
                    val pastVisibleItems = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Loads the next page once the last item is visible: with 20 items, first
                    // visible position 14 and 6 children, 14 + 6 >= 20 triggers it. hasMore is
                    // cleared right after the call, so further scroll events wait until
                    // StatementLoadTask sets it again.
                    if (hasMore && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        val viewBinding = binding as ActivityHistoryBillingAccBinding
                        viewBinding.loadMoreProgress.visibility = View.VISIBLE
                        loadStatement()
                        hasMore = false
                    }
                }
            }
        })
        showProgress(this, "")
        loadStatement()
    }

    /**
     * Builds the request from the current filter fields and page number, so each call asks for
     * whatever page StatementLoadTask left in page.
     */
    private fun loadStatement() {
        val fromTime = dateFrom
        val toTime = dateTo
        val monthSelected = selectedMonth
        val strTimeZone = timeZone
        val pgNumber = page
        val errorHandler1 = object : ErrorCallback2 {
            override fun onSuccess(json: String) {
                // StatementLoadTask parses the JSON, launched in the activity's lifecycleScope;
                // GlobalScope on DispatcherHolder.dispatcher is used only if no scope is
                // available.
                val scope: CoroutineScope? = this@HistoryBillingMyAccActivity.lifecycleScope
                val task = StatementLoadTask(json, this@HistoryBillingMyAccActivity)
                val params = arrayOf<Any>()
                if (scope == null) {
                    GlobalScope.launch(DispatcherHolder.dispatcher, block = OneTaskRunner(task, params, null))
                    return
                }
                scope.launch(block = OneTaskRunnerAlt(task, params, null))
            }

            // Every failure, for the first page or a later one, hides the list and shows the empty
            // image. Code 911 gets its own message, and all other codes share one.
            override fun onError2(errorCode: Int, errorMessage: String?, jsonCreate: Boolean) {
                showProgress(this@HistoryBillingMyAccActivity, null)
                val viewBinding = binding as ActivityHistoryBillingAccBinding
                viewBinding.emptyImage.visibility = View.VISIBLE
                viewBinding.historyList.visibility = View.GONE
                if (errorCode == 911) {
                    ToastUtil.showMessageToast(this@HistoryBillingMyAccActivity, getString(R.string.STR_MSG_CODE_911))
                } else {
                    ToastUtil.showMessageToast(
                            this@HistoryBillingMyAccActivity, getString(
                            R.string.STR_FRAGMENT_BILLING_HISTORY_GET_ACC_STATEMENT_FAIL
                    )
                    )
                }
            }

        }
        val callback: ErrorCallback2 = errorHandler1
        // Use the session token, else the stored one
        val tokenString: String
        val sessionToken = SessionHolder.token
        // A blank session token counts as missing and the stored token is decrypted instead. A
        // missing stored value, or any exception while reading it, leaves an empty token, so the
        // request is still sent.
        if (!sessionToken.isNullOrBlank()) {
            tokenString = SessionHolder.token!!
        } else {
            tokenString = try {
                val savedToken = SharedPrefs.getString("health_token", null)
                if (!savedToken.isNullOrBlank()) {
                    AesCrypto.decrypt(savedToken)
                } else {
                    ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        val params = HashMap<String, String?>()
        ApiRequestUtil.addCommonMapParams(params, "CCUYmocqqsaBrHt4z6c3Oa6nuddHLq", tokenString)
        params["token"] = tokenString
        // Exactly one filter is sent: month when it is set, otherwise from and to, which may be
        // null if the intent lacked them.
        if (monthSelected.isNullOrBlank()) {
            params["from"] = fromTime
            params["to"] = toTime
        } else {
            params["month"] = monthSelected
        }
        // A page of zero or less is left out of the request rather than sent.
        if (pgNumber > 0) {
            params["page"] = pgNumber.toString()
        }
        if (!strTimeZone.isNullOrBlank()) {
            params["time_zone"] = strTimeZone
        }
        params["query_type"] = "1"
        MapUtils.putData("data", params)
        ApiRequests.sendRequest(callback, this,
                HealthyApplication.getInstance().domain.baseUrl + "/CCUYmocqqsaBrHt4z6c3Oa6nuddHLq",
                "CCUYmocqqsaBrHt4z6c3Oa6nuddHLq",
                "getMemberBillingStatement", params, null, false, tokenString)
    }

    /**
     * The currency list is fetched from CurrencyManager only while it is empty. On the first
     * resume this also replaces the intent's currencySelected with the saved current currency. The
     * popups are rebuilt on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (currencies.isEmpty()) {
            val instance = CurrencyManager.instance
            currencySelected = instance.currentCurrency
            currencies = instance.conversionList
        }
        // Choosing a currency persists it, switches the adapter out of redeemable mode and redraws
        // all rows with the new currency.
        selectConversionPopupWindow = CurrencyPopup(this, currencies, true) { currencyEntity ->
            CurrencyManager.instance.saveCurrentCurrency(currencyEntity)
            currencySelected = currencyEntity
            historyBillingAdapter.pointsMode = false
            historyBillingAdapter.currencySelected = currencyEntity
            historyBillingAdapter.notifyDataSetChanged()
        }
        conversionPopupWindow = CurrencyConversionPopup(this, currencies)
    }
}
