/*
 * Shows the doctors held in DoctorRegistry list 1 in a RecyclerView, and swaps to a "no data" text
 * when that list is empty. onResume registers the activity as a message listener and calls
 * loadDoctors. If the registry list is empty, loadDoctors fetches it from the server through
 * SaveDoctorTask; otherwise a background task merges stored contact fields into it. Both paths end
 * by posting NO_CODE to mHandler, which builds the adapter and starts a Timer that posts message 1
 * to poll doctor status, and RemoveDoctorTask applies the result. Broadcast observers live from
 * onCreate to onDestroy, and polling stops in onPause and onDestroy.
 */
package com.gardatix.dho.mbr.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.DoctorRegistry
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.recyclerview.WrapLinearLayoutManager
import com.gardatix.dho.mbr.service.AppReceiver
import com.gardatix.dho.mbr.service.FreePPReceiver
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import java.util.ArrayList
import java.util.Observable
import java.util.Observer
import java.util.Timer
import java.util.TimerTask
import unnamed.ActivityHiddenDoctorListBinding
import unnamed.AesCrypto
import unnamed.ApiRequests
import unnamed.AppConstants
import unnamed.AuthorizeDialog
import unnamed.ConfirmDialog
import unnamed.Contact
import unnamed.ContactDao
import unnamed.DoctorActionHandler
import unnamed.DoctorClinicHelper
import unnamed.DoctorContactPopup
import unnamed.HealthRecord2
import unnamed.DoctorJsonParser
import unnamed.DoctorListAdapter3
import unnamed.ErrorCallback2
import unnamed.HiddenFlagTask
import unnamed.ScopeHolder
import unnamed.SessionHolder
import unnamed.SessionManager
import unnamed.SharedPrefs
import unnamed.StringUtils
import unnamed.TaskLauncher
import unnamed.TaskLauncher.TaskCallback
import unnamed.TaskLauncher.TaskListener
import unnamed.TaskSequenceContinuation
import unnamed.TextScrollTouchListener
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.ToolbarBinding

/**
 * Acts as its own Handler callback, as an application message listener and as an Observer of two
 * broadcast relays, so list updates arrive from several threads and sources.
 */
class ListHiddenDoctorActivity : BaseActionBarActivity() , Handler.Callback,HealthyApplication.MessageListener,Observer {
    companion object {
        /**
         * Used both as the message `what` that rebuilds the list and as its arg1.
         */
        const val NO_CODE = 0


        /**
         * Takes a doctor out of registry list 1, queues HiddenFlagTask for it and updates the
         * screen of the given activity; a null doctor or one not found in the list changes
         * nothing.
         */
        @JvmStatic
        fun removeDoctor(doctor: HealthRecord2?, context: ListHiddenDoctorActivity) {
            if (doctor == null) return
            // The index is captured before removal so that notifyItemRemoved reports the position
            // the row had while it was still in the adapter.
            val temp = DoctorRegistry.getList(1)
            val index = temp.indexOf(doctor)
            if (index < 0) return
            DoctorRegistry.instance.removeAt(index, 1)

            // remove the hidden doctor and add the doctor at the first place
            if (doctor.active && !doctor.visible) {
                // Only a doctor that is active and not visible is put back through addDoctor at
                // position 0, and its pushNewMessage flag is cleared.
                DoctorRegistry.instance.putDoctor(0, doctor)
                doctor.synced = false;

                // currentPeerId is set only when this activity is the task root or the previous
                // activity was recorded as "MainActivity".
                if(context.isTaskRoot || HealthyApplication.holder.getInstance().previousActivityName == "MainActivity"){
                    HealthyApplication.holder.getInstance().currentPeerId = doctor.serial
                }
            }
            // HiddenFlagTask is launched for every removed doctor, whether or not it was re-added
            // above.
            SessionHolder.launch( ScopeHolder.scope,
                AppConstants.fallbackTheme, TaskSequenceContinuation(HiddenFlagTask(doctor,context), arrayOf(), null), 2)

            // A null adapter means the list was never built, so there is no row to animate.
            if (context.adapter != null) {
                context.adapter!!.notifyItemRemoved(index)
            }
            // The remaining count decides the view: for example, removing the last doctor leaves
            // count 0, which hides the RecyclerView and shows tvNoData.
            if (DoctorRegistry.instance.size(1) > 0) {
                (context.binding as ActivityHiddenDoctorListBinding).tvNoData.visibility = View.GONE
                (context.binding as ActivityHiddenDoctorListBinding).rycHiddenDoctor.visibility = View.VISIBLE
            } else {
                (context.binding as ActivityHiddenDoctorListBinding).rycHiddenDoctor.visibility = View.GONE
                (context.binding as ActivityHiddenDoctorListBinding).tvNoData.visibility = View.VISIBLE
            }

            // A full refresh follows the single-item notice, so every row rebinds after the
            // removal.
            if (context.adapter != null) {
                context.adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Empty until loadData copies ownerDhoId; ContactDao lookups and saveOwnerDoctors both use
     * this value.
     */
    @JvmField
    var accountId: String = "";

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    /**
     * Builds the view binding by hand, checking the children in a fixed order and returning only
     * when all three are found.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_hidden_doctor_list, null, false)
        val layout = view as RelativeLayout
        // missingId always holds the id currently being looked up, so the exception names the
        // first view that is absent; for example, a missing toolBar leaves missingId =
        // R.id.toolBar.
        var missingId = R.id.rycHiddenDoctor
        val rycHiddenDoctor = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rycHiddenDoctor)
        if (rycHiddenDoctor != null) {
            missingId = R.id.toolBar
            val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
            if (toolBarView != null) {
                val toolBar = ToolbarBinding.bind(toolBarView)
                missingId = R.id.tvNoData
                val tvNoData = ViewBindings.findChildViewById<CTextView>(view, R.id.tvNoData)
                if (tvNoData != null) {
                    // The root RelativeLayout is passed twice, as the binding root and as its
                    // layout field.
                    return ActivityHiddenDoctorListBinding(layout, layout, rycHiddenDoctor, toolBar, tvNoData)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }



    override fun loadData() {
        val id = HealthyApplication.holder.getInstance().ownerDhoId
        accountId = id ?: ""
        // The handler runs on the main looper with this activity as callback, so messages sent
        // from the Timer thread or from background tasks reach handleMessage on the UI thread.
        this.mHandler = Handler(Looper.getMainLooper(),this)

    }

    /**
     * lateinit: posting a message before loadData has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mHandler: Handler

    override fun initViews() {
        ((binding as ActivityHiddenDoctorListBinding).toolBar.toolbar as Toolbar).setBuilder(Toolbar.Builder(this).apply {
            setTitleRes(R.string.STR_LISTHIDDEN_DOCTOR_ACTIVITY_HIDDEN_EXPERT)
            // The back arrow goes through onBackPressed, so it also triggers the task restart done
            // there.
            setBackClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    onBackPressed()
                }
            })
        })

        // The popup is put in hide state and given DoctorActionHandler for its actions; it closes
        // on outside touches and its touches pass through TextScrollTouchListener.
        doctorPopup = DoctorContactPopup(this@ListHiddenDoctorActivity)
        doctorPopup!!.setHideState(true)
        doctorPopup!!.listener = DoctorActionHandler(this@ListHiddenDoctorActivity)
        doctorPopup?.isFocusable = true
        doctorPopup?.isOutsideTouchable = true
        doctorPopup?.setTouchInterceptor(
            TextScrollTouchListener(
                this,
                7
            )
        )
    }

    /**
     * Reacts only to request code 1000 with RESULT_OK. The extra is used only if it is a
     * HealthRecord2, and it causes just a full adapter refresh.
     */
    override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            var  temp: HealthRecord2? = null
            val doctor = if ((data?.getSerializableExtra("bundle.extra.doctor_profile") as? HealthRecord2).also {
                    temp = it
                } != null) temp else null

            if (doctor != null) {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Stays null whenever status polling is not running; onPause and onDestroy cancel it and reset
     * it to null.
     */
    var refreshTimer: Timer? = null
    val TAG = "ListHiddenDoctorActivity"
    @JvmField
    var doctorPopup: DoctorContactPopup? = null
    @JvmField
    var confirmDialog: AuthorizeDialog? = null
    @JvmField
    var loadingDialog2: ConfirmDialog? = null

    @JvmField
    var adapter: DoctorListAdapter3? = null

    /**
     * Chooses between a network fetch when registry list 1 is empty and a local merge of contact
     * data when it already holds doctors. Both paths finish by posting NO_CODE to mHandler.
     */
    fun loadDoctors() {
        if (DoctorRegistry.instance.size(1) == 0) {
            var token = SessionHolder.token
            // fall back to the stored token when no session token is set
            if (token == null || StringUtils.isEmpty(token)) {
                // When neither a session token nor a stored one exists, or decryption throws, the
                // token becomes an empty string and the request is still sent.
                token = try {
                    val savedToken = SharedPrefs.getString("health_token", null)
                    if (savedToken != null && !StringUtils.isEmpty(savedToken)) {
                        AesCrypto.decrypt(savedToken)
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }

            ApiRequests.getHiddenAdvanceFilterDoctor(this, token, object : ErrorCallback2 {
                // The string delivered to onFailure is handed to SaveDoctorTask, which parses and
                // saves it as the doctor list.
                override fun onFailure(data: String?) {
                    SessionHolder.launch(ScopeHolder.scope,
                        AppConstants.fallbackTheme, TaskSequenceContinuation(SaveDoctorTask(data,this@ListHiddenDoctorActivity), arrayOf(), null), 2)
                }

                // Any error closes the activity; a toast is shown only when the callback asks for
                // one.
                override fun onError2(code: Int, message: String?, shouldToast: Boolean) {
                    if (shouldToast) {
                        ToastUtil.showErrorToast(this@ListHiddenDoctorActivity, code, message)
                    }
                    finish()
                }
            }, true)
        } else {
            SessionHolder.launch(ScopeHolder.scope,
                AppConstants.fallbackTheme, TaskSequenceContinuation(object : TaskListener {
                    override fun onSuccess(vararg params: Any?) {
                        val temp = DoctorRegistry.getList(1)

                        // Stored contacts for the current account; the result may be null, and
                        // then no fields are merged.
                        @Suppress("UNCHECKED_CAST")
                        val hiddenExperts: ArrayList<Contact>? = ContactDao.INSTANCE.findHiddenContacts(accountId) as ArrayList<Contact>?

                        if (temp.isNotEmpty() && hiddenExperts != null && hiddenExperts.isNotEmpty()) {
                            // For each doctor, the first contact with the same peerId supplies
                            // level, timestamp, verified and deleted. That contact is then removed
                            // so later doctors cannot match it. Breaking right after removeAt
                            // keeps the index loop valid: with contacts [A, B], a match at i = 1
                            // leaves [A].
                            for (doctor in temp) {
                                for (i in hiddenExperts.indices) {
                                    val contact = hiddenExperts[i]
                                    if (StringUtils.isSame(contact.peerFreePpId, doctor.serial)) {
                                        doctor.level = contact.unreadCount
                                        doctor.timestamp = contact.lastContactTime
                                        doctor.verified = contact.missCallStatus
                                        // A stored deleted value of exactly 1 becomes true; any
                                        // other value becomes false.
                                        val isDel = 1 == contact.authorizeStatus
                                        doctor.deleted = isDel
                                        hiddenExperts.removeAt(i)
                                        break
                                    }
                                }
                            }
                        }

                        // Sent from the background task to the main-thread handler, which rebuilds
                        // the list.
                        mHandler.sendMessage(
                            mHandler.obtainMessage(NO_CODE).apply { arg1 = NO_CODE }
                        )
                    }

                    // Errors are ignored, so no NO_CODE message is sent and the list is not
                    // rebuilt.
                    override fun onError(e: Exception) {

                    }
                }, arrayOf(), null), 2)
        }
    }

    /**
     * Does nothing until the adapter exists. An alert for the doctor shown in the popup closes the
     * popup and both dialogs, and the list is then refreshed.
     */
    override fun onMessageReceived(doctorId: String?, alert: Boolean) {
        if (adapter == null) {
            return
        }
        if (alert) {
            if (doctorPopup?.doctor != null && doctorPopup!!.doctor?.serial == doctorId) {
                if (doctorPopup!!.isShowing) {
                    doctorPopup!!.dismiss()
                }

                if ((confirmDialog != null && confirmDialog!!.isShowing)) {
                    confirmDialog!!.dismiss()
                }

                if ((loadingDialog2 != null && loadingDialog2!!.isShowing)) {
                    loadingDialog2!!.dismiss()
                }
            }
        }
        // The refresh is wrapped in try so an exception from the adapter is only printed.
        try {
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Always reports the message as handled. Message 0 builds or refreshes the list and message 1
     * polls doctor status; other values are ignored.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            NO_CODE -> {
                val temp = DoctorRegistry.getList(1).size

                if (DoctorRegistry.instance.size(1) > 0) {
                    // The list is sorted before the adapter reads it, so rows appear in the
                    // default order.
                    DoctorRegistry.instance.sortDefault(1)
                    // The adapter and RecyclerView setup run only once; later NO_CODE messages
                    // only refresh the data.
                    if (adapter == null) {
                        adapter = DoctorListAdapter3(this)
                        val layoutManager = WrapLinearLayoutManager(this);
                        (binding as ActivityHiddenDoctorListBinding).rycHiddenDoctor.isNestedScrollingEnabled = false
                        (binding as ActivityHiddenDoctorListBinding).rycHiddenDoctor.layoutManager = layoutManager
                        (binding as ActivityHiddenDoctorListBinding).rycHiddenDoctor.setHasFixedSize(true)
                        (binding as ActivityHiddenDoctorListBinding).rycHiddenDoctor.adapter = adapter
                    }
                    adapter?.notifyDataSetChanged()
                    //refresh status
                    if (refreshTimer == null) {
                        refreshTimer = Timer()
                        // The Timer thread cannot touch views, so it only posts message 1: the first
                        // post comes after 20000 ms and then one every 25000 ms.
                        refreshTimer!!.scheduleAtFixedRate(object : TimerTask() {
                            override fun run() {
                                mHandler.sendEmptyMessage(1)
                            }
                        }, 20000, 25000)
                    }
                    (binding as ActivityHiddenDoctorListBinding).tvNoData.visibility = View.GONE
                    (binding as ActivityHiddenDoctorListBinding).rycHiddenDoctor.visibility = View.VISIBLE
                } else {
                    (binding as ActivityHiddenDoctorListBinding).rycHiddenDoctor.visibility = View.GONE
                    (binding as ActivityHiddenDoctorListBinding).tvNoData.visibility = View.VISIBLE
                }

            }
            // Joins every doctor code with commas and drops the trailing comma: codes "a" and "b"
            // give "a,b," and then "a,b". An empty list sends no request.
            1 -> {
                val sb = StringBuilder()
                for (doctorInfo in DoctorRegistry.getList(1)) {
                    sb.append(doctorInfo.code).append(",")
                }
                var texts = sb.toString()
                if (texts.isNotEmpty()) {
                    texts = texts.substring(0, texts.length - 1)
                    // Same token fallback as in loadDoctors: an empty string when no usable stored
                    // token exists.
                    var token = SessionHolder.token
                    // fall back to the stored token when no session token is set
                    if (token == null || StringUtils.isEmpty(token)) {
                        token = try {
                            val savedToken = SharedPrefs.getString("health_token", null)
                            if (savedToken != null && !StringUtils.isEmpty(savedToken)) {
                                AesCrypto.decrypt(savedToken)
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                    }
                    ApiRequests.getDoctorStatusAndAdvisory(
                        this@ListHiddenDoctorActivity,
                        token, texts, object : ErrorCallback2 {
                            // A non-empty response is processed off the main thread by
                            // RemoveDoctorTask.
                            override fun onFailure(data: String?) {
                                if (data != null && !StringUtils.isEmpty(data)) {
                                    TaskLauncher.runOnDefaultDispatcher(RemoveDoctorTask(data,this@ListHiddenDoctorActivity))
                                }
                            }

                            // Errors are ignored; the next timer tick sends the request again.
                            override fun onError2(
                                code: Int,
                                message: String?,
                                shouldToast: Boolean
                            ) {
                            }
                        }
                    )
                }
            }
            else -> {}
        }
        return true
    }

    /**
     * Parses the status response into the registry and re-sorts list 1 in doInBackground. The
     * adapter refresh waits for onPostExecute.
     */
    class RemoveDoctorTask(
        private val data: String,
        private val activity:  ListHiddenDoctorActivity,
    ) : TaskCallback {
        override fun doInBackground(vararg params: Any?): Any? {
            DoctorJsonParser.saveDoctorRelations(data)
            DoctorRegistry.instance.sortDefault(1)
            return null
        }

        override fun onCancelled() {}

        override fun onPostExecute(value: Any?) {
            activity.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Saves the fetched doctors, posts NO_CODE so the list is built, and then runs
     * saveOwnerDoctors. If saving throws, the exception is printed and NO_CODE is still posted
     * so the screen shows the list or the no-data text.
     */
    class SaveDoctorTask(private val data: String?,
                                 private val activity:  ListHiddenDoctorActivity,
    ) : TaskListener {
        override fun onSuccess(vararg params: Any?) {

            try {
                DoctorJsonParser.saveDoctors(data ?: "", true)
                activity.mHandler.sendEmptyMessage(NO_CODE)

                DoctorClinicHelper.saveOwnerDoctors(activity.accountId)
            } catch (e: Exception) {
                e.printStackTrace()
                activity.mHandler.sendEmptyMessage(NO_CODE)
            }
        }

        override fun onError(e: Exception) {
        }
    }

    /**
     * After the default back handling, SessionManager.restartTaskFor runs for this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        SessionManager.restartTaskFor(this)
    }

    //register msg listener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Broadcast observers are registered here and removed only in onDestroy, so update can
        // still run while the activity is paused.
        AppReceiver.ObserverRegister.registerObserver(this)
        FreePPReceiver.ObserverHub.registerObserver(this)
    }

    override fun onDestroy() {
        // Cancelling stops any pending status polls before the handler's owner is destroyed.
        if (refreshTimer != null) {
            refreshTimer!!.cancel()
        }
        refreshTimer = null

        //unregister msg listener
        AppReceiver.ObserverRegister.unregisterObserver(this)
        FreePPReceiver.ObserverHub.unregisterObserver(this);
        super.onDestroy()
    }

    /**
     * Leaving the foreground removes the message listener and stops polling; onResume restores the
     * listener and reloads, and a new timer is made on the next NO_CODE.
     */
    override fun onPause() {
        (applicationContext as HealthyApplication).messageListeners.remove(this)
        if (refreshTimer != null) {
            refreshTimer!!.cancel()
        }
        refreshTimer = null
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        val app = applicationContext as HealthyApplication
        val listeners = app.messageListeners
        // The contains check keeps repeated resumes from adding the listener twice.
        if (!listeners.contains(this)) {
            listeners.add(this)
        }

        // Runs on every resume, so returning to the screen either refetches or re-merges the list.
        loadDoctors()
    }

    /**
     * Handles broadcast intents from both relays; any other kind of data is ignored.
     */
    override fun update(observable: Observable, data_: Any) {
        if (data_ !is Intent) {
            return
        }
        val intent: Intent = data_
        val action = intent.action

        // A non-empty doctor list in the extra only triggers a full adapter refresh.
        if ("com.gardatix.dho.mbr.app.action.data.list" == action) {
            var data = intent.getSerializableExtra("bundle.extra.list_doctor_profile") as? ArrayList<*>

            if (data != null && data.isNotEmpty()) {
                adapter?.notifyDataSetChanged()
            }

        } else if ("com.gardatix.dho.mbr.app.action.data" == action) {
            // The extra is used only if it is a HealthRecord2; otherwise doctor stays null and
            // nothing happens.
            var temp: HealthRecord2? = null
            val doctor = if ((intent.getSerializableExtra("bundle.extra.doctor_profile") as? HealthRecord2)
                    .also {
                        temp = it
                    } != null) temp else null

            if (doctor != null) {
                adapter?.notifyDataSetChanged()
            }
        } else if ("com.gardatix.dho.mbr.action.msg.received" == action) {
            // A missing sender id becomes an empty string, which is then compared with the serial
            // of the popup's doctor.
            val senderId = intent.getStringExtra("extra_senderid") ?: ""

            // Only a message from the doctor currently shown in the popup is considered.
            if (doctorPopup != null && doctorPopup!!.doctor != null && senderId.equals(
                    doctorPopup!!.doctor?.serial
                )

            ) {
                val type = intent.getStringExtra("extra_message_application_json_type") ?: ""

                // The message type is compared ignoring case.
                if ("text/authorize".equals(type, ignoreCase = true)) {
                    val doctor: HealthRecord2? = doctorPopup!!.doctor
                    // Archived doctors are left unchanged; others are marked deleted and the popup
                    // shows the new authorize state.
                    if (doctor != null && !doctor.archived) {
                        doctor.deleted = true
                        doctorPopup!!.updateAuthorizeState(
                            doctor.displayName,
                            false,
                            doctor.archived,
                            doctor.deleted
                        )
                        // An open confirm dialog is dismissed, switched to the delete-request
                        // style and shown again; a closed one stays closed.
                        if (confirmDialog != null && confirmDialog!!.isShowing) {
                            confirmDialog?.dismiss()
                            confirmDialog?.showDeleteRequestStyle()
                            confirmDialog?.show()
                        }
                        // The doctor's position is looked up in registry list 1, and a row refresh
                        // happens only when it is found there.
                        val pos = DoctorRegistry.getList(1).indexOf(doctor)
                        if (pos >= 0) {
                            adapter?.notifyItemChanged(pos)
                        }
                    }
                }
            }
        }
    }
}
