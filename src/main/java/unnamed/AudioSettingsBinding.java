/*
 * View binding of dialog_setting_audio (AudioSettingsDialog builds it): the four audio-mode choices in their
 * radio group. The root is held twice, as rootView and layoutRoot (the tap-outside target).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

/**
 * Holds the four mode buttons, their group, three plain views and the root. The two text views
 * that bind checks for are not kept, so nothing in this class exposes them.
 */
public final class AudioSettingsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatRadioButton rdMode1;
    public final AppCompatRadioButton rdMode2;
    public final AppCompatRadioButton rdMode3;
    public final AppCompatRadioButton rdMode4;
    public final RadioGroup rdgSettingAudio;
    public final View viewFormat;
    public final View viewLine1;
    public final View viewLine2;
    /**
     * bind passes the same view as rootView, so this is not a separate child. A listener set here
     * acts on the whole layout, for example a tap on any area outside the radio group.
     */
    public final ConstraintLayout layoutRoot;

    public AudioSettingsBinding(ConstraintLayout rootView, AppCompatRadioButton rdMode1, AppCompatRadioButton rdMode2, AppCompatRadioButton rdMode3, AppCompatRadioButton rdMode4, RadioGroup rdgSettingAudio, View viewFormat, View viewLine1, View viewLine2, ConstraintLayout layoutRoot) {
        this.rootView = rootView;
        this.rdMode1 = rdMode1;
        this.rdMode2 = rdMode2;
        this.rdMode3 = rdMode3;
        this.rdMode4 = rdMode4;
        this.rdgSettingAudio = rdgSettingAudio;
        this.viewFormat = viewFormat;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.layoutRoot = layoutRoot;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the caller must put the returned root into a window or container
     * itself.
     */
    public static AudioSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the view afterwards, so bind always gets the
     * layout root. With attachToParent true, a null parent throws NullPointerException.
     */
    public static AudioSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_setting_audio, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static AudioSettingsBinding bind(View view) {
        // Set again before each lookup, so missing reports the id that actually failed.
        int id;
        // tvContent and tvItemName are only checked for presence. Without either one, binding
        // fails, even though no field here keeps them. The order of the checks also decides which
        // id is named when several ids are absent: the first one in this order is reported.
        id = R.id.tvContent;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tvItemName;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // The four buttons are found before their group. ViewBindings.findChildViewById searches
        // each child's whole subtree, so buttons nested inside the radio group are still found.
        id = R.id.rdMode1;
        AppCompatRadioButton rdMode1 = ViewBindings.findChildViewById(view, id);
        if (rdMode1 == null) {
            return missing(view, id);
        }
        id = R.id.rdMode2;
        AppCompatRadioButton rdMode2 = ViewBindings.findChildViewById(view, id);
        if (rdMode2 == null) {
            return missing(view, id);
        }
        id = R.id.rdMode3;
        AppCompatRadioButton rdMode3 = ViewBindings.findChildViewById(view, id);
        if (rdMode3 == null) {
            return missing(view, id);
        }
        id = R.id.rdMode4;
        AppCompatRadioButton rdMode4 = ViewBindings.findChildViewById(view, id);
        if (rdMode4 == null) {
            return missing(view, id);
        }
        // The group whose checked id tells the dialog which of the four modes was chosen.
        id = R.id.rdgSettingAudio;
        RadioGroup rdgSettingAudio = ViewBindings.findChildViewById(view, id);
        if (rdgSettingAudio == null) {
            return missing(view, id);
        }
        id = R.id.viewFormat;
        View viewFormat = ViewBindings.findChildViewById(view, id);
        if (viewFormat == null) {
            return missing(view, id);
        }
        // Layout ids written with underscores, such as view_line_1, are stored under camel-case
        // fields such as viewLine1.
        id = R.id.view_line_1;
        View viewLine1 = ViewBindings.findChildViewById(view, id);
        if (viewLine1 == null) {
            return missing(view, id);
        }
        id = R.id.view_line_2;
        View viewLine2 = ViewBindings.findChildViewById(view, id);
        if (viewLine2 == null) {
            return missing(view, id);
        }
        // The root view fills both the rootView and layoutRoot slots, and both times it is cast to
        // ConstraintLayout. A root of any other type throws ClassCastException after all the child
        // checks have passed.
        return new AudioSettingsBinding((ConstraintLayout) view, rdMode1, rdMode2, rdMode3, rdMode4, rdgSettingAudio, viewFormat, viewLine1, viewLine2, (ConstraintLayout) view);
    }

    /**
     * Never returns. It always throws NullPointerException with the full resource name of the id,
     * for example package:id/rdMode3, so a changed layout is traced to the exact view.
     */
    private static AudioSettingsBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
