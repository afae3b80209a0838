/*
 * Handles a currency choice from a picker. It stores the chosen conversion parameters as the
 * current currency, writes that currency's display name into the dialog's currency label, and then
 * has the dialog refresh its rate labels from the same parameters.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

public final class CurrencyPickListener implements CurrencyPicker.Listener {
    public final ChargeRateDialog host;

    public CurrencyPickListener(ChargeRateDialog chargeRateDialog) {
        this.host = chargeRateDialog;
    }

    @Override
    public final void onCurrencySelected(ConversionParams currencyEntity) {
        Intrinsics.checkNotNullParameter(currencyEntity, "currencyEntity");
        CurrencyManager.instance.saveCurrentCurrency(currencyEntity);
        ChargeRateDialog chargeRateDialog = this.host;
        TextView textView = ((DialogChargeRateBinding) chargeRateDialog.getBinding()).content.currencyText;
        // The display name is looked up with the application context of the dialog's activity.
        Context applicationContext = chargeRateDialog.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        textView.setText(CurrencyManager.getCurrencyName(applicationContext, currencyEntity.currency));
        chargeRateDialog.updateRateLabels(currencyEntity);
    }
}
