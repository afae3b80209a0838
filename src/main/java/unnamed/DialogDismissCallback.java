/*
 * One dismiss listener is shared by several dialogs. kind picks the action and target is the
 * object it acts on, cast to the type that kind expects. Kind 0 calls stop on SingletonTag and
 * passes null to an audio dialog's showLoading. Kinds 1 and 2 copy the current currency from
 * CurrencyManager into a chat or doctor-profile screen, and kind 2 also refreshes that screen. Any
 * other kind forwards to a DialogHelper.Parameter.
 */
package unnamed;

import android.content.DialogInterface;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;
import com.gardatix.dho.mbr.chat.ChatDoctorActivity;

public final class DialogDismissCallback implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DialogDismissCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object target = this.target;
        // A target of the wrong type for its kind fails with ClassCastException when the dialog is
        // dismissed, not when the listener is built.
        switch (kind) {
            case 0:
                AudioDialog audioDialog = (AudioDialog) target;
                Intrinsics.checkNotNullParameter(audioDialog, "this$0");
                SingletonTag.INSTANCE.stop();
                audioDialog.showLoading(null);
                return;
            case 1:
                ChatDoctorActivity chatDoctorActivity = (ChatDoctorActivity) target;
                Intrinsics.checkNotNullParameter(chatDoctorActivity, "this$0");
                chatDoctorActivity.popupFilter = CurrencyManager.instance.getCurrentCurrency();
                return;
            case 2:
                DoctorProfileActivity doctorProfileActivity = (DoctorProfileActivity) target;
                doctorProfileActivity.currencySelected = CurrencyManager.instance.getCurrentCurrency();
                doctorProfileActivity.refreshCurrency();
                return;
            default:
                DialogHelper.Parameter parameter = (DialogHelper.Parameter) target;
                Intrinsics.checkNotNullParameter(parameter, "$parameter");
                parameter.onDismissed();
                return;
        }
    }
}
