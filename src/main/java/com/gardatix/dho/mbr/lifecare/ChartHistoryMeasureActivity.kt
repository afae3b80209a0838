/*
 * Abstract screen that shows one health service's measurement history as a chart plus a list, and
 * lets the owner add readings manually or by OCR. loadData reads the intent and chooses between
 * the owner's own service item and a shared entity. initViews then builds the toolbar, list
 * adapter, OCR entry button and settings popup, so populateData must run after it because it uses
 * the lateinit adapter. Subclasses supply the chart, the range filter and reloadData. The
 * needsRefresh flag is set by lifecycle callbacks, activity results and OCR sessions, and onResume
 * consumes it so each change triggers reloadData once.
 */
package com.gardatix.dho.mbr.lifecare

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.activity.MainActivity
import com.gardatix.dho.mbr.model.SharedEntity
import com.gardatix.dho.mbr.model.SuggestionGlucoseObject
import com.gardatix.dho.mbr.model.examdata.ExamBMIObject
import com.gardatix.dho.mbr.model.examdata.ExamPEFObject
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar

import java.util.ArrayList
import java.util.TimeZone

import unnamed.AppDialog
import unnamed.ApiConfig
import unnamed.ChartPopupMenu
import unnamed.DialogDismissCallback
import unnamed.DispatchingClickListener
import unnamed.ExamHistoryAdapter2
import unnamed.ExamRecord
import unnamed.FontLoader
import unnamed.FormatUtils
import unnamed.HealthServiceItem
import unnamed.ChartActivityBinding
import unnamed.ActivityBinding
import unnamed.ActivityChartGlucoseHistoryBinding
import unnamed.ActivityChartTemperatureHistoryBinding
import unnamed.ChartPefHistoryBinding
import com.gardatix.dho.mbr.databinding.ActivityChartBloodPressureHistoryBinding
import unnamed.DualImageBinding
import unnamed.JsonObject2
import unnamed.MultiLayoutBinding
import unnamed.ChartMeasureClickListener
import unnamed.OcrHelper
import unnamed.ChartHistoryClickListener
import unnamed.PermissionCallback
import unnamed.PrefsStore
import unnamed.SessionState
import unnamed.SuggestionDialog
import unnamed.SuggestionManager
import unnamed.TipDialog
import unnamed.TextScrollTouchListener
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.ValuePopupKt.showValuePopup

/**
 * T limits history records to ExamRecord subtypes; implementing PermissionCallback lets onResume
 * register this screen for permission results.
 */
abstract class ChartHistoryMeasureActivity<T : ExamRecord> : BaseActionBarActivity(), PermissionCallback {

    /**
     * Set from the intent in loadData, and -1 when the extra is absent; only the value 9009
     * selects the own-service branch everywhere it is checked.
     */
    @JvmField var lifeCareType = 0
    @JvmField var typeface: Typeface? = null
    /**
     * Records in the order the subclass loaded them; populateData copies them into filteredItems
     * and the adapter.
     */
    @JvmField val allItems = ArrayList<T>()
    /**
     * A reversed copy of allItems that setHistoryRange works on; it is rebuilt from scratch on
     * every populateData call.
     */
    @JvmField val filteredItems = ArrayList<T>()
    @JvmField var suggestionGlucose: SuggestionGlucoseObject? = null

    /**
     * True when the intent's owner id differs from the logged-in owner id; it hides the OCR entry
     * button and the delete, share and service menu items.
     */
    private var isOtherOwner = false
    @JvmField var density = 0f
    lateinit var serviceType: String
    lateinit var healthServiceId: String

    /**
     * Starts true in onCreate, and onResume clears it just before calling reloadData.
     */
    private var needsRefresh = false
    /**
     * Read from the intent only on the 9009 path; when true, back navigation replaces normal
     * finishing with goToMainScreen.
     */
    private var clearTopOnBack = false
    private var tipDialog: TipDialog? = null
    private var suggestionDialog: SuggestionDialog? = null

    @JvmField var healthServiceItem: HealthServiceItem? = null
    private var sharedEntity: SharedEntity? = null
    var popupMenu: ChartPopupMenu? = null
    lateinit var ocrHelper: OcrHelper
    lateinit var ocrCallback: OcrCallback
    lateinit var adapter: ExamHistoryAdapter2

    @JvmField var ownerId = ""
    /**
     * Lateinit and never assigned in this class, so it must be set before initViews or
     * populateData reads it.
     */
    lateinit var examMeasureBinding: MultiLayoutBinding

    /**
     * Resolved once, on first use, from the concrete binding class; any binding outside the listed
     * types must be a ChartActivityBinding or the cast fails.
     */
    private val containerLayout: LinearLayout by lazy {
        when (val b = binding) {
            is ActivityChartBloodPressureHistoryBinding -> b.rootView
            is ActivityChartGlucoseHistoryBinding -> b.layout
            is ActivityBinding -> b.layout
            is ActivityChartTemperatureHistoryBinding -> b.layout
            is ChartPefHistoryBinding -> b.layout
            else -> (b as ChartActivityBinding).contentLayout
        }
    }

    /**
     * Receives the range type stored for healthServiceId and is expected to apply it to
     * filteredItems.
     */
    abstract fun setHistoryRange(rangeType: Int)
    abstract fun setupChart()

    /**
     * Rebuilds the derived lists from allItems. For example, with allItems [a, b, c],
     * filteredItems becomes [c, b, a] for the range filter, while the adapter gets a separate copy
     * [a, b, c] in the original order.
     */
    final override fun populateData() {
        val rangeType = SuggestionManager.getRangeHistoryType(healthServiceId)
        filteredItems.clear()
        filteredItems.addAll(allItems)
        filteredItems.reverse()
        setHistoryRange(rangeType)
        adapter.setItems(ArrayList<ExamRecord>(allItems))

        val params = containerLayout.layoutParams
        // With data, the list fills the container, the second empty-state image is hidden, and the
        // per-owner flag is stored so the first-time tip is not shown again.
        if (adapter.items.isNotEmpty()) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            examMeasureBinding.secondaryView.visibility = View.VISIBLE
            val dualImageBinding = examMeasureBinding.extraView as DualImageBinding
            dualImageBinding.second.visibility = View.GONE
            PrefsStore.putBoolean(HealthyApplication.getInstance().ownerDhoId + preferenceKey, true)
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            examMeasureBinding.secondaryView.visibility = View.GONE
            val dualImageBinding = examMeasureBinding.extraView as DualImageBinding
            dualImageBinding.second.visibility = View.VISIBLE

            // The tip counts as first time only on the 9009 path and only while no flag is stored
            // under ownerDhoId plus preferenceKey; every other empty case shows a no-data toast.
            val isFirstTime = lifeCareType == 9009 &&
                !PrefsStore.getBoolean(
                    HealthyApplication.getInstance().ownerDhoId + preferenceKey, false
                )

            val msgRes = messageResId
            val key = preferenceKey
            if (isFirstTime) {
                // The tip dialog is built once and reused, and show is skipped while it is already
                // visible.
                if (tipDialog == null) {
                    val builder = TipDialog.Builder(activityInstance)
                    builder.setMessageResId(msgRes)
                    builder.key = key
                    builder.iconResId = R.drawable.ic_next_add_service_6dabb9
                    tipDialog = TipDialog(builder)
                }
                if (tipDialog != null && tipDialog?.isShowing == false) {
                    tipDialog?.show()
                }
            } else {
                ToastUtil.showToast(applicationContext, getString(R.string.STR_GLS_NO_DATA_FOUND), Toast.LENGTH_SHORT)
            }
        }
        // Assigning the params back is what applies the height change made above.
        containerLayout.layoutParams = params
    }

    override fun loadData() {
        density = resources.displayMetrics.density
        // Extras select one of two sources: a HealthServiceItem on the 9009 path, or a
        // SharedEntity otherwise. Both supply healthServiceId and serviceType.
        lifeCareType = intent.getIntExtra("bundle.extra.lifecare_type", -1)
        ownerId = intent.getStringExtra("bundle.extra.owner_id") ?: ""
        isOtherOwner = HealthyApplication.getInstance().ownerDhoId != ownerId

        if (lifeCareType == 9009) {
            clearTopOnBack = intent.getBooleanExtra("bundle.extra.is_clear_top", false)
            val obj = intent.getSerializableExtra("bundle.extra.measure_object")
            // A missing or wrong-typed measure object closes the screen and returns before the
            // lateinit serviceType and healthServiceId are set.
            if (obj !is HealthServiceItem) {
                showProgress(this, null)
                finish()
                return
            }
            healthServiceItem = intent.getSerializableExtra("bundle.extra.measure_object") as HealthServiceItem
            healthServiceId = healthServiceItem!!.healthServiceId
            serviceType = healthServiceItem!!.serviceType
        } else {
            // The cast throws if the caring object extra is missing or is not a SharedEntity.
            sharedEntity = intent.getSerializableExtra("bundle.extra.caring_object") as SharedEntity
            healthServiceId = sharedEntity!!.mHealthServiceId
            serviceType = sharedEntity!!.serviceType
        }

        // Looked up by serviceType; showSuggestion later depends on this being non-null.
        suggestionGlucose = SuggestionManager.instance.getGlucoseSuggestion(serviceType)
        typeface = FontLoader.loadTypeface(applicationContext, "Roboto_Regular.ttf")
    }

    final override fun initViews() {
        val builder = Toolbar.Builder(this)
        builder.setBackListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                onBackPressed()
            }
        })
        // The more button depends on popupMenu, which is assigned only at the end of initViews.
        builder.addIconButton(R.drawable.ic_top_more_draw_6dabb9, object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                val menu = popupMenu!!
                menu.showAtLocation(containerLayout, Gravity.BOTTOM, 0, 0)
                menu.update()
            }
        })

        if (lifeCareType == 9009) {
            builder.title = healthServiceItem!!.serviceName
            builder.showBack = true
        } else {
            var name = sharedEntity!!.fullName
            // A blank shared name falls back to a localized placeholder title.
            if (name.isBlank()) {
                name = getString(R.string.STR_LIFECARE_ACTIVITY_NO_NAME)
            }
            builder.title = name
            builder.showBack = true

            val subtitle = sharedEntity!!.serviceName
            builder.subtitle = subtitle
            // The subtitle is shown only when the service name is non-null and non-blank.
            builder.showSubtitle = subtitle != null && !subtitle.isBlank()

            val avatarRes = if (sharedEntity!!.isFemale) R.drawable.ic_avartar_profile_f_large
                            else R.drawable.ic_avartar_profile_m_large
            val avatarUrl = sharedEntity!!.avatar
            val listener = NoOpClickListener()
            builder.avartarResId = avatarRes
            builder.avartarUrl = avatarUrl
            builder.showAvartar = true
            builder.avartarListener = listener
        }

        // Every service type except "2" gets the instruction button, which opens a value popup for
        // that type.
        if ("2" != serviceType) {
            builder.addActionButton(R.drawable.ic_instruction_6dabb9, object : ThrottledClickListener() {
                override fun onThrottledClick(view: View) {
                    showValuePopup(activityInstance, view, serviceType)
                }
            })
        }

        toolbar.setBuilder(builder)
        examMeasureBinding.secondaryView.visibility = View.GONE
        val headerTextView = examMeasureBinding.titleView as CTextView
        headerTextView.text = FormatUtils.fromHtml(FormatUtils.fixEncoding(headerText))

        examMeasureBinding.contentView.visibility = if (isOtherOwner) View.GONE else View.VISIBLE
        // Each tap creates a fresh OcrCallback bound to this activity and clears the helper's
        // capture state before an input method is chosen.
        examMeasureBinding.contentView.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                showProgress(this@ChartHistoryMeasureActivity, "")
                ocrCallback = OcrCallback(this@ChartHistoryMeasureActivity)
                ocrHelper.captureUri = null
                ocrHelper.captureFile = null
                ocrHelper.inputMethodDialog = null
                val hostActivity = activityInstance
                val callback = ocrCallback
                val shownDialog = ocrHelper.inputMethodDialog
                if (shownDialog != null && shownDialog.isShowing) {
                    return
                }
                val type = callback.activity.serviceType
                // Service types that support OCR let the user pick manual entry or the camera
                if (ApiConfig.ocrAvailable && (type == "3" || type == "1" || type == "2")) {
                    val dialogBuilder = AppDialog.Builder(hostActivity, AppDialog.Type.CONFIRM_TWO_BUTTON)
                    dialogBuilder.message = hostActivity.getString(R.string.STR_PLEASE_SELECT_INPUT_METHOD)
                    dialogBuilder.rightButtonBackgroundResId = R.drawable.bg_button_right_dialog_sharelist_b0f15a
                    dialogBuilder.useRightButtonBackground = true
                    dialogBuilder.leftIconResId = R.drawable.ic_dialog_share_left
                    dialogBuilder.showLeftIcon = true
                    dialogBuilder.rightIconResId = R.drawable.ic_dialog_share_right
                    dialogBuilder.showRightIcon = true
                    dialogBuilder.showCloseButton = true
                    val manualListener = ChartHistoryClickListener(callback)
                    dialogBuilder.leftButtonText = R.string.STR_MANUALLY
                    dialogBuilder.leftButtonListener = manualListener
                    val cameraListener = ChartMeasureClickListener(hostActivity, callback, ocrHelper)
                    dialogBuilder.rightButtonText = R.string.STR_LIFECARE_CAMERA
                    dialogBuilder.rightButtonListener = cameraListener
                    val dialog = AppDialog(dialogBuilder)
                    ocrHelper.inputMethodDialog = dialog
                    // The dismiss listener routes dialog closing back through the same callback.
                    dialog.setOnDismissListener(DialogDismissCallback(callback, 3))
                    ocrHelper.inputMethodDialog!!.show()
                    return
                }
                // Service types without the input-method dialog go straight to onResult with a
                // null session. That hands null to handleResult and hides progress without the
                // success toast.
                callback.onRecordRecognized(null)
            }
        })

        val layoutManager = LinearLayoutManager(this)
        (examMeasureBinding.secondaryView as RecyclerView).layoutManager = layoutManager
        // The adapter's row layout comes from the subclass viewType, and it must exist before
        // populateData calls setItems.
        adapter = ExamHistoryAdapter2(viewType)
        (examMeasureBinding.secondaryView as RecyclerView).setAdapter(adapter)
        adapter.listener = object : ExamHistoryAdapter2.HistoryActionListener {
            // Tapping a row opens its suggestion; row actions are ignored here.
            override fun onItemClick(examRecord: ExamRecord) {
                showSuggestion(examRecord)
            }

            override fun onItemAction(actionType: Int, examRecord: ExamRecord) {
            }
        }

        // The chart is set up after the list and adapter exist, so subclass code can rely on them.
        setupChart()

        val isReadOnly = isOtherOwner
        val popupMenu = ChartPopupMenu(this)
        val contentView = LayoutInflater.from(this).inflate(R.layout.popup_menu_setting_service_lifecare, null)
        popupMenu.contentView = contentView
        popupMenu.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupMenu.height = ViewGroup.LayoutParams.MATCH_PARENT
        popupMenu.setBackgroundDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.bg_trans_50, theme)
        )
        // One dispatcher, built from the popup and the code 13, handles every menu row as well as
        // the root and cancel views.
        val dispatcher = DispatchingClickListener(popupMenu, 13)
        val tvShare = contentView.findViewById<CTextView>(R.id.tvShare)
        val tvHistorical = contentView.findViewById<CTextView>(R.id.tvHistoricalInquiry)
        val tvDisplay = contentView.findViewById<CTextView>(R.id.tvDisplaySetting)
        val tvService = contentView.findViewById<CTextView>(R.id.tvServiceSetting)
        val tvDelete = contentView.findViewById<CTextView>(R.id.tvDeleteData)
        contentView.findViewById<View>(R.id.tvCancel).setOnClickListener(dispatcher)
        contentView.findViewById<View>(R.id.viewRoot).setOnClickListener(dispatcher)
        tvShare.setOnClickListener(dispatcher)
        tvHistorical.setOnClickListener(dispatcher)
        tvDisplay.setOnClickListener(dispatcher)
        tvService.setOnClickListener(dispatcher)
        tvDelete.setOnClickListener(dispatcher)
        popupMenu.isFocusable = true
        popupMenu.isOutsideTouchable = true
        popupMenu.setTouchInterceptor(TextScrollTouchListener(popupMenu, 10))
        // Read-only viewers keep only the historical and display entries.
        if (isReadOnly) {
            tvDelete.visibility = View.GONE
            tvShare.visibility = View.GONE
            tvService.visibility = View.GONE
        } else {
            tvDelete.visibility = View.VISIBLE
            tvShare.visibility = View.VISIBLE
            tvService.visibility = View.VISIBLE
        }
        this.popupMenu = popupMenu
        popupMenu.host = MenuHost(this)
    }

    abstract val headerText: String

    /**
     * Non-OK results are ignored. Code 20 matches OcrCallback.getCameraRequestCode and restarts the scan
     * with the current callback, while codes 22 and 23 only schedule a reload for the next
     * onResume.
     */
    final override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 20) {
                showProgress(this, "")
                ocrHelper.triggerScan(activityInstance, ocrCallback)
            } else if (requestCode == 22 ||
                requestCode == 23) {
                needsRefresh = true
            }
        }
    }

    abstract val viewType: Int

    final override fun onPermissionsResult(requestCode: Int, perms: Array<String>) {
        // Code 21 matches OcrCallback.getPickImageRequestCode, so only the OCR permission request
        // continues the OCR flow.
        if (requestCode == 21) {
            ocrHelper.triggerPermissionRequest(this, ocrCallback)
        }
    }

    final override fun onPermissionDenied(requestCode: Int) {
    }

    /**
     * Opens MainActivity with the list type and tab extras and CLEAR_TOP, so an existing
     * MainActivity instance is brought forward, then finishes this screen.
     */
    fun goToMainScreen() {
        val intent = Intent(activityInstance, MainActivity::class.java)
        intent.putExtra("bundle.extra.type_list", 3)
        intent.putExtra("bundle.extra.tab_selected", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * BMI and PEF records never open a suggestion. Any visible dialog is dismissed first so that
     * only one suggestion dialog exists at a time, and a new dialog needs the glucose suggestion
     * loaded in loadData.
     */
    open fun showSuggestion(examRecord: ExamRecord) {
        if (examRecord is ExamBMIObject || examRecord is ExamPEFObject) return
        if (suggestionDialog != null && suggestionDialog!!.isShowing) {
            suggestionDialog!!.dismiss()
            suggestionDialog = null
        }
        suggestionDialog = SuggestionDialog(activityInstance, examRecord, suggestionGlucose!!)
        suggestionDialog!!.show()
    }

    abstract val toolbar: Toolbar

    abstract val targetClass: Class<*>?

    abstract val preferenceKey: String

    abstract val messageResId: Int

    abstract val detailClass: Class<*>?

    abstract fun reloadData()

    abstract val ocrTitle: String

    abstract fun requestSession(data: JsonObject2): SessionState?

    class OcrCallback(activity: ChartHistoryMeasureActivity<*>) : OcrHelper.Callback {
        val activity: ChartHistoryMeasureActivity<*>

        init {
            this.activity = activity
        }

        override fun onRetry() {
            BaseActionBarActivity.showProgress(activity, "")
            activity.ocrHelper.triggerScan(activity, activity.ocrCallback)
        }

        override fun onCancel() {
            BaseActionBarActivity.showProgress(activity, null)
        }

        // The result is always passed to the helper, the success toast appears only for a non-null
        // session, and progress is hidden in both cases.
        override fun onRecordRecognized(result: SessionState?) {
            activity.ocrHelper.handleResult(activity.activityInstance, result, activity.ocrCallback)
            if (result != null) {
                ToastUtil.showMessageToast(activity, activity.getString(R.string.ERROR_OCR_200_1))
            }
            BaseActionBarActivity.showProgress(activity, null)
        }

        override fun getHealthServiceId(): String {
            return activity.healthServiceId
        }

        // Marks the screen for reload before delegating, so new OCR data appears when the activity
        // resumes.
        override fun parseRecord(data: JsonObject2): SessionState? {
            activity.needsRefresh = true
            return activity.requestSession(data)
        }

        override fun getCameraRequestCode(): Int {
            return 20
        }

        override fun getPickImageRequestCode(): Int {
            return 21
        }

        override fun getMode(): String {
            return activity.ocrTitle
        }

        override fun getInputClass(): Class<*>? {
            return activity.targetClass
        }
    }

    /** What the settings popup acts on. */
    class MenuHost(@JvmField val activity: ChartHistoryMeasureActivity<*>)

    class NoOpClickListener : ThrottledClickListener() {
        override fun onThrottledClick(view: View) {
        }
    }

    /**
     * Setting needsRefresh makes the first onResume call reloadData. Creating ocrHelper here
     * guarantees it exists before any click or result handler uses it.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needsRefresh = true
        ocrHelper = OcrHelper()
    }

    /**
     * On the clear-top path the back key opens the main screen and is consumed here, so it is not
     * passed on to the superclass.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && clearTopOnBack) {
            goToMainScreen()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A reload is scheduled when the saved country or time zone name differs from the current one.
     * The time zone entry is then set to null in the intent extras so that onResume does not
     * replay this method again.
     */
    final override fun onRestoreInstanceState(state: Bundle) {
        super.onRestoreInstanceState(state)
        val currentCountry = SystemUtils.getCurrentLocale(resources).country
        val savedCountry = state.getString("BUNDLE_LOCALE_COUNTRY")
        val currentTZ = TimeZone.getDefault().displayName
        val savedTZ = state.getString("BUNDLE_TIME_ZONE")
        if (currentCountry != savedCountry || currentTZ != savedTZ) {
            needsRefresh = true
        }
        val intentExtras = intent.extras
        if (intentExtras != null) {
            intentExtras.putString("BUNDLE_TIME_ZONE", null)
            intent.putExtras(intentExtras)
        }
    }

    /**
     * onSaveInstanceState writes the time zone into the intent extras. If it is still present
     * here, restore has not consumed it, so the check runs manually before the one pending reload.
     */
    final override fun onResume() {
        super.onResume()
        val savedInstanceState = intent.extras
        if (savedInstanceState != null && savedInstanceState.getString("BUNDLE_TIME_ZONE") != null) {
            onRestoreInstanceState(savedInstanceState)
        }
        permissionCallback = this
        if (needsRefresh) {
            needsRefresh = false
            reloadData()
        }
    }

    /**
     * The state is also copied into the intent extras, which lets onResume detect a locale or time
     * zone change even when the system does not call onRestoreInstanceState.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("BUNDLE_LOCALE_COUNTRY", SystemUtils.getCurrentLocale(resources).country)
        outState.putString("BUNDLE_TIME_ZONE", TimeZone.getDefault().displayName)
        intent.putExtras(outState)
    }

    /**
     * The suggestion dialog is dropped when the screen stops, so showSuggestion builds a new one
     * next time.
     */
    final override fun onStop() {
        super.onStop()
        if (suggestionDialog != null && suggestionDialog!!.isShowing) {
            suggestionDialog!!.dismiss()
            suggestionDialog = null
        }
    }

    /**
     * With clearTopOnBack set, back always goes to the main screen instead of the previous
     * activity.
     */
    final override fun onBackPressed() {
        if (clearTopOnBack) {
            goToMainScreen()
        } else {
            super.onBackPressed()
        }
    }
}
