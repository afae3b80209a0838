/*
 * Stand-in for ExoPlayer 1.x's util.ManifestFetcher: downloads a manifest over HTTP on a worker
 * thread, parses it, and hands the result or the error to a callback on the given looper.
 */
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each singleLoad call starts a new thread that makes one HTTP GET. Any status outside 2xx becomes
 * an IOException, and exactly one callback is posted to the looper. The base URL handed to the
 * parser is the connection's final URL, which reflects any redirect that was followed.
 */
public class ManifestFetcher<T> {

  public interface ManifestCallback<T> {

    void onManifest(String contentId, T manifest);

    void onManifestError(String contentId, IOException e);
  }

  private static final int TIMEOUT_MS = 10000;

  private final ManifestParser<T> parser;
  private final String contentId;
  private final String manifestUrl;
  private final String userAgent;

  public ManifestFetcher(ManifestParser<T> parser, String contentId, String manifestUrl, String userAgent) {
    this.parser = parser;
    this.contentId = contentId;
    this.manifestUrl = manifestUrl;
    this.userAgent = userAgent;
  }

  /** Loads the manifest once; the callback runs on callbackLooper. */
  public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
    final Handler callbackHandler = new Handler(callbackLooper);
    new Thread("ManifestFetcher") {
      @Override
      public void run() {
        try {
          final T manifest = load();
          callbackHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onManifest(contentId, manifest);
            }
          });
        } catch (final IOException e) {
          callbackHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onManifestError(contentId, e);
            }
          });
        }
      }
    }.start();
  }

  private T load() throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(manifestUrl).openConnection();
    connection.setConnectTimeout(TIMEOUT_MS);
    connection.setReadTimeout(TIMEOUT_MS);
    if (userAgent != null) {
      connection.setRequestProperty("User-Agent", userAgent);
    }
    try {
      int responseCode = connection.getResponseCode();
      if (responseCode < 200 || responseCode > 299) {
        throw new IOException("HTTP response " + responseCode + " for " + manifestUrl);
      }
      InputStream inputStream = connection.getInputStream();
      try {
        return parser.parse(inputStream, connection.getURL().toString());
      } finally {
        inputStream.close();
      }
    } finally {
      connection.disconnect();
    }
  }
}
