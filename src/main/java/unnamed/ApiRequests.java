/*
 * Builds request payloads for many server endpoints, sends them through one shared request queue,
 * and interprets the numeric error_code that comes back. Each endpoint helper looks up the current
 * token (memory first, then the decrypted "health_token" preference), adds the common parameters
 * for its url_uid, packs its fields into a single "data" JSON string and calls sendRequest.
 * sendRequest checks the network, may divert the call into reauthenticate or into an AuthManager
 * queue, shows loading dialogs that it records in pendingDialogs, and adds a JSON, multipart or
 * string request to requestQueue. handleApiResponse takes the same arguments sendRequest hands to
 * its response listener and branches on error_code into success handling, logout, token
 * comparison, re-login or forwarding to the callback. handleRequestError covers transport failures
 * such as unreachable hosts and timeouts.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.LoginActivity;
import com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity;

import java.io.File;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Builds and dispatches the app's API requests and handles their responses.
 */
public final class ApiRequests {

    /**
     * Shared instance; every field and method of the class is static, so this object carries no
     * state of its own.
     */
    public static final ApiRequests INSTANCE = new ApiRequests();

    /**
     * The pattern "###" has no decimal part, so values print as whole numbers with DecimalFormat's
     * default half-even rounding: 12.5 prints "12" and 13.5 prints "14".
     */
    public static final DecimalFormat integerFormat = new DecimalFormat("###");

    /**
     * Every loading dialog shown by the send methods is added here, and dismissDialogs dismisses
     * them all and empties the list. handleApiResponse passes the first entry, if any, to the
     * logout and forced-logout dialogs.
     */
    public static final ArrayList<LoadingDialog> pendingDialogs = new ArrayList<>();
    /**
     * Created once, when the class is first loaded, from the application context, so the
     * application instance must already exist by then. Every send method adds to this queue and
     * cancelAllRequests walks its currentRequests set.
     */
    public static final RequestQueue requestQueue = DownloaderFactory.createDownloader(HealthyApplication.Companion.getInstance().getApplicationContext(), null);

    /**
     * Processes API response for any request flow.
     * Handles error codes, triggers re-authentication if needed, etc.
     */
    public static void handleApiResponse(JsonObject2 json, ErrorCallback2 cb, Activity ownerActivity,
                                          String url_target, String url_uid, String key_code,
                                          HashMap<String, String> data_send, Map<String, File> files,
                                          boolean dialogNeeded, boolean isStringResponse, String[] tag) {

        // Bundles every argument of the original request so the branches below can finish a
        // success, report a result, or rebuild the same request as a DownloadRequest for a retry.
        ApiResponseHandler responseHandler = new ApiResponseHandler(
            json, cb, ownerActivity, url_uid, key_code, url_target, data_send, files, isStringResponse, dialogNeeded, tag);

        // The switch below runs on this code; most branches dismiss dialogs only when this request
        // showed one (dialogNeeded), while 982 and the default branch always dismiss them.
        final int code = json.optInt(0, "error_code");
        switch (code) {
            case 0:
                // Dialogs are closed before handleResponse so whatever the success handling opens
                // is not left under the loading spinner.
                if (dialogNeeded) dismissDialogs();
                responseHandler.handleResponse();
                break;

            case 8:
                if (dialogNeeded) dismissDialogs();
                // For the listed url_uid values, among them the one login uses, code 8 only
                // reaches the callback through notifyResult with the flag true. Every other
                // url_uid shows an error toast and starts logout with the reason "owner account
                // has blocked", and no result is reported.
                switch (url_uid) {
                    case "P5mA5Ci7FesEbl1rPLNRuGbfbKRZXe":
                    case "L2iciLdoirPwoe4leosM":
                    case "HdgV6eMX5ZeyeomfKqiTrHc2hzPb6wY":
                    case "lkjhgfDGHJKSeLKJHGsaSSWEEVBNM":
                    case "ZrEKIrKl5BgyyHyRDmLA4rZjlmY6TuL":
                        break;
                    default:
                        ToastUtil.showErrorToast(ToastUtil.INSTANCE, HealthyApplication.Companion.getInstance().getApplicationContext(), code, "");
                        DialogHelper.instance.performLogout(ownerActivity, 3, 1, key_code, "owner account has blocked", null);
                        return;
                }
                responseHandler.notifyResult(code, "", true);
                break;

            // Compares the token carried in the request's data with the token the app holds now; a
            // mismatch means the token was replaced after the request left, so the request gets
            // result -1 instead of forcing a logout. Example: a request sent with token A that
            // returns 100 after a re-login stored token B ends in notifyResult(-1, null, false).
            case 100: {
                if (dialogNeeded) dismissDialogs();
                // Only treat the token as invalid if it is still the one sent with the request
                try {
                    // data is the JSON string built by the endpoint helpers; if it is missing,
                    // unparsable or not an object, the exception is caught below and the code
                    // falls through to the url_uid routing, as if the tokens had matched.
                    String data = (String) data_send.get("data");
                    Object value = new JsonTokener(data).nextValue();
                    if (!(value instanceof JsonObject2)) {
                        String typeName = value.getClass().getName();
                        throw new JsonException("Value " + value + " of type " + typeName + " cannot be converted to JSONObject");
                    }
                    Map<String, Object> values = ((JsonObject2) value).map;
                    String sentToken = "";
                    Object rawToken = values.get("token");
                    // A JSON null is treated like an absent key, so sentToken stays the empty
                    // string.
                    if (rawToken == null || rawToken == JsonObject2.NULL) {
                        rawToken = null;
                    }
                    String tokenString;
                    if (rawToken instanceof String) {
                        tokenString = (String) rawToken;
                    } else if (rawToken != null) {
                        tokenString = rawToken.toString();
                    } else {
                        tokenString = null;
                    }
                    if (tokenString != null) {
                        sentToken = tokenString;
                    }
                    // Same lookup used throughout: a non-empty in-memory token wins, otherwise the
                    // "health_token" preference is decrypted, and a missing preference or a
                    // decryption failure gives "".
                    String memoryToken = SessionHolder.token;
                    String currentToken;
                    if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
                        currentToken = SessionHolder.token;
                    } else {
                        try {
                            String stored = PrefUtils.getString("health_token", null);
                            if (stored != null && !StringUtils.isEmpty(stored)) {
                                currentToken = CryptoHelper.decrypt(stored);
                            } else {
                                currentToken = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            currentToken = "";
                        }
                    }
                    // If both sides are empty the strings are equal, so a request sent without a
                    // token while none is stored still goes on to the routing below.
                    if (!currentToken.equals(sentToken)) {
                        responseHandler.notifyResult(-1, null, false);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Once the token is confirmed current, HdgV6eMX5ZeyeomfKqiTrHc2hzPb6wY gets
                // onError2(-1, "", false), the logForceLogout url_uid and
                // P5mA5Ci7FesEbl1rPLNRuGbfbKRZXe get onFailure(null), and all others start logout
                // with reason "token invalid". A null callback means those two groups end with no
                // notification at all.
                ErrorCallback2 callback = responseHandler.callback;
                switch (responseHandler.requestId) {
                    case "HdgV6eMX5ZeyeomfKqiTrHc2hzPb6wY":
                        if (null != callback) callback.onError2(-1, "", false);
                        return;
                    case "lkjhgfDGHJKSeLKJHGsaSSWEEVBNM":
                    case "P5mA5Ci7FesEbl1rPLNRuGbfbKRZXe":
                        if (null != callback) callback.onFailure(null);
                        return;
                    default:
                        // When dialogNeeded was true the list was just cleared, so null is passed;
                        // a dialog is passed only when another request's loading dialog is still
                        // listed.
                        DialogHelper.instance.performLogout(responseHandler.activity, 5, 1, responseHandler.title, "token invalid", pendingDialogs.size() > 0 ? pendingDialogs.get(0) : null);
                        return;
                }
            }

            case 963:
                if (dialogNeeded) dismissDialogs();
                // The forced-logout dialog replaces any result; no callback or notifyResult runs
                // for code 963.
                DialogHelper.logoutViaInstance(DialogHelper.instance, ownerActivity, 1, pendingDialogs.size() > 0 ? pendingDialogs.get(0) : null);
                return;

            case 982:
                if (dialogNeeded) dismissDialogs();
                // This call runs even when dialogNeeded is false, so for 982 every listed dialog
                // is closed. The callback then receives the code, the full response JSON text and
                // the flag true, and the handler is not notified.
                dismissDialogs();
                if (null != cb) {
                    cb.onError2(code, json.toString(), true);
                }
                break;

            case 977:
                if (dialogNeeded) dismissDialogs();
                // Except for the three listed url_uid values, 977 ends in logout with the reason
                // "request api with old account", unless the owner is the login screen, which
                // instead receives 977 through notifyResult so it can handle the case itself. The
                // listed values receive -1.
                if (!"lkjhgfDGHJKSeLKJHGsaSSWEEVBNM".equals(url_uid) && !"P5mA5Ci7FesEbl1rPLNRuGbfbKRZXe".equals(url_uid)
                        && !"HdgV6eMX5ZeyeomfKqiTrHc2hzPb6wY".equals(url_uid)) {
                    if (ownerActivity instanceof LoginActivity) {
                        responseHandler.notifyResult(977, "", false);
                        return;
                    }
                    DialogHelper.instance.performLogout(ownerActivity, 4, 1, key_code, "request api with old account", pendingDialogs.size() > 0 ? pendingDialogs.get(0) : null);
                    return;
                }
                responseHandler.notifyResult(-1, "", false);
                break;

            case 978:
                if (dialogNeeded) dismissDialogs();
                // Code 978 always shows the error toast and then reports the code with the flag
                // false; it never logs out.
                ToastUtil.showErrorToast(ToastUtil.INSTANCE, HealthyApplication.Companion.getInstance().getApplicationContext(), code, "");
                responseHandler.notifyResult(code, "", false);
                break;

            // Code 962 makes the request run again with a fresh token instead of failing. The
            // logForceLogout url_uid and P5mA5Ci7FesEbl1rPLNRuGbfbKRZXe receive -1 and are never
            // repeated.
            case 962: {
                // Don't retry for some operations
                if ("lkjhgfDGHJKSeLKJHGsaSSWEEVBNM".equals(url_uid) || "P5mA5Ci7FesEbl1rPLNRuGbfbKRZXe".equals(url_uid)) {
                    responseHandler.notifyResult(-1, "", false);
                    return;
                }

                AuthManager authManager = AuthManager.INSTANCE;
                // When isLoggedIn() is true the request is not sent again directly: it is rebuilt
                // with the current token and left with AuthManager under key_code.
                if (authManager.isLoggedIn()) {
                    String memoryToken = SessionHolder.token;
                    String token_text;
                    if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
                        token_text = SessionHolder.token;
                    } else {
                        try {
                            String stored = PrefUtils.getString("health_token", null);
                            if (stored != null && !StringUtils.isEmpty(stored)) {
                                token_text = CryptoHelper.decrypt(stored);
                            } else {
                                token_text = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            token_text = "";
                        }
                    }

                    // isStringResponse and files travel with the copy so the repeated request uses
                    // the same request kind (string, JSON or multipart) as the first one.
                    DownloadRequest downloadRequest = new DownloadRequest(
                            responseHandler.message, responseHandler.requestId, responseHandler.keys,
                            responseHandler.title, token_text, responseHandler.params,
                            responseHandler.callback, responseHandler.retryOnFail, responseHandler.files);

                    authManager.enqueueRequest(responseHandler.title, downloadRequest);
                    return;
                }

                // The expired flag is set in memory and in preferences while holding the
                // AuthManager lock, before reauthenticate starts, so code that reads the flag sees
                // it before the new login is under way.
                synchronized (authManager) {
                    AuthManager.tokenExpired = true;
                    PrefUtils.putBoolean("PREF_PROCESS_TOKEN_EXPIRED", true);
                }
                // Logs in again with the stored credentials and, through ReauthCallback, repeats
                // the original request with every one of its arguments.
                reauthenticate(ownerActivity, url_target, url_uid, data_send, tag, key_code, cb, dialogNeeded, isStringResponse, files);
                return;
            }

            default:
                // Any other code always closes all dialogs and reports the code with the server's
                // "message" (empty if absent) and the flag true.
                dismissDialogs();
                responseHandler.notifyResult(code, json.optString("message", ""), true);
        }
    }

    /**
     * Handles request errors (network errors, timeouts, etc.)
     */
    public static void handleRequestError(Activity owner, FailureException error, String key_code, ErrorCallback2 cb) {
        // Either owner or the current activity must be non-null whenever a toast is shown, because
        // getString is called on it.
        Activity targetActivity = (owner == null) ? HealthyApplication.Companion.getInstance().getCurrentActivity() : owner;

        // Only the exception's cause is examined, so an UnknownHostException or ConnectException
        // thrown directly rather than wrapped takes the generic branch below.
        if ((error.getCause() instanceof UnknownHostException) || (error.getCause() instanceof ConnectException)) {
            // Logout and RE_CHECK_TOKEN requests fail without a toast here; the callback is still
            // told, with code 18042018 and the flag false.
            if (!"REQUEST_TAG_LOGOUT".equals(key_code) && !"RE_CHECK_TOKEN".equals(key_code)) {
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, targetActivity, targetActivity.getString(R.string.STR_MODELMANAGER_ERROR_UNKNOWHOST_EXCEPTION));
            }
            if (null != cb) {
                cb.onError2(18042018, null, false);
            }
        } else {
            // The class must equal TimeoutException2 exactly, so a subclass, or a timeout that
            // still carries a response, goes to the generic branch. Timeouts suppress the toast
            // for three key_code values, REQUEST_TAG_TIME_SERVER among them, and report 17042018
            // with the flag false.
            if (null == error.error && error.getClass().equals(TimeoutException2.class)) {
                if (!"REQUEST_TAG_LOGOUT".equals(key_code)
                        && !"RE_CHECK_TOKEN".equals(key_code)
                        && !"REQUEST_TAG_TIME_SERVER".equals(key_code)) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, targetActivity, targetActivity.getString(R.string.STR_REQUEST_TIMED_OUT));
                }
                if (null != cb) cb.onError2(17042018, null, false);
            } else {
                // The set of silent key_code values differs here: logout and RE_CHECK_TOKEN do
                // show this toast, while REQUEST_TAG_PROCESS_XDATA and REQUEST_TAG_TIME_SERVER do
                // not. The callback gets 19042018 with the flag true, the only transport failure
                // reported with true.
                if (!"REQUEST_TAG_PROCESS_XDATA".equals(key_code)
                        && !"REQUEST_TAG_TIME_SERVER".equals(key_code)) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, targetActivity, targetActivity.getString(R.string.STR_NETWORK_UNAVAILABLE));
                }
                if (null != cb) cb.onError2(19042018, null, true);
            }
        }

    }

    /**
     * url_uid names the endpoint for response routing and common parameters; key_code tags the
     * request for cancellation, timeout choice and token-check exemptions; tag holds the values
     * that replaceToken may rewrite. With dialogNeeded true and no activity available, nothing is
     * sent and the callback is never called.
     */
    public static void sendRequest(ErrorCallback2 cb,
                                   Activity owner_activity,
                                   String url_target,
                                   String url_uid,
                                   String key_code,
                                   HashMap<String, String> data_send,
                                   Map<String, File> files,
                                   boolean dialogNeeded,
                                   String... tag) {

        new JsonObject2(data_send).toString();
        if (files != null) {
            new JsonObject2(files).toString();
        }
        final Activity appActivity = (owner_activity == null) ? HealthyApplication.Companion.getInstance().getCurrentActivity() : owner_activity;
        if (!dialogNeeded || appActivity != null) {
            // The retry task carries every argument so the request can be issued again later; when
            // the check returns false, all dialogs are dismissed and the callback receives
            // 20042018 with the flag false.
            if (DialogHelper.checkNetworkAndRetry(appActivity, new PaymentRequestTask(cb, appActivity, url_uid, url_target, key_code, data_send, files, dialogNeeded, tag))) {
                AuthManager authManager = AuthManager.INSTANCE;
                boolean shouldSendRequest = false;

                // Login and logout requests skip both token checks and go straight to sending,
                // which is what keeps the login that reauthenticate issues from being diverted
                // again.
                if (
                        (
                                !"REQUEST_TAG_LOGOUT".equals(key_code)
                                        && !"REQUEST_TAG_LOGIN".equals(key_code)
                        )) {
                    // Check token valid trước khi thực hiện request
                    String memoryToken = SessionHolder.token;
                    String token_text;
                    // An empty or undecryptable token means no reauthentication is attempted, even
                    // if the flags below are set.
                    if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
                        token_text = SessionHolder.token;
                    } else {
                        try {
                            String stored = PrefUtils.getString("health_token", null);
                            if (stored != null && !StringUtils.isEmpty(stored)) {
                                token_text = CryptoHelper.decrypt(stored);
                            } else {
                                token_text = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            token_text = "";
                        }
                    }

                    // Both flags are cleared before reauthenticate, so only the first request that
                    // sees them triggers a new login and later requests go on normally. The
                    // request is replayed as a JSON request (isStringResponse false).
                    if (!StringUtils.isEmpty(token_text) && (AuthManager.reauthRequested || AuthManager.reauthPending)) {
                        AuthManager.reauthPending = false;
                        AuthManager.reauthRequested = false;
                        reauthenticate(appActivity, url_target, url_uid, data_send, tag, key_code, cb, dialogNeeded, false, files);
                        return;
                    }

                    // Nếu user LoggedIn
                    if (authManager.isLoggedIn()) {
                        // Show progress while waiting for authentication
                        final LoadingDialog dialog = new LoadingDialog(appActivity);
                        // In this branch the dialog is shown whatever dialogNeeded says; it is
                        // added to pendingDialogs only if show() did not throw, so a failed show
                        // leaves nothing for dismissDialogs to close.
                        dialog.setCancelable(false);
                        try {
                            dialog.show();
                            pendingDialogs.add(dialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Enqueue request
                        String token = "";
                        // Unlike the other lookups, a missing preference or decryption failure
                        // leaves token at its initial "", with the same result.
                        String currentMemoryToken = SessionHolder.token;
                        if (currentMemoryToken != null && !StringUtils.isEmpty(currentMemoryToken)) {
                            token = SessionHolder.token;
                        } else {
                            try {
                                String stored = PrefUtils.getString("health_token", null);
                                if (stored != null && !StringUtils.isEmpty(stored)) {
                                    token = CryptoHelper.decrypt(stored);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Nothing is put on requestQueue in this branch; AuthManager keeps the
                        // request under key_code, with isStringResponse false and the same files.
                        DownloadRequest downloadRequest = new DownloadRequest(
                                url_target, url_uid, tag, key_code, token, data_send, cb, false, files);
                        AuthManager.INSTANCE.enqueueRequest(key_code, downloadRequest);
                    } else {
                        shouldSendRequest = true;
                    }
                } else {
                    shouldSendRequest = true;
                }

                if (shouldSendRequest) {
                    // The dialog is shown only when the caller asked for one, and a show() that
                    // throws leaves it off the list.
                    if (dialogNeeded) {
                        final LoadingDialog dialog = new LoadingDialog(appActivity);
                        dialog.setCancelable(false);
                        try {
                            dialog.show();
                            pendingDialogs.add(dialog);
                        } catch (Exception ignored) {
                        }
                    }

                    // The response listener receives the full argument set, matching what
                    // handleApiResponse needs to retry or re-authenticate. ErrorHandlerListener
                    // receives 2 here, 1 in sendStringRequest and 0 in sendSimpleRequest.
                    PaymentResponseListener responseListener = new PaymentResponseListener(cb, appActivity, key_code, url_target, url_uid, data_send, files, dialogNeeded, tag);
                    ErrorHandlerListener errorListener = new ErrorHandlerListener(2, cb, appActivity, key_code);
                    ApiRequest<JsonObject2> request;

                    // A null or empty files map sends plain parameters; only a non-empty one makes
                    // a multipart request.
                    if ((files != null) && (!files.isEmpty())) {
                        request = new MultipartRequest(url_target, data_send, files, responseListener, errorListener);
                    } else {
                        request = new ParamRequest(url_target, data_send, responseListener, errorListener);
                    }

                    // Only the changeEmail key_code gets 95000 ms; every other request uses 30000
                    // ms.
                    int timeout = ("changeEmail".equals(key_code)) ? 95000 : 30000;
                    request.setRetryPolicy(new ExponentialBackoff(timeout, 1, 1.0f));
                    // Tagging with key_code lets requests be cancelled by tag; cancelAllRequests
                    // ignores tags and cancels everything.
                    request.setTag(key_code);
                    requestQueue.add(request);
                }
            } else {
                // The callback, if any, hears 20042018 with the flag false after all listed
                // dialogs are closed.
                dismissDialogs();
                if (null != cb) cb.onError2(20042018, null, false);
            }
        }
    }

    /**
     * Same flow as sendRequest for endpoints that return plain text: no files, a fixed 30000 ms
     * timeout, and a string request whose listener receives the same arguments minus files.
     */
    public static void sendStringRequest(ErrorCallback2 cb,
                                         Activity owner_activity,
                                         String url_target,
                                         String url_uid,
                                         String key_code,
                                         HashMap<String, String> data_send,
                                         boolean dialogNeeded,
                                         String... tag) {

        Activity appActivity = (owner_activity == null) ? HealthyApplication.Companion.getInstance().getCurrentActivity() : owner_activity;
        if (!dialogNeeded || null != appActivity) {
            if (DialogHelper.checkNetworkAndRetry(appActivity, new StringRequestWrapper(cb, appActivity, url_uid, url_target, key_code, data_send, dialogNeeded, tag))) {
                boolean shouldSendRequest = false;
                // Unlike sendRequest, a null activity stops everything here even when dialogNeeded
                // is false: nothing is sent and the callback is never called.
                if (appActivity != null) {
                    AuthManager authManager = AuthManager.INSTANCE;
                    // Login and logout key_code values skip the token checks, as in sendRequest.
                    if (
                            (
                                    !"REQUEST_TAG_LOGOUT".equals(key_code)
                                            && !"REQUEST_TAG_LOGIN".equals(key_code)
                            )) {
                        // Check token valid trước khi thực hiện request
                        String memoryToken = SessionHolder.token;
                        String token_text;
                        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
                            token_text = SessionHolder.token;
                        } else {
                            try {
                                String stored = PrefUtils.getString("health_token", null);
                                if (stored != null && !StringUtils.isEmpty(stored)) {
                                    token_text = CryptoHelper.decrypt(stored);
                                } else {
                                    token_text = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                token_text = "";
                            }
                        }
                        // As in sendRequest, the flags are cleared before the single
                        // reauthentication; the replay is marked as a string request and carries
                        // no files.
                        if (!StringUtils.isEmpty(token_text) && (AuthManager.reauthRequested || AuthManager.reauthPending)) {
                            AuthManager.reauthPending = false;
                            AuthManager.reauthRequested = false;
                            reauthenticate(appActivity, url_target, url_uid, data_send, tag, key_code, cb, dialogNeeded, true, null);
                            return;
                        }
                        // Nếu user LoggedIn
                        if (authManager.isLoggedIn()) {
                            // Show progress while waiting for authentication
                            final LoadingDialog dialog = new LoadingDialog(appActivity);
                            // Shown whatever dialogNeeded says, and listed only if show()
                            // succeeded.
                            dialog.setCancelable(false);
                            try {
                                dialog.show();
                                pendingDialogs.add(dialog);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Enqueue request
                            String token = "";
                            String currentMemoryToken = SessionHolder.token;
                            if (currentMemoryToken != null && !StringUtils.isEmpty(currentMemoryToken)) {
                                token = SessionHolder.token;
                            } else {
                                try {
                                    String stored = PrefUtils.getString("health_token", null);
                                    if (stored != null && !StringUtils.isEmpty(stored)) {
                                        token = CryptoHelper.decrypt(stored);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The queued copy is flagged as a string response (true) with no
                            // files, so a later replay takes the string path.
                            DownloadRequest downloadRequest = new DownloadRequest(url_target, url_uid, tag, key_code, token, data_send, cb, true, null);
                            AuthManager.INSTANCE.enqueueRequest(key_code, downloadRequest);
                        } else {
                            shouldSendRequest = true;
                        }
                    } else {
                        shouldSendRequest = true;
                    }
                    // Only reached for login, logout, or when isLoggedIn() is false.
                    if (shouldSendRequest) {
                        if (dialogNeeded) {
                            try {
                                final LoadingDialog dialog = new LoadingDialog(appActivity);
                                dialog.setCancelable(false);
                                dialog.show();
                                pendingDialogs.add(dialog);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The text response goes to ChargeResponseListener with the full request
                        // context; failures go to ErrorHandlerListener with 1.
                        ApiRequest<String> postRequest = new ParamRequest2(url_target, data_send,
                                new ChargeResponseListener(cb, appActivity, key_code, url_target, url_uid, data_send, dialogNeeded, tag),
                                new ErrorHandlerListener(1, cb, appActivity, key_code));
                        // Fixed 30000 ms timeout, with no per-key exception as in sendRequest.
                        postRequest.setRetryPolicy(new ExponentialBackoff(30000, 1, 1f));
                        postRequest.setTag(key_code);
                        requestQueue.add(postRequest);
                    }
                }
            } else {
                // Network check refused: dialogs closed and 20042018 reported with the flag false.
                dismissDialogs();
                if (null != cb) cb.onError2(20042018, null, false);
            }
        }
    }

    /**
     * Sends a JSON request without token checks.
     */
    public static void sendSimpleRequest(Activity owner_activity, String url_target, HashMap<String, String> data_send,
                                         String key_code, ErrorCallback2 cb, boolean dialogNeeded) {
        new JsonObject2(data_send).toString();
        // No token lookup, reauthentication or AuthManager queueing happens here; with
        // dialogNeeded true and no activity, nothing is sent.
        Activity appActivity = (owner_activity == null) ? HealthyApplication.Companion.getInstance().getCurrentActivity() : owner_activity;
        if (!dialogNeeded || appActivity != null) {
            // When the network check refuses, the method just returns without dismissing dialogs
            // or calling back, unlike sendRequest.
            if (DialogHelper.checkNetworkAndRetry(appActivity, new JsonRequestRetryTask(appActivity, url_target, data_send, key_code, cb, dialogNeeded))) {
                if (dialogNeeded) {
                    try {
                        final LoadingDialog dialog = new LoadingDialog(appActivity);
                        dialog.setCancelable(false);
                        dialog.show();
                        pendingDialogs.add(dialog);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The response goes to ForwardingCallback built with cb, key_code and 24, not to a
                // listener carrying url_uid, so it cannot take the token-retry paths that need the
                // endpoint's identity.
                ApiRequest<JsonObject2> request = new ParamRequest(url_target, data_send,
                        new ForwardingCallback(cb, key_code, 24),
                        new ErrorHandlerListener(0, cb, appActivity, key_code));
                request.setRetryPolicy(new ExponentialBackoff(30000, 1, 1.0f));
                request.setTag(key_code);
                requestQueue.add(request);
            }
        }
    }

    /**
     * Logs in again with the stored credentials and then repeats the original request.
     */
    public static void reauthenticate(Activity activity, String url_target, String url_uid, HashMap<String, String> data_send,
                                      String[] tag, String key_code, ErrorCallback2 cb, boolean dialogNeeded,
                                      boolean isStringResponse, Map<String, File> files) {
        // password stays null unless a stored value exists and decrypts; email is set on every
        // path.
        String password = null;
        String email;
        try {
            // Both credentials are stored encrypted in preferences and decrypted here; any
            // decryption failure gives null.
            String stored = PrefUtils.getString("PREF_EMAIL_SECURITY", null);
            if (stored != null && !StringUtils.isEmpty(stored)) {
                email = CryptoHelper.decrypt(stored);
            } else {
                email = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            email = null;
        }
        try {
            String stored = PrefUtils.getString("PREF_PWD_HASHED_SECURITY", null);
            if (stored != null && !StringUtils.isEmpty(stored)) {
                password = CryptoHelper.decrypt(stored);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If either credential is null, the user is logged out with reason "Re-get token"; the
        // password is masked as "***" in the message and only "null" appears in plain text.
        if (ObjectUtils.anyNull(email, password)) {
            DialogHelper.instance.performLogout(activity, 2, 2, "Re-get token",
                    MapUtils.concat("Error code: username=", email, ", pwd=", password == null ? "null" : "***"), null);
            return;
        }
        // login sends with key_code REQUEST_TAG_LOGIN, so sendRequest skips its token checks and
        // cannot loop back into reauthenticate. manuallyFlag is false, and ReauthCallback receives
        // the whole original request to repeat once the login answers.
        login(activity, email, password, dialogNeeded, false,
                new ReauthCallback(cb, activity, key_code, url_target, url_uid, data_send, files, isStringResponse, tag));
    }

    /**
     * Replaces the old token in the request data and tag with a new one and signs the data again.
     */
    public static void replaceToken(String url_uid, HashMap<String, String> data_send, String[] tag, String newToken) {
        // data_send must already hold a "data" JSON string; a missing or unparsable value makes
        // the constructor fail before anything changes.
        JsonObject2 json = new JsonObject2((String) data_send.get("data"));
        String oldToken = json.optString("token", "");
        // Data without a token, or with an empty one, is written back unchanged apart from being
        // serialised again.
        if (!StringUtils.isEmpty(oldToken)) {
            json.putObject("token", newToken);
            Object[] args = {url_uid, tag};
            // With a null url_uid or tag, the token inside data is still replaced, but the tag
            // array and common parameters are left alone.
            if (!ObjectUtils.anyNull(args)) {
                // Only the first tag entry equal to the old token is replaced, in the caller's own
                // array. Example: tag {"A","42"}, old "A", new "B" gives {"B","42"}, and the
                // common parameters are rebuilt from that. If no entry matches, the common
                // parameters keep their old values.
                for (int i = 0; i < tag.length; i++) {
                    if (oldToken.equals(tag[i])) {
                        tag[i] = newToken;
                        // The common parameters are computed from a copy, so whatever
                        // addCommonJsonParams does to its array cannot touch the caller's tag.
                        String[] tagCopy = Arrays.copyOf(tag, tag.length);
                        ApiRequestUtil.addCommonJsonParams(json, url_uid, tagCopy);
                        break;
                    }
                }
            }
        }
        // Runs on every path, so data_send always ends up with the re-serialised JSON even when
        // nothing changed.
        data_send.put("data", json.toString());
    }

    /**
     * Closes every loading dialog that the send methods recorded.
     */
    public static void dismissDialogs() {
        ArrayList<LoadingDialog> dialogs = pendingDialogs;
        if (dialogs.size() > 0) {
            // The size is read once, and each dismiss failure is swallowed, so one broken dialog
            // does not stop the others from closing.
            int size = dialogs.size();
            int i = 0;
            while (i < size) {
                Dialog dialog = dialogs.get(i);
                i++;
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // The list is emptied even when some dismissals failed, so those dialogs are no longer
        // tracked.
        dialogs.clear();
    }

    /**
     * Cancels every request the shared queue is tracking, whatever its tag.
     */
    public static void cancelAllRequests() {
        RequestQueue queue = requestQueue;
        // Holds the lock on the queue's currentRequests set while iterating, so the set is not
        // changed underneath the loop by code that locks the same object.
        synchronized (queue.currentRequests) {
            for (ApiRequest request : (HashSet<ApiRequest>) queue.currentRequests) {
                Objects.toString(request.getTag());
                request.cancel();
            }
        }
    }

    public static void updateProfile(BaseActionBarActivity context, String[] tag, String data, ErrorCallback2 cb) {
        // data is expected to be a ready JSON string from the caller; it is sent as-is with no
        // token lookup or common parameters added here, and with no loading dialog.
        HashMap<String, String> data_send = new HashMap<>();
        data_send.put("data", data);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/Fma9KAaFoKYpMi3Ywj04vYMIuMIZYl");
        sendRequest(cb, context, url, "Fma9KAaFoKYpMi3Ywj04vYMIuMIZYl", "updateProfile", data_send, null, false, tag);
    }

    public static void getListExamData(BaseActionBarActivity appActivity, ErrorCallback2 cb) {
        // Token lookup as in handleApiResponse: memory first, then the decrypted preference, else
        // "".
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token};
        // The common parameters are derived from the endpoint's url_uid and the tag values; the
        // same values go to sendRequest in a fresh array, so a later replaceToken rewrites that
        // array, not this one.
        ApiRequestUtil.addCommonMapParams(data_send, "vmUoth7JdJEo3SvlilMusvHt29KGjh", tag);
        // Adds the token and then wraps the whole map into a single "data" JSON entry.
        MapUtils.putAndWrapInData(data_send, "token", token, data_send, "data");
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/vmUoth7JdJEo3SvlilMusvHt29KGjh");
        sendRequest(cb, appActivity, url, "vmUoth7JdJEo3SvlilMusvHt29KGjh", "getListExamData", data_send, null, false, new String[]{token});
    }

    /**
     * Loads one exam by examId with a loading dialog shown.
     */
    public static void getExamDataById(BaseActionBarActivity appActivity, String examId, ErrorCallback2 cb) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, examId};
        // The tag holds token and examId in the order sendRequest receives them, so the common
        // parameters and a later token replacement agree.
        ApiRequestUtil.addCommonMapParams(data_send, "x8CmsLJ0RxhlVPKUlBWdXVqZ9SL7fo", tag);
        data_send.put("token", token);
        data_send.put("exam_id", examId);
        // Wraps everything put so far, common parameters included, into the single "data" entry.
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/x8CmsLJ0RxhlVPKUlBWdXVqZ9SL7fo");
        sendRequest(cb, appActivity, url, "x8CmsLJ0RxhlVPKUlBWdXVqZ9SL7fo", "getExamDataById", data_send, null, true, new String[]{token, examId});
    }

    /**
     * Same request shape as getExamDataById against a different endpoint, also with a dialog; it
     * accepts any Activity rather than the base activity type.
     */
    public static void removeExamData(Activity context, String examId, ErrorCallback2 cb) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, examId};
        ApiRequestUtil.addCommonMapParams(data_send, "eeCWNQVLfgf7KCoUXDSRxYYtLtLRHe", tag);
        data_send.put("token", token);
        data_send.put("exam_id", examId);
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/eeCWNQVLfgf7KCoUXDSRxYYtLtLRHe");
        sendRequest(cb, context, url, "eeCWNQVLfgf7KCoUXDSRxYYtLtLRHe", "removeExamData", data_send, null, true, new String[]{token, examId});
    }

    /**
     * Sends the country code and, only when non-empty, the area group; the area group is not part
     * of the tag, so it does not enter the common parameters.
     */
    public static void saveExamAreaCountryUnitCode(Activity context, String countryCode, String areaGroup, boolean dialogNeeded, ErrorCallback2 cb) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, countryCode};
        ApiRequestUtil.addCommonMapParams(data_send, "8bs9qzWsiV0yfYZuMEpTaocFxeToHS", tag);
        data_send.put("token", token);
        data_send.put("country_unit_code", countryCode);
        if (areaGroup != null && !StringUtils.isEmpty(areaGroup)) {
            data_send.put("current_area_group", areaGroup);
        }
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/8bs9qzWsiV0yfYZuMEpTaocFxeToHS");
        sendRequest(cb, context, url, "8bs9qzWsiV0yfYZuMEpTaocFxeToHS", "saveExamAreaCountryUnitCode", data_send, null, dialogNeeded, new String[]{token, countryCode});
    }

    /**
     * Shares a health service with a receiver identified by email, phone and country code;
     * receiver_id is added only when non-empty.
     */
    public static void shareHealthService(Activity context, String healthServiceId, String mHealthServiceId, String email, String phone,
                                          String countryCode, String userType, String receiverId, ErrorCallback2 cb) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        // The tag contains mHealthServiceId but not healthServiceId, so only the former enters the
        // common parameters.
        String[] tag = {token, email, phone, countryCode, mHealthServiceId};
        ApiRequestUtil.addCommonMapParams(data_send, "BfxxJ5g8TtCWI2OVn0WjT2Mu2qiWDP", tag);
        data_send.put("token", token);
        data_send.put("health_service_id", healthServiceId);
        data_send.put("m_health_service_id", mHealthServiceId);
        data_send.put("email", email);
        data_send.put("phone", phone);
        data_send.put("country_code", countryCode);
        if (receiverId != null && !StringUtils.isEmpty(receiverId)) {
            data_send.put("receiver_id", receiverId);
        }
        data_send.put("user_type", userType);
        data_send.put("lang", LanguageUtils.getCurrentLanguage());
        // Wraps the fields by hand: the map is serialised, emptied, then refilled with only the
        // "data" string.
        JsonObject2 tmpJSON = new JsonObject2(data_send);
        data_send.clear();
        data_send.put("data", tmpJSON.toString());
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/BfxxJ5g8TtCWI2OVn0WjT2Mu2qiWDP");
        sendRequest(cb, context, url, "BfxxJ5g8TtCWI2OVn0WjT2Mu2qiWDP", "shareHealthService", data_send, null, false,
                new String[]{token, email, phone, countryCode, mHealthServiceId});
    }

    /**
     * Uses the token the caller passes instead of looking one up. The key_code is
     * "getListHiddenDoctor", which is the tag to cancel by.
     */
    public static void getHiddenAdvanceFilterDoctor(BaseActionBarActivity context, String token, ErrorCallback2 cb, boolean dialogNeeded) {
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token};
        ApiRequestUtil.addCommonMapParams(data_send, "zK2TjlOWxBdMZ0J0jgG6rD8jC6e3BI", tag);
        MapUtils.putAndWrapInData(data_send, "token", token, data_send, "data");
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/zK2TjlOWxBdMZ0J0jgG6rD8jC6e3BI");
        sendRequest(cb, context, url, "zK2TjlOWxBdMZ0J0jgG6rD8jC6e3BI", "getListHiddenDoctor", data_send, null, dialogNeeded, new String[]{token});
    }

    /**
     * Uses the caller's token; doctorId is both sent and part of the tag.
     */
    public static void getScoringDetail(BaseActionBarActivity context, final String token, String doctorId, ErrorCallback2 cb) {
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, doctorId};
        ApiRequestUtil.addCommonMapParams(data_send, "G8xfD2nGLFURfd9hlakQM81gTNgsE", tag);
        data_send.put("token", token);
        data_send.put("doctor_id", doctorId);
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/G8xfD2nGLFURfd9hlakQM81gTNgsE");
        sendRequest(cb, context, url, "G8xfD2nGLFURfd9hlakQM81gTNgsE", "getScoringDetail", data_send, null, false, new String[]{token, doctorId});
    }

    /**
     * Uses the caller's token; itemCode is sent under the key exam_item_id.
     */
    public static void getExamItemHistory(BaseActionBarActivity context, String itemCode, String token, ErrorCallback2 cb) {
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, itemCode};
        ApiRequestUtil.addCommonMapParams(data_send, "H7WUSY2MrZlanyrsoHTyaKO6oWfgIC", tag);
        data_send.put("token", token);
        data_send.put("exam_item_id", itemCode);
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/H7WUSY2MrZlanyrsoHTyaKO6oWfgIC");
        sendRequest(cb, context, url, "H7WUSY2MrZlanyrsoHTyaKO6oWfgIC", "getExamItemHistory", data_send, null, false, new String[]{token, itemCode});
    }

    /**
     * Queries measurement history for one health service with optional member, paging, dates and a
     * status filter used only for charts. Only the token is in the tag, so none of the filters
     * enter the common parameters.
     */
    public static void getExamsHistory(BaseActionBarActivity context, String memberIDCaringService, String mHealthServiceId, String serviceTypeShare, String startDate, String endDate, int page, int limit, boolean dialogNeeded, boolean forChart, ErrorCallback2 cb) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token};
        ApiRequestUtil.addCommonMapParams(data_send, "GlLroeikui4w5sON9XMEYSdw7IrBtl", tag);

        data_send.put("token", token);
        // init the service type
        if (StringUtils.isEmpty(serviceTypeShare)) {
            HealthServiceItem serviceInfo = SuggestionManager.instance.getServiceById(mHealthServiceId);
            if (serviceInfo != null) {
                serviceTypeShare = (serviceInfo.serviceType);
            } else {
                serviceTypeShare = ("");
            }
        }
        // put MemberID
        if (!StringUtils.isEmpty(memberIDCaringService) && !memberIDCaringService.equals(HealthyApplication.Companion.getInstance().getOwnerDhoId())) {
            data_send.put("member_id", memberIDCaringService);
        }
        // put ServiceID
        data_send.put("m_health_service_id", mHealthServiceId);
        // put Limit
        data_send.put("limit", String.valueOf(limit));
        // put Page
        if (page != -1) {
            data_send.put("page", String.valueOf(page));
        }
        // put StartDate
        if (!StringUtils.isEmpty(startDate)) {
            // Slashes in the date strings become dashes, so "a/b/c" is sent as "a-b-c".
            data_send.put("start_time", StringUtils.replace(startDate, "/", "-"));
        }
        // put EndDate
        if (!StringUtils.isEmpty(endDate)) {
            data_send.put("end_time", StringUtils.replace(endDate, "/", "-"));
        }
        // put ServiceType
        data_send.put("service_type", serviceTypeShare);
        int status = SuggestionManager.getHistoryViewType(serviceTypeShare, mHealthServiceId);
        // The filter is sent only for chart requests and a non-negative status. Service type "7"
        // sends it as is_abnormal and every other type as plasma_glucose_status; example: type "7"
        // with status 1 sends is_abnormal "1".
        if (status >= 0 && forChart) {
            if ("7".equals(serviceTypeShare)) {
                data_send.put("is_abnormal", String.valueOf(status));
            } else {
                data_send.put("plasma_glucose_status", String.valueOf(status));
            }
        }
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/GlLroeikui4w5sON9XMEYSdw7IrBtl");
        sendRequest(cb, context, url, "GlLroeikui4w5sON9XMEYSdw7IrBtl", "getExamsHistory", data_send, null, dialogNeeded, new String[]{token});
    }

    public static void getExamsHistoryForChart(ChartHistoryMeasureActivity context, String memberIDCaringService, String mHealthServiceId,
                                               String serviceTypeShare, int limit, ErrorCallback2 cb) {
        // Chart variant: no dates, page -1 so no page is sent, no dialog, and the status filter
        // switched on.
        getExamsHistory(context, memberIDCaringService, mHealthServiceId, serviceTypeShare, "", "", -1, limit, false, true, cb);
    }

    /**
     * Uses the caller's token and sends the exam id without a dialog.
     */
    public static void getImageExam(Activity context, final String token, String examId, ErrorCallback2 cb) {
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, examId};
        ApiRequestUtil.addCommonMapParams(data_send, "QvPATGwovfhQzQN9yysfrOWMEQBXvI", tag);
        data_send.put("token", token);
        data_send.put("exam_id", examId);
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/QvPATGwovfhQzQN9yysfrOWMEQBXvI");
        sendRequest(cb, context, url, "QvPATGwovfhQzQN9yysfrOWMEQBXvI", "getImageExam", data_send, null, false, new String[]{token, examId});
    }

    /**
     * The CallbackDispatcher is passed where an ErrorCallback2 is expected, so it must be usable
     * as one.
     */
    public static void getConversionTable(final Activity context, CallbackDispatcher cb, boolean dialogNeeded) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token};
        ApiRequestUtil.addCommonMapParams(data_send, "WzcsXV1QoUtd8Wl8senLTldho1aWPk", tag);
        MapUtils.putAndWrapInData(data_send, "token", token, data_send, "data");
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/WzcsXV1QoUtd8Wl8senLTldho1aWPk");
        sendRequest(cb, context, url, "WzcsXV1QoUtd8Wl8senLTldho1aWPk", "getConversionTable", data_send, null, dialogNeeded, new String[]{token});
    }

    /**
     * dialogNeeded is fixed at true. The tag order is token, hidingStatus, doctorId, which differs
     * from the order the fields are put, and the same order is repeated for sendRequest.
     */
    public static void updateHidingDoctorStatus(Activity context, String doctorId, String hidingStatus, ErrorCallback2 cb) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, hidingStatus, doctorId};
        ApiRequestUtil.addCommonMapParams(data_send, "bKwS6oSOyscenwkqEwdLLdHQnpAyna", tag);
        data_send.put("token", token);
        data_send.put("doctor_id", doctorId);
        data_send.put("doctor_is_hidden", hidingStatus);
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/bKwS6oSOyscenwkqEwdLLdHQnpAyna");
        sendRequest(cb, context, url, "bKwS6oSOyscenwkqEwdLLdHQnpAyna", "updateHidingDoctorStatus", data_send, null, true, new String[]{token, hidingStatus, doctorId});
    }

    /**
     * The locale goes out as "country" and "sensor" is always the string "false". language is sent
     * but is not in the tag.
     */
    public static void getGeocodeAddress(BaseActionBarActivity context, String address, String locale, String language, ErrorCallback2 cb) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, address, locale};
        ApiRequestUtil.addCommonMapParams(data_send, "NlMDs4mNuh24lLOVNKLtelYSBaioRVBH", tag);
        data_send.put("token", token);
        data_send.put("address", address);
        data_send.put("country", locale);
        data_send.put("language", language);
        data_send.put("sensor", "false");
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/NlMDs4mNuh24lLOVNKLtelYSBaioRVBH");
        sendRequest(cb, context, url, "NlMDs4mNuh24lLOVNKLtelYSBaioRVBH", "getGeocodeAddress", data_send, null, false, new String[]{token, address, locale});
    }

    /**
     * Uses the caller's token; doctorIds is a single string sent and tagged as given.
     */
    public static void getDoctorStatusAndAdvisory(BaseActionBarActivity context, String token, String doctorIds, ErrorCallback2 cb) {
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, doctorIds};
        ApiRequestUtil.addCommonMapParams(data_send, "nJqyEhtRgAO3RAB3egro6FC1HZzoBL", tag);
        data_send.put("token", token);
        data_send.put("doctor_ids", doctorIds);
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/nJqyEhtRgAO3RAB3egro6FC1HZzoBL");
        sendRequest(cb, context, url, "nJqyEhtRgAO3RAB3egro6FC1HZzoBL", "getDoctorStatusAndAdvisory", data_send, null, false, new String[]{token, doctorIds});
    }

    /**
     * Each int argument set to -1 leaves its field out. Example: favorite 1, authorizeMsg -1 sends
     * favorite "1" and neither authorize nor password.
     */
    public static void initChatContact(final Activity context, final String token, final String doctorId, final int favorite, int authorizeMsg, int stopMsg, final String password, int insertSystemMsg, ErrorCallback2 cb) {
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, doctorId};
        ApiRequestUtil.addCommonMapParams(data_send, "SdNxdgnpuK7nhstCzZMzl2ywfgMfhC", tag);
        data_send.put("token", token);
        data_send.put("doctor_id", doctorId);
        if (favorite != -1) {
            data_send.put("favorite", String.valueOf(favorite));
        }
        if (authorizeMsg != -1) {
            // password is sent only together with authorize.
            data_send.put("authorize", String.valueOf(authorizeMsg));
            data_send.put("password", password);
        }
        if (stopMsg != -1) {
            data_send.put("stop_message", String.valueOf(stopMsg));
        }
        if (insertSystemMsg != -1) {
            data_send.put("is_chat", String.valueOf(insertSystemMsg));
        }
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/SdNxdgnpuK7nhstCzZMzl2ywfgMfhC");
        sendRequest(cb, context, url, "SdNxdgnpuK7nhstCzZMzl2ywfgMfhC", "initChatContact", data_send, null, false, new String[]{token, doctorId});
    }

    /**
     * Fetches measurement settings for one health service, with no dialog.
     */
    public static void getServiceSettingMeasure(BaseActionBarActivity context, String mHealthServiceId, ErrorCallback2 cb) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, mHealthServiceId};
        ApiRequestUtil.addCommonMapParams(data_send, "nGRpDDdRbwjCutv04txpZSsqZZobZe", tag);
        data_send.put("token", token);
        data_send.put("m_health_service_id", mHealthServiceId);
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/nGRpDDdRbwjCutv04txpZSsqZZobZe");
        sendRequest(cb, context, url, "nGRpDDdRbwjCutv04txpZSsqZZobZe", "getServiceSettingMeasure", data_send, null, false, new String[]{token, mHealthServiceId});
    }

    /**
     * doctor_id is used when non-empty; otherwise freepp_id is sent, even if it is null. Only the
     * token is in the tag.
     */
    public static void getProfileDoctor(Activity context, final String token, String doctorID, String freeppID, ErrorCallback2 cb, boolean dialogNeeded) {
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token};
        ApiRequestUtil.addCommonMapParams(data_send, "B0qSKDR9ByUWGXQJ7J05SdvePFxgY9", tag);
        data_send.put("token", token);
        if (doctorID != null && !StringUtils.isEmpty(doctorID)) {
            data_send.put("doctor_id", doctorID);
        } else {
            data_send.put("freepp_id", freeppID);
        }
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/B0qSKDR9ByUWGXQJ7J05SdvePFxgY9");
        sendRequest(cb, context, url, "B0qSKDR9ByUWGXQJ7J05SdvePFxgY9", "getProfileDoctor", data_send, null, dialogNeeded, new String[]{token});
    }

    /**
     * Only the token is in the tag; doctor_id is sent but does not enter the common parameters.
     */
    public static void getDoctorChargeRule(BaseActionBarActivity context, String doctorID, ErrorCallback2 cb, boolean dialogNeeded) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token};
        ApiRequestUtil.addCommonMapParams(data_send, "U6g3nTzYFDyavFGKPhB0154Ww817m0", tag);
        data_send.put("token", token);
        data_send.put("doctor_id", doctorID);
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/U6g3nTzYFDyavFGKPhB0154Ww817m0");
        sendRequest(cb, context, url, "U6g3nTzYFDyavFGKPhB0154Ww817m0", "getDoctorChargeRule", data_send, null, dialogNeeded, new String[]{token});
    }

    /**
     * supplier_id is always the string "1".
     */
    public static void getSupplierServicePrice(Activity context, ErrorCallback2 cb) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token};
        ApiRequestUtil.addCommonMapParams(data_send, "9EDftU7NEOrkbxBRfsyYTmEMcmA6xN", tag);
        data_send.put("token", token);
        data_send.put("supplier_id", "1");
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/9EDftU7NEOrkbxBRfsyYTmEMcmA6xN");
        sendRequest(cb, context, url, "9EDftU7NEOrkbxBRfsyYTmEMcmA6xN", "getSupplierServicePrice", data_send, null, false, new String[]{token});
    }

    /**
     * Sends only the token and the common parameters.
     */
    public static void getMemberBalance(BaseActionBarActivity context, ErrorCallback2 cb, boolean dialogNeeded) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token};
        ApiRequestUtil.addCommonMapParams(data_send, "6CwE4xShTc7K36MJBuDOqvuS6NaRLO", tag);
        MapUtils.putAndWrapInData(data_send, "token", token, data_send, "data");
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/6CwE4xShTc7K36MJBuDOqvuS6NaRLO");
        sendRequest(cb, context, url, "6CwE4xShTc7K36MJBuDOqvuS6NaRLO", "getMemberBalance", data_send, null, dialogNeeded, new String[]{token});
    }

    /**
     * Sends only the token and the common parameters, with the dialog under the caller's control.
     */
    public static void checkGeneralDataStatus(final Activity context, boolean dialogNeeded, ErrorCallback2 cb) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token};
        ApiRequestUtil.addCommonMapParams(data_send, "GhlDGoz2FzoH4tzMs8bvVkG9X8ODX2", tag);
        MapUtils.putAndWrapInData(data_send, "token", token, data_send, "data");
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/GhlDGoz2FzoH4tzMs8bvVkG9X8ODX2");
        sendRequest(cb, context, url, "GhlDGoz2FzoH4tzMs8bvVkG9X8ODX2", "checkGeneralDataStatus", data_send, null, dialogNeeded, new String[]{token});
    }

    /**
     * Skips token checks and loading dialogs and returns without a callback when the network check
     * refuses. The string response goes to ForwardingCallback built with 25, failures go to
     * ErrorCallbackWrapper with 3, and the request is tagged "getDisclaimer".
     */
    public static void getDisclaimer(Activity context, String url_target, HashMap<String, String> data_send, DisclaimerCallback cb) {
        new JsonObject2(data_send).toString();
        if (!DialogHelper.checkNetworkAndRetry(context, () -> getDisclaimer(context, url_target, data_send, cb))) {
            return;
        }
        ApiRequest<String> request =
                new FormPostRequest(
                        url_target, data_send,
                        new ForwardingCallback(cb, 25),
                        new ErrorCallbackWrapper(3, context, cb));
        request.setRetryPolicy(new ExponentialBackoff(30000, 1, 1f));
        request.setTag("getDisclaimer");
        requestQueue.add(request);
    }

    public static void login(Activity context, String userName, String password, boolean dialogNeeded, boolean manuallyFlag, ErrorCallback2 cb) {
        HealthyApplication.Companion companion = HealthyApplication.Companion;
        // The login captcha counter is reset before every login attempt, including the one
        // reauthenticate makes.
        companion.getInstance().resetLoginCaptchaCount();

        // An Object-valued map is used so manually_flag is serialised as a JSON boolean rather
        // than a string.
        HashMap<String, Object> log_data_send = new HashMap<>();
        String[] tag = {userName};
        ApiRequestUtil.addCommonMapParamsRaw(log_data_send, "L2iciLdoirPwoe4leosM", tag);
        log_data_send.remove("user_id"); //No need for login request
        log_data_send.put("email", userName);
        Pattern digitsPattern = TextUtils2.DIACRITICS_PATTERN;
        // act_method is "1" when the user name, after removing "+" and "~", is only digits, and
        // "0" otherwise. Example: "+12~345" becomes "12345", giving "1"; "a@b" gives "0".
        boolean isPhoneNumber = TextUtils2.isDigitsOnly(StringUtils.replace(StringUtils.replace(userName, "+", ""), "~", ""));
        log_data_send.put("act_method", isPhoneNumber ? "1" : "0");
        log_data_send.put("password", password);
        log_data_send.put("service_timezone", DateUtils.getGmtOffsetString());
        log_data_send.put("lang", LanguageUtils.getCurrentLanguage());
        // app_env is "1" except in the development environment.
        log_data_send.put("app_env", !ServerConfig.isDevEnvironment() ? "1" : "0");
        log_data_send.put("manually_flag", manuallyFlag);
        HashMap<String, String> data_send = new HashMap<>();
        data_send.put("data", new JsonObject2(log_data_send).toString());
        String url = DialogUtils.buildUrl(companion.getInstance().getDomain().apiUrl, "/L2iciLdoirPwoe4leosM");
        // key_code REQUEST_TAG_LOGIN skips the token checks in sendRequest, and this url_uid is
        // one of those exempt from the code 8 logout in handleApiResponse.
        sendRequest(cb, context, url, "L2iciLdoirPwoe4leosM", "REQUEST_TAG_LOGIN", data_send, null, dialogNeeded, new String[]{userName});
    }

    /**
     * Sends the new email with the old encrypted password. The key_code "changeEmail" is what
     * gives this request the 95000 ms timeout in sendRequest.
     */
    public static void changeEmail(Activity context, String newEmail, String oldEncPassword, ErrorCallback2 cb) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, newEmail};
        ApiRequestUtil.addCommonMapParams(data_send, "IrrE605hCpokZrEKzNjt1el4xIKsvdfd", tag);
        data_send.put("token", token);
        data_send.put("email", newEmail);
        data_send.put("password", oldEncPassword);
        data_send.put("app_env", ServerConfig.isDevEnvironment() ? "0" : "1");
        data_send.put("lang", LanguageUtils.getCurrentLanguage());
        JsonObject2 tmpJSON = new JsonObject2(data_send);
        data_send.clear();
        data_send.put("data", tmpJSON.toString());
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/IrrE605hCpokZrEKzNjt1el4xIKsvdfd");
        // A dialog is always shown; the tag holds token and newEmail.
        sendRequest(cb, context, url, "IrrE605hCpokZrEKzNjt1el4xIKsvdfd", "changeEmail", data_send, null, true, new String[]{token, newEmail});
    }

    public static void verifySmsCodeChangeEmail(BaseActionBarActivity context, String code, String encryptedPass, ErrorCallback2 cb) {
        HealthyApplication.Companion companion = HealthyApplication.Companion;
        // The register captcha counter is reset before verifying the code.
        companion.getInstance().resetRegisterCaptchaCount();
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, code};
        ApiRequestUtil.addCommonMapParams(data_send, "IBtAyLGhHpd5kuJew2XEpdeNb0YZDSSu", tag);
        data_send.put("token", token);
        data_send.put("code", code);
        data_send.put("password", encryptedPass);
        data_send.put("lang", LanguageUtils.getCurrentLanguage());
        // app_env is added as the last field and the map is then wrapped into "data".
        MapUtils.putAndWrapInData(data_send, "app_env", ServerConfig.isDevEnvironment() ? "0" : "1", data_send, "data");
        String url = DialogUtils.buildUrl(companion.getInstance().getDomain().apiUrl, "/IBtAyLGhHpd5kuJew2XEpdeNb0YZDSSu");
        sendRequest(cb, context, url, "IBtAyLGhHpd5kuJew2XEpdeNb0YZDSSu", "verifySmsCodeChangeEmail", data_send, null, true, new String[]{token, code});
    }

    public static void verifySmsCodeChangeAccount(BaseActionBarActivity context, String countryCode, String phone, String smsCode, String encryptedPass, ErrorCallback2 cb) {
        HealthyApplication.Companion companion = HealthyApplication.Companion;
        // Resets the register captcha counter like the email variant.
        companion.getInstance().resetRegisterCaptchaCount();
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {smsCode};
        // The common parameters are built before the token lookup, from a tag holding only
        // smsCode.
        ApiRequestUtil.addCommonMapParams(data_send, "djfiLAJDjie83740KLdj9b7GSdkjf88", tag);
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        data_send.put("token", token);
        data_send.put("country_code", countryCode);
        data_send.put("phone", phone);
        data_send.put("sms_code", smsCode);
        data_send.put("password", encryptedPass);
        data_send.put("lang", LanguageUtils.getCurrentLanguage());
        // app_env is the final field added before wrapping.
        MapUtils.putAndWrapInData(data_send, "app_env", ServerConfig.isDevEnvironment() ? "0" : "1", data_send, "data");
        String url = DialogUtils.buildUrl(companion.getInstance().getDomain().apiUrl, "/djfiLAJDjie83740KLdj9b7GSdkjf88");
        sendRequest(cb, context, url, "djfiLAJDjie83740KLdj9b7GSdkjf88", "verifySmsCodeChangeAccount", data_send, null, true, new String[]{smsCode});
    }

    /**
     * Only the token is in the tag unless both page and limit are given; then key, zone, division
     * and language join it, with nulls turned into "".
     */
    public static void getListDoctorByAdvance(BaseActionBarActivity context, JsonObject2 location, final String token, String searchType, String lang,
                                              int page, int limit,
                                              String key, String language, String division, String zone,
                                              boolean dialogNeeded, ErrorCallback2 cb) {
        HashMap<String, Object> log_data_send = new HashMap<>();
        String[] tag;
        if (page != -1 && limit != -1) {
            tag = new String[]{token, key == null ? "" : key, zone == null ? "" : zone, division == null ? "" : division,
                    language != null ? language : ""};
        } else {
            tag = new String[]{token};
        }
        // The common parameters are built from a copy, so the original tag passed to sendRequest
        // is untouched by that call.
        String[] tagCopy = Arrays.copyOf(tag, tag.length);
        ApiRequestUtil.addCommonMapParamsRaw(log_data_send, "iRfDjZpDeKILt3zZNcWxTF7lxpuuJr", tagCopy);
        log_data_send.put("token", token);
        // Paging is sent only when both page and limit differ from -1.
        if (page != -1 && limit != -1) {
            log_data_send.put("page", String.valueOf(page));
            log_data_send.put("limit", String.valueOf(limit));
        }
        // division, zone, lang and language are put even when null.
        log_data_send.put("division", division);
        log_data_send.put("zone", zone);
        log_data_send.put("lang", lang);
        log_data_send.put("language", language);
        if (key != null) {
            log_data_send.put("key", key);
        }
        if (searchType != null && !StringUtils.isEmpty(searchType)) {
            log_data_send.put("search_type", searchType);
        }
        // location is nested as a JSON object, which is why an Object-valued map is used.
        if (location != null) {
            log_data_send.put("location", location);
        }
        HashMap<String, String> data_send = new HashMap<>();
        data_send.put("data", new JsonObject2(log_data_send).toString());
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/iRfDjZpDeKILt3zZNcWxTF7lxpuuJr");
        sendRequest(cb, context, url, "iRfDjZpDeKILt3zZNcWxTF7lxpuuJr", "getListDoctorByAdvance", data_send, null, dialogNeeded, tag);
    }

    /**
     * isCheckFirstTime picks the key_code "CHECK_TOKEN" or "RE_CHECK_TOKEN"; the latter suppresses
     * the unknown-host and timeout toasts in handleRequestError.
     */
    public static void checkToken(Activity context, final String token, boolean isCheckFirstTime, ErrorCallback2 cb) {
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token};
        ApiRequestUtil.addCommonMapParams(data_send, "Cozkw6JdlqazyqLqidh", tag);
        MapUtils.putAndWrapInData(data_send, "token", token, data_send, "data");
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/Cozkw6JdlqazyqLqidh");
        sendRequest(cb, context, url, "Cozkw6JdlqazyqLqidh", isCheckFirstTime ? "CHECK_TOKEN" : "RE_CHECK_TOKEN", data_send, null, false, new String[]{token});
    }

    /**
     * Creates a report for an exam with a point value; service type "31" is fixed and is also part
     * of the tag.
     */
    public static void createReport(Activity context, String examId, String point, ErrorCallback2 cb) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, examId, point, "31"};
        ApiRequestUtil.addCommonMapParams(data_send, "4c263xJFNge1vlBwOO3sXzmapMvHGX", tag);
        // user_id is dropped after the common parameters are added, so the report request goes out
        // without it.
        data_send.remove("user_id");
        data_send.put("token", token);
        data_send.put("lang", LanguageUtils.getCurrentLanguage());
        data_send.put("exam_id", examId);
        data_send.put("point", point);
        data_send.put("service_type", "31");
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/4c263xJFNge1vlBwOO3sXzmapMvHGX");
        sendRequest(cb, context, url, "4c263xJFNge1vlBwOO3sXzmapMvHGX", "createReport", data_send, null, false,
                new String[]{token, examId, point, "31"});
    }

    public static void updateFollowUpHNS(BaseActionBarActivity context, String token, JsonObject2 settings, int followType, ErrorCallback2 cb) {
        String suffix;
        // followType 5 and 8 pick their own endpoint; 4 and every other value fall to the default
        // one.
        switch (followType) {
            case 5:
                suffix = "gH7jt1el4xIKSHUBQDjMEo0FkyY0S7";
                break;
            case 8:
                suffix = "NSBiNARx4feeTa8RDth7CiLErv9L9s3";
                break;
            case 4:
            default:
                suffix = "pBHjsPH6g1G5AGH2Q5hCrEoAbw7v60";
                break;
        }
        HashMap<String, Object> log_data_send = new HashMap<>();
        String[] tag = {token};
        // The chosen suffix serves as url_uid for the common parameters, for the path, and for
        // response routing.
        ApiRequestUtil.addCommonMapParamsRaw(log_data_send, suffix, tag);
        log_data_send.put("token", token);
        // put settings
        log_data_send.put("settings", settings);
        HashMap<String, String> data_send = new HashMap<>();
        data_send.put("data", new JsonObject2(log_data_send).toString());
        // The URL is the domain, "/" and the suffix, built through buildPathUrl.
        String url = DialogUtils.buildPathUrl(HealthyApplication.Companion.getInstance().getDomain().apiUrl, "/", suffix);
        sendRequest(cb, context, url, suffix, "updateFollowUpHNS", data_send, null, true, new String[]{token});
    }

    /**
     * The type is sent as user_type and the account id as "id"; the token and accountId form the
     * tag.
     */
    public static void checkAccountBlocked(final int type, ErrorCallback2 cb, Activity context, String accountId) {
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, accountId};
        ApiRequestUtil.addCommonMapParams(data_send, "gseQ0EINN9qq0k3tId000k42HHbOXQ", tag);
        data_send.put("token", token);
        data_send.put("user_type", String.valueOf(type));
        MapUtils.putAndWrapInData(data_send, "id", accountId, data_send, "data");
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/gseQ0EINN9qq0k3tId000k42HHbOXQ");
        // The url_uid handed to sendRequest is the one response routing and any token replacement
        // will see for this request.
        sendRequest(cb, context, url, "gseQ0EINN9qq0k3tId000k42HHbOXQ", "checkAccountBlocked", data_send, null, false, new String[]{token, accountId});
    }

    /**
     * setting is nested as a JSON object and old_setting as an array when given; a null
     * old_setting is simply left out.
     */
    public static void editAlarm(Activity context, String mHealthServiceId, JsonObject2 setting, JsonArray oldSetting, ErrorCallback2 cb) {
        HashMap<String, Object> log_data_send = new HashMap<>();
        String memoryToken = SessionHolder.token;
        String token;
        if (memoryToken != null && !StringUtils.isEmpty(memoryToken)) {
            token = SessionHolder.token;
        } else {
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        String[] tag = {token};
        ApiRequestUtil.addCommonMapParamsRaw(log_data_send, "nALjzEKLIFgTP9eQHUBkOkHN7P7q1BIo", tag);
        log_data_send.put("token", token);
        log_data_send.put("lang", LanguageUtils.getCurrentLanguage());
        log_data_send.put("m_health_service_id", mHealthServiceId);
        log_data_send.put("setting", setting);
        if (oldSetting != null) {
            log_data_send.put("old_setting", oldSetting);
        }
        JsonObject2 tmpJSON = new JsonObject2(log_data_send);
        HashMap<String, String> data_send = new HashMap<>();
        data_send.put("data", tmpJSON.toString());
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/nALjzEKLIFgTP9eQHUBkOkHN7P7q1BIo");
        // A dialog is always shown for alarm edits.
        sendRequest(cb, context, url, "nALjzEKLIFgTP9eQHUBkOkHN7P7q1BIo", "editAlarm", data_send, null, true, new String[]{token});
    }

    /**
     * Uses the token the caller hands in rather than the stored one. eventFrom goes into data as a
     * number but into the tag as a string.
     */
    public static void logForceLogout(Activity context, String freshToken, int eventFrom, String screen, String reason, EmptyCallback emptyCallback) {
        HashMap<String, Object> log_data_send = new HashMap<>();
        String[] tag = {String.valueOf(eventFrom), screen, reason};
        // This url_uid is in the exemption lists for codes 8, 100, 977 and 962 in
        // handleApiResponse, so its responses with those codes never start a logout or a retry.
        ApiRequestUtil.addCommonMapParamsRaw(log_data_send, "lkjhgfDGHJKSeLKJHGsaSSWEEVBNM", tag);
        log_data_send.put("token", freshToken);
        log_data_send.put("event_from", eventFrom);
        log_data_send.put("screen", screen);
        log_data_send.put("reason", reason);
        HashMap<String, String> data_send = new HashMap<>();
        JsonObject2 tmpJSON = new JsonObject2(log_data_send);
        data_send.put("data", tmpJSON.toString());
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/lkjhgfDGHJKSeLKJHGsaSSWEEVBNM");
        // The empty callback is passed on as the request's callback.
        sendRequest(emptyCallback, context, url, "lkjhgfDGHJKSeLKJHGsaSSWEEVBNM", "logForceLogout", data_send, null, false,
                new String[]{String.valueOf(eventFrom), screen, reason});
    }

    /**
     * Sends backup data with no callback and no activity, so sendRequest falls back to the current
     * activity and no outcome is reported to anyone.
     */
    public static void backupData(String token, String email, String backup_data) {
        HashMap<String, String> data_send = new HashMap<>();
        String[] tag = {token, email};
        ApiRequestUtil.addCommonMapParams(data_send, "yytwusfhxdbnzodrgoqmghedusipqhvu", tag);
        data_send.put("token", token);
        data_send.put("email", email);
        data_send.put("backup_data", backup_data);
        MapUtils.wrapInData("data", data_send);
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        String url = DialogUtils.buildUrl(domain, "/yytwusfhxdbnzodrgoqmghedusipqhvu");
        // No dialog is requested, so the request can still be sent when no activity is available.
        sendRequest(null, null, url, "yytwusfhxdbnzodrgoqmghedusipqhvu", "backupData", data_send, null, false, new String[]{token, email});
    }
}
