/*
 * Replaces the WebView's console handling: every JavaScript console message is checked, read and
 * reported as handled.
 */
package com.gardatix.dho.mbr.dialog;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import unnamed.Intrinsics;

public final class ReCaptchaV2Dialog$3 extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        Intrinsics.checkNotNullParameter(consoleMessage, "consoleMessage");
        // Console output is consumed and not passed on to the default logging.
        consoleMessage.message();
        return true;
    }
}
