/*
 * View binding of charge_rate, the charge-rate block of the doctor profile: the currency picker and the
 * monthly, quarterly, half-yearly, yearly and lifetime prices inside a collapsible content panel.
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
 * Every view in this binding is looked up by its own id, with no aliases. Each field maps one to
 * one to a layout id of the same name.
 */
public final class ChargeRateBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * A separate container from rootView, so changing this panel's visibility leaves rootView
     * itself in place in the profile.
     */
    public final LinearLayout chargeRateContent;
    public final CTextView tvCurrency;
    public final CTextView tvPriceMonthly;
    public final CTextView tvPriceQuarterly;
    public final CTextView tvPriceHalfYearly;
    public final CTextView tvPriceYearly;
    public final CTextView tvPriceLifetime;

    public ChargeRateBinding(LinearLayout rootView, LinearLayout chargeRateContent, CTextView tvCurrency, CTextView tvPriceMonthly, CTextView tvPriceQuarterly, CTextView tvPriceHalfYearly, CTextView tvPriceYearly, CTextView tvPriceLifetime) {
        this.rootView = rootView;
        this.chargeRateContent = chargeRateContent;
        this.tvCurrency = tvCurrency;
        this.tvPriceMonthly = tvPriceMonthly;
        this.tvPriceQuarterly = tvPriceQuarterly;
        this.tvPriceHalfYearly = tvPriceHalfYearly;
        this.tvPriceYearly = tvPriceYearly;
        this.tvPriceLifetime = tvPriceLifetime;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ChargeRateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChargeRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added to the parent only when attachToParent is
        // true. Passing true with a null parent throws NullPointerException.
        View view = inflater.inflate(R.layout.charge_rate, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ChargeRateBinding bind(View view) {
        int id;
        // The lookups run top to bottom, and the first absent id is reported. For example, a
        // layout missing both tvPriceMonthly and tvPriceYearly fails naming tvPriceMonthly only.
        id = R.id.chargeRateContent;
        LinearLayout chargeRateContent = ViewBindings.findChildViewById(view, id);
        if (chargeRateContent == null) {
            return missing(view, id);
        }
        id = R.id.tvCurrency;
        CTextView tvCurrency = ViewBindings.findChildViewById(view, id);
        if (tvCurrency == null) {
            return missing(view, id);
        }
        id = R.id.tvPriceMonthly;
        CTextView tvPriceMonthly = ViewBindings.findChildViewById(view, id);
        if (tvPriceMonthly == null) {
            return missing(view, id);
        }
        id = R.id.tvPriceQuarterly;
        CTextView tvPriceQuarterly = ViewBindings.findChildViewById(view, id);
        if (tvPriceQuarterly == null) {
            return missing(view, id);
        }
        id = R.id.tvPriceHalfYearly;
        CTextView tvPriceHalfYearly = ViewBindings.findChildViewById(view, id);
        if (tvPriceHalfYearly == null) {
            return missing(view, id);
        }
        id = R.id.tvPriceYearly;
        CTextView tvPriceYearly = ViewBindings.findChildViewById(view, id);
        if (tvPriceYearly == null) {
            return missing(view, id);
        }
        id = R.id.tvPriceLifetime;
        CTextView tvPriceLifetime = ViewBindings.findChildViewById(view, id);
        if (tvPriceLifetime == null) {
            return missing(view, id);
        }
        // The cast needs the inflated root to be a LinearLayout. It happens only after all seven
        // children were found.
        return new ChargeRateBinding((LinearLayout) view, chargeRateContent, tvCurrency, tvPriceMonthly, tvPriceQuarterly, tvPriceHalfYearly, tvPriceYearly, tvPriceLifetime);
    }

    /**
     * Always throws, with the resource's full name, so the message identifies the exact missing
     * price or currency view.
     */
    private static ChargeRateBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
