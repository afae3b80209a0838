/*
 * View binding of activity_save_value_temperature (PreviewSaveValueTEMPActivity): the temperature
 * about to be saved (value, unit, range, type of measure, date, time, note).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the ten views of activity_save_value_temperature that show a temperature before it is
 * saved, including the value, unit, range and type of measure. inflate creates the layout and
 * hands its root to bind. bind checks each child in a fixed order and binds the note include as an
 * ItemViewNoteBinding and the toolbar through MultiLayoutBinding.bindToolbar. A returned binding
 * therefore has every field set, and a layout that lacks any of these views throws instead.
 */
public final class SaveValueTemperatureBinding implements ViewBinding {
    /**
     * The layout's root, cast from the inflated view in bind; a root of another type throws
     * ClassCastException there.
     */
    public final RelativeLayout rootView;
    public final ItemViewNoteBinding itemViewNote;
    /**
     * Kept as a field so callers can scroll the content; it is looked up after the note include,
     * so a missing note is reported before a missing scroll view.
     */
    public final ScrollView scrollView;
    /**
     * Built by bindToolbar rather than as a ToolbarBinding, so the toolbar's children are read
     * through MultiLayoutBinding's fields.
     */
    public final MultiLayoutBinding toolBar;
    public final CTextView tvDate;
    public final CTextView tvRange;
    public final CTextView tvTime;
    public final CTextView tvTypeMeasure;
    public final CTextView tvUnit;
    public final CTextView tvValue;

    public SaveValueTemperatureBinding(RelativeLayout rootView, ItemViewNoteBinding itemViewNote, ScrollView scrollView, MultiLayoutBinding toolBar, CTextView tvDate, CTextView tvRange, CTextView tvTime, CTextView tvTypeMeasure, CTextView tvUnit, CTextView tvValue) {
        this.rootView = rootView;
        this.itemViewNote = itemViewNote;
        this.scrollView = scrollView;
        this.toolBar = toolBar;
        this.tvDate = tvDate;
        this.tvRange = tvRange;
        this.tvTime = tvTime;
        this.tvTypeMeasure = tvTypeMeasure;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static SaveValueTemperatureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SaveValueTemperatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot true, LayoutInflater would return the parent and bind would search the
        // wrong view, so inflation never attaches and addView does it afterwards.
        View view = inflater.inflate(R.layout.activity_save_value_temperature, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static SaveValueTemperatureBinding bind(View view) {
        int id;
        // Any null lookup jumps past this block with id left at the failed id; the code after the
        // block turns it into the error message.
        missingId:
        {
            id = R.id.itemViewNote;
            View itemViewNoteView = ViewBindings.findChildViewById(view, id);
            if (itemViewNoteView == null) {
                break missingId;
            }
            ItemViewNoteBinding itemViewNote = ItemViewNoteBinding.bind(itemViewNoteView);
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            MultiLayoutBinding toolBar = MultiLayoutBinding.bindToolbar(toolBarView);
            id = R.id.tvDate;
            CTextView tvDate = ViewBindings.findChildViewById(view, id);
            if (tvDate == null) {
                break missingId;
            }
            // Ids are tried in this order, so if tvRange and tvValue are both absent the exception
            // names tvRange.
            id = R.id.tvRange;
            CTextView tvRange = ViewBindings.findChildViewById(view, id);
            if (tvRange == null) {
                break missingId;
            }
            id = R.id.tvTime;
            CTextView tvTime = ViewBindings.findChildViewById(view, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tvTypeMeasure;
            CTextView tvTypeMeasure = ViewBindings.findChildViewById(view, id);
            if (tvTypeMeasure == null) {
                break missingId;
            }
            id = R.id.tvUnit;
            CTextView tvUnit = ViewBindings.findChildViewById(view, id);
            if (tvUnit == null) {
                break missingId;
            }
            id = R.id.tvValue;
            CTextView tvValue = ViewBindings.findChildViewById(view, id);
            if (tvValue == null) {
                break missingId;
            }
            return new SaveValueTemperatureBinding((RelativeLayout) view, itemViewNote, scrollView, toolBar, tvDate, tvRange, tvTime, tvTypeMeasure, tvUnit, tvValue);
        }
        // getResourceName turns the failed id into "package:id/entry", e.g. "<package>:id/tvUnit";
        // the exception means bind never returns null.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
