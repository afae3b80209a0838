/*
 * View binding of activity_voice_call (CallVoiceActivity builds it): the caller's avatar and name, the call
 * status and timer, the answer / reject buttons over their background and the included control bar.
 * avatar and doctorName are the avatar and name under other names; primaryView is the answer / reject
 * background that BaseCallActivity shows and hides.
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
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

/**
 * Keeps final references to the views of one inflated activity_voice_call tree. Three views are
 * held twice under two names; the second name adds a reference, not a view.
 */
public final class ActivityVoiceCallBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Binding of the included control bar, built from the included root found by id.
     */
    public final IncludeVoiceControllerBinding includeVoiceController;
    public final ItemButtonMenuCall itemButtonAnswerCall;
    public final ItemButtonMenuCall itemButtonRejectCall;
    public final RoundedImageViewApp ivAvatarDoctor;
    public final CTextView tvCalledName;
    public final CTextView tvStatus;
    public final CTextView tvTimer;
    /**
     * The same object as primaryView.
     */
    public final View viewBgButtonAnswerAndRejectCall;
    public final RoundedImageViewApp avatar;
    public final CTextView doctorName;
    public final View primaryView;

    /**
     * Takes nine views. The three alias fields are filled from these, not passed in.
     */
    public ActivityVoiceCallBinding(ConstraintLayout rootView, IncludeVoiceControllerBinding includeVoiceController, ItemButtonMenuCall itemButtonAnswerCall, ItemButtonMenuCall itemButtonRejectCall, RoundedImageViewApp ivAvatarDoctor, CTextView tvCalledName, CTextView tvStatus, CTextView tvTimer, View viewBgButtonAnswerAndRejectCall) {
        this.rootView = rootView;
        this.includeVoiceController = includeVoiceController;
        this.itemButtonAnswerCall = itemButtonAnswerCall;
        this.itemButtonRejectCall = itemButtonRejectCall;
        this.ivAvatarDoctor = ivAvatarDoctor;
        this.tvCalledName = tvCalledName;
        this.tvStatus = tvStatus;
        this.tvTimer = tvTimer;
        this.viewBgButtonAnswerAndRejectCall = viewBgButtonAnswerAndRejectCall;
        // These three lines copy references. Hiding primaryView hides
        // viewBgButtonAnswerAndRejectCall, and text set through doctorName shows in tvCalledName.
        this.avatar = ivAvatarDoctor;
        this.doctorName = tvCalledName;
        this.primaryView = viewBgButtonAnswerAndRejectCall;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityVoiceCallBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attaches nowhere; the caller then sets the returned root as
        // content.
        return inflate(inflater, null, false);
    }

    public static ActivityVoiceCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root even when a
        // parent is given.
        View view = inflater.inflate(R.layout.activity_voice_call, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityVoiceCallBinding bind(View view) {
        int id;
        // ivBgCallIncoming must be present for bind to succeed, though the found view is not kept
        // in any field. A layout without it throws, naming ivBgCallIncoming, before any other
        // check.
        id = R.id.ivBgCallIncoming;
        if (ViewBindings.findChildViewById(view, id) == null) {
            // missing never returns normally, so each "return missing(...)" ends the method by
            // throwing. bind therefore either yields a full binding or throws.
            return missing(view, id);
        }
        id = R.id.includeVoiceController;
        View includeVoiceControllerView = ViewBindings.findChildViewById(view, id);
        if (includeVoiceControllerView == null) {
            return missing(view, id);
        }
        // Built only after the null check, so IncludeVoiceControllerBinding.bind never sees null.
        IncludeVoiceControllerBinding includeVoiceController = IncludeVoiceControllerBinding.bind(includeVoiceControllerView);
        id = R.id.itemButtonAnswerCall;
        ItemButtonMenuCall itemButtonAnswerCall = ViewBindings.findChildViewById(view, id);
        if (itemButtonAnswerCall == null) {
            return missing(view, id);
        }
        id = R.id.itemButtonRejectCall;
        ItemButtonMenuCall itemButtonRejectCall = ViewBindings.findChildViewById(view, id);
        if (itemButtonRejectCall == null) {
            return missing(view, id);
        }
        id = R.id.ivAvatarDoctor;
        RoundedImageViewApp ivAvatarDoctor = ViewBindings.findChildViewById(view, id);
        if (ivAvatarDoctor == null) {
            return missing(view, id);
        }
        id = R.id.tvCalledName;
        CTextView tvCalledName = ViewBindings.findChildViewById(view, id);
        if (tvCalledName == null) {
            return missing(view, id);
        }
        id = R.id.tvStatus;
        CTextView tvStatus = ViewBindings.findChildViewById(view, id);
        if (tvStatus == null) {
            return missing(view, id);
        }
        id = R.id.tvTimer;
        CTextView tvTimer = ViewBindings.findChildViewById(view, id);
        if (tvTimer == null) {
            return missing(view, id);
        }
        id = R.id.viewBgButtonAnswerAndRejectCall;
        View viewBgButtonAnswerAndRejectCall = ViewBindings.findChildViewById(view, id);
        if (viewBgButtonAnswerAndRejectCall == null) {
            return missing(view, id);
        }
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ActivityVoiceCallBinding((ConstraintLayout) view, includeVoiceController, itemButtonAnswerCall, itemButtonRejectCall, ivAvatarDoctor, tvCalledName, tvStatus, tvTimer, viewBgButtonAnswerAndRejectCall);
    }

    /**
     * Always throws. The binding return type only lets callers write the call as a return
     * statement.
     */
    private static ActivityVoiceCallBinding missing(View view, int id) {
        // For example, a missing tvTimer gives a name ending in ":id/tvTimer" after the package
        // name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
