/*
 * View binding of activity_health_notification_setting: the health notification switch icon and
 * its three settings rows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Keeps direct references to the switch icon, the toolbar binding and the three settings rows of
 * one inflated layout. When built through bind, no field is null.
 */
public final class HealthNotificationSettingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Typed as ImageView, so a child with this id of another type fails with ClassCastException
     * inside bind rather than the missing-view error.
     */
    public final ImageView ivNotiSetting;
    public final ToolbarBinding toolBar;
    /**
     * The row fields drop the "tv" prefix of their ids: diseasesFollowUpSetting comes from
     * tvDiseasesFollowUpSetting, specAbnormal from tvSpecAbnormal and specUser from tvSpecUser.
     */
    public final CTextView diseasesFollowUpSetting;
    public final CTextView specAbnormal;
    public final CTextView specUser;

    /**
     * Stores the references unchecked; only bind guarantees they are non-null.
     */
    public HealthNotificationSettingBinding(ConstraintLayout rootView, ImageView ivNotiSetting, ToolbarBinding toolBar, CTextView diseasesFollowUpSetting, CTextView specAbnormal, CTextView specUser) {
        this.rootView = rootView;
        this.ivNotiSetting = ivNotiSetting;
        this.toolBar = toolBar;
        this.diseasesFollowUpSetting = diseasesFollowUpSetting;
        this.specAbnormal = specAbnormal;
        this.specUser = specUser;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static HealthNotificationSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HealthNotificationSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and attaches by hand below; with attachToParent true, parent
        // must be non-null.
        View view = inflater.inflate(R.layout.activity_health_notification_setting, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static HealthNotificationSettingBinding bind(View view) {
        int id;
        // Lookups run in the order icon, toolbar, then the three rows, and the first one missing
        // is the one reported.
        missingId:
        {
            id = R.id.ivNotiSetting;
            ImageView ivNotiSetting = ViewBindings.findChildViewById(view, id);
            if (ivNotiSetting == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // Bound at once, so an error from the toolbar's own children comes before the rows are
            // checked.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvDiseasesFollowUpSetting;
            CTextView diseasesFollowUpSetting = ViewBindings.findChildViewById(view, id);
            if (diseasesFollowUpSetting == null) {
                break missingId;
            }
            id = R.id.tvSpecAbnormal;
            CTextView specAbnormal = ViewBindings.findChildViewById(view, id);
            if (specAbnormal == null) {
                break missingId;
            }
            id = R.id.tvSpecUser;
            CTextView specUser = ViewBindings.findChildViewById(view, id);
            if (specUser == null) {
                break missingId;
            }
            return new HealthNotificationSettingBinding((ConstraintLayout) view, ivNotiSetting, toolBar, diseasesFollowUpSetting, specAbnormal, specUser);
        }
        // id still holds the failed lookup's id, so the message names that view.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
