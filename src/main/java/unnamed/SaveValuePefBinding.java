/*
 * View binding of activity_save_value_pef (SaveValuePEFActivity): the PEF value about to be saved
 * (rate, result, standard value, graph, age, height, weight, date, time and note).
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
 * Holds the twelve views of activity_save_value_pef that show a PEF reading before it is saved,
 * from the rate and result texts to the PEFGraphView. inflate creates the layout and passes its
 * root to bind. bind looks up each child in a fixed order and builds the note include as a
 * NoteItemBinding and the toolbar include through MultiLayoutBinding.bindToolbar. It returns only
 * when all twelve are found and otherwise throws, so no field of a returned binding is null.
 */
public final class SaveValuePefBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the inflated view to ConstraintLayout, so any other root type
     * fails with ClassCastException.
     */
    public final ConstraintLayout rootView;
    public final NoteItemBinding itemViewNote;
    /**
     * Assigned straight from the generic lookup, so a view with this id that is not a PEFGraphView
     * fails in bind with ClassCastException.
     */
    public final PEFGraphView pefGraphview;
    /**
     * Bound with bindToolbar, not as a ToolbarBinding, so callers reach the toolbar's children
     * through MultiLayoutBinding's fields.
     */
    public final MultiLayoutBinding toolBar;
    public final CTextView tvAge;
    public final CTextView tvDate;
    public final CTextView tvHeight;
    public final CTextView tvPefRate;
    public final CTextView tvResultNumber;
    public final CTextView tvStandardValue;
    public final CTextView tvTime;
    public final CTextView tvWeight;

    public SaveValuePefBinding(ConstraintLayout rootView, NoteItemBinding itemViewNote, PEFGraphView pefGraphview, MultiLayoutBinding toolBar, CTextView tvAge, CTextView tvDate, CTextView tvHeight, CTextView tvPefRate, CTextView tvResultNumber, CTextView tvStandardValue, CTextView tvTime, CTextView tvWeight) {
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
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static SaveValuePefBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SaveValuePefBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because with true LayoutInflater would return the parent, not
        // the layout root that bind must receive; the addView below does the attaching instead.
        View view = inflater.inflate(R.layout.activity_save_value_pef, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static SaveValuePefBinding bind(View view) {
        int id;
        // A missing view breaks out of this labeled block with id still set to the id that failed;
        // only a complete lookup reaches the return inside it.
        missingId:
        {
            id = R.id.itemViewNote;
            View itemViewNoteView = ViewBindings.findChildViewById(view, id);
            if (itemViewNoteView == null) {
                break missingId;
            }
            NoteItemBinding itemViewNote = NoteItemBinding.bind(itemViewNoteView);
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
            MultiLayoutBinding toolBar = MultiLayoutBinding.bindToolbar(toolBarView);
            // The lookup order decides which id is reported when several are missing: with both
            // tvAge and tvWeight absent, the message names tvAge because it is tried first.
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
            return new SaveValuePefBinding((ConstraintLayout) view, itemViewNote, pefGraphview, toolBar, tvAge, tvDate, tvHeight, tvPefRate, tvResultNumber, tvStandardValue, tvTime, tvWeight);
        }
        // The resource name has the form "package:id/entry", for example
        // "<package>:id/pefGraphview" when the graph is missing; the exception ends bind, so it
        // never returns null.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
