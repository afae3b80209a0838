/*
 * View binding of include_voice_controller, the control bar of the voice-call screen: hang up, hold, mute
 * and speaker. Its root ConstraintLayout is held twice, as rootView and menuLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.ItemButtonMenuCall;

/**
 * Besides the four controls it stores, bind requires barrierMenu to be present, so removing it
 * from the layout makes binding fail even though no field holds it.
 */
public final class IncludeVoiceControllerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CTextView buttonHangUpCall;
    /**
     * Same object as rootView; bind passes the inflated view for both, so the menu layout is the
     * whole controller.
     */
    public final ConstraintLayout menuLayout;
    public final ItemButtonMenuCall itemButtonAudioHold;
    public final ItemButtonMenuCall itemButtonAudioMute;
    public final ItemButtonMenuCall itemButtonAudioSpeaker;

    /**
     * Takes six views in the order bind supplies them; menuLayout comes third, between
     * buttonHangUpCall and itemButtonAudioHold.
     */
    public IncludeVoiceControllerBinding(ConstraintLayout rootView, CTextView buttonHangUpCall, ConstraintLayout menuLayout, ItemButtonMenuCall itemButtonAudioHold, ItemButtonMenuCall itemButtonAudioMute, ItemButtonMenuCall itemButtonAudioSpeaker) {
        this.rootView = rootView;
        this.buttonHangUpCall = buttonHangUpCall;
        this.menuLayout = menuLayout;
        this.itemButtonAudioHold = itemButtonAudioHold;
        this.itemButtonAudioMute = itemButtonAudioMute;
        this.itemButtonAudioSpeaker = itemButtonAudioSpeaker;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static IncludeVoiceControllerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the view by hand when asked; a true attachToParent with
     * a null parent throws NullPointerException.
     */
    public static IncludeVoiceControllerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.include_voice_controller, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static IncludeVoiceControllerBinding bind(View view) {
        int id;
        // Checked first and only for presence, so a missing barrier is reported before any missing
        // button.
        id = R.id.barrierMenu;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.buttonHangUpCall;
        CTextView buttonHangUpCall = ViewBindings.findChildViewById(view, id);
        if (buttonHangUpCall == null) {
            return missing(view, id);
        }
        // The hold, mute and speaker items are looked up in that order; with mute and speaker both
        // absent, the message names mute.
        id = R.id.itemButtonAudioHold;
        ItemButtonMenuCall itemButtonAudioHold = ViewBindings.findChildViewById(view, id);
        if (itemButtonAudioHold == null) {
            return missing(view, id);
        }
        id = R.id.itemButtonAudioMute;
        ItemButtonMenuCall itemButtonAudioMute = ViewBindings.findChildViewById(view, id);
        if (itemButtonAudioMute == null) {
            return missing(view, id);
        }
        id = R.id.itemButtonAudioSpeaker;
        ItemButtonMenuCall itemButtonAudioSpeaker = ViewBindings.findChildViewById(view, id);
        if (itemButtonAudioSpeaker == null) {
            return missing(view, id);
        }
        // view is cast twice, for rootView and menuLayout; a root that is not a ConstraintLayout
        // fails with ClassCastException.
        return new IncludeVoiceControllerBinding((ConstraintLayout) view, buttonHangUpCall, (ConstraintLayout) view, itemButtonAudioHold, itemButtonAudioMute, itemButtonAudioSpeaker);
    }

    /**
     * Declared to return the binding so bind can write return missing(...); it always throws,
     * naming the id in package:id/entry form.
     */
    private static IncludeVoiceControllerBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
