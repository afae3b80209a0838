/*
 * Loads an HLS playlist once per start call through ManifestFetcher and reports the result to its
 * listener. It counts outstanding loads so only the last of several overlapping loads is reported.
 */
package com.elvefen.gmplayer;

import android.os.Handler;

import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

class HLSClientHandler implements ManifestFetcher.ManifestCallback<HlsPlaylist> {
    private static final String LOG_TAG = "HLSClientHandler";

    public interface Listener {
        void onManifest(HlsPlaylist manifest);
        void onManifestError();
    }

    private final Listener mListener;
    private final ManifestFetcher<HlsPlaylist> mPlaylistFetcher;

    private int mLoadTaskCount = 0;

    public HLSClientHandler(Listener listener, String uri) {
        mListener = listener;

        HlsPlaylistParser parser = new HlsPlaylistParser();
        mPlaylistFetcher = new ManifestFetcher<>(parser, uri, uri, Define.NAME);
    }

    @Override
    public void onManifestError(String url, IOException e) {
        Log.e(LOG_TAG, "manifest error : " + e);

        // Example: two starts raise the count to 2; the first result drops it to 1 and is
        // discarded, and the second reaches 0 and is reported.
        if (--mLoadTaskCount == 0) {
            mListener.onManifestError();
        }
    }

    public void pause() {
    }

    public void start() {
        ++mLoadTaskCount;
        // new Handler() binds to the calling thread's looper, so the caller must have one, and
        // callbacks arrive on that thread.
        mPlaylistFetcher.singleLoad(new Handler().getLooper(), this);
    }

    public void stop() {
    }

    @Override
    public void onManifest(String url, HlsPlaylist manifest) {
        if (--mLoadTaskCount == 0) {
            mListener.onManifest(manifest);
        }
    }
}
