/*
 * View binding of activity_save_value_bo (SaveValueBOActivity): the blood-oxygen and pulse values
 * about to be saved, their date and time, the recommendation and the note.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Field names differ from the layout ids: oxygenValueText reads tvOxygenValue, pulseRateText reads
 * tvPulseRateValue, descriptionText reads tvRecommendations, recommendationsTitle reads
 * tvTittleRecommendations, noteBinding reads itemViewNote and toolbarBinding reads toolBar.
 */
public final class ActivitySaveValueBoBinding implements ViewBinding {
    /**
     * bind casts the inflated view to RelativeLayout, so the layout root must be one.
     */
    public final RelativeLayout rootView;
    /**
     * Nested binding of the note include, built by ItemViewNoteBinding from the itemViewNote view.
     */
    public final ItemViewNoteBinding noteBinding;
    public final ToolbarBinding toolbarBinding;
    public final CTextView tvDate;
    public final CTextView oxygenValueText;
    public final CTextView pulseRateText;
    /**
     * Bound to the tvRecommendations id, not to a view named for a description.
     */
    public final CTextView descriptionText;
    public final CTextView tvTime;
    public final CTextView recommendationsTitle;

    /**
     * Stores the references as given. bind passes them only after every lookup has returned
     * non-null.
     */
    public ActivitySaveValueBoBinding(RelativeLayout rootView, ItemViewNoteBinding noteBinding, ToolbarBinding toolbarBinding, CTextView tvDate, CTextView oxygenValueText, CTextView pulseRateText, CTextView descriptionText, CTextView tvTime, CTextView recommendationsTitle) {
        this.rootView = rootView;
        this.noteBinding = noteBinding;
        this.toolbarBinding = toolbarBinding;
        this.tvDate = tvDate;
        this.oxygenValueText = oxygenValueText;
        this.pulseRateText = pulseRateText;
        this.descriptionText = descriptionText;
        this.tvTime = tvTime;
        this.recommendationsTitle = recommendationsTitle;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivitySaveValueBoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySaveValueBoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the inflated root. When attachToParent is
        // true, addView then attaches it, and parent must be non-null.
        View view = inflater.inflate(R.layout.activity_save_value_bo, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivitySaveValueBoBinding bind(View view) {
        // Holds the id of the current lookup, so the exception after the block can name the one
        // that failed.
        int id;
        missingId:
        {
            // The note include is checked first, so a layout missing both itemViewNote and tvDate
            // reports itemViewNote.
            id = R.id.itemViewNote;
            View noteBindingView = ViewBindings.findChildViewById(view, id);
            if (noteBindingView == null) {
                break missingId;
            }
            // Each nested binding is made as soon as its root view is found, before the next id is
            // searched.
            ItemViewNoteBinding noteBinding = ItemViewNoteBinding.bind(noteBindingView);
            id = R.id.toolBar;
            View toolbarBindingView = ViewBindings.findChildViewById(view, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            id = R.id.tvDate;
            CTextView tvDate = ViewBindings.findChildViewById(view, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tvOxygenValue;
            // tvOxygenValue is stored as oxygenValueText. The constructor's parameter order, not
            // the id names, decides which field each view lands in.
            CTextView oxygenValueText = ViewBindings.findChildViewById(view, id);
            if (oxygenValueText == null) {
                break missingId;
            }
            id = R.id.tvPulseRateValue;
            CTextView pulseRateText = ViewBindings.findChildViewById(view, id);
            if (pulseRateText == null) {
                break missingId;
            }
            id = R.id.tvRecommendations;
            CTextView descriptionText = ViewBindings.findChildViewById(view, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.tvTime;
            CTextView tvTime = ViewBindings.findChildViewById(view, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tvTittleRecommendations;
            CTextView recommendationsTitle = ViewBindings.findChildViewById(view, id);
            if (recommendationsTitle == null) {
                break missingId;
            }
            return new ActivitySaveValueBoBinding((RelativeLayout) view, noteBinding, toolbarBinding, tvDate, oxygenValueText, pulseRateText, descriptionText, tvTime, recommendationsTitle);
        }
        // Reached only by a break. getResourceName turns the failing id into its
        // package:type/entry name for the message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
