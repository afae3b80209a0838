/*
 * View binding of activity_video_call (CallVideoActivity builds it): the remote and local video frames, the
 * waiting group, the call buttons, the caller's avatar and name and the call status and time. avatar,
 * ivAvatar and doctorName are the avatar and name under other names; primaryView is the answer / reject
 * background that BaseCallActivity shows and hides.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.ItemButtonMenuCall;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

/**
 * When an instance comes from bind, no field is null, because bind throws before reaching the
 * constructor if any lookup fails. The public constructor itself accepts whatever views it is
 * given.
 */
public final class CallVideoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout flLocalVideo;
    public final FrameLayout flRemoteVideo;
    public final Group grWaitingCall;
    public final ItemButtonMenuCall itemButtonAnswerCall;
    public final ItemButtonMenuCall itemButtonHangUpCall;
    public final ItemButtonMenuCall itemButtonOpenCloseCamera;
    public final ItemButtonMenuCall itemButtonRejectCall;
    public final ItemButtonMenuCall itemButtonVideoMute;
    public final ItemButtonMenuCall itemButtonVideoSwitchCamera;
    public final RoundedImageViewApp ivAvatarDoctor;
    public final CTextView tvCalledName;
    public final CTextView tvStatusCall;
    public final CTextView tvTimeCall;
    public final View vWattingRemote;
    public final View viewBgButtonAnswerAndRejectCall;
    /**
     * The next four fields are not constructor parameters. They point at views already held above,
     * so a change made through avatar, ivAvatar or ivAvatarDoctor lands on the one same view.
     */
    public final RoundedImageViewApp avatar;
    public final RoundedImageViewApp ivAvatar;
    public final CTextView doctorName;
    public final View primaryView;

    /**
     * Takes sixteen views, and the four alias fields are filled from them. For example, avatar ==
     * ivAvatar == ivAvatarDoctor holds for every instance built here.
     */
    public CallVideoBinding(ConstraintLayout rootView, FrameLayout flLocalVideo, FrameLayout flRemoteVideo, Group grWaitingCall, ItemButtonMenuCall itemButtonAnswerCall, ItemButtonMenuCall itemButtonHangUpCall, ItemButtonMenuCall itemButtonOpenCloseCamera, ItemButtonMenuCall itemButtonRejectCall, ItemButtonMenuCall itemButtonVideoMute, ItemButtonMenuCall itemButtonVideoSwitchCamera, RoundedImageViewApp ivAvatarDoctor, CTextView tvCalledName, CTextView tvStatusCall, CTextView tvTimeCall, View vWattingRemote, View viewBgButtonAnswerAndRejectCall) {
        this.rootView = rootView;
        this.flLocalVideo = flLocalVideo;
        this.flRemoteVideo = flRemoteVideo;
        this.grWaitingCall = grWaitingCall;
        this.itemButtonAnswerCall = itemButtonAnswerCall;
        this.itemButtonHangUpCall = itemButtonHangUpCall;
        this.itemButtonOpenCloseCamera = itemButtonOpenCloseCamera;
        this.itemButtonRejectCall = itemButtonRejectCall;
        this.itemButtonVideoMute = itemButtonVideoMute;
        this.itemButtonVideoSwitchCamera = itemButtonVideoSwitchCamera;
        this.ivAvatarDoctor = ivAvatarDoctor;
        this.tvCalledName = tvCalledName;
        this.tvStatusCall = tvStatusCall;
        this.tvTimeCall = tvTimeCall;
        this.vWattingRemote = vWattingRemote;
        this.viewBgButtonAnswerAndRejectCall = viewBgButtonAnswerAndRejectCall;
        // The aliases copy the parameters, not the fields, so the order of these assignments does
        // not matter.
        this.avatar = ivAvatarDoctor;
        this.ivAvatar = ivAvatarDoctor;
        this.doctorName = tvCalledName;
        this.primaryView = viewBgButtonAnswerAndRejectCall;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent the layout is inflated without parent layout params and is left
     * unattached. The caller then places getRoot() itself, for example with setContentView.
     */
    public static CallVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CallVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false, so the parent only supplies
        // layout params and the view is added at most once, by the addView below. If
        // attachToParent is true and parent is null, parent.addView throws NullPointerException.
        View view = inflater.inflate(R.layout.activity_video_call, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after the view has been added, so a missing id throws while the view already
        // sits in the parent.
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static CallVideoBinding bind(View view) {
        int id;
        // barrierGroupMenu and ivBgCallIncoming are only checked for presence and are never
        // stored. The layout must still contain them, or binding fails even though no field
        // exposes them.
        id = R.id.barrierGroupMenu;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.ivBgCallIncoming;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // The lookups run in this fixed order, and the first one that fails is the one reported.
        // For example, a layout lacking both flRemoteVideo and tvTimeCall fails naming
        // flRemoteVideo.
        id = R.id.flLocalVideo;
        FrameLayout flLocalVideo = ViewBindings.findChildViewById(view, id);
        if (flLocalVideo == null) {
            return missing(view, id);
        }
        id = R.id.flRemoteVideo;
        FrameLayout flRemoteVideo = ViewBindings.findChildViewById(view, id);
        if (flRemoteVideo == null) {
            return missing(view, id);
        }
        id = R.id.grWaitingCall;
        Group grWaitingCall = ViewBindings.findChildViewById(view, id);
        if (grWaitingCall == null) {
            return missing(view, id);
        }
        id = R.id.itemButtonAnswerCall;
        ItemButtonMenuCall itemButtonAnswerCall = ViewBindings.findChildViewById(view, id);
        if (itemButtonAnswerCall == null) {
            return missing(view, id);
        }
        id = R.id.itemButtonHangUpCall;
        ItemButtonMenuCall itemButtonHangUpCall = ViewBindings.findChildViewById(view, id);
        if (itemButtonHangUpCall == null) {
            return missing(view, id);
        }
        id = R.id.itemButtonOpenCloseCamera;
        ItemButtonMenuCall itemButtonOpenCloseCamera = ViewBindings.findChildViewById(view, id);
        if (itemButtonOpenCloseCamera == null) {
            return missing(view, id);
        }
        id = R.id.itemButtonRejectCall;
        ItemButtonMenuCall itemButtonRejectCall = ViewBindings.findChildViewById(view, id);
        if (itemButtonRejectCall == null) {
            return missing(view, id);
        }
        id = R.id.itemButtonVideoMute;
        ItemButtonMenuCall itemButtonVideoMute = ViewBindings.findChildViewById(view, id);
        if (itemButtonVideoMute == null) {
            return missing(view, id);
        }
        id = R.id.itemButtonVideoSwitchCamera;
        ItemButtonMenuCall itemButtonVideoSwitchCamera = ViewBindings.findChildViewById(view, id);
        if (itemButtonVideoSwitchCamera == null) {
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
        id = R.id.tvStatusCall;
        CTextView tvStatusCall = ViewBindings.findChildViewById(view, id);
        if (tvStatusCall == null) {
            return missing(view, id);
        }
        id = R.id.tvTimeCall;
        CTextView tvTimeCall = ViewBindings.findChildViewById(view, id);
        if (tvTimeCall == null) {
            return missing(view, id);
        }
        id = R.id.vWattingRemote;
        View vWattingRemote = ViewBindings.findChildViewById(view, id);
        if (vWattingRemote == null) {
            return missing(view, id);
        }
        id = R.id.viewBgButtonAnswerAndRejectCall;
        View viewBgButtonAnswerAndRejectCall = ViewBindings.findChildViewById(view, id);
        if (viewBgButtonAnswerAndRejectCall == null) {
            return missing(view, id);
        }
        // The root is cast only after every lookup passes. A layout whose root is not a
        // ConstraintLayout throws ClassCastException here, not the missing-view error.
        return new CallVideoBinding((ConstraintLayout) view, flLocalVideo, flRemoteVideo, grWaitingCall, itemButtonAnswerCall, itemButtonHangUpCall, itemButtonOpenCloseCamera, itemButtonRejectCall, itemButtonVideoMute, itemButtonVideoSwitchCamera, ivAvatarDoctor, tvCalledName, tvStatusCall, tvTimeCall, vWattingRemote, viewBgButtonAnswerAndRejectCall);
    }

    /**
     * Never returns normally, since it always throws. Its return type lets each failing branch in
     * bind be written as return missing(...), so every path ends visibly.
     */
    private static CallVideoBinding missing(View view, int id) {
        // getResourceName turns the numeric id into its full name, of the form
        // package:id/flLocalVideo. The message then says which view is absent instead of giving a
        // bare integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
