/*
 * Requests the default store profile for the current user. When that succeeds, it fetches a store
 * token for the returned doctor's code and hands the activity and profile to an ActivityCallback.
 * The request token comes from SessionStore.accessToken when that is non-blank. Otherwise it comes
 * from the encrypted health_token preference after decryption, and failing both it keeps its
 * initial value.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import java.util.HashMap;

public final class DoctorProfileLoader {

    public static final DoctorProfileLoader INSTANCE = new DoctorProfileLoader();

    public static void loadProfile(BaseActionBarActivity activity) {
        String token = "";
        // Progress is shown before anything is sent. The error path calls showProgress again with
        // null before its error toast, while the success path does not touch it.
        BaseActionBarActivity.showProgress(activity, "");
        ResultCallback apiCallback = new ResultCallback() {
            @Override
            public final void onError2(int errorCode, String errorMsg, boolean ignoreAuth) {
                BaseActionBarActivity baseActionBarActivity = activity;
                BaseActionBarActivity.showProgress(baseActionBarActivity, null);
                ToastUtil.showErrorToast(ToastUtil.INSTANCE, baseActionBarActivity, errorCode, errorMsg);
            }

            @Override
            public final void onSuccess(Object obj) {
                HealthRecord2 data = (HealthRecord2) obj;
                // A null result fails here, reported under the name doctor.
                Intrinsics.checkNotNullParameter(data, "doctor");
                DoctorClinicHelper doctorClinicHelper = DoctorClinicHelper.INSTANCE;
                String code = data.code;
                BaseActionBarActivity baseActionBarActivity = activity;
                ActivityCallback activityCallback = new ActivityCallback(baseActionBarActivity, data);
                doctorClinicHelper.getClass();
                DoctorClinicHelper.fetchDhoStoreToken(baseActionBarActivity, code, false, activityCallback);
            }
        };
        ApiRequests apiRequests = ApiRequests.INSTANCE;
        String sessionToken = SessionStore.accessToken;
        if (sessionToken == null || StringUtils.isBlank(sessionToken)) {
            // No token in the session, fall back to the stored one
            try {
                // A read or decrypt exception is printed and swallowed, so the request still goes
                // out with the token unchanged.
                String storedToken = SharedPrefs.getString("health_token", null);
                if (storedToken != null && !StringUtils.isBlank(storedToken)) {
                    token = AesCrypto.decrypt(storedToken);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String currentToken = SessionStore.accessToken;
            Intrinsics.checkNotNull(currentToken);
            token = currentToken;
        }
        CallbackDispatcher callbackAdapter = new CallbackDispatcher(apiCallback, 13);
        apiRequests.getClass();
        HashMap map = new HashMap<>();
        RequestParams requestParams = RequestParams.INSTANCE;
        // The same token is written into the map by fill and again under the token key, and it is
        // passed once more as the final argument array.
        String[] values = {token};
        requestParams.getClass();
        RequestParams.fill(map, "SdveGXPB0W7ByUQJFxgY9J05qSKDR9", values);
        MapUtils.putEntries(map, "token", token, map, "data");
        // The URL is the server base URL with a slash and the endpoint name appended; the same
        // name and a method label are passed alongside it.
        ApiRequests.sendRequest(callbackAdapter, activity,
                DialogUtils.concat(HealthyApplication.holder.getInstance().getServerConfig().baseUrl, "/SdveGXPB0W7ByUQJFxgY9J05qSKDR9"),
                "SdveGXPB0W7ByUQJFxgY9J05qSKDR9", "getProfileDHOStoreDefault", map, null, false, new String[]{token});
    }
}
