// Dialog listing the conversion currencies (CurrencyAdapter); a tap on one closes it and hands the choice to its listener.
package unnamed;

import android.view.View;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import java.util.List;

/**
 * Opened from the charge-rate block of DoctorProfileActivity and from ChargeRateDialog. The
 * listener (CurrencySelectCallback, CurrencyPickListener) saves the choice and repaints the
 * prices. A tap outside the list, or the back key, closes the picker without a choice.
 */
public final class CurrencyPicker extends BaseBindingDialog {
    public interface Listener {
        void onCurrencySelected(ConversionParams currencyEntity);
    }

    public final List<ConversionParams> currencies;
    public Listener listener;

    public CurrencyPicker(BaseActionBarActivity activity, List<ConversionParams> currencies) {
        super(activity);
        this.currencies = currencies;
    }

    @Override
    public ViewBinding createBinding() {
        final View root = getLayoutInflater().inflate(R.layout.dialog_currency_picker, null, false);
        return new ViewBinding() {
            @Override
            public View getRoot() {
                return root;
            }
        };
    }

    @Override
    public void setUpViews() {
        ListView listView = getBinding().getRoot().findViewById(R.id.lvCurrency);
        CurrencyAdapter adapter = new CurrencyAdapter(currencies);
        adapter.setListener(new CurrencyAdapter.OnCurrencySelectedListener() {
            @Override
            public void onCurrencySelected(ConversionParams currency) {
                dismiss();
                Listener current = listener;
                if (current != null) {
                    current.onCurrencySelected(currency);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void setUpListeners() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getBinding().getRoot().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                dismiss();
            }
        });
    }
}
