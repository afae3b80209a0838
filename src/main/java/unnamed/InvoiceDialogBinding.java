/*
 * View binding of the invoice type spinner of dialog_invoice, as ChipOrRadioCheckListener reads it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CSpinner;

/**
 * Holds only the spinner of dialog_invoice; getRoot gives the LinearLayout root.
 */
public final class InvoiceDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Looked up under the id spnType, not under the name of this field.
     */
    public final CSpinner spinner;

    public InvoiceDialogBinding(LinearLayout rootView, CSpinner spinner) {
        this.rootView = rootView;
        this.spinner = spinner;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static InvoiceDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the view to parent only when asked, so parent must be non-null
     * in that case.
     */
    public static InvoiceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_invoice, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static InvoiceDialogBinding bind(View view) {
        // After a break, this holds the id that was not found, for the message.
        int id;
        missingId:
        {
            id = R.id.spnType;
            CSpinner spinner = ViewBindings.findChildViewById(view, id);
            if (spinner == null) {
                break missingId;
            }
            // A root other than a LinearLayout makes this cast throw ClassCastException.
            return new InvoiceDialogBinding((LinearLayout) view, spinner);
        }
        // The full resource name of spnType ends up in the NullPointerException message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
