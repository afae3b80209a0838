/*
 * Runs a voice-call screen. createBinding resolves every view of the layout into an
 * ActivityVoiceCallBinding. initViews sets the starting UI for an incoming or an outgoing call,
 * plays the matching tone and starts the doctor-profile lookup. Click, permission, state and
 * handler callbacks then move the screen through answer, connect, tick and hang-up. Handler
 * message 5 enables the controls and starts a one-second Timer whose ticks return as message 6 to
 * fill tvTimer, and call state 4 cancels it. Every access to the views casts binding to
 * ActivityVoiceCallBinding, so createBinding must keep returning that type.
 */
package com.gardatix.dho.mbr.chat

import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.quarovex.freeppsdk.FreeppSDK
import com.bumptech.glide.Glide
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.model.MemberObject
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.ItemButtonMenuCall
import com.gardatix.dho.mbr.view.RoundedImageViewApp
import java.util.Timer
import java.util.TimerTask
import unnamed.ActivityVoiceCallBinding
import unnamed.AesCrypto
import unnamed.ApiRequests
import unnamed.CallNotifier
import unnamed.CallbackDispatcher
import unnamed.PermissionRequest
import unnamed.DoctorClinicHelper
import unnamed.HealthRecord2
import unnamed.IncludeVoiceControllerBinding
import unnamed.NotificationHelper
import unnamed.PermissionUtils
import unnamed.ResultCallback
import unnamed.CallSoundHub
import unnamed.SessionHolder
import unnamed.SessionManager
import unnamed.SharedPrefs
import unnamed.SingletonTag

/**
 * Activity responsible for handling voice-only call functionality.
 *
 * Manages the UI and control logic for voice calls, including:
 * - Call state updates
 * - Media permissions handling
 * - Audio routing (speaker, mute, hold)
 * - Timer display
 * - Answering or rejecting incoming calls
 * - Handling call actions (hang up, mute, speaker toggle, etc.)
 *
 * This activity extends [BaseCallActivity] and integrates with Freepp SDK for VoIP operations
 * and uses view binding for UI elements.
 */
class CallVoiceActivity : BaseCallActivity() {
    /**
     * Returns this activity, so base-class code can use it as its BaseActionBarActivity.
     */
    override fun getActivityInstance(): BaseActionBarActivity = this
    /**
     * Created on the first message 5 and never cleared, so later connect messages reuse it instead
     * of starting a second ticking task; onStateChanged and onDestroy cancel it.
     */
    private var timer: Timer? = null
    /**
     * Raised by one on each timer tick and sent as the obj of message 6, which casts it back to
     * Float.
     */
    private var elapsedSeconds: Float = 0.toFloat()

    @JvmField
    var doctor: HealthRecord2? = null

    /** The caller's avatar, kept once the doctor profile has arrived. */
    @JvmField
    var avatarUrl: String? = null

    /** Set when the record permission is denied; onResume then hangs up. */
    private var callHangupRequested = false

    /**
     * Creates and returns the UI binding for the voice call screen.
     *
     * Inflates the layout `activity_voice_call` and retrieves view references
     * for the incoming call controls, call timer display, and related UI elements.
     * A missing required view fails with a [NullPointerException] naming its resource.
     *
     * This binding is used throughout the activity to update the UI during
     * different call states (incoming, active, on hold, etc.).
     *
     * @return The binding object for the voice call screen.
     */
    override fun createBinding(): ViewBinding {
        val inflater = layoutInflater

        // Inflated without a parent; the root is cast to ConstraintLayout when the binding is
        // built.
        val rootView = inflater.inflate(R.layout.activity_voice_call, null, false)
        // missingId holds the id of the root-level view being checked, so the exception names the
        // first one not found. It starts at the include, so an absent include is reported by its
        // own id.
        var missingId = R.id.includeVoiceController
        val includeView = ViewBindings.findChildViewById<View>(rootView, R.id.includeVoiceController)
        if (includeView != null) {
            // The same tracking, for views inside the include. The barrier is only checked for
            // presence and is not kept in the binding.
            var includeMissingId = R.id.barrierMenu
            if (ViewBindings.findChildViewById<Barrier>(includeView, R.id.barrierMenu) != null) {
                includeMissingId = R.id.buttonHangUpCall
                val buttonHangUpCall = ViewBindings.findChildViewById<CTextView>(includeView, R.id.buttonHangUpCall)
                if (buttonHangUpCall != null) {
                    // The include's root view is cast to ConstraintLayout and passed in both the
                    // first and the third position of IncludeVoiceControllerBinding.
                    val menuLayout = includeView as ConstraintLayout
                    includeMissingId = R.id.itemButtonAudioHold
                    val itemButtonAudioHold =
                        ViewBindings.findChildViewById<ItemButtonMenuCall>(includeView, R.id.itemButtonAudioHold)
                    if (itemButtonAudioHold != null) {
                        includeMissingId = R.id.itemButtonAudioMute
                        val itemButtonAudioMute =
                            ViewBindings.findChildViewById<ItemButtonMenuCall>(includeView, R.id.itemButtonAudioMute)
                        if (itemButtonAudioMute != null) {
                            includeMissingId = R.id.itemButtonAudioSpeaker
                            val itemButtonAudioSpeaker =
                                ViewBindings.findChildViewById<ItemButtonMenuCall>(includeView, R.id.itemButtonAudioSpeaker)
                            if (itemButtonAudioSpeaker != null) {
                                val includeVoiceController = IncludeVoiceControllerBinding(
                                    menuLayout,
                                    buttonHangUpCall,
                                    menuLayout,
                                    itemButtonAudioHold,
                                    itemButtonAudioMute,
                                    itemButtonAudioSpeaker
                                )
                                // Once the include resolves, lookups move back to the root view,
                                // and missingId names each root-level view in turn.
                                missingId = R.id.itemButtonAnswerCall
                                val itemButtonAnswerCall =
                                    ViewBindings.findChildViewById<ItemButtonMenuCall>(rootView, R.id.itemButtonAnswerCall)
                                if (itemButtonAnswerCall != null) {
                                    missingId = R.id.itemButtonRejectCall
                                    val itemButtonRejectCall =
                                        ViewBindings.findChildViewById<ItemButtonMenuCall>(rootView, R.id.itemButtonRejectCall)
                                    if (itemButtonRejectCall != null) {
                                        missingId = R.id.ivAvatarDoctor
                                        val ivAvatarDoctor =
                                            ViewBindings.findChildViewById<RoundedImageViewApp>(rootView, R.id.ivAvatarDoctor)
                                        if (ivAvatarDoctor != null) {
                                            missingId = R.id.ivBgCallIncoming
                                            // The incoming-call background is only checked for
                                            // presence here. initViews looks it up again with
                                            // findViewById to load its image.
                                            if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivBgCallIncoming) != null) {
                                                missingId = R.id.tvCalledName
                                                val tvCalledName =
                                                    ViewBindings.findChildViewById<CTextView>(rootView, R.id.tvCalledName)
                                                if (tvCalledName != null) {
                                                    missingId = R.id.tvStatus
                                                    val tvStatus =
                                                        ViewBindings.findChildViewById<CTextView>(rootView, R.id.tvStatus)
                                                    if (tvStatus != null) {
                                                        missingId = R.id.tvTimer
                                                        val tvTimer =
                                                            ViewBindings.findChildViewById<CTextView>(rootView, R.id.tvTimer)
                                                        if (tvTimer != null) {
                                                            missingId = R.id.viewBgButtonAnswerAndRejectCall
                                                            val viewBgButtonAnswerAndRejectCall =
                                                                ViewBindings.findChildViewById<View>(
                                                                    rootView,
                                                                    R.id.viewBgButtonAnswerAndRejectCall
                                                                )
                                                            if (viewBgButtonAnswerAndRejectCall != null) {
                                                                return ActivityVoiceCallBinding(
                                                                    rootView as ConstraintLayout,
                                                                    includeVoiceController,
                                                                    itemButtonAnswerCall,
                                                                    itemButtonRejectCall,
                                                                    ivAvatarDoctor,
                                                                    tvCalledName,
                                                                    tvStatus,
                                                                    tvTimer,
                                                                    viewBgButtonAnswerAndRejectCall
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached when the include resolved but a later root-level view is
                                // missing; missingId holds that view's id.
                                throw NullPointerException(
                                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                                )
                            }
                        }
                    }
                }
            }
            // Reached when a view inside the include is missing; the name comes from
            // includeMissingId and the include's resources.
            throw NullPointerException(
                "Missing required view with ID: " + includeView.resources.getResourceName(includeMissingId)
            )
        }
        // Reached only when the include itself is absent, because missingId still holds
        // R.id.includeVoiceController on that path.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Initializes UI components for the voice call screen.
     *
     * Sets up background image, audio routing buttons, click listeners,
     * and determines the initial state of the call (incoming or outgoing).
     * Also handles playing appropriate ringtones and requesting audio focus.
     */
    override fun initViews() {
        // Base setup runs first. isIncomingCall, primaryViewLazy, answerButton, rejectButton and
        // clickListener are not declared here, so they come from BaseCallActivity.
        super.initViews()
        (binding as ActivityVoiceCallBinding).includeVoiceController.buttonHangUpCall.setOnClickListener(
            clickListener
        )
        // This view is not kept in the binding, so it is found again here as the Glide target.
        val bgCallIncoming: ImageView = findViewById<ImageView>(R.id.ivBgCallIncoming)

        Glide.with(this)
            .load(R.drawable.bg_call)
            .placeholder(R.color.purple_93c)
            .into(bgCallIncoming)
        // controller
        (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioMute.setOnClickListener(
            clickListener
        )
        (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioSpeaker.setOnClickListener(
            clickListener
        )
        (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioHold.setOnClickListener(
            clickListener
        )


        // Incoming calls show both answer and reject, set the incoming status text and loop the
        // ringtone on STREAM_RING. Outgoing calls show only reject and play the ringback on
        // STREAM_VOICE_CALL. Both branches hide the control menu until the call is answered or
        // connected.
        if (this.isIncomingCall) {
            this.primaryViewLazy.value?.setVisibility(View.VISIBLE)
            this.rejectButton.setVisibility(View.VISIBLE)
            this.answerButton.setVisibility(View.VISIBLE)
            (binding as ActivityVoiceCallBinding).includeVoiceController.menuLayout.setVisibility(View.GONE)
            (binding as ActivityVoiceCallBinding).tvStatus.setText(getString(R.string.STR_CALLVIDEO_AVTIVITY_INCOMING))
            // Both branches clear CallNotifier.callStore and release the SoundHolder player before
            // the call tone starts.
            CallNotifier.callStore = null
            SingletonTag.INSTANCE.release()
            // Sends the standard music-service "stop" command, so a music player that listens for
            // it pauses before the call audio.
            val i = Intent("com.android.music.musicservicecommand")
            i.putExtra("command", "stop")
            HealthyApplication.getInstance().getApplicationContext().sendBroadcast(i)

            val audioManager =
                HealthyApplication.getInstance().getApplicationContext()
                    .getSystemService(AUDIO_SERVICE) as AudioManager
            // The listener is null, so focus changes are never reported back. The request asks for
            // transient gain on the voice-call stream.
            audioManager.requestAudioFocus(
                null,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )

            // A failure to play the tone is only logged, and setup continues without a tone.
            try {
                val ringtoneResId =
                    R.raw.ringtone_duke
                CallSoundHub.getInstance().callPlayer
                    .playRawResource(ringtoneResId, AudioManager.STREAM_RING, true, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            (binding as ActivityVoiceCallBinding).includeVoiceController.menuLayout.setVisibility(View.GONE)
            this.primaryViewLazy.value?.setVisibility(View.VISIBLE)
            this.answerButton.setVisibility(View.GONE)
            this.rejectButton.setVisibility(View.VISIBLE)
            CallNotifier.callStore = null
            SingletonTag.INSTANCE.release()
            val i = Intent("com.android.music.musicservicecommand")
            i.putExtra("command", "stop")
            HealthyApplication.getInstance().getApplicationContext().sendBroadcast(i)

            val audioManager =
                HealthyApplication.getInstance().getApplicationContext()
                    .getSystemService(AUDIO_SERVICE) as AudioManager
            audioManager.requestAudioFocus(
                null,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
            try {
                val ringtoneResId =
                    R.raw.ringback_dialing
                CallSoundHub.getInstance().callPlayer
                    .playRawResource(ringtoneResId, AudioManager.STREAM_VOICE_CALL, true, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioSpeaker.applyInactiveState()
        (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioMute.applyActiveState()
        (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioHold.applyActiveState()
        (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioMute.isEnabled = false
        (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioHold.isEnabled = false

        // On success the doctor profile for callerId is requested, with a CallbackDispatcher bound
        // to this activity receiving the result. On error the call is ended and the user may be
        // sent to login.
        DoctorClinicHelper.fetchMemberProfile(this, object : ResultCallback<MemberObject> {
            override fun onSuccess(memberObject: MemberObject) {
                // Lấy token an toàn
                val token =
                    SessionHolder.getToken().takeUnless { it.isNullOrBlank() } ?: try {
                        val encrypted = SharedPrefs.getString("health_token", null)
                        if (!encrypted.isNullOrBlank()) AesCrypto.decrypt(encrypted) else ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                val handler = CallbackDispatcher(this@CallVoiceActivity, 8)
                ApiRequests.getProfileDoctor(
                    this@CallVoiceActivity,
                    token,
                    "",
                    callerId,
                    handler,
                    true
                )
            }

            override fun onError(code: Int, message: String?, flag: Boolean) {
                // The SDK call is hung up first and leaveCall runs next. Then
                // SessionManager.redirectToLoginIfNoToken is called with the application instance.
                FreeppSDK.getInstance().hangupCall(callId)
                leaveCall()
                val app = HealthyApplication.getInstance()
                SessionManager.redirectToLoginIfNoToken(app)
            }
        }, false, true)
    }

    /**
     * Accepts an incoming call and updates the UI to reflect an active call state.
     *
     * This includes:
     * - Stopping the ringtone player
     * - Informing the Freepp SDK to answer the call
     * - Hiding the incoming call UI elements (answer/reject buttons)
     * - Showing the on-call control menu (mute, speaker, hold, etc.)
     *
     * If the Freepp SDK returns a non-zero code, the call will be left immediately.
     */
    private fun answerIncomingCall() {
        // The ringtone is released before answering, so it stops before the call audio starts.
        CallSoundHub.getInstance().callPlayer.release()
        // A non-zero result from answerCall calls leaveCall, but the UI changes below still run
        // after it.
        if (FreeppSDK.getInstance().answerCall(this.callId) != 0) {
            this.leaveCall()
        }

        this.primaryViewLazy.value?.setVisibility(View.GONE)
        this.rejectButton.setVisibility(View.GONE)
        this.answerButton.setVisibility(View.GONE)
        (binding as ActivityVoiceCallBinding).includeVoiceController.menuLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Called when the state of a call changes.
     *
     * If the call that changed matches the current call ID and its status code
     * becomes 4, stops the elapsed call timer (if running).
     *
     * @param callId The unique identifier of the call.
     * @param statusCode The new status code of the call.
     * @param reasonCode An additional code passed with the state change.
     * @param param An extra parameter associated with the state change.
     */
    override fun onStateChanged(callId: String, statusCode: Int, reasonCode: Int, param: Long) {
        super.onStateChanged(callId, statusCode, reasonCode, param)
        // The call id is compared without regard to case. Events for other calls reach only the
        // base class.
        if (callId.equals(this.callId, ignoreCase = true)) {
            when (statusCode) {
                4 -> {
                    // Only cancels the timer. The field stays set, so a later message 5 will not
                    // create a new one.
                    val timer = this.timer
                    timer?.cancel()
                }
            }
        }
    }

    /**
     * Denying request 100 sets callHangupRequested; onResume then sees the flag and hangs up.
     */
    override fun onPermissionDenied(permissionCode: Int) {
        when (permissionCode) {
            100 -> this.callHangupRequested = true
        }
    }

    /**
     * Handles the result of a permission request.
     *
     * If the permission request is the one for answering a call (request code 100),
     * the method triggers the logic to answer an incoming call.
     *
     * @param permissionCode The code identifying the permission request.
     * @param grantedList The permissions passed with the result.
     */
    override fun onPermissionsResult(permissionCode: Int, grantedList: Array<String>?) {
        // Code 100 matches the record-permission request made in onClick for the answer button.
        when (permissionCode) {
            100 -> this.answerIncomingCall()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Call connected: enable the controls and start the elapsed timer
            5 -> {
                // The audio route is applied as soon as the call connects, using speakerPreferred
                // and speakerOverride as set by onClick.
                this.updateAudioRoute()
                (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioMute.isEnabled = true
                (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioHold.isEnabled = true
                // Guards against a second Timer when message 5 arrives more than once.
                if (this.timer == null) {
                    val timerObj = Timer()
                    this.timer = timerObj
                    // The first tick comes after one second, then one every second. The task runs
                    // on the Timer's own thread and only posts message 6 through handler, so the
                    // views are touched where handler delivers. After 65 ticks, elapsedSeconds is
                    // 65.0.
                    timerObj.scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            elapsedSeconds += 1.toFloat()
                            val msgObj = Message()
                            msgObj.what = 6
                            msgObj.obj = elapsedSeconds
                            handler.sendMessage(msgObj)
                        }
                    }, 1000, 1000)
                }

                this.primaryViewLazy.value?.setVisibility(View.GONE)
                this.rejectButton.setVisibility(View.GONE)
                this.answerButton.setVisibility(View.GONE)
                (binding as ActivityVoiceCallBinding).includeVoiceController.menuLayout.setVisibility(View.VISIBLE)
                // The obj of message 5 becomes the status text when it is a String. A null or any
                // other type throws inside the try, is logged, and leaves the status unchanged.
                try {
                    (binding as ActivityVoiceCallBinding).tvStatus.setText(msg.obj as String)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return true
            }

            // Timer tick carrying the elapsed seconds
            6 -> {
                // Seconds are cut to whole seconds and turned into milliseconds; for example 65.0f
                // becomes 65, then 65000 ms for formatDuration.
                val seconds = msg.obj as Float
                (binding as ActivityVoiceCallBinding).tvTimer.setVisibility(View.VISIBLE)

                (binding as ActivityVoiceCallBinding).tvTimer.setText(
                    SystemUtils.formatDuration(
                        seconds.toLong() * 1000
                    )
                )

                return true
            }

            else -> {
                // Any other message code is treated as a status update: a String obj is shown, and
                // anything else is logged and ignored.
                try {
                    (binding as ActivityVoiceCallBinding).tvStatus.setText(msg.obj as String)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Every message code is reported as handled.
                return true
            }
        }
    }

    override fun onClick(v: View) {
        // The base class sees the click first. The answer button is then matched by resource id,
        // and the rest by the ids of the binding's views.
        super.onClick(v)
        val viewID = v.getId()
        if (viewID == R.id.itemButtonAnswerCall) {
            // A false result answers at once. Otherwise the answer is left to onPermissionsResult
            // with code 100, and a denial through the callback hangs up.
            val permissions =
                requestPermissions(
                    PermissionUtils.getRecordPermissions(),
                    100,
                    object : PermissionRequest {
                        override fun onAction() {
                            hangUp()
                        }
                    })
            if (!permissions) {
                this.answerIncomingCall()
            }
        } else if (v.getId() == (binding as ActivityVoiceCallBinding).includeVoiceController.buttonHangUpCall.getId()) {
            // The notification id is callerId parsed as an Int. A blank id skips the cancel, but a
            // non-numeric one throws NumberFormatException before hangUp runs.
            if (!this.callerId.isBlank())
                NotificationHelper
                    .cancelNotification(Integer.parseInt(this.callerId))
            hangUp()
        } else if (v.getId() == (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioMute.getId()) {
            // Sends 1 when the button is active before the click and 0 when it is not, then flips
            // the button. Mute starts active, so the first press sends 1.
            FreeppSDK.getInstance().muteCall(
                this.callId,
                if ((binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioMute.activated) 1 else 0
            )
            if ((binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioMute.activated) {

                (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioMute.applyInactiveState()
            } else {
                (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioMute.applyActiveState()
            }
        } else if (v.getId() == (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioSpeaker.getId()) {
            // Set to the opposite of the current state, which is the state the button is about to
            // show. Speaker starts inactive, so the first press sets true.
            speakerPreferred =
                !(binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioSpeaker.activated
            if ((binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioSpeaker.activated) {
                (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioSpeaker.applyInactiveState()
            } else {
                (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioSpeaker.applyActiveState()
            }
            // Marks the speaker choice as made by the user before updateAudioRoute applies it.
            this.speakerOverride = true
            this.updateAudioRoute()
        } else if (v.getId() == (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioHold.getId()) {
            // Uses the same pattern as mute: it sends the pre-click activated state as 1 or 0,
            // then flips it. Hold starts active, so the first press sends 1.
            FreeppSDK.getInstance().holdCall(
                this.callId,
                if ((binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioHold.activated) 1 else 0
            )
            if ((binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioHold.activated) {
                (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioHold.applyInactiveState()
            } else {
                (binding as ActivityVoiceCallBinding).includeVoiceController.itemButtonAudioHold.applyActiveState()
            }
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val instance = HealthyApplication.getInstance()
        // When the application-level hang-up flag is set, onCreate returns right after the base
        // setup.
        val shouldExit =
            instance.callHangupRequested
        if (shouldExit) return
        // With the flag clear, an activity that is the root of its task restarts at the splash
        // screen. Any other instance calls leaveCall, and every path returns.
        if (isTaskRoot()) {
            SessionManager.restartToSplash(this)
            return
        }
        leaveCall()
        return
    }

    override fun onResume() {
        super.onResume()

        // A pending hang-up, for example from a denied record permission, is carried out on
        // resume. Otherwise this instance is registered as activeCallActivity.
        if (this.callHangupRequested) {
            this.hangUp()
        } else {
            activeCallActivity = this
        }
    }

    override fun onDestroy() {
        this.timer?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val UNSET_CODE: Int = 0

        /** The voice-call screen last brought to the front. */
        @JvmField
        var activeCallActivity: CallVoiceActivity? = null
    }
}
