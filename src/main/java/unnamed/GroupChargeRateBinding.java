/*
 * View binding of group_charge_rate, the rate table of the charge-rate dialog: the currency row and the rate
 * of each consultation kind (ac, pm, tm, vc, vm). currencyText is the currency under the name
 * CurrencyPickListener uses.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Each field is final and is set once from the views that bind finds or the constructor receives.
 */
public final class GroupChargeRateBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout currencyRow;
    public final CTextView tvCurrency;
    public final CTextView tvRateAc;
    public final CTextView tvRatePm;
    public final CTextView tvRateTm;
    public final CTextView tvRateVc;
    public final CTextView tvRateVm;
    /**
     * Same object as tvCurrency, so text set through either name shows in one view.
     */
    public final CTextView currencyText;

    /**
     * Takes seven child views besides the root; currencyText is filled from tvCurrency, not from
     * its own argument.
     */
    public GroupChargeRateBinding(LinearLayout rootView, LinearLayout currencyRow, CTextView tvCurrency, CTextView tvRateAc, CTextView tvRatePm, CTextView tvRateTm, CTextView tvRateVc, CTextView tvRateVm) {
        this.rootView = rootView;
        this.currencyRow = currencyRow;
        this.tvCurrency = tvCurrency;
        this.tvRateAc = tvRateAc;
        this.tvRatePm = tvRatePm;
        this.tvRateTm = tvRateTm;
        this.tvRateVc = tvRateVc;
        this.tvRateVm = tvRateVm;
        // Aliases tvCurrency rather than looking up a separate view.
        this.currencyText = tvCurrency;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static GroupChargeRateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached, then adds to parent only if asked, so bind sees this layout's root; a
     * null parent with attachToParent true throws NullPointerException.
     */
    public static GroupChargeRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.group_charge_rate, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static GroupChargeRateBinding bind(View view) {
        // Set before each lookup, so when missing is called it holds the id that returned null.
        int id;
        // Lookups run in field order, so when several views are missing, only the first in this
        // sequence is reported.
        id = R.id.currencyRow;
        LinearLayout currencyRow = ViewBindings.findChildViewById(view, id);
        if (currencyRow == null) {
            // missing always throws, so this return never yields a value; it only lets the call
            // stand where a binding is expected.
            return missing(view, id);
        }
        id = R.id.tvCurrency;
        CTextView tvCurrency = ViewBindings.findChildViewById(view, id);
        if (tvCurrency == null) {
            return missing(view, id);
        }
        id = R.id.tvRateAc;
        CTextView tvRateAc = ViewBindings.findChildViewById(view, id);
        if (tvRateAc == null) {
            return missing(view, id);
        }
        id = R.id.tvRatePm;
        CTextView tvRatePm = ViewBindings.findChildViewById(view, id);
        if (tvRatePm == null) {
            return missing(view, id);
        }
        id = R.id.tvRateTm;
        CTextView tvRateTm = ViewBindings.findChildViewById(view, id);
        if (tvRateTm == null) {
            return missing(view, id);
        }
        id = R.id.tvRateVc;
        CTextView tvRateVc = ViewBindings.findChildViewById(view, id);
        if (tvRateVc == null) {
            return missing(view, id);
        }
        id = R.id.tvRateVm;
        CTextView tvRateVm = ViewBindings.findChildViewById(view, id);
        if (tvRateVm == null) {
            return missing(view, id);
        }
        // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
        return new GroupChargeRateBinding((LinearLayout) view, currencyRow, tvCurrency, tvRateAc, tvRatePm, tvRateTm, tvRateVc, tvRateVm);
    }

    /**
     * Never returns normally: it turns the id into its full resource name and throws
     * NullPointerException, e.g. an absent tvRateVm reports that id's name.
     */
    private static GroupChargeRateBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
