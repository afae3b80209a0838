/*
 * One dismiss listener shared by several popups, where type decides how target is read. Types 0,
 * 2, 3 and any other value dismiss, in that order, a CurrencyPopup, a DoctorContactPopup, a
 * PopupWindow or a CurrencyConversionPopup, while type 1 treats target as a DoctorProfileActivity.
 * The caller must pair each type with a target of the matching class, or the cast throws.
 */
package unnamed;

import android.widget.PopupWindow;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int type;
    public final Object target;

    public PopupDismissListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 0:
                CurrencyPopup currencyPopup = (CurrencyPopup) target;
                Intrinsics.checkNotNullParameter(currencyPopup, "this$0");
                currencyPopup.dismiss();
                break;
            case 1:
                DoctorProfileActivity activity = (DoctorProfileActivity) target;
                // The activity's doctor must already be set when the popup closes; for kind 1, 3
                // or 4 the web description is reloaded with true, and other kinds leave the page
                // as is.
                HealthRecord2 healthRecord2 = activity.doctor;
                Intrinsics.checkNotNull(healthRecord2);
                int role = healthRecord2.kind;
                if (role == 1 || role == 3 || role == 4) {
                    activity.loadWebDescription(true);
                }
                break;
            case 2:
                DoctorContactPopup contactPopup = (DoctorContactPopup) target;
                Intrinsics.checkNotNullParameter(contactPopup, "this$0");
                contactPopup.dismiss();
                break;
            case 3:
                PopupWindow popupMenuWindow = (PopupWindow) target;
                Intrinsics.checkNotNullParameter(popupMenuWindow, "$popupMenuWindow");
                popupMenuWindow.dismiss();
                break;
            default:
                CurrencyConversionPopup conversionPopup = (CurrencyConversionPopup) target;
                Intrinsics.checkNotNullParameter(conversionPopup, "this$0");
                conversionPopup.dismiss();
                break;
        }
    }
}
