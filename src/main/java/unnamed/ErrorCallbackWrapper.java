// Failure listener of several requests, chosen by the constructor: NetworkRequests (LoadCallback.onError with a client code), getDisclaimer (ApiRequests.handleRequestError on the DisclaimerCallback) and the Google sign-in task (SignInCallback.onError with the request code).
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnFailureListener;

import java.net.ConnectException;
import java.net.UnknownHostException;

/**
 * Serves two listener interfaces, and the constructor used decides which fields are set. The
 * callback is stored as a plain Object and is cast back by kind (LoadCallback, DisclaimerCallback
 * or SignInCallback), so each instance must only be given the failure events its constructor was
 * meant for.
 */
public final class ErrorCallbackWrapper implements LoadResult.ErrorListener, OnFailureListener {
    /** 0 NetworkRequests, 3 getDisclaimer, 4 Google sign-in. */
    public final int kind;
    public final String tag;
    public final Activity activity;
    public final Object callback;
    public final Intent data;

    public ErrorCallbackWrapper(String tag, Activity activity, LoadCallback callback) {
        this.kind = 0;
        this.tag = tag;
        this.activity = activity;
        this.callback = callback;
        this.data = null;
    }

    /**
     * Every kind other than 0 takes the ApiRequests branch of onErrorResponse, so this form fixes
     * the tag to "getDisclaimer" whatever kind it is given.
     */
    public ErrorCallbackWrapper(int kind, Activity activity, DisclaimerCallback callback) {
        this.kind = kind;
        this.tag = "getDisclaimer";
        this.activity = activity;
        this.callback = callback;
        this.data = null;
    }

    /**
     * Only onFailure reads this form's fields; data is the sign-in intent that carries the request
     * code.
     */
    public ErrorCallbackWrapper(DriveBackupManager.SignInCallback callback, Intent data) {
        this.kind = 4;
        this.tag = null;
        this.activity = null;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void onErrorResponse(FailureException error) {
        if (kind == 0) {
            NetworkRequests.dismissDialogs();
            int code;
            // The cause is tested before the exception's own type, so a TimeoutException2 whose
            // cause is UnknownHostException or ConnectException still reports 18042018, not
            // 17042018.
            if (error.getCause() instanceof UnknownHostException || error.getCause() instanceof ConnectException) {
                code = 18042018;
            } else if (error instanceof TimeoutException2) {
                code = 17042018;
            } else {
                // Every other failure, including a server error response, maps to 19042018.
                code = 19042018;
            }
            ((LoadCallback) callback).onError(code);
        } else {
            // Dialogs are closed before the shared handler runs, so whatever it shows is not left
            // under a progress dialog.
            ApiRequests.dismissDialogs();
            ApiRequests.handleRequestError(activity, error, tag, (DisclaimerCallback) callback);
        }
    }

    /** Google sign-in failed. */
    @Override
    public void onFailure(Exception e) {
        // With no intent, or an intent without the extra, the callback receives -1.
        int requestCode = data != null ? data.getIntExtra("bundle.extra.request_code", -1) : -1;
        ((DriveBackupManager.SignInCallback) callback).onError(requestCode);
    }
}
