/*
 * Runs the video call screen: it builds the view binding by hand, sets up the incoming or outgoing
 * layout with its ring sound, and then reacts to button clicks, SDK callbacks and handler
 * messages. SDK callbacks and the timer thread post Message objects to the handler, and
 * handleMessage applies them on the UI thread, where what 5 switches to the in-call layout,
 * computes the drag bounds for the local preview and starts the one-second call timer. The
 * isCameraOpen flag drives the camera button; refreshVideoState turns it into SDK send calls and
 * view visibility, and populateData attaches the SDK's remote and local SurfaceViews to their
 * containers. The local preview can be dragged and snaps back inside the bounds on release, and
 * the camera flag survives recreation through the saved instance state.
 */
package com.gardatix.dho.mbr.chat

import android.content.Intent
import android.graphics.PointF
import android.media.AudioManager
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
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
import unnamed.AesCrypto
import unnamed.HealthRecord2
import unnamed.CallNotifier
import unnamed.CallSoundHub
import unnamed.CallVideoBinding
import unnamed.CallbackDispatcher
import unnamed.CameraSwitchCallback
import unnamed.DispatcherHolder
import unnamed.DoctorClinicHelper
import unnamed.ImageSize
import unnamed.NotificationHelper
import unnamed.PermissionRequest
import unnamed.PermissionUtils
import unnamed.ResultCallback
import unnamed.SingletonTag
import unnamed.ScopeHolder
import unnamed.SessionHolder
import unnamed.SessionManager
import unnamed.SharedPrefs
import unnamed.StringUtils
import unnamed.TaskSequenceContinuation
import unnamed.ApiRequests
import java.util.Arrays
import java.util.Timer
import java.util.TimerTask

class CallVideoActivity : BaseCallActivity(), View.OnTouchListener {

    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * The SDK's local preview surface, kept once populateData has attached it so refreshVideoState
     * can show or hide it; it stays null until the camera has been open with an empty local
     * container.
     */
    var localVideoView: SurfaceView? = null
    /**
     * Created together with localVideoView and stacked in the same container; refreshVideoState
     * shows it exactly when localVideoView is hidden.
     */
    var cameraOffImage: ImageView? = null
    /**
     * Set in onCreate from the saved bundle or true by default, flipped by the camera button, and
     * written back in onSaveInstanceState.
     */
    var isCameraOpen = false
    /**
     * Holds 0 or 1 and is passed straight to muteCall; the mute button toggles it and the in-call
     * setup resets it to 0.
     */
    var muteState = 0
    @JvmField
    var pendingState = 0
    /**
     * Handed to setCamera in onResume and in the in-call setup, while onPause passes -1 instead.
     */
    @JvmField
    var cameraId = 1
    /**
     * A Float counter advanced once per timer tick on the Timer thread and read back through
     * message 6.
     */
    var elapsedSeconds = 0f
    /**
     * Offset between the dragged view's position and the raw finger position, recorded on
     * ACTION_DOWN so the view does not jump to the finger during ACTION_MOVE.
     */
    var touchOffsetX = 0f
    var touchOffsetY = 0f
    /**
     * Corners of the drag area for the local preview; all stay null until handler message 5 fills
     * them, and ACTION_UP returns early while topLeftBound is null.
     */
    var topLeftBound: PointF? = null
    var topRightBound: PointF? = null
    var bottomLeftBound: PointF? = null

    @JvmField
    var doctor: HealthRecord2? = null

    /** Set when the answer permissions are denied; onResume then hangs up. */
    var answerRequested = false
    var callTimer: Timer? = null

    /**
     * Moves the SDK's display surfaces into this screen's containers, only when a container is
     * still empty, so repeated calls from refreshVideoState do not add the same view twice.
     */
    override fun populateData() {
        (binding as CallVideoBinding).run {
            flRemoteVideo.childCount
            flLocalVideo.childCount
            val videoRemoteDisplay = FreeppSDK.getInstance().videoRemoteDisplay
            val videoLocalDisplay = FreeppSDK.getInstance().videoLocalDisplay
            // A View can have only one parent, so the surface is first detached from any
            // FrameLayout it was left in before being added here.
            if (flRemoteVideo.childCount == 0 && videoRemoteDisplay != null) {
                val parent = videoRemoteDisplay.parent
                if (parent is FrameLayout) {
                    parent.removeView(videoRemoteDisplay)
                }
                val remoteView = videoRemoteDisplay as SurfaceView
                remoteView.keepScreenOn = true
                flRemoteVideo.width
                flRemoteVideo.height
                // The remote video fills its container and is centred.
                remoteView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
                flRemoteVideo.addView(remoteView)
            }
            // The local surface is attached only while the camera is open; after a later camera
            // toggle refreshVideoState calls back here and attaches it then.
            if (isCameraOpen && flLocalVideo.childCount == 0 && videoLocalDisplay != null) {
                val parent = videoLocalDisplay.parent
                if (parent is FrameLayout) {
                    parent.removeView(videoLocalDisplay)
                }
                val localView = videoLocalDisplay as SurfaceView
                localVideoView = localView
                localView.keepScreenOn = true
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                localVideoView!!.layoutParams = params
                localVideoView!!.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_custom_camera_view_small, theme
                )
                flLocalVideo.addView(localVideoView)
                // placeholder shown over the local preview while the camera is off
                cameraOffImage = ImageView(flLocalVideo.context)
                cameraOffImage!!.layoutParams = params
                cameraOffImage!!.setImageResource(R.drawable.iv_status_camera_off)
                cameraOffImage!!.scaleType = ImageView.ScaleType.CENTER_CROP
                cameraOffImage!!.visibility = View.GONE
                flLocalVideo.addView(cameraOffImage)
                // Makes the local surface draw above the remote SurfaceView, which otherwise could
                // cover the small preview.
                localView.setZOrderMediaOverlay(true)
            }
        }
    }

    /**
     * Looks each required child up in order and returns the binding only when every one is found.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_video_call, null, false)
        // id of the first required child that could not be found
        var missingId = R.id.barrierGroupMenu
        run {
            if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrierGroupMenu) == null) return@run
            missingId = R.id.flLocalVideo
            val flLocalVideo = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flLocalVideo) ?: return@run
            missingId = R.id.flRemoteVideo
            val flRemoteVideo = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flRemoteVideo) ?: return@run
            missingId = R.id.grWaitingCall
            val grWaitingCall = ViewBindings.findChildViewById<Group>(view, R.id.grWaitingCall) ?: return@run
            missingId = R.id.itemButtonAnswerCall
            val itemButtonAnswerCall =
                ViewBindings.findChildViewById<ItemButtonMenuCall>(view, R.id.itemButtonAnswerCall) ?: return@run
            missingId = R.id.itemButtonHangUpCall
            val itemButtonHangUpCall =
                ViewBindings.findChildViewById<ItemButtonMenuCall>(view, R.id.itemButtonHangUpCall) ?: return@run
            missingId = R.id.itemButtonOpenCloseCamera
            val itemButtonOpenCloseCamera =
                ViewBindings.findChildViewById<ItemButtonMenuCall>(view, R.id.itemButtonOpenCloseCamera) ?: return@run
            missingId = R.id.itemButtonRejectCall
            val itemButtonRejectCall =
                ViewBindings.findChildViewById<ItemButtonMenuCall>(view, R.id.itemButtonRejectCall) ?: return@run
            missingId = R.id.itemButtonVideoMute
            val itemButtonVideoMute =
                ViewBindings.findChildViewById<ItemButtonMenuCall>(view, R.id.itemButtonVideoMute) ?: return@run
            missingId = R.id.itemButtonVideoSwitchCamera
            val itemButtonVideoSwitchCamera =
                ViewBindings.findChildViewById<ItemButtonMenuCall>(view, R.id.itemButtonVideoSwitchCamera) ?: return@run
            missingId = R.id.ivAvatarDoctor
            val ivAvatarDoctor =
                ViewBindings.findChildViewById<RoundedImageViewApp>(view, R.id.ivAvatarDoctor) ?: return@run
            missingId = R.id.ivBgCallIncoming
            // This background image is checked but not stored in the binding; initViews looks it
            // up again by id.
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivBgCallIncoming) == null) return@run
            missingId = R.id.tvCalledName
            val tvCalledName = ViewBindings.findChildViewById<CTextView>(view, R.id.tvCalledName) ?: return@run
            missingId = R.id.tvStatusCall
            val tvStatusCall = ViewBindings.findChildViewById<CTextView>(view, R.id.tvStatusCall) ?: return@run
            missingId = R.id.tvTimeCall
            val tvTimeCall = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTimeCall) ?: return@run
            missingId = R.id.vWattingRemote
            val vWattingRemote = ViewBindings.findChildViewById<View>(view, R.id.vWattingRemote) ?: return@run
            missingId = R.id.viewBgButtonAnswerAndRejectCall
            val viewBgButtonAnswerAndRejectCall =
                ViewBindings.findChildViewById<View>(view, R.id.viewBgButtonAnswerAndRejectCall) ?: return@run
            return CallVideoBinding(
                view as ConstraintLayout, flLocalVideo,
                flRemoteVideo, grWaitingCall, itemButtonAnswerCall, itemButtonHangUpCall, itemButtonOpenCloseCamera,
                itemButtonRejectCall, itemButtonVideoMute, itemButtonVideoSwitchCamera, ivAvatarDoctor, tvCalledName,
                tvStatusCall, tvTimeCall, vWattingRemote, viewBgButtonAnswerAndRejectCall
            )
        }
        // Reached only when a lookup above returned null and left the run block.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {
        super.loadData()
        // Set after super.loadData so this value wins over whatever the base class set.
        speakerPreferred = true
    }

    /**
     * Prepares the waiting layout for either call direction, starts the matching looping sound,
     * and fetches the member profile and then the doctor's profile.
     */
    override fun initViews() {
        super.initViews()
        (binding as CallVideoBinding).run {
            tvTimeCall.visibility = View.INVISIBLE
            // Mute stays disabled until handler message 5 enables it with the in-call layout.
            itemButtonVideoMute.isEnabled = false
            itemButtonVideoSwitchCamera.isEnabled = true
            itemButtonOpenCloseCamera.isEnabled = true
            // Loaded into the background image with a solid colour placeholder while Glide decodes
            // the drawable.
            var imageBg = findViewById<ImageView>(R.id.ivBgCallIncoming)
            Glide.with(this@CallVideoActivity).load(R.drawable.bg_call).placeholder(R.color.purple_93c)
                .into(imageBg!!)
            flLocalVideo.setOnTouchListener(this@CallVideoActivity)
            itemButtonVideoMute.setOnClickListener(clickListener)
            itemButtonVideoSwitchCamera.setOnClickListener(clickListener)
            itemButtonOpenCloseCamera.setOnClickListener(clickListener)
            itemButtonHangUpCall.setOnClickListener(clickListener)

            val soundPlayer = SingletonTag.INSTANCE
            // An incoming call hides the local preview and shows the answer button; an outgoing
            // call shows the preview straight away with the answer button gone.
            if (isIncomingCall) {
                flLocalVideo.visibility = View.GONE
                answerButton.visibility = View.VISIBLE
                grWaitingCall.visibility = View.VISIBLE
                tvTimeCall.visibility = View.INVISIBLE
                tvStatusCall.text = getString(R.string.STR_INCOMMING_VIDEO_CALL)

                // stop any existing ringtone
                CallNotifier.callStore = null
                val callSounds = CallSoundHub.getInstance().callPlayer
                // Releases the previous player before a new sound starts; together with the music
                // stop broadcast and the audio focus request this keeps other audio from playing
                // over the ringtone.
                soundPlayer!!.release()
                val intentStopMusic = Intent("com.android.music.musicservicecommand")
                intentStopMusic.putExtra("command", "stop")
                HealthyApplication.holder.instance.applicationContext.sendBroadcast(intentStopMusic)
                (HealthyApplication.holder.instance.applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager)
                    .requestAudioFocus(null, 0, 2)
                // A failure to play the sound is only logged, so the call screen still opens
                // silently.
                try {
                    callSounds!!.playRawResource(R.raw.ringtone_duke, 2, true, null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                flLocalVideo.visibility = View.VISIBLE
                answerButton.visibility = View.GONE
                grWaitingCall.visibility = View.VISIBLE
                tvTimeCall.visibility = View.INVISIBLE
                tvStatusCall.text =
                    resources.getString(R.string.STR_BASE_CALL_ACTIVITY_CALLING)

                // stop any existing ringtone
                CallNotifier.callStore = null
                val callSounds = CallSoundHub.getInstance().callPlayer
                soundPlayer!!.release()
                val intentStopMusic2 = Intent("com.android.music.musicservicecommand")
                intentStopMusic2.putExtra("command", "stop")
                HealthyApplication.holder.instance.applicationContext.sendBroadcast(intentStopMusic2)
                (HealthyApplication.holder.instance.applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager)
                    .requestAudioFocus(null, 0, 2)
                // Same sequence as the incoming branch, but with the ringback sound for a call
                // this device placed.
                try {
                    callSounds!!.playRawResource(R.raw.ringback_dialing, 0, true, null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // load the member profile, then request the doctor's profile
            val profileCallback = object : ResultCallback<MemberObject> {
                // A failed profile load ends the call in the SDK, leaves the screen and sends the
                // user to login when no token is stored.
                override fun onError2(code: Int, message: String?, flag: Boolean) {
                    FreeppSDK.getInstance().hangupCall(callId)
                    leaveCall()
                    SessionManager.redirectToLoginIfNoToken(HealthyApplication.holder.instance)
                }

                override fun onSuccess(memberObject: MemberObject) {
                    val token: String
                    val sessionToken = SessionHolder.token
                    // Prefers the in-memory session token; when it is null or empty, falls back to
                    // the encrypted token saved under "health_token".
                    if (sessionToken != null && !StringUtils.isEmpty(sessionToken)) {
                        token = SessionHolder.token!!
                    } else {
                        // A missing stored token or a decryption failure both yield an empty
                        // token, so the doctor profile request is still sent.
                        token = try {
                            val storedToken = SharedPrefs.getString("health_token", null)
                            if (storedToken != null && !StringUtils.isEmpty(storedToken)) {
                                AesCrypto.decrypt(storedToken)
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                    }
                    val userId = callerId
                    // The doctor profile is requested for callerId, and its result goes back to
                    // this activity through a CallbackDispatcher built with 7.
                    ApiRequests.getProfileDoctor(this@CallVideoActivity, token, "", userId, CallbackDispatcher(
                        this@CallVideoActivity,
                        7
                    ), true)
                }
            }
            DoctorClinicHelper.fetchMemberProfile(this@CallVideoActivity, profileCallback, false, true)
        }
    }

    /**
     * Applies isCameraOpen to the camera button, the preview views and the SDK; opening starts
     * video send and closing stops it, then populateData attaches the local surface if it is not
     * yet in place.
     */
    fun refreshVideoState() {
        (binding as CallVideoBinding).run {
            if (isCameraOpen) {
                itemButtonOpenCloseCamera.applyActiveState()
                itemButtonVideoSwitchCamera.isEnabled = true
                cameraOffImage?.visibility = View.GONE
                localVideoView?.visibility = View.VISIBLE
                FreeppSDK.getInstance().startVideoSend(callId)
            } else {
                itemButtonOpenCloseCamera.applyInactiveState()
                // Switching cameras is only allowed while the camera is open, matching the check
                // in the switch button's click branch.
                itemButtonVideoSwitchCamera.isEnabled = false
                cameraOffImage?.visibility = View.VISIBLE
                localVideoView?.visibility = View.GONE
                FreeppSDK.getInstance().stopVideoSend(callId, 2)
            }
            populateData()
        }
    }

    /**
     * When the SDK reports state 4 for this call, the call timer is cancelled so no more tick
     * messages are posted.
     */
    override fun onStateChanged(callId: String, state: Int, extra: Int, time: Long) {
        super.onStateChanged(callId, state, extra, time)
        if (callId.equals(this.callId, ignoreCase = true) && state == 4) {
            callTimer?.cancel()
        }
    }

    /**
     * Runs after permission request 100 succeeds and answers the call exactly as the direct path
     * in onClick does; a non-zero result from answerCall leaves the screen.
     */
    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>) {
        if (requestCode == 100) {
            answerButton.isEnabled = false
            CallSoundHub.getInstance().callPlayer.release()
            if (FreeppSDK.getInstance().answerCall(callId) != 0) {
                leaveCall()
            }
        }
    }

    /**
     * A denial only sets answerRequested; the next onResume sees it and hangs up.
     */
    override fun onPermissionDenied(requestCode: Int) {
        if (requestCode == 100) {
            answerRequested = true
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        (binding as CallVideoBinding).run {
            when (view.id) {
                R.id.itemButtonAnswerCall -> {
                    // When requestPermissions returns false the call is answered here at once;
                    // otherwise answering waits for the permission callbacks.
                    val permissionResult = requestPermissions(PermissionUtils.getAllPermissions(), 100, object : PermissionRequest {

                        override fun onAction() {
                            this@CallVideoActivity.hangUp()
                        }
                    })
                    if (!permissionResult) {
                        answerButton.isEnabled = false
                        CallSoundHub.getInstance().callPlayer.release()
                        // The answer button is disabled and the ringtone released first so a
                        // second tap cannot answer twice; a non-zero result from answerCall leaves
                        // the screen.
                        if (FreeppSDK.getInstance().answerCall(callId) != 0) {
                            leaveCall()
                        }
                    }
                }

                itemButtonVideoMute.id -> {
                    // Flips muteState between 0 and 1 and shows the button in the matching state;
                    // for example 0 becomes 1 with the inactive look.
                    muteState = if (muteState == 1) {
                        itemButtonVideoMute.applyActiveState()
                        0
                    } else {
                        itemButtonVideoMute.applyInactiveState()
                        1
                    }
                    FreeppSDK.getInstance().muteCall(callId, muteState)
                }

                // The switch button is disabled while the switch runs and is enabled again by
                // handler message 1, which keeps fast repeated taps from starting overlapping
                // switches.
                itemButtonVideoSwitchCamera.id -> if (isCameraOpen) {
                    itemButtonVideoSwitchCamera.isEnabled = false
                    val scope = this@CallVideoActivity.lifecycleScope
                    val cameraSwitchCallback = CameraSwitchCallback(this@CallVideoActivity)
                    val args = arrayOfNulls<Any>(0)
                    val dispatcher = DispatcherHolder.defaultDispatcher
                    val argsCopy = Arrays.copyOf(args, 0)
                    // Without a lifecycle scope the switch runs on the global scope with the
                    // default dispatcher; otherwise it is tied to this activity's lifecycleScope.
                    if (scope === null) {
                        val task = TaskSequenceContinuation(cameraSwitchCallback, argsCopy, null)
                        SessionHolder.launchTask(ScopeHolder.globalScope, dispatcher, task, 2)
                    } else {
                        SessionHolder.launchTask(scope, null, TaskSequenceContinuation(cameraSwitchCallback, argsCopy, null), 3)
                    }
                }

                itemButtonOpenCloseCamera.id -> {
                    // Toggles the camera and lets refreshVideoState start or stop video send and
                    // update the preview.
                    isCameraOpen = !isCameraOpen
                    refreshVideoState()
                }

                itemButtonHangUpCall.id -> {
                    // The notification id is callerId read as an Int, so it is cancelled only when
                    // callerId is not empty.
                    if (!StringUtils.isEmpty(callerId)) {
                        NotificationHelper.cancelNotification(callerId!!.toInt())
                    }
                    hangUp()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the app holder's isCallHangupRequested flag is false, the screen either restarts
        // the app at the splash, when it is the task root, or leaves the call.
        if (!HealthyApplication.holder.instance.isCallHangupRequested) {
            if (isTaskRoot) {
                SessionManager.restartToSplash(this)
            } else {
                leaveCall()
            }
        }
        // Restores the camera flag after recreation; a fresh start opens the camera by default.
        isCameraOpen = if (savedInstanceState != null && savedInstanceState.containsKey("is_open_camera")) {
            savedInstanceState.getBoolean("is_open_camera")
        } else {
            true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed so it cannot close the call screen; every other key goes to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, which gives the camera back to the SDK with cameraId.
        FreeppSDK.getInstance().setCamera(-1)
    }

    override fun onDestroy() {
        callTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Events for other calls are ignored; remote video states 0 and 1 are forwarded to the UI
     * thread as messages 3 and 4.
     */
    override fun onRemoteVideoStateEvent(callId: String?, state: Int) {
        if (!callId.equals(this.callId, ignoreCase = true)) return
        val message = handler.obtainMessage()
        if (state == 0) {
            message.what = 3
        } else if (state == 1) {
            message.what = 4
        } else {
            return
        }
        handler.sendMessage(message)
    }

    override fun onResume() {
        super.onResume()
        // A denied answer permission ends the call here, before any camera setup runs.
        if (answerRequested) {
            hangUp()
            return
        }
        // Registers this activity for permission results, hands the camera to the SDK, and
        // reapplies the camera flag to the views.
        permissionCallback = this
        FreeppSDK.getInstance().setCamera(cameraId)
        refreshVideoState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_open_camera", isCameraOpen)
    }

    /**
     * Lets the user drag the local preview and, on release, animates it back inside the bounds set
     * by handler message 5.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The offset is view position minus raw finger position, so ACTION_MOVE places the
                // view at finger plus offset and the grab point stays under the finger.
                touchOffsetX = view.x - event.rawX
                touchOffsetY = view.y - event.rawY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // A zero duration moves the view immediately, so it follows the finger without
                // lag.
                view.animate()
                    .x(event.rawX + touchOffsetX)
                    .y(event.rawY + touchOffsetY)
                    .setDuration(0L)
                    .start()
                return true
            }
            MotionEvent.ACTION_UP -> {
                var newX = view.x
                var newY = view.y
                val width = view.width.toFloat()
                val height = view.height.toFloat()
                val animator = view.animate()
                // Before message 5 has filled the bounds the release is not handled and the view
                // stays where it was dropped.
                if (topLeftBound == null) return false
                // Clamps x between the left margin and the right edge minus the view width; for
                // example with the right bound at 1056 and a 300 px view, a drop at x 900 is
                // pulled back to 756.
                if (newX <= topLeftBound!!.x) {
                    newX = topLeftBound!!.x
                } else if (newX >= topRightBound!!.x - width) {
                    newX = topRightBound!!.x - width
                }
                // The same clamp on y keeps the preview between the bottom of the timer text and
                // the top of the camera button.
                if (newY <= topLeftBound!!.y) {
                    newY = topLeftBound!!.y
                } else if (newY >= bottomLeftBound!!.y - height) {
                    newY = bottomLeftBound!!.y - height
                }
                animator.x(newX).y(newY).setDuration(200L).start()
                return true
            }
        }
        return false
    }

    /**
     * Runs on the UI thread for messages posted by SDK callbacks and the call timer; every case
     * returns true so the message counts as handled.
     */
    override fun handleMessage(message: Message): Boolean {
        val callState = (binding as CallVideoBinding)
        when (message.what) {
            // Sent once a camera switch has finished, re-enabling the button that the switch click
            // disabled.
            1 -> {
                callState.itemButtonVideoSwitchCamera.isEnabled = true
                return true
            }
            3, 4 -> {
                // onRemoteVideoStateEvent's messages carry no text: the status stays.
                val text = message.obj as? String ?: return true
                callState.tvStatusCall.setText(text)
                return true
            }
            5 -> {
                updateAudioRoute()
                // The timer is created only once, so a repeated message 5 does not start a second
                // counter; it first ticks after one second, then every second.
                if (callTimer == null) {
                    callTimer = Timer()
                    callTimer!!.scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer thread, so the count is posted to the handler
                            // instead of touching views here.
                            elapsedSeconds++
                            val msg = Message()
                            msg.what = 6
                            msg.obj = elapsedSeconds
                            handler.sendMessage(msg)
                        }
                    }, 1000L, 1000L)
                }
                answerButton.visibility = View.GONE
                callState.grWaitingCall.visibility = View.GONE
                callState.flLocalVideo.visibility = View.VISIBLE
                // Bounds leave an 8 dp margin inside the remote video area, from below the timer
                // text down to above the camera button row.
                val layoutMargin = ImageSize.dp.dpToPx(8.0f)
                val minTop = callState.tvTimeCall.getY() + callState.tvTimeCall.getHeight() + layoutMargin
                val maxBottom = callState.itemButtonOpenCloseCamera.getY() - layoutMargin
                topLeftBound = PointF(layoutMargin, minTop)
                topRightBound = PointF(callState.flRemoteVideo.getWidth() - layoutMargin, minTop)
                bottomLeftBound = PointF(layoutMargin, maxBottom)
                var bottomRightBound = PointF(callState.flRemoteVideo.getWidth() - layoutMargin, maxBottom)
                // Entering the call always starts unmuted, matching the active look given to the
                // mute button.
                muteState = 0
                callState.itemButtonVideoMute.applyActiveState()
                callState.itemButtonVideoMute.isEnabled = true
                callState.itemButtonVideoSwitchCamera.isEnabled = true
                // Hands the camera to the SDK again and applies the camera flag now that the call
                // is running.
                FreeppSDK.getInstance().setCamera(cameraId)
                refreshVideoState()
                answerButton.isEnabled = true
                callState.vWattingRemote.visibility = View.GONE
                return true
            }
            6 -> {
                // The timer count is a Float of whole seconds and is turned into milliseconds for
                // formatting; for example 65f becomes 65000 ms.
                val seconds = message.obj as Float
                // The timer text stays hidden from the start of the call until the first tick
                // arrives.
                if (callState.tvTimeCall.getVisibility() != View.VISIBLE) {
                    callState.tvTimeCall.setVisibility(View.VISIBLE)
                }
                callState.tvTimeCall.text = SystemUtils.formatDuration((seconds * 1000.0f).toLong())
                return true
            }
            2 -> {}
            else -> {
                // Any other message code is expected to carry a String, which replaces the status
                // text.
                val statusText = message.obj as String
                callState.tvStatusCall.setText(statusText)
                return true
            }
        }
        return true
    }

    companion object {
        const val defaultValue = 0
    }
}
