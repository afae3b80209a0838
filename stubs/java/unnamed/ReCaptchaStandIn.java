// Stand-in for Google's reCAPTCHA v2 widget (www.google.com/recaptcha/api.js), a host that can't be
// reached here and whose page script a Robolectric WebView does not run: it does what the widget's
// callbacks do on the page that ReCaptchaDialog loads, through the dialog's own "Android" bridge.
package unnamed;

public final class ReCaptchaStandIn {
    /** The token a solved widget hands over; the app checks none (ReCaptchaTokenHandler drops it). */
    public static final String TOKEN = "stand-in-recaptcha-token";

    private ReCaptchaStandIn() {
    }

    /** The user solved the captcha: data-callback, i.e. Android.onCaptchaSuccess(token). */
    public static void solve(ReCaptchaDialog dialog) {
        dialog.new CaptchaBridge().onCaptchaSuccess(TOKEN);
    }

    /** The solved token ran out: data-expired-callback, i.e. Android.onCaptchaExpired(). */
    public static void expire(ReCaptchaDialog dialog) {
        dialog.new CaptchaBridge().onCaptchaExpired();
    }

    /** The widget failed: data-error-callback, i.e. Android.onCaptchaError(error). */
    public static void fail(ReCaptchaDialog dialog, String error) {
        dialog.new CaptchaBridge().onCaptchaError(error == null ? "Unknown error" : error);
    }
}
