/*
 * Runs a chat conversation screen and leaves the data source and peer-specific rules to subclasses
 * through its abstract methods. User actions pass the storage, feature-flag and permission checks
 * in onClick before the camera, gallery, recording panel or a call starts. Message work goes to a
 * lazily started WorkerThread as numbered messages: 501 loads, 504 loads older entries, and 510 to
 * 516 download, send, replace, re-id, update, mark or append. Results come back on the main looper
 * through UiHandler as 502, 503 and 505, or are posted to the RecyclerView. The `readonly` list is
 * shared by the worker and the adapter, and insertions lock on the activity. onCreate registers
 * with FreePPReceiver.notifier, onResume checks storage permission and then connects, and
 * onDestroy quits the worker and unregisters.
 */
package com.gardatix.dho.mbr.chat

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.quarovex.freeppsdk.FreeppSDK
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.activity.DoctorProfileActivity
import com.gardatix.dho.mbr.recyclerview.SpeedyLinearLayoutManager
import com.gardatix.dho.mbr.service.FreePPReceiver
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.BottomBar
import com.gardatix.dho.mbr.view.CEditText
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.ResizeConstraintLayout
import com.gardatix.dho.mbr.view.Toolbar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ApiRequests
import unnamed.CallNotifier
import unnamed.ChatProfileCallback
import unnamed.ChatBinding
import unnamed.LoginDialog
import unnamed.ChatMessage
import unnamed.ChatMessageAdapter
import unnamed.ConfirmSendRecordDialog
import unnamed.ChatRefreshListener
import unnamed.ChatRunnable
import unnamed.ChatTouchListener
import unnamed.ChatUpdateRunnable
import unnamed.CipherUtils
import unnamed.CropImageDialog
import unnamed.PhotoFileCallback
import unnamed.StorePageLauncher
import unnamed.DeferredActionRunnable
import unnamed.DialogUtils
import unnamed.DispatchingClickListener
import unnamed.DoctorClinicHelper
import unnamed.HealthRecord2
import unnamed.DoctorJsonParser
import unnamed.DoctorLoadFailedRunnable
import unnamed.FileUtils
import unnamed.ChatActivityHolder
import unnamed.FilterTimeDialog
import unnamed.FreePpStatus
import unnamed.HealthDatabaseHelper
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.JsonParser2
import unnamed.ChartScrollRunnable
import unnamed.MessageActionsPopup
import unnamed.MessageDao
import unnamed.MimeType2
import unnamed.ChatUpdateRunnable2
import unnamed.NotificationHelper
import unnamed.PermissionCallback
import unnamed.PermissionRequest
import unnamed.PermissionUtils
import unnamed.SingletonTag
import unnamed.DispatchTouchListener
import unnamed.ReadStatusTask
import unnamed.VoiceRecorderPopup
import unnamed.ResponseListener
import unnamed.ResultCallback
import unnamed.ScreenTracker
import unnamed.SessionHolder
import unnamed.SessionStore
import unnamed.SortComparator
import unnamed.TaskLauncher
import unnamed.ToastUtil
import unnamed.ToolbarBinding
import unnamed.VoiceRecorder
import java.io.File
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Observable
import java.util.Observer

/**
 * Base screen of a chat conversation. Messages are loaded and updated on a background
 * [WorkerThread] and handed back to the main thread through [UiHandler].
 */
abstract class BaseChatActivity : BaseActionBarActivity(), Observer, TextWatcher, PermissionCallback {
    /**
     * Set by initVariables from FileUtils. The worker's download and send paths call FileUtils
     * directly instead of reading this field.
     */
    var imageDir: String? = null
    var audioDir: String? = null
    var peerTitle: String? = null
    var peerSubtitle: String? = null
    /**
     * Peer id used to send messages, start calls, build file names and build day-title ids. It is
     * saved and restored under "mDestFreePPId". When it is blank, load request 501 answers with
     * 503 and syncReadStatus does nothing.
     */
    var destFreePpId: String? = null
    /**
     * The message whose audio is playing. stopPlayback clears its isPlaying flag and pushes that
     * change through updateMessage.
     */
    var playingMessage: ChatMessage? = null
    var peerInfo: HealthRecord2? = null
    /**
     * Created on first use by the append path (516) as SortComparator(0). It then re-sorts
     * `readonly` after every appended message.
     */
    var messageComparator: SortComparator? = null
    /**
     * The login dialog that populateData shows when the session has expired. A showing instance is
     * dismissed before a new one is stored, so the field refers to one dialog at a time.
     */
    var dialogRelevance: LoginDialog? = null
    var voiceRecorder: VoiceRecorder? = null
    var recordingPopup: VoiceRecorderPopup? = null
    var menuPopup: MessageActionsPopup? = null
    /**
     * A finished voice note waiting to be sent: its length label and its file path, set by
     * VoiceRecorderPopup, and the dialog (created in initViews) that asks before sending it.
     * sendRecord clears them.
     */
    @JvmField
    var pendingRecord: String? = null
    @JvmField
    var pendingRecordInfo: String? = null
    @JvmField
    var confirmSendRecordDialog: ConfirmSendRecordDialog? = null
    /**
     * Created in initViews. The worker sends load results only while this is non-null, so a 501 or
     * 504 handled before initViews produces no reply.
     */
    var uiHandler: UiHandler? = null
    /**
     * Started on first use by ensureWorkerThread and quit in onDestroy. Every worker message goes
     * through its lazily created handler.
     */
    var workerThread: WorkerThread? = null
    var layoutManager: SpeedyLinearLayoutManager? = null
    var adapter: ChatMessageAdapter? = null
    /**
     * Set to true by the initial load (502) and by single-entry updates (514). Set to false when
     * 514 updates every entry that shares the message id.
     */
    var autoScroll: Boolean = false
    /**
     * True after a load (502) when the list holds at least ten entries, counting day titles.
     */
    var hasMoreData: Boolean = false
    /** Cleared when a posted list refresh runs (skipped while the list is settling). */
    @JvmField
    var refreshPending: Boolean = false
    /**
     * While true, onBackPressed only hides the keyboard and goes no further.
     */
    var keyboardShown: Boolean = false
    var isPlaying: Boolean = false
    /**
     * Stops a second call from starting while one is being placed. It is cleared when makeCall
     * gets no call id and on every onResume.
     */
    var isCalling: Boolean = false
    /**
     * Set in onPause and cleared in initVariables and onResume. UiHandler's connect results 507
     * and 508 read it and then clear it.
     */
    var isPaused: Boolean = false
    /**
     * Set from the result of camera request 0 and consumed once by onResume, which then opens the
     * crop dialog on the temporary camera file.
     */
    var hasCameraResult: Boolean = false
    /** Set when the storage request of onResume (105) is denied; the next onResume leaves. */
    var finishOnPermissionDenied: Boolean = false
    /**
     * Set before DoctorClinicHelper.connect so that repeated connectFreePP calls return early.
     */
    var isConnecting: Boolean = false
    /**
     * Set to false whenever a permission request is launched. The next reloadMessages call then
     * skips its reload and sets the flag back. onActivityResultReceived also sets it to true.
     */
    var allowReload: Boolean = true
    /**
     * Always true, so onResume connects whenever no camera result is pending and no permission
     * request was started.
     */
    val loadOnResume: Boolean = true
    var inputEnabled: Boolean = true
        private set
    /**
     * The owner's FreePP id, or empty when the application has none. It prefixes the msgId of
     * every day title.
     */
    var ownerId: String = ""
    var destName: String = ""
    /**
     * One instance shared by every getStartOfDay call. Each call overwrites its fields, so callers
     * must read the result before the next call.
     */
    val calendar: Calendar = Calendar.getInstance()
    /**
     * The adapter's message list, holding messages and "text/timetitle" day titles in display
     * order. The worker edits it in place for 511 to 516, and 502 replaces its contents on the
     * main thread.
     */
    val readonly: ArrayList<ChatMessage> = ArrayList()
    /**
     * Main-looper handler on which the playback progress task runs. stopPlayback removes
     * scrollTask from it.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Reused buffer for the comma-joined id list of request 504. It is cleared with setLength(0)
     * before each use.
     */
    val textMessage: StringBuilder = StringBuilder()
    /**
     * Progress task tied to playback. Both branches of stopPlayback remove it from `handler` when
     * they stop the player.
     */
    val scrollTask: PlaybackProgressTask = PlaybackProgressTask(this)

    /**
     * Goes through gates in order and stops at the first one that fails: an expired session shows
     * the login dialog, a missing member shows a toast and restarts home, and a screen already
     * open returns early. After that it updates the cache warning, clears the bottom bar selection
     * and calls loadChat.
     */
    final override fun populateData() {
        HealthyApplication.getInstance()
        // An expired session loads nothing. Only the newly shown login dialog is kept in
        // dialogRelevance.
        val expired = HealthyApplication.isSessionExpired()
        if (expired) {
            val dialog = dialogRelevance
            if (dialog != null && dialog.isShowing) {
                val shownDialog = dialogRelevance
                shownDialog?.dismiss()
                dialogRelevance = null
            }
            dialogRelevance = LoginDialog(this, null).apply { show() }
            return
        }
        BaseActionBarActivity.showProgress(this, "")
        // Without a member profile the screen cannot build messages or payloads, so the user is
        // sent back to the home screen.
        if (HealthyApplication.getInstance().member == null) {
            ToastUtil.showMessageToast(this, getString(R.string.STR_CHAT_DOCTOR_ACTIVITY_LOAD_MEMBER_PROFILE_FAILED))
            DialogUtils.restartToHome(this)
            return
        }
        HealthyApplication.getInstance().memberId
        ScreenTracker.getInstance()
        // When the tracker already reports this screen as open, the method returns with the
        // progress indicator still shown and loads nothing.
        if (ScreenTracker.isOpened("BaseChatActivity")) {
            return
        }
        (getBinding() as ChatBinding).swipeRefreshLayout.isRefreshing = false
        // The cache size is measured only when isStorageAvailable returns false. In every other
        // branch the toolbar warning is set to 8 (View.GONE).
        if (!SystemUtils.hasEnoughMemory()) {
            // Warns when the external cache grows to 300 MB or more
            val externalCacheDir = HealthyApplication.getInstance().applicationContext.externalCacheDir
            // A missing external cache directory gives an empty path. File("") is not a directory,
            // so the warning stays hidden.
            val cachePath = externalCacheDir?.path ?: ""
            val cacheDir = File(cachePath)
            if (cacheDir.isDirectory) {
                // listFiles can return null, and then the total stays 0. Plain files count their
                // own length, and subdirectories are summed with FileUtils.getFolderSize.
                val files = cacheDir.listFiles()
                var totalSize = 0L
                if (files != null) {
                    for (file in files) {
                        val length: Long = if (file.isFile) {
                            file.length()
                        } else {
                            FileUtils.getDirectorySize(file)
                        }
                        totalSize += length
                    }
                }
                // The limit is 300 × 1024 × 1024 = 314572800 bytes, and the check uses >=. A cache
                // of exactly that size shows the warning with 0 (View.VISIBLE); one byte less
                // hides it.
                if (totalSize >= 314572800L) {
                    ((getBinding() as ChatBinding).toolBar.toolbar as Toolbar).setVisibilityTvWarning(0)
                } else {
                    ((getBinding() as ChatBinding).toolBar.toolbar as Toolbar).setVisibilityTvWarning(8)
                }
            } else {
                ((getBinding() as ChatBinding).toolBar.toolbar as Toolbar).setVisibilityTvWarning(8)
            }
        } else {
            ((getBinding() as ChatBinding).toolBar.toolbar as Toolbar).setVisibilityTvWarning(8)
        }
        (getBinding() as ChatBinding).bottomBar.selectItem(-1)
        intent.action
        // Hands over to the subclass. The bottom bar selection was cleared just before, with
        // select(-1).
        loadChat()
    }

    /**
     * Redraws the row first, then checks the network. Without a network the message gets status -1
     * and is redrawn again. Otherwise the work goes to the worker as 510, which names the file,
     * downloads it and stores the resulting status.
     */
    fun downloadAttachment(message: ChatMessage) {
        refreshMessage(message)
        val retryCallback = DownloadRetryCallback(message, this)
        // retryCallback is handed to the network check together with this message.
        if (!DialogUtils.checkNetwork(this, retryCallback)) {
            message.playbackPosition = -1
            refreshMessage(message)
            return
        }
        val workerMessage = obtainWorkerMessage()
        workerMessage.what = 510
        workerMessage.obj = message
        sendToWorker(workerMessage)
    }

    /**
     * Returns when the activity is no longer alive or a connect is already running. connect
     * receives a callback bound to this activity, and its last flag is the inverse of
     * isProgressShowing() read after showProgress.
     */
    fun connectFreePP() {
        if (!SystemUtils.isActivityAlive(this) || isConnecting) {
            return
        }
        isConnecting = true
        BaseActionBarActivity.showProgress(this, "")
        val callback = ChatProfileCallback(this)
        // Read after showProgress above, so it reflects the state right after that call.
        val hideProgress = !isLoadingShowing()
        DoctorClinicHelper.fetchMemberProfile(this, callback, false, hideProgress)
    }

    /**
     * Finds the row with indexOf, which uses ChatMessage equality. It posts a ChatRunnable to the
     * RecyclerView, so the row is redrawn on the main thread even when the worker (510, 511) calls
     * this. A message that is not in the list is ignored.
     */
    fun refreshMessage(message: ChatMessage) {
        val list = readonly
        val index = list.indexOf(message)
        if (index >= 0) {
            (getBinding() as ChatBinding).recyclerView.post(DeferredActionRunnable(this, index, 1))
        }
    }

    /**
     * Sends typed text: SendMessageHandler fetches the server time, and SendMessageCallback builds
     * the row, hands it to FreeppSDK.sendMessage and stores it.
     */
    fun sendTextMessage(text: String) {
        SendMessageHandler(this).onSuccess(text)
    }

    /** Sends a file (image or voice note) with its text; the type comes from the file extension. */
    fun sendFileMessage(text: String, filePath: String) {
        SendMessageHandler(this).onSuccess(text, filePath)
    }

    /** Sends a picked or cropped photo with its caption (PhotoFileCallback). */
    fun sendImageMessage(caption: String, filePath: String) {
        sendFileMessage(caption, filePath)
    }

    /**
     * Deletes a message chosen in the actions popup: its m_message row, its attachment file and
     * its list entry go, and the list is redrawn.
     */
    fun deleteMessage(message: ChatMessage) {
        MessageDao.INSTANCE.delete(HealthDatabaseHelper.instance.writableDb, "m_id = ?", arrayOf(message.localId.toString()), true)
        if (!message.title.isBlank()) {
            val dir = if (message.isImage()) FileUtils.getChatImagesDir() else FileUtils.getVoicesChatPath()
            FileUtils.deleteFile(dir + message.title)
        }
        synchronized(this) {
            readonly.remove(message)
        }
        if (adapter != null) {
            (getBinding() as ChatBinding).recyclerView.post(ChatRunnable(this, 4))
        }
    }

    /**
     * Asks the peer to take back a sent message: a "text/unsend" JSON message carrying the
     * message's sync id (m_msg_id_sync, which the peer stored too) is sent, and the row is marked
     * remove type 3 with the unsend request's id in m_vars. FreePPHelper completes it when the
     * send result arrives (remove type 2 and the content cleared, or back to 0 on failure).
     */
    fun unsendMessage(message: ChatMessage) {
        val member = HealthyApplication.getInstance().member ?: return
        val payload = JsonObject2()
        try {
            payload.putOpt(member.fullName, "name")
            payload.putOpt(message.summary, "msg")
            payload.putOpt("text/unsend", "type")
            payload.putOpt(member.id, "id")
            payload.putInt(1, "group_type")
        } catch (e: JsonException) {
            return
        }
        val requestId = FreeppSDK.getInstance().sendMessage(
            destFreePpId, MimeType2.APPLICATION_JSON.mimeValue, payload.toString(), null, null
        )
        if (requestId == null || requestId.isBlank()) {
            ToastUtil.showMessageToast(this, getString(R.string.STR_SYSTEM_ERROR))
            return
        }
        message.unreadCount = 3
        message.remark = requestId
        MessageDao.INSTANCE.updateRecord(message, "m_msg_remove_type", "m_vars")
        refreshMessage(message)
    }

    fun syncReadStatus() {
        val id = destFreePpId
        // A null or blank peer id skips the task, because there is no conversation to mark.
        if (id != null && !id.isBlank()) {
            TaskLauncher.runOnDefaultDispatcher(ReadStatusTask(this))
        }
    }

    /**
     * Inflates activity_chat without a parent and looks up each required child in a fixed order.
     * missingId is updated before every lookup, so the thrown exception names the first view that
     * was absent.
     */
    final override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_chat, null, false)
        var missingId = R.id.barrier
        if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier) != null) {
            missingId = R.id.bottomBar
            val bottomBar = ViewBindings.findChildViewById<BottomBar>(view, R.id.bottomBar)
            if (bottomBar != null) {
                missingId = R.id.clBottomMenu
                val clBottomMenu = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clBottomMenu)
                if (clBottomMenu != null) {
                    missingId = R.id.edtInputMessage
                    val edtInputMessage = ViewBindings.findChildViewById<CEditText>(view, R.id.edtInputMessage)
                    if (edtInputMessage != null) {
                        missingId = R.id.grRecordingBottomMenuDetail
                        val grRecording = ViewBindings.findChildViewById<Group>(view, R.id.grRecordingBottomMenuDetail)
                        if (grRecording != null) {
                            missingId = R.id.ivCollapseExpandFunction
                            val ivCollapse = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCollapseExpandFunction)
                            if (ivCollapse != null) {
                                missingId = R.id.ivSendMessage
                                val ivSend = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSendMessage)
                                if (ivSend != null) {
                                    missingId = R.id.recyclerView
                                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                                    if (recyclerView != null) {
                                        // The inflated root is cast to ResizeConstraintLayout and
                                        // passed twice to ChatBinding: as the binding root and as
                                        // rootView, whose resize listener initViews installs.
                                        val rootLayout = view as ResizeConstraintLayout
                                        missingId = R.id.swipeRefreshLayout
                                        val swipeRefreshLayout =
                                            ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefreshLayout)
                                        if (swipeRefreshLayout != null) {
                                            missingId = R.id.toolBar
                                            val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                                            if (toolBarView != null) {
                                                // The toolbar is an included layout, so its own
                                                // ToolbarBinding wraps the found view.
                                                val toolbarBinding = ToolbarBinding.bind(toolBarView)
                                                missingId = R.id.tvPushToTalk
                                                val tvPushToTalk = ViewBindings.findChildViewById<CTextView>(view, R.id.tvPushToTalk)
                                                if (tvPushToTalk != null) {
                                                    missingId = R.id.v_bg_enter_msg
                                                    val vBgEnterMsg = ViewBindings.findChildViewById<View>(view, R.id.v_bg_enter_msg)
                                                    if (vBgEnterMsg != null) {
                                                        missingId = R.id.v_bg_to_talk
                                                        val vBgToTalk = ViewBindings.findChildViewById<View>(view, R.id.v_bg_to_talk)
                                                        if (vBgToTalk != null) {
                                                            return ChatBinding(
                                                                rootLayout, bottomBar, clBottomMenu, edtInputMessage,
                                                                grRecording, ivCollapse, ivSend, recyclerView, rootLayout,
                                                                swipeRefreshLayout, toolbarBinding, tvPushToTalk,
                                                                vBgEnterMsg, vBgToTalk
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if edtInputMessage is absent, missingId was set to R.id.edtInputMessage
        // just before that lookup, and the message ends with that id's resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        isPaused = false
        // Directory paths are resolved once per initialization and stored in imageDir and
        // audioDir.
        imageDir = FileUtils.getChatImagesDir()
        audioDir = FileUtils.getVoicesChatPath()
        val ownerFreeppId = HealthyApplication.getInstance().ownerFreeppId
        // A null owner id becomes an empty string, so createTimeTitle builds ids that begin with
        // "-".
        ownerId = ownerFreeppId ?: ""
        // Clears the pending notification held by the application.
        HealthyApplication.getInstance().pendingNotification = null
    }

    /**
     * Runs a ChatBackgroundTask with a copy of the arguments, so later changes to the caller's
     * array are not seen by the task.
     */
    fun runInBackground(vararg params: Any?) {
        val scope: LifecycleCoroutineScope? = lifecycleScope
        val task = ChatBackgroundTask(this)
        val args = params.copyOf()
        val dispatcher: CoroutineDispatcher = Dispatchers.IO
        // The IO dispatcher is passed only in this branch. Work launched in GlobalScope is not
        // cancelled when the lifecycle ends.
        if (scope == null) {
            GlobalScope.launch(dispatcher) {
                task.run(args)
            }
            return
        }
        // Work launched in lifecycleScope uses that scope's own context and is cancelled when the
        // activity's lifecycle is destroyed.
        scope.launch {
            task.run(args)
        }
    }

    final override fun initViews() {
        val toolbar = (getBinding() as ChatBinding).toolBar.toolbar as Toolbar
        // The toolbar's back button calls onBackPressed. Its right button opens a FilterTimeDialog
        // whose result goes to a ChatActivityHolder of this activity.
        val builder = Toolbar.Builder(this)
        builder.setOnBackClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@BaseChatActivity.onBackPressed()
            }
        })
        val rightClickListener = object : View.OnClickListener {
            override fun onClick(view: View) {
                val activity = this@BaseChatActivity
                val dialog = FilterTimeDialog(activity)
                dialog.listener = ChatActivityHolder(activity)
                dialog.show()
            }
        }
        builder.title = ""
        builder.showRightButton = true
        builder.rightClickListener = rightClickListener
        // The builder's values are applied when setBuilder is called, so they are all set before
        // it.
        toolbar.setBuilder(builder)
        ((getBinding() as ChatBinding).toolBar.toolbar as Toolbar).setVisibilityTvWarning(8)
        (getBinding() as ChatBinding).edtInputMessage.setHorizontallyScrolling(false)
        (getBinding() as ChatBinding).bottomBar.visibility = View.GONE
        (getBinding() as ChatBinding).grRecordingBottomMenuDetail.visibility = View.GONE
        (getBinding() as ChatBinding).ivCollapseExpandFunction.setImageResource(R.drawable.ic_chat_expand)
        (getBinding() as ChatBinding).bottomBar.setCOnClickListener(clickListener)
        (getBinding() as ChatBinding).ivSendMessage.setOnClickListener(clickListener)
        (getBinding() as ChatBinding).ivCollapseExpandFunction.setOnClickListener(clickListener)
        (getBinding() as ChatBinding).edtInputMessage.setOnTouchListener(ChatTouchListener(this, 1))
        (getBinding() as ChatBinding).edtInputMessage.addTextChangedListener(this)
        (getBinding() as ChatBinding).rootView.setOnResizeLayoutListener(object : ResizeConstraintLayout.OnResizeLayoutListener {
            // Records whether the keyboard is shown (onBackPressed reads it); posting with no delay
            // scrolls to the newest message (ChatRunnable 1) after the current resize callback returns.
            override fun onResize(shown: Boolean) {
                keyboardShown = shown
                val activity: BaseActionBarActivity = this@BaseChatActivity
                (activity.getBinding() as ChatBinding).rootView.postDelayed(ChatRunnable(this@BaseChatActivity, 1), 0L)
            }
        })
        // Builds the long-press actions popup. Its selected position and type start at -1 for no
        // selection, and its width and height are -1 (MATCH_PARENT), so a translucent overlay
        // covers the screen.
        val popup = MessageActionsPopup(this)
        popup.selectedPosition = -1
        popup.selectedType = -1
        val view = LayoutInflater.from(this).inflate(R.layout.popup_menu_chat, null)
        popup.contentView = view
        popup.width = -1
        popup.height = -1
        popup.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.drawable.bg_trans_50, theme))
        // One DispatchingClickListener with code 11 serves the cancel button, the root overlay and
        // every action view.
        val popupClickListener = DispatchingClickListener(popup, 11)
        popup.tvCopySave = view.findViewById(R.id.tvCopySave)
        popup.tvCopySaveAlone = view.findViewById(R.id.tvCopySaveAlone)
        popup.vCopySave = view.findViewById(R.id.vCopySave)
        popup.tvDelete = view.findViewById(R.id.tvDelete)
        popup.tvUnsend = view.findViewById(R.id.tvUnsend)
        popup.tvShare = view.findViewById(R.id.tvShare)
        view.findViewById<View>(R.id.tvCancel).setOnClickListener(popupClickListener)
        view.findViewById<View>(R.id.root_view).setOnClickListener(popupClickListener)
        popup.vCopySave.setOnClickListener(popupClickListener)
        popup.tvDelete.setOnClickListener(popupClickListener)
        popup.tvUnsend.setOnClickListener(popupClickListener)
        popup.tvShare.setOnClickListener(popupClickListener)
        // A focusable popup that is also outside-touchable with a background set can be dismissed
        // by touching outside its content.
        popup.isFocusable = true
        popup.isOutsideTouchable = true
        popup.setTouchInterceptor(DispatchTouchListener(popup, 9))
        menuPopup = popup
        popup.listener = object : MessageActionsPopup.OnActionListener {
            override val activity: BaseChatActivity = this@BaseChatActivity
        }
        val rootView = (getBinding() as ChatBinding).rootView
        // The recording popup is anchored to the root view. The recorder reports to that popup, whose
        // listener is a ChatProfileCallback bound to this activity.
        recordingPopup = VoiceRecorderPopup(this, rootView)
        voiceRecorder = VoiceRecorder(recordingPopup)
        (getBinding() as ChatBinding).tvPushToTalk.setOnTouchListener(ChatTouchListener(this, 0))
        val popupForRecording = recordingPopup
        if (popupForRecording != null) {
            popupForRecording.listener = ChatProfileCallback(this)
        }
        val confirmDialog = ConfirmSendRecordDialog(this)
        confirmDialog.chatHolder = ChatProfileCallback(this)
        confirmSendRecordDialog = confirmDialog
        // Created after the other views are wired. The worker only replies to load requests once
        // this is set.
        uiHandler = UiHandler(this)
        // Replaces the refresh spinner image through the layout's private circle view
        try {
            // If the field lookup or access fails, the stack trace is printed and the layout keeps
            // its default spinner.
            val declaredField = (getBinding() as ChatBinding).swipeRefreshLayout.javaClass.getDeclaredField("mCircleView")
            declaredField.isAccessible = true
            val circleView = declaredField.get((getBinding() as ChatBinding).swipeRefreshLayout) as ImageView
            circleView.setImageResource(R.drawable.progress_indetermine)
            val color = ContextCompat.getColor(applicationContext, android.R.color.transparent)
            ViewCompat.setBackground(circleView, ColorDrawable(color))
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        (getBinding() as ChatBinding).swipeRefreshLayout.setOnRefreshListener(ChatRefreshListener(this))
        // 25.0f is assigned to the manager's scrollSpeed before it is attached to the
        // list.
        val manager = SpeedyLinearLayoutManager(this, 1, false)
        manager.scrollSpeed = 25.0f
        layoutManager = manager
        (getBinding() as ChatBinding).recyclerView.layoutManager = layoutManager
        (getBinding() as ChatBinding).recyclerView.setHasFixedSize(true)
        // With change animations off, a row redrawn through notifyItemChanged is rebound in place
        // without a cross-fade. The cast assumes the list still uses its default
        // DefaultItemAnimator.
        val itemAnimator = (getBinding() as ChatBinding).recyclerView.itemAnimator
        (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Enables or disables every input control together and records the state in inputEnabled.
     * dismissRecordingPopup turns them all back on.
     */
    fun setInputEnabled(enabled: Boolean) {
        (getBinding() as ChatBinding).ivCollapseExpandFunction.isEnabled = enabled
        (getBinding() as ChatBinding).ivSendMessage.isEnabled = enabled
        (getBinding() as ChatBinding).bottomBar.setEnabledAllItem(enabled)
        (getBinding() as ChatBinding).edtInputMessage.isEnabled = enabled
        (getBinding() as ChatBinding).recyclerView.isEnabled = enabled
        (getBinding() as ChatBinding).recyclerView.isNestedScrollingEnabled = enabled
        ((getBinding() as ChatBinding).toolBar.toolbar as Toolbar).isEnabled = enabled
        this.inputEnabled = enabled
    }

    fun reloadMessages() {
        // A false flag means a permission dialog was just launched. This call uses up the flag,
        // calls showProgress with null and skips one reload.
        if (!allowReload) {
            allowReload = true
            BaseActionBarActivity.showProgress(this, null)
            return
        }
        BaseActionBarActivity.showProgress(this, "")
        // sendWorkerMessage drops 501 while another 501 is still queued, so quick repeated reloads
        // collapse into one load.
        sendWorkerMessage(501)
    }

    /**
     * Encodes the flags for worker case 514: arg1 is syncAfter and arg2 is updateAll, each 1 or 0.
     * For example, updateMessage(m, true, false) gives arg1 = 0 and arg2 = 1. Every entry with m's
     * id is updated, all others stop playing, and no read sync follows.
     */
    fun updateMessage(message: ChatMessage?, updateAll: Boolean, syncAfter: Boolean) {
        if (message == null) {
            return
        }
        val workerMessage = obtainWorkerMessage()
        workerMessage.what = 514
        workerMessage.obj = message
        workerMessage.arg1 = if (syncAfter) 1 else 0
        workerMessage.arg2 = if (updateAll) 1 else 0
        sendToWorker(workerMessage)
    }

    override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any returning activity allows the next reload and clears the bottom bar selection.
        allowReload = true
        (getBinding() as ChatBinding).bottomBar.selectItem(-1)
        if (requestCode == 0) {
            // Request 0 is the camera capture started by openCamera.
            // onResume consumes the flag.
            hasCameraResult = resultCode == RESULT_OK
        }
    }

    fun replaceMessage(message: ChatMessage?) {
        if (message == null) {
            return
        }
        // Worker case 512 copies every field of this message into the list entry equal to it. If
        // no entry matches, nothing happens.
        val workerMessage = obtainWorkerMessage()
        workerMessage.what = 512
        workerMessage.obj = message
        sendToWorker(workerMessage)
    }

    fun addMessage(message: ChatMessage?, syncAfter: Boolean) {
        // Messages are dropped until the first load has created the adapter. Worker case 516
        // inserts a day title when needed and re-sorts the list.
        if (message != null && adapter != null) {
            val workerMessage = obtainWorkerMessage()
            workerMessage.what = 516
            workerMessage.obj = message
            workerMessage.arg1 = if (syncAfter) 1 else 0
            sendToWorker(workerMessage)
        }
    }

    fun stopPlayback(force: Boolean) {
        // With force, the playing message is reset, the progress task is removed and the player is
        // stopped without checking isPlaying. Without force, the message is reset only if
        // isPlaying is set, and the player is stopped only when it has a current item. Any
        // exception ends the call quietly.
        val task = scrollTask
        val handler = handler
        try {
            // updateAll is true, so every other entry's isPlaying is also cleared by case 514.
            if (force) {
                val message = playingMessage!!
                message.isNew = false
                updateMessage(playingMessage, true, false)
                handler.removeCallbacks(task)
                SingletonTag.INSTANCE.stop()
                isPlaying = false
                return
            }
            if (isPlaying) {
                isPlaying = false
                val message = playingMessage!!
                message.isNew = false
                updateMessage(playingMessage, true, false)
            }
            // The non-forced path stops the shared player only when it has a current item.
            val player = SingletonTag.INSTANCE
            if (player.sourcePath != null) {
                handler.removeCallbacks(task)
                player.stop()
            }
        } catch (e: Exception) {
            // Nothing was playing
        }
    }

    fun openCamera() {
        // Starting a media action discards the typed draft.
        val text = (getBinding() as ChatBinding).edtInputMessage.text
        if (text != null) {
            text.clear()
        }
        stopPlayback(false)
        // The old temporary file is deleted first, so onResume's exists() check only sees a file
        // written by this capture.
        FileUtils.getBeautyImageFile().delete()
        // The standard MediaStore capture action. The "output" extra (EXTRA_OUTPUT) tells the
        // camera app to write to the content URI of the temporary file.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val file = FileUtils.getBeautyImageFile()
        val applicationContext = applicationContext
        intent.putExtra("output", FileUtils.getFileUri(applicationContext, file))
        // Request code 0 matches the check in onActivityResultReceived that sets hasCameraResult.
        startActivityWithRequest(intent, 0)
        (getBinding() as ChatBinding).bottomBar.selectItem(R.id.id_bottom_bar_chat_camera)
    }

    fun openGallery() {
        val text = (getBinding() as ChatBinding).edtInputMessage.text
        if (text != null) {
            text.clear()
        }
        (getBinding() as ChatBinding).bottomBar.selectItem(R.id.id_bottom_bar_chat_picture)
        stopPlayback(false)
        // The picker's result is delivered to a ChatRefreshListener bound to this activity.
        pickMedia(ChatRefreshListener(this))
    }

    fun startVideoCall() {
        // Does nothing while a call is being placed or when the network check fails. The check
        // gets no retry callback.
        if (!isCalling) {
            if (DialogUtils.checkNetwork(this, null)) {
                isCalling = true
                val text = (getBinding() as ChatBinding).edtInputMessage.text
                if (text != null) {
                    text.clear()
                }
                // A forced stop makes sure no voice message keeps playing during the call.
                stopPlayback(true)
                // Video calls pass call type 2, where startVoiceCall passes 1. makeCall clears
                // isCalling again if the SDK returns no call id.
                makeCall(2)
                (getBinding() as ChatBinding).bottomBar.selectItem(R.id.id_bottom_bar_chat_video_call)
                return
            }
        }
    }

    fun startVoiceCall() {
        if (!isCalling) {
            if (DialogUtils.checkNetwork(this, null)) {
                isCalling = true
                val text = (getBinding() as ChatBinding).edtInputMessage.text
                if (text != null) {
                    text.clear()
                }
                stopPlayback(true)
                makeCall(1)
                (getBinding() as ChatBinding).bottomBar.selectItem(R.id.id_bottom_bar_chat_voice_call)
                return
            }
        }
    }

    /**
     * Returns midnight of the given moment in the default time zone, in milliseconds. Callers pass
     * seconds × 1000 and divide the result by 1000, so day values are in seconds. An input of 0
     * leaves the shared calendar's last time in place.
     */
    fun getStartOfDay(timeMillis: Long): Long {
        val calendar = calendar
        // An input of 0 truncates whatever time the shared calendar last held.
        if (timeMillis != 0L) {
            calendar.timeInMillis = timeMillis
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun sendWorkerMessage(what: Int) {
        // The worker handler is created lazily on the thread's looper, with the thread itself as
        // the callback. HandlerThread.getLooper blocks until that looper exists.
        ensureWorkerThread()
        val thread = workerThread
        if (thread != null) {
            if (thread.handler == null) {
                thread.handler = Handler(thread.looper, thread)
            }
            val threadHandler = thread.handler
            // A request whose what code is already queued is not sent again.
            if (threadHandler != null && !threadHandler.hasMessages(what)) {
                val message = threadHandler.obtainMessage()
                message.what = what
                message.sendToTarget()
            }
        }
    }

    fun sendToWorker(message: Message) {
        // The message must come from obtainWorkerMessage, so that its target is the worker's
        // handler.
        ensureWorkerThread()
        if (workerThread != null) {
            message.sendToTarget()
        }
    }

    fun openDoctorProfile(doctor: HealthRecord2, fromStore: Boolean) {
        // The token comes from SessionHolder when it is non-blank. Otherwise the stored
        // "health_token" value is decrypted. An empty string is used when nothing is stored or
        // decryption throws.
        val cachedToken = SessionHolder.token
        val token: String
        if (cachedToken != null && !cachedToken.isBlank()) {
            token = SessionHolder.token!!
        } else {
            token = try {
                val storedToken = SessionStore.getString("health_token", null)
                if (storedToken != null && !storedToken.isBlank()) {
                    CipherUtils.decrypt(storedToken)
                } else {
                    ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        // Exactly one of clinicId and doctorId is filled, depending on fromStore. That one asks
        // for the profile as its doctor_id.
        val clinicId = if (fromStore) doctor.group else ""
        val doctorId = if (!fromStore) doctor.code else ""
        val listener = object : ResponseListener {
            override fun onFailure(code: Int, message: String?, show: Boolean) {
                // These four codes are ignored. Every other failure posts DoctorLoadFailedRunnable
                // to the main thread with the doctor's type.
                when (code) {
                    17042018, 18042018, 19042018, 20042018 -> {
                    }
                    else -> {
                        val type = doctor.type
                        val activity = this@BaseChatActivity
                        activity.runOnUiThread(DoctorLoadFailedRunnable(type, activity, false))
                    }
                }
            }

            override fun onResponse(body: String) {
                val activity = this@BaseChatActivity
                try {
                    val value = JsonParser2(body).nextValue()
                    // A body that does not parse to a JSON object is treated like a parse error
                    // and ends in the catch below.
                    if (value !is JsonObject2) {
                        val name = value.javaClass.name
                        throw JsonException("Value $value of type $name cannot be converted to JSONObject")
                    }
                    val values = value.map
                    var itemValue = values["item"]
                    var item: JsonObject2? = null
                    // A missing "item" and an explicit JSON null are handled the same way: no
                    // profile is opened and nothing is reported.
                    if (itemValue == null || itemValue === JsonObject2.NULL) {
                        itemValue = null
                    }
                    if (itemValue is JsonObject2) {
                        item = itemValue
                    }
                    if (item != null) {
                        // Without a "Doctor" object inside the item the method ends silently.
                        val doctorJson = item.optJsonObject("Doctor")
                        if (doctorJson != null) {
                            val profile = DoctorJsonParser.parseDoctor(doctorJson)
                            val profileActivity = activity.getActivityInstance()
                            val intent = Intent(profileActivity, DoctorProfileActivity::class.java)
                            // "come_from" is 3 for a store lookup and 2 otherwise.
                            // DoctorProfileActivity receives the parsed profile and is started for
                            // request code 1.
                            if (fromStore) {
                                intent.putExtra("come_from", 3)
                            } else {
                                intent.putExtra("come_from", 2)
                            }
                            intent.putExtra("bundle.extra.doctor_profile", profile)
                            activity.startActivityWithRequest(intent, 1)
                        }
                    }
                    return
                } catch (e: JsonException) {
                    e.printStackTrace()
                    val type = doctor.type
                    activity.runOnUiThread(DoctorLoadFailedRunnable(type, activity, false))
                    return
                }
            }
        }
        // The request runs with the listener above. Its results arrive through onFailure or
        // onResponse.
        ApiRequests.getProfileDoctor(this, token, if (fromStore) clinicId else doctorId, "", listener, true)
    }

    /**
     * Leading and trailing whitespace is ignored, so "   " counts as empty and makes the send
     * button unclickable. Any visible character makes it clickable again.
     */
    final override fun afterTextChanged(s: Editable) {
        if (s.toString().trim().length == 0) {
            (getBinding() as ChatBinding).ivSendMessage.isClickable = false
            (getBinding() as ChatBinding).ivSendMessage.setImageResource(R.drawable.ic_chat_send_disabled)
            return
        }
        (getBinding() as ChatBinding).ivSendMessage.isClickable = true
        (getBinding() as ChatBinding).ivSendMessage.setImageResource(R.drawable.ic_chat_send_enabled)
    }

    final override fun onPermissionsResult(requestCode: Int, permissions: Array<String>) {
        // Resumes the action that asked for permission in onClick: 100 is the camera, 101 the
        // gallery, 103 a video call and 104 a voice call. Code 105, the storage check in onResume,
        // needs no follow-up.
        when (requestCode) {
            100 -> {
                openCamera()
                return
            }
            101 -> {
                openGallery()
                return
            }
            103 -> {
                startVideoCall()
                return
            }
            104 -> {
                startVoiceCall()
                return
            }
            else -> return
        }
    }

    /**
     * Opens a clinic store for a doctor that must not be null. Types 0 and 2 are first reloaded by
     * storeId, and the other types use the given doctor directly. Every exit path calls
     * showProgress with null.
     */
    fun openClinicStore(doctor: HealthRecord2?, storeId: String, storeCode: String?, source: String?) {
        BaseActionBarActivity.showProgress(this, "")
        val checkedDoctor = doctor!!
        val type = checkedDoctor.type
        // For other types the given doctor is checked right away and a store session is requested
        // with storeId. A successful session starts the intent from createStoreIntent.
        if (type != 0 && type != 2) {
            // A store that does not match or is unavailable ends the flow here. isStoreAvailable
            // has already shown a toast when the store is unavailable.
            if (!isStoreAvailable(checkedDoctor, storeCode)) {
                BaseActionBarActivity.showProgress(this, null)
                return
            }
            val activity = getActivityInstance()
            val sessionListener = object : DoctorClinicHelper.StoreTokenCallback {
                override fun onStoreReady(url: String, token: String, flag: Boolean) {
                    val chatActivity = this@BaseChatActivity
                    BaseActionBarActivity.showProgress(chatActivity, null)
                    val storeActivity = chatActivity.getActivityInstance()
                    chatActivity.startActivity(
                        DoctorClinicHelper.buildStoreIntent(storeActivity, checkedDoctor, url, token, source, flag)
                    )
                }

                override fun onError(code: Int) {
                    BaseActionBarActivity.showProgress(this@BaseChatActivity, null)
                }
            }
            DoctorClinicHelper.fetchDhoStoreToken(activity, storeId, false, sessionListener)
            return
        }
        // On failure a toast is shown only when the callback asks for it. On success the reloaded
        // doctor is checked again and StoreSessionCallback handles the session.
        val callback = object : ResultCallback<Any> {
            override fun onError(code: Int, message: String?, show: Boolean) {
                val activity: BaseActionBarActivity = this@BaseChatActivity
                BaseActionBarActivity.showProgress(activity, null)
                if (show) {
                    ToastUtil.showErrorToast(activity.getActivityInstance(), code, message)
                }
            }

            override fun onSuccess(result: Any) {
                val loadedDoctor = result as HealthRecord2
                val chatActivity = this@BaseChatActivity
                if (!chatActivity.isStoreAvailable(loadedDoctor, storeCode)) {
                    BaseActionBarActivity.showProgress(chatActivity, null)
                    return
                }
                val storeActivity = chatActivity.getActivityInstance()
                val sessionCallback = StorePageLauncher(chatActivity, loadedDoctor, source)
                DoctorClinicHelper.fetchDhoStoreToken(storeActivity, storeId, false, sessionCallback)
            }
        }
        // An empty first argument and storeId are passed to loadDoctor. The result comes back as a
        // DoctorInfo in onSuccess.
        DoctorClinicHelper.fetchDoctorProfile(this, "", storeId, callback, false)
    }

    /**
     * Re-enables input, releases the pressed state of the push-to-talk button and closes the
     * popup. onPause calls this when the popup is showing.
     */
    fun dismissRecordingPopup() {
        setInputEnabled(true)
        (getBinding() as ChatBinding).tvPushToTalk.isPressed = false
        val popup = recordingPopup
        popup?.dismiss()
    }

    /**
     * Creates and starts the worker only once. Every send path calls this first.
     */
    fun ensureWorkerThread() {
        if (workerThread == null) {
            val thread = WorkerThread(this)
            thread.start()
            workerThread = thread
        }
    }

    /**
     * Only a denial of the storage request from onResume (105) is remembered. The next onResume
     * then leaves the screen.
     */
    final override fun onPermissionDenied(requestCode: Int) {
        if (requestCode == 105) {
            finishOnPermissionDenied = true
        }
    }

    fun isStoreAvailable(doctor: HealthRecord2?, storeCode: String?): Boolean {
        val checkedDoctor = doctor!!
        // Kotlin's != compares strings by content, and two nulls count as equal. For example,
        // store code "A1" and doctor code "A1" go on to the availability check, while "A1" and
        // "B2" return false without a toast.
        if (storeCode != checkedDoctor.group) {
            return false
        }
        // An available store code alone is not enough. The doctor must also report the store as
        // available, or a toast is shown.
        if (!checkedDoctor.isModeWithGroup()) {
            ToastUtil.showMessageToast(applicationContext, getString(R.string.STR_CLINIC_STORE_NOT_AVAILABLE))
            return false
        }
        return true
    }

    /**
     * Joins member id, peer id and the current epoch seconds, for example
     * "<member>-<peer>-1700000000.jpg" for extension "jpg". Two calls in the same second with the
     * same extension return the same name.
     */
    fun createFileName(extension: String): String {
        return HealthyApplication.getInstance().memberId + "-" + destFreePpId + "-" +
            System.currentTimeMillis() / 1000 + "." + extension
    }

    final override fun onBackPressed() {
        super.onBackPressed()
        // While the keyboard is shown, back only hides it. The super call above has already run.
        if (keyboardShown) {
            SystemUtils.hideKeyboard(this)
            return
        }
        stopPlayback(true)
        // The peer id from the launch intent is also the notification id, so its notification is
        // cancelled. Integer.parseInt throws on an id that is not numeric.
        val freeppId = intent.getStringExtra("bundle.extra.doctor_freeppid")
        if (freeppId != null && !freeppId.isBlank()) {
            NotificationHelper.cancelNotification(Integer.parseInt(freeppId))
        }
        // When this is the last activity in its task, the user goes to the home screen instead of
        // leaving the app.
        if (isTaskRoot) {
            DialogUtils.restartToHome(this)
            return
        }
        finish()
    }

    /**
     * Each bottom bar action runs its gates in order: storage where needed, the subclass's feature
     * flag (a toast with its message when off), then permissions. A true result from
     * requestPermissionsIfNeeded means a request was launched, so allowReload is cleared and the
     * action waits for onPermissionsGranted.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.id_bottom_bar_chat_camera -> {
                // Camera, picture and recording return silently when storage is not available.
                if (!SystemUtils.hasEnoughMemory()) {
                    return
                }
                if (!isMediaEnabled()) {
                    val message = getMediaDisabledMessage()
                    ToastUtil.showMessageToast(this, message)
                    return
                }
                if (requestPermissions(PermissionUtils.getCameraPermissions(), 100, null)) {
                    allowReload = false
                    return
                }
                openCamera()
                return
            }
            R.id.id_bottom_bar_chat_picture -> {
                if (!SystemUtils.hasEnoughMemory()) {
                    return
                }
                if (!isMediaEnabled()) {
                    val message = getMediaDisabledMessage()
                    ToastUtil.showMessageToast(this, message)
                    return
                }
                stopPlayback(false)
                if (requestPermissions(PermissionUtils.getStoragePermissions(), 101, null)) {
                    allowReload = false
                    return
                }
                openGallery()
                return
            }
            R.id.id_bottom_bar_chat_recording -> {
                if (!SystemUtils.hasEnoughMemory()) {
                    return
                }
                if (!isRecordingEnabled()) {
                    val message = getMediaDisabledMessage()
                    ToastUtil.showMessageToast(this, message)
                    return
                }
                val text = (getBinding() as ChatBinding).edtInputMessage.text
                if (text != null) {
                    text.clear()
                }
                // Switches to recording mode: the recording group is set to 0 (View.VISIBLE) and
                // the bottom bar to 8 (View.GONE). No permission is requested here.
                stopPlayback(false)
                (getBinding() as ChatBinding).grRecordingBottomMenuDetail.visibility = View.VISIBLE
                (getBinding() as ChatBinding).ivCollapseExpandFunction.setImageResource(R.drawable.ic_chat_collapse)
                (getBinding() as ChatBinding).bottomBar.selectItem(R.id.id_bottom_bar_chat_recording)
                (getBinding() as ChatBinding).bottomBar.visibility = View.GONE
                return
            }
            // Video and voice calls skip the storage-availability gate and use
            // getCallDisabledMessage for the toast.
            R.id.id_bottom_bar_chat_video_call -> {
                if (!isVideoCallEnabled()) {
                    val message = getCallDisabledMessage()
                    ToastUtil.showMessageToast(this, message)
                    return
                }
                if (requestPermissions(PermissionUtils.getAllPermissions(), 103, null)) {
                    allowReload = false
                    return
                }
                startVideoCall()
                return
            }
            R.id.id_bottom_bar_chat_voice_call -> {
                if (!isVoiceCallEnabled()) {
                    val message = getCallDisabledMessage()
                    ToastUtil.showMessageToast(this, message)
                    return
                }
                // Builds the voice-call permission list: storage only when the system needs it,
                // RECORD_AUDIO always, and READ_PHONE_STATE only when the system needs it.
                val permissions: ArrayList<PermissionUtils.Permission> = if (SystemUtils.isAtMostApi28) {
                    PermissionUtils.getStoragePermissions() as ArrayList<PermissionUtils.Permission>
                } else {
                    ArrayList()
                }
                permissions.add(PermissionUtils.Permission.RECORD_AUDIO)
                if (SystemUtils.isAndroid12OrLater) {
                    permissions.add(PermissionUtils.Permission.READ_PHONE_STATE)
                }
                if (requestPermissions(permissions, 104, null)) {
                    allowReload = false
                    return
                }
                startVoiceCall()
                return
            }
            else -> {
            }
        }
    }

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Registers with the receiver's notifier, so update() receives broadcast Intents until
        // onDestroy unregisters.
        FreePPReceiver.ObserverHub.registerObserver(this)
        // This flag makes the first 502 fade the list in. 502 removes it again afterwards.
        intent.putExtra("bundle.extra.show.effect.load.list", true)
    }

    override fun onDestroy() {
        val thread: HandlerThread? = workerThread
        // HandlerThread.quit discards any queued worker messages. Later worker requests would need
        // a new thread from ensureWorkerThread.
        thread?.quit()
        HealthyApplication.getInstance().currentChatId = ""
        FreePPReceiver.ObserverHub.unregisterObserver(this)
        super.onDestroy()
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The flag is set on the activity's current intent, which 502 reads, not on the new intent
        // passed in. The next load therefore fades in again.
        getIntent().putExtra("bundle.extra.show.effect.load.list", true)
    }

    /**
     * Marks the pause that UiHandler's 507 and 508 check, hides the keyboard, closes a showing
     * recording popup and clears the current chat id.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        SystemUtils.hideKeyboard(this)
        val popup: PopupWindow? = recordingPopup
        if (popup != null && popup.isShowing) {
            dismissRecordingPopup()
        }
        HealthyApplication.getInstance().currentChatId = ""
    }

    /**
     * Restores the peer id saved by onSaveInstanceState under the same key.
     */
    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        destFreePpId = savedInstanceState.getString("mDestFreePPId")
    }

    final override fun onResume() {
        super.onResume()
        // A storage denial remembered by onPermissionsDenied makes the screen leave at once.
        if (finishOnPermissionDenied) {
            onBackPressed()
            return
        }
        isPaused = false
        isCalling = false
        // Receives permission results from here on.
        permissionCallback = this
        // If the storage request (105) is launched, nothing else runs now. A denial goes through
        // the listener to onBackPressed.
        if (!requestPermissions(PermissionUtils.getStoragePermissions(), 105, object : PermissionRequest {
                override fun onAction() {
                    this@BaseChatActivity.onBackPressed()
                }
            })
        ) {
            // A pending camera result is handled once, and only when a member is present. If the
            // temporary file exists, the crop dialog opens and the connect is skipped.
            if (hasCameraResult && HealthyApplication.getInstance().member != null) {
                hasCameraResult = false
                val file = FileUtils.getBeautyImageFile()
                if (file.exists()) {
                    val activity = getActivityInstance()
                    val uri = Uri.fromFile(file)
                    val callback = PhotoFileCallback(this)
                    CropImageDialog(activity, uri, 1, callback).show()
                    return
                }
            }
            // Reached when there is no pending crop. Always true, so the connect runs.
            if (loadOnResume) {
                connectFreePP()
            }
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("mDestFreePPId", destFreePpId)
    }

    /**
     * Hides progress and forces playback to stop before the activity stops.
     */
    final override fun onStop() {
        BaseActionBarActivity.showProgress(this, null)
        stopPlayback(true)
        super.onStop()
    }

    /** Creates the day separator entry shown above the messages of [time]'s day. */
    fun createTimeTitle(time: Long, ownerId: String): ChatMessage {
        // Builds a day-title entry owned by ownerId. For example, day 1700006400 gives msgId
        // "<owner>-<peer>-1700006400".
        val message = ChatMessage(ownerId)
        val msgId = ownerId + "-" + destFreePpId + "-" + time
        message.defaultUrl = msgId
        // The type "text/timetitle" is what the worker uses to tell titles from messages when it
        // appends or pages.
        message.mimeType = "text/timetitle"
        message.timestamp = time
        return message
    }

    /**
     * Returns a Message whose target is the worker's handler, creating that handler on first use.
     * The fallbacks return a plain Message with no target.
     */
    fun obtainWorkerMessage(): Message {
        ensureWorkerThread()
        val thread = workerThread
        if (thread != null) {
            if (thread.handler == null) {
                thread.handler = Handler(thread.looper, thread)
            }
            val threadHandler = thread.handler
            val message: Message? = threadHandler?.obtainMessage()
            return message ?: Message()
        }
        return Message()
    }

    /**
     * Observer callback from FreePPReceiver.notifier. Only Intents with an action are handled.
     * Service-ready reconnects, and received, sent and balance-change Intents go to the subclass
     * hooks.
     */
    final override fun update(observer: Observable, data: Any) {
        if (data is Intent) {
            val action = data.action
            if (action != null) {
                // Each handled action returns from its branch. The two progress actions have empty
                // branches and fall through to onProgressUpdate. Unknown actions return.
                when (action) {
                    "com.gardatix.dho.doc.action.msg.download.progress" -> {
                    }
                    "bundle.extra.freepp.service.ready" -> {
                        connectFreePP()
                        return
                    }
                    "com.gardatix.dho.mbr.action.msg.received" -> {
                        onMessageReceived(data)
                        return
                    }
                    "com.gardatix.dho.doc.action.msg.upload.progress" -> {
                    }
                    "com.gardatix.dho.mbr.action.msg.sender" -> {
                        onMessageSent(data)
                        return
                    }
                    "com.gardatix.dho.mbr.action.balance.change" -> {
                        onBalanceChanged(data)
                        return
                    }
                    else -> return
                }
                onProgressUpdate(data)
            }
        }
    }

    fun makeCall(callType: Int) {
        // The SDK returns a call id for the peer and call type. A null or blank id counts as
        // failure.
        val callId = FreeppSDK.getInstance().makeCall(destFreePpId, callType)
        // On success the call screen is started with the caller name, the peer id and the call id
        // as extras.
        if (callId != null && !callId.isBlank()) {
            val chatType = getChatType()
            val intent = CallNotifier.createCallIntent(this, 0, chatType, callType)
            intent.putExtra("extra_call_caller_name", destName)
            intent.putExtra("extra_call_caller_id", destFreePpId)
            intent.putExtra("extra_call_id", callId)
            startActivity(intent)
            return
        }
        // Clearing the guard lets the user try again after the error toast.
        isCalling = false
        ToastUtil.showMessageToast(this, getString(R.string.STR_SYSTEM_ERROR))
    }

    /**
     * Called at the end of populateData once every gate has passed.
     */
    abstract fun loadChat()

    /**
     * Called on the main thread when UiHandler receives 509.
     */
    abstract fun refreshChat()

    abstract fun getDoctorInfo(): HealthRecord2?

    abstract fun getCallDisabledMessage(): String

    /**
     * Text of the toast shown when media or recording is disabled by the flags below.
     */
    abstract fun getMediaDisabledMessage(): String

    /**
     * Only afterTextChanged reacts to edits. The other two TextWatcher methods do nothing.
     */
    final override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * Passed to CallNotifier.createCallIntent when a call starts.
     */
    abstract fun getChatType(): Int

    /**
     * Called on the worker thread for 501, after prepareChat. The result gets day titles before it
     * goes to UiHandler as 502.
     */
    abstract fun loadMessages(): ArrayList<ChatMessage>

    /**
     * Called on the worker thread with destFreePpId before loadMessages.
     */
    abstract fun prepareChat(freePpId: String?)

    /**
     * Gates the camera and picture actions in onClick.
     */
    abstract fun isMediaEnabled(): Boolean

    abstract fun isVideoCallEnabled(): Boolean

    abstract fun isVoiceCallEnabled(): Boolean

    /**
     * Gates the recording action. When it is false, the media-disabled text is shown.
     */
    abstract fun isRecordingEnabled(): Boolean

    /**
     * Called on the worker thread for 504. beforeTime is the epoch-second time of the oldest
     * non-title entry (0 when there is none), and loadedIds is the comma-joined ids already shown.
     */
    abstract fun loadMoreMessages(beforeTime: Long, loadedIds: String): ArrayList<ChatMessage>

    final override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Receives the balance-change Intents passed to update().
     */
    abstract fun onBalanceChanged(intent: Intent)

    /**
     * Called from UiHandler: 507 passes true with the message's args, and 508 passes -1, -1.
     */
    abstract fun onConnectResult(success: Boolean, arg1: Int, arg2: Int)

    /**
     * Called with true after 502 has filled the list, and with false after 503.
     */
    abstract fun onMessagesLoaded(success: Boolean)

    /**
     * Receives the download and upload progress Intents from update().
     */
    abstract fun onProgressUpdate(intent: Intent)

    abstract fun onMessageReceived(intent: Intent)

    abstract fun onPeerUpdated(first: String, second: String)

    abstract fun onMessageSent(intent: Intent)

    /** Sends the recorded voice note (its length label and file path) and clears the pending record. */
    abstract fun sendRecord(duration: String?, path: String?)

    companion object {
        /** The class's stability marker, read (and ignored) by the runnables that work on this screen. */
        const val DEFAULT_FLAG: Int = 0

        /**
         * Inserts a day title before the first message of every day. When more than ten messages
         * are given, the first one only marks the day already shown and is removed.
         */
        @JvmStatic
        fun insertTimeTitles(activity: BaseChatActivity, list: MutableList<ChatMessage>?) {
            // Locks the same activity monitor as the worker's append (516), so title insertion and
            // appends do not interleave. Trace for three entries at D 09:00, D 10:00 and D+1
            // 08:00: the first gets T(D), the second is skipped as the same day, and the third
            // gets T(D+1). The result is [T(D), m1, m2, T(D+1), m3].
            synchronized(activity) {
                if (list != null && !list.isEmpty()) {
                    // When nothing is removed, lastDay starts at -1, so the first message of any
                    // day at or after the epoch always gets a title.
                    var lastDay = if (list.size > 10) activity.getStartOfDay(list.removeAt(0).timestamp * 1000L) / 1000 else -1L
                    var index = 0
                    while (index < list.size) {
                        // Message times are epoch seconds, so they are scaled to milliseconds for
                        // the calendar and the midnight result is scaled back.
                        val day = activity.getStartOfDay(list[index].timestamp * 1000L) / 1000
                        if (day > lastDay) {
                            list.add(index, activity.createTimeTitle(day, activity.ownerId))
                            // Skips the title just inserted, so the message that moved to the next
                            // index is not checked a second time.
                            index++
                            lastDay = day
                        }
                        index++
                    }
                }
            }
        }
    }

    /** Background thread that loads, sends and updates messages. */
    class WorkerThread(activity: BaseChatActivity) : HandlerThread("Chat UI Thread Handler"), Handler.Callback {
        /**
         * Created by the activity on this thread's looper, with this object as its callback.
         */
        @JvmField
        var handler: Handler? = null

        /**
         * A weak reference, so queued work does not keep a finished activity in memory. Every case
         * first checks that the activity is still alive.
         */
        @JvmField
        val activityRef: WeakReference<BaseChatActivity> = WeakReference(activity)

        /**
         * Dispatches on what: 501 is the first load and 504 is the older page, and the when
         * handles 510 to 516. Every path returns false, and the plain Handler built around this
         * callback does nothing more with the message.
         */
        override fun handleMessage(msg: Message): Boolean {
            val activity = activityRef.get()
            if (SystemUtils.isActivityAlive(activity)) {
                val what = msg.what
                if (what != 501) {
                    if (what != 504) {
                        // Only case 516 reads this flag. It is set to false when arg1 is not 1.
                        var syncAfter = true
                        when (what) {
                            510 -> if (activity != null) {
                                val message = msg.obj as ChatMessage
                                // A message without a file name gets msgId plus the extension of
                                // its MIME type. The name is saved before the download, so a retry
                                // reuses it.
                                if (message.title.isBlank()) {
                                    val msgId = message.defaultUrl
                                    val mimeType = MimeType2.of(message.mimeType)!!
                                    var fileName = msgId + "." + mimeType.extension
                                    if (message.isImage()) {
                                        try {
                                            if (!fileName.isBlank()) {
                                                // Image names are encrypted, stripped of newlines
                                                // and given ".aws". If encryption throws, the plain
                                                // name is kept.
                                                fileName = CipherUtils.encrypt(fileName).replace("\n", "") + ".aws"
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    message.title = fileName
                                    MessageDao.INSTANCE.updateRecord(message, "")
                                }
                                val downloadResult: Int
                                // Images download into the image directory and everything else
                                // into the audio directory, using attachment index 0 and the
                                // stored file name.
                                if (message.isImage()) {
                                    val instance = FreeppSDK.getInstance()
                                    val attachmentId = message.getDisplayPath()
                                    val fileName = message.title
                                    downloadResult = instance.downloadMessageAttachment(
                                        attachmentId, 0,
                                        FileUtils.getChatImagesDir() + fileName
                                    )
                                } else {
                                    val instance = FreeppSDK.getInstance()
                                    val attachmentId = message.getDisplayPath()
                                    val fileName = message.title
                                    downloadResult = instance.downloadMessageAttachment(
                                        attachmentId, 0,
                                        FileUtils.getVoicesChatPath() + fileName
                                    )
                                }
                                // 0 saves status 1. -22 and -11 are stored as the status and
                                // saved. Any other code sets status -1 and redraws the row without
                                // saving.
                                if (downloadResult == 0) {
                                    message.playbackPosition = 1
                                    MessageDao.INSTANCE.updateRecord(message, "")
                                } else if (downloadResult != -22 && downloadResult != -11) {
                                    message.playbackPosition = -1
                                    activity.refreshMessage(message)
                                } else {
                                    message.playbackPosition = downloadResult
                                    MessageDao.INSTANCE.updateRecord(message, "")
                                }
                            }
                            // Case 511 sends a message. The attachment path is chosen by MIME
                            // category: images use SessionHolder's path (null if that throws),
                            // audio uses the audio directory, and everything else sends no file.
                            511 -> if (activity != null) {
                                val message = msg.obj as ChatMessage
                                val list = activity.readonly
                                val mimeType = MimeType2.of(message.mimeType)
                                val noMsgId: String? = null
                                val attachmentPath: String?
                                if (mimeType != null && "image" == mimeType.major) {
                                    attachmentPath = try {
                                        SessionHolder.getImagePath(message.title)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                } else if (mimeType != null && "audio" == mimeType.major) {
                                    val fileName = message.title
                                    attachmentPath = FileUtils.getVoicesChatPath() + fileName
                                } else {
                                    attachmentPath = null
                                }
                                // The payload carries the member's full name twice, the content,
                                // the type, the member id and group_type 1. putValue takes the
                                // value first and the key second. A JsonException abandons the
                                // send.
                                val payload = JsonObject2()
                                try {
                                    val member = HealthyApplication.getInstance().member!!
                                    val fullName = member.fullName
                                    payload.putOpt(fullName, "name")
                                    payload.putOpt(fullName, "first_name")
                                    payload.putOpt(message.content, "msg")
                                    payload.putOpt(message.mimeType, "type")
                                    payload.putOpt(member.id, "id")
                                    payload.putInt(1, "group_type")
                                } catch (e: JsonException) {
                                    return false
                                }
                                // A blank msgId is sent as null. The SDK's returned id must not be
                                // null.
                                val sentId = FreeppSDK.getInstance().sendMessage(
                                    activity.destFreePpId, mimeType.toString(), payload.toString(), attachmentPath,
                                    if (!message.defaultUrl.isBlank()) message.defaultUrl else noMsgId
                                )!!
                                if (!sentId.isBlank()) {
                                    message.defaultUrl = sentId
                                    // The session id is the part of the new msgId before its first
                                    // "-". For example, "abc-42" gives "abc".
                                    message.summary = sentId.substring(0, sentId.indexOf("-"))
                                    message.playbackPosition = 1
                                    // The send time is moved past the last entry so the message
                                    // sorts last. For example, if the last entry has time 1001 and
                                    // now is 1000, the message gets 1002.
                                    var sentTime = System.currentTimeMillis() / 1000
                                    if (!list.isEmpty()) {
                                        val lastTime = list[list.size - 1].timestamp
                                        if (lastTime >= sentTime) {
                                            sentTime = 1L + lastTime
                                        }
                                    }
                                    message.timestamp = sentTime
                                    // The index is taken after the fields change. A -1 result is
                                    // passed to ChatScrollRunnable unchanged.
                                    val index = list.indexOf(message)
                                    (activity.getBinding() as ChatBinding).recyclerView.post(DeferredActionRunnable(activity, index, 1))
                                    // Only the id, status, time and group-type columns are written
                                    // back.
                                    MessageDao.INSTANCE.updateRecord(message, "m_msg_id", "m_msg_status", "m_msg_time", "m_peer_group_type")
                                } else {
                                    activity.refreshMessage(message)
                                }
                            }
                            // Case 512 copies every field of the incoming message into the entry
                            // equal to it, then posts a ChatUpdateRunnable with mode 2 so the main
                            // thread redraws it.
                            512 -> if (activity != null) {
                                val message = msg.obj as ChatMessage
                                val list = activity.readonly
                                val index = list.indexOf(message)
                                if (index >= 0) {
                                    val existing = list[index]
                                    existing.content = message.content
                                    existing.title = message.title
                                    existing.description = message.description
                                    existing.timestamp = message.timestamp
                                    existing.mediaWidth = message.mediaWidth
                                    existing.mediaHeight = message.mediaHeight
                                    existing.mimeType = message.mimeType
                                    existing.contentType = message.contentType
                                    existing.secondaryMimeType = message.secondaryMimeType
                                    existing.playbackPosition = message.playbackPosition
                                    existing.status = message.status
                                    existing.subtitle = message.subtitle
                                    existing.thumbnailUrl = message.thumbnailUrl
                                    existing.imageUrl = message.imageUrl
                                    existing.plainText = message.plainText
                                    existing.subPath = message.subPath
                                    existing.rank = message.rank
                                    existing.isNew = message.isNew
                                    existing.ownerName = message.ownerName
                                    existing.isDeleted = message.isDeleted
                                    existing.summary = message.summary
                                    existing.position = message.position
                                    existing.remark = message.remark
                                    existing.targetId = message.targetId
                                    existing.messageType = message.messageType
                                    existing.unreadCount = message.unreadCount
                                    existing.attachments = message.attachments
                                    (activity.getBinding() as ChatBinding).recyclerView.post(ChatUpdateRunnable2(2, message, activity))
                                    return false
                                }
                            }
                            // Case 513 moves a new msgId onto an existing entry and derives its
                            // session id the same way as 511. An entry that is not found but has a
                            // positive sequence is appended through addMessage without a read
                            // sync. An empty list ignores the message.
                            513 -> if (activity != null) {
                                val message = msg.obj as ChatMessage
                                val list = activity.readonly
                                if (!list.isEmpty()) {
                                    val index = list.indexOf(message)
                                    if (index >= 0) {
                                        val existing = list[index]
                                        val msgId = message.defaultUrl
                                        existing.defaultUrl = msgId
                                        existing.summary = msgId.substring(0, msgId.indexOf("-"))
                                        existing.localId = message.localId
                                        (activity.getBinding() as ChatBinding).recyclerView.post(ChatUpdateRunnable2(activity, message, existing))
                                        return false
                                    }
                                    if (message.localId > 0) {
                                        activity.addMessage(message, false)
                                        return false
                                    }
                                }
                            }
                            // Case 514 decodes arg1 as syncAfter and arg2 as updateAll. Nothing
                            // happens on an empty list.
                            514 -> if (activity != null) {
                                val message = msg.obj as ChatMessage
                                val updateAll = msg.arg2 == 1
                                val syncAfterUpdate = msg.arg1 == 1
                                val list = activity.readonly
                                if (!list.isEmpty()) {
                                    if (updateAll) {
                                        val size = list.size
                                        var index = 0
                                        while (index < size) {
                                            // updateAll matches entries by id rather than by
                                            // equality. Every non-matching entry has isPlaying
                                            // cleared, so at most the id's entries show as
                                            // playing.
                                            val item = list[index]
                                            index++
                                            if (item.localId == message.localId) {
                                                item.title = message.title
                                                item.mimeType = message.mimeType
                                                item.content = message.content
                                                item.playbackPosition = message.playbackPosition
                                                item.isNew = message.isNew
                                                item.rank = message.rank
                                                item.summary = message.summary
                                                item.position = message.position
                                                item.ownerName = message.ownerName
                                                continue
                                            }
                                            item.isNew = false
                                        }
                                        activity.autoScroll = false
                                    } else {
                                        // The single-entry mode updates only the entry equal to
                                        // the message and sets autoScroll to true.
                                        val index = list.indexOf(message)
                                        if (index >= 0) {
                                            val existing = list[index]
                                            existing.title = message.title
                                            existing.mimeType = message.mimeType
                                            existing.content = message.content
                                            existing.playbackPosition = message.playbackPosition
                                            existing.isNew = message.isNew
                                            existing.rank = message.rank
                                            existing.summary = message.summary
                                            existing.position = message.position
                                            existing.ownerName = message.ownerName
                                        }
                                        activity.autoScroll = true
                                    }
                                    // The redraw and the optional read sync only happen once the
                                    // adapter exists.
                                    if (activity.adapter != null) {
                                        (activity.getBinding() as ChatBinding).recyclerView.post(ChatRunnable(activity, 4))
                                        if (syncAfterUpdate) {
                                            activity.syncReadStatus()
                                            return false
                                        }
                                    }
                                }
                            }
                            // Case 515 changes every entry with status 2 to status 3, then has the
                            // whole adapter notified on the main thread.
                            515 -> if (activity != null) {
                                val list = activity.readonly
                                for (index in list.indices) {
                                    val message = list[index]
                                    if (message.playbackPosition == 2) {
                                        message.playbackPosition = 3
                                    }
                                }
                                val adapter = activity.adapter
                                if (adapter != null) {
                                    (activity.getBinding() as ChatBinding).recyclerView.post(ChatRunnable(activity, 4))
                                    return false
                                }
                            }
                            // Case 516 adds one message, inserting a day title when one is needed,
                            // then re-sorts and redraws.
                            516 -> if (activity != null) {
                                val message = msg.obj as ChatMessage
                                if (msg.arg1 != 1) {
                                    syncAfter = false
                                }
                                // Runs on the main thread, where the adapter reads the list, and
                                // locks the same monitor as insertTimeTitles while it is changed.
                                (activity.getBinding() as ChatBinding).recyclerView.post {
                                    synchronized(activity) {
                                        val day = activity.getStartOfDay(message.timestamp * 1000L) / 1000
                                        run insert@{
                                            // Walks back from the newest entry. If the newest entry is
                                            // a title, only the message is added. If the newest
                                            // message's day is earlier, a new title goes first. If it
                                            // is the same day, no title is added. If it is later, the
                                            // walk moves on to older entries.
                                            if (activity.readonly.size != 0) {
                                                // Walks back from the newest entry to find where the day title is needed
                                                for (index in activity.readonly.indices.reversed()) {
                                                    val item = activity.readonly[index]
                                                    // For example, adding a message for day D-1 to
                                                    // [T(D), m(D)] passes m(D) and reaches T(D), so the
                                                    // message is appended without a title and the sort
                                                    // moves it afterwards.
                                                    if ("text/timetitle" == item.mimeType) {
                                                        activity.readonly.add(message)
                                                        return@insert
                                                    }
                                                    val itemDay = activity.getStartOfDay(item.timestamp * 1000L) / 1000
                                                    // For example, adding a day D+1 message to [T(D),
                                                    // m(D)] appends T(D+1) and then the message.
                                                    if (itemDay < day) {
                                                        val title = activity.createTimeTitle(day, activity.ownerId)
                                                        activity.readonly.add(title)
                                                        break
                                                    }
                                                    if (itemDay == day) {
                                                        break
                                                    }
                                                }
                                            } else {
                                                // An empty list gets the title of the message's day
                                                // before the message.
                                                val title = activity.createTimeTitle(day, activity.ownerId)
                                                activity.readonly.add(title)
                                            }
                                            activity.readonly.add(message)
                                        }
                                    }
                                    if (activity.messageComparator == null) {
                                        activity.messageComparator = SortComparator(0)
                                    }
                                    val list = activity.readonly
                                    val comparator = activity.messageComparator!!
                                    // Sorting after the append puts an older message into its time
                                    // order. The comparator is created once as SortComparator(0).
                                    list.sortWith(comparator)
                                    // The read sync copies the list, so it starts only once the
                                    // message is in it.
                                    if (syncAfter) {
                                        activity.syncReadStatus()
                                    }
                                }
                                (activity.getBinding() as ChatBinding).recyclerView.post(ChatUpdateRunnable2(1, message, activity))
                            }
                            else -> {
                            }
                        }
                    } else if (activity != null) {
                        // Case 504 loads older messages. The request is answered only while
                        // uiHandler exists.
                        val uiHandler = activity.uiHandler
                        if (uiHandler != null) {
                            val message = uiHandler.obtainMessage()
                            if (message != null) {
                                // The anchor is the time of the first non-title entry. It stays 0
                                // when the list is empty or holds only titles.
                                val empty = activity.readonly.isEmpty()
                                var oldestTime = 0L
                                if (!empty) {
                                    // Time of the oldest real message, skipping day titles
                                    val list = activity.readonly
                                    val size = list.size
                                    var index = 0
                                    while (index < size) {
                                        val item = list[index]
                                        index++
                                        if ("text/timetitle" != item.mimeType) {
                                            oldestTime = item.timestamp
                                            break
                                        }
                                    }
                                }
                                message.what = 505
                                // The ids of every entry, titles included, are joined in list
                                // order. For example, ids 7, 9 and 12 give "7,9,12".
                                val builder = activity.textMessage
                                val list = activity.readonly
                                val loadedIds: String
                                if (!list.isEmpty()) {
                                    builder.setLength(0)
                                    val size = list.size
                                    for (index in 0 until size) {
                                        builder.append(list[index].localId)
                                        if (index < size - 1) {
                                            builder.append(",")
                                        }
                                    }
                                    loadedIds = builder.toString()
                                } else {
                                    loadedIds = ""
                                }
                                val olderMessages = activity.loadMoreMessages(oldestTime, loadedIds)
                                // The titles are added to the older page before it is sent as 505.
                                // Pages of more than ten entries lose their first entry, as
                                // insertTimeTitles describes.
                                insertTimeTitles(activity, olderMessages)
                                message.obj = olderMessages
                                message.sendToTarget()
                                return false
                            }
                        }
                    }
                } else if (activity != null) {
                    // Case 501 is the first load. It needs uiHandler to reply.
                    val uiHandler = activity.uiHandler
                    if (uiHandler != null) {
                        val message = uiHandler.obtainMessage()
                        if (message != null) {
                            // A blank peer id answers 503 with FreePpStatus.MISSING_FREEPP_ID,
                            // whose text the main thread shows as a toast.
                            val freePpId = activity.destFreePpId
                            if (freePpId != null && !freePpId.isBlank()) {
                                // The subclass prepares the chat before its messages are read. The
                                // loaded list gets day titles before it is sent as 502.
                                activity.prepareChat(activity.destFreePpId)
                                message.what = 502
                                val list = activity.loadMessages()
                                insertTimeTitles(activity, list)
                                message.obj = list
                            } else {
                                message.what = 503
                                message.obj = FreePpStatus.MISSING_FREEPP_ID
                            }
                            message.sendToTarget()
                        }
                    }
                }
            }
            // Every request ends here or returns false earlier.
            return false
        }
    }

    /** Applies the worker thread's results on the main thread. */
    class UiHandler(activity: BaseChatActivity) : Handler(Looper.getMainLooper()) {
        /**
         * A weak reference, so a pending reply does not keep a finished activity alive. Replies
         * arriving after the activity is gone are ignored.
         */
        @JvmField
        val activityRef: WeakReference<BaseChatActivity> = WeakReference(activity)

        /**
         * Applies the worker's replies on the main thread: 502 and 503 are load results, 505 is an
         * older page, 506 a refresh error, 507 and 508 connect results, and 509 a subclass
         * refresh.
         */
        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            if (SystemUtils.isActivityAlive(activity)) {
                val what = msg.what
                var animationSet: AnimationSet? = null
                when (what) {
                    // Case 502 replaces the list contents, creates the adapter on the first load
                    // or notifies it on later ones, then reveals the list, reports success and
                    // syncs read status.
                    502 -> if (activity != null) {
                        val list = activity.readonly
                        BaseActionBarActivity.showProgress(activity, null)
                        list.clear()
                        val obj = msg.obj
                        if (obj != null) {
                            @Suppress("UNCHECKED_CAST")
                            val collection = obj as? MutableList<ChatMessage>
                            if (collection != null && !collection.isEmpty()) {
                                list.addAll(collection)
                            }
                        }
                        // Titles count toward the threshold. For example, 8 messages over 3 days
                        // make 11 entries, which is at least 10, so more data is assumed.
                        activity.hasMoreData = list.size >= 10
                        activity.autoScroll = true
                        val adapter = activity.adapter
                        if (adapter == null) {
                            activity.adapter = ChatMessageAdapter(list, ChatMenuHandler(activity, activity))
                            (activity.getBinding() as ChatBinding).recyclerView.adapter = activity.adapter
                        } else {
                            adapter.notifyDataSetChanged()
                        }
                        val currentAdapter = activity.adapter!!
                        val itemCount = currentAdapter.items.size
                        // When the flag is set, the list is made 4 (View.INVISIBLE) and a 300 ms
                        // fade-in is prepared. Otherwise a list that is not visible is set to 0
                        // (View.VISIBLE).
                        if (activity.intent.getBooleanExtra("bundle.extra.show.effect.load.list", false)) {
                            (activity.getBinding() as ChatBinding).recyclerView.visibility = View.INVISIBLE
                            val set = AnimationSet(false)
                            val animation: Animation = AlphaAnimation(0.0f, 1.0f)
                            animation.interpolator = DecelerateInterpolator()
                            animation.duration = 300L
                            set.addAnimation(animation)
                            set.setAnimationListener(ListAnimationListener(activity))
                            animationSet = set
                        } else if ((activity.getBinding() as ChatBinding).recyclerView.visibility != View.VISIBLE) {
                            (activity.getBinding() as ChatBinding).recyclerView.visibility = View.VISIBLE
                        }
                        // The flag is removed, so only the first load after onCreate or
                        // onNewIntent fades in.
                        activity.intent.removeExtra("bundle.extra.show.effect.load.list")
                        // ListRevealRunnable runs after 300 ms with the item count and the
                        // animation, which is null when no fade was prepared.
                        Handler(Looper.getMainLooper()).postDelayed(ChartScrollRunnable(itemCount, activity, animationSet, 0), 300L)
                        activity.onMessagesLoaded(true)
                        activity.syncReadStatus()
                    }
                    // Case 503 hides progress, shows the worker's status text as a toast and
                    // reports a failed load.
                    503 -> if (activity != null) {
                        BaseActionBarActivity.showProgress(activity, null)
                        ToastUtil.showMessageToast(activity.applicationContext, msg.obj.toString())
                        activity.onMessagesLoaded(false)
                        return
                    }
                    505 -> if (activity != null) {
                        // Case 505 forwards an older page only if it is an ArrayList. Anything
                        // else is forwarded as null to MoreMessagesRunnable on the list's thread.
                        val obj = msg.obj
                        @Suppress("UNCHECKED_CAST")
                        val list = if (obj is ArrayList<*>) obj as ArrayList<ChatMessage> else null
                        (activity.getBinding() as ChatBinding).recyclerView.post(ChatUpdateRunnable(activity, list, 0))
                        return
                    }
                    // Case 506 stops the pull-to-refresh spinner and shows a plain "error" toast.
                    506 -> if (activity != null) {
                        (activity.getBinding() as ChatBinding).swipeRefreshLayout.isRefreshing = false
                        ToastUtil.showMessageToast(activity.applicationContext, "error")
                        return
                    }
                    // Case 507 reports a connect success with the message's args only when the
                    // screen is not paused. The pause flag is cleared either way.
                    507 -> if (activity != null) {
                        if (!activity.isPaused) {
                            val arg1 = msg.arg1
                            val arg2 = msg.arg2
                            activity.onConnectResult(true, arg1, arg2)
                        }
                        activity.isPaused = false
                        return
                    }
                    // Case 508 reports failure and restarts to home when the screen is not paused.
                    // When paused, it clears the flag and reports success with -1, -1.
                    508 -> if (activity != null) {
                        if (!activity.isPaused) {
                            activity.onConnectResult(false, -1, -1)
                            DialogUtils.restartToHome(activity)
                            return
                        }
                        activity.isPaused = false
                        activity.onConnectResult(true, -1, -1)
                        return
                    }
                    // Case 509 hands the refresh to the subclass.
                    509 -> if (activity != null) {
                        activity.refreshChat()
                        return
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
