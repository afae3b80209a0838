// Return pages of the PayPal web flow that PaymentPointsActivity watches for, on the configured web base; isLive() = not the test environment.
package unnamed;

public final class PaymentUrls {
    public static final String cancelUrl = page("/paypal/cancel");
    public static final String finishUrl = page("/paypal/finish");
    public static final String completeUrl = page("/paypal/complete");
    public static final String cancelUrlTest = cancelUrl;
    public static final String finishUrlTest = finishUrl;
    public static final String completeUrlTest = completeUrl;

    private PaymentUrls() {
    }

    private static String page(String path) {
        return EnvironmentConfig.load(null).webUrl + path;
    }

    public static boolean isLive() {
        return !ServerConfig.isDevEnvironment();
    }
}
