/*
 * Runs the member side of a chat with one doctor on top of BaseChatActivity, supplying the doctor
 * profile, permissions and message and contact loading that the base class asks for. The profile
 * comes from the intent in loadChat or is fetched with getProfileDoctor. Once it is known,
 * onDoctorProfileReady sets destFreePpId, and updateDoctorInfo fills the toolbar, status subtitle and
 * bottom bar. Broadcast hooks (onBalanceChanged, onMessageReceived, onMessageSent, onProgressUpdate)
 * drop events that do not involve destFreePpId before touching the UI. lastStatus and
 * lastConsultationWay hold what was last shown, so dialogs appear only on change. A timer started
 * in onMessagesLoaded posts to the handler every minute until onPause or onDestroy cancels it.
 */
package com.gardatix.dho.mbr.chat

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.gardatix.dho.mbr.DoctorRegistry
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.activity.billing.MyAccountActivity
import com.gardatix.dho.mbr.model.SettingObject
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.BottomBar
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask
import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.AppScope
import unnamed.ChargeItem
import unnamed.ChargeRateDialog
import unnamed.ChatDoctorCallback
import unnamed.ChatMessage
import unnamed.ChatBinding
import unnamed.ConfirmDialog
import unnamed.Contact
import unnamed.ContactDao
import unnamed.ConversionParams
import unnamed.CurrencyManager
import unnamed.DialogDismissCallback
import unnamed.DialogUtils
import unnamed.DoctorChatCallback
import unnamed.DoctorClinicHelper
import unnamed.DoctorLoadFailedRunnable
import unnamed.ErrorCallback2
import unnamed.FormatUtils
import unnamed.HealthRecord2
import unnamed.JsonArray
import unnamed.JsonErrors
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.JsonParser2
import unnamed.MessageDao
import unnamed.NetworkCheck
import unnamed.NotificationHelper
import unnamed.SessionHolder
import unnamed.SessionManager
import unnamed.SharedPrefs
import unnamed.SuspendTaskBlock
import unnamed.TaskDispatchers
import unnamed.TextUtils2
import unnamed.ThrottledClickListener
import unnamed.ToastUtil

class ChatDoctorActivity : BaseChatActivity() {
    @JvmField
    var pendingRequestCode = 0
    private var consultationLabel: String? = null
    private var busyLabel: String? = null
    private var offlineLabel: String? = null
    /**
     * Doctor being chatted with. It is null until it arrives from the intent or the server, and
     * onPause sets it back to null when the doctor is not followed or is unbound. Most methods
     * below dereference it with !! and so must only run while it is set.
     */
    @JvmField
    var doctorProfile: HealthRecord2? = null
    /**
     * The timer and its task are created together in onMessagesLoaded. onPause cancels and nulls
     * both, so a later onMessagesLoaded starts fresh ones; onDestroy cancels the timer as well.
     */
    private var refreshTimer: Timer? = null
    private var refreshTask: TimerTask? = null
    @JvmField
    var popupFilter: ConversionParams? = null
    private var numberFormat: DecimalFormat? = null
    private var filterDialog: ChargeRateDialog? = null
    private var warningDialog: ConfirmDialog? = null
    @JvmField
    val TAG = "ChatDoctorActivity"
    /** The screen's binding (activity_chat), typed. */
    private val chat: ChatBinding
        get() = getBinding() as ChatBinding
    /** The m_contact row of the doctor, found or created by prepareChat. */
    var peerContact: Contact? = null
    /** The owner (signed-in member) DHO id that the message and contact rows are kept under. */
    val conversationKey: String?
        get() = HealthyApplication.getInstance().ownerDhoId
    /**
     * These hold the status and consultation way last drawn by updateDoctorInfo. The starting
     * value -1 differs from any status, so the first updateDoctorInfo always takes the
     * status-change branch and sets the subtitle.
     */
    private var lastStatus = -1
    private var lastConsultationWay = -1
    /**
     * Charge items shown in ChargeRateDialog. updateDoctorInfo uses this list to decide whether
     * status dialogs may appear.
     */
    @JvmField
    val menuItems = ArrayList<ChargeItem>()
    @JvmField
    var selectedItems = ArrayList<ConversionParams>()

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    /**
     * Re-reads the doctor's avatar, division, consultation way and status through getDoctorDetail,
     * then redraws with updateDoctorInfo(false), so a status change can raise the warning dialog.
     * Nothing is sent when there is no profile or no doctor id.
     */
    override fun refreshChat() {
        val doctor = doctorProfile
        if (doctor != null) {
            val doctorId = doctor.code
            if (doctorId != null) {
                // The owner id comes from the session when it is set. Otherwise it is decrypted
                // from the stored health_token preference. A decrypt failure leaves it empty, and
                // the request is still sent.
                var ownerFreeppId = ""
                val sessionFreeppId = SessionHolder.ownerFreeppId
                if (sessionFreeppId != null && !sessionFreeppId.isBlank()) {
                    ownerFreeppId = SessionHolder.ownerFreeppId!!
                } else {
                    try {
                        val freeppId = SharedPrefs.getString("health_token", null)
                        if (freeppId != null && !freeppId.isBlank()) {
                            ownerFreeppId = AesCrypto.decrypt(freeppId)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        ownerFreeppId = ""
                    }
                }
                val callback = object : ErrorCallback2 {
                    override fun onError2(
                        status: Int,
                        errorMsg: String?,
                        isError500: Boolean
                    ) {
                        BaseActionBarActivity.showProgress(this@ChatDoctorActivity, null)
                    }

                    // The JSON text passed in is read as an object. The first element of its data
                    // array must hold a doctor object, and any shape mismatch throws into the
                    // catch below.
                    override fun onFailure(errorMessage: String) {
                        try {
                            val parsed = JsonParser2(errorMessage).nextValue()
                            if (parsed !is JsonObject2) {
                                val name = parsed!!.javaClass.name
                                throw JsonException("Value $parsed of type $name cannot be converted to JSONObject")
                            }
                            var data: Any? = parsed.map.get("data")
                            // A JSON null for data is turned into Kotlin null, so the array type
                            // check below throws rather than accepting it.
                            if (data == null || data === JsonObject2.NULL) {
                                data = null
                            }
                            if (data !is JsonArray) {
                                throw JsonErrors.typeMismatch("data", "JSONArray", data)
                            }
                            // An empty data array leaves the profile as it was and skips the
                            // redraw.
                            if (data.values.size > 0) {
                                val doctorJson = data.getObject(0).map.get("doctor")
                                if (doctorJson !is JsonObject2) {
                                    throw JsonErrors.typeMismatch("doctor", "JSONObject", doctorJson)
                                }
                                doctorProfile!!.address = doctorJson.optString("avatar", "")
                                doctorProfile!!.city = doctorJson.optString("division", "")
                                // parseInt throws when consultation_way or status is missing or
                                // not numeric. The catch then skips updateDoctorInfo, although
                                // avatar and division have already been written to the profile.
                                doctorProfile!!.count =
                                    Integer.parseInt(doctorJson.optString("consultation_way", ""))
                                doctorProfile!!.status = Integer.parseInt(doctorJson.optString("status", ""))
                                updateDoctorInfo(false)
                            }
                        } catch (ex: Exception) {
                            // Keep the current profile when the response can't be read
                        }
                        BaseActionBarActivity.showProgress(this@ChatDoctorActivity, null)
                    }
                }
                ApiRequests.getDoctorStatusAndAdvisory(this, ownerFreeppId, doctorId, callback)
            }
        }
    }

    /**
     * Besides wiring the toolbar's right button and balance group, this is where the doctor
     * profile is resolved: from the intent extra when present, otherwise by a server fetch keyed
     * on the doctor's freepp id.
     */
    override fun loadChat() {
        val toolbar = chat.toolbarLayout.toolbar
        val toolbarBuilder = chat.toolbarLayout.toolbar.builder
        toolbarBuilder.setRightButton(
            R.drawable.ic_chat_toolbar_more,
            object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    // Only one ChargeRateDialog is kept. A visible one is dismissed before a new
                    // one is built from the current menu and selection lists.
                    if (filterDialog != null && filterDialog!!.isShowing) {
                        filterDialog!!.dismiss()
                        filterDialog = null
                    }

                    filterDialog = ChargeRateDialog(
                        this@ChatDoctorActivity, popupFilter, menuItems, selectedItems
                    )
                    filterDialog!!.setOnDismissListener(DialogDismissCallback(
                        this@ChatDoctorActivity,
                        1
                    ))
                    // Any exception from show is printed and ignored, so the click cannot crash
                    // the screen.
                    try {
                        filterDialog!!.show()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })
        toolbar.setBuilder(toolbarBuilder)

        chat.toolbarLayout.toolbar.builder.onGroupRightClick =
            object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    val intent = Intent(this@ChatDoctorActivity, MyAccountActivity::class.java)
                    intent.putExtra("bundle.extra.view.type", 2)
                    startActivity(intent)
                }
            }

        // Read bundle
        doctorProfile =
            intent.getSerializableExtra("bundle.extra.doctor_profile") as HealthRecord2?
        if (doctorProfile != null) {
            // With a profile already in hand, the follow and join state is checked before the chat
            // proceeds.
            peerTitle = doctorProfile!!.getDisplayName()
            checkJoinStatus()
        } else {
            // The doctor id is read from extra_senderid first. When that is blank it falls back to
            // bundle.extra.doctor_freeppid, and it becomes empty if both are missing.
            var doctorFreeppId = intent.getStringExtra("extra_senderid")
            if (doctorFreeppId == null || doctorFreeppId.isBlank()) {
                doctorFreeppId = intent.getStringExtra("bundle.extra.doctor_freeppid")
            }

            doctorFreeppId = doctorFreeppId ?: ""

            var ownerFreeppId = ""
            val sessionFreeppId = SessionHolder.ownerFreeppId
            if (sessionFreeppId != null && !sessionFreeppId.isBlank()) {
                ownerFreeppId = SessionHolder.ownerFreeppId!!
            } else {
                try {
                    val encryptFreeppid = SharedPrefs.getString("health_token", null)
                    if (encryptFreeppid != null && !encryptFreeppid.isBlank()) {
                        ownerFreeppId = AesCrypto.decrypt(encryptFreeppid)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // The last argument is true only when no loading indicator is already showing.
            ApiRequests.getProfileDoctor(
                this@ChatDoctorActivity,
                ownerFreeppId,
                "",
                doctorFreeppId,
                DoctorChatCallback(this@ChatDoctorActivity, 2),
                !isLoadingShowing()
            )
        }
    }

    /**
     * numberFormat is set here and used with !! in updateBalance, so balance updates must arrive
     * after loadData has run.
     */
    override fun loadData() {
        super.loadData()
        numberFormat = FormatUtils.getDecimalFormat()
    }

    /**
     * When request 1 returns a profile for the same doctor id, the new copy is written into this
     * activity's intent extra, not into doctorProfile. Profiles for other doctors are ignored.
     */
    override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onResultReceived(requestCode, resultCode, data)
        if (requestCode == 1 && data != null && resultCode == Activity.RESULT_OK) {
            val doctor =
                data.getSerializableExtra("bundle.extra.doctor_profile") as HealthRecord2?
            if (doctor != null && doctorProfile != null) {
                if (doctorProfile!!.code == doctor.code) {
                    intent.putExtra("bundle.extra.doctor_profile", doctor)
                }
            }
        }
    }

    /**
     * Requires doctorProfile to be set. DoctorClinicHelper decides the join state. Its listener
     * either continues into the chat or, on onAccepted or onCancel, calls showProgress and leaves
     * through onBackPressed.
     */
    fun checkJoinStatus() {
        DoctorClinicHelper.handleJoinStatus(
            this@ChatDoctorActivity,
            peerTitle,
            doctorProfile!!.code,
            doctorProfile!!.kind,
            doctorProfile!!.active,
            object : DoctorClinicHelper.DoctorPickListener {
                override fun onDoctorSelected(doctor: HealthRecord2?) {
                    // For a doctor not yet followed, every path marks the profile unconfirmed and
                    // asks for the server time. isConfirmed false later makes onMessagesLoaded and
                    // onMessageSent call updateDoctorRelation.
                    if (!doctorProfile!!.active) {
                        if (!doctorProfile!!.visible) {
                            if (!doctorProfile!!.active) {
                                doctorProfile!!.hidden = false
                            }
                        } else {
                            doctorProfile!!.hidden = false
                        }
                        ApiRequestUtil.requestServerTime(
                            this@ChatDoctorActivity,
                            ChatDoctorCallback(this@ChatDoctorActivity)
                        )
                    }

                    // Check apply
                    if (doctor != null && doctor.needsMemo()) {
                        // A doctor needing approval first goes through askApplyExamData. Its
                        // DoctorAuthCallback then loads currencies the same way the else branch
                        // does at once.
                        DoctorClinicHelper.askApplyExamData(
                            this@ChatDoctorActivity,
                            doctor.code,
                            doctor.getDisplayName(),
                            DoctorAuthCallback(this@ChatDoctorActivity)
                        )
                    } else {
                        CurrencyManager.instance.loadCurrencies(
                            this@ChatDoctorActivity,
                            !isLoadingShowing(),
                            DoctorChatCallback(this@ChatDoctorActivity, 1)
                        )
                    }
                }

                override fun onAccepted() {
                    BaseActionBarActivity.showProgress(this@ChatDoctorActivity, null)
                    onBackPressed()
                }

                override fun onCancel() {
                    BaseActionBarActivity.showProgress(this@ChatDoctorActivity, null)
                    onBackPressed()
                }
            })
    }

    /**
     * A task-root activity is not finished here. The task is restarted through SessionManager and
     * moved to the background when the app is not in the foreground. Any other instance simply
     * finishes.
     */
    fun closeChat() {
        setNavigatingAway(true)
        if (isTaskRoot) { // Activity as taskRoot
            SessionManager.restartTaskFor(this)
            HealthyApplication.getInstance()
            if (!HealthyApplication.getInstance().inForeground) {
                SessionManager.moveToBackground(this)
            }
            return
        }
        finish()
    }

    /**
     * Shows the icon grid unless the doctor is blocked or has status 2; in that case the container
     * is hidden. While the sticker layout is visible it returns early and leaves the bar as it is.
     * Call icons are added only when doctorNeedConsult is true.
     */
    fun setupBottomBar(doctorNeedConsult: Boolean) {
        if (!doctorProfile!!.selected && doctorProfile!!.status != 2) {
            if (chat.stickerLayout.visibility == View.VISIBLE) {
                return
            }

            // Bottom bar parent
            if (chat.bottomBarContainer.visibility != View.VISIBLE) {
                chat.bottomBarContainer.visibility = View.VISIBLE
            }

            if (chat.bottomBar.visibility != View.VISIBLE) {
                chat.bottomBar.visibility = View.VISIBLE
            }

            // Camera, picture and recording are always present, and video and voice call are added
            // only for consultation. That gives three or five items.
            val data = ArrayList<BottomBar.IntPair>()
            data.add(
                BottomBar.IntPair(
                    R.id.id_bottom_bar_chat_camera,
                    R.drawable.ic_chat_bar_camera
                )
            )
            data.add(
                BottomBar.IntPair(
                    R.id.id_bottom_bar_chat_picture,
                    R.drawable.ic_chat_bar_picture
                )
            )
            data.add(
                BottomBar.IntPair(
                    R.id.id_bottom_bar_chat_recording,
                    R.drawable.ic_chat_bar_recording
                )
            )
            if (doctorNeedConsult) {
                data.add(
                    BottomBar.IntPair(
                        R.id.id_bottom_bar_chat_video_call,
                        R.drawable.ic_chat_bar_video_call
                    )
                )
                data.add(
                    BottomBar.IntPair(
                        R.id.id_bottom_bar_chat_voice_call,
                        R.drawable.ic_chat_bar_voice_call
                    )
                )
            }
            val tablet = resources.getBoolean(R.bool.isTablet)
            val bottomBar = chat.bottomBar
            val listener = clickListener
            // Five columns on phones and six on tablets. With at most five items, the grid here
            // always fits in one row.
            bottomBar.columnCount = if (tablet) 6 else 5
            bottomBar.items = data
            bottomBar.itemClickListener = listener
            bottomBar.removeAllViews()

            // Lay the items out in rows of columnCount icons
            val size = data.size
            val columns = bottomBar.columnCount
            val remainder = size % columns
            var rowCount = size / columns
            if (remainder != 0) {
                rowCount++
            }
            // Every row is rebuilt from scratch after removeAllViews, so calling this again does
            // not duplicate icons.
            for (row in 0 until rowCount) {
                val rowView = LayoutInflater.from(bottomBar.context)
                    .inflate(R.layout.row_bottom_bar, null, false)
                val rowLayout = rowView as LinearLayout
                val itemCount = bottomBar.items!!.size
                val columnCount = bottomBar.columnCount
                for (column in 0 until columnCount) {
                    val index = bottomBar.columnCount * row + column
                    if (index >= itemCount) {
                        // Fill the empty cells of the last row
                        if (row > 0) {
                            val spaceView = LayoutInflater.from(bottomBar.context)
                                .inflate(R.layout.item_space_bottom_menu, rowLayout, false)
                            rowLayout.addView(spaceView as Space)
                        }
                    } else {
                        val item = bottomBar.items!![index]
                        val itemView = LayoutInflater.from(bottomBar.context)
                            .inflate(R.layout.item_bottom_menu, rowLayout, false)
                        // The inflated root must be an ImageView, as the cast assumes. The item id
                        // is set on the view, so the shared click listener can tell icons apart.
                        val icon = itemView as ImageView
                        icon.id = item.id
                        icon.setImageResource(item.iconRes)
                        val itemListener = bottomBar.itemClickListener
                        if (itemListener != null) {
                            icon.setOnClickListener(itemListener)
                        }
                        rowLayout.addView(icon)
                    }
                }
                bottomBar.addView(rowLayout)
                // Under the row, each icon's word, in a cell under the icon it names
                val wordRow = LayoutInflater.from(bottomBar.context)
                    .inflate(R.layout.row_bottom_bar, null, false) as LinearLayout
                for (cell in 0 until rowLayout.childCount) {
                    val word = LayoutInflater.from(bottomBar.context)
                        .inflate(R.layout.item_bottom_menu_word, wordRow, false) as TextView
                    word.labelFor = rowLayout.getChildAt(cell).id
                    when (word.labelFor) {
                        R.id.id_bottom_bar_chat_camera -> word.setText(R.string.STR_BTN_CAMERA)
                        R.id.id_bottom_bar_chat_picture -> word.setText(R.string.STR_BTN_GALLERY)
                        R.id.id_bottom_bar_chat_recording -> word.setText(R.string.STR_PROFILE_ACTIVITY_DOCTOR_CHARGING_TITLE_RECORDING_FILE)
                        R.id.id_bottom_bar_chat_video_call -> word.setText(R.string.STR_PROFILE_ACTIVITY_DOCTOR_CHARGING_TITLE_VIDEO)
                        R.id.id_bottom_bar_chat_voice_call -> word.setText(R.string.STR_PROFILE_ACTIVITY_DOCTOR_CHARGING_TITLE_AUDIO)
                    }
                    wordRow.addView(word)
                }
                bottomBar.addView(wordRow)
            }
        } else {
            if (chat.bottomBarContainer.visibility != View.GONE
            ) {
                chat.bottomBarContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Redraws the toolbar title, avatar and status subtitle from doctorProfile. It may show the
     * status dialog, rebuilds the bottom bar, then records what was shown. updateUi true
     * suppresses only the status-change dialog, not the consultation-way dialog.
     */
    fun updateDoctorInfo(updateUi: Boolean) {
        if (doctorProfile == null) {
            return
        }
        peerTitle = doctorProfile!!.getDisplayName()

        // Prepare avatar
        val avatar = doctorProfile!!.address.trim()
        HealthyApplication.getInstance()
        // The label list is read as index 0 offline, 1 consultation and 2 busy, so it must hold at
        // least three entries.
        val doctorLabels = HealthyApplication.getDoctorNames()
        val toolbar = chat.toolbarLayout.toolbar
        val data = chat.toolbarLayout.toolbar.builder
        data.title = peerTitle
        data.showBackButton = true
        // Avatar and title both open the doctor profile. setNavigatingAway(true) is set first, as
        // closeChat also does before leaving.
        val listener: ThrottledClickListener =
            object : ThrottledClickListener() {
                override fun onThrottledClick(view: View) {
                    setNavigatingAway(true)
                    openDoctorProfile(doctorProfile!!, false)
                }
            }
        data.defaultAvatarRes = R.drawable.ic_avartardoctor_large
        data.avatarUrl = avatar
        data.showAvatar = true
        data.onAvatarClick = listener
        data.onTitleClick =
            object : ThrottledClickListener() {
                override fun onThrottledClick(view: View) {
                    setNavigatingAway(true)
                    openDoctorProfile(doctorProfile!!, false)
                }
            }
        toolbar.setBuilder(data)

        // Status label
        consultationLabel = doctorLabels[1]
        offlineLabel = doctorLabels[0]
        busyLabel = doctorLabels[2]

        // Status dialogs stay suppressed until menuItems holds at least one item whose price is
        // not "0". An empty list, or one where every price is "0", keeps firstLaunch true.
        var firstLaunch = true
        if ((menuItems.isNotEmpty()) && (menuItems.any { it.price != "0" })) {
            firstLaunch = false
        }

        // Change status
        if (lastStatus != doctorProfile!!.status) {
            val status: String?
            val resId: Int
            when (doctorProfile!!.status) {
                0 -> {
                    status = offlineLabel
                    resId = R.drawable.ic_status_offline
                }

                1 -> {
                    status = consultationLabel
                    resId = R.drawable.ic_status_online
                }

                else -> {
                    status = busyLabel
                    resId = R.drawable.ic_status_busy
                }
            }

            chat.toolbarLayout.toolbar.setSubTitleLeft(
                status,
                resId
            )

            if (!firstLaunch) {
                if (!updateUi) {
                    showStatusDialog(true)
                }
            }
        } else if (lastConsultationWay != doctorProfile!!.count) {
            if (!firstLaunch) {
                showStatusDialog(false)
            }
        }

        // Layout
        if (doctorProfile!!.status == 0) {
            setupBottomBar(false)
        } else {
            setupBottomBar(doctorProfile!!.count == 1)
        }

        // Bind status and type consultation
        lastStatus = doctorProfile!!.status
        lastConsultationWay = doctorProfile!!.count
    }

    /**
     * changeAllItem true builds a WARNING dialog with a status name, a consultation name and an
     * icon picked by status. false builds a title-less dialog describing the consultation way. Any
     * dialog still showing is dismissed first, so warningDialog holds at most one.
     */
    fun showStatusDialog(changeAllItem: Boolean) {
        // Dialog
        if (warningDialog != null && warningDialog!!.isShowing) {
            warningDialog!!.dismiss()
            warningDialog = null
        }
        // Message
        if (changeAllItem) {
            val status = doctorProfile!!.status
            val statusIcon: Int
            when (status) {
                0 -> {
                    statusIcon = R.drawable.ic_doctor_status_offline_small
                }

                1 -> {
                    statusIcon = R.drawable.ic_doctor_status_online_small
                }

                else -> {
                    statusIcon = R.drawable.ic_doctor_status_busy_small
                }
            }

            val warningBuilder =
                ConfirmDialog.DialogBuilder(
                    this,
                    ConfirmDialog.DialogButtons.WARNING
                )

            HealthyApplication.getInstance()
            // Names come from a JSON array of SettingObject kept in preferences. "[]" and "[[]]"
            // count as missing: Gson returns null for null input, so the list ends up empty.
            var settingsJson = SharedPrefs.getString("_doctor_status", null)
            if ("[]" == settingsJson || "[[]]" == settingsJson) {
                settingsJson = null
            }
            var settingArray = HealthyApplication.getInstance().gson.fromJson(
                settingsJson,
                Array<SettingObject>::class.java
            )
            var settings =
                if (settingArray != null) arrayListOf(*settingArray) else ArrayList<SettingObject>()
            warningBuilder.statusText =
                HealthyApplication.findNameById(settings, status)
            warningBuilder.showStatus = true
            HealthyApplication.getInstance()
            settingsJson = SharedPrefs.getString("_type_consulation_status", null)
            if ("[]" == settingsJson || "[[]]" == settingsJson) {
                settingsJson = null
            }
            settingArray = HealthyApplication.getInstance().gson.fromJson(
                settingsJson,
                Array<SettingObject>::class.java
            )
            settings =
                if (settingArray != null) arrayListOf(*settingArray) else ArrayList<SettingObject>()
            warningBuilder.consultationText =
                HealthyApplication.findNameById(settings, doctorProfile!!.count)
            warningBuilder.showIcon = true
            warningBuilder.iconRes = statusIcon
            warningBuilder.cancelable = true
            warningDialog = ConfirmDialog(warningBuilder)
        } else {
            val warningBuilder =
                ConfirmDialog.DialogBuilder(
                    this,
                    ConfirmDialog.DialogButtons.WARNING_NO_TITLE
                )
            // consultationWay 0 selects the message-only text; any other value selects the
            // message-and-call text.
            warningBuilder.setMessage(
                if (doctorProfile!!.count == 0)
                    R.string.STR_DOCTOR_ADVISORY_MESSAGE_ONLY else R.string.STR_DOCTOR_ADVISORY_MESSAGE_AND_CALL
            )
            warningBuilder.showIcon = true
            warningBuilder.iconRes = R.drawable.ic_dialog_warning
            warningBuilder.cancelable = true
            warningDialog = ConfirmDialog(warningBuilder)
        }

        // Any exception from show is printed and ignored.
        try {
            if (warningDialog != null) {
                warningDialog!!.show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows the balance as points through numberFormat, then copies the permission bits in flags
     * onto the shared member object. flags 0 revokes text, voice, photo and both call types.
     */
    fun updateBalance(balance: Int, flags: Int) {
        // Parse point
        chat.toolbarLayout.toolbar.setGroupTittleRight(
            numberFormat!!.format(balance.toDouble()),
            getString(R.string.STR_POINTS)
        )

        // Restrict permission chat
        val memberObject =
            HealthyApplication.getInstance().member
        if (flags == 0) {
            memberObject!!.isAllowTextMsg = false
            memberObject.isAllowVoiceMsg = false
            memberObject.isAllowPhotoMsg = false
            memberObject.isAllowVoiceCall = false
            memberObject.isAllowVideoCall = false
        } else {
            // Characters are read lowest bit first if toReversedBinary yields the bits in that
            // order: index 0 text, 1 photo, 2 voice message, 3 voice call, 4 video call. For
            // example, flags 19 is binary 10011, reversed "11001", which allows text, photo and
            // video only. The string needs at least five characters.
            val binaryFlags = TextUtils2.toReversedBinary(flags)
            memberObject!!.isAllowTextMsg = binaryFlags[0] == '1'
            memberObject.isAllowPhotoMsg = binaryFlags[1] == '1'
            memberObject.isAllowVoiceMsg = binaryFlags[2] == '1'
            memberObject.isAllowVoiceCall = binaryFlags[3] == '1'
            memberObject.isAllowVideoCall = binaryFlags[4] == '1'
        }
    }

    override fun getDoctorInfo(): HealthRecord2? {
        return doctorProfile
    }

    override fun getCallDisabledMessage(): String {
        return getString(R.string.STR_CHAT_NOT_ALLOW_CALL_BY_MEMBER_BALANCE_LOW)
    }

    override fun getMediaDisabledMessage(): String {
        return getString(R.string.SEND_MESSAGE_FAILED_BALANCE_LESS_THEN_RATE)
    }

    override fun getChatType(): Int {
        return 2
    }

    /**
     * This is the same history query as loadMoreMessages, with timestamp 0 and no search keyword.
     */
    override fun loadMessages(): ArrayList<ChatMessage> {
        val messages =
            MessageDao.INSTANCE.findChatHistory(
                0L,
                conversationKey,
                HealthyApplication.getInstance().ownerFreeppId,
                destFreePpId,
                null
            )

        // MessageDao gives null when there is no row yet (a first chat)
        return messages ?: ArrayList()
    }

    /**
     * Finds or creates the contact row for this peer in the current conversation, clears its
     * unread and missed-call marks, and cancels the peer's notification.
     */
    override fun prepareChat(freeppId: String?) {
        peerContact = ContactDao.INSTANCE.findContact(freeppId ?: "", conversationKey)

        if (peerContact == null) {
            val contact = Contact()
            contact.peerFreePpId = destFreePpId ?: ""
            contact.ownerDhoId = conversationKey!!
            contact.peerFullname = peerTitle ?: ""
            contact.lastMessage = ""
            peerContact = contact
            val contactId =
                ContactDao.INSTANCE.insertContact(contact)
            // -1 from insertContact leaves the id unset, but the new in-memory contact is still
            // used.
            if (contactId != -1) {
                peerContact!!.id = contactId
            }
        } else {
            // Update unread count
            if (peerContact!!.unreadCount > 0) {
                peerContact!!.unreadCount = 0
                peerContact!!.missCallStatus = false
            }

            // Update name always for update small avatar
            if (!peerContact!!.peerFullname.isBlank() && peerContact!!.peerFullname != peerTitle) {
                peerContact!!.peerFullname = peerTitle ?: ""
            }

            // Only the unread, missed-call and name columns are written. A failure is printed and
            // ignored.
            try {
                ContactDao.INSTANCE.saveContact(
                    peerContact!!,
                    "mc_unread_count",
                    "mc_miss_call_status",
                    "mc_peer_fullname"
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // The notification id is destFreePpId.toInt(), so peer ids must be numeric strings within Int
        // range or this throws.
        NotificationHelper.instance.cancelNotification(peerContact!!.peerFreePpId.toInt())
    }

    /**
     * The permission checks below read flags that updateBalance writes on the shared member
     * object, which must be non-null.
     */
    override fun isMediaEnabled(): Boolean {
        val memberObject =
            HealthyApplication.getInstance().member
        return memberObject!!.isAllowPhotoMsg
    }

    override fun isVideoCallEnabled(): Boolean {
        val memberObject =
            HealthyApplication.getInstance().member
        return memberObject!!.isAllowVideoCall
    }

    override fun isVoiceCallEnabled(): Boolean {
        val memberObject =
            HealthyApplication.getInstance().member
        return memberObject!!.isAllowVoiceCall
    }

    override fun isRecordingEnabled(): Boolean {
        val memberObject =
            HealthyApplication.getInstance().member
        return memberObject!!.isAllowVoiceMsg
    }

    override fun loadMoreMessages(
        missedTimestamp: Long,
        searchKeyword: String
    ): ArrayList<ChatMessage> {
        val message =
            MessageDao.INSTANCE.findChatHistory(
                missedTimestamp,
                conversationKey,
                HealthyApplication.getInstance().ownerFreeppId,
                destFreePpId,
                searchKeyword
            )

        return message ?: ArrayList()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivSendMessage ->                 // Get text
                if (HealthyApplication.getInstance().member!!.isAllowTextMsg) {
                    val text =
                        DialogUtils.getText(chat.messageInput)
                    // Check number of character
                    try {
                        // The limit applies to the URL-encoded length. A space becomes "+" (1
                        // character), but a three-byte UTF-8 character becomes 9, so about 333
                        // such characters reach the limit of 3000.
                        if (URLEncoder.encode(text, "UTF-8").length >= 3000) {
                            ToastUtil.showMessageToast(
                                this,
                                getString(R.string.STR_MESSAGE_LESS_THAN_CHARACTERS)
                            )
                            return
                        }
                    } catch (ex: UnsupportedEncodingException) {
                        ex.printStackTrace()
                    }

                    // Empty input sends nothing and leaves the field untouched.
                    if (text.length > 0) {
                        chat.messageInput.setText("")
                        sendTextMessage(text)
                    }
                } else {
                    ToastUtil.showToast(
                        this,
                        getString(R.string.SEND_MESSAGE_FAILED_BALANCE_LESS_THEN_RATE),
                        Gravity.CENTER
                    )
                    chat.messageInput.setText("")
                }

            R.id.ivCollapseExpandFunction -> {
                // An open bar with no keyboard and no sticker layout is collapsed and its
                // selection cleared. Every other state opens the bar, hides stickers and hides the
                // keyboard.
                if (!keyboardShown &&
                    chat.bottomBar.visibility == View.VISIBLE && chat.stickerLayout.visibility != View.VISIBLE
                ) { // State: expand to collapse
                    // collapsed must remove sticker layout
                    chat.bottomBar.visibility = View.GONE
                    chat.stickerLayout.visibility = View.GONE
                    chat.collapseExpandButton.setImageResource(R.drawable.ic_chat_collapse)
                    chat.bottomBar.selectItem(-1)
                    return
                }

                chat.bottomBar.visibility = View.VISIBLE
                chat.collapseExpandButton.setImageResource(R.drawable.ic_chat_expand)
                chat.stickerLayout.visibility = View.GONE
                SystemUtils.hideKeyboard(this)
            }
        }
    }

    /**
     * Cancels the peer's notification and the refresh timer before the base class tears down.
     */
    override fun onDestroy() {
        val currentPeerId = destFreePpId
        if (currentPeerId != null && !currentPeerId.isBlank()) {
            NotificationHelper.instance.cancelNotification(destFreePpId!!.toInt())
        }

        if (refreshTimer != null) {
            refreshTimer!!.cancel()
        }

        super.onDestroy()
    }

    /**
     * For a followed doctor who is not unbound, the chat state is saved and background work
     * stopped. Otherwise doctorProfile is cleared, and the doctor's id and profile are written
     * into the intent extras.
     */
    override fun onPause() {
        super.onPause()
        val doctor = doctorProfile
        if (doctor != null && !doctor.visible && doctor.active) {
            val peerContactSaved =
                ContactDao.INSTANCE.findContact(doctor.serial, conversationKey)
            // A stored contact that is already unbound returns before any of the steps below.
            if (peerContactSaved != null && peerContactSaved.unbindFlag) {
                return
            }

            // The app's current peer id is set only when this is the task root or the previous
            // activity was MainActivity.
            if (isTaskRoot
                || ("MainActivity"
                        == HealthyApplication.getInstance().previousActivityName)
            ) {
                HealthyApplication.getInstance().currentPeerId =
                    doctor.serial
            }

            // Dismiss popup
            if (recordingPopup != null && recordingPopup!!.isShowing) {
                dismissRecordingPopup()
            }

            // Stop timer
            if (refreshTimer != null) {
                refreshTimer!!.cancel()
                refreshTimer = null
            }

            // Stop task
            if (refreshTask != null) {
                refreshTask!!.cancel()
                refreshTask = null
            }

            // The contact is saved with unread and missed-call cleared, authorizeStatus set to 1
            // or 0 from isAuthorized, and the doctor's unbind flag.
            val contactPeerId = peerContact?.peerFreePpId
            if (contactPeerId != null && !contactPeerId.isBlank()) {
                peerContact!!.unreadCount = 0
                peerContact!!.missCallStatus = false
                peerContact!!.authorizeStatus = if (doctor.archived) 1 else 0
                peerContact!!.unbindFlag = doctor.visible
                try {
                    ContactDao.INSTANCE.saveContact(
                        peerContact!!,
                        "mc_unread_count",
                        "mc_miss_call_status",
                        "mc_authorize_status",
                        "mc_unbind_flag"
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        } else {
            if (doctor != null) {
                // Back to list - (reset chat data)
                intent.putExtra("bundle.extra.doctor_freeppid", doctor.serial)
                doctorProfile = null

                // Return intent
                intent.putExtra("bundle.extra.doctor_profile", doctor)
            }
        }
    }

    /**
     * Balance broadcasts for other peers are ignored. Missing flags default to 0, which revokes
     * every permission in updateBalance.
     */
    override fun onBalanceChanged(data: Intent) {
        val balance = data.getIntExtra("balance", 0)
        val flags = data.getIntExtra("flags", 0)
        val freeppid = data.getStringExtra("peer")
        if (freeppid != null && freeppid == destFreePpId) {
            updateBalance(balance, flags)
        }
    }

    /**
     * Messages are reloaded when notifications were paused. flags of -1 skips the balance display
     * and posts a silent DoctorLoadFailedRunnable, which hides the progress, instead.
     */
    override fun onConnectResult(notificationPaused: Boolean, balance: Int, flags: Int) {
        if (notificationPaused) {
            reloadMessages()
        }

        // Refresh menu
        if (flags == -1) {
            runOnUiThread(
                DoctorLoadFailedRunnable(
                    doctorProfile!!.kind,
                    this@ChatDoctorActivity,
                    true
                )
            )
        } else {
            updateBalance(balance, flags)
        }
    }

    /**
     * Only acts when startTimer is true. An unconfirmed doctor first gets an updateDoctorRelation
     * call; then the one-minute refresh timer starts.
     */
    override fun onMessagesLoaded(startTimer: Boolean) {
        if (startTimer) {
            // Refresh status
            if (doctorProfile != null && !doctorProfile!!.hidden) {
                var ownerFreeppId = ""
                val sessionFreeppId = SessionHolder.ownerFreeppId
                if (sessionFreeppId != null && !sessionFreeppId.isBlank()) {
                    ownerFreeppId = SessionHolder.ownerFreeppId!!
                } else {
                    try {
                        val freeppId =
                            SharedPrefs.getString("health_token", null)
                        if (freeppId != null && !freeppId.isBlank()) {
                            ownerFreeppId = AesCrypto.decrypt(freeppId)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        ownerFreeppId = ""
                    }
                }
                ApiRequests.initChatContact(
                    this@ChatDoctorActivity, ownerFreeppId,
                    doctorProfile!!.code, -1, -1, -1, null, -1,
                    object : ErrorCallback2 {
                        // The response text restores the follow state: followed, not unbound,
                        // unbind flag saved to the contact, and the doctor registered under 1 or 0
                        // by favorite.
                        override fun onFailure(errorMessage: String) {
                            doctorProfile!!.active = true
                            doctorProfile!!.visible = false
                            ContactDao.INSTANCE.setUnbindFlag(
                                doctorProfile!!.serial,
                                conversationKey ?: "", doctorProfile!!.visible
                            )
                            DoctorRegistry.instance.putDoctor(
                                if (doctorProfile!!.pinned) 1 else 0,
                                doctorProfile!!
                            )
                        }

                        override fun onError2(
                            status: Int,
                            errorMsg: String?,
                            isError500: Boolean
                        ) {
                        }
                    }
                )
            }

            // Start refresh
            refreshTimer = Timer()
            // The task runs on the Timer thread, so it only posts message 509 to the handler. The
            // first post comes after 60 s, then one every 60 s.
            refreshTask = object : TimerTask() {
                override fun run() {
                    uiHandler!!.sendEmptyMessage(509)
                }
            }
            refreshTimer!!.scheduleAtFixedRate(refreshTask, 60000, 60000)
        }
    }

    /**
     * Progress is applied only when the message exists and matches the direction. The upload
     * action requires owner sent to peer; any other action requires peer sent to owner. Then
     * message 513 carries the message to the UI.
     */
    override fun onProgressUpdate(progress: Intent) {
        val progressValue = progress.getIntExtra("extra_progress", 0)
        val realmId = progress.getStringExtra("extra_msgid")
        val message =
            MessageDao.INSTANCE.findByMsgId(realmId ?: "")
        if (message != null) {
            if (("com.gardatix.dho.doc.action.msg.upload.progress"
                        == progress.action)
            ) {
                // Validate sender
                if (message.thumbnailUrl != HealthyApplication.getInstance().ownerFreeppId
                    || message.imageUrl != destFreePpId
                ) {
                    return
                }
            } else {
                // Validate sender
                if (message.thumbnailUrl != destFreePpId
                    ||
                    message.imageUrl != HealthyApplication.getInstance().ownerFreeppId
                ) {
                    return
                }
            }
            message.rank = progressValue
            if (adapter != null) {
                val msg =
                    obtainWorkerMessage()
                msg.what = 513
                msg.obj = message
                sendToWorker(msg)
            }
        }
    }

    /**
     * A positive update status only triggers reload message 515 for events from this peer.
     * Otherwise a sender and a message id are both required before the removal, unbind, download,
     * authorize or refresh paths below run.
     */
    override fun onMessageReceived(data: Intent) {
        val updateType = data.getIntExtra("extra_message_update_status", -1)
        val senderFreeppId = data.getStringExtra("extra_senderid")
        val realmId = data.getStringExtra("extra_msgid") ?: ""

        if (updateType > 0) {
            if (senderFreeppId != null && !senderFreeppId.isBlank() &&
                senderFreeppId == destFreePpId
            ) {
                // Reload state
                val msg =
                    obtainWorkerMessage()
                msg.what = 515
                sendToWorker(msg)
            }
            return
        }

        // Check param
        if (!FormatUtils.isAnyEmpty(arrayOf<Any?>(senderFreeppId, realmId))) {
            val message =
                MessageDao.INSTANCE.findByMsgId(realmId)

            val removeType = data.getIntExtra("extra_remove_type", 0)
            // A positive remove type updates the row in place and skips every other check.
            if (removeType > 0) {
                // Update
                replaceMessage(message)
                return
            }

            val type = data.getStringExtra("extra_message_application_json_type")

            val doctorAuthenticated = "text/authorize"
                .equals(type, ignoreCase = true)

            val removeBind = "text/bind_unbind_user".equals(type, ignoreCase = true)

            if (removeBind) {
                // Remove contact when doctor unbind for nurse
                val peerFreeppIds = data.getStringExtra("extra_nurse_unbind_freeppids") ?: ""
                // The list is split on commas and matched exactly. For example, "12,34" contains
                // "34" but not "3".
                if (senderFreeppId == destFreePpId
                    || (!peerFreeppIds.isBlank() &&
                            peerFreeppIds.split(",").contains(destFreePpId))
                ) {
                    // Doctor remove member when chatting
                    val value = data.getStringExtra("extra_message_application_json_value")
                    if ("2".equals(value, ignoreCase = true)) {
                        closeChat()
                        return
                    }
                }
            }

            // Chat
            if (senderFreeppId == destFreePpId) {
                // Doctor remove member when chatting
                if (removeBind) {
                    val value = data.getStringExtra("extra_message_application_json_value")
                    if ("2".equals(value, ignoreCase = true)) {
                        closeChat()
                        return
                    }
                }
                val downloadType = data.getIntExtra("extra_download_file", 0)
                // Check download data
                if (downloadType == 1 || downloadType == 2) {
                    // Avoid duplicate audio message
                    if (readonly.contains(message)) {
                        updateMessage(message, false, true)
                        return
                    }

                    addMessage(message, true)
                    return
                }

                // Authorize doctor
                if (doctorAuthenticated && doctorProfile != null) {
                    peerContact =
                        ContactDao.INSTANCE.findContact(destFreePpId!!, conversationKey)
                    val contact = peerContact
                    // In this branch doctorAuthenticated is always true. A stored contact's
                    // authorizeStatus of 1 decides when the contact exists; with no contact the
                    // doctor counts as authorized. An open charge dialog is then dismissed.
                    doctorProfile!!.archived =
                        if (contact != null) 1 == contact.authorizeStatus else doctorAuthenticated

                    if (filterDialog != null &&
                        filterDialog!!.isShowing
                    ) {
                        filterDialog!!.dismiss()
                    }
                }
                // Reload message
                else if (message != null) {
                    if (message.thumbnailUrl == destFreePpId) {
                        addMessage(message, true)
                    }
                }
            }
        }
    }

    override fun onPeerUpdated(ticket: String, key: String) {
        sendFileMessage(ticket, key)
    }

    /**
     * Only messages between the owner and this peer are handled. An unsend result with status 0
     * updates the row, and any other status shows a failure toast and stops.
     */
    override fun onMessageSent(data: Intent) {
        val realmId = data.getStringExtra("extra_msgid") ?: ""
        val message = MessageDao.INSTANCE.findByMsgId(realmId)
        if (message != null && (message.thumbnailUrl == destFreePpId
                    || message.thumbnailUrl == HealthyApplication.getInstance().ownerFreeppId)
        ) {
            val statusCode =
                data.getIntExtra("com.gardatix.dho.mbr.action.msg.send_result", 0)

            // Check unsend
            val removeType = data.getIntExtra("extra_remove_type", 0)
            if (removeType > 0) {
                // Remove
                if (statusCode == 0) {
                    replaceMessage(message)
                    return
                }
                ToastUtil.showMessageToast(
                    this,
                    getString(R.string.STR_FAILED_TO_UNSEND_MESSAGE)
                )
                return
            }

            // -13 shows the balance-low toast but still falls through to update the row.
            if (statusCode == -13) {
                ToastUtil.showMessageToast(
                    this,
                    getString(R.string.SEND_MESSAGE_FAILED_BALANCE_LESS_THEN_RATE)
                )
            }

            // Update UI, refresh item
            if (adapter != null) {
                // Move old data
                if (playingMessage != null && playingMessage!!.localId == message.localId) {
                    message.isNew = playingMessage!!.isNew
                    message.ownerName = playingMessage!!.ownerName
                    playingMessage = message
                }

                // Update
                replaceMessage(message)
            }

            // Check doctor, if doctor is changed clinic
            if (NetworkCheck.isConnected(
                    this
                ) && doctorProfile != null && (!doctorProfile!!.hidden || doctorProfile!!.visible)
            ) {
                var ownerFreeppId = ""
                val sessionFreeppId = SessionHolder.ownerFreeppId
                if (sessionFreeppId != null && !sessionFreeppId.isBlank()) {
                    ownerFreeppId = SessionHolder.ownerFreeppId!!
                } else {
                    try {
                        val freeppId =
                            SharedPrefs.getString("health_token", null)
                        if (freeppId != null && !freeppId.isBlank()) {
                            ownerFreeppId = AesCrypto.decrypt(freeppId)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                ApiRequests.initChatContact(
                    this, ownerFreeppId,
                    doctorProfile!!.code,
                    -1, -1, -1, null, 1,
                    DoctorChatCallback(this, 3)
                )
            }
        }
    }

    /**
     * Sends the confirmed voice note, then clears the pending record fields and closes the confirm
     * dialog. ticket and key must be non-null.
     */
    override fun sendRecord(ticket: String?, key: String?) {
        sendFileMessage(ticket!!, key!!)
        pendingRecord = null
        pendingRecordInfo = null
        if (confirmSendRecordDialog != null) {
            confirmSendRecordDialog!!.dismiss()
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        @JvmStatic
        fun onDoctorProfileReady(activity: ChatDoctorActivity) {
            if (activity.isFinishing) {
                HealthyApplication.getInstance().activeChatPeerId = ""
                return
            }
            activity.destFreePpId = activity.doctorProfile!!.serial
            HealthyApplication.getInstance().activeChatPeerId = activity.destFreePpId!!
            val destFreePpId = activity.destFreePpId
            if (destFreePpId != null && !destFreePpId.isBlank()) {
                SharedPrefs.putString("doctor_id", activity.doctorProfile!!.code)
                val currentPeerId = activity.destFreePpId
                if (currentPeerId != null && !currentPeerId.isBlank()) {
                    NotificationHelper.instance.cancelNotification(activity.destFreePpId!!.toInt())
                }
                activity.updateDoctorInfo(true)
                val task = UserBalanceTask(activity)
                val args = arrayOfNulls<Any>(0)
                val dispatcher = TaskDispatchers.background
                val block = SuspendTaskBlock(task, args.copyOf(0), null)
                SessionHolder.launchTask(AppScope.instance, dispatcher, block, 2)
                return
            }
            activity.runOnUiThread(
                DoctorLoadFailedRunnable(activity.doctorProfile!!.kind, activity, true)
            )
        }
    }
}
