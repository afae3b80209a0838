/*
 * View binding of dialog_charge_rate (ChargeRateDialog builds it): the rate table and the online, offline and
 * busy labels. The root is held twice, as rootView and rootLayout (the tap-to-close target); content is
 * the rate table under the name CurrencyPickListener uses.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

public final class DialogChargeRateBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final GroupChargeRateBinding groupChargeRate;
    public final CTextView tvBusy;
    public final CTextView tvOffline;
    public final CTextView tvOnline;
    /**
     * Always the same object as rootView, since bind passes the inflated root for both.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Not a constructor parameter: it is set from groupChargeRate, so both fields always refer to
     * one binding object.
     */
    public final GroupChargeRateBinding content;

    public DialogChargeRateBinding(ConstraintLayout rootView, GroupChargeRateBinding groupChargeRate, CTextView tvBusy, CTextView tvOffline, CTextView tvOnline, ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.groupChargeRate = groupChargeRate;
        this.tvBusy = tvBusy;
        this.tvOffline = tvOffline;
        this.tvOnline = tvOnline;
        this.rootLayout = rootLayout;
        this.content = groupChargeRate;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogChargeRateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater; attaching happens by hand and only
     * when attachToParent is true, which then needs a non-null parent.
     */
    public static DialogChargeRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_charge_rate, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static DialogChargeRateBinding bind(View view) {
        // Holds the id being looked up, so missing can name it if the lookup fails.
        int id;
        // The first four lookups only check that these views exist and keep no reference; taking
        // any of them out of the layout still makes bind throw.
        id = R.id.scrollView;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tvDirectionsRate;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.viewFormat;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.view_format_content_2;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // The inner views of the rate table are bound by GroupChargeRateBinding.bind on this
        // child, not by this method.
        id = R.id.groupChargeRate;
        View groupChargeRateView = ViewBindings.findChildViewById(view, id);
        if (groupChargeRateView == null) {
            return missing(view, id);
        }
        GroupChargeRateBinding groupChargeRate = GroupChargeRateBinding.bind(groupChargeRateView);
        id = R.id.tvBusy;
        CTextView tvBusy = ViewBindings.findChildViewById(view, id);
        if (tvBusy == null) {
            return missing(view, id);
        }
        id = R.id.tvOffline;
        CTextView tvOffline = ViewBindings.findChildViewById(view, id);
        if (tvOffline == null) {
            return missing(view, id);
        }
        id = R.id.tvOnline;
        CTextView tvOnline = ViewBindings.findChildViewById(view, id);
        if (tvOnline == null) {
            return missing(view, id);
        }
        // The inflated root is passed twice, as rootView and rootLayout; the cast needs it to be a
        // ConstraintLayout.
        return new DialogChargeRateBinding((ConstraintLayout) view, groupChargeRate, tvBusy, tvOffline, tvOnline, (ConstraintLayout) view);
    }

    /**
     * Never returns normally; the return type only lets bind write return missing(view, id).
     */
    private static DialogChargeRateBinding missing(View view, int id) {
        // For example, if tvOnline is absent, id holds R.id.tvOnline and the message ends with its
        // full resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
