/*
 * View binding of activity_view_detail_measure: the date, time and note of a saved measurement, as
 * ViewDetailMeasureActivity reads them.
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
 * Gives typed access to activity_view_detail_measure: the note include, the toolbar include, and
 * the date and time text views. inflate creates the layout and bind looks those four children up
 * in that order. Each include is wrapped in its own binding right after it is found, and the
 * result is returned only if all four are present.
 */
public final class ActivityViewDetailMeasureBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * Bound from the include with id itemViewNote, not one named layoutNote.
     */
    public final ItemViewNoteBinding layoutNote;
    public final ToolbarBinding toolBar;
    public final CTextView tvDate;
    public final CTextView tvTime;

    /**
     * Only assigns fields; the date, time and note text are filled in by the caller.
     */
    public ActivityViewDetailMeasureBinding(RelativeLayout rootView, ItemViewNoteBinding layoutNote, ToolbarBinding toolBar, CTextView tvDate, CTextView tvTime) {
        this.rootView = rootView;
        this.layoutNote = layoutNote;
        this.toolBar = toolBar;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root is detached and has no container layout params.
     */
    public static ActivityViewDetailMeasureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityViewDetailMeasureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent only provides layout params here; attaching is left to attachToParent.
        View view = inflater.inflate(R.layout.activity_view_detail_measure, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this throws a
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityViewDetailMeasureBinding bind(View view) {
        // Updated before each lookup, so after a break it names the missing child.
        int id;
        // A break jumps past the return straight to the throw.
        missingId:
        {
            id = R.id.itemViewNote;
            View layoutNoteView = ViewBindings.findChildViewById(view, id);
            if (layoutNoteView == null) {
                break missingId;
            }
            // Binding the note include at once means its exceptions precede the toolbar, date and
            // time lookups.
            ItemViewNoteBinding layoutNote = ItemViewNoteBinding.bind(layoutNoteView);
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // The toolbar is likewise bound before the date is looked up.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvDate;
            CTextView tvDate = ViewBindings.findChildViewById(view, id);
            if (tvDate == null) {
                break missingId;
            }
            // Time is checked last, so when both date and time are missing the message names
            // tvDate.
            id = R.id.tvTime;
            CTextView tvTime = ViewBindings.findChildViewById(view, id);
            if (tvTime == null) {
                break missingId;
            }
            // The cast needs a RelativeLayout root; any other root type throws ClassCastException.
            return new ActivityViewDetailMeasureBinding((RelativeLayout) view, layoutNote, toolBar, tvDate, tvTime);
        }
        // A missing time view gives a message ending in id/tvTime.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
