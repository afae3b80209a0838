/*
 * Applies a currency picked in CurrencyPicker to DoctorProfileActivity.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

public final class CurrencySelectCallback implements CurrencyPicker.Listener {
    public final DoctorProfileActivity activity;

    public CurrencySelectCallback(DoctorProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrencySelected(ConversionParams currencyEntity) {
        Intrinsics.checkNotNullParameter(currencyEntity, "currencyEntity");
        // The choice is saved through CurrencyManager first, then stored on the activity before
        // refreshCurrency runs, so that call sees the new value. A null currencyEntity throws
        // before any of this happens.
        CurrencyManager.instance.saveCurrentCurrency(currencyEntity);
        DoctorProfileActivity doctorProfileActivity = this.activity;
        doctorProfileActivity.currencySelected = currencyEntity;
        doctorProfileActivity.refreshCurrency();
    }
}
