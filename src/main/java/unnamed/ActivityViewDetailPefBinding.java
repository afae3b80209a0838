/*
 * View binding of activity_view_detail_pef (ViewDetailPEFActivity): one saved PEF record (rate,
 * result, standard value, graph, age, height, weight, date, time and note). layoutNote binds the
 * note row as ViewDetailMeasureActivity reads it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.lifecare.pef_management.PEFGraphView;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds direct references to the children of one inflated activity_view_detail_pef tree, so
 * callers reach each view without searching by id again. Every field is final and is set once, in
 * the constructor.
 */
public final class ActivityViewDetailPefBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The note row's wrapper, as CallbackHolder.bind returns it. Its root view is the one
     * layoutNote is bound from.
     */
    public final CallbackHolder itemViewNote;
    public final PEFGraphView pefGraphview;
    public final ToolbarBinding toolBar;
    public final CTextView tvAge;
    public final CTextView tvDate;
    public final CTextView tvHeight;
    public final CTextView tvPefRate;
    public final CTextView tvResultNumber;
    public final CTextView tvStandardValue;
    public final CTextView tvTime;
    public final CTextView tvWeight;
    /**
     * Not a constructor argument: the constructor derives it from itemViewNote, so it exists only
     * once itemViewNote is set.
     */
    public final ItemViewNoteBinding layoutNote;

    /**
     * Callers normally get an instance from inflate or bind, which find every argument first.
     * itemViewNote must not be null, since the last line calls getRoot on it.
     */
    public ActivityViewDetailPefBinding(ConstraintLayout rootView, CallbackHolder itemViewNote, PEFGraphView pefGraphview, ToolbarBinding toolBar, CTextView tvAge, CTextView tvDate, CTextView tvHeight, CTextView tvPefRate, CTextView tvResultNumber, CTextView tvStandardValue, CTextView tvTime, CTextView tvWeight) {
        this.rootView = rootView;
        this.itemViewNote = itemViewNote;
        this.pefGraphview = pefGraphview;
        this.toolBar = toolBar;
        this.tvAge = tvAge;
        this.tvDate = tvDate;
        this.tvHeight = tvHeight;
        this.tvPefRate = tvPefRate;
        this.tvResultNumber = tvResultNumber;
        this.tvStandardValue = tvStandardValue;
        this.tvTime = tvTime;
        this.tvWeight = tvWeight;
        // Runs after itemViewNote is stored. It binds the note row's inner views from the same
        // root that itemViewNote wraps, so both fields see one note row.
        this.layoutNote = ItemViewNoteBinding.bind(itemViewNote.getRoot());
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching. With no parent, the root's
     * layout_ attributes are not turned into layout params.
     */
    public static ActivityViewDetailPefBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityViewDetailPefBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent only supplies layout params.
        // Attaching is done by hand below, so the returned view stays the layout root, which bind
        // needs for its cast.
        View view = inflater.inflate(R.layout.activity_view_detail_pef, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityViewDetailPefBinding bind(View view) {
        int id;
        // Any failed lookup breaks out of this labelled block with id still holding the id that
        // failed. Only a full pass reaches the return inside.
        missingId:
        {
            // Lookups run in this fixed order, so when several views are missing the message names
            // the earliest one. For example, with tvAge and tvTime both absent, it names tvAge.
            id = R.id.itemViewNote;
            View itemViewNoteView = ViewBindings.findChildViewById(view, id);
            if (itemViewNoteView == null) {
                break missingId;
            }
            // The wrapper is built only after the null check, so CallbackHolder.bind never
            // receives null here.
            CallbackHolder itemViewNote = CallbackHolder.bind(itemViewNoteView);
            id = R.id.pefGraphview;
            PEFGraphView pefGraphview = ViewBindings.findChildViewById(view, id);
            if (pefGraphview == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            ToolbarBinding toolBar = ToolbarBinding.bindToolbar(toolBarView);
            id = R.id.tvAge;
            CTextView tvAge = ViewBindings.findChildViewById(view, id);
            if (tvAge == null) {
                break missingId;
            }
            id = R.id.tvDate;
            CTextView tvDate = ViewBindings.findChildViewById(view, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tvHeight;
            CTextView tvHeight = ViewBindings.findChildViewById(view, id);
            if (tvHeight == null) {
                break missingId;
            }
            id = R.id.tvPefRate;
            CTextView tvPefRate = ViewBindings.findChildViewById(view, id);
            if (tvPefRate == null) {
                break missingId;
            }
            id = R.id.tvResultNumber;
            CTextView tvResultNumber = ViewBindings.findChildViewById(view, id);
            if (tvResultNumber == null) {
                break missingId;
            }
            id = R.id.tvStandardValue;
            CTextView tvStandardValue = ViewBindings.findChildViewById(view, id);
            if (tvStandardValue == null) {
                break missingId;
            }
            id = R.id.tvTime;
            CTextView tvTime = ViewBindings.findChildViewById(view, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tvWeight;
            CTextView tvWeight = ViewBindings.findChildViewById(view, id);
            if (tvWeight == null) {
                break missingId;
            }
            // The view passed in must be the layout root and a ConstraintLayout, or this cast
            // throws ClassCastException.
            return new ActivityViewDetailPefBinding((ConstraintLayout) view, itemViewNote, pefGraphview, toolBar, tvAge, tvDate, tvHeight, tvPefRate, tvResultNumber, tvStandardValue, tvTime, tvWeight);
        }
        // Reached only by a break. getResourceName gives the full name: the package, then ":id/",
        // then the entry. For example, the name ends in ":id/tvDate" when tvDate is absent.
        String missingName = view.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException rather than a dedicated exception
        // type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
