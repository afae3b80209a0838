/*
 * View binding of dialog_filter_follow_up_hns: filters the follow-up list (all, on, off).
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
 * Holds typed references to the views of the dialog_filter_follow_up_hns layout. inflate builds
 * the view tree, bind finds each child by id and passes it to the constructor, and getRoot hands
 * back the root. Every child is required, from the three CTextView options tvAll, tvOn and tvOff
 * through the three dividers to the viewFormat pair. A layout lacking any of them makes bind throw
 * rather than yield a binding with null fields.
 */
public final class FilterFollowUpHnsBinding implements ViewBinding {
    /**
     * The layout's root itself. bind casts the passed view to ConstraintLayout, so the root tag
     * must be one or bind throws ClassCastException.
     */
    public final ConstraintLayout rootView;
    public final CTextView tvAll;
    public final CTextView tvOff;
    public final CTextView tvOn;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View viewFormat;
    public final View viewFormatContent;

    public FilterFollowUpHnsBinding(ConstraintLayout rootView, CTextView tvAll, CTextView tvOff, CTextView tvOn, View divider1, View divider2, View divider3, View viewFormat, View viewFormatContent) {
        this.rootView = rootView;
        this.tvAll = tvAll;
        this.tvOff = tvOff;
        this.tvOn = tvOn;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.viewFormat = viewFormat;
        this.viewFormatContent = viewFormatContent;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut with no parent and no attach, so the root gets no layout params generated for a
     * parent.
     */
    public static FilterFollowUpHnsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FilterFollowUpHnsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and adds the view itself afterwards, so bind runs on
        // the new root in both cases. Passing parent still lets the root's layout params be made
        // for that parent. With attachToParent true, parent must not be null or addView throws.
        View view = inflater.inflate(R.layout.dialog_filter_follow_up_hns, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static FilterFollowUpHnsBinding bind(View view) {
        // Holds the id of the lookup in progress, and a failed lookup breaks out with id still on
        // it, so the message names that view. For example, with tvAll and tvOff found but tvOn
        // absent, the exception names tvOn's resource.
        int id;
        missingId:
        {
            id = R.id.tvAll;
            CTextView tvAll = ViewBindings.findChildViewById(view, id);
            if (tvAll == null) {
                break missingId;
            }
            id = R.id.tvOff;
            CTextView tvOff = ViewBindings.findChildViewById(view, id);
            if (tvOff == null) {
                break missingId;
            }
            id = R.id.tvOn;
            CTextView tvOn = ViewBindings.findChildViewById(view, id);
            if (tvOn == null) {
                break missingId;
            }
            id = R.id.v_divider_1;
            View divider1 = ViewBindings.findChildViewById(view, id);
            if (divider1 == null) {
                break missingId;
            }
            id = R.id.v_divider_2;
            View divider2 = ViewBindings.findChildViewById(view, id);
            if (divider2 == null) {
                break missingId;
            }
            id = R.id.v_divider_3;
            View divider3 = ViewBindings.findChildViewById(view, id);
            if (divider3 == null) {
                break missingId;
            }
            id = R.id.viewFormat;
            View viewFormat = ViewBindings.findChildViewById(view, id);
            if (viewFormat == null) {
                break missingId;
            }
            id = R.id.viewFormatContent;
            View viewFormatContent = ViewBindings.findChildViewById(view, id);
            if (viewFormatContent == null) {
                break missingId;
            }
            return new FilterFollowUpHnsBinding((ConstraintLayout) view, tvAll, tvOff, tvOn, divider1, divider2, divider3, viewFormat, viewFormatContent);
        }
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
