/*
 * Runs one RTSP session on top of RTSPClient as a state machine. start() connects, and
 * connectivityChanged then sends OPTIONS. Each 200 reply in response() sends the next request:
 * DESCRIBE, SETUP for video and optionally audio, then PLAY, after which RTP packets go to the
 * Listener. Every callback checks mRequestState, so replies that do not match the current step are
 * ignored instead of advancing the flow. Send failures, timeouts, 401s and lost connectivity all
 * go through handleError, which stops the session and reports a code. A Handler tied to the
 * constructing thread's Looper runs periodic traffic reports and keep-alive OPTIONS requests.
 */
package com.elvefen.gmplayer;

import android.os.Handler;
import android.os.Message;

import br.com.elvodor.rtspclient.MissingHeaderException;
import br.com.elvodor.rtspclient.RTSPClient;
import br.com.elvodor.rtspclient.concepts.Client;
import br.com.elvodor.rtspclient.concepts.ClientListener;
import br.com.elvodor.rtspclient.concepts.Request;
import br.com.elvodor.rtspclient.concepts.Response;

import com.elvefen.gmplayer.rtspclient.RTPPacket;
import com.elvefen.gmplayer.rtspclient.RTSPMessageParser;
import com.elvefen.gmplayer.rtspclient.SDPParser;
import com.elvefen.gmplayer.util.MediaDescriptor;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

/**
 * Gets client events through ClientListener and its own timer messages through Handler.Callback;
 * both paths read and write the same session fields.
 */
class RTSPClientHandler implements ClientListener, Handler.Callback {
    
    /**
     * Reasons passed to handleError, which turns each into the code given to
     * Listener.onConnectionError; for ERROR_DISCONNECTED and ERROR_RECEIVE_TIMEOUT that code
     * depends on whether the session was still handshaking or already playing.
     */
    public static final int ERROR_RTSP_MESSAGE_EXCEPTION = 0;
    public static final int ERROR_AUTHENTICATION_FAILED = 1;
    public static final int ERROR_VIDEO_CODEC_NOT_SUPPORT = 2;
    public static final int ERROR_DISCONNECTED = 3;
    public static final int ERROR_RECEIVE_TIMEOUT = 4;
    
    private static final String LOG_TAG = "RTSPClientHandler";
    
    /**
     * Number of attempts tryToSendRequest makes while sending throws IOException; any other send
     * exception ends the loop at once.
     */
    private static final int MAX_ERROR_RETRY_TIMES = 3;
    /**
     * Receive timeout in milliseconds during the handshake; once PLAY succeeds the client switches
     * to the configured timeout.
     */
    private static final int REQUEST_TIMEOUT = 5000;
    /**
     * Number of 401 replies answered with a fresh digest per start from OPTIONS; the next 401 ends
     * the session with ERROR_AUTHENTICATION_FAILED.
     */
    private static final int AUTHENTICATION_REQUEST_QUOTA = 3;
    /**
     * Timeouts allowed across the whole handshake, not per request; resuming from a pause only
     * sends PLAY, so it gets the smaller quota.
     */
    private static final int TIMEOUT_RETRY_QUOTA_FROM_PLAY = 3;
    private static final int TIMEOUT_RETRY_QUOTA_FROM_OPTIONS = 6;
    
    /**
     * Request kinds handled by sendRequest; REQUEST_KEEP_ALIVE also goes out as OPTIONS but,
     * unlike REQUEST_OPTIONS, leaves mRequestState unchanged.
     */
    private static final int REQUEST_OPTIONS    = 0;
    private static final int REQUEST_DESCRIBE   = 1;
    private static final int REQUEST_SETUP      = 2;
    private static final int REQUEST_PLAY       = 3;
    private static final int REQUEST_PAUSE      = 4;
    private static final int REQUEST_TEARDOWN   = 5;
    private static final int REQUEST_KEEP_ALIVE = 6;
    
    // retry at last
    private static final int RESULT_RETRY = 1;
    // everything is OK
    private static final int RESULT_SUCCESS = 0;
    // no retry, stop the session
    private static final int RESULT_FAILED = -1;
    
    /**
     * The numeric order matters: isRequesting and stop treat OPTIONS through PLAY as one range, so
     * any new handshake state must be placed inside it.
     */
    private static final int STATE_DISCONNECTED         = -1;
    private static final int STATE_CONNECTING           = 0;
    private static final int STATE_REQUEST_OPTIONS      = 1;
    private static final int STATE_REQUEST_DESCRIBE     = 2;
    private static final int STATE_REQUEST_SETUP_VIDEO  = 3;
    private static final int STATE_REQUEST_SETUP_AUDIO  = 4;
    private static final int STATE_REQUEST_PLAY         = 5;
    private static final int STATE_PAUSE                = 6;
    private static final int STATE_PLAYING              = 7;
    
    /**
     * Message codes for mInternalHandler; each task reschedules itself, so cancelling it means
     * removing its pending message.
     */
    private static final int MSG_UPDATE_TRAFFIC_AND_SCHEDULE_NEXT = 0;
    private static final int MSG_KEEP_ALIVE_AND_SCHEDULE_NEXT = 1;
    
    private final Listener mListener;
    private final Handler mCallerHandler;
    private final Handler mInternalHandler;
    private final RTSPClient mClient;
    
    private final int mUpdateTrafficInterval;
    private final String mRequestURI;
    private final boolean mAudioEnabled;
    private final boolean mOverSSL;
    private final int mTimeoutMs;
    private final int mKeepAliveIntervalMs;
    
    private final String mUsername;
    private final String mPassword;
    
    private String mAuthenticationDigest;
    
    /**
     * First local port given out by nextPort; only nextPort changes it, so it keeps rising by two
     * for every resource, across reconnects too.
     */
    private int mPort = 9009;
    
    /**
     * Taken from the DESCRIBE request that got a 200 and used as the target of every SETUP.
     */
    private String mControlURI;
    private MediaResource mVideoResource;
    private MediaResource mAudioResource;
    private MediaDescriptor mMediaDescriptor;
    
    /**
     * Current handshake or playback step; requests set it before sending so the matching reply,
     * timeout or 401 can tell which step it belongs to.
     */
    private int mRequestState = STATE_DISCONNECTED;
    /**
     * Whether the pending OPTIONS or DESCRIBE carried the digest, so a timeout retry resends it
     * the same way.
     */
    private boolean mRequestStateIsAuthentication = false;
    
    /**
     * Remaining timeout retries and 401 digest retries; startFromOPTIONS refills both, while
     * startFromPLAY refills only the timeout quota.
     */
    private int mTimeoutRetryQuota = 0;
    private int mAuthenticationRequestQuota = 0;
    
    /**
     * Byte counts from receiveSize and sendSize since the last traffic report; the -1 in
     * mRecentUpdateTimeMs means reporting has not started yet.
     */
    private long mRecentReceivedDataCount = 0;
    private long mRecentSentDataCount = 0;
    private long mRecentUpdateTimeMs = -1;
    
    /**
     * Reads every setting from the config once; the Handler created here uses the calling thread's
     * Looper, so timer work runs on that thread.
     */
    public RTSPClientHandler(Listener listener, Handler handler, int updateTrafficInterval, String requestURI, GMPlayer.Config config) {
        mListener = listener;
        mCallerHandler = handler;
        mInternalHandler = new Handler(this);
        
        mUpdateTrafficInterval = updateTrafficInterval;
        mRequestURI = requestURI;
        mAudioEnabled = config.audio;
        mOverSSL = config.ssl;
        mTimeoutMs = config.timeout;
        mKeepAliveIntervalMs = config.keep_alive_interval;
        mUsername = config.authentication_username;
        mPassword = config.authentication_password;
        
        mClient = new RTSPClient(this);
    }
    
    private void cancelKeepAliveTask() {
        mInternalHandler.removeMessages(MSG_KEEP_ALIVE_AND_SCHEDULE_NEXT);
    }
    
    private void cancelUpdateSliceTrafficTask() {
        mInternalHandler.removeMessages(MSG_UPDATE_TRAFFIC_AND_SCHEDULE_NEXT);
    }
    
    /**
     * stop() is used while the socket can still carry a TEARDOWN or disconnect;
     * stopByUpdateStateOnly is used after connectivity was lost and only resets state and timers.
     * Errors in states not listed are ignored, such as a failed PAUSE in STATE_PAUSE.
     */
    private void handleError(int error) {
        switch (error) {
            case ERROR_RTSP_MESSAGE_EXCEPTION:
                if (isConnecting() || isRequesting()) {
                    stop();
                    mListener.onConnectionError(GMPlayer.ERROR_CONNECTION_FAILED);
                }
                break;
            case ERROR_AUTHENTICATION_FAILED:
                if (isConnecting() || isRequesting()) {
                    stop();
                    mListener.onConnectionError(GMPlayer.ERROR_AUTHENTICATION_FAILED);
                }
                break;
            case ERROR_VIDEO_CODEC_NOT_SUPPORT:
                if (isConnecting() || isRequesting()) {
                    stop();
                    mListener.onConnectionError(GMPlayer.ERROR_VIDEO_CODEC_NOT_SUPPORT);
                }
                break;
            case ERROR_DISCONNECTED:
                if (isConnecting() || isRequesting()) {
                    stopByUpdateStateOnly();
                    mListener.onConnectionError(GMPlayer.ERROR_CONNECTION_FAILED);
                }
                else if (isPlaying()) {
                    stopByUpdateStateOnly();
                    mListener.onConnectionError(GMPlayer.ERROR_DISCONNECTED);
                }
                else if (isPaused()) {
                    // A paused session only records the loss, without telling the listener, so the
                    // next start() opens a new connection instead of sending PLAY.
                    mRequestState = STATE_DISCONNECTED;
                }
                break;
            case ERROR_RECEIVE_TIMEOUT:
                // Not handled while connecting, since receiveTimeout only raises this error while
                // requesting or playing.
                if (isRequesting()) {
                    stop();
                    mListener.onConnectionError(GMPlayer.ERROR_CONNECTION_FAILED);
                }
                else if (isPlaying()) {
                    stop();
                    mListener.onConnectionError(GMPlayer.ERROR_TIMEOUT);
                }
                break;
        }
    }
    
    private boolean isConnecting() {
        return mRequestState == STATE_CONNECTING;
    }

    private boolean isDisconnected() {
        return mRequestState == STATE_DISCONNECTED;
    }

    private boolean isPaused() {
        return mRequestState == STATE_PAUSE;
    }

    private boolean isPlaying() {
        return mRequestState == STATE_PLAYING;
    }

    /**
     * Covers STATE_REQUEST_OPTIONS (1) through STATE_REQUEST_PLAY (5), so both setup states count
     * as requesting.
     */
    private boolean isRequesting() {
        return mRequestState >= STATE_REQUEST_OPTIONS && mRequestState <= STATE_REQUEST_PLAY;
    }

    /**
     * Returns the current port, then advances by two: with the default start the first call gives
     * 9009 and the second 9011.
     */
    private int nextPort() {
        int port = mPort;
        mPort += 2;
        return port;
    }

    /**
     * A non-positive interval turns keep-alive off; removing any pending message first leaves only
     * one keep-alive scheduled.
     */
    private void resetKeepAliveTask() {
        if (mKeepAliveIntervalMs > 0) {
            cancelKeepAliveTask();
            scheduleNextKeepAliveTask();
        }
    }

    private void scheduleNextKeepAliveTask() {
        mInternalHandler.sendEmptyMessageDelayed(MSG_KEEP_ALIVE_AND_SCHEDULE_NEXT, mKeepAliveIntervalMs);
    }

    private void scheduleNextUpdateSliceTrafficTask() {
        // This interval is in seconds, unlike the millisecond keep-alive interval: a value of 5
        // becomes a 5000 ms delay.
        mInternalHandler.sendEmptyMessageDelayed(MSG_UPDATE_TRAFFIC_AND_SCHEDULE_NEXT, mUpdateTrafficInterval * 1000);
    }

    /**
     * Sends the stored digest only when asked; otherwise the authorization argument is null.
     */
    private void sendDESCRIBE(boolean requestWithAuthentication) throws MissingHeaderException, IOException, URISyntaxException {
        Log.d(LOG_TAG, "send request : describe");
        mClient.describe(new URI(mRequestURI), requestWithAuthentication ? mAuthenticationDigest : null);
    }

    /**
     * Sends OPTIONS with no digest and changes no state, so while playing its 200 reaches the
     * OPTIONS case of response() and is ignored there.
     */
    private void sendKeepAliveMessage() throws MissingHeaderException, IOException, URISyntaxException {
        Log.d(LOG_TAG, "send keep alive request : options");
        mClient.options(new URI(mRequestURI), null);
    }

    private void sendOPTIONS(boolean requestWithAuthentication) throws MissingHeaderException, IOException, URISyntaxException {
        Log.d(LOG_TAG, "send request : options");
        mClient.options(new URI(mRequestURI), requestWithAuthentication ? mAuthenticationDigest : null);
    }

    private void sendPAUSE() throws MissingHeaderException, IOException, URISyntaxException {
        Log.d(LOG_TAG, "send request : pause");
        mClient.pause();
    }

    private void sendPLAY() throws MissingHeaderException, IOException, URISyntaxException {
        Log.d(LOG_TAG, "send request : play");
        mClient.play();
    }

    /**
     * Sends one request kind and returns a result code for tryToSendRequest. OPTIONS, DESCRIBE and
     * PLAY set mRequestState before sending so the reply can be matched; SETUP relies on the
     * caller having set the video or audio setup state; teardown, pause and keep-alive leave the
     * state unchanged.
     */
    private int sendRequest(int request, boolean requestWithAuthentication) {
        try {
            switch (request) {
                case REQUEST_TEARDOWN:
                    sendTEARDOWN();
                    return RESULT_SUCCESS;
                case REQUEST_PLAY:
                    mRequestState = STATE_REQUEST_PLAY;
                    mRequestStateIsAuthentication = false;
                    sendPLAY();
                    return RESULT_SUCCESS;
                case REQUEST_PAUSE:
                    sendPAUSE();
                    return RESULT_SUCCESS;
                case REQUEST_OPTIONS:
                    mRequestState = STATE_REQUEST_OPTIONS;
                    mRequestStateIsAuthentication = requestWithAuthentication;
                    sendOPTIONS(requestWithAuthentication);
                    return RESULT_SUCCESS;
                case REQUEST_DESCRIBE:
                    mRequestState = STATE_REQUEST_DESCRIBE;
                    mRequestStateIsAuthentication = requestWithAuthentication;
                    sendDESCRIBE(requestWithAuthentication);
                    return RESULT_SUCCESS;
                case REQUEST_SETUP:
                    mRequestStateIsAuthentication = false;
                    sendSETUP();
                    return RESULT_SUCCESS;
                case REQUEST_KEEP_ALIVE:
                    sendKeepAliveMessage();
                    return RESULT_SUCCESS;
            }
        }
        catch (MissingHeaderException e) {
            Log.w(LOG_TAG, "request exception : MissingHeaderException");
            return RESULT_FAILED;
        }
        catch (URISyntaxException e) {
            Log.w(LOG_TAG, "request exception : URISyntaxException");
            return RESULT_FAILED;
        }
        catch (UnknownHostException e) {
            Log.w(LOG_TAG, "request exception : UnknownHostException");
            return RESULT_FAILED;
        }
        catch (IOException e) {
            Log.w(LOG_TAG, "request exception : IOException");
            return RESULT_RETRY;
        }

        // A request kind not in the switch falls through and counts as a failure.
        return RESULT_FAILED;
    }

    /**
     * The resource is chosen from mRequestState, so this is only correct after the (int, int)
     * tryToSendRequest overload set the video or audio setup state; mControlURI must already hold
     * the DESCRIBE URI.
     */
    private void sendSETUP() throws MissingHeaderException, IOException, URISyntaxException {
        Log.d(LOG_TAG, "send request : setup");
        MediaResource resource = null;
        if (mRequestState == STATE_REQUEST_SETUP_VIDEO) {
            resource = mVideoResource;
        }
        else {
            resource = mAudioResource;
        }
        
        // The interleaved channels sent are the MediaResource defaults; the channels the server
        // actually assigns are read back from the reply in setMediaChannel.
        mClient.setup(new URI(mControlURI), resource.port, resource.mediaType, resource.resource, resource.channel1, resource.channel2);
    }

    private void sendTEARDOWN() throws MissingHeaderException, IOException, URISyntaxException {
        Log.d(LOG_TAG, "send request : teardown");
        mClient.teardown();
    }
    
    /**
     * Builds the digest from the 401 challenge and the configured credentials; returns false if
     * the parser produced none, and response() treats that as an authentication failure.
     */
    private boolean setAuthenticationDigest(Request request, Response response) {
        mAuthenticationDigest = RTSPMessageParser.generateAuthenticationDigest(request, response, mUsername, mPassword, mRequestURI);
        return mAuthenticationDigest != null;
    }

    /**
     * Copies the server's interleaved channel pair from a SETUP reply into the descriptor for
     * media type 0 (video) or 1 (audio). Returns false if the reply has no channels or the
     * matching MediaResource was never created; response() then raises
     * ERROR_RTSP_MESSAGE_EXCEPTION.
     */
    private boolean setMediaChannel(int mediaType, Response response) {
        int[] channels = RTSPMessageParser.getMediaChannel(response);
        if (channels != null) {
            int channel1 = channels[0];
            int channel2 = channels[1];
            if (mediaType == MediaDescriptor.MEDIA_TYPE_VIDEO && mVideoResource != null) {
                Log.d(LOG_TAG, "video channel = " + channel1 + " & " + channel2);
                mMediaDescriptor.getVideo().interleavedChannel1 = channel1;
                mMediaDescriptor.getVideo().interleavedChannel2 = channel2;
                return true;
            }
            else if (mediaType == MediaDescriptor.MEDIA_TYPE_AUDIO && mAudioResource != null) {
                Log.d(LOG_TAG, "audio channel = " + channel1 + " & " + channel2);
                mMediaDescriptor.getAudio().interleavedChannel1 = channel1;
                mMediaDescriptor.getAudio().interleavedChannel2 = channel2;
                return true;
            }
        }

        return false;
    }

    /**
     * Creates resources from the parsed SDP. Video is required; audio is added only when video is
     * usable and the audio format is supported. If video is unsupported, no resource is created
     * here. Ports come from nextPort, so on a first run video gets 9009 and audio 9011.
     */
    private void setMediaResource() {
        if (mMediaDescriptor.getVideo().matchSupportedMediaFormat()) {
            mVideoResource = new MediaResource(0, mMediaDescriptor.getVideo().trackName, nextPort());
            // audio is optional
            if (mMediaDescriptor.getAudio().matchSupportedMediaFormat()) {
                mAudioResource = new MediaResource(1, mMediaDescriptor.getAudio().trackName, nextPort());
            }
            else {
                String encoding = mMediaDescriptor.getAudio().encodingName;
                // An encoding name of "none" is logged as missing media rather than as an
                // unsupported codec.
                if (encoding.equals("none")) {
                    Log.w(LOG_TAG, "audio info not found");
                }
                else {
                    Log.w(LOG_TAG, "unsupported audio format : " + encoding);
                }
            }
        }
        else {
            String encoding = mMediaDescriptor.getVideo().encodingName;
            if (encoding.equals("none")) {
                Log.e(LOG_TAG, "video info not found");
            }
            else {
                Log.e(LOG_TAG, "unsupported video format: " + encoding);
            }
        }
    }

    /**
     * Full handshake: refills both quotas and sets the short handshake timeout before sending
     * OPTIONS without a digest.
     */
    private void startFromOPTIONS() {
        Log.v(LOG_TAG, "start from OPTIONS");
        mTimeoutRetryQuota = TIMEOUT_RETRY_QUOTA_FROM_OPTIONS;
        mAuthenticationRequestQuota = AUTHENTICATION_REQUEST_QUOTA;
        mClient.setReceiveTimeout(REQUEST_TIMEOUT);
        tryToSendRequest(REQUEST_OPTIONS, false);
    }

    /**
     * Resume from pause: the existing SETUP session is reused, so only PLAY is sent, and the 401
     * quota is not refilled.
     */
    private void startFromPLAY() {
        Log.v(LOG_TAG, "start from PLAY");
        mTimeoutRetryQuota = TIMEOUT_RETRY_QUOTA_FROM_PLAY;
        mClient.setReceiveTimeout(REQUEST_TIMEOUT);
        tryToSendRequest(REQUEST_PLAY, false);
    }
    
    /**
     * Starts a new traffic slice for each new connection; any pending report is removed first, so
     * only one stays scheduled.
     */
    private void startUpdateSliceTrafficTask() {
        mRecentUpdateTimeMs = System.currentTimeMillis();

        if (mUpdateTrafficInterval > 0) {
            cancelUpdateSliceTrafficTask();
            scheduleNextUpdateSliceTrafficTask();
        }
    }
    
    /**
     * Used when the connection is already gone, so nothing is sent and the client is not asked to
     * disconnect; the last partial traffic slice is still reported.
     */
    private void stopByUpdateStateOnly() {
        mRequestState = STATE_DISCONNECTED;
        cancelUpdateSliceTrafficTask();
        updateAndNotifySliceTraffic();
        cancelKeepAliveTask();
    }
    
    /**
     * Makes up to maxTimes attempts, and only RESULT_RETRY (an IOException) tries again. Leaving
     * the loop raises ERROR_RTSP_MESSAGE_EXCEPTION: after a failure, after all attempts threw
     * IOException (three with MAX_ERROR_RETRY_TIMES), or at once if maxTimes is 0. What that error
     * does depends on mRequestState at that moment.
     */
    private void tryToSendRequest(int request, int maxTimes, boolean requestWithAuthentication) {
        int result;
        for (int i = 0; i < maxTimes; ++i) {
            result = sendRequest(request, requestWithAuthentication);
            if (result == RESULT_SUCCESS) {
                return;
            }
            else if (result == RESULT_RETRY) {
                continue;
            }
            else {
                break;
            }
        }
        handleError(RTSPClientHandler.ERROR_RTSP_MESSAGE_EXCEPTION);
    }

    /**
     * Reports traffic since the last call and starts a new slice, clearing the counters even when
     * nothing is posted. With a 5 s interval: 5200 ms and no bytes is posted because a full
     * interval passed; 3000 ms and no bytes, as when stop() cuts a slice short, is not posted; any
     * sent or received bytes always get posted.
     */
    private void updateAndNotifySliceTraffic() {
        long currentTime = System.currentTimeMillis();
        long passTime = currentTime - mRecentUpdateTimeMs;
        
        GMPlayer.RtspSliceTraffic traffic = new GMPlayer.RtspSliceTraffic(passTime, mRecentReceivedDataCount, mRecentSentDataCount);

        mRecentUpdateTimeMs = currentTime;
        mRecentReceivedDataCount = 0;
        mRecentSentDataCount = 0;
        
        if ((traffic.durationMs >= mUpdateTrafficInterval * 1000 && mUpdateTrafficInterval > 0)
           ||traffic.receivedData > 0
           ||traffic.sentData > 0) {
            // Hands the slice to the caller's Handler as a message carrying the RtspSliceTraffic
            // object.
            mCallerHandler.obtainMessage(GMPlayer.MSG_NOTIFY_RTSP_SLICE_TRAFFIC_UPDATED, traffic).sendToTarget();
        }
    }

    /***************************************************/
    /********* implements ClientListener ***************/
    /***************************************************/
    
    @Override
    public void connectivityChanged(boolean connected) {
        // Called by the client when its socket comes up or goes down.
        Log.d(LOG_TAG, "connectivity changed : " + connected);
        if (connected) {
            // Connected while disconnected means stop() ran during STATE_CONNECTING, so this late
            // socket is closed instead of starting a handshake.
            if (isDisconnected()) {
                // so, there is a socket connected.
                mClient.disconnect();
            }
            else if (isConnecting()) {
                startFromOPTIONS();
            }
        }
        else {
            handleError(ERROR_DISCONNECTED);
        }
    }

    /**
     * Runs on the constructing thread's Looper; each task reschedules itself until its pending
     * message is removed. The keep-alive result is ignored, so a failed send does not end the
     * session.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_TRAFFIC_AND_SCHEDULE_NEXT:
                updateAndNotifySliceTraffic();
                scheduleNextUpdateSliceTrafficTask();
                break;
            case MSG_KEEP_ALIVE_AND_SCHEDULE_NEXT:
                sendRequest(REQUEST_KEEP_ALIVE, false);
                scheduleNextKeepAliveTask();
                break;
        }
        return true;
    }
    
    /**
     * A malformed message ends the session only while connecting or handshaking; during playback
     * or pause it is just logged.
     */
    @Override
    public void invalidMessage(Client client, Throwable cause) {
        Log.w(LOG_TAG, "invalid message : " + cause.getMessage());
        cause.printStackTrace();
        handleError(ERROR_RTSP_MESSAGE_EXCEPTION);
    }

    /**
     * Stores the parsed SDP, which setMediaResource and setMediaChannel later read and
     * onStreamingStart passes to the listener; the rest only logs it.
     */
    @Override
    public void mediaDescriptor(Client client, String description) {
        Log.v(LOG_TAG, "======================<SDP>=======================");
        Log.v(LOG_TAG, description);
        Log.v(LOG_TAG, "==================================================");
        mMediaDescriptor = SDPParser.parse(description);
        StringBuilder sb = new StringBuilder();
        sb.append("media description :\n");
        sb.append("video format = " + mMediaDescriptor.getVideo().mediaFormat);
        sb.append(", encoding name = " + mMediaDescriptor.getVideo().encodingName);
        sb.append(", clock rate = " + mMediaDescriptor.getVideo().clockRate);
        sb.append(", frame rate = " + mMediaDescriptor.getVideo().frameRate);
        sb.append(", track = " + mMediaDescriptor.getVideo().trackName);
        sb.append("\naudio format = " + mMediaDescriptor.getAudio().mediaFormat);
        sb.append(", encoding name = " + mMediaDescriptor.getAudio().encodingName);
        sb.append(", clock rate = " + mMediaDescriptor.getAudio().clockRate);
        sb.append(", sample rate = " + mMediaDescriptor.getAudio().sampleRate);
        sb.append(", audio channel = " + mMediaDescriptor.getAudio().audioChannel);
        sb.append(", track = " + mMediaDescriptor.getAudio().trackName);
        Log.d(LOG_TAG, sb.toString());
    }

    /**
     * Valid only while playing. PAUSE gets one attempt; the state is already STATE_PAUSE, so a
     * failed send reaches handleError in a state it ignores, and start() later resumes with PLAY.
     */
    public void pause() {
        if (isPlaying()) {
            // disable old connection immediately
            mRequestState = STATE_PAUSE;
            tryToSendRequest(REQUEST_PAUSE, 1, false);
        }
        else {
            Log.w(LOG_TAG, "pause at invalid state : " + mRequestState);
        }
    }

    /**
     * Packets that arrive outside STATE_PLAYING are dropped, including those right after pause()
     * or during the handshake.
     */
    @Override
    public void receiveRtpPacket(Client client, RTPPacket packet) {
        if (isPlaying()) {
            mListener.onReceiveStreaming(packet);
        }
    }
    
    /**
     * Adds up until updateAndNotifySliceTraffic reports and clears it.
     */
    @Override
    public void receiveSize(Client client, int size) {
        Log.v(LOG_TAG, "data received : " + size);
        mRecentReceivedDataCount += size;
    }

    /**
     * During the handshake each timeout uses one retry from the shared quota and resends the
     * request for the current step; with the OPTIONS quota of 6, the seventh timeout across all
     * steps ends the session. While playing, one timeout ends it; in other states timeouts are
     * ignored.
     */
    @Override
    public void receiveTimeout(Client client) {
        if (isRequesting()) {
            if (mTimeoutRetryQuota > 0) {
                --mTimeoutRetryQuota;
                Log.w(LOG_TAG, "request time out, retry quota = " + mTimeoutRetryQuota);
                if (mRequestState == STATE_REQUEST_OPTIONS) {
                    tryToSendRequest(REQUEST_OPTIONS, mRequestStateIsAuthentication);
                }
                else if (mRequestState == STATE_REQUEST_DESCRIBE) {
                    tryToSendRequest(REQUEST_DESCRIBE, mRequestStateIsAuthentication);
                }
                else if (mRequestState == STATE_REQUEST_SETUP_VIDEO) {
                    // The int argument selects the (int, int) overload, which sets the setup state
                    // (0 video, 1 audio) before SETUP is resent.
                    tryToSendRequest(REQUEST_SETUP, MediaDescriptor.MEDIA_TYPE_VIDEO);
                }
                else if (mRequestState == STATE_REQUEST_SETUP_AUDIO) {
                    tryToSendRequest(REQUEST_SETUP, MediaDescriptor.MEDIA_TYPE_AUDIO);
                }
                else if (mRequestState == STATE_REQUEST_PLAY) {
                    tryToSendRequest(REQUEST_PLAY, false);
                }
            }
            else {
                handleError(ERROR_RECEIVE_TIMEOUT);
            }
        } else if (isPlaying()) {
            handleError(ERROR_RECEIVE_TIMEOUT);
        }
    }

    /**
     * A request the client could not complete is handled like a malformed message.
     */
    @Override
    public void requestFailed(Client client, Request request, Throwable cause) {
        Log.w(LOG_TAG, "request failed : " + request.getMethod() + ", cause : " + cause.getMessage());
        cause.printStackTrace();
        handleError(ERROR_RTSP_MESSAGE_EXCEPTION);
    }
    
    /**
     * Advances the handshake. Each branch checks mRequestState, so a reply to an earlier or
     * repeated request, such as a keep-alive OPTIONS during playback, does not restart a step.
     */
    @Override
    public void response(Client client, Request request, Response response) {
        Log.v(LOG_TAG, "====================<Response>====================");
        Log.v(LOG_TAG, response.getStatusCode() + " / " + response.getCSeq());
        Log.v(LOG_TAG, "-------------------<of Request>-------------------");
        Log.v(LOG_TAG, request.getMethod() + " / " + request.getCSeq());
        Log.v(LOG_TAG, "==================================================");
        
        // A 401 to OPTIONS or DESCRIBE is retried with a new digest while quota remains, so with
        // quota 3 the fourth 401 fails. A 401 to any other method, or one for which no digest can
        // be built, ends the session.
        if (response.getStatusCode() == 401) {
            if (setAuthenticationDigest(request, response) && mAuthenticationRequestQuota > 0) {
                --mAuthenticationRequestQuota;
                Log.d(LOG_TAG, "unauthorized, send authentication quota = " + mAuthenticationRequestQuota);
                switch (request.getMethod()) {
                    case OPTIONS:
                        if (mRequestState == STATE_REQUEST_OPTIONS) {
                            tryToSendRequest(REQUEST_OPTIONS, true);
                        }
                        break;
                    case DESCRIBE:
                        if (mRequestState == STATE_REQUEST_DESCRIBE) {
                            tryToSendRequest(REQUEST_DESCRIBE, true);
                        }
                        break;
                    default:
                        handleError(ERROR_AUTHENTICATION_FAILED);
                        break;
                    
                }
            }
            else {
                handleError(ERROR_AUTHENTICATION_FAILED);
            }
        }
        else if (response.getStatusCode() == 200) {
            switch (request.getMethod()) {
                case OPTIONS:
                    if (mRequestState == STATE_REQUEST_OPTIONS) {
                        tryToSendRequest(REQUEST_DESCRIBE, false);
                    }
                    break;
                case DESCRIBE:
                    if (mRequestState == STATE_REQUEST_DESCRIBE) {
                        // setMediaResource reads mMediaDescriptor, which only mediaDescriptor()
                        // assigns, so that callback must already have run for this DESCRIBE.
                        setMediaResource();
                        mControlURI = request.getURI();
                        if (mVideoResource != null) {
                            tryToSendRequest(REQUEST_SETUP, MediaDescriptor.MEDIA_TYPE_VIDEO);
                        }
                        else {
                            handleError(ERROR_VIDEO_CODEC_NOT_SUPPORT);
                        }
                    }
                    break;
                case GET_PARAMETER:
                    break;
                case PAUSE:
                    Log.d(LOG_TAG, "receive pause response");
                    break;
                case PLAY:
                    Log.d(LOG_TAG, "receive play response");
                    if (mRequestState == STATE_REQUEST_PLAY) {
                        mRequestState = STATE_PLAYING;
                        // Handshake done: replace the 5000 ms handshake timeout with the
                        // configured playback timeout, then start keep-alives.
                        mClient.setReceiveTimeout(mTimeoutMs);
                        mListener.onStreamingStart(mMediaDescriptor);
                        resetKeepAliveTask();
                    }
                    break;
                case SETUP:
                    if (mRequestState == STATE_REQUEST_SETUP_VIDEO) {
                        if (setMediaChannel(MediaDescriptor.MEDIA_TYPE_VIDEO, response)) {
                            // Audio SETUP is skipped when audio is disabled in the config or its
                            // SDP format is unsupported; PLAY then follows with video alone.
                            if (mAudioResource != null && mAudioEnabled) {
                                tryToSendRequest(REQUEST_SETUP, MediaDescriptor.MEDIA_TYPE_AUDIO);
                            }
                            else {
                                tryToSendRequest(REQUEST_PLAY, false);
                            }
                        }
                        else {
                            handleError(ERROR_RTSP_MESSAGE_EXCEPTION);
                        }
                    }
                    else if (mRequestState == STATE_REQUEST_SETUP_AUDIO) {
                        if (setMediaChannel(MediaDescriptor.MEDIA_TYPE_AUDIO, response)) {
                            tryToSendRequest(REQUEST_PLAY, false);
                        }
                        else {
                            handleError(ERROR_RTSP_MESSAGE_EXCEPTION);
                        }
                    }
                    break;
                case TEARDOWN:
                    Log.d(LOG_TAG, "receive teardown response");
                    break;
                default:
                    break;
            }
        }
        else {
            // Any status other than 200 or 401 goes to handleError; during playback or pause that
            // leaves the session running.
            Log.w(LOG_TAG, "response failed : " + request.getMethod() + " " + response.getStatusCode());
            handleError(ERROR_RTSP_MESSAGE_EXCEPTION);
        }
    }

    @Override
    public void sendSize(Client client, int size) {
        Log.v(LOG_TAG, "data sent : " + size);
        // Adds up until the next traffic report clears it.
        mRecentSentDataCount += size;
    }
    
    /**
     * From disconnected it only opens the socket, and connectivityChanged continues the handshake.
     * From pause it sends PLAY on the existing session. Returns false if connecting fails or in
     * any other state.
     */
    public boolean start() {
        if (isDisconnected()) {
            Log.d(LOG_TAG, "new connection");
            if (mClient.connect(mRequestURI, mOverSSL)) {
                mRequestState = STATE_CONNECTING;
                startUpdateSliceTrafficTask();
            }
            else {
                return false;
            }
        }
        else if (isPaused()) {
            startFromPLAY();
        }
        else {
            Log.w(LOG_TAG, "start at invalid state : " + mRequestState);
            return false;
        }
        return true;
    }
    
    /**
     * The state becomes STATE_DISCONNECTED before any request is sent, so a failed TEARDOWN
     * reaches handleError in a state it ignores and cannot call stop again. States from PLAY
     * onward get one TEARDOWN attempt; earlier handshake states just disconnect. In every case the
     * timers stop and the last traffic slice is reported.
     */
    public void stop() {
        if (mRequestState == STATE_DISCONNECTED) {
            Log.d(LOG_TAG, "already disconnected");
        }
        else if (mRequestState == STATE_CONNECTING) {
            Log.d(LOG_TAG, "connection interrupted");
            mRequestState = STATE_DISCONNECTED;
        }
        else if (mRequestState >= STATE_REQUEST_OPTIONS && mRequestState < STATE_REQUEST_PLAY) {
            Log.d(LOG_TAG, "connection interrupted");
            mRequestState = STATE_DISCONNECTED;
            mClient.disconnect();
        }
        else if (mRequestState >= STATE_REQUEST_PLAY && mRequestState <= STATE_PLAYING) {
            mRequestState = STATE_DISCONNECTED;
            tryToSendRequest(REQUEST_TEARDOWN, 1, false);
        }
        cancelUpdateSliceTrafficTask();
        updateAndNotifySliceTraffic();
        cancelKeepAliveTask();
    }
    
    /**
     * Default form: up to MAX_ERROR_RETRY_TIMES attempts.
     */
    private void tryToSendRequest(int request, boolean requestWithAuthentication) {
        tryToSendRequest(request, MAX_ERROR_RETRY_TIMES, requestWithAuthentication);
    }

    /**
     * SETUP form: sets the video state for 0 and the audio state for any other value, which
     * sendSETUP and response() rely on, then sends without a digest.
     */
    private void tryToSendRequest(int request, int mediaType) {
        if (mediaType == MediaDescriptor.MEDIA_TYPE_VIDEO) {
            mRequestState = STATE_REQUEST_SETUP_VIDEO;
        }
        else {
            mRequestState = STATE_REQUEST_SETUP_AUDIO;
        }

        tryToSendRequest(request, MAX_ERROR_RETRY_TIMES, false);
    }
    
    /**
     * Implemented by the owner to receive error codes, RTP packets and the start notice with the
     * parsed descriptor; calls come from this class's callbacks and public methods, on whatever
     * thread runs them.
     */
    public interface Listener {
        void onConnectionError(int errorCode);
        void onReceiveStreaming(RTPPacket packet);
        void onStreamingStart(MediaDescriptor md);
    }

    /**
     * Parameters for one SETUP: media type 0 is video and any other value is audio. The default
     * interleaved channels are 0 and 1 for video and 2 and 3 for audio, and the port comes from
     * nextPort.
     */
    public class MediaResource {

        public MediaResource(int mediaType, String resource, int port) {
            this.mediaType = mediaType;
            this.resource = resource;
            this.port = port;

            if (mediaType == 0) {
                this.channel1 = 0;
                this.channel2 = 1;
            }
            else {
                this.channel1 = 2;
                this.channel2 = 3;
            }
        }

        int mediaType;
        String resource;
        int channel1;
        int channel2;
        int port;
    }

}
