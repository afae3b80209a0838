/*
 * View binding of activity_save_value_bmi (SaveValueBMIActivity): the BMI result (number, text,
 * graph), weight, height, body fat, date, time and note.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.lifecare.weight_management.BMIGraphView;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Field names do not all match their ids: fatText is tvFatR, heightText tvHeight, resultNumberText
 * tvResultNumber, resultTextView tvResultText, unitText tvUnit and weightText tvWeight.
 * noteBinding is bound from itemViewNote and toolbarBinding from toolBar.
 */
public final class SaveValueBmiBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final BMIGraphView bmiGraphView;
    /**
     * The note include is bound with ItemNoteBinding, not the ItemViewNoteBinding that
     * SaveValueBinding uses for the same id itemViewNote.
     */
    public final ItemNoteBinding noteBinding;
    public final ToolbarBinding toolbarBinding;
    public final CTextView tvDate;
    public final CTextView fatText;
    public final CTextView heightText;
    public final CTextView resultNumberText;
    public final CTextView resultTextView;
    public final CTextView tvTime;
    public final CTextView unitText;
    public final CTextView weightText;

    /**
     * The constructor stores the views as given; only bind checks that none is missing.
     */
    public SaveValueBmiBinding(RelativeLayout rootView, BMIGraphView bmiGraphView, ItemNoteBinding noteBinding, ToolbarBinding toolbarBinding, CTextView tvDate, CTextView fatText, CTextView heightText, CTextView resultNumberText, CTextView resultTextView, CTextView tvTime, CTextView unitText, CTextView weightText) {
        this.rootView = rootView;
        this.bmiGraphView = bmiGraphView;
        this.noteBinding = noteBinding;
        this.toolbarBinding = toolbarBinding;
        this.tvDate = tvDate;
        this.fatText = fatText;
        this.heightText = heightText;
        this.resultNumberText = resultNumberText;
        this.resultTextView = resultTextView;
        this.tvTime = tvTime;
        this.unitText = unitText;
        this.weightText = weightText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static SaveValueBmiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SaveValueBmiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false and added afterwards, so bind always gets the
        // layout root and not parent.
        View view = inflater.inflate(R.layout.activity_save_value_bmi, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this line throws.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static SaveValueBmiBinding bind(View view) {
        // id tracks the lookup in progress; any miss breaks out of the labeled block to the error
        // code, which names that id.
        int id;
        missingId:
        {
            // Lookups run in a fixed order: graph, note, toolbar, date, fat, height, result
            // number, result text, time, unit, weight. Only the first missing id in that order is
            // reported.
            id = R.id.bmiGraphView;
            BMIGraphView bmiGraphView = ViewBindings.findChildViewById(view, id);
            if (bmiGraphView == null) {
                break missingId;
            }
            id = R.id.itemViewNote;
            View noteBindingView = ViewBindings.findChildViewById(view, id);
            if (noteBindingView == null) {
                break missingId;
            }
            // The nested bind runs immediately, so any exception from it propagates before the
            // toolbar and text views are looked up.
            ItemNoteBinding noteBinding = ItemNoteBinding.bind(noteBindingView);
            id = R.id.toolBar;
            View toolbarBindingView = ViewBindings.findChildViewById(view, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            // The toolbar include is bound the same way, from the child found under R.id.toolBar.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            id = R.id.tvDate;
            CTextView tvDate = ViewBindings.findChildViewById(view, id);
            if (tvDate == null) {
                break missingId;
            }
            // The view with id tvFatR is stored as fatText.
            id = R.id.tvFatR;
            CTextView fatText = ViewBindings.findChildViewById(view, id);
            if (fatText == null) {
                break missingId;
            }
            id = R.id.tvHeight;
            CTextView heightText = ViewBindings.findChildViewById(view, id);
            if (heightText == null) {
                break missingId;
            }
            // tvResultNumber and tvResultText are two separate views, stored as resultNumberText
            // and resultTextView.
            id = R.id.tvResultNumber;
            CTextView resultNumberText = ViewBindings.findChildViewById(view, id);
            if (resultNumberText == null) {
                break missingId;
            }
            id = R.id.tvResultText;
            CTextView resultTextView = ViewBindings.findChildViewById(view, id);
            if (resultTextView == null) {
                break missingId;
            }
            id = R.id.tvTime;
            CTextView tvTime = ViewBindings.findChildViewById(view, id);
            if (tvTime == null) {
                break missingId;
            }
            // The view with id tvUnit is stored as unitText.
            id = R.id.tvUnit;
            CTextView unitText = ViewBindings.findChildViewById(view, id);
            if (unitText == null) {
                break missingId;
            }
            id = R.id.tvWeight;
            CTextView weightText = ViewBindings.findChildViewById(view, id);
            if (weightText == null) {
                break missingId;
            }
            // The cast assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new SaveValueBmiBinding((RelativeLayout) view, bmiGraphView, noteBinding, toolbarBinding, tvDate, fatText, heightText, resultNumberText, resultTextView, tvTime, unitText, weightText);
        }
        // This point is reached only through a break, with id naming the first view found missing.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
