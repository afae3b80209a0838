/*
 * View binding of activity_save_value_measure (PreviewSaveValueMeasureActivity): the preview of a
 * glucose or blood-pressure value before saving (value, unit, meal type, date, hour, note).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.DetailBloodPressureView;
import com.gardatix.dho.mbr.view.TypeMealView;

/**
 * Holds the root and twelve children of activity_save_value_measure; the two panels are the same
 * views PreviewMeasureBinding exposes as bloodPressureView and measureValueView.
 */
public final class PreviewSaveValueMeasureBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CButton btnCancel;
    public final CButton btnNext;
    /**
     * Binding of the included note block, built from the include's root during bind.
     */
    public final ItemViewNoteBinding itemViewNote;
    public final DetailBloodPressureView llTypeBloodPressure;
    public final LinearLayout llTypeGlucose;
    public final ScrollView scrollView;
    /**
     * Binding of the included toolbar, built the same way as itemViewNote.
     */
    public final ToolbarBinding toolBar;
    public final CTextView tvDate;
    public final CTextView tvHour;
    public final CTextView tvItemUnit;
    public final CTextView tvItemValue;
    public final TypeMealView typeMealView;

    /**
     * Stores the views as given; only bind checks that none is null.
     */
    public PreviewSaveValueMeasureBinding(RelativeLayout rootView, CButton btnCancel, CButton btnNext, ItemViewNoteBinding itemViewNote, DetailBloodPressureView llTypeBloodPressure, LinearLayout llTypeGlucose, ScrollView scrollView, ToolbarBinding toolBar, CTextView tvDate, CTextView tvHour, CTextView tvItemUnit, CTextView tvItemValue, TypeMealView typeMealView) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnNext = btnNext;
        this.itemViewNote = itemViewNote;
        this.llTypeBloodPressure = llTypeBloodPressure;
        this.llTypeGlucose = llTypeGlucose;
        this.scrollView = scrollView;
        this.toolBar = toolBar;
        this.tvDate = tvDate;
        this.tvHour = tvHour;
        this.tvItemUnit = tvItemUnit;
        this.tvItemValue = tvItemValue;
        this.typeMealView = typeMealView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent, the root is neither attached nor given layout params from a parent.
     */
    public static PreviewSaveValueMeasureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PreviewSaveValueMeasureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root, which bind casts; attaching
        // here would return the parent instead.
        View view = inflater.inflate(R.layout.activity_save_value_measure, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static PreviewSaveValueMeasureBinding bind(View view) {
        int id;
        // Each step sets id before the lookup, so break missingId carries the failing id to the
        // message; lookups run in field order, so with btnNext and scrollView both absent the
        // message names btnNext.
        missingId:
        {
            // findChildViewById searches below the root's direct children to any depth, so views
            // nested inside groups are still found.
            id = R.id.btnCancel;
            CButton btnCancel = ViewBindings.findChildViewById(view, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnNext;
            CButton btnNext = ViewBindings.findChildViewById(view, id);
            if (btnNext == null) {
                break missingId;
            }
            id = R.id.itemViewNote;
            // Only the include's root is checked here; its inner views are left to
            // ItemViewNoteBinding.bind, which runs before the later ids are checked.
            View itemViewNoteView = ViewBindings.findChildViewById(view, id);
            if (itemViewNoteView == null) {
                break missingId;
            }
            ItemViewNoteBinding itemViewNote = ItemViewNoteBinding.bind(itemViewNoteView);
            id = R.id.llTypeBloodPressure;
            DetailBloodPressureView llTypeBloodPressure = ViewBindings.findChildViewById(view, id);
            if (llTypeBloodPressure == null) {
                break missingId;
            }
            id = R.id.llTypeGlucose;
            LinearLayout llTypeGlucose = ViewBindings.findChildViewById(view, id);
            if (llTypeGlucose == null) {
                break missingId;
            }
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.toolBar;
            // Same pattern as itemViewNote: the include root is required, then ToolbarBinding.bind
            // wraps it.
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvDate;
            CTextView tvDate = ViewBindings.findChildViewById(view, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tvHour;
            CTextView tvHour = ViewBindings.findChildViewById(view, id);
            if (tvHour == null) {
                break missingId;
            }
            id = R.id.tvItemUnit;
            CTextView tvItemUnit = ViewBindings.findChildViewById(view, id);
            if (tvItemUnit == null) {
                break missingId;
            }
            id = R.id.tvItemValue;
            CTextView tvItemValue = ViewBindings.findChildViewById(view, id);
            if (tvItemValue == null) {
                break missingId;
            }
            id = R.id.typeMealView;
            TypeMealView typeMealView = ViewBindings.findChildViewById(view, id);
            if (typeMealView == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeed; the root must be a RelativeLayout or
            // the cast throws ClassCastException.
            return new PreviewSaveValueMeasureBinding((RelativeLayout) view, btnCancel, btnNext, itemViewNote, llTypeBloodPressure, llTypeGlucose, scrollView, toolBar, tvDate, tvHour, tvItemUnit, tvItemValue, typeMealView);
        }
        // Runs only after a break; id still holds the id whose view was null.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
