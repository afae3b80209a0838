// Toasts under the names some callers use; each one goes to ToastUtil.
package unnamed;

import android.content.Context;

/**
 * Forwards each toast request to ToastUtil under the signatures some callers expect; the class
 * keeps no state of its own.
 */
public final class ToastUtils {
    public static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public static void showMessageToast(Context context, String message) {
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, context, message);
    }

    /**
     * The toaster argument is ignored; the call goes on to the two-argument form.
     */
    public static void showMessageToast(ToastUtils toaster, Context context, String message) {
        showMessageToast(context, message);
    }

    /**
     * Shows the message with length 0, the value passed when a caller gives no length.
     */
    public static void showToast(Context context, String message) {
        ToastUtil.showToast(context, message, 0);
    }

    public static void showToast(Context context, String message, int length) {
        ToastUtil.showToast(context, message, length);
    }

    /** The message for a server error code (see ToastUtil.showErrorToast). */
    public static void showErrorToast(Context context, int errorCode, String detail) {
        ToastUtil.showErrorToast(ToastUtil.INSTANCE, context, errorCode, detail);
    }

    /**
     * Without an error code, the message is shown as a plain toast through showToast.
     */
    public static void showErrorToast(Context context, String message) {
        showToast(context, message);
    }
}
