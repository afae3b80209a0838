/*
 * Click handler that dismisses the shared SessionManager.alertDialog when one exists, then calls
 * chatClearAndMoveTaskToBackTotal with the Activity held in owner.element. The type field picks a
 * switch branch, and both branches run the same steps; clicks arrive through onThrottledClick from
 * ThrottledClickListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Ref;

public final class DialogDismissClickListener extends ThrottledClickListener {
    public final int type;
    public final Ref.ObjectRef owner;

    public DialogDismissClickListener(Ref.ObjectRef activityRef, int type) {
        this.type = type;
        this.owner = activityRef;
    }

    @Override
    public void onThrottledClick(View v) {
        switch (this.type) {
            case 0:
                Dialog dialog = SessionManager.alertDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // owner.element must hold an Activity, or the cast throws.
                SessionManager.instance.chatClearAndMoveTaskToBackTotal((Activity) this.owner.element);
                return;
            default:
                Dialog dialog2 = SessionManager.alertDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                SessionManager.instance.chatClearAndMoveTaskToBackTotal((Activity) this.owner.element);
                return;
        }
    }
}
