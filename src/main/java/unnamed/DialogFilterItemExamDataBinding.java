/*
 * View binding of dialog_filter_item_exam_data: the filter with two choices, all exam items or only
 * the ones that have data.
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

/**
 * Holds references to the dialog's two choice texts and four plain views. It is built through
 * inflate or bind, which check each child first.
 */
public final class DialogFilterItemExamDataBinding implements ViewBinding {
    /**
     * bind casts the passed view to ConstraintLayout, so the layout's root must be that type.
     */
    public final ConstraintLayout rootView;
    public final CTextView tvAll;
    public final CTextView tvOnlyData;
    /**
     * The four View fields are typed only as View, so any widget with the matching id satisfies
     * the lookup.
     */
    public final View viewFormat;
    public final View viewFormatButton;
    public final View viewLine1;
    public final View viewLineButton;

    /**
     * No checks here, so callers that skip bind must pass non-null views themselves.
     */
    public DialogFilterItemExamDataBinding(ConstraintLayout rootView, CTextView tvAll, CTextView tvOnlyData, View viewFormat, View viewFormatButton, View viewLine1, View viewLineButton) {
        this.rootView = rootView;
        this.tvAll = tvAll;
        this.tvOnlyData = tvOnlyData;
        this.viewFormat = viewFormat;
        this.viewFormatButton = viewFormatButton;
        this.viewLine1 = viewLine1;
        this.viewLineButton = viewLineButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogFilterItemExamDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached and then added by hand when attachToParent is true. In that
     * case parent must be non-null, or addView throws NullPointerException.
     */
    public static DialogFilterItemExamDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_filter_item_exam_data, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static DialogFilterItemExamDataBinding bind(View view) {
        int id;
        // A break from any lookup skips the return and reaches the throw, with id set to the
        // failed lookup.
        missingId:
        {
            id = R.id.tvAll;
            CTextView tvAll = ViewBindings.findChildViewById(view, id);
            if (tvAll == null) {
                break missingId;
            }
            id = R.id.tvOnlyData;
            CTextView tvOnlyData = ViewBindings.findChildViewById(view, id);
            if (tvOnlyData == null) {
                break missingId;
            }
            id = R.id.viewFormat;
            View viewFormat = ViewBindings.findChildViewById(view, id);
            if (viewFormat == null) {
                break missingId;
            }
            // Ids written with underscores map to camelCase fields, so the message for a missing
            // viewFormatButton names view_format_button, not the field.
            id = R.id.view_format_button;
            View viewFormatButton = ViewBindings.findChildViewById(view, id);
            if (viewFormatButton == null) {
                break missingId;
            }
            id = R.id.view_line_1;
            View viewLine1 = ViewBindings.findChildViewById(view, id);
            if (viewLine1 == null) {
                break missingId;
            }
            id = R.id.view_line_button;
            View viewLineButton = ViewBindings.findChildViewById(view, id);
            if (viewLineButton == null) {
                break missingId;
            }
            // Argument order must match the constructor, because the four View arguments share a
            // type and a swap would still compile.
            return new DialogFilterItemExamDataBinding((ConstraintLayout) view, tvAll, tvOnlyData, viewFormat, viewFormatButton, viewLine1, viewLineButton);
        }
        // When tvOnlyData is the first absent child, this builds "Missing required view with ID: "
        // plus the package and ":id/tvOnlyData".
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
