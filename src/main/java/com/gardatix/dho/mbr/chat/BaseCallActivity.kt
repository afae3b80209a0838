/*
 * Runs the shared part of the audio and video call screens: it reads the call from the intent
 * extras, records it in the application's call history, and registers a receiver that reroutes
 * audio when headsets, Bluetooth or the ringer mode change. Call-state callbacks arrive because
 * the activity adds itself to the application's callEventListeners. onStateChanged plays holding
 * or end-reason sounds and posts a status string to the main-thread handler, whose handleMessage a
 * subclass must supply. The flags hangingUp and finishing are shared across callbacks: hangingUp
 * makes end handling run once and mutes playback alarms, and finishing makes onStop release the
 * player.
 */
package com.gardatix.dho.mbr.chat

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.quarovex.freeppsdk.FreeppSDK
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.service.DetectKillAppService
import com.gardatix.dho.mbr.service.FreePPReceiver
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.ItemButtonMenuCall

import java.lang.ref.WeakReference

import unnamed.AlarmSoundHub
import unnamed.ActivityVoiceCallBinding
import unnamed.CallHistory
import unnamed.CallNotifier
import unnamed.CallSoundHub
import unnamed.CallVideoBinding
import unnamed.TextUtils2
import unnamed.DialogHelper
import unnamed.MediaCompletionListener
import unnamed.MediaErrorListener
import unnamed.NotificationHelper
import unnamed.PermissionCallback
import unnamed.SingletonTag
import unnamed.SoundPlayer
import unnamed.StringUtils

abstract class BaseCallActivity : BaseActionBarActivity(),
    FreePPReceiver.PlaybackEventListener,
    View.OnClickListener,
    Handler.Callback,
    PermissionCallback {

    /**
     * Assigned only in loadData with this activity as the callback, so reading handler before
     * loadData throws UninitializedPropertyAccessException.
     */
    private lateinit var mHandler: Handler

    private var callStateReceiver: CallStateReceiver? = null

    /**
     * True while ringing; clicking answer clears it, which moves updateAudioRoute from ringtone
     * mode to communication mode.
     */
    protected var isIncomingCall: Boolean = false
        private set

    /**
     * Set whenever the call is ending, from either side; state 4 handling and onPlaybackEvent
     * return early while it is set, and loadData and onResume clear it.
     */
    protected var hangingUp: Boolean = false
    /**
     * When true, onStop releases the call player again, so sound cannot keep playing after the
     * screen goes away.
     */
    protected var finishing: Boolean = false

    /**
     * Set on reaching state 2, so a later state 4 also cancels the caller's notification.
     */
    protected var wasSpeaking: Boolean = false

    private var headsetPlugged: Boolean = false
    private var bluetoothConnected: Boolean = false

    /**
     * Read together with speakerOverride in updateAudioRoute to decide whether the loudspeaker is
     * wanted.
     */
    protected var speakerPreferred: Boolean = false
    /**
     * One-shot: updateAudioRoute clears it on use, so only the next route change ignores headset
     * and Bluetooth.
     */
    protected var speakerOverride: Boolean = false

    /**
     * Last result code from onResultReceived; a value of 2 makes onDestroy skip cancelling the
     * notification.
     */
    private var callStatus: Int = 0
    private var peerGroupType: Int = 0

    /**
     * Compared case-insensitively with the id in SDK callbacks, so callbacks for other calls are
     * ignored.
     */
    @JvmField
    var callId: String = ""
    protected var callerId: String = ""
    @JvmField
    var callerName: String = ""
    protected var pendingText: String = ""

    val handler: Handler
        get() = mHandler

    /**
     * Resolved on first access without locking, so it must be read on the main thread; a binding
     * that is neither audio nor video throws ClassCastException.
     */
    protected val primaryViewLazy = lazy(LazyThreadSafetyMode.NONE) {
        if (binding is ActivityVoiceCallBinding) (binding as ActivityVoiceCallBinding).primaryView
        else (binding as CallVideoBinding).primaryView
    }

    private val rejectButtonLazy = lazy(LazyThreadSafetyMode.NONE) {
        if (binding is ActivityVoiceCallBinding) (binding as ActivityVoiceCallBinding).itemButtonRejectCall
        else (binding as CallVideoBinding).itemButtonRejectCall
    }

    /**
     * Evaluated on every access, and the !! throws if the layout has no answer button.
     */
    val answerButton: ItemButtonMenuCall
        get() = if (binding is ActivityVoiceCallBinding) (binding as ActivityVoiceCallBinding).itemButtonAnswerCall!!
        else (binding as CallVideoBinding).itemButtonAnswerCall!!

    protected val rejectButton: ItemButtonMenuCall
        get() = rejectButtonLazy.value

    /**
     * Also runs from onNewIntent; the contains check keeps the listener list free of duplicates
     * when that happens.
     */
    override fun loadData() {
        mHandler = Handler(Looper.getMainLooper(), this)

        val app = application as HealthyApplication
        val listeners = app.callEventListeners
        if (!listeners.contains(this)) {
            listeners.add(this)
        }

        val intentExtras = intent.extras
        if (intentExtras != null) {
            // Missing string extras become empty and missing ints become 0, so an intent without a
            // call id takes the blank-id branch below.
            val callMediaType = intentExtras.getInt("extra_call_media_type")
            callId = intentExtras.getString("extra_call_id").orEmpty()
            callerName = intentExtras.getString("extra_call_caller_name").orEmpty()
            callerId = intentExtras.getString("extra_call_caller_id").orEmpty()
            peerGroupType = intentExtras.getInt("extra_peer_group_type")
            intentExtras.getInt("extra_peer_call_type")
            isIncomingCall = intentExtras.getBoolean("extra_call_is_coming", false)

            // onStateChanged writes these two extras into this activity's intent; an intent that
            // already shows this call id at state 4 means the call is over, so the screen leaves
            // instead of setting up again.
            val lastCallId = intentExtras.getString("save_call_id")
            val lastCallState = intentExtras.getInt("save_call_state")

            when {
                StringUtils.isBlank(callId) -> leaveCall()

                callId == lastCallId && lastCallState == 4 -> leaveCall()

                else -> {
                    // The history entry is keyed by callId, so a repeated id replaces the earlier
                    // entry.
                    val healthyApp = HealthyApplication.holder.instance
                    healthyApp.pendingCallId = callId
                    healthyApp.callHistoryMap[callId] =
                        CallHistory(callId, callerId, callerName, callMediaType, peerGroupType)

                    hangingUp = false

                    // True only if BLUETOOTH_CONNECT is granted, an adapter exists and is enabled,
                    // and the headset profile is connected; with no adapter the let yields null,
                    // and the == true test turns that into false.
                    bluetoothConnected = ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED &&
                        (applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
                            .adapter?.let { adapter ->
                                adapter.isEnabled && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothAdapter.STATE_CONNECTED
                            } == true

                    // Each action added here has a branch in CallStateReceiver.onReceive.
                    val intentFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG).apply {
                        addAction("android.bluetooth.headset.action.STATE_CHANGED")
                        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                        addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                        addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
                    }

                    // From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED, so
                    // other apps' broadcasts do not reach it, while system broadcasts still do.
                    callStateReceiver = CallStateReceiver(this).also { receiver ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED)
                        } else {
                            registerReceiver(receiver, intentFilter)
                        }
                    }
                }
            }
        }
    }

    /**
     * The activity is the click listener for both buttons, and onClick tells them apart by view
     * id.
     */
    override fun initViews() {
        answerButton.setOnClickListener(this)
        rejectButton.setOnClickListener(this)
    }

    /**
     * Ends only the screen and local state; the SDK is not told to hang up. Setting finishing
     * makes onStop release the player once more.
     */
    fun leaveCall() {
        CallSoundHub.getInstance().callPlayer.release()
        HealthyApplication.holder.instance.resetCallState()
        finishing = true
        finish()
    }

    /**
     * Stops playback instead of releasing it, then asks the SDK to end the call. When this
     * activity is the task root, the task is restarted through DialogHelper before finishing, so
     * the app is not left without a screen.
     */
    protected fun hangUp() {
        hangingUp = true
        CallSoundHub.getInstance().callPlayer.stopPlayback()
        FreeppSDK.getInstance().hangupCall(callId)
        if (isTaskRoot) {
            HealthyApplication.holder.instance.resetCallState()
            finishing = true
            DialogHelper.restartTaskFor(this)
            finish()
        } else {
            leaveCall()
        }
    }

    /**
     * Same exit as hangUp without an SDK hang-up; used when the call has already ended and no
     * end-reason sound will play or the sound failed.
     */
    fun endCallScreen() {
        if (isTaskRoot) {
            HealthyApplication.holder.instance.resetCallState()
            finishing = true
            DialogHelper.restartTask(this, false)
            finish()
        } else {
            leaveCall()
        }
    }

    /**
     * Example: an outgoing call with speakerPreferred true, no wired headset and Bluetooth
     * connected gives useSpeaker false, speakerphone off, SCO on (startBluetoothSco) and
     * MODE_IN_COMMUNICATION. A wired headset always wins over Bluetooth for SCO.
     */
    protected fun updateAudioRoute() {
        val useSpeaker = if (speakerOverride) {
            speakerOverride = false
            speakerPreferred
        } else {
            speakerPreferred &&
                !headsetPlugged &&
                !bluetoothConnected
        }

        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        val isSpeakerphoneOn: Boolean
        val useSco: Boolean
        val audioMode: Int

        if (isIncomingCall) {
            // While ringing the speaker stays on
            isSpeakerphoneOn = true
            audioMode = AudioManager.MODE_RINGTONE
            useSco = !headsetPlugged && bluetoothConnected
        } else {
            audioMode = AudioManager.MODE_IN_COMMUNICATION
            isSpeakerphoneOn = useSpeaker
            useSco = if (isSpeakerphoneOn) false else !headsetPlugged && bluetoothConnected
        }

        // Each AudioManager setting is written only when it differs from the current one, so
        // repeated broadcasts do not restart SCO or reset the mode.
        if (isSpeakerphoneOn != audioManager.isSpeakerphoneOn) {
            audioManager.isSpeakerphoneOn = isSpeakerphoneOn
        }

        if (useSco != audioManager.isBluetoothScoOn) {
            audioManager.isBluetoothScoOn = useSco
            if (useSco) audioManager.startBluetoothSco()
            else audioManager.stopBluetoothSco()
        }

        if (audioMode != audioManager.mode) {
            audioManager.mode = audioMode
        }
    }

    /**
     * State -100 is handled whatever the callId. The message is obtained up front; its what stays
     * 0 unless state 2 sets it to 5, and the status string is posted unless statusResId ends up
     * null, as it does for -100. State 1 keeps the calling text.
     */
    override fun onStateChanged(
        callId: String,
        callState: Int,
        statusCode: Int,
        callStatusCode: Long
    ) {
        if (callId.equals(this.callId, ignoreCase = true) || callState == -100) {
            intent.putExtra("save_call_id", callId)
            intent.putExtra("save_call_state", callState)

            val msg = handler.obtainMessage()
            var statusResId: Int? = R.string.STR_BASE_CALL_ACTIVITY_CALLING

            when (callState) {
                -100 -> {
                    hangingUp = true
                    finishing = true
                    FreeppSDK.getInstance().hangupCall(this.callId)
                    HealthyApplication.holder.instance.resetCallState()
                    DialogHelper.checkTokenForceLogout(this)
                    statusResId = null
                }

                1 -> Unit

                2 -> {
                    CallSoundHub.getInstance().callPlayer.release()
                    msg.what = 5
                    wasSpeaking = true
                    statusResId = R.string.STR_CHAT_ACTIVITY_STATUS_SPEAKING
                }

                3 -> {
                    // statusCode 0 means the call is on hold: other sounds are released and the
                    // holding sound starts. Any other statusCode releases it and shows the
                    // speaking text.
                    if (statusCode == 0) {
                        val callPlayer = CallSoundHub.getInstance().callPlayer
                        SingletonTag.INSTANCE.release()
                        try {
                            callPlayer.playRawResource(
                                R.raw.holding_2alice,
                                0,
                                true,
                                null,
                                null
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        statusResId = R.string.STR_HOLDING
                    } else {
                        CallSoundHub.getInstance().callPlayer.release()
                        statusResId = R.string.STR_CHAT_ACTIVITY_STATUS_SPEAKING
                    }
                }

                4 -> {
                    // End handling runs once: a local hang-up or an earlier state 4 has already
                    // set hangingUp.
                    if (hangingUp) return
                    if (wasSpeaking) {
                        // The notification id is the caller id parsed as Int, so a non-numeric
                        // caller id throws NumberFormatException here.
                        NotificationHelper.cancelNotification(callerId.toInt())
                    }
                    hangingUp = true
                    val callNotifier = CallNotifier.getInstance()
                    val callPlayer = CallSoundHub.getInstance().callPlayer
                    callPlayer.release()
                    val callStore = CallNotifier.callStore
                    SingletonTag.INSTANCE.release()
                    // Announcement for the end reason; null closes the screen without one
                    val resId: Int? = if (statusCode == 19) {
                        R.raw.voice_cannot_make_call_doctor_balance_low
                    } else if (callStore != null) {
                        when (callStore.ordinal) {
                            0, 9 -> R.raw.hangup

                            1 -> R.raw.voice_callee_doctor_off_line

                            2, 3 -> R.raw.voice_callee_doctor_busy

                            4, 7 -> R.raw.voice_callee_doctor_no_anwser

                            5 -> R.raw.voice_unfreepp

                            6 -> R.raw.voice_no_network

                            8 -> {
                                endCallScreen()
                                null
                            }

                            10 -> R.raw.voice_callee_doctor_cannot_connect

                            11 -> R.raw.voice_callee_doctor_no_respond

                            else -> {
                                endCallScreen()
                                null
                            }
                        }
                    } else {
                        endCallScreen()
                        -1
                    }
                    // The completion and error listeners receive the activity and callStore; if
                    // starting playback throws, the screen closes immediately instead.
                    if (resId != null) {
                        try {
                            callPlayer.playRawResource(
                                resId,
                                0,
                                false,
                                MediaCompletionListener(this, callStore),
                                MediaErrorListener(this, callStore)
                            )
                        } catch (e: Exception) {
                            endCallScreen()
                            e.printStackTrace()
                        }
                    }
                    statusResId = R.string.STR_BASE_CALL_ACTIVITY_END_CALL
                }
            }

            // Sends the resolved text as msg.obj, and the subclass's handleMessage shows it.
            statusResId?.let {
                msg.obj = getString(it)
                handler.sendMessage(msg)
            }
        }
    }

    /**
     * Every result code is stored for onDestroy, but only code 2 for this call closes the screen,
     * releasing the player first.
     */
    override fun onResultReceived(resultCode: Int, callId: String) {
        val currentCallId = this.callId
        callStatus = resultCode
        if (callId.equals(currentCallId, ignoreCase = true) && resultCode == 2) {
            val app = HealthyApplication.holder
            app.instance.resetCallState()
            finishing = true
            CallSoundHub.getInstance().callPlayer.release()
            if (isTaskRoot) {
                app.instance.resetCallState()
                finishing = true
                DialogHelper.restartTaskFor(this)
                finish()
            } else {
                app.instance.resetCallState()
                finishing = true
                leaveCall()
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Answering only clears the ringing flag here; the next audio route update then uses
            // communication mode.
            R.id.itemButtonAnswerCall -> {
                isIncomingCall = false
            }

            R.id.itemButtonRejectCall -> {
                // The button is disabled first so repeated taps cannot send a second hang-up.
                rejectButton.isEnabled = false
                hangingUp = true
                CallSoundHub.getInstance().callPlayer.stopPlayback()
                FreeppSDK.getInstance().hangupCall(callId)
                if (isTaskRoot) {
                    HealthyApplication.holder.instance.resetCallState()
                    finishing = true
                    DialogHelper.restartTaskFor(this)
                    finish()
                    return
                }
                leaveCall()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag is already in place for anything the base class
        // runs during creation.
        HealthyApplication.holder.instance.callHangupRequested = true
        super.onCreate(savedInstanceState)
        SystemUtils.setupSecureScreen(this)
        val intent = Intent(this, DetectKillAppService::class.java)
        // From Android O a background start needs startForegroundService, which obliges the
        // service to call startForeground soon after; onDestroy stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    override fun onDestroy() {
        // The notification stays when the result code was 2. Removing the listener ensures no SDK
        // callback reaches the destroyed activity.
        if (!StringUtils.isBlank(callerId) && callStatus != 2) {
            NotificationHelper.cancelNotification(callerId.toInt())
        }
        (application as HealthyApplication).callEventListeners.remove(this)
        CallSoundHub.getInstance().callPlayer.release()
        val app = HealthyApplication.holder
        app.instance.domainName = callId
        stopService(Intent(this, DetectKillAppService::class.java))
        app.instance.resetCallState()
        // The receiver is null when loadData left early, so nothing is unregistered then.
        callStateReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed, so the call screen can only be left through its buttons or
        // call events.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reruns the setup and click binding; the duplicate check in loadData keeps the listener
        // registered only once.
        loadData()
        initViews()
    }

    override fun onPause() {
        DialogHelper.dismissAlertDialog()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Both flags reset each time the screen comes back, so a hang-up that started earlier no
        // longer blocks state 4 or the playback alarm.
        hangingUp = false
        finishing = false
        // The caller's notification is removed while the call screen is visible; as in state 4,
        // the caller id must parse as an Int.
        if (!StringUtils.isBlank(callerId)) {
            NotificationHelper.cancelNotification(callerId.toInt())
        }
    }

    override fun onStop() {
        if (finishing) {
            CallSoundHub.getInstance().callPlayer.release()
        }
        super.onStop()
    }

    override fun onPlaybackEvent(eventType: Int, peerId: String) {
        // eventType 0 carries no flags. For any other value the alarm beep plays when character 5
        // of TextUtils2.toReversedBinary is '1'; a shorter string throws and is swallowed by the
        // outer catch.
        if (hangingUp || eventType == 0) return

        try {
            val binaryStr = TextUtils2.toReversedBinary(eventType)
            if (binaryStr[5] == '1') {
                try {
                    AlarmSoundHub.getPlayer().playRawResource(
                        R.raw.alarm_beep,
                        0,
                        false,
                        null,
                        null
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onRemoteVideoStateEvent(peerId: String?, state: Int) = Unit

    companion object {
        const val PLACEHOLDER = 0
    }

    /**
     * Holds the activity weakly so a registered receiver does not keep a destroyed activity alive;
     * broadcasts are dropped once it has been collected.
     */
    class CallStateReceiver(activity: BaseCallActivity) : BroadcastReceiver() {
        private val activityRef = WeakReference(activity)

        override fun onReceive(context: Context, intent: Intent) {
            val activity = activityRef.get() ?: return
            when (intent.action) {
                Intent.ACTION_HEADSET_PLUG -> {
                    // The state extra is 0 for unplugged and 1 for plugged; a missing extra reads
                    // as -1 and is ignored.
                    when (intent.getIntExtra("state", -1)) {
                        0 -> {
                            activity.headsetPlugged = false
                            activity.updateAudioRoute()
                        }
                        1 -> {
                            activity.headsetPlugged = true
                            activity.updateAudioRoute()
                        }
                    }
                }
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR
                    )
                    // Only the adapter turning off is acted on; turning on waits for a headset
                    // connection broadcast before Bluetooth counts as connected.
                    if (state == BluetoothAdapter.STATE_OFF) {
                        activity.bluetoothConnected = false
                        activity.updateAudioRoute()
                    }
                }
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    val state = intent.getIntExtra(
                        BluetoothProfile.EXTRA_STATE,
                        BluetoothProfile.STATE_DISCONNECTED
                    )
                    // Only fully connected and disconnected (0) change the route; connecting and
                    // disconnecting states are ignored.
                    if (BluetoothProfile.STATE_CONNECTED == state) {
                        activity.bluetoothConnected = true
                        activity.updateAudioRoute()
                    } else if (state == 0) {
                        activity.bluetoothConnected = false
                        activity.updateAudioRoute()
                    }
                }
                "android.bluetooth.headset.action.STATE_CHANGED" -> {
                    intent.getIntExtra("android.bluetooth.headset.extra.STATE", 0)
                }
                AudioManager.RINGER_MODE_CHANGED_ACTION -> {
                    // Ringer changes matter only while ringing: silent cancels any vibration,
                    // vibrate starts the call player's vibration pattern, and normal changes
                    // nothing.
                    if (activity.isIncomingCall) {
                        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        when (audioManager.ringerMode) {
                            AudioManager.RINGER_MODE_SILENT -> {
                                val vibrator = HealthyApplication.holder.instance.applicationContext
                                    .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                vibrator.cancel()
                            }

                            AudioManager.RINGER_MODE_VIBRATE -> {
                                SoundPlayer.vibratePattern()
                            }
                            AudioManager.RINGER_MODE_NORMAL -> Unit
                        }
                    }
                }
            }
        }
    }
}
