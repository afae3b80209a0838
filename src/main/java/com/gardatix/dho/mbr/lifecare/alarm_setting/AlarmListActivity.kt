/*
 * Shows the alarms of one health service, loads them from the server each time the screen resumes
 * while shouldReload is set, and sends each toggled alarm back with editAlarm. alarmObjectList is
 * the one shared list: the adapter displays that same instance, openAlarmEditor copies it into the
 * editor's extras, onBackPressed returns it as the result, and persistAlarms hands copies of it to
 * AlarmScheduler. Adding or editing goes through AlarmEditDetailActivity with request code 10 for
 * a new alarm and 11 for an existing one, and onResultReceived branches on those same codes.
 * loadData must run before initViews, onResume or openAlarmEditor, because they read the lateinit
 * fields it sets.
 */
package com.gardatix.dho.mbr.lifecare.alarm_setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.model.AlarmObject
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import unnamed.AesCrypto
import unnamed.AlarmExistDialog
import unnamed.AlarmListAdapter
import unnamed.AlarmListBinding
import unnamed.AlarmScheduler
import unnamed.AlarmToggleCallback
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.CallbackDispatcher
import unnamed.ConfirmDialog
import unnamed.CountryListHelper
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.JsonParser2
import unnamed.PermissionCallback
import unnamed.PermissionRequest
import unnamed.PermissionUtils
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.StringUtils
import unnamed.ThrottledClickListener
import unnamed.TipDialog
import unnamed.ToastUtil
import unnamed.ToolbarBinding
import unnamed.UnimplementedError

/**
 * Implements PermissionCallback so it can be passed to the permission request made in onResume.
 */
class AlarmListActivity : BaseActionBarActivity(), PermissionCallback {
    /**
     * Set in loadData. It is read by the server fetch, editAlarm, the editor extras and the
     * tip-flag key, and reading it before loadData throws UninitializedPropertyAccessException.
     */
    lateinit var mHealthServiceId: String
    /**
     * Selects the empty-list text in updateEmptyView, where "1", "2", "3", "5" and "7" have their
     * own strings and any other value gets a fallback string. It also forms the first half of the
     * scheduler category in persistAlarms.
     */
    lateinit var serviceType: String
    lateinit var adapter: AlarmListAdapter
    @JvmField
    var alarmExistDialog: AlarmExistDialog? = null
    @JvmField
    var confirmDialog: ConfirmDialog? = null
    /**
     * While true, every onResume refetches the list. Both OK results from the editor set it back
     * to true.
     */
    @JvmField
    var shouldReload = true
    /**
     * The add button refuses once the list size reaches this value. For example, with the default
     * 20 and 20 alarms it shows a toast naming 20 instead of opening the editor.
     */
    @JvmField
    var alarmLimit: Int = 20
    /**
     * Only forwarded to the editor as the "bundle.extra.interval" extra.
     */
    @JvmField
    var interval: Int = 1
    /**
     * Declared val so the reference never changes: the adapter, the back result and the editor
     * bundle all depend on this exact instance, and updates are made in place.
     */
    @JvmField
    val alarmObjectList: ArrayList<AlarmObject> = ArrayList()

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    /**
     * Inflates the layout and looks up four required views in a fixed order. The first lookup that
     * fails ends the chain.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_alarm_list, null, false)
        var missingId = R.id.llEmpty
        val llEmpty = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llEmpty)
        if (llEmpty != null) {
            // The root RelativeLayout is passed twice, once as the binding root and once as
            // rlRoot, whose background the selection and empty-view code recolour.
            val rlRoot = view as RelativeLayout
            missingId = R.id.rvAlarm
            val rvAlarm = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvAlarm)
            if (rvAlarm != null) {
                missingId = R.id.toolBar
                val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                if (toolBarView != null) {
                    val toolBar = ToolbarBinding.bind(toolBarView)
                    missingId = R.id.tvEmptyData
                    val tvEmptyData = ViewBindings.findChildViewById<CTextView>(view, R.id.tvEmptyData)
                    if (tvEmptyData != null) {
                        return AlarmListBinding(rlRoot, llEmpty, rlRoot, rvAlarm, toolBar, tvEmptyData)
                    }
                }
            }
        }
        // missingId always holds the ID of the most recent lookup. When the chain stops, that is
        // the view that returned null: if rvAlarm is absent, the message names rvAlarm.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        // Missing extras fall back to "", so both lateinit fields are always initialised once this
        // runs.
        mHealthServiceId = intent.getStringExtra("bundle.extra.m_health_service_id") ?: ""
        serviceType = intent.getStringExtra("bundle.extra.lifecare_service_type") ?: ""
    }

    override fun initViews() {
        val toolbar = (binding as AlarmListBinding).toolBar.toolbar as Toolbar
        val builder = Toolbar.Builder(this)
        builder.title = getString(R.string.STR_GLS_ALARM_SETUP)
        builder.showBackButton = true
        builder.setRightIcon(R.drawable.icon_add_list, object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                val activity = this@AlarmListActivity
                // A new alarm is allowed only while size < alarmLimit.
                if (activity.alarmLimit <= activity.alarmObjectList.size) {
                    ToastUtil.showMessageToast(activity, activity.resources.getString(R.string.STR_ALARM_LIST_LIMIT, activity.alarmLimit.toString()))
                    return
                }
                // A null alarm means "create", so openAlarmEditor uses view type 0 and request
                // code 10.
                openAlarmEditor(activity, null)
            }
        })
        builder.setNavigationClick(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                this@AlarmListActivity.onBackPressed()
            }
        })
        toolbar.setBuilder(builder)

        (binding as AlarmListBinding).rvAlarm.setHasFixedSize(true)
        (binding as AlarmListBinding).rvAlarm.layoutManager = LinearLayoutManager(this)

        val dataSet = alarmObjectList

        adapter = AlarmListAdapter()
        // Starts with no row selected, so the root stays white until the adapter reports a
        // selection.
        adapter.selectedPosition = RecyclerView.NO_POSITION
        // The adapter gets the same list object, so in-place changes to alarmObjectList are what
        // it displays.
        adapter.items = dataSet
        adapter.listener = object : ToggleListener(this) {
            // When daysUI is empty the alarm becomes one-shot, and its date is the first element
            // returned for today's date and the alarm's time. Otherwise it is marked repeating and
            // keeps its date.
            override fun onAlarmChanged(idx: Int, alarmObject: AlarmObject) {
                if (StringUtils.isEmpty(alarmObject.daysUI)) {
                    alarmObject.repeat = false
                    // Today is formatted as yyyy-MM-dd in GMT, the zone of alarmObject.time (see
                    // AlarmScheduler.formatTimeOfDay), so shortly after local midnight east of GMT
                    // it is still the previous local day, as the GMT time needs.
                    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                    val gmtZone = TimeZone.getTimeZone("GMT")
                    dateFormat.timeZone = gmtZone
                    val today = dateFormat.format(Date())
                    alarmObject.date = AlarmScheduler.nextOccurrenceDateTime(today, alarmObject.time)[0]
                } else {
                    alarmObject.repeat = true
                }

                // The alarm is turned into a Gson tree, then into a string, then re-parsed into
                // JsonObject2, which is the type editAlarm takes. Only JsonException is caught
                // here.
                var jsonAlarmObject: JsonObject2? = null
                try {
                    val gson = Gson()
                    val jsonTree: JsonElement =
                        gson.toJsonTree(alarmObject, object : TypeToken<AlarmObject>() {}.type)
                    jsonAlarmObject = JsonObject2(jsonTree.asJsonObject.toString())
                } catch (e: JsonException) {
                    e.printStackTrace()
                }
                val activity = this@AlarmListActivity
                // The progress indicator is shown before the request. The row index idx goes to
                // the response parser so the result can be matched to the row.
                showProgress(activity, "")
                ApiRequests.editAlarm(
                    activity,
                    mHealthServiceId,
                    jsonAlarmObject!!, null,
                    AlarmToggleCallback(activity, idx)
                )
            }

            // A selected row tints the whole root gray_e6, and clearing the selection restores
            // white.
            override fun onSelectionChanged(hasSelection: Boolean) {
                val activity = this@AlarmListActivity
                (activity.binding as AlarmListBinding).rlRoot.setBackgroundColor(
                    if (hasSelection) ContextCompat.getColor(
                        activity.applicationContext,
                        R.color.gray_e6
                    ) else ContextCompat.getColor(activity.applicationContext, R.color.white)
                )
            }

            override fun onScrollTo(idx: Int) {
                val activity = this@AlarmListActivity
                (activity.binding as AlarmListBinding).rvAlarm.smoothScrollToPosition(idx)
            }
        }
        val rv = (this.binding as AlarmListBinding).rvAlarm
        rv.setAdapter(adapter)
    }

    /**
     * Request codes 10 and 11 match the codes openAlarmEditor uses for new and edited alarms.
     */
    override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                10 -> {
                    // For a new alarm the list itself is not touched here. The flag makes the
                    // onResume that follows the editor's return fetch the list again, and the view
                    // scrolls to the top.
                    shouldReload = true
                    (binding as AlarmListBinding).rvAlarm.smoothScrollToPosition(0)
                }

                11 -> {
                    shouldReload = true
                    val fetchedObject =
                        if (data == null) null else data.getSerializableExtra("bundle.extra.alarm_object")
                    // The edited alarm is found with indexOf, which relies on AlarmObject's
                    // equals. If nothing matches (-1), the list, selection and view are left
                    // unchanged.
                    if (fetchedObject is AlarmObject) {
                        val targetAlarm = fetchedObject
                        val foundIdx = alarmObjectList.indexOf(targetAlarm)
                        if (foundIdx >= 0) {
                            alarmObjectList[foundIdx] = targetAlarm
                            // The selection is dropped before sorting so a stale position cannot
                            // end up pointing at a different alarm.
                            adapter.selectedPosition = RecyclerView.NO_POSITION
                            // Sorting can move the edited alarm, so its index is looked up again
                            // before scrolling. For example, an alarm at 0 whose time moves later
                            // might end up at 2, and the view scrolls to 2.
                            CountryListHelper.sortAlarms(alarmObjectList)

                            adapter.clearSelection()
                            val newAlarmIdx = alarmObjectList.indexOf(targetAlarm)

                            (binding as AlarmListBinding).rvAlarm.smoothScrollToPosition(newAlarmIdx)
                            updateEmptyView()

                        }
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the editor only clears a pending row selection. With nothing selected it
            // does nothing.
            if (requestCode == 10 || requestCode == 11) {
                if (RecyclerView.NO_POSITION != adapter.selectedPosition) {
                    adapter.clearSelection()
                    return
                }
            }
        }
    }

    /**
     * Resets the root to white, which undoes any selection tint, then shows either the list or the
     * empty panel.
     */
    fun updateEmptyView() {
        (this.binding as AlarmListBinding).rlRoot.setBackgroundColor(Color.WHITE)
        if (!alarmObjectList.isEmpty()) {
            (this.binding as AlarmListBinding).llEmpty.visibility = View.GONE
            (this.binding as AlarmListBinding).rvAlarm.visibility = View.VISIBLE
            // The tip key is dhoId + "alarm_tip" + service ID, so it is tracked per user and per
            // service. Once any alarm exists the flag is set, which stops the empty-list tip from
            // appearing again.
            val alarmTipKey = "alarm_tip$mHealthServiceId"
            val realKey = HealthyApplication.instance.dhoId + alarmTipKey
            SharedPrefs.putBoolean(realKey, true)
            return
        } else {
            (this.binding as AlarmListBinding).rvAlarm.visibility = View.GONE
            (this.binding as AlarmListBinding).llEmpty.visibility = View.VISIBLE

            // Picks the empty-list hint from serviceType. Any value not listed, including "", gets
            // the final string.
            when {
                "1" == serviceType -> (this.binding as AlarmListBinding).tvEmptyData.text =
                    resources.getString(R.string.STR_DO_ALARM_SETTING_REMIND_BLOOD_GLUCOSE_TIME)

                "3" == serviceType -> (this.binding as AlarmListBinding).tvEmptyData.text =
                    resources.getString(R.string.STR_DO_ALARM_SETTING_REMIND_BLOOD_PRESSURE_TIME)

                "2" == serviceType -> (this.binding as AlarmListBinding).tvEmptyData.text =
                    resources.getString(R.string.STR_DO_ALARM_SETTING_REMIND_TIME_TO_MEASURE_TEMPERATURE)

                "5" == serviceType -> (this.binding as AlarmListBinding).tvEmptyData.text =
                    resources.getString(R.string.STR_DO_ALARM_SETTING_REMIND_TIME_TO_WEIGH)

                "7" == serviceType -> (this.binding as AlarmListBinding).tvEmptyData.text =
                    resources.getString(R.string.STR_DO_ALARM_SETTING_REMIND_TIME_TO_MONITOR_BLOOD_OXYGEN)

                else -> (this.binding as AlarmListBinding).tvEmptyData.text =
                    resources.getString(R.string.STR_DO_ALARM_SETTING_REMIND_TIME_TO_MEASURE_PEAK_EXPIRATORY_FLOW_RATE)
            }

            // Builds the same key as the non-empty branch, so one flag controls the tip whether it
            // was set here or there.
            val alarmTipKey = HealthyApplication.instance.dhoId + "alarm_tip$mHealthServiceId"
            if (!SharedPrefs.getBoolean(alarmTipKey, false)) {
                // The dialog is created once and then reused. The isShowing check stops repeated
                // calls from showing it again while it is already open.
                if (alarmDialog == null) {
                    val builder = TipDialog.Builder(this)
                    builder.setMessageResId(R.string.STR_LET_DO_ALARM_SETTING)
                    builder.key = alarmTipKey
                    builder.iconResId = R.drawable.picture_graphic_04
                    alarmDialog = TipDialog(builder)
                }
                if (alarmDialog != null && !alarmDialog!!.isShowing) {
                    if (alarmDialog != null) {
                        alarmDialog!!.show()
                    }
                }
            }
        }
    }

    @JvmField
    var alarmDialog: TipDialog? = null

    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>) {
        throw UnimplementedError()
    }

    override fun onPermissionDenied(requestCode: Int) {
        throw UnimplementedError()
    }

    /**
     * The whole current list is returned with RESULT_OK, even when nothing changed. setResult
     * comes before super so the result is in place before the activity finishes.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("bundle.extra.alarm_object_save", this.alarmObjectList)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    /**
     * On Android 12 and later, READ_PHONE_STATE is requested with code 11, and cancelling that
     * request finishes the activity. When requestPermissions returns true, this resume skips the
     * fetch.
     */
    override fun onResume() {
        super.onResume()
        if (SystemUtils.isAndroid12OrLater) {
            val permissions = ArrayList<PermissionUtils.Permission>()
            permissions.add(PermissionUtils.Permission.READ_PHONE_STATE)
            val result = requestPermissions(permissions, 11, object : PermissionRequest {
                override fun onAction() {
                    this@AlarmListActivity.finish()
                }
            })
            if (result) {
                return
            }
        }
        if (shouldReload) {
            var token = ""
            showProgress(this, "")
            // Use the cached session token, else the stored encrypted one
            val cachedToken = SessionHolder.healthToken
            // Token order: the in-memory SessionHolder value first, otherwise the decrypted
            // "health_token" preference. If both are empty or decryption throws, token stays ""
            // and the request is still sent.
            if (cachedToken != null && !StringUtils.isEmpty(cachedToken)) {
                token = SessionHolder.healthToken!!
            } else {
                try {
                    val storedToken = SharedPrefs.getString("health_token", null)
                    if (storedToken != null && !StringUtils.isEmpty(storedToken)) {
                        token = AesCrypto.decrypt(storedToken)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val params = HashMap<String, String>()
            // The signature covers the token and service ID. The same array is passed again to
            // post, and the same constant string serves as the signature argument, the URL suffix
            // and the call name.
            ApiRequestUtil.addSignature(params, "hh8Fev4tCAp79mxee5Sdlcb8xi3Cb8dP", *arrayOf(token, mHealthServiceId))
            params["token"] = token
            params["m_health_service_id"] = mHealthServiceId
            Log.d("data", params.keys.toString())
            ApiRequests.sendRequest(
                CallbackDispatcher(this, 2),
                this,
                HealthyApplication.instance.appConfig.baseUrl + "/hh8Fev4tCAp79mxee5Sdlcb8xi3Cb8dP",
                "hh8Fev4tCAp79mxee5Sdlcb8xi3Cb8dP",
                "getAlarmSetting",
                params,
                null,
                false,
                *arrayOf(token, mHealthServiceId)
            )
        }
    }

    /**
     * What the list adapter reports to this screen: a row switched on or off, the selection
     * changing, and the row to scroll to. The row click listeners reach the screen through
     * activity.
     */
    abstract class ToggleListener(@JvmField val activity: AlarmListActivity) {
        abstract fun onAlarmChanged(idx: Int, alarmObject: AlarmObject)

        abstract fun onSelectionChanged(hasSelection: Boolean)

        abstract fun onScrollTo(idx: Int)
    }

    companion object {
        @JvmField
        val ALARM_LIST_REQUEST_CODE_BASE = 0

        /**
         * Packs the limit, the full list, the interval and the service ID for the editor. An
         * existing alarm adds view type 1 and the alarm itself under request 11, and a null alarm
         * adds view type 0 under request 10.
         */
        @JvmStatic
        fun openAlarmEditor(activity: AlarmListActivity, alarmObject: AlarmObject?) {
            val bundle = Bundle()
            bundle.putInt("bundle.extra.alarm_limit", activity.alarmLimit)
            bundle.putSerializable("bundle.extra.alarm_list", activity.alarmObjectList)
            bundle.putInt("bundle.extra.interval", activity.interval)
            bundle.putString(
                "bundle.extra.m_health_service_id",
                activity.mHealthServiceId
            )

            if (alarmObject != null) {
                bundle.putInt("bundle.extra.view.type", 1)
                bundle.putSerializable("bundle.extra.alarm_object", alarmObject)
            } else {
                bundle.putInt("bundle.extra.view.type", 0)
                // For a new alarm only, the bundle is also stored on this activity's own launch
                // intent under "bundle.extra".
                activity.intent.putExtra("bundle.extra", bundle)
            }

            val alarmEditorIntent = Intent(activity, AlarmEditDetailActivity::class.java)
            alarmEditorIntent.putExtra("bundle.extra", bundle)
            activity.startActivityWithRequest(
                alarmEditorIntent,
                if (alarmObject != null) 11 else 10
            )
        }

        /**
         * Copies every alarm through Java serialization, so the scheduler receives objects
         * independent of the displayed list. It then calls refreshAlarms and scheduleAlarms, in
         * that order, with the same key and category.
         */
        @JvmStatic
        fun persistAlarms(activity: AlarmListActivity) {
            val deepCopyAlarmList = ArrayList<AlarmObject>()

            val alarmObjectList = activity.alarmObjectList
            for (i in alarmObjectList.indices) {
                try {
                    // Deep copy through serialization
                    val obj: Serializable = alarmObjectList[i]
                    val byteOut = ByteArrayOutputStream()
                    val objectOut = ObjectOutputStream(byteOut)
                    objectOut.writeObject(obj)
                    // Closing flushes ObjectOutputStream's buffer. Without it, toByteArray could
                    // return an incomplete stream that readObject cannot read.
                    objectOut.close()
                    val byteIn = ByteArrayInputStream(byteOut.toByteArray())
                    val copy = ObjectInputStream(byteIn).readObject()
                    deepCopyAlarmList.add(copy as AlarmObject)
                } catch (e: CloneNotSupportedException) {
                    e.printStackTrace()
                }
            }

            // The category joins the service type and service ID with "_", so type "1" and ID "42"
            // give "1_42". A null dhoId becomes "".
            val category = activity.serviceType + "_" + activity.mHealthServiceId
            val key = HealthyApplication.instance.dhoId ?: ""
            AlarmScheduler.refreshAlarms(key, category)
            AlarmScheduler.scheduleAlarms(key, category, deepCopyAlarmList)
        }
    }
}
