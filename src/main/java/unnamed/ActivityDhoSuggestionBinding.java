/*
 * View binding of activity_dho_suggestion (DHOSuggestionMeasureActivity): the measured value
 * (glucose or blood pressure), date and hour, the doctor's and dietitian's suggestions, the note
 * row and the save/cancel buttons.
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
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.DetailBloodPressureType2View;

/**
 * Every view the layout needs is held as a public final field, so callers reach them directly
 * instead of searching the tree; instances come from inflate or bind, and the constructor stores
 * its arguments unchanged.
 */
public final class ActivityDhoSuggestionBinding implements ViewBinding {
    /**
     * The inflated root, cast by bind to LinearLayout and handed back by getRoot; every other
     * field is a descendant of it.
     */
    public final LinearLayout rootView;
    public final CButton btnCancel;
    public final CButton btnSave;
    /**
     * Holds the binding that CallbackHolder.bind builds from the view under R.id.itemViewNote, not
     * the raw view itself.
     */
    public final CallbackHolder itemViewNote;
    public final ImageView ivGlucose;
    public final DetailBloodPressureType2View llDetailValueBloodPressure;
    public final LinearLayout llValueGlucose;
    /**
     * Nested binding made by ToolbarBinding.bind from the view under R.id.toolBar; the toolbar's
     * own children are reached through it.
     */
    public final ToolbarBinding toolBar;
    public final CTextView tvDate;
    public final CTextView tvDietitianSuggest;
    public final CTextView tvDoctorSuggest;
    public final CTextView tvHour;
    public final CTextView tvInfo;
    public final CTextView tvItemUnit;
    public final CTextView tvItemValue;

    /**
     * Performs no checks of its own; bind calls it only after every lookup has returned a non-null
     * view.
     */
    public ActivityDhoSuggestionBinding(LinearLayout rootView, CButton btnCancel, CButton btnSave, CallbackHolder itemViewNote, ImageView ivGlucose, DetailBloodPressureType2View llDetailValueBloodPressure, LinearLayout llValueGlucose, ToolbarBinding toolBar, CTextView tvDate, CTextView tvDietitianSuggest, CTextView tvDoctorSuggest, CTextView tvHour, CTextView tvInfo, CTextView tvItemUnit, CTextView tvItemValue) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.itemViewNote = itemViewNote;
        this.ivGlucose = ivGlucose;
        this.llDetailValueBloodPressure = llDetailValueBloodPressure;
        this.llValueGlucose = llValueGlucose;
        this.toolBar = toolBar;
        this.tvDate = tvDate;
        this.tvDietitianSuggest = tvDietitianSuggest;
        this.tvDoctorSuggest = tvDoctorSuggest;
        this.tvHour = tvHour;
        this.tvInfo = tvInfo;
        this.tvItemUnit = tvItemUnit;
        this.tvItemValue = tvItemValue;
    }

    /**
     * Returns the root given at construction, the one view to put on screen since the rest of the
     * fields live inside it.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent, LayoutInflater ignores the root's layout_* attributes and attaches
     * nothing.
     */
    public static ActivityDhoSuggestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDhoSuggestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use parent only to build layout params; attaching
        // happens below and only on request, so parent must be non-null whenever attachToParent is
        // true, or addView throws NullPointerException.
        View view = inflater.inflate(R.layout.activity_dho_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The binding is returned only if bind finds every required child; otherwise bind throws
        // and the freshly inflated view is discarded.
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityDhoSuggestionBinding bind(View view) {
        // Always set to the id about to be looked up, so after a break it still names the view
        // that was not found.
        int id;
        // A failed lookup breaks out of this block to the error code after it; the block never
        // ends by falling through, since its last statement returns.
        missingId:
        {
            id = R.id.btnCancel;
            CButton btnCancel = ViewBindings.findChildViewById(view, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnSave;
            CButton btnSave = ViewBindings.findChildViewById(view, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.itemViewNote;
            View itemViewNoteView = ViewBindings.findChildViewById(view, id);
            if (itemViewNoteView == null) {
                break missingId;
            }
            // The nested binding is built only after the null check, so an absent note row is
            // reported under R.id.itemViewNote rather than failing inside CallbackHolder.bind.
            CallbackHolder itemViewNote = CallbackHolder.bind(itemViewNoteView);
            id = R.id.ivGlucose;
            ImageView ivGlucose = ViewBindings.findChildViewById(view, id);
            if (ivGlucose == null) {
                break missingId;
            }
            id = R.id.llDetailValueBloodPressure;
            DetailBloodPressureType2View llDetailValueBloodPressure = ViewBindings.findChildViewById(view, id);
            if (llDetailValueBloodPressure == null) {
                break missingId;
            }
            id = R.id.llValueGlucose;
            LinearLayout llValueGlucose = ViewBindings.findChildViewById(view, id);
            if (llValueGlucose == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // Built in the middle of the sequence, so it runs before tvDate and the later views
            // are checked.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvDate;
            CTextView tvDate = ViewBindings.findChildViewById(view, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tvDietitianSuggest;
            CTextView tvDietitianSuggest = ViewBindings.findChildViewById(view, id);
            if (tvDietitianSuggest == null) {
                break missingId;
            }
            id = R.id.tvDoctorSuggest;
            CTextView tvDoctorSuggest = ViewBindings.findChildViewById(view, id);
            if (tvDoctorSuggest == null) {
                break missingId;
            }
            id = R.id.tvHour;
            CTextView tvHour = ViewBindings.findChildViewById(view, id);
            if (tvHour == null) {
                break missingId;
            }
            id = R.id.tvInfo;
            CTextView tvInfo = ViewBindings.findChildViewById(view, id);
            if (tvInfo == null) {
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
            // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
            // otherwise. Example: if tvHour were absent, the lookups from btnCancel through
            // tvDoctorSuggest succeed, the tvHour check breaks, and id still holds R.id.tvHour for
            // the message.
            return new ActivityDhoSuggestionBinding((LinearLayout) view, btnCancel, btnSave, itemViewNote, ivGlucose, llDetailValueBloodPressure, llValueGlucose, toolBar, tvDate, tvDietitianSuggest, tvDoctorSuggest, tvHour, tvInfo, tvItemUnit, tvItemValue);
        }
        // getResourceName returns the full package:id/name form, which makes the message point at
        // the exact id in the layout.
        String missingName = view.getResources().getResourceName(id);
        // A NullPointerException is thrown, not a null result, so callers never hold a binding
        // with an empty field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
