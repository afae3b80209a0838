// ApiRequests under the name some callers use (sharing checks).
package unnamed;

import android.app.Activity;

public final class ApiService {
    private ApiService() {
    }

    /**
     * Forwards unchanged, with type before the callback and the account id last, as in
     * ApiRequests.checkAccountBlocked.
     */
    public static void checkAccountBlocked(int type, ErrorCallback2 cb, Activity context, String accountId) {
        ApiRequests.checkAccountBlocked(type, cb, context, accountId);
    }

    /**
     * The seven strings share one type, so a swapped pair at a call site still compiles; they are
     * passed on in this order.
     */
    public static void shareHealthService(Activity context, String healthServiceId, String mHealthServiceId, String email, String phone,
                                          String countryCode, String userType, String receiverId, ErrorCallback2 cb) {
        ApiRequests.shareHealthService(context, healthServiceId, mHealthServiceId, email, phone, countryCode, userType, receiverId, cb);
    }
}
