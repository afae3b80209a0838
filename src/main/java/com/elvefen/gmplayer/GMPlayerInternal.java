/*
 * Runs all player sessions on one dedicated handler thread. The public methods only post messages,
 * and handleMessage dispatches them to the underscore methods, which create, drive and drop the
 * current MediaSession. Session callbacks are forwarded to the caller's handler as messages, what
 * 1 for state changes and what 2 for video size. The current session is volatile and is cleared
 * under the object lock, which getPlaybackPositionMs also takes. Mute state outlives sessions and
 * is applied to each new one before it starts.
 */
package com.elvefen.gmplayer;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.elvefen.gmplayer.util.PriorityHandlerThread;

class GMPlayerInternal implements MediaSession.Listener, Handler.Callback {
    private static final int MSG_PLAY = 0;
    private static final int MSG_PAUSE = 1;
    private static final int MSG_REPLAY = 2;
    private static final int MSG_STOP = 3;
    private static final int MSG_SCREENSHOT = 4;
    private static final int MSG_START_RECORDING = 5;
    private static final int MSG_STOP_RECORDING = 6;
    private static final int MSG_MUTE = 7;
    private static final int MSG_DESTROY = 8;

    private final Handler mCallerHandler;
    private final HandlerThread mThread;
    private final Handler mInternalHandler;

    /**
     * Kept across sessions so a play started after mute(true) starts muted.
     */
    private boolean mIsMute = false;

    /**
     * Set by each _play and read by screenshot and recording; both run only while a session
     * exists, so a play has already set it.
     */
    private GMPlayer.Config mConfig;

    private volatile MediaSession mMediaSession;

    public GMPlayerInternal(Handler handler) {
        mCallerHandler = handler;
        mThread = new PriorityHandlerThread(Define.NAME);
        mThread.start();
        mInternalHandler = new Handler(mThread.getLooper(), this);
    }

    private void _destroy() {
        // Quitting the looper discards queued messages, and later posts are not delivered.
        mThread.quit();
    }

    private void _mute(boolean mute) {
        mIsMute = mute;

        MediaSession session = mMediaSession;
        if (session != null) {
            session.mute(mute);
        }
    }

    private void _onStateChanged(int state, int... args) {
        // Events arriving after the session was cleared, by stop or by an earlier state 0, are
        // dropped.
        if (mMediaSession == null) {
            return;
        }

        // State 0 ends the session, so later control messages find no session and do nothing.
        if (state == GMPlayer.STATE_STOP) {
            synchronized (this) {
                mMediaSession = null;
            }
        }

        // State goes in arg1 and the raw argument array in obj, so the caller's handler gets every
        // extra value.
        mCallerHandler.obtainMessage(GMPlayer.MSG_NOTIFY_STATE_CHANGED, state, -1, args).sendToTarget();
    }

    private void _onVideoSizeChanged(int width, int height) {
        if (mMediaSession == null) {
            return;
        }

        mCallerHandler.obtainMessage(GMPlayer.MSG_NOTIFY_VIDEO_SIZE_CHANGED, width, height).sendToTarget();
    }

    private void _pause() {
        MediaSession session = mMediaSession;
        if (session != null) {
            session.pause();
        }
    }

    private void _play(Parameters parameters, int start_position_millis) {
        mConfig = parameters.config;

        // Mode 0 builds an RTSPSession, 1 an HLSSession, and any other value a FileSession.
        if (parameters.mode == GMPlayer.MODE_RTSP) {
            mMediaSession = new RTSPSession(this, mCallerHandler, parameters.uri, parameters.surface, parameters.config, parameters.updateInfoInterval, parameters.updateTrafficInterval);
        } else if (parameters.mode == GMPlayer.MODE_HLS) {
            mMediaSession = new HLSSession(this, mCallerHandler, parameters.uri, parameters.surface);
        } else {
            mMediaSession = new FileSession(this, mCallerHandler, parameters.uri, parameters.surface, parameters.context);
        }

        // Mute is applied before start so the first output already honours it.
        mMediaSession.mute(mIsMute);
        mMediaSession.start(start_position_millis);
    }

    private void _replay(int start_position_millis) {
        MediaSession session = mMediaSession;
        if (session != null) {
            session.start(start_position_millis);
        }
    }

    private void _screenshot(boolean save_to_device) {
        MediaSession session = mMediaSession;
        if (session != null) {
            session.screenshot(
                    mConfig.folder_name,
                    mConfig.device_name,
                    mConfig.user_name,
                    save_to_device
            );
        }
    }

    private void _startRecording(int number_of_files, boolean need_audio) {
        MediaSession session = mMediaSession;
        if (session != null) {
            session.startRecording(
                    mConfig.folder_name,
                    mConfig.device_name,
                    mConfig.user_name,
                    number_of_files,
                    need_audio
            );
        }
    }

    private void _stop() {
        MediaSession session = mMediaSession;
        if (session != null) {
            // The session is stopped before the field is cleared, so any events it emits during
            // stop still pass the null check in _onStateChanged.
            session.stop();
            synchronized (this) {
                mMediaSession = null;
            }
        }
    }

    private void _stopRecording() {
        MediaSession session = mMediaSession;
        if (session != null) {
            session.stopRecording();
        }
    }

    public void destroy() {
        mInternalHandler.sendEmptyMessage(MSG_DESTROY);
    }

    public long getPlaybackPositionMs() {
        // The lock matches the synchronized clears, so the null check and the call see the same
        // session.
        synchronized (this) {
            if (mMediaSession == null) {
                return -1;
            } else {
                return mMediaSession.getPlaybackPositionMs();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PLAY:
                _play((Parameters) msg.obj, msg.arg1);
                break;

            case MSG_PAUSE:
                _pause();
                break;

            case MSG_REPLAY:
                _replay(msg.arg1);
                break;

            case MSG_STOP:
                _stop();
                break;

            case MSG_SCREENSHOT:
                // Boolean arguments travel as 1 or 0 in arg1 or arg2.
                _screenshot(msg.arg1 == 1);
                break;

            case MSG_START_RECORDING:
                _startRecording(msg.arg1, msg.arg2 == 1);
                break;

            case MSG_STOP_RECORDING:
                _stopRecording();
                break;

            case MSG_MUTE:
                _mute(msg.arg1 == 1);
                break;

            case MSG_DESTROY:
                _destroy();
                break;
        }

        // Every message counts as handled; an unknown what is ignored.
        return true;
    }

    public void mute(boolean mute) {
        // Posted at the front of the queue so it takes effect before any play, pause or other
        // message already waiting.
        mInternalHandler.removeMessages(MSG_MUTE);
        mInternalHandler.sendMessageAtFrontOfQueue(mInternalHandler.obtainMessage(MSG_MUTE, mute ? 1 : 0, -1));
    }

    @Override
    public void onStateChanged(int state, int... args) {
        // Runs _onStateChanged on whichever thread the session calls from, without posting to the
        // internal handler.
        _onStateChanged(state, args);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        _onVideoSizeChanged(width, height);
    }

    public void pause() {
        mInternalHandler.sendEmptyMessage(MSG_PAUSE);
    }

    public void play(String uri, Surface surface, Context context, GMPlayer.Config config,
                     int updateInfoInterval, int updateTrafficInterval, int mode, int start_position_millis) {
        Parameters parameters = new Parameters();
        parameters.uri = uri;
        parameters.surface = surface;
        parameters.context = context;
        parameters.config = config;
        parameters.updateInfoInterval = updateInfoInterval;
        parameters.updateTrafficInterval = updateTrafficInterval;
        parameters.mode = mode;

        // The start offset rides in arg1 and the packed parameters in obj.
        mInternalHandler.obtainMessage(MSG_PLAY, start_position_millis, -1, parameters).sendToTarget();
    }

    public void replay(int start_position_millis) {
        mInternalHandler.obtainMessage(MSG_REPLAY, start_position_millis, -1).sendToTarget();
    }

    public void screenshot(boolean save_to_device) {
        mInternalHandler.obtainMessage(MSG_SCREENSHOT, save_to_device ? 1 : 0, -1).sendToTarget();
    }

    public void startRecording(int number_of_files, boolean need_audio) {
        mInternalHandler.obtainMessage(MSG_START_RECORDING, number_of_files, need_audio ? 1 : 0).sendToTarget();
    }

    public void stop() {
        mInternalHandler.sendEmptyMessage(MSG_STOP);
    }

    public void stopRecording() {
        mInternalHandler.sendEmptyMessage(MSG_STOP_RECORDING);
    }

    /**
     * play parameters
     */
    public class Parameters {
        private String uri;
        private Surface surface;
        private Context context;
        private GMPlayer.Config config;
        private int updateInfoInterval;
        private int updateTrafficInterval;
        private int mode;

        /**
         * Only GMPlayerInternal.play builds these; the outer class reads the private fields
         * directly.
         */
        private Parameters() {
        }
    }
}
