/*
 * Click handler shared by ChargeRateDialog's buttons, with the int passed to the constructor
 * choosing the behaviour.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    // 0 dismisses the dialog; any other value opens the currency picker
    public final int action;
    public final ChargeRateDialog owner;

    public DialogClickListener(ChargeRateDialog chargeRateDialog, int action) {
        this.action = action;
        this.owner = chargeRateDialog;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                ChargeRateDialog owner = this.owner;

                owner.dismiss();
                return;
            }
            default: {
                ChargeRateDialog owner = this.owner;

                Dialog current = owner.dialog;
                // A picker that is already showing is closed and forgotten first, so owner.dialog
                // never refers to stacked pickers; one that isn't showing is simply overwritten
                // below.
                if (current != null && current.isShowing()) {
                    Dialog dialog = owner.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    owner.dialog = null;
                }
                CurrencyPicker currencyPicker = new CurrencyPicker(owner.activity, owner.currencies);
                owner.dialog = currencyPicker;
                // The listener receives the owner, and it is attached before show so the picker is
                // fully wired when it appears.
                currencyPicker.listener = new CurrencyPickListener(owner);
                currencyPicker.show();
                return;
            }
        }
    }
}
