// Example caller of the gmplayer library: plays a local AVI/MP4 file, then an HLS playlist, then an
// RTSP stream; while the RTSP stream plays it takes a screenshot and records a few seconds (AVI,
// which keeps the stream's A-law audio).
package com.elvefen.gmplayer.example;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.elvefen.gmplayer.GMPlayer;

public class GMPlayerExample implements GMPlayer.Listener, GMPlayer.AdvancedFunctionListener {
    private static final int PLAY_MS = 5000;
    private static final int RECORD_MS = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GMPlayer mPlayer = new GMPlayer(this);
    /** Stops a source after PLAY_MS; dropped when the source ends sooner, so it can't stop the next one. */
    private final Runnable mStop = mPlayer::stop;
    private final Surface mSurface;
    private final String[] mUris;
    private int mNext;

    /**
     * @param textureView the view the video is drawn to (its surface must be available)
     * @param file a local .avi or .mp4 path, hls an http(s) .m3u8 URL, rtsp an rtsp:// URL
     */
    public GMPlayerExample(Context context, TextureView textureView, String file, String hls, String rtsp) {
        mSurface = new Surface(textureView.getSurfaceTexture());
        mUris = new String[]{file, hls, rtsp};
        mPlayer.setContext(context);
        mPlayer.setTextureView(textureView);
        mPlayer.setAdvancedFunctionListener(this);
        GMPlayer.Config config = new GMPlayer.Config();
        config.folder_name = "GMPlayerExample";
        config.device_name = "example";
        config.user_name = "user";
        config.recording_preference = GMPlayer.Config.RECORDING_PREFER_AVI;
        mPlayer.configure(config);
    }

    /** Plays the three sources one after the other. */
    public void start() {
        playNext();
    }

    private void playNext() {
        if (mNext >= mUris.length) {
            mPlayer.destroy();
            mSurface.release();
            return;
        }
        mPlayer.play(mUris[mNext++], mSurface);
    }

    @Override
    public void onStateChanged(int state, int... args) {
        if (state == GMPlayer.STATE_PLAYING && mNext == mUris.length) {
            // the RTSP stream: screenshot, then record a few seconds
            mPlayer.screenshot();
            mPlayer.startRecording();
            mHandler.postDelayed(mPlayer::stopRecording, RECORD_MS);
            mHandler.postDelayed(mStop, PLAY_MS);
        } else if (state == GMPlayer.STATE_PLAYING) {
            mHandler.postDelayed(mStop, PLAY_MS);
        } else if (state == GMPlayer.STATE_STOP) {
            mHandler.removeCallbacks(mStop);
            mHandler.post(this::playNext);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onFinishRecording(String uri) {
        android.util.Log.i("GMPlayerExample", "recorded " + uri);
    }

    @Override
    public void onFinishScreenshot(String uri) {
        android.util.Log.i("GMPlayerExample", "screenshot " + uri);
    }
}
