// MyAccountActivity's choice from its currency popup: the currency is kept as the current one and
// the balance is shown in it.
package unnamed;

import com.gardatix.dho.mbr.activity.billing.MyAccountActivity;

public final class CurrencyPopupListener implements CurrencyPopup.CurrencySelectListener {
    public final MyAccountActivity activity;

    public CurrencyPopupListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrencySelected(ConversionParams currencyEntity) {
        Intrinsics.checkNotNullParameter(currencyEntity, "currencyEntity");
        CurrencyManager.instance.saveCurrentCurrency(currencyEntity);
        activity.applyCharge(currencyEntity);
    }
}
