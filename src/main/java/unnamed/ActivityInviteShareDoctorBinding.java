/*
 * View binding of activity_invite_share_doctor (InviteShareDoctorActivity): the list of doctors
 * shared with, the image and guide text shown when it is empty, and the toolbar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the five views of activity_invite_share_doctor; the fields get their values only in the
 * constructor, which bind calls once every lookup has succeeded.
 */
public final class ActivityInviteShareDoctorBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView noContentImage;
    public final ListView shareDoctorList;
    public final ToolbarBinding toolBar;
    public final CTextView guideText;

    public ActivityInviteShareDoctorBinding(LinearLayout rootView, ImageView noContentImage, ListView shareDoctorList, ToolbarBinding toolBar, CTextView guideText) {
        this.rootView = rootView;
        this.noContentImage = noContentImage;
        this.shareDoctorList = shareDoctorList;
        this.toolBar = toolBar;
        this.guideText = guideText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityInviteShareDoctorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInviteShareDoctorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout params but unattached, so the returned view is the
        // layout's root rather than the parent.
        View view = inflater.inflate(R.layout.activity_invite_share_doctor, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityInviteShareDoctorBinding bind(View view) {
        int id;
        missingId:
        {
            // Lookups run in a fixed order: ivNoContent, listShareDoctor, toolBar, tvGuideShare.
            // When several views are missing, the message names the earliest, for example
            // ivNoContent rather than tvGuideShare.
            id = R.id.ivNoContent;
            ImageView noContentImage = ViewBindings.findChildViewById(view, id);
            if (noContentImage == null) {
                break missingId;
            }
            // Field names differ from their ids: shareDoctorList is listShareDoctor,
            // noContentImage is ivNoContent and guideText is tvGuideShare.
            id = R.id.listShareDoctor;
            ListView shareDoctorList = ViewBindings.findChildViewById(view, id);
            if (shareDoctorList == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // The toolbar binding is built before the guide text is checked, so a missing
            // tvGuideShare throws only after ToolbarBinding.bind has already run.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvGuideShare;
            CTextView guideText = ViewBindings.findChildViewById(view, id);
            if (guideText == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // instead of the missing-view error.
            return new ActivityInviteShareDoctorBinding((LinearLayout) view, noContentImage, shareDoctorList, toolBar, guideText);
        }
        // When the block is left by a break, id still holds the id whose lookup failed.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
