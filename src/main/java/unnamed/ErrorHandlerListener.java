/*
 * Handles a failed request by closing open dialogs and passing the error, activity, screen name
 * and callback to ApiRequests.handleRequestError. The three kind values take the same steps. They
 * differ only in reading the message or the string form of the error, and those results are
 * discarded.
 */
package unnamed;

import android.app.Activity;

public final class ErrorHandlerListener implements LoadResult.ErrorListener {
    public final int kind;
    public final ErrorCallback2 handler;
    public final Activity activity;
    public final String screenName;

    public ErrorHandlerListener(int kind, ErrorCallback2 handler, Activity activity, String screenName) {
        this.kind = kind;
        this.screenName = screenName;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(FailureException error) {
        switch (this.kind) {
            case 0: {
                // checkNotNullParameter throws if error is null, before any dialog is dismissed.
                Intrinsics.checkNotNullParameter(error, "error");
                error.getMessage();
                ApiRequests.dismissDialogs();
                ApiRequests.handleRequestError(activity, error, screenName, handler);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(error, "error");
                ApiRequests.dismissDialogs();
                error.getMessage();
                ApiRequests.handleRequestError(activity, error, screenName, handler);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(error, "error");
                error.toString();
                ApiRequests.dismissDialogs();
                ApiRequests.handleRequestError(activity, error, screenName, handler);
                return;
            }
        }

    }
}
