/*
 * Routes a dialog cancel by kind: kind 0 finishes the scanner activity given as target, and any
 * other kind invokes the ReCaptchaDialog's captchaListener. A target of the wrong type for its
 * kind throws ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    public DialogCancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((android.app.Activity) this.target).finish();
                return;
            default:
                ((ReCaptchaDialog) this.target).captchaListener.invoke();
                return;
        }
    }
}
