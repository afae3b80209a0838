/*
 * View binding of dialog_dho_suggestion (SuggestionDialog): a measurement's doctor and dietitian
 * suggestions, its date and hour, the note and a close icon.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds references to the views of the inflated layout, so callers reach each child through a
 * field instead of repeated id lookups. Instances come from inflate or bind, which check that
 * every child exists before building one.
 */
public final class DialogDhoSuggestionBinding implements ViewBinding {
    /**
     * The layout's root. bind casts the passed view to FrameLayout, so a layout whose root is
     * another type fails there with ClassCastException.
     */
    public final FrameLayout rootView;
    /**
     * Binding of the included note layout, built from the child found under the id itemViewNote.
     */
    public final ItemViewNoteBinding itemViewNote;
    public final ImageView ivClose;
    public final ScrollView scrollView;
    public final CTextView tvDate;
    public final CTextView tvDietitianSuggest;
    public final CTextView tvDoctorSuggest;
    public final CTextView tvHour;
    public final CTextView tvInfo;

    /**
     * Stores the references with no null check; only bind verifies them.
     */
    public DialogDhoSuggestionBinding(FrameLayout rootView, ItemViewNoteBinding itemViewNote, ImageView ivClose, ScrollView scrollView, CTextView tvDate, CTextView tvDietitianSuggest, CTextView tvDoctorSuggest, CTextView tvHour, CTextView tvInfo) {
        this.rootView = rootView;
        this.itemViewNote = itemViewNote;
        this.ivClose = ivClose;
        this.scrollView = scrollView;
        this.tvDate = tvDate;
        this.tvDietitianSuggest = tvDietitianSuggest;
        this.tvDoctorSuggest = tvDoctorSuggest;
        this.tvHour = tvHour;
        this.tvInfo = tvInfo;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogDhoSuggestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and the view is added afterwards when
     * attachToParent is true, so a given parent still supplies layout params. A null parent with
     * attachToParent true throws NullPointerException at addView.
     */
    public static DialogDhoSuggestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_dho_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static DialogDhoSuggestionBinding bind(View view) {
        int id;
        // Each failed lookup breaks out of this block to the throw below, and id still holds the
        // id that was just looked up.
        missingId:
        {
            // The id is assigned before each lookup so that the message after the block names the
            // view that was not found.
            id = R.id.itemViewNote;
            View itemViewNoteView = ViewBindings.findChildViewById(view, id);
            if (itemViewNoteView == null) {
                break missingId;
            }
            // The nested binding is made right after its view is found, before the remaining
            // lookups run.
            ItemViewNoteBinding itemViewNote = ItemViewNoteBinding.bind(itemViewNoteView);
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(view, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.tvDate;
            // The generic lookup is cast to the assigned type, so a view with this id but of
            // another class throws ClassCastException here rather than the missing-view error.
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
            return new DialogDhoSuggestionBinding((FrameLayout) view, itemViewNote, ivClose, scrollView, tvDate, tvDietitianSuggest, tvDoctorSuggest, tvHour, tvInfo);
        }
        // getResourceName gives the full package:id/entry name, so a missing tvHour yields the
        // message text followed by the package and ":id/tvHour".
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
