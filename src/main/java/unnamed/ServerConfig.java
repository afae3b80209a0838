// Server settings besides the API base: the web-page base URL, whether the app talks to the test ("dev") environment, the FreePP server and key of each environment, and the payment result URLs the web flows watch for. All come from system properties with local defaults; no host is fixed.
package unnamed;

public final class ServerConfig {
    public static final ServerConfig instance = new ServerConfig();

    /** System property: "true" selects the test environment (app_env "0", "testing server" shown). */
    public static final String KEY_DEV = "dho.server.dev";

    /** FreePP server ("rootcs") and API key of each environment. */
    public static final String devServerIp = System.getProperty("dho.freepp.dev.server", "127.0.0.1");
    public static final String prodServerIp = System.getProperty("dho.freepp.server", "127.0.0.1");
    public static final String devApiKey = System.getProperty("dho.freepp.dev.apikey", "");
    public static final String prodApiKey = System.getProperty("dho.freepp.apikey", "");

    /** Pages of the web payment flows (PaymentWebViewClient, PaymentVipServiceActivity). */
    public static final String devReturnUrl = webPage("/PaymentReturn");
    public static final String prodReturnUrl = devReturnUrl;
    public static final String devPaymentSuccessUrl = webPage("/payment-success");
    public static final String prodPaymentSuccessUrl = devPaymentSuccessUrl;
    public static final String devPaymentFailedUrl = webPage("/payment-failed");
    public static final String prodPaymentFailedUrl = devPaymentFailedUrl;
    public static final String devPointUrl = webPage("/point");
    public static final String prodPointUrl = devPointUrl;
    public static final String devLoginUrl = webPage("/login");
    public static final String prodLoginUrl = devLoginUrl;

    private ServerConfig() {
    }

    private static String webPage(String path) {
        return EnvironmentConfig.load(null).webUrl + path;
    }

    public static boolean isDevEnvironment() {
        return Boolean.parseBoolean(System.getProperty(KEY_DEV, "false"));
    }

    /** Base of the web-view pages, without a trailing '/'. */
    public static String getWebUrl() {
        return EnvironmentConfig.current().webUrl;
    }
}
