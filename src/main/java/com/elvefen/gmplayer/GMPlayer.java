/*
 * Gives a single-threaded control surface over GMPlayerInternal for video from RTSP streams, HLS
 * playlists and local files, with the source type chosen from the form of the URI. Each public
 * method forwards to a private Impl method. That method checks the destroyed flag and the current
 * state, updates mState at once, and then drives the internal player. State changes made here are
 * posted in call order ahead of pending reports in mCallerHandler's queue and reach the Listener
 * without further checks.
 * Reports that arrive through HandlerCallback under other codes must first pass a transition
 * table. The handler is bound to the thread that builds the object, so every callback runs on that
 * thread's Looper. The clamped Config and the two listener intervals are handed to the internal
 * player only when playback starts from the stopped state.
 */
package com.elvefen.gmplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;

import com.elvefen.gmplayer.util.SSLCertificateManager;

/**
 * A class for displaying live video streams.
 *
 * <p>
 *     An application should pass the resource URI that points to the video source. Applications
 *     should also keep a Surface and call {@link #setSurface(Surface)} so that the player can
 *     draw live video stream.
 * </p>
 *
 * <p>
 *     This is an example of a typical use-case:
 *     <blockquote><pre>
 *             // Constructs a GMPlayer instance.
 *             // GMPlayer listener must initialized.
 *             // Application's "main" thread must have a Looper.
 *             GMPlayer myPlayer = new GMPlayer(myListener);
 *
 *             // Sets the URI of video source.
 *             myPlayer.setUri(myUri);
 *
 *             // Sets the Surface object for video source displays.
 *             myPlayer.setSurface(mySurface);
 *
 *             // Starts playback, and listener will get called back on STATE_PLAYING when ready.
 *             myPlayer.play();
 *
 *              ...
 *
 *             // Stops playback.
 *             myPlayer.stop();
 *
 *             // Replays the live video stream.
 *             myPlayer.play(); (myPlayer.play(1234);)
 *
 *              ...
 *
 *             // Pause/Resume the player.
 *             myPlayer.pause();
 *             myPlayer.play();
 *
 *              ...
 *
 *             // Seek to the position.
 *             mPlayer.play(5678);
 *
 *              ...
 *
 *             // Releases the internal GMPlayer instance on application quit.
 *             myPlayer.destroy();
 *     </pre></blockquote>
 * </p>
 *
 * <p>
 *     The methods are not thread-safe and should not have parallel calls.
 * </p>
 */
public class GMPlayer {
    private static final String LOG_TAG = "GMPlayer";

    /**
     * Playback stops because it is expected.
     */
    public static final int STOP_CAUSE_EXPECTED = 0;
    /**
     * Playback stops because it is interrupted.
     */
    public static final int STOP_CAUSE_INTERRUPTED = 1;
    /**
     * Playback stops because there is no remaining file data.
     */
    public static final int STOP_CAUSE_FINISHED = 2;
    /**
     * Playback stops because of an error.
     */
    public static final int STOP_CAUSE_ERROR = 3;

    /**
     * @hide
     */
    static final int MODE_NONE = -1;
    /**
     * @hide
     */
    static final int MODE_RTSP = 0;
    /**
     * @hide
     */
    static final int MODE_HLS = 1;
    /**
     * @hide
     */
    static final int MODE_FILE = 2;

    /**
     * Posted only by updateStateAndNotifyStateChangedSubsequently. Its handler skips the
     * transition check because mState already holds the new value when the message is sent.
     * Checking would reject it: PREPARING while already PREPARING fails its own rule.
     */
    private static final int MSG_NOTIFY_STATE_CHANGED_DIRECTLY = 0;
    /**
     * @hide
     */
    static final int MSG_NOTIFY_STATE_CHANGED = 1;
    /**
     * @hide
     */
    static final int MSG_NOTIFY_VIDEO_SIZE_CHANGED = 2;
    /**
     * @hide
     */
    static final int MSG_NOTIFY_FINISH_RECORDING = 3;
    /**
     * @hide
     */
    static final int MSG_NOTIFY_FINISH_SCREENSHOT = 4;
    /**
     * @hide
     */
    static final int MSG_NOTIFY_RTSP_ENTIRE_SESSION_SLICE_INFO_UPDATED = 5;
    /**
     * @hide
     */
    static final int MSG_NOTIFY_RTSP_SLICE_INFO_UPDATED = 6;
    /**
     * @hide
     */
    static final int MSG_NOTIFY_RTSP_SLICE_TRAFFIC_UPDATED = 7;

    /**
     * Written only by setState. Every Impl guard and checkAndUpdateState read it, so it reflects
     * the latest transition even before the Listener has been told.
     */
    private int mState = STATE_STOP;
    /**
     * Recomputed on every play attempt from the stopped state, even one that then fails. A pause
     * keeps it, so resume and the recording guards see the stream type of the running session.
     */
    private int mMode = MODE_NONE;

    /**
     * Set by startRecordingImpl and cleared by stopRecordingImpl or by setState on STOP or PAUSE.
     * After a pause, startRecording is accepted again.
     */
    private boolean mIsRecording = false;
    /**
     * Never cleared once set. Every Impl that checks it then logs and refuses.
     */
    private boolean mDestroyed = false;

    /**
     * Written by setUri and also by a fresh play(uri, surface, ...). It is the value that play()
     * and play(int) reuse.
     */
    private String mUri;

    private Context mContext;
    /**
     * Like mUri, this is written by setSurface and by a fresh play. It is validated only when
     * playback starts from STOP.
     */
    private Surface mSurface;
    /**
     * Read only by the screenshot path. captureVideoFrame does not need it.
     */
    private TextureView mTextureView;

    private RtspSliceInfoListener mRtspSliceInfoListener;
    /**
     * Capped at 600 and read only when playImpl starts from STOP, so a new interval takes effect
     * on the next fresh play. It defaults to 0.
     */
    private int mUpdateInfoInterval;

    private RtspSliceTrafficListener mRtspSliceTrafficListener;
    /**
     * Same cap and same timing as mUpdateInfoInterval, applied to the traffic listener.
     */
    private int mUpdateTrafficInterval;

    private AdvancedFunctionListener mAdvancedFunctionListener;

    /**
     * Player state is stop. This is the default/initial state.
     */
    public static final int STATE_STOP = 0;
    /**
     * Player state is preparing.
     */
    public static final int STATE_PREPARING = 1;
    /**
     * Player state is playing.
     */
    public static final int STATE_PLAYING = 2;
    /**
     * Player state is rebuffering.
     */
    public static final int STATE_REBUFFERING = 3;
    /**
     * Player state is pause.
     */
    public static final int STATE_PAUSE = 4;

    /**
     * An error code sent to the callback when the connection fails.
     */
    public static final int ERROR_CONNECTION_FAILED = 0;
    /**
     * An error code sent to the callback when the Digest authentication fails.
     */
    public static final int ERROR_AUTHENTICATION_FAILED = 1;
    /**
     * An error code sent to the callback when the video codec is not supported.
     */
    public static final int ERROR_VIDEO_CODEC_NOT_SUPPORT = 2;
    /**
     * An error code sent to the callback when the player is disconnected while playing live stream.
     */
    public static final int ERROR_DISCONNECTED = 16;
    /**
     * An error code sent to the callback when the player can't receive any packets within the
     * time-out range.
     */
    public static final int ERROR_TIMEOUT = 17;
    /**
     * An error code sent to the callback when the player cannot play video.
     */
    public static final int ERROR_PLAY_VIDEO_FAILED = 32;

    /**
     * A class containing configuration information of the player.
     */
    public static class Config {
        /**
         * Name of the folder where screenshots are stored.
         */
        public String folder_name;
        /**
         * Config to set user name. You can use this configuration before running the player, so that
         * the user name is passed along when storing your screenshots.
         */
        public String user_name;
        /**
         * Config to set device name. You can use this configuration before running the player, so
         * that the device name is passed along when storing your screenshots.
         */
        public String device_name;
        /**
         * Config to set whether the live stream plays audio.
         */
        public boolean audio;
        /**
         * Config to set preference of the recording file format as MP4.
         */
        public static final int RECORDING_PREFER_MP4 = 1;
        /**
         * Config to set preference of the recording file format as AVI.
         */
        public static final int RECORDING_PREFER_AVI = 0;
        /**
         * Config to set preference of the recording file format.
         */
        public int recording_preference;
        /**
         * The time of media data which would be buffered. (Note: it is kept between 250 and 10000.)
         */
        public int buffered_time;
        /**
         * Extra buffered time, kept between 0 and 5000.
         */
        public int extended_buffered_time;
        /**
         * Re-buffer threshold; this is the time of minimum media data which would be buffered for
         * playing. It is capped at 5000.
         */
        public int rebuffered_time;
        /**
         * Max delay time for RTSP playback; at least 250.
         */
        public int max_delay_time;
        /**
         * The maximum time interval during which people can accept losing connection with the
         * server. The time must be 0 or more than 1000.
         */
        public int timeout;
        /**
         * The time interval during which the player sends data to the server to keep connection
         * alive. The time must be 0 or more than 1000.
         */
        public int keep_alive_interval;
        /**
         * Digest authentication username.
         */
        public String authentication_username;
        /**
         * Digest authentication password.
         */
        public String authentication_password;
        /**
         * Whether the stream is transmitted via SSL.
         */
        public boolean ssl;

        /**
         * Defaults: audio on, MP4 recording preference, 2000 buffered, no extended buffer,
         * rebuffered_time -1, 500 max delay, timeout and keep-alive 0, and no SSL. The
         * authentication fields stay null. checkValidation leaves -1 as is because rebuffered_time
         * has only an upper cap.
         */
        public Config() {
            this("GMPlayer", "user", "camera", true, 1, 2000, 0, -1, 500, 0, 0, false);
        }

        /**
         * Private, so the only public way to get a Config is the default constructor followed by
         * writes to its public fields.
         */
        private Config(String folder_name, String user_name, String device_name, boolean audio, int recording_preference,
                       int buffered_time, int extended_buffered_time, int rebuffered_time, int max_delay_time,
                       int timeout, int keep_alive_interval, boolean ssl) {
            this.folder_name = folder_name;
            this.user_name = user_name;
            this.device_name = device_name;
            this.audio = audio;
            this.recording_preference = recording_preference;
            this.buffered_time = buffered_time;
            this.extended_buffered_time = extended_buffered_time;
            this.rebuffered_time = rebuffered_time;
            this.max_delay_time = max_delay_time;
            this.timeout = timeout;
            this.keep_alive_interval = keep_alive_interval;
            this.ssl = ssl;
        }

        /**
         * A convenience method for setting your Digest authentication username and password at a
         * time.
         *
         * @param authentication_user Digest authentication username for this live stream.
         * @param authentication_password Digest authentication password for this live stream.
         */
        public void setAuthentication (String authentication_user, String authentication_password) {
            // Writes both fields together. Either may be null; nothing here checks them.
            this.authentication_username = authentication_user;
            this.authentication_password = authentication_password;
        }

        /**
         * Prints the current config so that you can take a look.
         */
        public void showContent () {
            // Shows raw values because it does not run checkValidation. rebuffered_time and the
            // two authentication fields are not part of the text.
            String config =
                    "GMPlayer config :\n" +
                    "folder_name = " + folder_name +
                    ", user_name = " + user_name +
                    ", device_name = " + device_name +
                    "\naudio = " + audio +
                    ", recording_preference = " + recording_preference +
                    "\nbuffered_time = " + buffered_time +
                    ", extended_buffered_time = " + extended_buffered_time +
                    ", max_delay_time = " + max_delay_time +
                    "\ntimeout = " + timeout +
                    ", keep_alive_interval = " + keep_alive_interval +
                    ", ssl = " + ssl;

            Log.v(LOG_TAG, config);
        }

        // Inner use only, clamps the config values into their valid ranges.
        private void checkValidation () {
            // Two-sided clamp. For example, 100 becomes 250, 20000 becomes 10000, and the default
            // 2000 is kept.
            if (buffered_time < 250) {
                buffered_time = 250;
            } else if (buffered_time > 10000) {
                buffered_time = 10000;
            }

            // Two-sided clamp. For example, -5 becomes 0 and 8000 becomes 5000.
            if (extended_buffered_time < 0) {
                extended_buffered_time = 0;
            } else if (extended_buffered_time > 5000) {
                extended_buffered_time = 5000;
            }

            // Upper cap only: 6000 becomes 5000, while -1 and any other negative value pass
            // through unchanged.
            if (rebuffered_time > 5000) {
                rebuffered_time = 5000;
            }

            // Lower bound only: 100 becomes 250, and there is no upper cap.
            if (max_delay_time < 250) {
                max_delay_time = 250;
            }

            // 0 and negative values are left as they are. Only 1 to 999 are raised, so 500 becomes
            // 1000 and 1500 stays 1500.
            if (timeout > 0 && timeout < 1000) {
                timeout = 1000;
            }

            // Same rule as timeout. For example, 300 becomes 1000 and 0 stays 0.
            if (keep_alive_interval > 0 && keep_alive_interval < 1000) {
                keep_alive_interval = 1000;
            }
        }
    }

    /**
     * After configure, this holds the caller's own object rather than a copy. Later writes by the
     * caller and the in-place clamping by getConfig are therefore seen on both sides.
     */
    private Config mConfig;

    /**
     * Unlike screenshotImpl, this needs no TextureView and asks the internal player for the frame.
     * true means the request was issued, not that a frame was stored.
     */
    private boolean captureVideoFrameImpl (boolean isThumbnail) {
        if (!mSDKSupported) {
            Log.e(LOG_TAG, "[Capture Video Frame] Unsupported SDK version!");
            return false;
        }

        if (mDestroyed) {
            Log.w(LOG_TAG, "[Capture Video Frame] GMPlayer is destroyed.");
            return false;
        }

        // Frames exist only while playing or rebuffering, so preparing, paused and stopped players
        // all refuse.
        if (mState != STATE_PLAYING && mState != STATE_REBUFFERING) {
            Log.w(LOG_TAG, "[Capture Video Frame] Illegal player state!");
            return false;
        }

        Log.i(LOG_TAG, "[Capture Video Frame]" + (isThumbnail ? " [Thumbnail]" : ""));

        mInternalPlayer.screenshot(isThumbnail);

        return true;
    }

    /**
     * Transition table for reports from the internal side. STOP is allowed from any other state,
     * PREPARING from STOP or PAUSE, PLAYING from PREPARING or REBUFFERING, REBUFFERING from
     * PREPARING or PLAYING, and PAUSE from PLAYING or REBUFFERING. A report that breaks its rule,
     * or names an unknown state, leaves mState untouched and returns false, so the Listener hears
     * nothing. For example, a late PLAYING report after stop() has set STOP is dropped.
     */
    private boolean checkAndUpdateState (int state, int... args) {
        switch (state) {
            case STATE_STOP:
                // A repeated stop is dropped. A stop already announced by stop(), pause() or
                // destroy() is therefore not reported a second time.
                if (mState == STATE_STOP)
                    return false;

                break;

            case STATE_PREPARING:
                if (mState != STATE_STOP && mState != STATE_PAUSE)
                    return false;

                break;

            case STATE_PLAYING:
                if (mState != STATE_PREPARING && mState != STATE_REBUFFERING)
                    return false;

                break;

            case STATE_REBUFFERING:
                if (mState != STATE_PREPARING && mState != STATE_PLAYING)
                    return false;

                break;

            case STATE_PAUSE:
                if (mState != STATE_PLAYING && mState != STATE_REBUFFERING)
                    return false;

                break;

            default:
                return false;
        }

        // Reached only for a legal move. setState also clears the recording flag on STOP or PAUSE.
        setState(state);
        return true;
    }

    private void configureImpl (Config config) {
        // Stores the reference without clamping; values are clamped on the next getConfig. The
        // argument must be non-null by the time play or getConfig runs, since getConfigImpl calls
        // checkValidation on it.
        mConfig = config;
    }

    private void destroyImpl () {
        if (!mSDKSupported) {
            Log.e(LOG_TAG, "[Destroy] Unsupported SDK version!");
            return ;
        }

        if (mDestroyed) {
            Log.w(LOG_TAG, "[Destroy] GMPlayer is destroyed.");
            return ;
        }

        // This must run before mDestroyed is set, because stopImpl refuses once that flag is true.
        // Doing it first means the Listener still gets STATE_STOP with STOP_CAUSE_EXPECTED.
        if (mState != STATE_STOP) {
            stopImpl();
        }

        Log.i(LOG_TAG, "[Destroy]");
        // Set before the internal destroy, so every later guarded call is refused even though the
        // internal player is gone.
        mDestroyed = true;

        mInternalPlayer.destroy();
    }

    private Config getConfigImpl () {
        // Clamps mConfig in place on each call. The returned object, which is also the object
        // passed to configure, keeps the clamped values afterwards.
        mConfig.checkValidation();
        return mConfig;
    }

    /**
     * Picks the mode from the string alone, with no I/O. null and any unmatched form give
     * MODE_NONE, which makes playImpl refuse.
     */
    private int getModeByUri (String uri) {
        if (uri == null) {
            return MODE_NONE;
        }

        if (uri.startsWith("rtsp://")) {
            return MODE_RTSP;
        }

        if ((uri.startsWith("http://") || uri.startsWith("https://"))
                && (uri.endsWith(".m3u") || uri.endsWith(".m3u8"))) {
            return MODE_HLS;
        }

        // Any absolute path that holds a dot, such as "/sdcard/clip.mp4". "/sdcard/clip" has no
        // dot and is MODE_NONE.
        if (uri.startsWith("/") && uri.contains(".")) {
            return MODE_FILE;
        }

        return MODE_NONE;
    }

    private long getPlaybackPositionMsImpl () {
        // No destroyed or state check: this always forwards to the internal player.
        return mInternalPlayer.getPlaybackPositionMs();
    }

    private int getStateImpl () {
        return mState;
    }

    /**
     * Allowed in any state, including stopped, as long as the player has not been destroyed.
     */
    private boolean muteImpl (boolean mute) {
        if (!mSDKSupported) {
            Log.e(LOG_TAG, "[Mute] Unsupported SDK version!");
            return false;
        }

        if (mDestroyed) {
            Log.w(LOG_TAG, "[Mute] GMPlayer is destroyed.");
            return false;
        }

        // Logs the requested flag, then forwards it to the internal player. The flag is not stored
        // here, so getConfig().audio does not change when mute is called.
        Log.i(LOG_TAG, "[Mute] " + mute);

        mInternalPlayer.mute(mute);

        return true;
    }

    /**
     * The listener null check happens at delivery time. Registering null therefore silently drops
     * messages that are still queued.
     */
    private void notifyEntireRtspSessionSliceInfoUpdated (RtspSliceInfo info) {
        if (mRtspSliceInfoListener != null)
            mRtspSliceInfoListener.onEntireSessionInfoUpdated(info);
    }

    /**
     * Runs on the caller's Looper with the URI taken from the message. Nothing is kept once no
     * listener is set.
     */
    private void notifyFinishRecording (String uri) {
        if (mAdvancedFunctionListener != null) {
            mAdvancedFunctionListener.onFinishRecording(uri);
        }
    }

    private void notifyFinishScreenshot (String uri) {
        if (mAdvancedFunctionListener != null) {
            mAdvancedFunctionListener.onFinishScreenshot(uri);
        }
    }

    private void notifyRtspSliceInfoUpdated (RtspSliceInfo info) {
        if (mRtspSliceInfoListener != null)
            mRtspSliceInfoListener.onInfoUpdated(info);
    }

    private void notifyRtspSliceTrafficUpdated (RtspSliceTraffic traffic) {
        if (mRtspSliceTrafficListener != null)
            mRtspSliceTrafficListener.onInfoUpdated(traffic);
    }

    /**
     * Path for MSG_NOTIFY_STATE_CHANGED. The move is checked and applied before the Listener is
     * called, so getState already returns the new state inside onStateChanged.
     */
    private void notifyStateChanged (int state, int... args) {
        if (!checkAndUpdateState(state, args)) {
            return ;
        }

        mListener.onStateChanged(state, args);
    }

    /**
     * mState was already updated by updateStateAndNotifyStateChangedSubsequently, so this only
     * delivers the queued state and args.
     */
    private void notifyStateChangedDirectly (int state, int... args) {
        mListener.onStateChanged(state, args);
    }

    /**
     * Reports that arrive while rebuffering, preparing or paused are discarded, not held for later
     * delivery.
     */
    private void notifyVideoSizeChanged (int width, int height) {
        // Video size changes are only reported while playing.
        if (mState != STATE_PLAYING) {
            return ;
        }

        mListener.onVideoSizeChanged(width, height);
    }

    /**
     * Pausing from PREPARING becomes a stop with STOP_CAUSE_INTERRUPTED. The Listener then sees
     * STATE_STOP rather than STATE_PAUSE, and a later play() starts afresh instead of resuming.
     */
    private boolean pauseImpl () {
        if (!mSDKSupported) {
            Log.e(LOG_TAG, "[Pause] Unsupported SDK version!");
            return false;
        }

        if (mDestroyed) {
            Log.w(LOG_TAG, "[Pause] GMPlayer is destroyed.");
            return false;
        }

        if (mState == STATE_PLAYING || mState == STATE_REBUFFERING) {
            Log.i(LOG_TAG, "[Pause]");

            // State is set and the notification queued before the internal call. Any report the
            // internal player sends in reply is then judged against STATE_PAUSE.
            updateStateAndNotifyStateChangedSubsequently(STATE_PAUSE);
            mInternalPlayer.pause();

            return true;

        } else if (mState == STATE_PREPARING) {
            Log.i(LOG_TAG, "[Stop]");

            // The URI, surface and mode are kept, so play() can start the same source again from
            // STOP.
            updateStateAndNotifyStateChangedSubsequently(STATE_STOP, STOP_CAUSE_INTERRUPTED);
            mInternalPlayer.stop();

            return true;
        }

        Log.w(LOG_TAG, "[Pause] Illegal player state!");

        return false;
    }

    /**
     * Takes one of three paths. It refuses while active, resumes from PAUSE and ignores uri and
     * surface, or starts afresh from STOP after checking the URI, context and surface. Calls while
     * preparing count as active and are refused rather than queued.
     */
    private boolean playImpl (String uri, Surface surface, int positionMs) {
        if (!mSDKSupported) {
            Log.e(LOG_TAG, "[Play] Unsupported SDK version!");
            return false;
        }

        if (mDestroyed) {
            Log.w(LOG_TAG, "[Play] GMPlayer is destroyed.");
            return false;
        }

        if (mState == STATE_PREPARING || mState == STATE_PLAYING || mState == STATE_REBUFFERING) {
            Log.w(LOG_TAG, "[Play] Illegal player state!");
            return false;
        }
        else if (mState == STATE_PAUSE) {
            // Resume keeps the earlier URI, surface and mode. positionMs goes to replay unchanged,
            // negative values included; only this log line treats RTSP as always continuing.
            if (mMode == MODE_RTSP) {
                Log.i(LOG_TAG, "[Play] [Continue]");
            } else {
                Log.i(LOG_TAG, "[Play]" + ((positionMs < 0) ? " [Continue]" : " [" + positionMs + "]"));
            }

            updateStateAndNotifyStateChangedSubsequently(STATE_PREPARING);
            mInternalPlayer.replay(positionMs);

            return true;
        }

        // Assigned before any check, so a rejected URI or null surface still overwrites the values
        // that play() reuses next time.
        mUri = uri;
        mSurface = surface;

        mMode = getModeByUri(mUri);

        if (mMode == MODE_NONE) {
            Log.e(LOG_TAG, "[Play] Invalid uri!");
            return false;
        }

        // Only FILE mode requires a Context. RTSP and HLS pass mContext to the internal player
        // even when it is null.
        if (mMode == MODE_FILE && mContext == null) {
            Log.e(LOG_TAG, "[Play] Context is not set!");
            return false;
        }

        if (mSurface == null) {
            Log.e(LOG_TAG, "[Play] Surface is not set!");
            return false;

        } else if (!mSurface.isValid()) {
            Log.e(LOG_TAG, "[Play] Surface is not available!");
            return false;
        }

        // Negative means continue on resume, but from STOP there is nothing to continue. play(uri,
        // surface) passes -1, so it starts at 0.
        if (positionMs < 0) {
            positionMs = 0;
        }

        if (mMode == MODE_RTSP) {
            Log.i(LOG_TAG, "[Play] " + (mConfig.ssl ? "[SSL] " : "") + mUri);
        } else if (mMode == MODE_HLS) {
            Log.i(LOG_TAG, "[Play] " + mUri);
        } else {
            Log.i(LOG_TAG, "[Play] [" + positionMs + "] " + mUri);
        }

        // State moves to PREPARING before the internal play call. PLAYING or REBUFFERING reports
        // that follow then pass checkAndUpdateState.
        updateStateAndNotifyStateChangedSubsequently(STATE_PREPARING);
        // getConfig clamps mConfig at this point, so the internal player receives in-range values.
        // The two update intervals are read only here.
        mInternalPlayer.play(mUri, mSurface, mContext, getConfig(), mUpdateInfoInterval, mUpdateTrafficInterval, mMode, positionMs);

        return true;
    }

    /**
     * Reads the frame from the view on the calling thread. TextureView.getBitmap returns null when
     * its surface texture is not available, and that case is a failure, as is an empty bitmap.
     */
    private boolean screenshotByTextureView (boolean isThumbnail) {
        Bitmap bitmap = mTextureView.getBitmap();

        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            Log.w(LOG_TAG, "[Screenshot]" + (isThumbnail ? " [Thumbnail] " : " ") + "Failed.");
            return false;
        }

        Log.i(LOG_TAG, "[Screenshot]" + (isThumbnail ? " [Thumbnail]" : ""));

        // Folder, device and user names are taken raw from mConfig at this moment. The bitmap goes
        // to ScreenshotHandler together with the caller's handler. true means the hand-off
        // happened, not that a file exists yet.
        ScreenshotHandler.screenshot(mCallerHandler, bitmap, isThumbnail, mConfig.folder_name, mConfig.device_name, mConfig.user_name);

        return true;
    }

    /**
     * Needs playing or rebuffering and a view given through setTextureView. Unlike
     * captureVideoFrame, it reads pixels from that view itself.
     */
    private boolean screenshotImpl (boolean isThumbnail) {
        if (!mSDKSupported) {
            Log.e(LOG_TAG, "[Screenshot] Unsupported SDK version!");
            return false;
        }

        if (mDestroyed) {
            Log.w(LOG_TAG, "[Screenshot] GMPlayer is destroyed.");
            return false;
        }

        if (mState != STATE_PLAYING && mState != STATE_REBUFFERING) {
            Log.w(LOG_TAG, "[Screenshot] Illegal player state!");
            return false;
        }

        if (mTextureView != null) {
            return screenshotByTextureView(isThumbnail);
        }

        Log.w(LOG_TAG, "[Screenshot] TextureView must be set!");

        return false;
    }

    private void setAdvancedFunctionListenerImpl (AdvancedFunctionListener advancedFunctionListener) {
        mAdvancedFunctionListener = advancedFunctionListener;
    }

    private void setContextImpl (Context context) {
        mContext = context;
    }

    private void setLogLevelImpl (Log.LogLevel logLevel) {
        Log.setLogLevel(logLevel);
    }

    /**
     * Intervals above 600 are capped: 1000 becomes 600 and 200 stays 200. Zero and negative values
     * are kept as given. The listener is read at each callback, but the interval only on the next
     * play from STOP.
     */
    private void setRtspSliceInfoListenerImpl (RtspSliceInfoListener listener, int updateInfoInterval) {
        mRtspSliceInfoListener = listener;
        mUpdateInfoInterval = (updateInfoInterval > 600) ? 600 : updateInfoInterval;
    }

    /**
     * Same cap as the info interval. For example, 900 becomes 600, and it is likewise used only at
     * the next fresh play.
     */
    private void setRtspSliceTrafficListenerImpl (RtspSliceTrafficListener listener, int updateTrafficInterval) {
        mRtspSliceTrafficListener = listener;
        mUpdateTrafficInterval = (updateTrafficInterval > 600) ? 600 : updateTrafficInterval;
    }

    // Inner use only, they are only called in player class.
    private void setState (int state) {
        // Unchecked setter reached by both the transition table and the direct path. Moving to
        // STOP or PAUSE clears mIsRecording without any internal stopRecording call, so
        // startRecording is accepted again afterwards.
        switch (state) {
            case STATE_STOP:
                Log.i(LOG_TAG, "GMPlayer state : stop");
                mIsRecording = false;
                break;

            case STATE_PREPARING:
                Log.i(LOG_TAG, "GMPlayer state : preparing");
                break;

            case STATE_PLAYING:
                Log.i(LOG_TAG, "GMPlayer state : playing");
                break;

            case STATE_REBUFFERING:
                Log.i(LOG_TAG, "GMPlayer state : rebuffering");
                break;

            case STATE_PAUSE:
                Log.i(LOG_TAG, "GMPlayer state : pause");
                mIsRecording = false;
                break;
        }

        mState = state;
    }

    private void setSurfaceImpl (Surface surface) {
        // Not validated here. A surface set while paused is not used by the resume path; it takes
        // effect at the next play from STOP.
        mSurface = surface;
    }

    private void setTextureViewImpl (TextureView textureView) {
        // Needed only for screenshot(). It may be set or replaced at any time, since it is read at
        // the moment of each screenshot.
        mTextureView = textureView;
    }

    private void setUriImpl (String uri) {
        // Not validated. getModeByUri judges it on the next play from STOP, and a URI set while
        // paused is ignored by resume.
        mUri = uri;
    }

    /**
     * Guards run in order: SDK, destroyed, active state, RTSP mode, not already recording. A
     * second call while recording returns false rather than restarting.
     */
    private boolean startRecordingImpl (int recordingPreffered, boolean overWrite) {
        if (!mSDKSupported) {
            Log.e(LOG_TAG, "[Start Recording] Unsupported SDK version!");
            return false;
        }

        if (mDestroyed) {
            Log.w(LOG_TAG, "[Start Recording] GMPlayer is destroyed.");
            return false;
        }

        if (mState != STATE_PLAYING && mState != STATE_REBUFFERING) {
            Log.w(LOG_TAG, "[Start Recording] Illegal player state!");
            return false;
        }

        if (mMode != MODE_RTSP) {
            Log.w(LOG_TAG, "[Start Recording] Unsupported API in this mode.");
            return false;
        }

        if (mIsRecording) {
            Log.w(LOG_TAG, "[Start Recording] GMPlayer is already recording.");
            return false;
        }

        Log.i(LOG_TAG, "[Start Recording]");

        // The flag is set before the internal call and is cleared only by stopRecording or a move
        // to STOP or PAUSE.
        mIsRecording = true;

        mInternalPlayer.startRecording(recordingPreffered, overWrite);

        return true;
    }

    /**
     * Accepts every state except STOP, including PAUSE and PREPARING, and always reports
     * STOP_CAUSE_EXPECTED.
     */
    private boolean stopImpl () {
        if (!mSDKSupported) {
            Log.e(LOG_TAG, "[Stop] Unsupported SDK version!");
            return false;
        }

        if (mDestroyed) {
            Log.w(LOG_TAG, "[Stop] GMPlayer is destroyed.");
            return false;
        }

        if (mState == STATE_STOP) {
            Log.w(LOG_TAG, "[Stop] Illegal player state!");
            return false;
        }

        Log.i(LOG_TAG, "[Stop]");

        // Announced from here. A STOP reported later by the internal player is dropped by
        // checkAndUpdateState because mState is already STOP.
        updateStateAndNotifyStateChangedSubsequently(STATE_STOP, STOP_CAUSE_EXPECTED);

        mInternalPlayer.stop();

        return true;
    }

    /**
     * Same guards as startRecording, but refuses when not recording. After a pause or stop the
     * flag is already false, so this returns false there.
     */
    private boolean stopRecordingImpl () {
        if (!mSDKSupported) {
            Log.e(LOG_TAG, "[Stop Recording] Unsupported SDK version!");
            return false;
        }

        if (mDestroyed) {
            Log.w(LOG_TAG, "[Stop Recording] GMPlayer is destroyed.");
            return false;
        }

        if (mState != STATE_PLAYING && mState != STATE_REBUFFERING) {
            Log.w(LOG_TAG, "[Stop Recording] Illegal player state!");
            return false;
        }

        if (mMode != MODE_RTSP) {
            Log.w(LOG_TAG, "[Stop Recording] Unsupported API in this mode.");
            return false;
        }

        if (!mIsRecording) {
            Log.w(LOG_TAG, "[Stop Recording] GMPlayer is already not recording.");
            return false;
        }

        Log.i(LOG_TAG, "[Stop Recording]");

        mIsRecording = false;

        mInternalPlayer.stopRecording();

        return true;
    }

    /**
     * Sets mState at once, then places MSG_NOTIFY_STATE_CHANGED_DIRECTLY ahead of pending internal
     * reports but behind earlier messages of its own kind. For example, after stop() with a PLAYING
     * report queued, STOP is announced first and that PLAYING is then rejected. The Listener runs
     * only once the current call returns to the Looper. arg2 is unused and args travels as
     * msg.obj.
     */
    private void updateStateAndNotifyStateChangedSubsequently (int state, int ... args) {
        setState(state);

        mCallerHandler.sendMessageAtTime(
                mCallerHandler.obtainMessage(MSG_NOTIFY_STATE_CHANGED_DIRECTLY,
                        state, -1, args), 1);
    }

    /**
     * Called without a null check, so the listener given to the constructor must be non-null for
     * state and size callbacks.
     */
    private final Listener mListener;

    private final GMPlayerInternal mInternalPlayer;
    /**
     * Bound to the constructing thread's Looper and handed to the internal player and to
     * ScreenshotHandler. Messages posted to it are handled by HandlerCallback on that thread.
     */
    private final Handler mCallerHandler;

    /**
     * Fixed at construction. When false, the handler and internal player are null and every
     * guarded method refuses before using them.
     */
    private final boolean mSDKSupported;

    /**
     * A class that provides information of the live stream. You get this information from
     * {@link com.elvefen.gmplayer.GMPlayer.RtspSliceInfoListener#onInfoUpdated(RtspSliceInfo)}
     * or
     * {@link com.elvefen.gmplayer.GMPlayer.RtspSliceInfoListener#onEntireSessionInfoUpdated(RtspSliceInfo)}
     * Most members are used for calculating video/audio bit rate and video/audio packet lost.
     */
    public static class RtspSliceInfo {
        /** 0.001 second**/
        public final long durationMs;
        public final int videoFrame;
        /**Byte**/
        public final long videoData;
        public final int videoPacket;
        public final int videoLostPacket;
        /**Byte**/
        public final long audioData;
        public final int audioPacket;
        public final int audioLostPacket;
        /** Frame / sec **/
        public final float videoFrameRate;
        /** K bit / sec **/
        public final int videoBitRate;
        /** K bit / sec **/
        public final int audioBitRate;
        /** % **/
        public final float videoPacketLostPercentage;
        /** % **/
        public final float audioPacketLostPercentage;

        /**
         * Keeps the raw counters and derives the rates once, so every field is final and the
         * object can be passed between threads through the handler unchanged.
         */
        public RtspSliceInfo (long durationMs, int videoFrame, long videoData, int videoPacket, int videoLostPacket,
                              long audioData, int audioPacket, int audioLostPacket) {
            this.durationMs = durationMs;

            this.videoFrame = videoFrame;
            this.videoData = videoData;
            this.videoPacket = videoPacket;
            this.videoLostPacket = videoLostPacket;

            this.audioData = audioData;
            this.audioPacket = audioPacket;
            this.audioLostPacket = audioLostPacket;

            // A duration of zero or less cannot be divided by, so every derived value is set to -1
            // as a marker.
            if (durationMs <= 0) {
                videoFrameRate = -1.0f;
                videoBitRate = -1;
                audioBitRate = -1;
                videoPacketLostPercentage = -1.0f;
                audioPacketLostPercentage = -1.0f;

            } else {
                // Frames per second: 50 frames over 2000 ms gives 50 * 1000 / 2000 = 25.0.
                this.videoFrameRate = videoFrame * 1000.0f / durationMs;
                // Bytes times 8 is bits, and bits per millisecond equals kilobits per second.
                // 500000 bytes over 2000 ms gives 4000000 / 2000 = 2000, with integer division
                // truncating any remainder.
                this.videoBitRate = (int)(videoData * 8 / durationMs);
                this.audioBitRate = (int)(audioData * 8 / durationMs);
                // Loss is measured against received plus lost packets. 990 received and 10 lost
                // gives 10 * 100 / 1000 = 1.0 percent.
                this.videoPacketLostPercentage = (videoPacket + videoLostPacket == 0) ? -1.0f
                        : videoLostPacket * 100.0f / (videoPacket + videoLostPacket);
                this.audioPacketLostPercentage = (audioPacket + audioLostPacket == 0) ? -1.0f
                        : audioLostPacket * 100.0f / (audioPacket + audioLostPacket);
            }
        }
    }

    /**
     * A class that provides basic statistics of the live stream. You get this information from
     * {@link com.elvefen.gmplayer.GMPlayer.RtspSliceTrafficListener#onInfoUpdated(RtspSliceTraffic)}.
     */
    public static class RtspSliceTraffic {
        /** 0.001 second**/
        public final long durationMs;
        public final long receivedData;
        public final long sentData;

        public RtspSliceTraffic (long durationMs, long receivedData, long sentData) {
            this.durationMs = durationMs;
            this.receivedData = receivedData;
            this.sentData = sentData;
        }
    }

    /**
     * A listener of RTSP slice info callbacks.
     *
     * @see com.elvefen.gmplayer.GMPlayer#setRtspSliceInfoListener(RtspSliceInfoListener, int)
     */
    public interface RtspSliceInfoListener {
        /**
         * The two callbacks come from separate message codes. Both run on the caller's Looper and
         * only while a listener is registered.
         */
        void onEntireSessionInfoUpdated (RtspSliceInfo info);
        void onInfoUpdated (RtspSliceInfo info);
    }

    /**
     * A listener of RTSP slice traffic callbacks.
     *
     * @see com.elvefen.gmplayer.GMPlayer#setRtspSliceTrafficListener(RtspSliceTrafficListener, int)
     */
    public interface RtspSliceTrafficListener {
        void onInfoUpdated (RtspSliceTraffic info);
    }

    /**
     * A listener for receiving notifications when recordings and screenshots finish.
     *
     * @see com.elvefen.gmplayer.GMPlayer#setAdvancedFunctionListener(AdvancedFunctionListener)
     */
    public interface AdvancedFunctionListener {
        void onFinishRecording(String uri);
        void onFinishScreenshot(String uri);
    }

    /**
     * A listener for receiving notifications about different player states.
     */
    public interface Listener {
        /**
         * args carries extra detail, such as a STOP_CAUSE_ code for STATE_STOP sent by stop() and
         * pause(). For states this class sets without args, such as STATE_PAUSE, it is an empty
         * array.
         */
        void onStateChanged (int state, int... args);
        void onVideoSizeChanged (int width, int height);
    }

    /**
     * @hide
     */
    public class HandlerCallback implements Handler.Callback {

        /**
         * Private, so only the enclosing player creates it, once, when it builds mCallerHandler.
         */
        private HandlerCallback() {
            super();
        }

        @Override
        public boolean handleMessage (Message msg) {
            // Runs on the caller's Looper. Each case casts msg.obj to the type its sender must
            // have stored there. Unknown codes are ignored, and true is always returned, so the
            // Handler does no further handling.
            switch (msg.what) {
                case MSG_NOTIFY_STATE_CHANGED_DIRECTLY:
                    notifyStateChangedDirectly(msg.arg1, (int[])msg.obj);
                    break;
                case MSG_NOTIFY_STATE_CHANGED:
                    notifyStateChanged(msg.arg1, (int[])msg.obj);
                    break;
                case MSG_NOTIFY_VIDEO_SIZE_CHANGED:
                    // Width arrives in arg1 and height in arg2, then is filtered by the current
                    // state.
                    notifyVideoSizeChanged(msg.arg1, msg.arg2);
                    break;
                case MSG_NOTIFY_FINISH_RECORDING:
                    notifyFinishRecording((String)msg.obj);
                    break;
                case MSG_NOTIFY_FINISH_SCREENSHOT:
                    notifyFinishScreenshot((String)msg.obj);
                    break;
                case MSG_NOTIFY_RTSP_ENTIRE_SESSION_SLICE_INFO_UPDATED:
                    notifyEntireRtspSessionSliceInfoUpdated((RtspSliceInfo) msg.obj);
                    break;
                case MSG_NOTIFY_RTSP_SLICE_INFO_UPDATED:
                    notifyRtspSliceInfoUpdated((RtspSliceInfo)msg.obj);
                    break;
                case MSG_NOTIFY_RTSP_SLICE_TRAFFIC_UPDATED:
                    notifyRtspSliceTrafficUpdated((RtspSliceTraffic)msg.obj);
                    break;
            }

            return true;
        }
    }

    /**
     * Constructs a GMPlayer instance. If application doesn't have a "main" Looper, call
     * <blockquote><pre>
     *
     *          private Looper mLooper;
     *          ...
     *          Looper.prepare();
     *          mLooper = Looper.myLooper();
     *          ...
     *          Looper.loop();
     *
     * </pre></blockquote>
     * before calling this method.
     *
     * @param listener Player state listener callback.
     */
    public GMPlayer (Listener listener) {
        mListener = listener;

        mSDKSupported = checkSDKSupported();

        // A fresh default Config, so getConfig and play work before configure is ever called.
        mConfig = new Config();

        Log.i(LOG_TAG, "GMPlayer version : " + getVersion());

        if (mSDKSupported) {
            try {
                // A Handler built without a Looper argument binds to the current thread's Looper
                // and throws RuntimeException when that thread has none. It is rethrown here with
                // a plainer message.
                mCallerHandler = new Handler(new HandlerCallback());

            } catch (RuntimeException e) {
                Log.e(LOG_TAG, "[Create] Caller thread should have looper!");
                throw new RuntimeException("Caller thread should have looper!");
            }

            Log.i(LOG_TAG, "[Create]");

            // Built after the handler so it can receive it. Both stay null when the SDK check
            // fails.
            mInternalPlayer = new GMPlayerInternal(mCallerHandler);

        } else {
            Log.e(LOG_TAG, "[Create] Unsupported SDK version!");

            mCallerHandler = null;
            mInternalPlayer = null;
        }
    }

    /**
     * Add trusted SSL certificate.
     *
     * @param certificate The certificate data.
     */
    public static void addTrustedSSLCertificate (byte[] certificate) {
        // Not tied to this instance; it only forwards the bytes to SSLCertificateManager.
        SSLCertificateManager.addTrustedCertificate(certificate);
    }

    /**
     * Add trusted SSL certificate.
     *
     * @param cn The certificate to add.
     */
    public static void addTrustedSSLCertificate (String cn) {
        SSLCertificateManager.addTrustedCertificate(cn);
    }

    /**
     * Capture the current frame of your playing-video.
     * This method will have no effect if this player is not in playing/rebuffering state.
     *
     * @param isThumbnail Whether the frame will be captured as a thumbnail.
     */
    public boolean captureVideoFrame (boolean isThumbnail) {
        return captureVideoFrameImpl(isThumbnail);
    }

    /**
     * Capture the current frame of your playing-video.
     * This method will have no effect if this player is not in playing/rebuffering state.
     */
    public boolean captureVideoFrame () {
        return captureVideoFrameImpl(false);
    }

    /**
     * Sets the configuration of the player.
     */
    public void configure (Config config) {
        configureImpl(config);
    }

    /**
     * Releases the internal GMPlayer instance. Call it as soon as not using the player anymore.
     */
    public void destroy () {
        // A second call only logs and returns. After the first call, every guarded method refuses.
        destroyImpl();
    }

    /**
     * Returns the current configuration, with its values clamped into their valid ranges.
     */
    public Config getConfig () {
        return getConfigImpl();
    }

    /**
     * Return the position of the current video being played.
     *
     * @return Current time in msec.
     */
    public long getPlaybackPositionMs () {
        return getPlaybackPositionMsImpl();
    }

    /**
     * Returns the player state.
     *
     * @see #getPlaybackPositionMs()
     * @see #pause()
     *
     * @return The player state.
     */
    public int getState () {
        return getStateImpl();
    }

    /**
     * Return the version of GMPlayer.
     *
     * @return Current GMPlayer version.
     */
    public String getVersion () {
        return "5.1.1";
    }

    /**
     * Mute/Unmute the current playing.
     *
     * @param mute True if you want to mute it; false otherwise.
     */
    public boolean mute (boolean mute) {
        return muteImpl(mute);
    }

    /**
     * Pause the current playing. If the player is still preparing, it is stopped instead. When
     * playback continues, STATE_PREPARING occurs first.
     *
     * @see #play()
     * @see #stop()
     */
    public boolean pause () {
        // Also returns true when a preparing player was stopped instead of paused.
        return pauseImpl();
    }

    /**
     * Start the player; if paused, the playback continues.
     *
     * @see #stop()
     */
    public boolean play () {
        // Reuses the stored URI and surface. When paused these are ignored, and the -1 position
        // means continue.
        return play(mUri, mSurface, -1);
    }

    /**
     * Start the player.
     *
     * @param uri URI of the video source.
     * @param surface Surface for video sink.
     */
    public boolean play (String uri, Surface surface) {
        // The -1 position becomes 0 when starting from STOP, and means continue when paused.
        return play(uri, surface, -1);
    }

    /**
     * Start the player.
     *
     * @param uri URI of the video source.
     * @param surface Surface for video sink.
     * @param positionMs Start position; if negative, playback starts at 0 or continues when paused.
     */
    public boolean play (String uri, Surface surface, int positionMs) {
        return playImpl(uri, surface, positionMs);
    }

    /**
     * Capture the current frame of your playing-video and then store it. This method will have no
     * effect if this player is not in playing or rebuffering state.
     *
     * @param isThumbnail Whether the frame will be stored as a thumbnail.
     */
    public boolean screenshot (boolean isThumbnail) {
        return screenshotImpl(isThumbnail);
    }

    /**
     * Capture the current frame of your playing-video and then store it. This method will have no
     * effect if this player is not in playing or rebuffering state.
     */
    public boolean screenshot () {
        return screenshotImpl(false);
    }

    /**
     * Capture the current frame of your playing-video and then store it as a thumbnail. This
     * method will have no effect if this player is not in playing or rebuffering state.
     */
    public boolean screenshotAsThumbnail () {
        return screenshotImpl(true);
    }

    /**
     * Sets the callback to be invoked when screenshots and recordings finish.
     *
     * @param listener The callback that will be run, or null to unregister.
     */
    public void setAdvancedFunctionListener (AdvancedFunctionListener listener) {
        setAdvancedFunctionListenerImpl(listener);
    }

    /**
     * Set context for using in FILE mode.
     */
    public void setContext(Context context) {
        setContextImpl(context);
    }

    /**
     * Set the log level of GMPlayer.
     *
     * @param logLevel The log level.
     */
    public void setLogLevel (Log.LogLevel logLevel) {
        // Calls the static Log.setLogLevel, so the level is not kept per instance.
        setLogLevelImpl(logLevel);
    }

    /**
     * Sets the callback to be invoked when player receive RTSP slice info.
     *
     * @param listener The callback that will be run, or null to unregister.
     * @param updateInfoInterval The updating interval, in ms; if more than 600, it will update
     *                           every 600ms.
     */
    public void setRtspSliceInfoListener (RtspSliceInfoListener listener, int updateInfoInterval) {
        setRtspSliceInfoListenerImpl(listener, updateInfoInterval);
    }

    /**
     * Sets the callback to be invoked when player receive RTSP slice traffic.
     *
     * @param listener The callback that will be run, or null to unregister.
     * @param updateTrafficInterval The updating interval, in ms; if more than 600, it will update
     *                              every 600ms.
     */
    public void setRtspSliceTrafficListener (RtspSliceTrafficListener listener, int updateTrafficInterval) {
        setRtspSliceTrafficListenerImpl(listener, updateTrafficInterval);
    }

    /**
     * Sets the {@link Surface} to be used as the sink for the video portion of the media.
     * This should be called before {@link #play()} to activate the video stream.
     *
     * @param surface Surface 
     */
    public void setSurface (Surface surface) {
        // Only stores the surface. It is checked and used when play starts from STOP.
        setSurfaceImpl(surface);
    }

    /**
     * Sets the TextureView used for screenshots.
     *
     * @param textureView TextureView
     */
    public void setTextureView (TextureView textureView) {
        setTextureViewImpl(textureView);
    }

    /**
     * Set the URI of video source before playing. URI should be valid.
     *
     * @param uri URI of the video source
     */
    public void setUri (String uri) {
        setUriImpl(uri);
    }

    /**
     * Record the stream received. It is only available in RTSP mode.
     *
     * @param isOverWrite Whether you allow overwriting the last time recording.
     */
    public boolean startRecording (int recordingPreffered, boolean isOverWrite) {
        // recordingPreffered is passed as given and is not checked against RECORDING_PREFER_MP4 or
        // RECORDING_PREFER_AVI.
        return startRecordingImpl(recordingPreffered, isOverWrite);
    }

    /**
     * Record the stream received. It is only available in RTSP mode.
     */
    public boolean startRecording () {
        // Uses recording_preference straight from mConfig, unclamped, and never allows
        // overwriting.
        return startRecordingImpl(mConfig.recording_preference, false);
    }

    /**
     * Stop current playing.
     *
     * @see #play()
     */
    public boolean stop () {
        return stopImpl();
    }

    /**
     * Stop recording the stream received. It is only available in RTSP mode.
     */
    public boolean stopRecording () {
        return stopRecordingImpl();
    }

    /**
     * Start the player at the given position; STATE_PREPARING occurs first.
     *
     * @param positionMs The position to be seek to, in ms.
     */
    public boolean play (int positionMs) {
        // Uses the stored URI and surface. From PAUSE, positionMs goes to replay unchanged; from
        // STOP, a negative value becomes 0.
        return play(mUri, mSurface, positionMs);
    }

    private boolean checkSDKSupported () {
        return true;
    }
}
