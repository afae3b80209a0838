/*
 * View binding of dialog_data_protection_form (DataProtectionDialog builds it): the data-import consent
 * form with account, full name, ID number and birthday, and the OK / cancel buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Each view field is final. When built through bind or inflate, every field is non-null, because
 * bind throws before construction if any id is absent.
 */
public final class DataProtectionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CButton btnCancel;
    public final CButton btnOk;
    public final CEditText edtFullName;
    public final CEditText edtIdNumber;
    public final ImageView ivCalendar;
    public final CTextView tvAccount;
    public final CTextView tvBirthdayTitle;
    public final CTextView tvCalendar;
    public final CTextView tvFullname;
    public final CTextView tvIdNumber;
    public final CTextView tvPleaseImport;

    public DataProtectionBinding(LinearLayout rootView, CButton btnCancel, CButton btnOk, CEditText edtFullName, CEditText edtIdNumber, ImageView ivCalendar, CTextView tvAccount, CTextView tvBirthdayTitle, CTextView tvCalendar, CTextView tvFullname, CTextView tvIdNumber, CTextView tvPleaseImport) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.edtFullName = edtFullName;
        this.edtIdNumber = edtIdNumber;
        this.ivCalendar = ivCalendar;
        this.tvAccount = tvAccount;
        this.tvBirthdayTitle = tvBirthdayTitle;
        this.tvCalendar = tvCalendar;
        this.tvFullname = tvFullname;
        this.tvIdNumber = tvIdNumber;
        this.tvPleaseImport = tvPleaseImport;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML have no parent to
     * apply to until the dialog attaches the view.
     */
    public static DataProtectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DataProtectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and then adds the view by hand. Passing attachToParent true
        // with a null parent therefore throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.dialog_data_protection_form, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Inflating alone checks nothing; bind is what verifies that every required child exists.
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static DataProtectionBinding bind(View view) {
        int id;
        // llBtn and scrView must be present, or binding fails, yet they are only checked here and
        // not kept as fields.
        id = R.id.llBtn;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.scrView;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.btnCancel;
        // The generic findChildViewById casts to the variable's type, so a view that has this id
        // but is not a CButton throws ClassCastException instead of reaching missing.
        CButton btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel == null) {
            return missing(view, id);
        }
        id = R.id.btnOk;
        CButton btnOk = ViewBindings.findChildViewById(view, id);
        if (btnOk == null) {
            return missing(view, id);
        }
        id = R.id.edtFullName;
        CEditText edtFullName = ViewBindings.findChildViewById(view, id);
        if (edtFullName == null) {
            return missing(view, id);
        }
        id = R.id.edtIdNumber;
        CEditText edtIdNumber = ViewBindings.findChildViewById(view, id);
        if (edtIdNumber == null) {
            return missing(view, id);
        }
        id = R.id.ivCalendar;
        ImageView ivCalendar = ViewBindings.findChildViewById(view, id);
        if (ivCalendar == null) {
            return missing(view, id);
        }
        id = R.id.tvAccount;
        CTextView tvAccount = ViewBindings.findChildViewById(view, id);
        if (tvAccount == null) {
            return missing(view, id);
        }
        id = R.id.tvBirthdayTitle;
        CTextView tvBirthdayTitle = ViewBindings.findChildViewById(view, id);
        if (tvBirthdayTitle == null) {
            return missing(view, id);
        }
        id = R.id.tvCalendar;
        CTextView tvCalendar = ViewBindings.findChildViewById(view, id);
        if (tvCalendar == null) {
            return missing(view, id);
        }
        id = R.id.tvFullname;
        CTextView tvFullname = ViewBindings.findChildViewById(view, id);
        if (tvFullname == null) {
            return missing(view, id);
        }
        id = R.id.tvIdNumber;
        CTextView tvIdNumber = ViewBindings.findChildViewById(view, id);
        if (tvIdNumber == null) {
            return missing(view, id);
        }
        id = R.id.tvPleaseImport;
        CTextView tvPleaseImport = ViewBindings.findChildViewById(view, id);
        if (tvPleaseImport == null) {
            return missing(view, id);
        }
        // The root itself is cast to LinearLayout only after all ids have been found; any other
        // root type throws ClassCastException here.
        return new DataProtectionBinding((LinearLayout) view, btnCancel, btnOk, edtFullName, edtIdNumber, ivCalendar, tvAccount, tvBirthdayTitle, tvCalendar, tvFullname, tvIdNumber, tvPleaseImport);
    }

    /**
     * Declared to return a binding only so that bind can write "return missing(...)"; it never
     * returns. It always throws NullPointerException with the id's full resource name, in the
     * package:id/entry form, for example ending in id/btnOk.
     */
    private static DataProtectionBinding missing(View view, int id) {
        // getResourceName throws Resources.NotFoundException when the id is unknown to these
        // resources, and in that case the NullPointerException is never built.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
