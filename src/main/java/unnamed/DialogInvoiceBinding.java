/*
 * View binding of dialog_invoice (InvoiceDialog): whether an invoice is wanted, its type, tax name,
 * tax id and e-mail address, and the two buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CSpinner;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds fifteen child views of the invoice dialog plus the root: two buttons, three inputs with
 * their titles, the yes/no radio pair, the type spinner and layout parts. Create it through
 * inflate or bind so that every field has been checked.
 */
public final class DialogInvoiceBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so any other root type fails there with
     * ClassCastException.
     */
    public final LinearLayout rootView;
    public final CButton btnNegative;
    public final CButton btnPositive;
    public final CEditText edtAddressEmail;
    public final CEditText edtInvoiceTax;
    public final CEditText edtInvoiceTaxId;
    /**
     * The group and its two buttons are separate fields. Each is looked up from the root by its
     * own id, not from inside the group.
     */
    public final RadioGroup radioGroup;
    public final RadioButton rbNo;
    public final RadioButton rbYes;
    public final ScrollView scrContent;
    public final CSpinner spnType;
    public final CTextView tvTitleAddress;
    public final CTextView tvTitleInvoiceTax;
    public final CTextView tvTitleInvoiceTaxId;
    public final View viewFormatButton;
    public final View viewLineButton;

    /**
     * Assigns all fields as given, with no null checks.
     */
    public DialogInvoiceBinding(LinearLayout rootView, CButton btnNegative, CButton btnPositive, CEditText edtAddressEmail, CEditText edtInvoiceTax, CEditText edtInvoiceTaxId, RadioGroup radioGroup, RadioButton rbNo, RadioButton rbYes, ScrollView scrContent, CSpinner spnType, CTextView tvTitleAddress, CTextView tvTitleInvoiceTax, CTextView tvTitleInvoiceTaxId, View viewFormatButton, View viewLineButton) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.edtAddressEmail = edtAddressEmail;
        this.edtInvoiceTax = edtInvoiceTax;
        this.edtInvoiceTaxId = edtInvoiceTaxId;
        this.radioGroup = radioGroup;
        this.rbNo = rbNo;
        this.rbYes = rbYes;
        this.scrContent = scrContent;
        this.spnType = spnType;
        this.tvTitleAddress = tvTitleAddress;
        this.tvTitleInvoiceTax = tvTitleInvoiceTax;
        this.tvTitleInvoiceTaxId = tvTitleInvoiceTaxId;
        this.viewFormatButton = viewFormatButton;
        this.viewLineButton = viewLineButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the result is detached and its root gets no parent-derived
     * layout params.
     */
    public static DialogInvoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater and calls addView itself when asked. attachToParent true
     * with a null parent throws NullPointerException.
     */
    public static DialogInvoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_invoice, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static DialogInvoiceBinding bind(View view) {
        int id;
        // The fifteen lookups run in field order. The first null breaks out, so no later id is
        // checked once one is missing.
        missingId:
        {
            // Setting id before each lookup is what lets the code after the block report which
            // view failed.
            id = R.id.btnNegative;
            CButton btnNegative = ViewBindings.findChildViewById(view, id);
            if (btnNegative == null) {
                break missingId;
            }
            id = R.id.btnPositive;
            CButton btnPositive = ViewBindings.findChildViewById(view, id);
            if (btnPositive == null) {
                break missingId;
            }
            id = R.id.edtAddressEmail;
            CEditText edtAddressEmail = ViewBindings.findChildViewById(view, id);
            if (edtAddressEmail == null) {
                break missingId;
            }
            id = R.id.edtInvoiceTax;
            CEditText edtInvoiceTax = ViewBindings.findChildViewById(view, id);
            if (edtInvoiceTax == null) {
                break missingId;
            }
            id = R.id.edtInvoiceTaxId;
            CEditText edtInvoiceTaxId = ViewBindings.findChildViewById(view, id);
            if (edtInvoiceTaxId == null) {
                break missingId;
            }
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(view, id);
            if (radioGroup == null) {
                break missingId;
            }
            id = R.id.rbNo;
            RadioButton rbNo = ViewBindings.findChildViewById(view, id);
            if (rbNo == null) {
                break missingId;
            }
            id = R.id.rbYes;
            RadioButton rbYes = ViewBindings.findChildViewById(view, id);
            if (rbYes == null) {
                break missingId;
            }
            id = R.id.scrContent;
            ScrollView scrContent = ViewBindings.findChildViewById(view, id);
            if (scrContent == null) {
                break missingId;
            }
            id = R.id.spnType;
            // The assignment casts the found view, so a view with this id of another class throws
            // ClassCastException instead of the missing-view error.
            CSpinner spnType = ViewBindings.findChildViewById(view, id);
            if (spnType == null) {
                break missingId;
            }
            id = R.id.tvTitleAddress;
            CTextView tvTitleAddress = ViewBindings.findChildViewById(view, id);
            if (tvTitleAddress == null) {
                break missingId;
            }
            id = R.id.tvTitleInvoiceTax;
            CTextView tvTitleInvoiceTax = ViewBindings.findChildViewById(view, id);
            if (tvTitleInvoiceTax == null) {
                break missingId;
            }
            id = R.id.tvTitleInvoiceTaxId;
            CTextView tvTitleInvoiceTaxId = ViewBindings.findChildViewById(view, id);
            if (tvTitleInvoiceTaxId == null) {
                break missingId;
            }
            // The underscore id maps to the camelCase field viewFormatButton, and an error message
            // shows the resource entry name rather than the field name.
            id = R.id.view_format_button;
            View viewFormatButton = ViewBindings.findChildViewById(view, id);
            if (viewFormatButton == null) {
                break missingId;
            }
            id = R.id.view_line_button;
            View viewLineButton = ViewBindings.findChildViewById(view, id);
            if (viewLineButton == null) {
                break missingId;
            }
            // Reached only when all fifteen lookups succeeded. Several arguments share a type, so
            // a reordering would compile and bind the wrong views.
            return new DialogInvoiceBinding((LinearLayout) view, btnNegative, btnPositive, edtAddressEmail, edtInvoiceTax, edtInvoiceTaxId, radioGroup, rbNo, rbYes, scrContent, spnType, tvTitleAddress, tvTitleInvoiceTax, tvTitleInvoiceTaxId, viewFormatButton, viewLineButton);
        }
        // For a missing edtInvoiceTaxId, the message ends in ":id/edtInvoiceTaxId", the
        // package-qualified name from getResourceName.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
